/*
 * Supplies a new fragment for each tab page: PersonalFragment for position 0 and ParentFragment
 * for every other position, with the page count set by the caller.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.ParentFragment;
import com.dalbenia.kbschool.fragment.PersonalFragment;

/**
 * The pages of ProfileTabsActivity: tab 0 "Personal Details", tab 1 "Parent Details".
 */
public class ProfileViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Set by the caller; a count above 2 repeats ParentFragment on the extra pages.
     */
    private int tabCount;

    public ProfileViewPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new PersonalFragment();
        }
        return new ParentFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
