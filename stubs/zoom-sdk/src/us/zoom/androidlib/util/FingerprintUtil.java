/* Stand-in for the meeting SDK's fingerprint helper: no fingerprint sign-in here, so the device reports no support. */
package us.zoom.androidlib.util;

import android.content.Context;

public class FingerprintUtil {
    private static final FingerprintUtil instance = new FingerprintUtil();

    public static FingerprintUtil getsInstance() {
        return instance;
    }

    public void initFingerManager(Context context) {
    }

    public boolean isSupportFingerprint() {
        return false;
    }
}
