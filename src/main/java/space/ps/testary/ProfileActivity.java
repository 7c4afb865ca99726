/*
 * Shows the signed-in user's profile and lets them change their name and, optionally, their
 * password. The id number and name come from GlobalData.MY_User, while the school and city titles
 * are looked up in Realm by the ids stored on that user. The update button checks the password
 * pair, shows a blocking progress dialog and calls DataFetch.Update. On success the returned
 * Global replaces MY_User, is saved as JSON through ShareMange, and the activity is recreated so
 * onCreate refills every field from it.
 */
package space.ps.testary;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import io.realm.Realm;

import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {
    private TextView idNumberTxt,cityTxt,schoolTxt;
    private EditText nameEdit,passwordEdit,confirmPasswordEdit;
    private Button updateBtn;

    ProgressDialog dialog;

    /**
     * Opened with the activity and closed in onDestroy. The school and city titles are copied into
     * views in onCreate, so no Realm object is read after closing.
     */
    Realm realm = Realm.getDefaultInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setDefault is static, so Arabic becomes the process default. Resources are updated
        // before setContentView so the layout inflates with Arabic resources.
        Locale locale = new Locale("ar");
        locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_profile);

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        idNumberTxt = (TextView)findViewById(R.id.idNumberTxt);
        cityTxt = (TextView)findViewById(R.id.cityTxt);
        schoolTxt = (TextView)findViewById(R.id.schoolTxt);
        nameEdit = (EditText)findViewById(R.id.nameEdit);
        passwordEdit = (EditText)findViewById(R.id.passwordEdit);
        confirmPasswordEdit = (EditText)findViewById(R.id.confirmPasswordEdit);
        updateBtn = (Button)findViewById(R.id.updateBtn);

        idNumberTxt.setText(GlobalData.MY_User.data.user.id_number);
        Schools schools = realm.where(Schools.class).equalTo("id",GlobalData.MY_User.data.user.school_id).findFirst();
        schoolTxt.setText(schools.title);
        Cities cities = realm.where(Cities.class).equalTo("id",GlobalData.MY_User.data.user.city_id).findFirst();
        cityTxt.setText(cities.title);
        nameEdit.setText(GlobalData.MY_User.data.user.fullname);
        // The click reads the three fields fresh each time. The name is sent as typed, with no
        // check of its own.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();

                // Empty passwords mean only the name is updated
                if (password.equals("") && confirmPassword.equals("")){
                    dialog = new ProgressDialog(ProfileActivity.this);
                    dialog.setMessage("جاري التعديل...");
                    // Not cancelable, so the dialog stays until the callback dismisses it, which
                    // every branch of the callback does.
                    dialog.setCancelable(false);
                    dialog.show();
                    new DataFetch(ProfileActivity.this, new DataFetchCallback() {
                        @Override
                        public void Result(final Object data, String method, boolean status) {
                            if (status) {
                                // The returned object is cast to Global and becomes the session
                                // user that other screens read through GlobalData.
                                GlobalData.MY_User = (Global) data;
                                // Saving the same JSON under GlobalData.Key_Testary keeps the
                                // stored session in line with the new MY_User.
                                new ShareMange(getApplicationContext()).SetData(GlobalData.Key_Testary, new Gson().toJson(data));
                                // recreate() reruns onCreate on a new instance, which refills the
                                // name, id and lookups from the updated MY_User. The dismiss and
                                // toast below still run on this instance.
                                recreate();
                                dialog.dismiss();
                                GlobalData.Toast(ProfileActivity.this, GlobalData.MY_User.msg);

                            } else {
                                // Non-null data on failure carries the server's message. Null data is
                                // reported to the user as a connection problem.
                                if (data != null) {
                                    dialog.dismiss();
                                    GlobalData.Toast(ProfileActivity.this, ((Global) data).msg);
                                } else {
                                    dialog.dismiss();
                                    GlobalData.Toast(ProfileActivity.this, "الرجاء التأكد من الإتصال بالإنترنت");
                                }
                            }
                        }
                    }).Update(name,password,confirmPassword,GlobalData.MY_User.data.user.id,GlobalData.MY_User.data.user.accesstoken);

                }else {
                    // Reached when at least one field is non-empty, and both must match exactly.
                    // For example, "abc" with "abc" is sent, while "abc" with an empty confirm
                    // gets the mismatch toast and no request.
                    if (password.equals(confirmPassword)){
                        dialog = new ProgressDialog(ProfileActivity.this);
                        dialog.setMessage("جاري التعديل...");
                        dialog.setCancelable(false);
                        dialog.show();
                        // Same request and callback as the name-only branch, now with the typed
                        // password pair.
                        new DataFetch(ProfileActivity.this, new DataFetchCallback() {
                            @Override
                            public void Result(final Object data, String method, boolean status) {
                                if (status) {
                                    GlobalData.MY_User = (Global) data;
                                    new ShareMange(getApplicationContext()).SetData(GlobalData.Key_Testary, new Gson().toJson(data));
                                    recreate();
                                    dialog.dismiss();
                                    GlobalData.Toast(ProfileActivity.this, GlobalData.MY_User.msg);

                                } else {
                                    if (data != null) {
                                        dialog.dismiss();
                                        GlobalData.Toast(ProfileActivity.this, ((Global) data).msg);
                                    } else {
                                        dialog.dismiss();
                                        GlobalData.Toast(ProfileActivity.this, "الرجاء التأكد من الإتصال بالإنترنت");
                                    }
                                }
                            }
                        }).Update(name,password,confirmPassword,GlobalData.MY_User.data.user.id,GlobalData.MY_User.data.user.accesstoken);

                    }else {
                        // Local check only: no request is made and no dialog is shown.
                        GlobalData.Toast(getApplicationContext(), "كلمات المرور غير متطابقة");
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow closes the screen, and the event is still passed on to the superclass.
        if(id==android.R.id.home)finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
