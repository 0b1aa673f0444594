/* Stand-in for the meeting SDK's SIP buddy helper: no phone contacts are synced, so no number has a buddy name. */
package com.belrozo.videobox.sip;

public class SipBuddyHelper {
    private static final SipBuddyHelper instance = new SipBuddyHelper();

    public static SipBuddyHelper getInstance() {
        return instance;
    }

    public static String getDisplayNameByNumber(String number) {
        return null;
    }
}
