/* Stand-in for the meeting SDK, which no registry serves: the meeting states reported to MeetingServiceListener. */
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_CONNECTING,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_FAILED
}
