/* Stand-in for the meeting SDK's chooser of who may join (auth types): with no account there are no auth types to choose, so nothing opens. Called members only. */
package com.belrozo.videobox.fragment;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;

import java.util.ArrayList;

public class ScheduleChooseUserTypeFragment {
    public static void show(Fragment parent, String authDomain, String selectedAuthId, ArrayList<LoginMeetingAuthItem> authList) {
    }
}
