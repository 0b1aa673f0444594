package com.dalbenia.kbschool.joinmeetingonly;

import android.content.Context;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * Joins a meeting by number and password under the given display name, with the app's join
 * options (ZoomMeetingUISettingHelper). Returns the SDK's MeetingError code.
 */
public class JoinMeetingHelper {

    private static JoinMeetingHelper instance;

    public static synchronized JoinMeetingHelper getInstance() {
        if (instance == null) {
            instance = new JoinMeetingHelper();
        }
        return instance;
    }

    public int joinMeetingWithNumber(Context context, String meetingNo, String password, String displayName) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();

        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = meetingNo;
        params.password = password;
        params.displayName = displayName;
        return meetingService.joinMeetingWithParams(context, params, ZoomMeetingUISettingHelper.getJoinMeetingOptions());
    }
}
