/* Stand-in for the meeting SDK, which no registry serves: meeting UI options. */
package us.zoom.sdk;

public class InstantMeetingOptions extends MeetingOptions {
}
