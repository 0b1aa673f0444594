/* Stand-in for the meeting SDK's share session: nobody is sharing. */
package com.belrozo.videobox.confapp;

public class ShareSessionMgr {
    public int getShareStatus() {
        return 0;
    }

    public boolean isViewingPureComputerAudio() {
        return false;
    }
}
