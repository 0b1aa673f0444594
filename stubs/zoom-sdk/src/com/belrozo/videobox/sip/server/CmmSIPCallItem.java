/* Stand-in for the meeting SDK's SIP call item: a call id and the sid of the call it belongs to. */
package com.belrozo.videobox.sip.server;

public class CmmSIPCallItem {
    private final String callId;
    private final String sid;

    public CmmSIPCallItem(String callId, String sid) {
        this.callId = callId;
        this.sid = sid;
    }

    public String getCallId() {
        return callId;
    }

    public String getSid() {
        return sid;
    }
}
