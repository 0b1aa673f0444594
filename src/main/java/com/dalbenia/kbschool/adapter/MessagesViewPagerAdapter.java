/*
 * Supplies the fragments of a tabbed pager for messages. The number of pages is the tab count
 * given to the constructor, and getItem builds a fresh fragment for a position when the pager asks
 * for one.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.MessagesFragment;
import com.dalbenia.kbschool.fragment.SMSMessagesFragment;

public class MessagesViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs;

    public MessagesViewPagerAdapter(FragmentManager fm, int NumbOfTabs) {

        super(fm);
        this.NumbOfTabs = NumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 is the SMS list; every other position, such as 1 or 2 with three tabs, gets a
        // MessagesFragment.
        switch (position) {
            case 0:
                SMSMessagesFragment smsMessagesFragment = new SMSMessagesFragment();
                return smsMessagesFragment;

            default:
                MessagesFragment messagesFragment = new MessagesFragment();
                return messagesFragment;
        }

    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }
}
