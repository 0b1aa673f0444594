/*
 * Hosts a two-tab health screen labelled "Health Details" and "Health History", with a ViewPager
 * whose pages come from HealthViewPagerAdapter. After the activity is created it builds the tabs,
 * hands the tab count to the pager adapter, and links tab selection and page swipes in both
 * directions. It hides the host menu's search item and logs a page event to Firebase Analytics on
 * each resume.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.HealthViewPagerAdapter;

public class HealthTabsFragment extends Fragment {
    private Activity activity;
    Context context;

    /**
     * This field is static, so every instance shares it, and each call to initializations
     * reassigns it.
     */
    public static SharedPreferences mSharedPref = null;
    SharedPreferences.Editor mEditor;

    public HealthTabsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain the tabs and pager views that initializations looks up.
        View rootView = inflater.inflate(R.layout.activity_maintabs_new,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        // initializations calls getView, so it can only run after onCreateView has returned the
        // layout.
        initializations();
    }

    private void initializations() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Health Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Health History"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        final ViewPager viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // The pager uses this fragment's child fragment manager, so its pages are owned by this
        // fragment.
        final HealthViewPagerAdapter adapter = new HealthViewPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);


        // A swipe in the pager updates the selected tab. Together with the tab listener below,
        // this keeps the tabs and pages in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the page with the same index, so tab 0 goes to
                // page 0 and tab 1 to page 1.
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

        SharedPreferences mSharedpreference = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mSharedpreference.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);

        FirebaseAnalytics mFireBaseAnalytis = FirebaseAnalytics.getInstance(activity);
        mFireBaseAnalytis.logEvent("PAGE_HEALTH", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Calling setHasOptionsMenu before the options menu is built makes sure
        // onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The host menu must already contain action_search, because findItem's result is used
        // directly; the item is hidden only while this fragment's menu is in use.
        menu.findItem(R.id.action_search).setVisible(false);
    }

}
