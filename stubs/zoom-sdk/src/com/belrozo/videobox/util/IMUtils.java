/* Stand-in for the meeting SDK's chat helpers: with no chat account nobody is followed. */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;

public class IMUtils {
    private static final IMUtils instance = new IMUtils();

    public static IMUtils getInstance() {
        return instance;
    }

    public static boolean isFollowing(String jid) {
        return PTApp.getInstance().getZoomMessenger() != null && PTApp.getInstance().getZoomMessenger().isFollowing(jid);
    }
}
