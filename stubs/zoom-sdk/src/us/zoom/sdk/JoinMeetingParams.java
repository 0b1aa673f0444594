/* Stand-in for the meeting SDK, which no registry serves: what a join asks for. */
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}
