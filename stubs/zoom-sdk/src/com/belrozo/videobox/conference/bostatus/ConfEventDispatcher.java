/* Stand-in for the meeting SDK's conference event dispatcher: records that video started; no video scene takes user events here. */
package com.belrozo.videobox.conference.bostatus;

public class ConfEventDispatcher {
    private static final ConfEventDispatcher instance = new ConfEventDispatcher();
    private boolean videoStarted;

    public static ConfEventDispatcher getInstance() {
        return instance;
    }

    public boolean hasVideoStarted() {
        return videoStarted;
    }

    public void setVideoStarted() {
        videoStarted = true;
    }

    public void dispatchUserEvent(int eventType, long userId, boolean isMySelf) {
    }
}
