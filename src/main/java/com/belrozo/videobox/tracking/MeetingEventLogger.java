/*
 * Builds analytics events for meeting scheduling, in-meeting controls, feedback, sharing and view
 * changes, and hands each one to MonitorLogService.eventTrack. Every method is static and follows
 * the same path: create a fresh MonitorLogEvent.Builder, set an event code (one type via
 * setEventType or a triple of codes via setEvent), add numbered key fields, build, then track.
 * Many in-meeting methods add the meeting id from getCurrentMeetingId, and most group-11, 12 and
 * 13 methods also add getWebinarFlag. Both helpers read ConfMgr's conference context at call time,
 * so their values reflect whatever meeting is active then. The class keeps no state between calls
 * and needs no call order; a few methods return without logging when a lookup yields null.
 */
package com.belrozo.videobox.tracking;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.MeetingUserInfoUtils;
import com.belrozo.videobox.utils.meeting.DisplayRotationUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.video.ActiveVideoScene;
import com.belrozo.videobox.view.video.GalleryVideoScene;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Meeting analytics event logger.
 */
public final class MeetingEventLogger {

    /**
     * Source label whose type fits the source parameter of logMeetingToggle, which records it
     * under key 11, and of logMeetingInfo, which records it under key 26 when it is non-empty.
     */
    public static final String WEB_CALENDAR_SOURCE = "web google calendar";

    /**
     * Uses setEventType(2) rather than a three-code triple, and sets key 12 to true, where the
     * scheduling methods below set it to false.
     */
    public static void logMeetingAction() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEventType(2)
                .putBoolean(12, true)
                .build()
        );
    }

    /**
     * Copies the item's schedule settings into the event, so item must be non-null. Keys 19 and 20
     * hold the negated video-off flags, so true means video on. Key 22 is derived from the
     * join-before-host and PMI flags through getJoinOption, and the user info comes from the
     * current profile paired with the item.
     */
    public static void logScheduledMeetingCreated(ScheduledMeetingItem item) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(0, 0, 3)
                .putBoolean(12, false)
                .putBoolean(18, item.isRecurring())
                .putBoolean(19, !item.isHostVideoOff())
                .putBoolean(20, !item.isAttendeeVideoOff())
                .putBoolean(25, item.getCanJoinBeforeHost())
                .putBoolean(27, item.isUsePmiAsMeetingID())
                .putString(22, com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.getJoinOption(
                        item.getCanJoinBeforeHost(), item.isUsePmiAsMeetingID()))
                .putUserInfo(MeetingUserInfoUtils.getUserInfoForItem(PTApp.getInstance().getCurrentUserProfile(), item))
                .putLong(15, item.getStartTime())
                .putLong(16, item.getDuration())
                .putString(1, item.getTimeZoneId())
                .build()
        );
    }

    /**
     * Sends the same fields as logScheduledMeetingCreated and differs only in the third code (4
     * instead of 3). A field added to one of the two should be mirrored in the other to keep
     * created and updated events comparable.
     */
    private static void logScheduledMeetingUpdated(ScheduledMeetingItem item) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(0, 0, 4)
                .putBoolean(12, false)
                .putBoolean(18, item.isRecurring())
                .putBoolean(19, !item.isHostVideoOff())
                .putBoolean(20, !item.isAttendeeVideoOff())
                .putBoolean(25, item.getCanJoinBeforeHost())
                .putBoolean(27, item.isUsePmiAsMeetingID())
                .putString(22, com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.getJoinOption(
                        item.getCanJoinBeforeHost(), item.isUsePmiAsMeetingID()))
                .putUserInfo(MeetingUserInfoUtils.getUserInfoForItem(PTApp.getInstance().getCurrentUserProfile(), item))
                .putLong(15, item.getStartTime())
                .putLong(16, item.getDuration())
                .putString(1, item.getTimeZoneId())
                .build()
        );
    }

    /**
     * Resolves the meeting from the helper's stored proto list and emits the same event shape and
     * codes (0, 0, 3) as logScheduledMeetingCreated, but read from the proto getters.
     */
    private static void logMeetingByNumber(long meetingNumber) {
        MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
        // No helper means nothing to look up, so the method returns without tracking anything.
        if (meetingHelper == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto item = meetingHelper.getMeetingItemByNumber(meetingNumber);
        // An unknown meeting number also ends the call silently rather than logging an event with
        // empty fields.
        if (item == null) {
            return;
        }
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(0, 0, 3)
                .putBoolean(12, false)
                .putBoolean(18, item.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT)
                .putBoolean(19, !item.getHostVideoOff())
                .putBoolean(20, !item.getAttendeeVideoOff())
                .putBoolean(25, item.getCanJoinBeforeHost())
                .putBoolean(27, item.getUsePmiAsMeetingID())
                .putString(22, com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.getJoinOption(
                        item.getCanJoinBeforeHost(), item.getUsePmiAsMeetingID()))
                .putUserInfo(MeetingUserInfoUtils.getUserInfoForProto(PTApp.getInstance().getCurrentUserProfile(), item))
                .putLong(15, item.getStartTime())
                .putLong(16, item.getDuration())
                .putString(1, item.getTimeZoneId())
                .build()
        );
    }

    /**
     * The third code is 0 when added is true and 1 otherwise; for example added=false gives
     * setEvent(0, 0, 1) with key 14 set to false.
     */
    public static void logMeetingNumberCopied(boolean added, boolean hasMeetingNo) {
        MonitorLogEvent.Builder event = new MonitorLogEvent.Builder()
                .setEvent(0, 0, (!added) ? 1 : 0)
                .putBoolean(12, false)
                .putBoolean(14, added);
        // Defaults to an empty string so key 24 is always present, even when hasMeetingNo is false
        // or no scheduled item exists.
        String meetingNo = "";
        if (hasMeetingNo) {
            ScheduledMeetingItem item = com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.getCurrentScheduledItem();
            if (item != null) {
                // String concatenation turns the numeric meeting number into text, so a number
                // 123456789 is logged as "123456789".
                meetingNo = "" + item.getMeetingNo();
            }
        }
        MonitorLogService.eventTrack(event
                .putString(24, meetingNo)
                .build()
        );
    }

    /**
     * The first code is 0 when off is true and 2 otherwise, with the third fixed at 2. Source goes
     * under key 11 unconditionally, including null. Key 11 is the key that the in-meeting methods
     * use for the meeting id.
     */
    public static void logMeetingToggle(boolean off, boolean privateMeeting, boolean addToCalendar, String source) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent((off) ? 0 : 2, 0, 2)
                .putBoolean(13, privateMeeting)
                .putBoolean(14, addToCalendar)
                .putString(11, source)
                .build()
        );
    }

    /**
     * Emits the same recurring, video, join and schedule fields as logMeetingByNumber but from a
     * proto the caller supplies, which must be non-null, and under event type 1 instead of a
     * triple.
     */
    public static void logMeetingInfo(MeetingInfoProtos.MeetingInfoProto item, String source) {
        MonitorLogEvent.Builder builder = new MonitorLogEvent.Builder()
                .setEventType(1)
                .putBoolean(12, false)
                .putBoolean(18, item.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT)
                .putBoolean(19, !item.getHostVideoOff())
                .putBoolean(20, !item.getAttendeeVideoOff())
                .putBoolean(25, item.getCanJoinBeforeHost())
                .putBoolean(27, item.getUsePmiAsMeetingID())
                .putString(22, com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.getJoinOption(
                        item.getCanJoinBeforeHost(), item.getUsePmiAsMeetingID()))
                .putUserInfo(MeetingUserInfoUtils.getUserInfoForProto(PTApp.getInstance().getCurrentUserProfile(), item))
                .putLong(15, item.getStartTime())
                .putLong(16, item.getDuration())
                .putString(1, item.getTimeZoneId());
        // A null or empty source leaves key 26 out of the event entirely rather than sending an
        // empty value.
        if (!ZmStringUtils.isEmptyOrNull(source)) {
            builder.putString(26, source);
        }
        MonitorLogService.eventTrack(builder.build());
    }

    /**
     * Third code 6 when computer audio is selected, 7 otherwise; key 12 is set to true as in
     * logMeetingAction.
     */
    public static void logAudioOptionChanged(boolean isComputerAudioSelected) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 4, (isComputerAudioSelected) ? 6 : 7)
                .putBoolean(12, true)
                .build()
        );
    }

    /**
     * Third code 8 when video has started, 9 when it has not.
     */
    private static void logVideoOptionChanged(boolean isVideoStarted) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 4, (isVideoStarted) ? 8 : 9)
                .putBoolean(12, true)
                .build()
        );
    }

    /**
     * Third code 15 for locked and 16 for unlocked, with the host flag recorded separately under
     * key 35.
     */
    public static void logLockStateChanged(boolean isLocked, boolean isHost) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 8, (isLocked) ? 15 : 16)
                .putBoolean(35, isHost)
                .build()
        );
    }

    /**
     * The caller's actionId goes into the third code unchecked, under the fixed (1, 5) pair.
     */
    public static void logCustomAction(int actionId) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 5, actionId)
                .build()
        );
    }

    /**
     * Needs the local participant's audio status, so it logs nothing until ConfMgr can return the
     * own user and that user has an audio status object.
     */
    private static void logShareOption(ShareOptionType shareOptionType) {
        CmmUser userById = ConfMgr.getInstance().getMyself();
        if (userById == null) {
            return;
        }
        ConfAppProtos.CmmAudioStatus audioStatus = userById.getAudioStatusObj();
        if (audioStatus == null) {
            return;
        }
        // Key 13 becomes true for any audio type other than 2. The share option is sent as its
        // toString text, so shareOptionType must be non-null.
        long audioType = audioStatus.getAudiotype();
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 10, 19)
                .putBoolean(13, audioType != 2)
                .putString(38, shareOptionType.toString())
                .build()
        );
    }

    public static void logVideoViewType(com.belrozo.videobox.view.video.AbsVideoScene view) {
        // 5 acts as a no-match marker; only the two known scene types replace it.
        int viewType = 5;
        if (view instanceof ActiveVideoScene) {
            // An ActiveVideoScene maps to 17 and a GalleryVideoScene to 18; any other scene, or
            // null (instanceof is false for null), keeps 5.
            viewType = 17;
        } else if (view instanceof GalleryVideoScene) {
            viewType = 18;
        }
        // With the marker still in place no event is sent, so unrecognized scenes are never
        // tracked.
        if (viewType != 5) {
            MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                    .setEvent(1, 9, viewType)
                    .build()
            );
        }
    }

    /**
     * Fixed triple with no extra keys, so the event carries no meeting id.
     */
    private static void logMeetingEnd() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(0, 49, 49)
                .build()
        );
    }

    /**
     * The caller's action is passed through as the third code under the fixed (1, 50) pair.
     */
    public static void logMeetingControlAction(int action) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 50, action)
                .build()
        );
    }

    /**
     * Fixed codes plus the current meeting id under key 11, which is "" outside a meeting.
     */
    public static void logAudioMuteAction() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 4, 5)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    public static void logChatOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 76, 110)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    private static void logRecordStateChangedOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(13, 29, 110)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Third code 61 when captions are enabled, 59 when disabled.
     */
    public static void logCaptionToggle(boolean enable) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(13, 64, (enable) ? 61 : 59)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    public static void logSettingsOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 27, 68)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    private static void logParticipantsOpenedSetting() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 27, 69)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    public static void logBackgroundOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 27, 72)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    private static void logMarkupOpenedSetting() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 27, 47)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The skinTone argument becomes the third code directly, under the (1, 81) pair.
     */
    public static void logReactionPicked(int skinTone) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 81, skinTone)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Third code 73 for speaker view and 74 otherwise, under the (1, 77) pair.
     */
    public static void logMeetingLayoutToggle(boolean isSpeakerView) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 77, (isSpeakerView) ? 73 : 74)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    public static void logWaitingRoomOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 78, 75)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Here the second code varies (79 for mute all, 80 otherwise) while the third stays 110, the
     * reverse of most toggles in this class.
     */
    public static void logMuteAllToggle(boolean muteAll) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, (muteAll) ? 79 : 80, 110)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Falls back to "" when no conference context exists, so key 11 always receives a string and
     * every caller can use it before or after a meeting.
     */
    private static String getCurrentMeetingId() {
        if (ConfMgr.getInstance().getConfContext() != null) {
            return ConfMgr.getInstance().getConfContext().getMeetingId();
        }
        return "";
    }

    /**
     * Same number-to-text conversion as logMeetingNumberCopied, returning "" when no scheduled
     * item is current.
     */
    private static String getScheduledMeetingNo() {
        ScheduledMeetingItem item = com.belrozo.videobox.utils.meeting.ScheduleMeetingUtils.getCurrentScheduledItem();
        if (item != null) {
            return  "" + item.getMeetingNo();
        }
        return "";
    }

    /**
     * The feedback events share first code 15; shown, rated, submitted, skipped and note-opened
     * differ only in the second code and all use 110 as the third.
     */
    private static void logFeedbackShown() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(15, 0, 110)
                .build()
        );
    }

    private static void logFeedbackRated() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(15, 82, 110)
                .build()
        );
    }

    private static void logFeedbackSubmitted() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(15, 83, 110)
                .build()
        );
    }

    private static void logFeedbackSkipped() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(15, 84, 110)
                .build()
        );
    }

    /**
     * Unlike the other feedback events, dismissal uses the codes (15, 3, 4).
     */
    private static void logFeedbackDismissed() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(15, 3, 4)
                .build()
        );
    }

    public static void logFeedbackNoteOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(15, 85, 110)
                .build()
        );
    }

    /**
     * The annotation, whiteboard, sharing and remote-control events share first code 16 and third
     * code 110, and none of them carries a meeting id.
     */
    private static void logAnnotationOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(16, 3, 110)
                .build()
        );
    }

    private static void logWhiteboardOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(16, 86, 110)
                .build()
        );
    }

    private static void logSharingStarted() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(16, 87, 110)
                .build()
        );
    }

    private static void logSharingStopped() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(16, 88, 110)
                .build()
        );
    }

    /**
     * Second code 83 here is the same value logFeedbackSubmitted uses, but under first code 16.
     */
    public static void logRemoteControlOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(16, 83, 110)
                .build()
        );
    }

    /**
     * The caller's aspect becomes the third code, while key 62 is worked out separately from the
     * device's current display rotation.
     */
    public static void logVideoAspectChanged(int aspect) {
        MonitorLogEvent.Builder event = new MonitorLogEvent.Builder()
                .setEvent(1, 10, aspect);
        int prefAspect = DisplayRotationUtils.getDisplayRotation(VideoBoxApplication.getNonNullInstance(), true);
        // Rotation 0 or 180 gives "h" and any other value gives "v"; for example a rotation of 90
        // logs "v".
        String aspectTo = (prefAspect == 0 || prefAspect == 180) ? "h" : "v";
        MonitorLogService.eventTrack(event
                .putString(62, aspectTo)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    // Returns the webinar flag as string
    private static String getWebinarFlag() {
        // Also yields "0" when no conference context exists, so outside a meeting the flag reads
        // as not a webinar.
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        return (context != null && context.isWebinar() ? "1" : "0");
    }

    /**
     * Third code 51 when selected and 52 when not, the same 51/52 convention the group-11 toggles
     * below use.
     */
    public static void logMeetingTypeAction(boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 51, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The caller's layout action is passed through under (11, 52) together with the webinar flag
     * and meeting id.
     */
    public static void logLayoutAction(int action) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 52, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The caller's view-mode action is passed through under (11, 10).
     */
    public static void logViewModeAction(int action) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 10, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Emits exactly the same codes and keys as logSpeakerViewStateChanged, so for the same flag
     * the two produce identical events.
     */
    private static void logSpeakerViewActionState(boolean state) {
        int action = (state) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 54, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Transcript toggle under second code 53, using the 51/52 selected convention.
     */
    public static void logTranscriptToggle(boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 53, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    private static void logSpeakerViewStateChanged(boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 54, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Poll toggle under second code 55.
     */
    public static void logPollToggle(boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 55, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Breakout toggle under second code 56.
     */
    public static void logBreakoutToggle(boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 56, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The in-meeting security toggles follow the group-11 toggles: 51 when the option is selected,
     * 52 when it is not, and the middle code names the option.
     */
    public static void logRaiseHand(boolean isSelected) {
        // Option 59 is passed on; logSecurityToggle supplies the 51/52 code, webinar flag and
        // meeting id.
        logSecurityToggle(59, isSelected);
    }

    public static void logPanelistVideo(boolean isSelected) {
        logSecurityToggle(60, isSelected);
    }

    public static void logRename(boolean isSelected) {
        logSecurityToggle(61, isSelected);
    }

    public static void logShareScreen(boolean isSelected) {
        logSecurityToggle(62, isSelected);
    }

    public static void logWaitingRoom(boolean isSelected) {
        logSecurityToggle(63, isSelected);
    }

    public static void logLockMeeting(boolean isSelected) {
        logSecurityToggle(64, isSelected);
    }

    /**
     * Shared body for the security toggles. A new option needs only a one-line wrapper with a
     * fresh option code.
     */
    private static void logSecurityToggle(int option, boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, option, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The caller's action is passed through under (11, 29).
     */
    public static void logSpeakerViewAction(int action) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 29, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Live-stream toggle under second code 57.
     */
    public static void logLiveStreamToggle(boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 57, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Webinar toggle under second code 58; the webinar flag field still reflects the current
     * context, not this argument.
     */
    public static void logWebinarToggle(boolean isSelected) {
        int action = (isSelected) ? 51 : 52;
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(11, 58, action)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Group 13 with the webinar flag, while logAudioStarted and logScreenStarted below use group
     * 12.
     */
    public static void logVideoStarted() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(13, 5, 110)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    public static void logAudioStarted() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(12, 59, 110)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    public static void logScreenStarted() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(12, 109, 110)
                .putString(63, getWebinarFlag())
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The caller's state is passed through under (13, 91), with no webinar flag.
     */
    private static void logRecordStateChanged(int state) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(13, 91, state)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The caller's state shares (1, 27) with the settings, participants, background and markup
     * events, which use the fixed third codes 68, 69, 72 and 47.
     */
    public static void logMeetingWindowState(int state) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 27, state)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * The caller's action is passed through under (1, 48).
     */
    public static void logMeetingWindowAction(int action) {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(1, 48, action)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }

    /**
     * Fixed triple (13, 92, 96) plus the meeting id.
     */
    public static void logQaOpened() {
        MonitorLogService.eventTrack(new MonitorLogEvent.Builder()
                .setEvent(13, 92, 96)
                .putString(11, getCurrentMeetingId())
                .build()
        );
    }
}
