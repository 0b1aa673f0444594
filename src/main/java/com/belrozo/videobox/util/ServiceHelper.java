/*
 * Routes service requests for the app. Notification refresh and removal actions go straight to
 * NotificationMgr. Other requests become explicit intents that name a service class in the app's
 * own package and are started through ZmServiceUtils. Each path that touches the app first fetches
 * VideoBoxApplication.getInstance() and does nothing when it is null. Stopping a service by name
 * catches and logs any exception.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.videobox.ConfService;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ZMBaseService;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmServiceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

public final class ServiceHelper {
    private static final String TAG = "ZMServiceHelper";

    private static void dispatchAction(String action) {
        handleServiceAction(action);
    }

    public static void handleServiceAction(String action) {
        ZmOsUtils.isAtLeastO();
        // The action is handled only as a notification update, and no service is started here.
        updateNotification(action);
    }

    private static void notifyServiceAction(String action) {
        updateNotification(action);
    }

    public static void updateNotification(String action) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            // Only the refresh action and the stop or remove-notification actions have an effect.
            // Any other action is ignored, and so is every action when no application instance
            // exists.
            if (PTService.ACTION_REFRESH_NOTIFICATION.equals(action)) {
                NotificationMgr.refreshNotification(instance, false);
            } else if (PTService.ACTION_STOP.equals(action) || PTService.ACTION_REMOVE_NOTIFICATION.equals(action)) {
                NotificationMgr.removeNotification(instance);
            }
        }
    }

    public static void startService(String action) {
        startServiceWithExtras(action, null, PTService.class);
    }

    /**
     * Sets the action and merges the bundle into the intent's extras, leaving out a null action or
     * bundle. The third startService argument is always false here.
     */
    private static void startServiceWithExtras(String action, Bundle bundle, Class<? extends ZMBaseService> cls) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            Intent intent = new Intent();
            if (action != null) {
                intent.setAction(action);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClassName(instance.getPackageName(), cls.getName());
            ZmServiceUtils.startService(instance, intent, false, instance.isMultiProcess());
        }
    }

    public static void doServiceAction(String action, Bundle bundle, Class<? extends ZMBaseService> cls) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            // Every call with an application instance is logged at info level before the action is
            // dispatched.
            StringBuilder sb = new StringBuilder("SDK model no service.  doServiceAction : ");
            sb.append(action);
            ZMLog.i(TAG, sb.toString());
            if (PTService.ACTION_REFRESH_NOTIFICATION.equals(action)) {
                NotificationMgr.refreshNotification(instance, false);
            } else if (PTService.ACTION_STOP.equals(action) || PTService.ACTION_REMOVE_NOTIFICATION.equals(action)) {
                NotificationMgr.removeNotification(instance);
            } else if (cls == PTService.class || cls == ConfService.class) {
                StringBuilder sb2 = new StringBuilder("SDK model no service.  doServiceAction : ");
                sb2.append(action);
                ZMLog.e(TAG, sb2.toString());
            } else {
                Intent intent = new Intent();
                // Unlike startServiceWithExtras, no intent action is set. The action string
                // becomes the extra's key and the whole bundle its value, and the extra is added
                // only when both are present.
                if (!ZmStringUtils.isEmptyOrNull(action) && bundle != null) {
                    intent.putExtra(action, bundle);
                }
                intent.setClassName(instance.getPackageName(), cls.getName());
                // The third argument is true when the app is not in the foreground.
                ZmServiceUtils.startService(instance, intent, true ^ instance.isAppInFront(), instance.isMultiProcess());
            }
        }
    }

    public static void stopServiceByName(Context context, String packageName, String className) {
        ZMLog.d(TAG, "stop %s Service", className);
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // Any exception from stopService, such as a SecurityException, is caught and logged, so
        // callers never see it.
        try {
            context.stopService(intent);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "stop %s Service exception", className);
        }
    }

    /**
     * Builds the same intent as startServiceWithExtras but takes a raw Class.
     */
    private static void startServiceQuietly(String action, Bundle bundle, Class cls) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            Intent intent = new Intent();
            if (action != null) {
                intent.setAction(action);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClassName(instance.getPackageName(), cls.getName());
            ZmServiceUtils.startService(instance, intent, false, instance.isMultiProcess());
        }
    }
}
