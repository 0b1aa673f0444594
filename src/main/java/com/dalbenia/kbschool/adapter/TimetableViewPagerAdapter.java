/*
 * Feeds a view pager with one DayFragment per timetable day, and each tab is titled with that
 * day's weekday name. Fragments are built on demand from the day list, and the state-saving base
 * class may destroy off-screen pages and recreate them later through getItem.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.DayFragment;
import com.dalbenia.kbschool.model.TimeTableDayModelClass;

import java.util.ArrayList;

public class TimetableViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<TimeTableDayModelClass> days;

    public TimetableViewPagerAdapter(FragmentManager fm, ArrayList<TimeTableDayModelClass> days) {
        super(fm);
        this.days = days;
    }

    @Override
    public Fragment getItem(int i) {
        // A fresh fragment is built from the day at index i each time the pager asks for that
        // page.
        return new DayFragment(days.get(i));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return days == null ? 0 : days.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        TimeTableDayModelClass attModel = days.get(position);
        return attModel.getWeekDayName();
    }
}
