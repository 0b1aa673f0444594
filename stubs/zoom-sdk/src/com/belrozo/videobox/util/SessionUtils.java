/* Stand-in for the meeting SDK's chat-session helpers: with no chat account there is no "my notes" session. */
package com.belrozo.videobox.util;

import com.belrozo.videobox.ptapp.PTApp;

public class SessionUtils {
    public static boolean isMyNotes(String sessionId) {
        return PTApp.getInstance().getZoomMessenger() != null && sessionId != null && sessionId.equals(PTApp.getInstance().getZoomMessenger().getMyJid());
    }
}
