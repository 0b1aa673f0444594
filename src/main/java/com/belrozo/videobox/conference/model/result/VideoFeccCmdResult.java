/*
 * Immutable record of one command result: an int command code, four long values (riCommander,
 * riExecutive, riReceiver, riCameraIndex) and an int riReason, all fixed in the constructor.
 * toString prints all six in the same order the constructor takes them.
 */
package com.belrozo.videobox.conference.model.result;

public final class VideoFeccCmdResult {
    private final int command;

    private final long riCommander;

    private final long riExecutive;

    private final long riReceiver;

    private final long riCameraIndex;

    private final int riReason;

    /**
     * The four long parameters share one type, so the compiler cannot catch them being passed out
     * of order; swapping riCommander and riReceiver compiles and silently stores the wrong values.
     */
    public VideoFeccCmdResult(
            int command,
            long riCommander,
            long riExecutive,
            long riReceiver,
            long riCameraIndex,
            int riReason) {
        this.command = command;
        this.riCommander = riCommander;
        this.riExecutive = riExecutive;
        this.riReceiver = riReceiver;
        this.riCameraIndex = riCameraIndex;
        this.riReason = riReason;
    }

    public int getCommand() {
        return command;
    }

    private long getRiCommander() {
        return riCommander;
    }

    public long getRiExecutive() {
        return riExecutive;
    }

    private long getRiReceiver() {
        return riReceiver;
    }

    private long getRiCameraIndex() {
        return riCameraIndex;
    }

    private int getRiReason() {
        return riReason;
    }

    /**
     * Example: (1, 10, 20, 30, 0, 2) prints ZmVideoFECCCmdResult{command=1, riCommander=10,
     * riExecutive=20, riReceiver=30, riCameraIndex=0, riReason=2}.
     */
    @Override
    public String toString() {
        return "ZmVideoFECCCmdResult{" +
                "command=" + command +
                ", riCommander=" + riCommander +
                ", riExecutive=" + riExecutive +
                ", riReceiver=" + riReceiver +
                ", riCameraIndex=" + riCameraIndex +
                ", riReason=" + riReason +
                '}';
    }
}
