/* Stand-in for the meeting SDK's phone message: its id, its sender and whether this user sent it. */
package com.belrozo.videobox.sip.server;

public class IPBXMessage {
    private final String id;
    private final String fromName;
    private final boolean fromSelf;

    public IPBXMessage(String id, String fromName, boolean fromSelf) {
        this.id = id;
        this.fromName = fromName;
        this.fromSelf = fromSelf;
    }

    public String getId() {
        return id;
    }

    public String getFromName() {
        return fromName;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }
}
