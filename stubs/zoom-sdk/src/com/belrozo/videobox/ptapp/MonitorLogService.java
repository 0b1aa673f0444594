/* Stand-in for the meeting SDK's monitor log service: with no log server here, each event goes to the device log. */
package com.belrozo.videobox.ptapp;

import android.util.Log;
import com.belrozo.videobox.tracking.MonitorLogEvent;

public class MonitorLogService {
    public static void eventTrack(MonitorLogEvent event) {
        Log.i("MonitorLogService", String.valueOf(event));
    }
}
