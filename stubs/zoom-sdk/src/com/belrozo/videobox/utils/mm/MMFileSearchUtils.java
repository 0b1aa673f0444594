/* Stand-in for the meeting SDK's file search settings: newest first; search needs a chat account's messenger. */
package com.belrozo.videobox.utils.mm;

import com.belrozo.videobox.ptapp.PTApp;

public class MMFileSearchUtils {
    public static int getDefaultSortType() {
        return 1;
    }

    public static boolean isSearchDisabled(String sessionId) {
        return PTApp.getInstance().getZoomMessenger() == null;
    }
}
