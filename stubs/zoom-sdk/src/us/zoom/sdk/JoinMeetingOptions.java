/* Stand-in for the meeting SDK, which no registry serves: meeting UI options for a join. */
package us.zoom.sdk;

public class JoinMeetingOptions extends MeetingOptions {
    public boolean no_audio;
}
