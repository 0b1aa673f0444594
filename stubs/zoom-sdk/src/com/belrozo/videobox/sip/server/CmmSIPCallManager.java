/* Stand-in for the meeting SDK's SIP call manager: no phone line is set up, so no country code. */
package com.belrozo.videobox.sip.server;

public class CmmSIPCallManager {
    private static final CmmSIPCallManager instance = new CmmSIPCallManager();

    public static CmmSIPCallManager getInstance() {
        return instance;
    }

    public int getCountryCode() {
        return 0;
    }

    private static final us.zoom.androidlib.data.ListenerList listeners = new us.zoom.androidlib.data.ListenerList();

    /** No phone line is set up, so there is no call, active or by id. */
    public boolean hasActiveCall() {
        return false;
    }

    public CmmSIPCallItem getCallItemByCallID(String callId) {
        return null;
    }

    public static void addListener(SIPCallEventListenerUI.Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(SIPCallEventListenerUI.Listener listener) {
        listeners.remove(listener);
    }
}
