/* Stand-in for the meeting SDK, which no registry serves: the meeting status callback. */
package us.zoom.sdk;

public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
