/*
 * Immutable event naming a user by long id and saying whether that user is leaving silent mode.
 * Both values are set once in the constructor.
 */
package com.belrozo.videobox.conference.model.result;

public final class SilentModeStatusEvent {
    private final long userId;
    private final boolean leavingSilentMode;

    public SilentModeStatusEvent(long userId, boolean leavingSilentMode) {
        this.userId = userId;
        this.leavingSilentMode = leavingSilentMode;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLeavingSilentMode() {
        return leavingSilentMode;
    }

    /**
     * Example: (9, false) prints ZmSilentModeStatusEvent{userId=9, leavingSilentMode=false}.
     */
    @Override
    public String toString() {
        return "ZmSilentModeStatusEvent{" +
                "userId=" + userId +
                ", leavingSilentMode=" + leavingSilentMode +
                '}';
    }
}
