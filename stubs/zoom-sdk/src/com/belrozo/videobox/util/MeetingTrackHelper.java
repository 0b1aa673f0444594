/* Stand-in for the meeting SDK's meeting tracking helper: the extra fields for a meeting's tracking event. Called members only. */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeetingTrackHelper {
    public static Map<Integer, Object> getMeetingTrackInfo(PTUserProfile profile, MeetingInfoProto meeting) {
        Map<Integer, Object> extras = new LinkedHashMap<>();
        extras.put(11, String.valueOf(meeting.getMeetingNumber()));
        if (profile != null) {
            extras.put(13, profile.getEmail());
        }
        return extras;
    }
}
