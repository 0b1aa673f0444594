/* Stand-in for the meeting SDK's scheduling utilities: no meeting is being scheduled here. */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.view.ScheduledMeetingItem;

public class ScheduleMeetingUtils {
    public static String getJoinOption(boolean canJoinBeforeHost, boolean usePmi) {
        return (canJoinBeforeHost ? "jbh" : "no_jbh") + (usePmi ? "_pmi" : "");
    }

    public static ScheduledMeetingItem getCurrentScheduledItem() {
        return null;
    }
}
