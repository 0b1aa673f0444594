/* Stand-in for the meeting SDK's contact-name helper. Called members only. */
package com.belrozo.videobox.ptapp.mm;

public class BuddyNameUtil {
    public static String getBuddyDisplayName(ZoomBuddy buddy, Object addrBookItem) {
        return buddy == null ? "" : buddy.getScreenName();
    }
}
