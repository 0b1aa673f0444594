/* Stand-in for the meeting SDK's breakout-room utilities: no breakout room here, so no room name. */
package com.belrozo.videobox.confapp.bo;

public class BOUtil {
    public static String getMyBOMeetingName(int type) {
        return "";
    }

    public static boolean isInBOMeeting() {
        return false;
    }
}
