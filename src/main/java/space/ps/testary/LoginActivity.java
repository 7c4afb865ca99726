/*
 * Signs a user in with a name and password and routes them by role. Tapping the loading button
 * runs initData, which checks both fields and calls DataFetch.Login. On success it stores the
 * returned Global in GlobalData.MY_User and, as JSON, in shared storage under
 * GlobalData.Key_Testary, then opens the screen for the user's permission. The Realm instance
 * opened in onCreate is held for the activity's life and closed in onDestroy.
 */
package space.ps.testary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Locale;

public class LoginActivity extends AppCompatActivity {

    private EditText nameEdit,passwordEdit;

    Button loginBtn;

    Global global;
    Realm db;

    LoadingButton lb ;
    ProgressDialog progressDialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Arabic locale is pushed into the base context's resources before setContentView, so
        // the layout is inflated with it.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_login);

        db = Realm.getDefaultInstance();

        nameEdit = findViewById(R.id.nameEdit);
        passwordEdit = findViewById(R.id.passwordEdit);

        loginBtn = findViewById(R.id.loginBtn);

        lb = findViewById(R.id.loading_btn);

        // Only logs how many Questions Realm holds; nothing else uses the result.
        RealmResults<Questions> questionsRealmResults = db.where(Questions.class).findAll();
        System.out.println("Log questionsRealmResults " + questionsRealmResults.size());

           // Login starts from the loading button lb; loginBtn is looked up but given no listener
           // here.
           lb.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   initData();
               }
           });
    }

    public void initData(){

        final String name = nameEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // Each empty field shows its own prompt and stops before any network call. The name is
        // checked first, so with both fields empty only the name prompt appears.
        if (name.equals("")){
            GlobalData.Toast(LoginActivity.this,"الرجاء ادخال رقم اسم المستخدم");
        }else{

            if (password.equals("")){
                GlobalData.Toast(LoginActivity.this,"الرجاء ادخال كلمة المرور");
            }else{

                // A new dialog is built on every attempt and dismissed in each callback branch.
                progressDialog = new ProgressDialog(LoginActivity.this);
                progressDialog.setMessage("جاري تسجيل الدخول...");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(false);
                lb.startLoading();

                new DataFetch(this, new DataFetchCallback() {
                    @Override
                    public void Result(Object data, String method, boolean status) {

                        // Null data is treated as a connection failure and gets the connectivity
                        // message. Non-null data is a Global whose status chooses between success
                        // and a server-side refusal.
                        if (data != null){

                            if (status){

                                // Help content is requested with the application context and an
                                // empty callback, so its result is not handled here.
                                DataFetch dataFetch = new DataFetch(getApplicationContext(), new DataFetchCallback() {
                                    @Override
                                    public void Result(Object data, String method, boolean status) {

                                    }
                                });

                                dataFetch.getHelp();

                                lb.loadingSuccessful();
                                progressDialog.dismiss();
                                // Other methods in this code read the user id and access token
                                // from GlobalData.MY_User, among them the payment approval screen
                                // and the offline upload receiver.
                                global = (Global) data;
                                GlobalData.MY_User = global;
                                System.out.println("Log LoginActivity user id " + GlobalData.MY_User.data.user.id);
                                ShareMange MY_share = new ShareMange(getApplicationContext());

                                // The whole response is saved as JSON, not just the user part.
                                Gson gson = new Gson();
                                String myJsonUser = gson.toJson(data);
                                MY_share.SetData(GlobalData.Key_Testary,myJsonUser);

                                GlobalData.Toast(LoginActivity.this,global.msg);


                                // A student opens LessonsActivity, while tester, trainer and
                                // manager all open StudentActivity. Any other permission only
                                // closes this screen. permision must be non-null here, or equals
                                // throws.
                                if(GlobalData.MY_User.data.user.permision.equals("student")){

                                    Intent intent = new Intent(LoginActivity.this, LessonsActivity.class);
                                    startActivity(intent);
                                    finish();
                               }else if(GlobalData.MY_User.data.user.permision.equals("tester")){

                                    Intent intent = new Intent(LoginActivity.this, StudentActivity.class);
                                    startActivity(intent);
                                    finish();

                                }else if (GlobalData.MY_User.data.user.permision.equals("trainer")) {
                                    Intent intent = new Intent(LoginActivity.this, StudentActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else if (GlobalData.MY_User.data.user.permision.equals("manager")) {
                                    Intent intent = new Intent(LoginActivity.this, StudentActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else{

                                    finish();
                                }



                            }else{

                                progressDialog.dismiss();

                                // On refusal data is still cast to Global for its message. The try
                                // keeps an error while resetting the button or showing the toast
                                // from escaping the callback.
                                global = (Global) data;
                                try {
                                    lb.loadingFailed();
                                    GlobalData.Toast(LoginActivity.this,global.msg);
                                }catch (Exception e){e.printStackTrace();}

                            }
                        }else{
                            progressDialog.dismiss();
                            lb.loadingFailed();
                            GlobalData.Toast(LoginActivity.this,"الرجاء التأكد من الإتصال بالإنترنت");
                        }
                    }
                }).Login(name,password);


            }
        }


    }


    /**
     * Shows a modal alert with the given title and body and a single positive button that only
     * dismisses it.
     */
    public void AlterDialog(Context context, String titles, String body) {
        new AlertDialog.Builder(context)
                .setTitle(titles)
                .setMessage(body)
                .setPositiveButton("موافق", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Realm instance obtained in onCreate.
        db.close();
    }
}
