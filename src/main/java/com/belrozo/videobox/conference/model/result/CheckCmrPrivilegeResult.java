/*
 * Immutable pair of an int return code and a flag for whether starting can happen now, named for a
 * CMR privilege check. Both values are fixed at construction.
 */
package com.belrozo.videobox.conference.model.result;

public final class CheckCmrPrivilegeResult {
    private final int ret;

    private final boolean canStartNow;

    public CheckCmrPrivilegeResult(int ret, boolean canStartNow) {
        this.ret = ret;
        this.canStartNow = canStartNow;
    }

    public int getRet() {
        return ret;
    }

    public boolean isCanStartNow() {
        return canStartNow;
    }

    /**
     * Example: new CheckCmrPrivilegeResult(0, true) prints ZmCheckCMRPrivilegeResult{ret=0,
     * canStartNow=true}.
     */
    @Override
    public String toString() {
        return "ZmCheckCMRPrivilegeResult{" +
                "ret=" + ret +
                ", canStartNow=" + canStartNow +
                '}';
    }
}
