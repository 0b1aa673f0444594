/* Stand-in for the meeting SDK's own video device manager: no camera runs. */
package com.belrozo.videobox.conference.bostatus;

import com.belrozo.videobox.conference.model.result.MyVideoDeviceRunResult;

public class MyVideoDeviceMgr {
    private static final MyVideoDeviceMgr instance = new MyVideoDeviceMgr();

    public static MyVideoDeviceMgr getInstance() {
        return instance;
    }

    public static void onMyVideoDeviceRunStarted(MyVideoDeviceRunResult result) {
    }
}
