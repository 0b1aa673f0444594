/*
 * Immutable outcome of a password validation: a success flag plus a flag saying whether a wait is
 * needed, both set once.
 */
package com.belrozo.videobox.conference.model.result;

public final class ConfirmPasswordValidateResult {

    private final boolean success;

    private final boolean needWait;

    /**
     * The two flags are stored independently, and nothing here rules out any combination of them,
     * so each one has to be read on its own.
     */
    public ConfirmPasswordValidateResult(boolean success, boolean needWait) {
        this.success = success;
        this.needWait = needWait;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNeedWait() {
        return needWait;
    }

    @Override
    public String toString() {
        return "ZmConfirmPasswordValidateResult{" +
                "success=" + success +
                ", needWait=" + needWait +
                '}';
    }
}
