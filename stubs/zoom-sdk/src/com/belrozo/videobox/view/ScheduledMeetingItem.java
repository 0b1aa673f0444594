/* Stand-in for the meeting SDK's scheduled meeting item: a meeting's number, times and options. */
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto;
import com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent;
import us.zoom.androidlib.utils.ZmStringUtils;

public class ScheduledMeetingItem {
    private long meetingNo;
    private long startTime;
    private long duration;
    private String timeZoneId = "";
    private boolean recurring;
    private String topic = "";
    private int repeatType;
    private long repeatEndTime;
    private boolean mIsRecCopy;
    private long mRecCopyStartTime;
    private String password = "";
    private boolean enableWaitingRoom;

    public long getMeetingNo() {
        return meetingNo;
    }

    public void setMeetingNo(long meetingNo) {
        this.meetingNo = meetingNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public boolean isHostVideoOff() {
        return false;
    }

    public boolean isAttendeeVideoOff() {
        return false;
    }

    public boolean getCanJoinBeforeHost() {
        return false;
    }

    public boolean isUsePmiAsMeetingID() {
        return false;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public long getRepeatEndTime() {
        return repeatEndTime;
    }

    public String getPassword() {
        return password;
    }

    public boolean hasPassword() {
        return !ZmStringUtils.isEmptyOrNull(password);
    }

    public boolean isEnableWaitingRoom() {
        return enableWaitingRoom;
    }

    /** Waiting rooms are offered for every meeting here. */
    public boolean isSupportWaitingRoom() {
        return true;
    }

    public boolean isSelfTelephoneOn() {
        return false;
    }

    public boolean isTelephonyOff() {
        return false;
    }

    public boolean isVoipOff() {
        return false;
    }

    public boolean isDisablePMIMeeting() {
        return false;
    }

    public int getExtendMeetingType() {
        return 0;
    }

    public void setmIsRecCopy(boolean isRecCopy) {
        mIsRecCopy = isRecCopy;
    }

    public void setmRecCopyStartTime(long recCopyStartTime) {
        mRecCopyStartTime = recCopyStartTime;
    }

    /** A copy made for one occurrence of a recurring meeting starts at that occurrence. */
    public long getRealStartTime() {
        return mIsRecCopy ? mRecCopyStartTime : startTime;
    }

    public static ScheduledMeetingItem fromMeetingItem(ScheduledMeetingItem source) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = source.meetingNo;
        item.startTime = source.startTime;
        item.duration = source.duration;
        item.timeZoneId = source.timeZoneId;
        item.recurring = source.recurring;
        item.topic = source.topic;
        item.repeatType = source.repeatType;
        item.repeatEndTime = source.repeatEndTime;
        item.mIsRecCopy = source.mIsRecCopy;
        item.mRecCopyStartTime = source.mRecCopyStartTime;
        item.password = source.password;
        item.enableWaitingRoom = source.enableWaitingRoom;
        return item;
    }

    public static ScheduledMeetingItem fromMeetingInfo(MeetingInfoProto info) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.meetingNo = info.getMeetingNumber();
        item.startTime = info.getStartTime();
        item.duration = info.getDuration();
        item.timeZoneId = info.getTimeZoneId();
        item.recurring = info.getType() == MeetingInfoProto.MeetingType.REPEAT;
        item.password = info.getPassword();
        item.enableWaitingRoom = info.getIsEnableWaitingRoom();
        return item;
    }

    public static ScheduledMeetingItem fromGoogCalendarEvent(GoogCalendarEvent event, boolean knownMeeting) {
        ScheduledMeetingItem item = fromGoogCalendarEventForNotZoomMeeting(event);
        item.meetingNo = event.getMeetNo();
        return item;
    }

    public static ScheduledMeetingItem fromGoogCalendarEventForNotZoomMeeting(GoogCalendarEvent event) {
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        if (!ZmStringUtils.isEmptyOrNull(event.getStartTime())) {
            item.startTime = Long.parseLong(event.getStartTime());
            if (!ZmStringUtils.isEmptyOrNull(event.getEndTime())) {
                item.duration = Long.parseLong(event.getEndTime()) - item.startTime;
            }
        }
        return item;
    }
}
