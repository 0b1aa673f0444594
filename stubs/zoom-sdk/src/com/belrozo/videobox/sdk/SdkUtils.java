/* Stand-in for the meeting SDK's SDK utilities: the meeting SDK runs inside this app. */
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.VideoBoxApplication;

public class SdkUtils {
    public static boolean isSdkMode() {
        return VideoBoxApplication.getInstance().isSDKMode();
    }
}
