/*
 * Realm model for one lesson, keyed by id. It holds training, student and trainer ids, start and
 * finish dates, notes, the student's check fields and an upload marker, all stored as strings
 * except is_upload. It implements Realm's proxy interface, so every field has a realmGet$ and
 * realmSet$ accessor that, on a plain instance, just reads or writes the Java field.
 * LessonsAdapter joins training_id to Training.id and treats a non-null student_date as an already
 * rated lesson.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_LessonsRealmProxyInterface;

public class Lessons extends RealmObject implements space_ps_testary_LessonsRealmProxyInterface {
    /**
     * Realm allows one object per id; a plain copyToRealm with an existing id throws, while
     * copyToRealmOrUpdate replaces the stored object.
     */
    @PrimaryKey
    public String id;
    public String training_id;
    /**
     * Dates are kept as text; the list shows only their leading yyyy-MM-dd.
     */
    public String start_date;
    public String finish_date;
    public String student_id;
    public String trainer_id;
    public String notes;
    public String student_notes;
    public String student_time_check;
    public String student_check;
    public String student_date;
    public String created;
    /**
     * Defaults to 0 until set.
     */
    public int is_upload;

    /**
     * Only a Realm-created proxy subclass passes this check, and it links the object to its Realm
     * context; an object made with new Lessons() stays unmanaged and skips it.
     */
    public Lessons() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$finish_date() {
        return finish_date;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$is_upload() {
        return is_upload;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public String realmGet$start_date() {
        return start_date;
    }

    @Override
    public String realmGet$student_check() {
        return student_check;
    }

    @Override
    public String realmGet$student_date() {
        return student_date;
    }

    @Override
    public String realmGet$student_id() {
        return student_id;
    }

    @Override
    public String realmGet$student_notes() {
        return student_notes;
    }

    @Override
    public String realmGet$student_time_check() {
        return student_time_check;
    }

    @Override
    public String realmGet$trainer_id() {
        return trainer_id;
    }

    @Override
    public String realmGet$training_id() {
        return training_id;
    }

    /**
     * Setters store values without checks, including null for the primary key field.
     */
    @Override
    public void realmSet$created(String created) {
        this.created = created;
    }

    @Override
    public void realmSet$finish_date(String finish_date) {
        this.finish_date = finish_date;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_upload(int is_upload) {
        this.is_upload = is_upload;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$start_date(String start_date) {
        this.start_date = start_date;
    }

    @Override
    public void realmSet$student_check(String student_check) {
        this.student_check = student_check;
    }

    @Override
    public void realmSet$student_date(String student_date) {
        this.student_date = student_date;
    }

    @Override
    public void realmSet$student_id(String student_id) {
        this.student_id = student_id;
    }

    @Override
    public void realmSet$student_notes(String student_notes) {
        this.student_notes = student_notes;
    }

    @Override
    public void realmSet$student_time_check(String student_time_check) {
        this.student_time_check = student_time_check;
    }

    @Override
    public void realmSet$trainer_id(String trainer_id) {
        this.trainer_id = trainer_id;
    }

    @Override
    public void realmSet$training_id(String training_id) {
        this.training_id = training_id;
    }
}
