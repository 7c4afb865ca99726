/*
 * Switches to the Arabic locale, puts the student's name from GlobalData into the toolbar next to
 * an up arrow, and pages between ResultFragment and MistakesFragment. The up arrow only finishes
 * the activity.
 */
package space.ps.testary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.Locale;

/**
 * A rated student's results: every answer on the first page, the mistakes on the second.
 * GlobalData.Question_Result_List and student_id must be set before it opens.
 */
public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Done before setContentView, so the inflated layout uses the Arabic configuration.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_result);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The name view lives inside the custom toolbar layout, so it is looked up from the
        // toolbar rather than the activity.
        TextView studentNameTxt = (TextView) toolbar.findViewById(R.id.studentNameTxt);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        studentNameTxt.setText("الطالب/" + GlobalData.Student_Name);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(),
                new Fragment[]{new ResultFragment(), new MistakesFragment()},
                new String[]{"النتيجة", "الأخطاء"}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled above; finishing returns to the screen that
        // started this one, and the super call still runs for other items.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
