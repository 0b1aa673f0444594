/* Stand-in for the meeting SDK's interpretation manager: no language is active. */
package com.belrozo.videobox.confapp;

import android.widget.TextView;

public class InterpretationMgr {
    public int getParticipantActiveLan() {
        return -1;
    }

    public ConfAppProtos.CustomInterpreteLanInfo getInterpreteLanDetailByIntID(int id) {
        return null;
    }

    public void setIcon(TextView view, String iconContent) {
        view.setText(iconContent);
    }
}
