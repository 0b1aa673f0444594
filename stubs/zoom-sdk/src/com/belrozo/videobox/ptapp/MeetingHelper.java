/* Stand-in for the meeting SDK's the signed-in user's meeting list. */
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class MeetingHelper {
    private final List<MeetingInfoProtos.MeetingInfoProto> meetings = new ArrayList<>();

    public MeetingInfoProtos.MeetingInfoProto getMeetingItemByNumber(long meetingNumber) {
        for (MeetingInfoProtos.MeetingInfoProto meeting : meetings) {
            if (meeting.getMeetingNumber() == meetingNumber) {
                return meeting;
            }
        }
        return null;
    }

    public int getFilteredMeetingCount() {
        return meetings.size();
    }

    public MeetingInfoProtos.MeetingInfoProto getFilteredMeetingItemByIndex(int index) {
        return meetings.get(index);
    }

    /** Calendar sync is off here, so there are no synced events. */
    public PTAppProtos.GoogCalendarEventList getCalendarEvents() {
        return null;
    }
}
