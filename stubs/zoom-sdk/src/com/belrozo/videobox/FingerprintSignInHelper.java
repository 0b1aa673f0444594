/* Stand-in for the meeting SDK's fingerprint sign-in settings: no fingerprint sign-in here, so there is no helper. */
package com.belrozo.videobox;

public class FingerprintSignInHelper {
    public static FingerprintSignInHelper getInstance() {
        return null;
    }

    public boolean isLockEnabled() {
        return false;
    }

    public boolean isUnlockEnabled() {
        return false;
    }
}
