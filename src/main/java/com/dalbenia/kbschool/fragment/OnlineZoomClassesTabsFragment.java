/*
 * Hosts the online class screens as two swipeable tabs, one for upcoming classes and one for
 * previous or expired classes. It restores the Zoom key pair from its arguments and builds a pager
 * adapter with the tab count and that pair. It keeps tab taps and pager swipes in step, and it
 * logs a page view with the stored user name on each resume.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineZoomClassesPagerAdapter;

public class OnlineZoomClassesTabsFragment extends Fragment {

    private static final String TAG = OnlineZoomClassesTabsFragment.class.getCanonicalName();

    private Activity activity;
    private Context context;

    /**
     * Empty until set by the constructor or read back from the arguments, and passed on to the
     * pager adapter.
     */
    private String sdkKey = "", sdkSecret = "";

    public OnlineZoomClassesTabsFragment() {
    }

    /**
     * The key pair comes in through the constructor, which also keeps it in the arguments, so a
     * fragment rebuilt by the system gets it back.
     */
    public OnlineZoomClassesTabsFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        Bundle args = new Bundle();
        args.putString("sdkKey", sdkKey);
        args.putString("sdkSecret", sdkSecret);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_maintabs_new, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment built with the empty constructor has no arguments and keeps the empty
        // strings.
        if (getArguments() != null) {
            sdkKey = getArguments().getString("sdkKey");
            sdkSecret = getArguments().getString("sdkSecret");
        }

        activity = getActivity();
        context = activity.getApplicationContext();

        initializations();
    }

    private void initializations() {
        context.getSharedPreferences("", Context.MODE_PRIVATE);

        TabLayout tabLayout = getView().findViewById(R.id.tabs);

        tabLayout.addTab(tabLayout.newTab().setText("Upcoming Classes"));
        tabLayout.addTab(tabLayout.newTab().setText("Previous/Expired Classes"));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        final ViewPager viewPager = getView().findViewById(R.id.pager);
        // The adapter is given the tab count, two here, together with the key pair.
        final OnlineZoomClassesPagerAdapter adapter = new OnlineZoomClassesPagerAdapter(getChildFragmentManager(),
                tabLayout.getTabCount(), sdkKey, sdkSecret);
        viewPager.setAdapter(adapter);
        // Swipes move the selected tab through this listener, while the tab listener below moves
        // the pager on taps; together they keep the tabs and the pager in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);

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
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey",
                "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        // The page view event is logged on every resume, not only the first.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_ZOOM_TABS", bundle);
    }
}
