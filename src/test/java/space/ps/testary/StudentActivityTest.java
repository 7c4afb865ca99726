/*
 * Tests the student list and the ways students are added, across the three roles. The trainer's
 * list comes from server ties and refreshes on pull. Tapping a row opens actions that differ by
 * role: the trainer chooses between rating, results and training, the manager reaches payments,
 * and the tester goes straight to rating. Managers register new students with a form checked field
 * by field before sending. Testers attach an existing student by id number, or record one in the
 * local student table through a dialog. The server starts with six users, so a registered student
 * appears at index 6.
 */
package space.ps.testary;

import android.content.ContentValues;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StudentActivityTest extends WithServer {

    /**
     * Reads the name shown in the student list row at the given position.
     */
    static String name(StudentActivity activity, int position) {
        return ((TextView) row(activity, R.id.studentRV, position).findViewById(R.id.nameStudentTxt)).getText().toString();
    }

    @Test
    public void trainerSeesOwnStudentsAndRefreshesThem() throws Exception {
        signIn("trainer");
        StudentActivity activity = start(StudentActivity.class);
        // The trainer sees no add button.
        assertEquals(View.GONE, activity.findViewById(R.id.addStudent).getVisibility());
        assertEquals("أحمد خالد", name(activity, 0));
        assertEquals("سارة محمود", name(activity, 1));

        // Tying student 12 to user 3 on the server and then pulling to refresh adds a third row,
        // so the list follows the ties of the signed-in trainer.
        JsonObject tie = new JsonObject();
        tie.addProperty("user_id", "3");
        tie.addProperty("student_id", "12");
        server.table("ties").add(tie);
        pull(activity.findViewById(R.id.swipeRefresh));
        assertEquals("محمد علي", name(activity, 2));

        activity.findViewById(R.id.settingUser).performClick();
        assertEquals(SettingActivity.class.getName(), startedActivity(activity));
        // Back is dispatched as a down and up pair; it brings up an exit confirmation instead of
        // finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("هل أنت متأكد من الخروج من التطبيق ؟", dialogMessage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addButtonLeadsByRole() throws Exception {
        signIn("manager");
        StudentActivity activity = start(StudentActivity.class);
        activity.findViewById(R.id.addStudent).performClick();
        assertEquals(AddStudentActivity.class.getName(), startedActivity(activity));
        // Signing in again switches role within the test, and a fresh StudentActivity is started
        // for it.
        signIn("tester");
        activity = start(StudentActivity.class);
        activity.findViewById(R.id.addStudent).performClick();
        assertEquals(AddTestarStudentActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void trainerRowOpensRatingResultsOrTraining() throws Exception {
        signIn("trainer");
        StudentActivity activity = start(StudentActivity.class);
        View row = row(activity, R.id.studentRV, 0);
        row.performClick();
        // A tap expands the row's button bar; the trainer gets no payments button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnLy).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.paymentsBtn).getVisibility());

        // With no local answers for student 10, the rating button opens RatingActivity and records
        // the student in GlobalData.
        row.findViewById(R.id.ratBtn).performClick();
        assertEquals(RatingActivity.class.getName(), startedActivity(activity));
        assertEquals("10", GlobalData.student_id);
        assertEquals("أحمد خالد", GlobalData.Student_Name);

        ContentValues answer = new ContentValues();
        answer.put("student_id", "10");
        answer.put("question_id", "2");
        answer.put("answer", 3);
        // Once a local answer exists for the student, the same button opens ResultActivity with
        // those answers loaded instead, here the one answer of 3.
        DataBaseManager.instance().insert("answers", answer);
        row.findViewById(R.id.ratBtn).performClick();
        assertEquals(ResultActivity.class.getName(), startedActivity(activity));
        assertEquals(1, GlobalData.Question_Result_List.size());
        assertEquals(3, GlobalData.Question_Result_List.get(0).answer);

        row.findViewById(R.id.tranBtn).performClick();
        assertEquals(TrainerActivity.class.getName(), startedActivity(activity));
        // A second tap collapses the bar again.
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.btnLy).getVisibility());
    }

    @Test
    public void managerRowOffersPaymentsOnly() throws Exception {
        signIn("manager");
        StudentActivity activity = start(StudentActivity.class);
        // Row 1 of the manager's list is student 11; managers get only the payments button.
        View row = row(activity, R.id.studentRV, 1);
        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.ratBtn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tranBtn).getVisibility());
        row.findViewById(R.id.paymentsBtn).performClick();
        assertEquals(PaymentStudentActivity.class.getName(), startedActivity(activity));
        assertEquals("11", GlobalData.student_id);
    }

    @Test
    public void testerTapGoesStraightToRatingAndLongPressAsksToDelete() throws Exception {
        signIn("tester");
        StudentActivity activity = start(StudentActivity.class);
        // In the tester's list, row 0 is student 11, and a tap opens rating directly.
        View row = row(activity, R.id.studentRV, 0);
        row.performClick();
        assertEquals(RatingActivity.class.getName(), startedActivity(activity));
        assertEquals("11", GlobalData.student_id);
        // A long press offers to delete the student.
        row.performLongClick();
        assertEquals("هل تريد حذف الطالب ؟", dialogMessage());
    }

    @Test
    public void managerAddsAStudentAfterEveryCheck() throws Exception {
        signIn("manager");
        AddStudentActivity activity = start(AddStudentActivity.class);
        View add = activity.findViewById(R.id.addStudentBtn);
        // Toasts are listed in the order the form checks its fields; fill[i] satisfies the check
        // behind toasts[i].
        String[] toasts = {"ادخل اسم الطالب", "ادخل رقم الجوال", "ادخل رقم هوية الطالب", "يرجى كتابة رقم الهوية بشكل صحيح",
                "يرجى اختيار المحافظة", "يرجى اختيار نوع الرخصة", "الرجاء اختيار الجنس", "الرجاء اختيار نوع التدريب"};
        // IdStudentEdit is filled twice: the five-digit 12345 passes the empty check but fails the
        // format check, which 111222333 then passes.
        Runnable[] fill = {
                () -> ((EditText) activity.findViewById(R.id.nameStudentEdit)).setText("ليلى حسن"),
                () -> ((EditText) activity.findViewById(R.id.mobileStudentEdit)).setText("0599123456"),
                () -> ((EditText) activity.findViewById(R.id.IdStudentEdit)).setText("12345"),
                () -> ((EditText) activity.findViewById(R.id.IdStudentEdit)).setText("111222333"),
                () -> ((Spinner) activity.findViewById(R.id.citySpinner)).setSelection(2),
                () -> ((Spinner) activity.findViewById(R.id.licTypeSpinner)).setSelection(1),
                () -> ((RadioButton) activity.findViewById(R.id.female)).setChecked(true),
                () -> ((RadioButton) activity.findViewById(R.id.oral)).setChecked(true)};
        // Each pass clicks, expects the toast of the first check still failing, then fills what
        // that check wanted; after eight passes every check holds.
        for (int i = 0; i < toasts.length; i++) {
            add.performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }
        add.performClick();
        waitFor(activity::isFinishing);
        assertEquals("تمت اضافة الطالب بنجاح", ShadowToast.getTextOfLatestToast());
        // Six users exist beforehand, so the new student is at index 6; city spinner position 2 is
        // sent as city_id 2.
        JsonObject added = server.table("users").get(6).getAsJsonObject();
        assertEquals("111222333", added.get("id_number").getAsString());
        assertEquals("2", added.get("city_id").getAsString());
        assertEquals("female", added.get("gender").getAsString());
        assertEquals("oral", added.get("training_type").getAsString());
        // The registered student is also stored in Realm.
        assertEquals("ليلى حسن", Realm.getDefaultInstance().where(Students.class).equalTo("id_number", "111222333").findFirst().fullname);
    }

    @Test
    public void registerRefusesAnIdNumberInUse() throws Exception {
        signIn("manager");
        AddStudentActivity activity = start(AddStudentActivity.class);
        ((EditText) activity.findViewById(R.id.nameStudentEdit)).setText("ليلى حسن");
        ((EditText) activity.findViewById(R.id.mobileStudentEdit)).setText("0599123456");
        ((EditText) activity.findViewById(R.id.IdStudentEdit)).setText("123456789");
        ((Spinner) activity.findViewById(R.id.citySpinner)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.licTypeSpinner)).setSelection(1);
        ((RadioButton) activity.findViewById(R.id.male)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.normal)).setChecked(true);
        // Id number 123456789 already belongs to a user, so the server refuses it, the form stays
        // open and the user count stays at six.
        activity.findViewById(R.id.addStudentBtn).performClick();
        waitFor(() -> "رقم الهوية مسجل مسبقاً".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(6, server.table("users").size());
    }

    @Test
    public void testerAddsAnExistingStudentByIdNumber() throws Exception {
        signIn("tester");
        AddTestarStudentActivity activity = start(AddTestarStudentActivity.class);
        EditText id = activity.findViewById(R.id.IdStudentEdit);
        View add = activity.findViewById(R.id.addStudentBtn);
        add.performClick();
        assertEquals("ادخل رقم هوية الطالب", ShadowToast.getTextOfLatestToast());
        id.setText("55566677");
        add.performClick();
        // Eight digits fail the format check; nine pass it.
        assertEquals("يرجى كتابة رقم الهوية بشكل صحيح", ShadowToast.getTextOfLatestToast());
        id.setText("111111111");
        add.performClick();
        // A well-formed number the server does not know is refused, and the screen stays open.
        waitFor(() -> "لا يوجد طالب بهذا الرقم".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        id.setText("555666777");
        add.performClick();
        waitFor(activity::isFinishing);
        assertEquals("تمت اضافة الطالب بنجاح", ShadowToast.getTextOfLatestToast());
        // The found student is stored in Realm and then shows in the tester's list at row 1.
        assertEquals("محمد علي", Realm.getDefaultInstance().where(Students.class).equalTo("id", "12").findFirst().fullname);
        StudentActivity list = start(StudentActivity.class);
        assertEquals("محمد علي", name(list, 1));
    }

    @Test
    public void testerSeesTheConnectionMessageWithoutServer() throws Exception {
        signIn("tester");
        // With the server stopped, a valid id ends in the connection toast.
        stopServer();
        AddTestarStudentActivity activity = start(AddTestarStudentActivity.class);
        ((EditText) activity.findViewById(R.id.IdStudentEdit)).setText("555666777");
        activity.findViewById(R.id.addStudentBtn).performClick();
        waitFor(() -> "الرجاء التأكد من الإتصال بالإنترنت".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dialogAddsAStudentToTheLocalTableOnce() throws Exception {
        signIn("tester");
        StudentActivity activity = start(StudentActivity.class);
        // A long press on the add button, unlike a click, opens the local add dialog.
        activity.findViewById(R.id.addStudent).performLongClick();
        AddStudentDialog dialog = (AddStudentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameStudentEdit)).setText("يوسف");
        ((EditText) dialog.findViewById(R.id.IdStudentEdit)).setText("222333444");
        View add = dialog.findViewById(R.id.addStudentBtn);
        add.performClick();
        // A school must be chosen before the student is stored.
        assertEquals("يرجى اختيار المدرسة", ShadowToast.getTextOfLatestToast());
        Spinner school = dialog.findViewById(R.id.schoolSpinner);
        // Spinner position 2 carries a school name and is stored as school_id 2 in column 4;
        // column 0 holds the id number and column 1 the name.
        assertEquals("مدرسة النور لتعليم السياقة", school.getAdapter().getItem(2));
        school.setSelection(2);
        add.performClick();
        // A successful add closes the dialog.
        assertFalse(dialog.isShowing());
        android.database.Cursor cursor = DataBaseManager.instance().select("select * from student");
        assertTrue(cursor.moveToNext());
        assertEquals("222333444", cursor.getString(0));
        assertEquals("يوسف", cursor.getString(1));
        assertEquals("2", cursor.getString(4));

        activity.findViewById(R.id.addStudent).performLongClick();
        dialog = (AddStudentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameStudentEdit)).setText("يوسف");
        ((EditText) dialog.findViewById(R.id.IdStudentEdit)).setText("222333444");
        ((Spinner) dialog.findViewById(R.id.schoolSpinner)).setSelection(1);
        dialog.findViewById(R.id.addStudentBtn).performClick();
        // Adding the same id number again is refused even with a different school, so the local
        // table keeps one row for it.
        assertEquals("رقم الهوية موجود مسبقاً", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
