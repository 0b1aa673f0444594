/*
 * Immutable pair of an int status and an optional call id string, both fixed by the constructor.
 */
package com.belrozo.videobox.conference.model.result;

import androidx.annotation.Nullable;

public final class SipCallEvent {
    private final int status;

    @Nullable
    private final String callId;

    public SipCallEvent(int status, @Nullable String callId) {
        this.status = status;
        this.callId = callId;
    }

    private int getStatus() {
        return status;
    }

    private String getCallId() {
        return callId;
    }

    /**
     * A null call id prints as callId='null'; for example, (1, null) gives
     * ZmSipCallEvent{status=1, callId='null'}.
     */
    @Override
    public String toString() {
        return "ZmSipCallEvent{" +
                "status=" + status +
                ", callId='" + callId + '\'' +
                '}';
    }
}
