/* Stand-in for the meeting SDK, which no registry serves: the meeting result codes the callers compare. */
package us.zoom.sdk;

public interface MeetingError {
    int MEETING_ERROR_SUCCESS = 0;
    int MEETING_ERROR_CLIENT_INCOMPATIBLE = 4;
}
