/*
 * Supplies the attendance tabs for a ViewPager: position 0 builds a PeriodWiseAttendanceFrament
 * and any other position a ConsolidatedAttendanceFragment, with no arguments. The page count is
 * whatever the constructor's behavior argument holds.
 */
package com.dalbenia.kbschool.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.ConsolidatedAttendanceFragment;
import com.dalbenia.kbschool.fragment.PeriodWiseAttendanceFrament;

public class AttendanceViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public AttendanceViewPagerAdapter(@NonNull FragmentManager fm
            , int behavior) {
        super(fm);
        // The behavior argument becomes the page count rather than being passed to the superclass.
        this.NumbOfTabs = behavior;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        if (position==0) {
            return new PeriodWiseAttendanceFrament();
        }else{
            return new ConsolidatedAttendanceFragment();
        }

    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
