/* Stand-in for the interface Realm's annotation processor writes for Answers: the accessors it overrides. */
package io.realm;

public interface space_ps_testary_AnswersRealmProxyInterface {
    int realmGet$question_id();
    int realmGet$answer();
    void realmSet$Id(int Id);
    void realmSet$student_id(String student_id);
    void realmSet$user_id(String user_id);
    void realmSet$session_date(String session_date);
    void realmSet$question_id(int question_id);
    void realmSet$answer(int answer);
    void realmSet$start_date(String start_date);
}
