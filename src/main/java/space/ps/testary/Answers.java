package space.ps.testary;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.space_ps_testary_AnswersRealmProxyInterface;

/**
 * One stored answer: the count a question got for a student in one rating session.
 */
public class Answers extends RealmObject implements space_ps_testary_AnswersRealmProxyInterface {
    @PrimaryKey
    public int Id;
    public String student_id,user_id,session_date,start_date;
    public int question_id,answer;

    public Answers() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$question_id() {
        return question_id;
    }

    @Override
    public int realmGet$answer() {
        return answer;
    }

    @Override
    public void realmSet$Id(int Id) {
        this.Id = Id;
    }

    @Override
    public void realmSet$student_id(String student_id) {
        this.student_id = student_id;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$session_date(String session_date) {
        this.session_date = session_date;
    }

    @Override
    public void realmSet$question_id(int question_id) {
        this.question_id = question_id;
    }

    @Override
    public void realmSet$answer(int answer) {
        this.answer = answer;
    }

    @Override
    public void realmSet$start_date(String start_date) {
        this.start_date = start_date;
    }
}
