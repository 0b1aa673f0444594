/* Stand-in for the meeting SDK's phone message view model: a snapshot of an IPBXMessage. */
package com.belrozo.videobox.view.sip.sms;

import com.belrozo.videobox.sip.server.IPBXMessage;

public class PbxMessageItem {
    private String fromName;
    private boolean fromSelf;

    public static PbxMessageItem fromMessage(IPBXMessage message) {
        PbxMessageItem item = new PbxMessageItem();
        item.fromName = message.getFromName();
        item.fromSelf = message.isFromSelf();
        return item;
    }

    public String getFromName() {
        return fromName;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }
}
