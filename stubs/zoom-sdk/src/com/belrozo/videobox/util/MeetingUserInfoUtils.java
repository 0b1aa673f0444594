/* Stand-in for the meeting SDK's user info for monitor logs: the profile's user name, empty with no profile. */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.view.ScheduledMeetingItem;

public class MeetingUserInfoUtils {
    public static String getUserInfoForItem(PTUserProfile profile, ScheduledMeetingItem item) {
        return profile == null ? "" : profile.getUserName();
    }

    public static String getUserInfoForProto(PTUserProfile profile, MeetingInfoProtos.MeetingInfoProto item) {
        return profile == null ? "" : profile.getUserName();
    }
}
