/* Stand-in for the meeting SDK's manager of listened-in calls: no phone line is set up, so nobody listens in. */
package com.belrozo.videobox.sip.server;

public class SipCallListenerManager {
    private static final SipCallListenerManager instance = new SipCallListenerManager();

    public static SipCallListenerManager getInstance() {
        return instance;
    }

    public boolean hasListeningCall() {
        return false;
    }
}
