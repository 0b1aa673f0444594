/*
 * A ForegroundTask that starts one of this app's services when it runs with an activity, limited
 * to the current process. On devices in the Android O foreground-service whitelist, it builds an
 * explicit intent from the stored action, extras and service class and starts it through
 * ZmServiceUtils. On all other devices it only asks ServiceHelper to update the notification for
 * the action.
 */
package com.belrozo.videobox.util;

import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.app.ForegroundTask;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmServiceUtils;

final class StartServiceTask extends ForegroundTask {
    final String action;
    final Bundle extras;
    final Class serviceClass;

    @Override
    public final boolean isOtherProcessSupported() {
        return false;
    }

    @Override
    public final boolean isValidActivity(String activityName) {
        return true;
    }

    private StartServiceTask(String name, String action, Bundle extras, Class serviceClass) {
        super(name);
        this.action = action;
        this.extras = extras;
        this.serviceClass = serviceClass;
    }

    @Override
    public final void run(ZMActivity activity) {
        if (ZmDeviceWhitelistUtils.isInAndroidOFrontServiceWhiteList()) {
            VideoBoxApplication instance = VideoBoxApplication.getInstance();
            // Without an application instance nothing is started, and the notification branch is
            // skipped as well.
            if (instance != null) {
                Intent intent = new Intent();
                if (this.action != null) {
                    intent.setAction(this.action);
                }
                if (this.extras != null) {
                    intent.putExtras(this.extras);
                }
                // Pairing the class name with this app's package makes the intent explicit, so
                // only this app's service can receive it.
                intent.setClassName(instance.getPackageName(), this.serviceClass.getName());
                ZmServiceUtils.startService(instance, intent, false, instance.isMultiProcess());
            }
            return;
        }
        ServiceHelper.updateNotification(this.action);
    }
}
