/*
 * Screen for one training session: it forces the Arabic locale, shows the training title, its
 * notes as bullets and the start time, and counts elapsed seconds once a second. The confirm
 * button writes one row to the lessons table through DataBaseManager, using the start time
 * captured in onCreate and the time of the click, then closes the screen. The toolbar's home item
 * and the back key both open a yes/no dialog instead of leaving directly. The Timer is cancelled
 * when leaving through the dialog and again in onDestroy.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TrainingConfrimActivity extends AppCompatActivity {


    private TextView timeStartTxt;
    private TextView timerTxt;
    private TextView trainingTitleTxt;
    private TextView notesTxt;
    private EditText notesEdit;
    private Button confirmBtn;

    /**
     * Elapsed seconds shown by the timer; it starts at 1, so the first tick, one second in, reads
     * "1 : 0 : 0".
     */
    int count = 1;
    Timer timer;

    /**
     * Opened when the activity object is constructed and closed in onDestroy.
     */
    Realm db = Realm.getDefaultInstance();

    Activity activity;

    DataBaseManager manager;
    /**
     * Start of the session, captured once in onCreate in the default-locale format and converted
     * to ASCII digits only when the row is inserted.
     */
    String startDateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is switched to Arabic before setContentView, so inflation and the later
        // SimpleDateFormat calls both use it; that is why formatted times pass through
        // replaceArabicNumbers.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_training_confrim);
        activity = this;
        Toolbar toolbar = (Toolbar)
                findViewById(R.id.toolbar);
        TextView studentNameTxt = (TextView) toolbar.findViewById(R.id.studentNameTxt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        studentNameTxt.setText("الطالب/" + GlobalData.Student_Name);
        manager = DataBaseManager.instance();

        timeStartTxt = (TextView) findViewById(R.id.timeStartTxt);
        timerTxt = (TextView) findViewById(R.id.timerTxt);
        trainingTitleTxt = (TextView) findViewById(R.id.trainingTitleTxt);
        notesTxt = (TextView) findViewById(R.id.notesTxt);
        notesEdit = (EditText) findViewById(R.id.notesEdit);
        confirmBtn = (Button) findViewById(R.id.confirmBtn);

        // Notes separated by CRLF become one bullet per line, so "a\r\nb" shows as "* a\n* b".
        notesTxt.setText("* " + GlobalData.MY_Training.notes.replace("\r\n", "\n* "));


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        startDateText = sdf.format(new Date());

        SimpleDateFormat sdft = new SimpleDateFormat("HH:mm");
        String startTime = sdft.format(new Date());
        timeStartTxt.setText(replaceArabicNumbers(startTime));
        // The first tick comes after one second, then one every second on the Timer's own thread;
        // the text update and increment are posted to the UI thread, so count is only touched
        // there.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerTxt.setText(timeConversion(count));
                        count++;
                    }
                });
            }
        }, 1000, 1000);


        trainingTitleTxt.setText(GlobalData.MY_Training.title);

        System.out.println("Log MY_Training  MY_Training " + GlobalData.MY_Training.id);

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Text values are written as quoted SQL string literals
                String notesTxt = DatabaseUtils.sqlEscapeString(notesEdit.getText().toString());
                // The student id is quoted as a string literal, while the trainer and training ids
                // below are concatenated unquoted.
                String studentIdTxt = DatabaseUtils.sqlEscapeString(String.valueOf(GlobalData.student_id));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateandTime = sdf.format(new Date());

                // seesion_date is the click time and start_date the onCreate time, both with ASCII
                // digits; finish() runs only after sqlCommand returns.
                manager.sqlCommand("INSERT INTO lessons (student_id,trainer_id,training_id,notes,seesion_date,start_date)" +
                        "VALUES ( " + studentIdTxt + " ," + GlobalData.MY_User.data.user.id + ", " +
                        GlobalData.MY_Training.id + " , " + notesTxt + " , '" +replaceArabicNumbers(currentDateandTime)+"' , '"+replaceArabicNumbers(startDateText)+"' )");

                finish();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers exits that skip the dialog; a second cancel of a Java Timer has no effect.
        timer.cancel();
        db.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                AlterDialog(activity, "", "هل تريد الغاء هذا الدرس بالتأكيد ؟");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches the superclass, so back leaves the screen only through the
        // dialog's positive button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlterDialog(activity, "", "هل تريد الغاء هذا الدرس بالتأكيد ؟");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Splits whole seconds into seconds, minutes and hours, printed in that order without padding:
     * 3725 gives s=5, minutes=62, m=2, h=1, so "5 : 2 : 1".
     */
    private static String timeConversion(int input) {
        String time = "";
        int s = input % 60;
        int minutes = input / 60;
        int m = minutes % 60;
        int h = minutes / 60;
        time = s + " : " + m + " : " + h;
        return time;
    }

    /**
     * The positive button dismisses, stops the timer and finishes, printing any exception; the
     * negative button only dismisses, so counting goes on.
     */
    public void AlterDialog(Context context, String title, String mess) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(mess)
                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {

                            dialog.dismiss();

                            timer.cancel();
                            finish();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    }
                })
                .setNegativeButton("لا", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Maps each Arabic-Indic digit to its ASCII digit and leaves all other characters, so a time
     * with Arabic-Indic digits for 14:05 becomes "14:05"; null gives null.
     */
    private static String replaceArabicNumbers(CharSequence number) {
        return (number != null) ? number.toString().replaceAll("٠", "0") .replaceAll("١", "1").replaceAll("٢", "2")
                .replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5")
                .replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8")
                .replaceAll("٩", "9") : null;
    }
}
