/*
 * Starts a meeting once the previous call has ended. While PTApp still reports an active call, run
 * posts itself again on the activity's decor view every 100 ms, with no retry limit. When the call
 * is gone it starts the meeting with the stored number and id. If that start succeeds and a
 * meeting item exists for the number, it records a tracking event built from that item's settings.
 */
package com.belrozo.videobox.dialog.meeting;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.monitorlog.event.EventTrackBuilder;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.MonitorLogService;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.MeetingTrackHelper;
import com.belrozo.videobox.utils.meeting.MeetingTrackUtils;

import us.zoom.androidlib.app.ZMActivity;

final class StartMeetingTask implements Runnable {
    final StartMeetingDialog dialog;
    final ZMActivity activity;
    final long meetingNumber;
    final String meetingId;

    StartMeetingTask(StartMeetingDialog startMeetingDialog,ZMActivity zMActivity, long meetingNumber, String meetingId) {
        this.dialog = startMeetingDialog;
        this.activity = zMActivity;
        this.meetingNumber = meetingNumber;
        this.meetingId = meetingId;
    }

    @Override
    public final void run() {
        // Retry until the previous call has been left.
        if (PTApp.getInstance().hasActiveCall()) {
            this.activity.getWindow().getDecorView().postDelayed(this, 100);
        } else if (ConfActivity.startMeeting(this.activity, this.meetingNumber, this.meetingId)) {
            MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
            if (meetingHelper != null) {
                MeetingInfoProtos.MeetingInfoProto meetingItemByNumber = meetingHelper.getMeetingItemByNumber(this.meetingNumber);
                if (meetingItemByNumber != null) {
                    // Each value is stored under a numeric key. The video flags are negated, so
                    // they record whether host and attendee video are on. Extra track info from
                    // the user profile and the meeting item is merged in before start time,
                    // duration and time zone are added.
                    MonitorLogService.eventTrack(new EventTrackBuilder().setEvent(0, 0, 3).put(12, false).put(18, meetingItemByNumber.getType() == MeetingInfoProtos.MeetingInfoProto.MeetingType.REPEAT).put(19, !meetingItemByNumber.getHostVideoOff()).put(20, !meetingItemByNumber.getAttendeeVideoOff()).put(25, meetingItemByNumber.getCanJoinBeforeHost()).put(27, meetingItemByNumber.getUsePmiAsMeetingID()).put(22, MeetingTrackUtils.getJoinOptionType(meetingItemByNumber.getCanJoinBeforeHost(), meetingItemByNumber.getUsePmiAsMeetingID())).putExtras(MeetingTrackHelper.getMeetingTrackInfo(PTApp.getInstance().getCurrentUserProfile(), meetingItemByNumber)).put(15, meetingItemByNumber.getStartTime()).put(16, meetingItemByNumber.getDuration()).put(1, meetingItemByNumber.getTimeZoneId()).build());
                }
            }
        }
    }
}
