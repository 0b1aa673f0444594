/* Stand-in for the meeting SDK's meeting tracking utilities. Called members only. */
package com.belrozo.videobox.utils.meeting;

public class MeetingTrackUtils {
    /** 0: neither option, 1: join before host, 2: personal meeting id, 3: both. */
    public static int getJoinOptionType(boolean canJoinBeforeHost, boolean usePmiAsMeetingId) {
        return (canJoinBeforeHost ? 1 : 0) + (usePmiAsMeetingId ? 2 : 0);
    }
}
