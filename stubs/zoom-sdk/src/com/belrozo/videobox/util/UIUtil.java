/* Stand-in for the meeting SDK's UI utilities. Called members only. */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import us.zoom.androidlib.app.ZMActivity;

public class UIUtil {
    public static ZMActivity getActivity(View view) {
        Context context = view.getContext();
        while (!(context instanceof ZMActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof ZMActivity ? (ZMActivity) context : null;
    }
}
