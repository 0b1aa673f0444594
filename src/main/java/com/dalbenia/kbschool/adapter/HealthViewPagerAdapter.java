/*
 * Supplies the pages of a health tab pager: the first page is a details fragment and every later
 * page is a history fragment. The page count is whatever the constructor was given.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.HealthDetailsFragment;
import com.dalbenia.kbschool.fragment.HealthHistoryFragment;

public class HealthViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public HealthViewPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.NumbOfTabs = NumOfTabs;
    }

    /**
     * Any position other than 0 yields a new HealthHistoryFragment. With a count of 3, positions 1
     * and 2 would both be history pages.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                HealthDetailsFragment healthDetailsFragment = new HealthDetailsFragment();
                return healthDetailsFragment;
            default:
                HealthHistoryFragment healthHistoryFragment = new HealthHistoryFragment();
                return healthHistoryFragment;
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
