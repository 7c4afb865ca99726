/*
 * Shows the students stored in Realm, with the Arabic locale forced, for the user whose JSON was
 * saved earlier. onCreate sets the locale, restores GlobalData.MY_User from ShareMange, and sets
 * up the RecyclerView and the toolbar buttons according to that user's permission. It then builds
 * the list through initData, and onResume and a successful swipe-to-refresh rebuild it the same
 * way. The Realm instance opened with the activity is closed in onDestroy. The back key is routed
 * to a confirmation dialog whose positive answer ends the whole process.
 */
package space.ps.testary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StudentActivity extends AppCompatActivity {
    RecyclerView rv;
    List<Student> studentList;
    /**
     * Opened when the activity object is constructed, before onCreate runs. initData queries
     * through it on every rebuild.
     */
    Realm db = Realm.getDefaultInstance();
    Student student;
    private SwipeRefreshLayout swipeRefresh;
      Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The locale is applied to the base context's resources before setContentView, so the
        // layout inflated below is resolved with it.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


        setContentView(R.layout.activity_main);

        // Kept so the anonymous long-press listener can hand the activity to AddStudentDialog.
        activity=this;

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final ImageView addStudentBtn = (ImageView) toolbar.findViewById(R.id.addStudent);
        final ImageView settingBtn = (ImageView) toolbar.findViewById(R.id.settingUser);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ShareMange save = new ShareMange(this);
        // Precondition: a user must already be saved under GlobalData.Key_Testary, because the
        // permission checks below read MY_User.data.user directly. The parsed object is shared
        // app-wide through GlobalData, and StudentAdapter reloads it on each row tap.
        GlobalData.MY_User = new Gson().fromJson(save.getDataString(GlobalData.Key_Testary), Global.class);


        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);


        studentList = new ArrayList<>();

        rv = (RecyclerView) findViewById(R.id.studentRV);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        rv.setNestedScrollingEnabled(false);

        // Trainers get no add button. Every other permission value, including ones not named here,
        // sees it.
        if(GlobalData.MY_User.data.user.permision.equals("trainer")){
            addStudentBtn.setVisibility(View.GONE);
        }else {
            addStudentBtn.setVisibility(View.VISIBLE);
        }

        // Builds the list once here. onResume runs right after onCreate and builds it again with a
        // fresh adapter.
        initData();


        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The callback stops the spinner in both outcomes. Only a successful fetch
                        // rebuilds the list, so on failure the rows already shown stay as they
                        // were.
                        new DataFetch(StudentActivity.this.getApplicationContext(), new DataFetchCallback() {
                            @Override
                            public void Result(Object data, String method, boolean status) {

                                if (status) {
                                    swipeRefresh.setRefreshing(false);
                                    initData();
                                } else {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        }).getData(GlobalData.MY_User.data.user.id, GlobalData.MY_User.data.user.accesstoken);

                    }
                }
        );

        addStudentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Routed by permission: trainer and manager open AddStudentActivity, and any other
                // value opens AddTestarStudentActivity.
                if(GlobalData.MY_User.data.user.permision.equals("trainer")){
                    Intent intent = new Intent(view.getContext(), AddStudentActivity.class);
                    startActivity(intent);
                }else if (GlobalData.MY_User.data.user.permision.equals("manager")){
                    Intent intent = new Intent(view.getContext(), AddStudentActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(view.getContext(), AddTestarStudentActivity.class);
                    startActivity(intent);
                }
            }
        });

        // A long press adds a student to the phone's own list, which goes up with the ratings.
        addStudentBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new AddStudentDialog(view.getContext(), activity);
                return true;
            }
        });

        settingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Intent intent = new Intent(view.getContext(), SettingActivity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on each resume re-reads Realm, so the rows reflect whatever the screens
        // started from here stored before returning.
        initData();

    }

    public void initData() {

        // The rows are sorted ascending by the id field. This local list shadows the field of the
        // same name. A new adapter is made per call, and StudentAdapter keeps this result in its
        // static list, so the latest call decides what every row reads.
        RealmResults<Students> studentList = db.where(Students.class).findAll().sort("id", Sort.ASCENDING);

        StudentAdapter adapter = new StudentAdapter(this, studentList );
        rv.setAdapter(adapter);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key raises an exit confirmation and is consumed, so only the dialog leaves.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            AlterDialog(this,"هل أنت متأكد من الخروج من التطبيق ؟");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the instance this activity opened. StudentAdapter holds its own static instance.
        db.close();
    }

    public void AlterDialog(Context context, String log) {
        // Not cancelable, so back presses and touches outside cannot close it; only the two
        // buttons can.
        new AlertDialog.Builder(context)
                .setMessage(log)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On OK the task is sent to the background, then the process is ended both
                        // by its pid and by System.exit with status 1.
                        moveTaskToBack(true);
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);

                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }
}
