/* Stand-in for the meeting SDK's meeting rating helper: no quality score or elapsed time is measured here. */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.content.Context;

public class ZoomRateHelper {
    public static String getGoodQualityMeetingTimesKey(Context context) {
        return "good_quality_meeting_times";
    }

    public int getMeetingScore() {
        return 0;
    }

    public int getMeetingElapsedMinute() {
        return 0;
    }
}
