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
}
