/* Stand-in for the meeting SDK's sign-in-state broadcast data. */
package com.belrozo.videobox.broadcast.model.conf;

public class LoginStateBroadcast {
    private final boolean signedOn;
    private final String meetingId;
    private final String screenName;

    public LoginStateBroadcast(boolean signedOn, String meetingId, String screenName) {
        this.signedOn = signedOn;
        this.meetingId = meetingId;
        this.screenName = screenName;
    }

    public boolean isSignedOn() {
        return signedOn;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getScreenName() {
        return screenName;
    }
}
