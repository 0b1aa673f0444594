/*
 * Test activity that shows, in a single frame, whatever fragment was last passed to host(). The
 * fragment travels through the static field because Robolectric constructs the activity itself,
 * and tests read the same field back to reach the fragment's view.
 */
package com.dalbenia.kbschool.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;

import org.robolectric.Robolectric;

/** Hosts one fragment for a test, with the search item that the app's menu holds. */
public class FragmentHost extends AppCompatActivity {
    /**
     * Shared by all tests and replaced by each host() call; onCreate reads it, so it must be set
     * before the activity is built.
     */
    public static Fragment fragment;

    public static FragmentHost host(Fragment shown) {
        fragment = shown;
        return Robolectric.buildActivity(FragmentHost.class).setup().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.pager);
        setContentView(frame);
        // commitNow attaches the fragment synchronously, so its view exists when host() returns.
        getSupportFragmentManager().beginTransaction().add(R.id.pager, fragment).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.action_search, Menu.NONE, "Search").setActionView(new SearchView(this));
        return true;
    }
}
