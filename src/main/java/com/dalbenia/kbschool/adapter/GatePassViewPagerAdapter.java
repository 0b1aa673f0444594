/*
 * Supplies the gate-pass tabs to a view pager: position 0 shows pre-approved passes, 1 pending
 * passes, and any other position previous passes. The tab count comes from the caller, so a count
 * above three repeats the previous-passes tab.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.PendingGatePassFragment;
import com.dalbenia.kbschool.fragment.PreApprovedGatePassFragment;
import com.dalbenia.kbschool.fragment.PreviousGatePassesFragment;

public class GatePassViewPagerAdapter extends FragmentStatePagerAdapter {
    int NumbOfTabs;

    public GatePassViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {
        super(fm);
        this.NumbOfTabs = NumbOfTabs;
    }

    /**
     * Each call builds a fresh fragment; FragmentStatePagerAdapter saves and restores fragment
     * state itself.
     */
    @Override
    public Fragment getItem(int position) {

        // Returning the current tabs
        if (position == 0) {
            return new PreApprovedGatePassFragment();
        } else if (position == 1) {
            return new PendingGatePassFragment();
        } else {
            return new PreviousGatePassesFragment();
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
