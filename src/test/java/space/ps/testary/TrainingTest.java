package space.ps.testary;

import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class TrainingTest extends WithServer {

    @Test
    public void trainerPicksATrainingAndRecordsTheLesson() throws Exception {
        signIn("trainer");
        // The lesson screen later shows this name as "الطالب/سارة محمود", and the saved row holds
        // this id in column 1, so both values come from GlobalData and not from the server.
        GlobalData.student_id = "11";
        GlobalData.Student_Name = "سارة محمود";
        TrainerActivity trainer = start(TrainerActivity.class);
        ListView trainings = trainer.findViewById(R.id.trainingLV);
        assertEquals("الاصطفاف", trainings.getAdapter().getItem(1));
        // Row 1 is the second training. The click must store that training in
        // GlobalData.MY_Training (id "2") and start the confirm screen, which the next two asserts
        // check.
        trainings.performItemClick(trainings.getChildAt(1), 1, 1);
        assertEquals(TrainingConfrimActivity.class.getName(), startedActivity(trainer));
        assertEquals("2", GlobalData.MY_Training.id);

        // Built by hand rather than from the started intent so that the test keeps the controller,
        // which timerStopsAtDestroy needs in order to drive pause, stop and destroy. The screen
        // depends on MY_Training, which the click above set.
        ActivityController<TrainingConfrimActivity> screen = Robolectric.buildActivity(TrainingConfrimActivity.class).setup();
        TrainingConfrimActivity lesson = screen.get();
        assertEquals("* الاصطفاف الموازي\n* الاصطفاف الخلفي", ((TextView) lesson.findViewById(R.id.notesTxt)).getText().toString());
        assertEquals("الطالب/سارة محمود", ((TextView) lesson.findViewById(R.id.studentNameTxt)).getText().toString());
        // Passes only once the timer has ticked to exactly this text. The ticks run only because
        // waitFor keeps idling the main looper.
        waitFor(() -> ((TextView) lesson.findViewById(R.id.timerTxt)).getText().toString().equals("1 : 0 : 0"));
        ((EditText) lesson.findViewById(R.id.notesEdit)).setText("ركن 'جيد'");
        lesson.findViewById(R.id.confirmBtn).performClick();
        assertEquals(true, lesson.isFinishing());

        // Columns are read by position, so reordering the lessons table breaks these asserts. The
        // notes entered above contain quote marks, and column 4 must give them back unchanged.
        Cursor row = DataBaseManager.instance().select("select * from lessons");
        row.moveToNext();
        assertEquals("11", row.getString(1));
        assertEquals("3", row.getString(2));
        assertEquals("2", row.getString(3));
        assertEquals("ركن 'جيد'", row.getString(4));
        assertEquals(0, row.getInt(7));
        timerStopsAtDestroy(screen);
    }

    @Test
    public void backAsksBeforeCancellingTheLesson() throws Exception {
        signIn("trainer");
        // The confirm screen needs a current training, so any stored Training will do here.
        // Sign-in comes first so that the app's data is in place.
        GlobalData.MY_Training = io.realm.Realm.getDefaultInstance().where(Training.class).findFirst();
        TrainingConfrimActivity lesson = start(TrainingConfrimActivity.class);
        lesson.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("هل تريد الغاء هذا الدرس بالتأكيد ؟", dialogMessage());
        // button2 is the dialog's negative button, so the screen must stay open. button1 further
        // down is the positive button, which cancels the lesson.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        // Waits for the dismiss to be processed before the test checks that the screen did not
        // finish.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(lesson.isFinishing());
        lesson.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(lesson::isFinishing);
        // A cancelled lesson must leave no row behind, unlike the confirm path in the first test.
        assertEquals(0, DataBaseManager.instance().select("select * from lessons").getCount());
    }
}
