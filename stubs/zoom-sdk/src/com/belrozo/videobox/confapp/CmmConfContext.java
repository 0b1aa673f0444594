/* Stand-in for the meeting SDK's conference context: a plain meeting (not a call, webinar or audio-only meeting; no archive, gift or breakout room). */
package com.belrozo.videobox.confapp;

public class CmmConfContext {
    public String getMeetingId() {
        return "";
    }

    public boolean isCall() {
        return false;
    }

    public int getLaunchReason() {
        return 0;
    }

    public boolean isWebinar() {
        return false;
    }

    public boolean isAudioOnlyMeeting() {
        return false;
    }

    public boolean isMeetingArchiveEnabled() {
        return false;
    }

    public boolean getOrginalHost() {
        return false;
    }

    public int getGiftMeetingCount() {
        return 0;
    }

    public String getUpgradeUrl() {
        return "";
    }

    public int getBOJoinReason() {
        return 0;
    }

    public boolean isQANDAOFF() {
        return true;
    }

    public boolean isPrivateChatOFF() {
        return false;
    }

    public boolean isSuspendMeetingEnabled() {
        return false;
    }

    public boolean isShowUserAvatarDisabled() {
        return false;
    }

    public boolean supportPutUserinWaitingListUponEntryFeature() {
        return false;
    }

    public boolean isScreenShareDisabled() {
        return false;
    }

    public boolean isShareSettingTypeLocked() {
        return false;
    }

    public boolean isChatOff() {
        return false;
    }

    public boolean isAllowParticipantRenameEnabled() {
        return false;
    }

    public boolean isAllowParticipantRenameLocked() {
        return false;
    }

    public boolean isAttendeeAnnotationLocked() {
        return false;
    }

    public boolean isMessageAndFeedbackNotifyEnabled() {
        return false;
    }

    public com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto getMeetingItem() {
        return null;
    }
}
