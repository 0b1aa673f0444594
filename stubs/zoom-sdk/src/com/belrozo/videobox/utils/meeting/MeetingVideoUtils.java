/* Stand-in for the meeting SDK's video utilities. */
package com.belrozo.videobox.utils.meeting;

public class MeetingVideoUtils {
    public static void onVideoCropModeChanged(long userId) {
    }
}
