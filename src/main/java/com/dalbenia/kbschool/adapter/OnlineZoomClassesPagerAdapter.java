/*
 * Supplies the fragment for each online class tab. Position 1 gets a new previous-classes
 * fragment, and every other position, including 0, gets a new scheduled-classes fragment built
 * with the SDK key and secret. The tab count is whatever the caller passed in.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.PreviousOnlineZoomClassesFragment;
import com.dalbenia.kbschool.fragment.ScheduledOnlineZoomClassesFragment;

public class OnlineZoomClassesPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    private String sdkKey = "";
    private String sdkSecret = "";

    public OnlineZoomClassesPagerAdapter(FragmentManager fm, int NumbOfTabsumb, String sdkKey, String sdkSecret) {
        super(fm);
        this.NumbOfTabs = NumbOfTabsumb;
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a fresh fragment on each call, so no fragment instance is shared between tabs.
        return (position == 1 ? new PreviousOnlineZoomClassesFragment() : new ScheduledOnlineZoomClassesFragment(sdkKey, sdkSecret));
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
