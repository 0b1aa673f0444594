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

    private static void dispatchAction(String str) {
        handleServiceAction(str);
    }

    public static void handleServiceAction(String str) {
        ZmOsUtils.isAtLeastO();
        updateNotification(str);
    }

    private static void notifyServiceAction(String str) {
        updateNotification(str);
    }

    public static void updateNotification(String str) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            if (PTService.ACTION_REFRESH_NOTIFICATION.equals(str)) {
                NotificationMgr.refreshNotification(instance, false);
            } else if (PTService.ACTION_STOP.equals(str) || PTService.ACTION_REMOVE_NOTIFICATION.equals(str)) {
                NotificationMgr.removeNotification(instance);
            }
        }
    }

    public static void startService(String action) {
        startServiceWithExtras(action, null, PTService.class);
    }

    private static void startServiceWithExtras(String str, Bundle bundle, Class<? extends ZMBaseService> cls) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            Intent intent = new Intent();
            if (str != null) {
                intent.setAction(str);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClassName(instance.getPackageName(), cls.getName());
            ZmServiceUtils.startService(instance, intent, false, instance.isMultiProcess());
        }
    }

    public static void doServiceAction(String str, Bundle bundle, Class<? extends ZMBaseService> cls) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            StringBuilder sb = new StringBuilder("SDK model no service.  doServiceAction : ");
            sb.append(str);
            ZMLog.i(TAG, sb.toString());
            if (PTService.ACTION_REFRESH_NOTIFICATION.equals(str)) {
                NotificationMgr.refreshNotification(instance, false);
            } else if (PTService.ACTION_STOP.equals(str) || PTService.ACTION_REMOVE_NOTIFICATION.equals(str)) {
                NotificationMgr.removeNotification(instance);
            } else if (cls == PTService.class || cls == ConfService.class) {
                StringBuilder sb2 = new StringBuilder("SDK model no service.  doServiceAction : ");
                sb2.append(str);
                ZMLog.e(TAG, sb2.toString());
            } else {
                Intent intent = new Intent();
                if (!ZmStringUtils.isEmptyOrNull(str) && bundle != null) {
                    intent.putExtra(str, bundle);
                }
                intent.setClassName(instance.getPackageName(), cls.getName());
                ZmServiceUtils.startService(instance, intent, true ^ instance.isAppInFront(), instance.isMultiProcess());
            }
        }
    }

    public static void stopServiceByName(Context context, String str, String str2) {
        ZMLog.d(TAG, "stop %s Service", str2);
        Intent intent = new Intent();
        intent.setClassName(str, str2);
        try {
            context.stopService(intent);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "stop %s Service exception", str2);
        }
    }

    private static void startServiceQuietly(String str, Bundle bundle, Class cls) {
        VideoBoxApplication instance = VideoBoxApplication.getInstance();
        if (instance != null) {
            Intent intent = new Intent();
            if (str != null) {
                intent.setAction(str);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.setClassName(instance.getPackageName(), cls.getName());
            ZmServiceUtils.startService(instance, intent, false, instance.isMultiProcess());
        }
    }
}
