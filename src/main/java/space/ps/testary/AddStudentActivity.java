/*
 * Registers a new student with the server. onCreate forces the Arabic locale, sets up the toolbar
 * and views, and fills the license, city and school pickers from Realm, each list led by a
 * placeholder entry with id "0". Two radio group listeners keep gender and examType as strings.
 * The add button checks the form in a fixed order, then calls DataFetch.Register with the selected
 * ids and the logged-in user's school_id, id and access token; the activity finishes on success.
 * The Realm instance opened with the activity is closed in onDestroy.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class AddStudentActivity extends AppCompatActivity {

    private EditText nameStudentEdit;
    private EditText mobileStudentEdit;
    private EditText IdStudentEdit;
    private Spinner citySpinner;
    private Spinner licTypeSpinner;
    private Button addStudentBtn;

    RadioGroup radioGroupGender;
    RadioGroup radioGroupExamType;

    ArrayList<String> schoolList;
    ArrayList<String> citesList;
    ArrayList<String> licsList;

    /**
     * These hold the model objects in the same order as the title lists above, so one spinner
     * position indexes both; index 0 is always the placeholder added in onCreate.
     */
    ArrayList<Schools> schoolsArrayList;
    ArrayList<Cities> citesArrayList;
    ArrayList<Licenses> licArrayList;

    DataBaseManager manager;

    /**
     * Opened when the activity is constructed and shared by every query in onCreate; closed in
     * onDestroy.
     */
    Realm db = Realm.getDefaultInstance();
    String gender = "";
    String examType = "";

    private SearchableSpinner searchCustome;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is replaced before setContentView so the layout inflates with Arabic
        // resources; Locale.setDefault also changes the default for the whole process.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_add_student);
        activity = this;

        // init View
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView studentNameTxt = toolbar.findViewById(R.id.studentNameTxt);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was installed; setDisplayHomeAsUpEnabled
        // shows the arrow that onOptionsItemSelected handles.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);


        schoolList = new ArrayList<>();
        citesList = new ArrayList<>();
        licsList = new ArrayList<>();

        schoolsArrayList = new ArrayList<>();
        citesArrayList = new ArrayList<>();
        licArrayList = new ArrayList<>();

        nameStudentEdit = findViewById(R.id.nameStudentEdit);
        IdStudentEdit = findViewById(R.id.IdStudentEdit);
        addStudentBtn = findViewById(R.id.addStudentBtn);
        mobileStudentEdit = findViewById(R.id.mobileStudentEdit);
        citySpinner = findViewById(R.id.citySpinner);
        licTypeSpinner = findViewById(R.id.licTypeSpinner);
        radioGroupGender = findViewById(R.id.radioGroupGender);
        radioGroupExamType = findViewById(R.id.radioGroupExamType);

        searchCustome =  findViewById(R.id.searchCustome);
        searchCustome.setTitle("اختر المدرسة");
        searchCustome.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.male :
                        System.out.println("Log male");
                        // gender stays "" until a button is checked; the submit check reads the
                        // group's checked id, not this string.
                        gender = "male";
                        break;
                    case R.id.female :
                        System.out.println("Log female");
                        gender = "female";
                        break;
                }
            }
        });

        radioGroupExamType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.normal :
                        System.out.println("Log normal");
                        examType = "normal";
                        break;
                    case R.id.oral :
                        System.out.println("Log oral");
                        examType = "oral";
                        break;
                }
            }
        });


        // Each picker list is built the same way: a placeholder with id "0", then every Realm row,
        // then the titles copied into the string list the adapter shows. With 3 licenses in Realm,
        // licArrayList and licsList both get 4 entries, and the real licenses sit at positions 1
        // to 3.
        RealmResults<Licenses> realmLics = db.where(Licenses.class).findAll();
        Licenses lics = new Licenses();
        lics.id = "0";
        lics.title = "اختر نوع الرخصة";
        licArrayList.add(lics);
        for (int i = 0; i < realmLics.size(); i++)
            licArrayList.add(realmLics.get(i));
        for (int i = 0; i < licArrayList.size(); i++)
            licsList.add(licArrayList.get(i).title);
        CustomSpinnerAdapter licAdapter = new CustomSpinnerAdapter(this,licsList);
        licTypeSpinner.setAdapter(licAdapter);

        RealmResults<Cities> realmCit = db.where(Cities.class).findAll();
        Cities cit = new Cities();
        cit.id = "0";
        cit.title = "اختر المحافظة";
        citesArrayList.add(cit);
        for (int i = 0; i < realmCit.size(); i++)
            citesArrayList.add(realmCit.get(i));
        for (int i = 0; i < citesArrayList.size(); i++)
            citesList.add(citesArrayList.get(i).title);
        CustomSpinnerAdapter citAdapter = new CustomSpinnerAdapter(AddStudentActivity.this,citesList);
        citySpinner.setAdapter(citAdapter);

        RealmResults<Schools> realmSchools = db.where(Schools.class).findAll();
        Schools schools = new Schools();
        schools.id = "0";
        schools.title = "اختر المدرسة";
        schoolsArrayList.add(schools);
        for (int i = 0; i < realmSchools.size(); i++) {
            schoolsArrayList.add(realmSchools.get(i));
        }
        for (int i = 0; i < schoolsArrayList.size(); i++) {
            schoolList.add(schoolsArrayList.get(i).title);
        }


        // spinner for schools
        ArrayAdapter<String> schoolsAdapter = new ArrayAdapter<>(AddStudentActivity.this,
                android.R.layout.simple_spinner_dropdown_item,schoolList);
        // The searchable school picker gets a plain ArrayAdapter over schoolList, while the city
        // and license spinners use CustomSpinnerAdapter.
        searchCustome.setAdapter(schoolsAdapter);


        addStudentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception while reading the form or starting the request, for example from
                // an out-of-range position, lands in the catch and shows a generic failure toast.
                try {
                    String name = nameStudentEdit.getText().toString();
                    String mobile = mobileStudentEdit.getText().toString();
                    String id = IdStudentEdit.getText().toString();

                    int schoolPosition = searchCustome.getSelectedItemPosition();

                    String idSchool = schoolsArrayList.get(schoolPosition).id;

                    int cityPosition = citySpinner.getSelectedItemPosition();
                    int licensePosition = licTypeSpinner.getSelectedItemPosition();

                    System.out.println("Log cityPosition "+cityPosition);
                    System.out.println("Log licensePosition "+licensePosition);

                    // Positions map straight into the model lists because both lists share the
                    // placeholder at index 0, so position 2 in citySpinner gives
                    // citesArrayList.get(2).id.
                    String idCity = citesArrayList.get(cityPosition).id;
                    String idLicense = licArrayList.get(licensePosition).id;

                    System.out.println("Log schoolPosition "+schoolPosition);
                    System.out.println("Log idSchool "+idSchool);
                    System.out.println("Log idCity "+idCity);
                    System.out.println("Log idLicense "+idLicense);

                    // The checks run in this order and stop at the first failure: name, mobile,
                    // id, id length, city, license, gender, exam type. Only one toast shows per
                    // tap.
                    if(name.equals("")){
                        Toast.makeText(getApplicationContext(), "ادخل اسم الطالب", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(mobile.equals("")){
                        Toast.makeText(getApplicationContext(), "ادخل رقم الجوال", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(id.equals("")){
                        Toast.makeText(getApplicationContext(), "ادخل رقم هوية الطالب", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The id must be exactly 9 characters, so "12345678" (8) and "1234567890" (10)
                    // are both rejected; the characters themselves are not checked here.
                    if(id.length() != 9){
                        Toast.makeText(getApplicationContext(), "يرجى كتابة رقم الهوية بشكل صحيح", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Position 0 is the placeholder, so any value below 1 means no city was
                    // chosen; the license check below follows the same rule.
                    if(cityPosition < 1){
                        Toast.makeText(getApplicationContext(), "يرجى اختيار المحافظة", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(licensePosition < 1){
                        Toast.makeText(getApplicationContext(), "يرجى اختيار نوع الرخصة", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(radioGroupGender.getCheckedRadioButtonId() == -1){
                        GlobalData.Toast(getApplicationContext(), "الرجاء اختيار الجنس");
                        return;
                    }

                    if(radioGroupExamType.getCheckedRadioButtonId() == -1){
                        GlobalData.Toast(getApplicationContext(), "الرجاء اختيار نوع التدريب");
                        return;
                    }
                    new DataFetch(activity, new DataFetchCallback() {
                        @Override
                        public void Result(Object data, String method, boolean status) {
                            // On success the server message is shown and the activity finishes. On
                            // failure the activity stays open and shows the server message when
                            // data is present, or a connection toast when data is null.
                            if (status) {
                                GlobleStudent globleStudent = (GlobleStudent) data;
                                GlobalData.Toast(activity,globleStudent.msg);
                                finish();
                            }
                            else {
                                if(data != null){
                                    GlobleStudent globleStudent = (GlobleStudent) data;
                                    GlobalData.Toast(activity,globleStudent.msg);
                                }
                                else {
                                    GlobalData.Toast(activity,"الرجاء التأكد من الإتصال بالإنترنت");
                                }
                            }
                        }
                    }).Register(name,id,mobile,idCity,idLicense,examType,gender,
                            GlobalData.MY_User.data.user.school_id,GlobalData.MY_User.data.user.id,GlobalData.MY_User.data.user.accesstoken);


                } catch (Exception e){
                    Toast.makeText(getApplicationContext(), "لم يتم تسجيل الطالب", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it closes the screen, and the
        // call still falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance taken in the field initializer, after super.onDestroy has run.
        db.close();
    }
}
