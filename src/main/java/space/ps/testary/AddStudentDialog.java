/*
 * Adds a student to the local database rather than the server. The constructor loads schools from
 * Realm into a list headed by a placeholder with id "0" and binds that list to both a plain
 * spinner and a searchable spinner; on submit, only the plain spinner's position is used. After it
 * checks the name, a 9-character id and a chosen school, it looks up the id in the student table.
 * If no row is found it inserts one, dismisses the dialog and recreates the host activity.
 * Constructing the dialog also shows it.
 */
package space.ps.testary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.toptoche.searchablespinnerlibrary.SearchableListDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class AddStudentDialog extends Dialog{

    private EditText nameStudentEdit;
    private EditText IdStudentEdit;
    private Spinner schoolSpinner;
    private Button addStudentBtn;

    ArrayList<String> schoolList;
    ArrayList<Schools> schoolsArrayList;

    DataBaseManager manager;
    /**
     * The activity that is recreated after a successful insert.
     */
    Activity activity;

    private SearchableSpinner searchCustome;

    public AddStudentDialog(Context context, Activity activity1) {
        super(context);

        //initialize
        activity = activity1;

        setTitle("اجراء");
        setCancelable(true);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_student);

        schoolList = new ArrayList<>();
        schoolsArrayList = new ArrayList<>();

        nameStudentEdit = findViewById(R.id.nameStudentEdit);
        IdStudentEdit = findViewById(R.id.IdStudentEdit);
        addStudentBtn = findViewById(R.id.addStudentBtn);
        schoolSpinner = findViewById(R.id.schoolSpinner);

        searchCustome = (SearchableSpinner) findViewById(R.id.searchCustome);
        searchCustome.setTitle("اختر المدرسة");
        searchCustome.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The search listener only logs the typed text.
        searchCustome.setOnSearchTextChangedListener(new SearchableListDialog.OnSearchTextChanged() {
            @Override
            public void onSearchTextChanged(String strText) {
                System.out.println("Log  "+strText);
            }
        });

        Realm db = Realm.getDefaultInstance();
        // Rows from this query are added to schoolsArrayList after the placeholder at index 0, and
        // their titles are copied into schoolList in the same order.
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

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(context,schoolList);

        schoolSpinner.setAdapter(adapter);

        ArrayAdapter<String> schoolsAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item,schoolList);
        searchCustome.setAdapter(schoolsAdapter);

        // The selected item is read once, right after the adapter is set, and is only logged.
        final String s= searchCustome.getSelectedItem().toString();
        System.out.println("Log  s "+s);

        addStudentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameStudentEdit.getText().toString();

                try {
                    String id = IdStudentEdit.getText().toString();
                    // A position in schoolSpinner indexes schoolsArrayList directly, since both
                    // follow the order of schoolList; position 0 is the placeholder, which the
                    // check below rejects.
                    int schoolPosition = schoolSpinner.getSelectedItemPosition();
                    String idSchool = schoolsArrayList.get(schoolPosition).id;

                    System.out.println("Log schoolPosition "+schoolPosition);
                    System.out.println("Log idSchool "+idSchool);

                    if(name.equals("")){
                        Toast.makeText(context, "ادخل اسم الطالب", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    System.out.println("Log id length "+id.length());
                    if(id.equals("")){
                        Toast.makeText(context, "ادخل رقم هوية الطالب", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The id must be exactly 9 characters, so "123456789" passes and "12345678"
                    // fails.
                    if(id.length() != 9){
                        Toast.makeText(context, "يرجى كتابة رقم الهوية بشكل صحيح", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(schoolPosition < 1){
                        Toast.makeText(context, "يرجى اختيار المدرسة", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // single quotes are doubled so user input stays inside the SQL string literals
                    String safeId = id.replace("'", "''");
                    String safeName = name.replace("'", "''");

                    manager = DataBaseManager.instance();
                    // Any existing row with this id blocks the insert, which keeps one row per id;
                    // the lookup and the insert run as separate statements.
                    String isExist = "SELECT * FROM student WHERE id ='"+safeId+"'";
                    Cursor cursor = manager.select(isExist);

                    // When the query returns no rows, the student is inserted and the dialog
                    // closes. Otherwise a toast reports that the id already exists and the dialog
                    // stays open.
                    if(cursor.getCount() <= 0){
                        String insertStudent = "INSERT INTO student (id,name,school_id) VALUES ('"+safeId+"', '"+safeName+"' , '"+idSchool+"')";
                        manager.sqlCommand(insertStudent);
                        AddStudentDialog.this.dismiss();
                        // recreate() restarts the host activity, which runs its onCreate again.
                        activity.recreate();
                    }else {
                        Toast.makeText(context, "رقم الهوية موجود مسبقاً", Toast.LENGTH_SHORT).show();
                    }
                    cursor.close();

                } catch (Exception e){
                    // Any exception from reading the form or from the database calls ends here
                    // with a generic toast, and the dialog stays open.
                    Toast.makeText(context, "لم يتم حفظ الطالب", Toast.LENGTH_SHORT).show();
                }



            }
        });

        AddStudentDialog.this.show();
    }
}
