/*
 * Supplies the pages of the exam analysis screen: position 0 is a new
 * MonthWiseExamsAnalysisFragment and any other position a new
 * MonthSubjectWiseExamsAnalysisFragment.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.MonthSubjectWiseExamsAnalysisFragment;
import com.dalbenia.kbschool.fragment.MonthWiseExamsAnalysisFragment;

public class ExamAnalysisPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * The array length sets the page count, and each index is the title of the same page, so two
     * titles give one month-wise page and one subject-wise page.
     */
    CharSequence Titles[];
    public ExamAnalysisPagerAdapter(FragmentManager fm, CharSequence mTitles[]) {
        super(fm);
        this.Titles = mTitles;

    }

    @Override
    public Fragment getItem(int position) {


        if (position==0){
            MonthWiseExamsAnalysisFragment monthWiseExamsAnalysisFragment = new MonthWiseExamsAnalysisFragment();
            return monthWiseExamsAnalysisFragment;
        }else {
            MonthSubjectWiseExamsAnalysisFragment monthSubjectWiseExamsAnalysisFragment = new MonthSubjectWiseExamsAnalysisFragment();
            return monthSubjectWiseExamsAnalysisFragment;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Titles[position];
    }


    @Override
    public int getCount() {
        return Titles.length;
    }

}
