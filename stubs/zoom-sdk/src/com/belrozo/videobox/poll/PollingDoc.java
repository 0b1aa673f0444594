/* Stand-in for the meeting SDK's poll document: its id and states. */
package com.belrozo.videobox.poll;

public class PollingDoc {
    private final String pollingId;
    private final int pollingState;
    private final int myPollingState;

    public PollingDoc(String pollingId, int pollingState, int myPollingState) {
        this.pollingId = pollingId;
        this.pollingState = pollingState;
        this.myPollingState = myPollingState;
    }

    public String getPollingId() {
        return pollingId;
    }

    public int getPollingState() {
        return pollingState;
    }

    public int getMyPollingState() {
        return myPollingState;
    }
}
