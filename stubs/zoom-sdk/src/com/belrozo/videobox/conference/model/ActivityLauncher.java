/* Stand-in for the meeting SDK's launcher of meeting screens on process moves; with no meeting screens here it
 * launches none. */
package com.belrozo.videobox.conference.model;

import android.app.Activity;

import com.belrozo.videobox.common.processstatus.ProcessStatusMonitor;

public class ActivityLauncher implements ProcessStatusMonitor.ProcessStatusListener {

    @Override
    public void onProcessMoveToBack() {
    }

    @Override
    public void onActivityMoveToFront(Activity activity) {
    }

    @Override
    public void onProcessMoveToFront(Activity activity) {
    }
}
