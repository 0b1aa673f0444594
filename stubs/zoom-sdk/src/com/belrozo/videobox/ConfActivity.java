/* Stand-in for the meeting SDK's meeting screen: a join by number or personal link goes through the SDK's MeetingService. */
package com.belrozo.videobox;

import com.belrozo.videobox.utils.meeting.MeetingHelper2;
import com.belrozo.videobox.ptapp.PTAppProtos;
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

    /** Starts the meeting by number (or by its id when there is no number) through the SDK's join; false without the SDK. */
    public static boolean startMeeting(ZMActivity activity, long meetingNumber, String meetingId) {
        if (ZoomSDK.getInstance().getMeetingService() == null) {
            return false;
        }
        joinById(activity, meetingNumber, "", meetingId, "", false, false);
        return true;
    }

    /** Leaves this meeting; the URL action's meeting is then joined from its link, which the SDK's join handles. */
    public void switchCall(String urlAction, String screenName, boolean confidence) {
        MeetingHelper2.leaveMeeting(this);
    }

    /** Leaves this meeting and accepts the call invitation. */
    public void onClickAccept(PTAppProtos.InvitationItem invitationItem) {
        MeetingHelper2.leaveMeeting(this);
        IntegrationActivity.acceptCallInvitation(this, invitationItem);
    }
}
