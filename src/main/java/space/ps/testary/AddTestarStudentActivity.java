/*
 * Collects a student id number, checks it on the device, then asks the server through
 * DataFetch.add_student to attach that student to the signed-in user. The server's message is
 * shown as a toast, and the screen closes only when the reply reports success.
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
import android.widget.Toast;

import java.util.Locale;

/**
 * A tester adds an existing student by id number. On success the server's student is already in
 * Realm, so the list shows it on return.
 */
public class AddTestarStudentActivity extends AppCompatActivity {

    private EditText IdStudentEdit;
    private Button addStudentBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Arabic locale is applied to the base resources before setContentView, so the
        // inflated layout picks up the Arabic resources; setDefault also changes the process-wide
        // default locale.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_add_testar_student);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        IdStudentEdit = (EditText) findViewById(R.id.IdStudentEdit);
        addStudentBtn = (Button) findViewById(R.id.addStudentBtn);

        addStudentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = IdStudentEdit.getText().toString();
                // Two local checks run in order: an empty field stops with a prompt, then the text
                // must be exactly nine characters, so 12345678 is refused and 123456789 goes on;
                // the characters themselves are not checked.
                if (id.equals("")) {
                    Toast.makeText(getApplicationContext(), "ادخل رقم هوية الطالب", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (id.length() != 9) {
                    Toast.makeText(getApplicationContext(), "يرجى كتابة رقم الهوية بشكل صحيح", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null result means no parsable reply or a transport failure and is shown as a
                // connection hint; any parsed reply shows its msg. The user id and token are read
                // from GlobalData.MY_User, so this screen needs a completed login.
                new DataFetch(AddTestarStudentActivity.this, new DataFetchCallback() {
                    @Override
                    public void Result(Object data, String method, boolean status) {
                        if (data == null) {
                            GlobalData.Toast(getApplicationContext(), "الرجاء التأكد من الإتصال بالإنترنت");
                            return;
                        }
                        GlobalData.Toast(getApplicationContext(), ((GlobleStudent) data).msg);
                        if (status) finish();
                    }
                }).add_student(id, GlobalData.MY_User.data.user.id, GlobalData.MY_User.data.user.accesstoken);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
