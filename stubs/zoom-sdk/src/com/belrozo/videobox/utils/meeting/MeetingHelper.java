/* Stand-in for the meeting SDK's meeting helper: ending the meeting and going back to it. Called members only. */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;

public class MeetingHelper {
    public static void endCurrentMeeting() {
        ConfMgr.getInstance().endConference();
    }

    /** The meeting screen is the one already showing, so going back to it changes nothing. */
    public static void backToConf(ConfActivity activity) {
    }
}
