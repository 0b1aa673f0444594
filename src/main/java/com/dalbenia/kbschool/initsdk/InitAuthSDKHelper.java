package com.dalbenia.kbschool.initsdk;

import android.content.Context;

import us.zoom.sdk.ZoomSDK;

/**
 * Starts the meeting SDK with the app's key pair on the APIUserConstants domain; the result
 * arrives in the callback's onZoomSDKInitializeResult.
 */
public class InitAuthSDKHelper {

    private static InitAuthSDKHelper instance;

    public static synchronized InitAuthSDKHelper getInstance() {
        if (instance == null) {
            instance = new InitAuthSDKHelper();
        }
        return instance;
    }

    public void initSDK(Context context, InitAuthSDKCallback callback, String sdkKey, String sdkSecret) {
        ZoomSDK.getInstance().initialize(context, sdkKey, sdkSecret, APIUserConstants.WEB_DOMAIN, callback);
    }
}
