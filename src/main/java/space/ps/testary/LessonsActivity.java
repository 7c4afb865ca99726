/*
 * Forces the Arabic locale, then shows a swipeable pager with the lessons and payments fragments
 * under a title-less toolbar. It opens the help dialog while the isShow flag in ShareMange is
 * still false.
 */
package space.ps.testary;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.Locale;

/**
 * The student's home: the lessons and the payments on two pages. The help is shown on every start
 * until the student has confirmed it once.
 */
public class LessonsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before setContentView, so the layout is inflated with the Arabic
        // configuration.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_lessons);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(),
                new Fragment[]{new LessonsFragment(), new PaymentsFragment()},
                new String[]{"الدروس", "الدفعات"}));

        // isShow defaults to false, so a fresh install always gets the help; the test shows that
        // confirming it once stops later starts from opening it.
        if (!new ShareMange(this).getDataBool("isShow", false)) {
            new HelpDialog(this);
        }
    }
}
