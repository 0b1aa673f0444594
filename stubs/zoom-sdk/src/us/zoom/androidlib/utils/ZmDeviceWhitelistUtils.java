/* Stand-in for the meeting SDK's device whitelist: this device is on none. */
package us.zoom.androidlib.utils;

public class ZmDeviceWhitelistUtils {
    public static boolean isInAndroidOFrontServiceWhiteList() {
        return false;
    }
}
