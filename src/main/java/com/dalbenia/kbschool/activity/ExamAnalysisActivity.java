package com.dalbenia.kbschool.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ExamAnalysisPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * One month's exam analysis in two tabs: marks of every exam of the month, and marks of one
 * subject across the month's exams. Its fragments read the month, year, exam type and type id
 * from this activity's intent (ExamMonthsAdapter's extras).
 */
public class ExamAnalysisActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_tabs);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("MonthName") + " Analysis");

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ExamAnalysisPagerAdapter(getSupportFragmentManager(),
                new CharSequence[]{"Month Wise", "Subject Wise"}));
        TabLayout tabs = findViewById(R.id.tabs);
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
