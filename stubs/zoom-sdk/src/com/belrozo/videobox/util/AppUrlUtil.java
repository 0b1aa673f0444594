/* Stand-in for the meeting SDK's web addresses: they come with a meeting account, and there is none here, so they are empty. */
package com.belrozo.videobox.util;

public class AppUrlUtil {
    public static String getWebDomain() {
        return "";
    }

    public static String getPrivacyPolicyUrl() {
        return "";
    }
}
