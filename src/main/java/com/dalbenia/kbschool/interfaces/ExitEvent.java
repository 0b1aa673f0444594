/*
 * An Android service that allows no binding and stops itself once its task is removed.
 */
package com.dalbenia.kbschool.interfaces;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ExitEvent extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind, so it runs only when started.
        return null;
    }

    /**
     * Function used to detect app killed
     *
     * @param rootIntent
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
}
