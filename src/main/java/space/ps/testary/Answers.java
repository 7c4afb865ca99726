/*
 * Plain Realm record whose public fields Realm persists; Id is the primary key, so each row needs
 * a distinct Id.
 */
package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One stored answer: the count a question got for a student in one rating session.
 */
public class Answers extends RealmObject {
    @PrimaryKey
    public int Id;
    public String student_id,user_id,session_date,start_date;
    public int question_id,answer;
}
