/* Stand-in for the interface Realm's annotation processor writes for Lessons: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_LessonsRealmProxyInterface {
    String realmGet$created();
    String realmGet$finish_date();
    String realmGet$id();
    int realmGet$is_upload();
    String realmGet$notes();
    String realmGet$start_date();
    String realmGet$student_check();
    String realmGet$student_date();
    String realmGet$student_id();
    String realmGet$student_notes();
    String realmGet$student_time_check();
    String realmGet$trainer_id();
    String realmGet$training_id();
    void realmSet$created(String created);
    void realmSet$finish_date(String finish_date);
    void realmSet$id(String id);
    void realmSet$is_upload(int is_upload);
    void realmSet$notes(String notes);
    void realmSet$start_date(String start_date);
    void realmSet$student_check(String student_check);
    void realmSet$student_date(String student_date);
    void realmSet$student_id(String student_id);
    void realmSet$student_notes(String student_notes);
    void realmSet$student_time_check(String student_time_check);
    void realmSet$trainer_id(String trainer_id);
    void realmSet$training_id(String training_id);
}
