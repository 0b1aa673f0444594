/*
 * Supplies two kinds of page for an account pager: position 0 shows the deposit list and every
 * other position shows the transaction list. Both lists are given to the constructor and passed on
 * to each newly created fragment. The page count comes from the constructor.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.ImpressAccountDepositsFragment;
import com.dalbenia.kbschool.fragment.ImpressAccountTransactionsFragment;
import com.dalbenia.kbschool.model.DepositsModelClass;
import com.dalbenia.kbschool.model.TransactionsModelClass;

import java.util.ArrayList;

public class ImpressAccountPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;
    ArrayList<DepositsModelClass> depositList = new ArrayList<>();
    ArrayList<TransactionsModelClass> transactionList = new ArrayList<>();

    public ImpressAccountPagerAdapter(FragmentManager fragmentManager, int NumbOfTabsumb, ArrayList<DepositsModelClass> depositsList, ArrayList<TransactionsModelClass> transactionsList) {
        super(fragmentManager);
        this.NumbOfTabs = NumbOfTabsumb;
        this.depositList = depositsList;
        this.transactionList = transactionsList;
    }

    /**
     * A new fragment is built with the stored list each time the pager asks for a page. Both
     * fragments therefore see the same list objects this adapter was given.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                ImpressAccountDepositsFragment impressAccountDepositsFragment = new ImpressAccountDepositsFragment(depositList);
                return impressAccountDepositsFragment;
            default:
                ImpressAccountTransactionsFragment impressAccountTransactionsFragment = new ImpressAccountTransactionsFragment(transactionList);
                return impressAccountTransactionsFragment;
        }
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
