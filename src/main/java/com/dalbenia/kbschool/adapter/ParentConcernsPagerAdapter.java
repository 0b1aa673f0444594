/*
 * Supplies one pager page per concern status, creating a StatusWiseParentConcernsFragment for each
 * status id; as a FragmentStatePagerAdapter it lets off-screen pages be destroyed with their state
 * saved.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.StatusWiseParentConcernsFragment;
import com.dalbenia.kbschool.model.ParentConcernStatusModelClass;

import java.util.ArrayList;

public class ParentConcernsPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<ParentConcernStatusModelClass> concernStatus = new ArrayList<>();

    public ParentConcernsPagerAdapter(FragmentManager fragmentManager, ArrayList<ParentConcernStatusModelClass> concernStatus) {
        super(fragmentManager);
        this.concernStatus = concernStatus;

    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built each time the pager asks, so page 2 gets the third status's id.
        return new StatusWiseParentConcernsFragment(concernStatus.get(i).getStatusId());
    }

    @Override
    public int getCount() {
        return concernStatus.size();
    }

}
