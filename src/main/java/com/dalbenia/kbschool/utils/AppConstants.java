package com.dalbenia.kbschool.utils;

import android.content.Context;

import com.dalbenia.kbschool.R;

/**
 * Server addresses. Both come from the service_url_api string resource: the REST base (ending
 * with "/") and the SOAP endpoint below it.
 */
public class AppConstants {

    public static String getSchoolServiceUrl(Context context) {
        return context.getString(R.string.service_url_api);
    }

    public static String getParentAppServiceUrl(Context context) {
        return context.getString(R.string.service_url_api) + "soap";
    }
}
