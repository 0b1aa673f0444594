/*
 * Hosts the gate pass screens as three fixed tabs over a ViewPager and offers a menu action to
 * request a new pass. init loads the student enrollment id, academic year id and theme id from
 * shared preferences, keeping the field defaults when a key is missing. It then builds the tabs
 * and hands their count to GatePassViewPagerAdapter. Two listeners keep the pager and tab strip in
 * step: swiping a page selects its tab and tapping a tab moves the pager.
 */
package com.dalbenia.kbschool.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.GatePassViewPagerAdapter;
import com.dalbenia.kbschool.interfaces.GatePassListener;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;

public class GatePassTabbedActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares them; each init call reassigns both.
     */
    static SharedPreferences mSharedPref;
    static SharedPreferences.Editor mEditor;

    TransparentProgressDialog mProgressbar;
    /**
     * These defaults of "0", "0" and 1 survive only when the matching preference key is absent.
     */
    String mStudentEnrollmentIDStr = "0";
    String mAcademicYearIDStr = "0";
    private int themeId = 1;

    RecyclerView mGatePassRv;
    TextView mNoDataTv;

    GatePassListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass_tabbed);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Gate Pass");

        init();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home closes this screen. The request action, which comes from the menu inflated in
        // onCreateOptionsMenu, opens RequestNewGatePassActivity with the "multiple_dates" extra
        // set to true. Both cases still fall through to the superclass.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_request_new) {
            Intent intent = new Intent(getApplicationContext(), RequestNewGatePassActivity.class);
            intent.putExtra("multiple_dates",true);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mSharedPref = getApplicationContext()
                .getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        mStudentEnrollmentIDStr = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentIDStr);
        mAcademicYearIDStr = mSharedPref.getString("academicyearIdKey", mAcademicYearIDStr);
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tab order fixes page positions: the first tab added is position 0, so reordering these
        // lines changes which label sits over which page.
        tabLayout.addTab(tabLayout.newTab().setText("PreApproved"));
        tabLayout.addTab(tabLayout.newTab().setText("Pending"));
        tabLayout.addTab(tabLayout.newTab().setText("History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter receives the tab count, three here, read only after all tabs are added.
        final GatePassViewPagerAdapter adapter = new GatePassViewPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_gatepass, menu);

        return super.onCreateOptionsMenu(menu);
    }
}
