/*
 * Shows the payments recorded for one student, whose id and name come from GlobalData, as a
 * newest-first list, and lets the user open a dialog to add another. A Realm instance opened with
 * the activity backs a query that initData reruns on create, on every resume and on
 * pull-to-refresh, each time attaching a fresh PaymentsStdTraAdapter. The Realm is closed in
 * onDestroy.
 */
package space.ps.testary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Locale;

public class PaymentStudentActivity extends AppCompatActivity {
    private TextView studentNameTxt;
    private Button paymentsBtn;
    private RecyclerView rv;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Locale.setDefault is static, so this also makes Arabic the process-wide default. The
        // resource configuration is updated before setContentView so the layout inflates with
        // Arabic resources.
        Locale locale = new Locale("ar");
        locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_payment_student);

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        studentNameTxt=(TextView)findViewById(R.id.studentNameTxt);
        paymentsBtn = (Button)findViewById(R.id.paymentsBtn);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        studentNameTxt.setText("الطالب/ "+GlobalData.Student_Name);

        rv=(RecyclerView)findViewById(R.id.paymentsRV);
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.setNestedScrollingEnabled(false);
        initData();

        // initData queries synchronously, so the spinner can be stopped as soon as it returns.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        paymentsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constructing the dialog is the only call made here; no reference to it is kept.
                new AddPaymentStudentDialog(v.getContext());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id==android.R.id.home)finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opened when the activity object is constructed, before onCreate, and owned by this activity
     * until onDestroy closes it. The adapter's results are read from it, so it must stay open
     * while the list is shown.
     */
    Realm db =Realm.getDefaultInstance();

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    public void initData(){
        // Filters by GlobalData.student_id at call time, so setting that global to another student
        // and calling initData shows that student's payments. Sorting on id descending puts the
        // highest id first.
        RealmResults<Payment> payments = db.where(Payment.class).equalTo("student_id",GlobalData.student_id).findAll().sort("id", Sort.DESCENDING);
        System.out.println("Log payments size "+payments.size());
        PaymentsStdTraAdapter paymentsAdapter = new PaymentsStdTraAdapter(PaymentStudentActivity.this,payments);
        rv.setAdapter(paymentsAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
}
