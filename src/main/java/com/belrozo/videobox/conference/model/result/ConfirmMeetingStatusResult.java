/*
 * Immutable pair of flags: whether joining can happen now and whether a screen name is present.
 * Both are fixed by the constructor.
 */
package com.belrozo.videobox.conference.model.result;

public final class ConfirmMeetingStatusResult {
    private final boolean canJoinNow;

    private final boolean hasScreenName;

    public ConfirmMeetingStatusResult(boolean canJoinNow, boolean hasScreenName) {
        this.canJoinNow = canJoinNow;
        this.hasScreenName = hasScreenName;
    }

    public boolean isCanJoinNow() {
        return canJoinNow;
    }

    private boolean hasScreenName() {
        return hasScreenName;
    }

    /**
     * Both flags are printed; for example, (true, false) gives
     * ZmConfirmMeetingStatusResult{canJoinNow=true, hasScreenName=false}.
     */
    @Override
    public String toString() {
        return "ZmConfirmMeetingStatusResult{" +
                "canJoinNow=" + canJoinNow +
                ", hasScreenName=" + hasScreenName +
                '}';
    }
}
