/* Stand-in for the meeting SDK's conference action manager: it takes none of the commands or events (they go on to their next handler). */
package com.belrozo.videobox.conference.bostatus;

import com.belrozo.videobox.conference.model.result.CmdResult;

public class ConfActionMgr {
    private static final ConfActionMgr instance = new ConfActionMgr();

    public static ConfActionMgr getInstance() {
        return instance;
    }

    public boolean handleConfCmd(CmdResult result) {
        return false;
    }

    public boolean handleUserEvent(int eventType, boolean isMySelf, int operation) {
        return false;
    }

    public void refreshSpeakerStatus() {
    }

    public void onConfLeft() {
    }
}
