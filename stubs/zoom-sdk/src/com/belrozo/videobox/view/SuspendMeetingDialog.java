/* Stand-in for the meeting SDK's suspend-activities dialog: with no meeting engine there are no activities to suspend, so nothing opens. Called members only. */
package com.belrozo.videobox.view;

import androidx.fragment.app.FragmentManager;

public class SuspendMeetingDialog {
    public static void show(FragmentManager fragmentManager) {
    }
}
