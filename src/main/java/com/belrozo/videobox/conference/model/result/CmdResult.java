/*
 * Immutable pair of an int command code and the long result that goes with it, both set once in
 * the constructor.
 */
package com.belrozo.videobox.conference.model.result;

public final class CmdResult {
    private final int cmd;
    private final long result;

    public CmdResult(int cmd, long result) {
        this.cmd = cmd;
        this.result = result;
    }

    public int getCmd() {
        return cmd;
    }

    public long getResult() {
        return result;
    }

    /**
     * Example: new CmdResult(3, 7) prints ZmCmdResult{mCmd=3, mResult=7}.
     */
    @Override
    public String toString() {
        return "ZmCmdResult{" +
                "mCmd=" + cmd +
                ", mResult=" + result +
                '}';
    }
}
