/* Stand-in for the meeting SDK's device utilities. */
package us.zoom.androidlib.utils;

import android.os.Build;

public class ZmDeviceUtils {
    public static String getPreferredCpuABI() {
        return Build.SUPPORTED_ABIS.length == 0 ? "" : Build.SUPPORTED_ABIS[0];
    }
}
