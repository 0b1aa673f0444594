/*
 * onCreate installs an anonymous pager adapter whose page count and tab labels both come from the
 * titles array, then links the TabLayout to the pager. getItem maps any position other than 0 to
 * the question fragment, so a new title also needs its own case there.
 */
package com.dalbenia.kbschool.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.QuestionResultFragment;
import com.dalbenia.kbschool.fragment.SubjectResultFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The result of one objective exam in two tabs: marks by subject, and answers by question. Its
 * fragments read ExaminationID, ExamName, Date and TypeId from this activity's intent.
 */
public class ObjectiveDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_tabs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("ExamName"));

        final String[] titles = {"Subject Result", "Question Result"};
        ViewPager pager = findViewById(R.id.pager);
        // The state adapter may destroy off-screen fragments and call getItem again later, so each
        // call must return a new instance.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new SubjectResultFragment() : new QuestionResultFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        // The tabs take their labels from getPageTitle and stay in step with swipes in both
        // directions.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
