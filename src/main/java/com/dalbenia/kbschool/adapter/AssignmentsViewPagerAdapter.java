/*
 * Supplies the assignment tabs for a ViewPager: position 0 builds an OnlineAssignmentsFragment and
 * any other position an AssignmentsFragment. Both receive the academic year id in their arguments
 * under "academic_year_id", and the page count is the constructor's behavior argument.
 */
package com.dalbenia.kbschool.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.AssignmentsFragment;
import com.dalbenia.kbschool.fragment.OnlineAssignmentsFragment;

public class AssignmentsViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    int mAcademicyearId;
    public AssignmentsViewPagerAdapter(@NonNull FragmentManager fm
            , int behavior,int academicYearId) {
        super(fm);
        this.mAcademicyearId = academicYearId;
        // The behavior argument is used as the page count and is not passed to the superclass,
        // which is built with the one-argument constructor.
        this.NumbOfTabs = behavior;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment with its own bundle, so no two fragments share their
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putInt("academic_year_id",mAcademicyearId);
        if (position==0) {
            OnlineAssignmentsFragment fragment = new OnlineAssignmentsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }else{
            AssignmentsFragment fragment = new AssignmentsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
