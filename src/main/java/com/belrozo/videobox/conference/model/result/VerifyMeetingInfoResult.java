/*
 * Immutable pair of an int type and an int result, set once by the constructor and read back
 * unchanged.
 */
package com.belrozo.videobox.conference.model.result;

public final class VerifyMeetingInfoResult {
    private final int type;

    private final int result;

    public VerifyMeetingInfoResult(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getType() {
        return type;
    }

    public int getResult() {
        return result;
    }

    /**
     * Example: (1, 0) prints ZmVerifyMeetingInfoResult{mType=1, mResult=0}.
     */
    @Override
    public String toString() {
        return "ZmVerifyMeetingInfoResult{" +
                "mType=" + type +
                ", mResult=" + result +
                '}';
    }
}
