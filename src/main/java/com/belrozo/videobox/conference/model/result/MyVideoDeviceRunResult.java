/*
 * Immutable pair of a long hWnd value and an int run type, both set once and read back through
 * getters.
 */
package com.belrozo.videobox.conference.model.result;

public final class MyVideoDeviceRunResult {
    private final long hWnd;

    private final int runType;

    public MyVideoDeviceRunResult(long hWnd, int runType) {
        this.hWnd = hWnd;
        this.runType = runType;
    }

    public long getHWnd() {
        return hWnd;
    }

    public int getRunType() {
        return runType;
    }

    /**
     * The run type prints under the label eRunType; for example, (5, 1) gives
     * ZmMyVideoDeviceRunResult{hWnd=5, eRunType=1}.
     */
    @Override
    public String toString() {
        return "ZmMyVideoDeviceRunResult{" +
                "hWnd=" + hWnd +
                ", eRunType=" + runType +
                '}';
    }
}
