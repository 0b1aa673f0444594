/*
 * Pages a ViewPager through item categories, one page per entry in catWiseItemList. Each page is a
 * SchoolStoreIndividualItemsFragment built around that entry's model.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.SchoolStoreIndividualItemsFragment;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemsCatsModelClass;

import java.util.ArrayList;

public class SchoolStoreIndividualItemCatsViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList = new ArrayList<SchoolStoreIndividualItemsCatsModelClass>();

	public SchoolStoreIndividualItemCatsViewPagerAdapter(FragmentManager fm, ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList) {
		super(fm);
        this.catWiseItemList = catWiseItemList;
	}

	@Override
	public Fragment getItem(int position) {
        // A new fragment is built only when the pager asks for one, so the page at position 2
        // receives catWiseItemList.get(2).
        return new SchoolStoreIndividualItemsFragment(catWiseItemList.get(position));
	}

	@Override
	public int getCount() {
		return catWiseItemList.size();
	}
}
