/*
 * Runs one rating session for a student. It sets the Arabic locale, shows the student name, the
 * start time and a running seconds counter, and lists every Questions row from Realm with its
 * counter reset to zero. Counters are edited through RatingAdapter, which also publishes the list
 * to GlobalData.Question_List. On confirm, each question's count is inserted as an answers row
 * through DataBaseManager, and then ResultDialog opens. Back or home asks for confirmation before
 * the activity finishes. The Timer is cancelled on that path and in onDestroy, which also closes
 * the Realm.
 */
package space.ps.testary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RatingActivity extends AppCompatActivity {

    public void initData() {

    }

    DataBaseManager manager;
    Realm db;
    RecyclerView rv;
    List<Questions> questionsList;
    Questions questions;
    private static final String FORMAT = "%02d:%02d:%02d";
    /**
     * Fires first one second after onCreate and then every second. It is cancelled in onDestroy
     * and when the user confirms leaving.
     */
    Timer t;
    /**
     * Elapsed seconds shown by the timer. It starts at 1 because the first tick arrives after one
     * second.
     */
    int count = 1;
    /**
     * The moment the screen opened, formatted as yyyy-MM-dd HH:mm:ss. It is saved in every answers
     * row as start_date.
     */
    String startDateText;
    Activity activity;
    private TextView timerTxt;
    private TextView timeStartTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the layout resolves its resources in Arabic.
        // The date formatters below use this default locale, so their output goes through
        // replaceArabicNumbers before it is shown or stored.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_rating);


        activity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView studentNameTxt = (TextView) toolbar.findViewById(R.id.studentNameTxt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = Realm.getDefaultInstance();
        timeStartTxt = (TextView) findViewById(R.id.timeStartTxt);
        timerTxt = (TextView) findViewById(R.id.timerTxt);
        Button confirmBtn = (Button) findViewById(R.id.confirmBtn);
        studentNameTxt.setText("الطالب/"+ GlobalData.Student_Name);
        Date date = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        startDateText = dateFormat.format(date);
        Date date1 = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm");
        String timeText = dateFormat2.format(date1);

        // Start time as HH:mm with Latin digits, for example 09:41.
        timeStartTxt.setText(replaceArabicNumbers(timeText));
        // elapsed-time counter, updated once per second on the UI thread
        t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the view update is posted to the UI
                // thread. count is only read and written inside that runnable.
                runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        timerTxt.setText(timeConversion(count));
                        count++;
                    }
                });
            }
        }, 1000, 1000);

        questionsList = new ArrayList<>();
        rv = (RecyclerView) findViewById(R.id.ratingRV);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setNestedScrollingEnabled(false);
        // The same DataBaseManager singleton is used below to write the answers rows.
        manager = DataBaseManager.instance();

        // reset all question counters before a new rating
        List<Questions> results = db.where(Questions.class)
                .findAll();
        // A managed Realm object can only be changed inside a write transaction, so each counter
        // is zeroed in its own begin/commit pair. The adapter gets these same managed objects, so
        // the values it shows start at 0.
        for (int i = 0; i < results.size(); i++) {
            db.beginTransaction();
            results.get(i).count = 0;
            db.commitTransaction();
        }
        // The adapter edits these objects directly, and when it binds rows it stores this list in
        // GlobalData.Question_List for the confirm handler.
        final RatingAdapter ratingAdapter = new RatingAdapter(this, results);
        rv.setAdapter(ratingAdapter);

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                Date date = new Date();
                @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // This timestamp becomes session_date. start_date is the moment the screen opened,
                // so each row records both times.
                String currentDateandTime = dateFormat.format(date);
                System.out.println("Log  startDateText " + replaceArabicNumbers(startDateText));
                System.out.println("Log replac currentDateandTime " + replaceArabicNumbers(currentDateandTime));
                System.out.println("Log GlobalData Question_List size " + GlobalData.Question_List.size());
                for (int i = 0; i < GlobalData.Question_List.size(); i++){
                    System.out.println("Log count "  + GlobalData.Question_List.get(i).count);
                }

                for (int i = 0; i < GlobalData.Question_List.size(); i++){
                    System.out.println("Log Question id "  +GlobalData.Question_List.get(i).id);
                    System.out.println("Log Question count "  + GlobalData.Question_List.get(i).count);



                    // Inserts one row per question: student_id from GlobalData, testary_id from
                    // the logged-in user's id, session_date, question_id, answer as that
                    // question's count, and start_date. The string values pass through
                    // DatabaseUtils.sqlEscapeString, which wraps them as quoted SQL literals. The
                    // count is concatenated as a plain int.
                    manager.sqlCommand("INSERT INTO answers (student_id,testary_id,session_date,question_id,answer,start_date)" +
                            "VALUES ( " + DatabaseUtils.sqlEscapeString(String.valueOf(GlobalData.student_id)) + " ," +
                            "" + DatabaseUtils.sqlEscapeString(String.valueOf(GlobalData.MY_User.data.user.id)) + "," +
                            " " + DatabaseUtils.sqlEscapeString(String.valueOf(replaceArabicNumbers(currentDateandTime))) + " ," +
                            "" + DatabaseUtils.sqlEscapeString(String.valueOf(GlobalData.Question_List.get(i).id)) +","+
                            GlobalData.Question_List.get(i).count +","+
                            " "+DatabaseUtils.sqlEscapeString(String.valueOf(replaceArabicNumbers(startDateText))) +" " +
                            ")");


                }

                // ResultDialog calls show() in its own constructor, so creating it is enough. It
                // then reads the newest answers row to find the student.
                ResultDialog dialog = new ResultDialog(RatingActivity.this);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick thread so it no longer posts updates to this activity.
        t.cancel();
        // Releases the Realm instance taken with getDefaultInstance in onCreate.
        db.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow only opens the confirmation dialog. The screen closes only if the
                // user picks the positive button.
                AlterDialog(activity, "", "في حال الرجوع سيتم تجاهل كل التغيرات. هل تريد انهاء التقييم ؟");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps each Arabic-Indic digit U+0660 to U+0669 to its ASCII digit and leaves all other
     * characters unchanged. For example, "١٢:٠٥" becomes "12:05". Null input returns null.
     * replaceAll takes regular expressions, but these single digit characters have no special
     * meaning.
     */
    private static String replaceArabicNumbers(CharSequence input) {
        String str = null;
        if (input != null) {
            str = input.toString().replaceAll("٠", "0")
                    .replaceAll("١", "1").replaceAll("٢", "2")
                    .replaceAll("٣", "3").replaceAll("٤", "4")
                    .replaceAll("٥", "5").replaceAll("٦", "6")
                    .replaceAll("٧", "7").replaceAll("٨", "8")
                    .replaceAll("٩", "9");
            return str;
        }
        return str;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            AlterDialog(activity, "", "في حال الرجوع سيتم تجاهل كل التغيرات. هل تريد انهاء التقييم ؟");

            // Returning false without calling super skips the default back handling. The activity
            // then finishes only through the dialog.
            return false;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Splits a count of seconds and writes it as seconds, minutes and hours, in that order and
     * without zero padding. For example, 3725 gives sec 5, leaving 62, then min 2, leaving 1, so
     * hours 1 and the result is "5 : 2 : 1".
     */
    private static String timeConversion(int value) {

        final String songTime;

        final int sec = (value % 60);
        value = value / 60;

        final int min = (value % 60);

        value = value / 60;

        final int hours = value;

        songTime = sec + " : " + min % 60 + " : " + hours;


        return songTime;

    }

    private static String timeConversionUpload(int value) {

        final String songTime;

        final int sec = (value % 60);
        value = value / 60;

        final int min = (value % 60);

        value = value / 60;

        final int hours = value;

        songTime = hours + " : " + min % 60 + " : " + sec;


        return songTime;

    }

    private static String getFormattedTime(int value) {

        String time = "00:00:00";
        int minutes = value / 60;
        int seconds = value % 60;
        time = minutes + ":" + seconds + ":" + seconds;
        SimpleDateFormat dateFormat = new SimpleDateFormat("H:m:s");
        Date d = null;
        try {
            d = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        time = (new SimpleDateFormat("HH:mm:ss")).format(d);

        return replaceArabicNumbers(time);
    }

    /**
     * The positive button dismisses the dialog, cancels the timer and finishes the activity, and
     * any exception is only printed. The negative button only dismisses. The answers table is not
     * touched on either path.
     */
    public void AlterDialog(final Context con, String title, String yourMessage) {
        new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(yourMessage)
                .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            dialog.dismiss();
                            t.cancel();
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("لا", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
