/* Stand-in for the meeting SDK's base service. */
package com.belrozo.videobox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ZMBaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
