/*
 * Tests the rating screen, where a trainer scores each question for student 10 with plus and minus
 * buttons, confirms, and is then offered the results or the way back. Confirming writes one local
 * answers row per question. The results screen lists every answer on one tab and only the nonzero
 * ones on a mistakes tab. rate() is shared setup that leaves counts of 2, 0, 0 and the
 * post-confirm dialog showing.
 */
package space.ps.testary;

import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RatingActivityTest extends WithServer {

    @Before
    public void chooseStudent() throws Exception {
        signIn("trainer");
        GlobalData.student_id = "10";
        GlobalData.Student_Name = "أحمد خالد";
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Rates: question 1 twice, question 2 minus (stays 0), question 3 up and down, then confirms. */
    static RatingActivity rate() throws Exception {
        RatingActivity activity = start(RatingActivity.class);
        View first = row(activity, R.id.ratingRV, 0);
        View second = row(activity, R.id.ratingRV, 1);
        View third = row(activity, R.id.ratingRV, 2);
        first.findViewById(R.id.plusImg).performClick();
        first.findViewById(R.id.plusImg).performClick();
        second.findViewById(R.id.minusImg).performClick();
        third.findViewById(R.id.plusImg).performClick();
        third.findViewById(R.id.minusImg).performClick();
        third.findViewById(R.id.minusImg).performClick();
        // Minus never takes a count below zero: question 2 stays 0 and question 3 goes 1, 0, 0.
        assertEquals("2", text(first, R.id.countTxt));
        assertEquals("0", text(second, R.id.countTxt));
        assertEquals("0", text(third, R.id.countTxt));
        activity.findViewById(R.id.confirmBtn).performClick();
        return activity;
    }

    @Test
    public void confirmStoresOneAnswerPerQuestionAndLeadsToResults() throws Exception {
        RatingActivity activity = rate();
        RecyclerView questions = activity.findViewById(R.id.ratingRV);
        RecyclerView.ViewHolder recycled = questions.findViewHolderForAdapterPosition(1);
        // Binding the holder from row 1 to position 0 shows 2, which proves the counts live in the
        // adapter's data rather than in the recycled view.
        questions.getAdapter().bindViewHolder(recycled, 0);
        assertEquals("2", text(recycled.itemView, R.id.countTxt));
        Cursor answers = DataBaseManager.instance().select("select * from answers order by id");
        // Six rows, one per question, including the untouched ones at 0.
        assertEquals(6, answers.getCount());
        // Ordered by id, the first row belongs to question 1: column 1 holds the student, column 4
        // the question and column 5 its count of 2.
        answers.moveToNext();
        assertEquals("10", answers.getString(1));
        assertEquals("3", answers.getString(2));
        assertEquals("1", answers.getString(4));
        assertEquals(2, answers.getInt(5));
        assertEquals(0, answers.getInt(6));
        // The last column must be a timestamp shaped like yyyy-MM-dd HH:mm:ss.
        assertTrue(answers.getString(7).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        ShadowDialog.getLatestDialog().findViewById(R.id.resultBtn).performClick();
        // Going to results finishes the rating screen and hands the six answers over through
        // Question_Result_List.
        assertEquals(ResultActivity.class.getName(), startedActivity(activity));
        assertTrue(activity.isFinishing());
        assertEquals(6, GlobalData.Question_Result_List.size());
        assertEquals(2, GlobalData.Question_Result_List.get(0).answer);
    }

    @Test
    public void dialogExitGoesBackToTheList() throws Exception {
        RatingActivity activity = rate();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn).performClick();
        assertEquals(StudentActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void timerRunsAndBackAsksBeforeDiscarding() throws Exception {
        RatingActivity activity = start(RatingActivity.class);
        // Waits until the timer shows 1 : 0 : 0, which proves it ticks; the back key then only
        // asks for confirmation.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.timerTxt).equals("1 : 0 : 0"));
        assertEquals(false, activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("في حال الرجوع سيتم تجاهل كل التغيرات. هل تريد انهاء التقييم ؟", dialogMessage());
        assertEquals(false, activity.isFinishing());
        // button1 is the dialog's positive button; accepting finishes the screen, and nothing was
        // written to answers.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(activity::isFinishing);
        assertEquals(0, DataBaseManager.instance().select("select * from answers").getCount());
    }

    @Test
    public void timerStopsWhenTheScreenGoes() throws Exception {
        timerStopsAtDestroy(Robolectric.buildActivity(RatingActivity.class).setup());
    }

    @Test
    public void resultsShowEachAnswerAndMistakesTheOnesAboveZero() throws Exception {
        rate();
        ShadowDialog.getLatestDialog().findViewById(R.id.resultBtn).performClick();
        ActivityController<ResultActivity> screen = Robolectric.buildActivity(ResultActivity.class).setup();
        ResultActivity results = screen.get();
        View first = row(results, R.id.resultRV, 0);
        assertEquals("عدم ربط حزام الأمان", text(first, R.id.ratTitleTxt));
        assertEquals("2", text(first, R.id.answerTxt));
        assertEquals(6, ((RecyclerView) results.findViewById(R.id.resultRV)).getAdapter().getItemCount());

        ((ViewPager) results.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Of the counts 2, 0, 0 and three untouched questions, only question 1 is above zero, so
        // the mistakes tab holds one row.
        RecyclerView mistakes = results.findViewById(R.id.resultMRV);
        // Runs pending main-thread work so the newly selected page is laid out before its children
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mistakes.getChildCount());
        View mistake = row(results, R.id.resultMRV, 0);
        assertEquals("عدم ربط حزام الأمان", text(mistake, R.id.ratTitleTxt));
        assertEquals("2", text(mistake, R.id.answerTxt));

        // Pausing and resuming must not add the mistakes a second time.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mistakes.getChildCount());
    }
}
