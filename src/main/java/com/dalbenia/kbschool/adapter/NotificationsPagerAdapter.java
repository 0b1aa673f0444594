/*
 * Feeds a tabbed pager with one notifications tab per title. Position 0 shows the general
 * notifications, position 1 the attendance ones, and any later position the transport ones, each
 * in a new NotificationCommonFragment carrying that tab's title.
 */
package com.dalbenia.kbschool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalbenia.kbschool.fragment.NotificationCommonFragment;
import com.dalbenia.kbschool.model.NotificationsTypeModel;

public class NotificationsPagerAdapter extends FragmentStatePagerAdapter {
    private NotificationsTypeModel notifications = new NotificationsTypeModel();
    private String[] titles;

    public NotificationsPagerAdapter(FragmentManager fm, NotificationsTypeModel notifications, String[] titles) {
        super(fm);
        this.titles = titles;
        this.notifications = notifications;
    }

    /**
     * A new fragment is built on each call. Any position above 1 falls through to transport, so a
     * fourth title would show transport data again.
     */
    public Fragment getItem(int position) {
        String title = this.titles[position];
        if (position == 0) {
            return new NotificationCommonFragment(title, this.notifications.getGeneral());
        }
        if (position == 1) {
            return new NotificationCommonFragment(title, this.notifications.getAttendance());
        }
        return new NotificationCommonFragment(title, this.notifications.getTransport());
    }

    public int getCount() {
        // The tab count comes from titles alone, e.g. three titles give the general, attendance
        // and transport tabs.
        return this.titles.length;
    }
}
