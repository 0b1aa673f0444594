/*
 * onCreate adds the fragment only on first creation, because after a recreation the fragment
 * manager restores it. For an attendance launch, onStart finds the fragment's pager and waits for
 * an adapter to be set before switching page. It waits because setCurrentItem has no effect while
 * the pager has no adapter.
 */
package com.dalbenia.kbschool.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.NotificationsFragment;

/**
 * Opened from a General or Attendance push notification (ProfileActivity): shows
 * NotificationsFragment; with the extra attendance=1 the Attendance tab is selected once the
 * notifications have loaded.
 */
public class NotificationsActivity extends AppCompatActivity {

    /**
     * Set when the listener is armed, so later onStart calls, such as on returning from another
     * screen, do not switch tabs again.
     */
    private boolean attendanceShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Notifications");
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_navigation, new NotificationsFragment()).commit();
        }
    }

    /** The fragment's views exist from onStart on. */
    @Override
    protected void onStart() {
        super.onStart();
        if (getIntent().getIntExtra("attendance", 0) == 1 && !attendanceShown) {
            attendanceShown = true;
            final ViewPager pager = (ViewPager) findViewById(R.id.pager);
            pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
                @Override
                public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                    // The listener removes itself, so later adapter changes such as a reload leave
                    // the user's chosen tab alone.
                    pager.removeOnAdapterChangeListener(this);
                    // Posting defers the switch until the pager has finished taking the new
                    // adapter.
                    pager.post(new Runnable() {
                        @Override
                        public void run() {
                            // Page 1 is the second tab.
                            pager.setCurrentItem(1);
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
