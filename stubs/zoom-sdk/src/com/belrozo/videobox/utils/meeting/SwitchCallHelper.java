/* Stand-in for the meeting SDK's switch-call helper. Called members only. */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.confapp.ConfMgr;

public class SwitchCallHelper {
    /** A call can be switched only while a conference is connected. */
    public static boolean canSwitchCall() {
        return ConfMgr.getInstance().isConfConnected();
    }
}
