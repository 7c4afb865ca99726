/*
 * Robolectric tests of the student's home screen against the WithServer test server, signed in as
 * the student before each test. They cover the help dialog gating, the lessons and payments lists,
 * and rating a lesson through StudentRatitngLessonsActivity, including a refused one. Rows are
 * reached with row, launched screens are checked with startedActivity, and asynchronous replies
 * are awaited with waitFor.
 */
package space.ps.testary;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LessonsActivityTest extends WithServer {

    @Before
    public void signInAsStudent() throws Exception {
        signIn("student");
    }

    @Test
    public void helpShowsUntilConfirmedOnce() throws Exception {
        // isShow is unset, so the help dialog opens.
        start(LessonsActivity.class);
        HelpDialog help = (HelpDialog) ShadowDialog.getLatestDialog();
        help.findViewById(R.id.okBtn).performClick();
        // OK without the checkbox only toasts and keeps the dialog open.
        assertEquals("الرجاء قراءة التعليمات والموافقة عليها", ShadowToast.getTextOfLatestToast());
        assertTrue(help.isShowing());
        ((CheckBox) help.findViewById(R.id.checkboxConfirm)).setChecked(true);
        help.findViewById(R.id.okBtn).performClick();
        assertFalse(help.isShowing());
        start(LessonsActivity.class);
        // The latest dialog is still the first one, so the second start opened no new help.
        assertEquals(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lessonsPageMarksRatedLessonsAndOpensTheOthers() throws Exception {
        // Marks the help as confirmed so no dialog covers the pager.
        new ShareMange(RootApplication.getContext()).SetData("isShow", true);
        LessonsActivity activity = start(LessonsActivity.class);
        View unrated = row(activity, R.id.lessonsRV, 0);
        View rated = row(activity, R.id.lessonsRV, 1);
        assertEquals("الانطلاق والتوقف", ((TextView) unrated.findViewById(R.id.trainerTitleTxt)).getText().toString());
        assertEquals("2026-12-01", ((TextView) unrated.findViewById(R.id.lessonsStartDateTxt)).getText().toString());
        // countTxt is hidden for the unrated lesson and shown for the rated one; that is how the
        // list marks a rating.
        assertEquals(View.GONE, unrated.findViewById(R.id.countTxt).getVisibility());
        assertEquals(View.VISIBLE, rated.findViewById(R.id.countTxt).getVisibility());

        // A rated lesson only toasts; an unrated one starts the rating screen with its lesson and
        // training set in GlobalData.
        rated.performClick();
        assertEquals("تم تقييم الدرس سابقاً", ShadowToast.getTextOfLatestToast());
        unrated.performClick();
        assertEquals(StudentRatitngLessonsActivity.class.getName(), startedActivity(activity));
        assertEquals("1", GlobalData.MY_Lessons.id);
        assertEquals("الانطلاق والتوقف", GlobalData.MY_Training.title);

        // Assigning a further server lesson to the signed-in student's id 10 and pulling to
        // refresh must add a third row.
        JsonObject lesson = server.table("lessons").get(2).getAsJsonObject();
        lesson.addProperty("student_id", "10");
        pull(activity.findViewById(R.id.swipeRefresh));
        assertNotNull(row(activity, R.id.lessonsRV, 2));
    }

    @Test
    public void paymentsPageMarksApprovedOnesAndOpensUnsetOnes() throws Exception {
        new ShareMange(RootApplication.getContext()).SetData("isShow", true);
        LessonsActivity activity = start(LessonsActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        View approved = row(activity, R.id.paymentsRV, 0);
        View unset = row(activity, R.id.paymentsRV, 1);
        // An approved payment row gets a green background, and an unset one gets none.
        assertEquals(activity.getResources().getColor(R.color.color_green), ((ColorDrawable) approved.getBackground()).getColor());
        assertEquals(null, unset.getBackground());
        approved.performClick();
        assertEquals("لقد قمت بتقييم هادا السجل سابقاً", ShadowToast.getTextOfLatestToast());
        unset.performClick();
        assertEquals(PaymentDetailsStdActivity.class.getName(), startedActivity(activity));
        assertEquals("2", GlobalData.MY_Payment.id);

        // Rebinding the green holder to the unset position must clear its background, so recycled
        // rows do not keep the colour.
        RecyclerView payments = activity.findViewById(R.id.paymentsRV);
        RecyclerView.ViewHolder recycled = payments.findViewHolderForAdapterPosition(0);
        payments.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(null, recycled.itemView.getBackground());
    }

    @Test
    public void studentRatesALessonAfterAnsweringBoth() throws Exception {
        Realm db = Realm.getDefaultInstance();
        // MY_Lessons and MY_Training are set from Realm first, because the rating screen reads
        // them in onCreate.
        GlobalData.MY_Lessons = db.where(Lessons.class).equalTo("id", "1").findFirst();
        GlobalData.MY_Training = db.where(Training.class).equalTo("id", "1").findFirst();
        StudentRatitngLessonsActivity activity = start(StudentRatitngLessonsActivity.class);
        assertEquals("الانطلاق والتوقف", ((TextView) activity.findViewById(R.id.trainingTitleTxt)).getText().toString());
        View confirm = activity.findViewById(R.id.confirmBtn);
        // No and then yes on the same question leaves yes; confirming while the time question is
        // unanswered is refused.
        activity.findViewById(R.id.checkNoBtn).performClick();
        activity.findViewById(R.id.checkYesBtn).performClick();
        confirm.performClick();
        assertEquals("الرجاء التأكيد بنعم او لا", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.timeNoBtn).performClick();
        confirm.performClick();
        // The reply arrives asynchronously, so the test waits for the finish before checking the
        // toast.
        waitFor(activity::isFinishing);
        assertEquals("تم تقييم الدرس بنجاح", ShadowToast.getTextOfLatestToast());

        JsonObject lesson = server.table("lessons").get(0).getAsJsonObject();
        assertEquals("yes", lesson.get("student_check").getAsString());
        assertEquals("no", lesson.get("student_time_check").getAsString());
        // The server stores the timestamp as yyyy-MM-dd HH:mm:ss with ASCII digits, and Realm
        // holds the identical string.
        assertTrue(lesson.get("student_date").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(lesson.get("student_date").getAsString(), db.where(Lessons.class).equalTo("id", "1").findFirst().student_date);

        new ShareMange(RootApplication.getContext()).SetData("isShow", true);
        LessonsActivity home = start(LessonsActivity.class);
        // Back on the home screen, the first lesson now shows the rated marker.
        assertEquals(View.VISIBLE, row(home, R.id.lessonsRV, 0).findViewById(R.id.countTxt).getVisibility());
    }

    @Test
    public void anotherStudentsLessonIsRefused() throws Exception {
        // An unmanaged Lessons with only id 3 set is rated, and the server refuses it.
        GlobalData.MY_Lessons = new Lessons();
        GlobalData.MY_Lessons.id = "3";
        GlobalData.MY_Training = Realm.getDefaultInstance().where(Training.class).findFirst();
        StudentRatitngLessonsActivity activity = start(StudentRatitngLessonsActivity.class);
        activity.findViewById(R.id.checkYesBtn).performClick();
        activity.findViewById(R.id.timeYesBtn).performClick();
        activity.findViewById(R.id.confirmBtn).performClick();
        waitFor(() -> "الدرس غير موجود".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, the local lesson keeps no date and the server
        // row gains no answer.
        assertFalse(activity.isFinishing());
        assertEquals(null, GlobalData.MY_Lessons.student_date);
        assertFalse(server.table("lessons").get(2).getAsJsonObject().has("student_check"));
    }
}
