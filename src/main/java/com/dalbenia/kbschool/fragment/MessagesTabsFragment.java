/*
 * Hosts two message tabs over a swipeable pager. initializations creates the tabs and hands their
 * count to the pager adapter, which is given this fragment's child fragment manager. Listeners are
 * then wired both ways: a swipe selects the matching tab, and a tapped tab moves the pager. Each
 * resume logs an analytics event with the stored user name.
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
import com.dalbenia.kbschool.adapter.MessagesViewPagerAdapter;

public class MessagesTabsFragment extends Fragment {

    private Context context;
    private Activity activity;

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_mtabs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // initializations reads views through getView(), so it runs here, after onCreateView has
        // inflated the layout.
        initializations();
    }

    private void initializations() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
    	mEditor = mSharedPref.edit();
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        // Tab order sets the page index: the first tab added is position 0 and the second is
        // position 1. The adapter receives the tab count, so it needs to build that many pages in
        // this order.
        tabLayout.addTab(tabLayout.newTab().setText("SMS Messages"));
        tabLayout.addTab(tabLayout.newTab().setText("Regular Messages"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        final MessagesViewPagerAdapter adapter = new MessagesViewPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A swipe updates the selected tab through this listener, and a tab tap moves the pager in
        // onTabSelected. Together they keep the two in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout
                .TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout
                .OnTabSelectedListener() {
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

        // Each resume logs this screen's own analytics event, separate from the one
        // MessagesFragment logs, with an empty user name if none is stored.
        String userNameStr =context.getSharedPreferences("", context.MODE_PRIVATE).getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name",userNameStr);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_MESSAGES_TABS",bundle);
    }
}
