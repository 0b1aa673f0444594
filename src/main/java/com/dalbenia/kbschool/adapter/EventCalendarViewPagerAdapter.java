/*
 * Supplies the pages of a tabbed event calendar: position 0 gets a new EventCalenderFragment and
 * every other position a new HolidaysCalenderFragment. The page count is whatever tab count the
 * caller passes, so a count of 3 would show two holiday pages.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.EventCalenderFragment;
import com.dalbenia.kbschool.fragment.HolidaysCalenderFragment;

public class EventCalendarViewPagerAdapter extends FragmentStatePagerAdapter {

	int NumbOfTabs;

	public EventCalendarViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {
		super(fm);
		this.NumbOfTabs = NumbOfTabs;

	}

	@Override
	public Fragment getItem(int position) {

		if (position == 0) {
			EventCalenderFragment eventCalenderFragment = new EventCalenderFragment();
			return eventCalenderFragment;
		} else {
			HolidaysCalenderFragment holidaysCalenderFragment = new HolidaysCalenderFragment();
			return holidaysCalenderFragment;
		}
	}

	@Override
	public int getCount() {
		return NumbOfTabs;
	}

}
