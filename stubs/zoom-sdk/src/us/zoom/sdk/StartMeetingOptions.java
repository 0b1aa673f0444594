/* Stand-in for the meeting SDK, which no registry serves: meeting UI options. */
package us.zoom.sdk;

public class StartMeetingOptions extends MeetingOptions {
    public boolean no_audio;
}
