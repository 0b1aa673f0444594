/* Stand-in for the meeting SDK's SIP line registration result: a status code, 200 meaning registered. */
package com.belrozo.videobox.sip;

public class SipRegisterResult {
    private final int statusCode;

    public SipRegisterResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isRegistered() {
        return statusCode == 200;
    }
}
