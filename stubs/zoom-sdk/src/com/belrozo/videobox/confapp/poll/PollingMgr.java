/* Stand-in for the meeting SDK's polling manager: a meeting here holds no polls. */
package com.belrozo.videobox.confapp.poll;

import com.belrozo.videobox.poll.PollingDoc;

public class PollingMgr {

    public int getPollingCount() {
        return 0;
    }

    public PollingDoc getPollingAtIdx(int index) {
        return null;
    }

    public PollingDoc getPollingDocById(String pollId) {
        return null;
    }

    public boolean isPanelistofPolling() {
        return false;
    }

    public boolean isHostofPolling() {
        return false;
    }
}
