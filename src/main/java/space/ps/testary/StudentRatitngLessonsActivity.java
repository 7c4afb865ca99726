/*
 * Lets a student rate the lesson held in GlobalData.MY_Lessons under GlobalData.MY_Training. Four
 * buttons answer two yes/no questions. The confirm button checks that both are answered and sends
 * them, with the notes and a timestamp, through DataFetch.confirm. Only a success reply writes the
 * same values into the Realm lesson and finishes the screen. A failed reply leaves Realm untouched
 * and the screen open, and toasts either the server's message or a connection message when no
 * reply object came.
 */
package space.ps.testary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A student rates GlobalData.MY_Lessons: whether it took place and whether it kept its time, yes
 * or no each, with optional notes. On success the lesson in Realm takes the rating, so the list
 * shows it rated on return.
 */
public class StudentRatitngLessonsActivity extends AppCompatActivity {

    private Button checkYesBtn, checkNoBtn, timeYesBtn, timeNoBtn;
    private EditText notesEdit;
    /**
     * An empty string means unanswered; confirm refuses until both hold yes or no.
     */
    String studentCheck = "", studentTimeCheck = "";
    /**
     * Opened when the activity object is created and used for the write in the reply callback.
     */
    Realm db = Realm.getDefaultInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_student_ratitng_lessons);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.trainingTitleTxt)).setText(GlobalData.MY_Training.title);
        ((TextView) findViewById(R.id.lessonsStartDateTxt)).setText(GlobalData.MY_Lessons.start_date);
        ((TextView) findViewById(R.id.lessonsEndDateTxt)).setText(GlobalData.MY_Lessons.finish_date);
        checkYesBtn = (Button) findViewById(R.id.checkYesBtn);
        checkNoBtn = (Button) findViewById(R.id.checkNoBtn);
        timeYesBtn = (Button) findViewById(R.id.timeYesBtn);
        timeNoBtn = (Button) findViewById(R.id.timeNoBtn);
        notesEdit = (EditText) findViewById(R.id.notesEdit);

        // Each question's two buttons behave as a pair, as in PaymentDetailsStdActivity: the tapped
        // one gets shape_btn_yes, its partner is reset, and the last tap decides the value.
        View.OnClickListener answer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pairs are checkYes/checkNo and timeYes/timeNo; any view not matched earlier
                // falls through to timeNoBtn, whose partner is timeYesBtn.
                Button other = v == checkYesBtn ? checkNoBtn : v == checkNoBtn ? checkYesBtn : v == timeYesBtn ? timeNoBtn : timeYesBtn;
                v.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_yes));
                other.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_normal));
                // Example: tapping checkNoBtn and then checkYesBtn leaves studentCheck as yes,
                // with checkYesBtn highlighted and checkNoBtn reset.
                String value = v == checkYesBtn || v == timeYesBtn ? "yes" : "no";
                if (v == checkYesBtn || v == checkNoBtn) studentCheck = value;
                else studentTimeCheck = value;
            }
        };
        checkYesBtn.setOnClickListener(answer);
        checkNoBtn.setOnClickListener(answer);
        timeYesBtn.setOnClickListener(answer);
        timeNoBtn.setOnClickListener(answer);

        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either answer is still empty, no network call is made.
                if (studentCheck.equals("") || studentTimeCheck.equals("")) {
                    GlobalData.Toast(getApplicationContext(), "الرجاء التأكيد بنعم او لا");
                    return;
                }
                final String notesStr = notesEdit.getText().toString();
                // The timestamp is taken once and passed both to the server and, on success, to
                // Realm, so the two copies match. The default locale was set to ar above, so
                // arabicToenglish turns the formatted digits into ASCII.
                final String studentDate = GlobalData.arabicToenglish(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                new DataFetch(v.getContext(), new DataFetchCallback() {
                    @Override
                    public void Result(Object data, String method, boolean status) {
                        if (status) {
                            // Realm only lets managed objects change inside a transaction, so the
                            // four fields are set between begin and commit.
                            db.beginTransaction();
                            GlobalData.MY_Lessons.student_check = studentCheck;
                            GlobalData.MY_Lessons.student_time_check = studentTimeCheck;
                            GlobalData.MY_Lessons.student_notes = notesStr;
                            GlobalData.MY_Lessons.student_date = studentDate;
                            db.commitTransaction();
                            // On success data is cast to Global for its message, so this branch
                            // relies on the reply being a non-null Global.
                            GlobalData.Toast(getApplicationContext(), ((Global) data).msg);
                            finish();
                        } else if (data != null) {
                            GlobalData.Toast(getApplicationContext(), ((Global) data).msg);
                        } else {
                            GlobalData.Toast(getApplicationContext(), "الرجاء التأكد من اتصال الانترنت");
                        }
                    }
                }).confirm(GlobalData.MY_Lessons.id, notesStr, studentCheck, studentTimeCheck, studentDate,
                        GlobalData.MY_User.data.user.id, GlobalData.MY_User.data.user.accesstoken);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
