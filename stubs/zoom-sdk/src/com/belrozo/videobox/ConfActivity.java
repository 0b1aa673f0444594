/* Stand-in for the meeting SDK's meeting screen: a join by number or personal link goes through the SDK's MeetingService. */
package com.belrozo.videobox;

import android.content.Context;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class ConfActivity extends ZMActivity {
    public static void joinById(Context context, long confNumber, String screenName, String vanityId, String password,
                                boolean noAudio, boolean noVideo) {
        joinById(context, confNumber, screenName, vanityId, password, noAudio, noVideo, "", "");
    }

    /** The last two values are the caller's tracking extras, which the SDK's join does not take. */
    public static void joinById(Context context, long confNumber, String screenName, String vanityId, String password,
                                boolean noAudio, boolean noVideo, String extra1, String extra2) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService == null) {
            return;
        }
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = confNumber != 0 ? String.valueOf(confNumber) : vanityId;
        params.password = password;
        params.displayName = screenName;
        JoinMeetingOptions options = new JoinMeetingOptions();
        options.no_audio = noAudio;
        options.no_video = noVideo;
        meetingService.joinMeetingWithParams(context, params, options);
    }
}
