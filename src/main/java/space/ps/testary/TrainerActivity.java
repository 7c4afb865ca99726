/*
 * Lists the titles of all Training objects in Realm under a toolbar showing
 * GlobalData.Student_Name. Tapping a row puts the matching Training into GlobalData before
 * starting TrainingConfrimActivity, so that screen finds the choice already set.
 */
package space.ps.testary;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The trainings stored in Realm, by title. Picking one sets GlobalData.MY_Training and starts the
 * lesson with it for GlobalData.student_id.
 */
public class TrainerActivity extends AppCompatActivity {

    /**
     * Opened when the activity object is created; the RealmResults, and the Training handed to
     * GlobalData, come from this instance.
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
        setContentView(R.layout.activity_trainer);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView studentNameTxt = (TextView) toolbar.findViewById(R.id.studentNameTxt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        studentNameTxt.setText("الطالب/" + GlobalData.Student_Name);

        // Kept final so the click listener can map a row position back to a Training. Titles are
        // copied in the same order, so list position i is trainings.get(i).
        final RealmResults<Training> trainings = db.where(Training.class).findAll();
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < trainings.size(); i++) {
            titles.add(trainings.get(i).title);
        }
        ListView trainingLV = (ListView) findViewById(R.id.trainingLV);
        trainingLV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        trainingLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before startActivity, so the next screen finds the choice in GlobalData.
                GlobalData.MY_Training = trainings.get(position);
                startActivity(new Intent(view.getContext(), TrainingConfrimActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes and returns to the previous screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
