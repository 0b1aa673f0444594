/* Stand-in for the meeting SDK's conference-status broadcast data. */
package com.belrozo.videobox.broadcast.model.conf;

public class ConfStatusBroadcast {
    private final int status;
    private final long confId;
    private final boolean guest;

    public ConfStatusBroadcast(int status, long confId, boolean guest) {
        this.status = status;
        this.confId = confId;
        this.guest = guest;
    }

    public int getStatus() {
        return status;
    }

    public long getConfId() {
        return confId;
    }

    public boolean isGuest() {
        return guest;
    }
}
