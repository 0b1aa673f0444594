/*
 * Snapshot of five recording flags: the current user recording, others recording, driving mode,
 * CMR connecting and CMR paused. All five are set in the constructor and only read afterwards
 * through matching getters.
 */
package com.belrozo.videobox.conference.model.result.recording;

public final class RefreshRecordEvent {
    /**
     * These fields are not final, but no method in this final class assigns them after the
     * constructor, so an instance does not change once it is built.
     */
    private boolean isCurUserRecording;

    private boolean isOthersRecording;

    private boolean isInDrivingMode;

    private boolean isCMRInConnecting;

    private boolean isCMRPaused;

    /**
     * All five parameters are booleans, so the compiler does not check their order; passing them
     * out of the declared order silently swaps flags.
     */
    public RefreshRecordEvent(boolean isCurUserRecording,
                              boolean isOthersRecording,
                              boolean isInDrivingMode,
                              boolean isCMRInConnecting,
                              boolean isCMRPaused) {
        this.isCurUserRecording = isCurUserRecording;
        this.isOthersRecording = isOthersRecording;
        this.isInDrivingMode = isInDrivingMode;
        this.isCMRInConnecting = isCMRInConnecting;
        this.isCMRPaused = isCMRPaused;
    }

    public boolean isCurUserRecording() {
        return isCurUserRecording;
    }

    public boolean isOthersRecording() {
        return isOthersRecording;
    }

    public boolean isInDrivingMode() {
        return isInDrivingMode;
    }

    public boolean isCMRInConnecting() {
        return isCMRInConnecting;
    }

    public boolean isCMRPaused() {
        return isCMRPaused;
    }

    /**
     * Example: (true, false, false, false, false) prints
     * ZmRefreshRecordEvent{isCurUserRecording=true, isOthersRecording=false,
     * isInDrivingMode=false, isCMRInConnecting=false, isCMRPaused=false}.
     */
    @Override
    public String toString() {
        return "ZmRefreshRecordEvent{" +
                "isCurUserRecording=" + isCurUserRecording +
                ", isOthersRecording=" + isOthersRecording +
                ", isInDrivingMode=" + isInDrivingMode +
                ", isCMRInConnecting=" + isCMRInConnecting +
                ", isCMRPaused=" + isCMRPaused +
                '}';
    }
}
