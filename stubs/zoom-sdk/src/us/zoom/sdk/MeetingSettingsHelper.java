/* Stand-in for the meeting SDK, which no registry serves: the meeting settings the callers set; kept, not applied. */
package us.zoom.sdk;

public class MeetingSettingsHelper {

    private boolean is720p, showElapseTime, videoOnWhenShare;

    public void enable720p(boolean enable) {
        is720p = enable;
    }

    public void enableShowMyMeetingElapseTime(boolean enable) {
        showElapseTime = enable;
    }

    public void setVideoOnWhenMyShare(boolean enable) {
        videoOnWhenShare = enable;
    }
}
