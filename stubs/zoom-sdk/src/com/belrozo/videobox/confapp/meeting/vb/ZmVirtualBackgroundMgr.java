/* Stand-in for the meeting SDK's virtual background manager: no virtual background runs. */
package com.belrozo.videobox.confapp.meeting.vb;

public class ZmVirtualBackgroundMgr {
    private static final ZmVirtualBackgroundMgr instance = new ZmVirtualBackgroundMgr();

    public static ZmVirtualBackgroundMgr getInstance() {
        return instance;
    }

    public void checkDisableVBAccordingToLifecycle() {
    }
}
