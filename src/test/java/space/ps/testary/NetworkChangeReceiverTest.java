/*
 * Checks that rows recorded locally while offline are uploaded once connectivity returns, and are
 * then flagged as uploaded. Setup signs in as the trainer and writes one local student, two
 * answers and one lesson into the local database. Each test then fires the connectivity broadcast
 * or calls the receiver directly. It then inspects both the local is_upload flags and the server's
 * tables. The server starts with three lessons and no answers, so an uploaded lesson shows up at
 * index 3 of lessons.
 */
package space.ps.testary;

import android.content.ContentValues;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NetworkChangeReceiverTest extends WithServer {

    @Before
    public void recordWhileOffline() throws Exception {
        signIn("trainer");
        DataBaseManager db = DataBaseManager.instance();
        // This local student is what the first test expects under local_students; the second test
        // deletes it to show the upload still goes ahead without one.
        db.sqlCommand("INSERT INTO student (id,name,school_id) VALUES ('222333444','يوسف','1')");
        for (int question = 1; question <= 2; question++) {
            ContentValues answer = new ContentValues();
            answer.put("student_id", "10");
            answer.put("testary_id", "3");
            answer.put("question_id", String.valueOf(question));
            // Each answer stores its own question number, so question 2's answer is 2, which the
            // first test checks at server index 1.
            answer.put("answer", question);
            db.insert("answers", answer);
        }
        ContentValues lesson = new ContentValues();
        lesson.put("student_id", "11");
        lesson.put("trainer_id", "3");
        lesson.put("training_id", "2");
        lesson.put("notes", "جيد");
        lesson.put("seesion_date", "2026-12-15 10:40:00");
        lesson.put("start_date", "2026-12-15 10:00:00");
        db.insert("lessons", lesson);
    }

    /**
     * Counts rows still flagged is_upload = 0; the rows written in setup count here, so each test
     * starts with 2 answers and 1 lesson pending.
     */
    static int pending(String table) {
        return DataBaseManager.instance().select("select * from " + table + " where is_upload = 0").getCount();
    }

    static void networkComesBack() {
        RootApplication.getContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void pendingAnswersAndLessonsReachTheServerAndAreMarked() throws Exception {
        networkComesBack();
        // Polls until neither table has anything pending, meaning every row was marked after the
        // server took it.
        waitFor(() -> pending("answers") == 0 && pending("lessons") == 0);
        assertEquals(2, server.table("answers").size());
        assertEquals(2, server.table("answers").get(1).getAsJsonObject().get("answer").getAsInt());
        assertEquals("222333444", server.table("local_students").get(0).getAsJsonObject().get("Id").getAsString());
        JsonObject lesson = server.table("lessons").get(3).getAsJsonObject();
        assertEquals("11", lesson.get("student_id").getAsString());
        assertEquals("2", lesson.get("training_id").getAsString());
        // The local seesion_date value is expected back as the server's finish_date.
        assertEquals("2026-12-15 10:40:00", lesson.get("finish_date").getAsString());

        signIn("0599000011");
        assertEquals(2, io.realm.Realm.getDefaultInstance().where(Lessons.class).findAll().size());
    }

    @Test
    public void answersAndLessonsGoUpWithoutLocalStudents() throws Exception {
        DataBaseManager.instance().sqlCommand("DELETE FROM student");
        networkComesBack();
        waitFor(() -> pending("answers") == 0 && pending("lessons") == 0);
        assertEquals(2, server.table("answers").size());
        assertEquals(0, server.table("local_students").size());
        assertEquals(4, server.table("lessons").size());
    }

    @Test
    public void rowsSavedWhileTheUploadIsOutStayPending() throws Exception {
        // The receiver is called directly so the inserts below happen while its upload is still
        // running; those later rows must stay pending rather than be marked with the batch.
        new NetworkChangeReceiver().onReceive(RootApplication.getContext(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        DataBaseManager db = DataBaseManager.instance();
        db.sqlCommand("INSERT INTO answers (student_id,testary_id,question_id,answer) VALUES ('10','3','3',1)");
        db.sqlCommand("INSERT INTO lessons (student_id,trainer_id,training_id) VALUES ('11','3','1')");
        // Waits until at least one row of each table is marked (3 answers and 2 lessons were
        // pending), then expects exactly the two new rows to remain.
        waitFor(() -> pending("answers") < 3 && pending("lessons") < 2);
        assertEquals(1, pending("answers"));
        assertEquals(1, pending("lessons"));
        assertEquals(2, server.table("answers").size());
    }

    @Test
    public void aRefusedUploadLeavesRowsPending() throws Exception {
        GlobalData.MY_User.data.user.accesstoken = "expired";
        networkComesBack();
        // A refused upload leaves nothing to poll for, so the test just lets 1.5 seconds pass
        // before checking that nothing moved.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(2, pending("answers"));
        assertEquals(1, pending("lessons"));
        assertEquals(0, server.table("answers").size());
        assertEquals(3, server.table("lessons").size());
    }
}
