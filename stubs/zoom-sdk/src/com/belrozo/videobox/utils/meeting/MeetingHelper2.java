/* Stand-in for the meeting SDK's meeting helper: a plain meeting (no silent mode, call, archive, interpretation, immersive rendering or co-hosts). */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;

public class MeetingHelper2 {
    private static boolean callEventReceived;

    public static boolean isMyself(long userId) {
        return ConfMgr.getInstance().getConfStatusObj().isMyself(userId);
    }

    public static boolean isInSilentMode() {
        return false;
    }

    public static boolean isSilentModeEnabled() {
        return false;
    }

    public static boolean isInCall() {
        return false;
    }

    public static void setCallEventReceived(boolean received) {
        callEventReceived = received;
    }

    public static boolean isViewOnlyMeeting() {
        return ConfMgr.getInstance().isViewOnlyMeeting();
    }

    public static boolean isArchiveForbidden() {
        return false;
    }

    public static boolean isArchiveNotSupported() {
        return false;
    }

    public static boolean isInterpretationEnabled() {
        return false;
    }

    public static boolean isInterpretationStarted(InterpretationMgr interpretationMgr) {
        return false;
    }

    public static boolean isInterpreter(InterpretationMgr interpretationMgr) {
        return false;
    }

    public static boolean canShowPollingResult(String pollId) {
        return false;
    }

    public static boolean isImmerseRenderSupported() {
        return false;
    }

    public static boolean isCoHost(long userId) {
        return false;
    }

    public static boolean isPhonePappUser(long userId) {
        return false;
    }

    public static boolean shouldShowMyNameOnSharingTitle() {
        return false;
    }

    public static boolean isInMeetingSettingsAvailable() {
        return ConfMgr.getInstance().isConfConnected();
    }

    public static boolean isHostOptionsRestricted() {
        return false;
    }

    public static boolean isParticipantRenameAllowed() {
        return false;
    }

    public static boolean isWebinar() {
        return ConfMgr.getInstance().getConfContext().isWebinar();
    }

    public static boolean isShowMyVideoAvailable() {
        return false;
    }

    public static boolean isAnnotationSettingsAvailable() {
        return false;
    }

    public static String getMeetingTopic() {
        return "";
    }

    /** Leaves the conference; the meeting screen, if any, is closed. */
    public static void leaveMeeting(ConfActivity activity) {
        ConfMgr.getInstance().leaveConference();
        if (activity != null) {
            activity.finish();
        }
    }
}
