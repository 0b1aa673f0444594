/* Stand-in for the meeting SDK's conference-side broadcast: sends the event's type as an app broadcast. */
package com.belrozo.videobox.broadcast;

import android.content.Context;
import android.content.Intent;
import com.belrozo.videobox.broadcast.model.BroadcastEvent;

public class ZmConfBroadCastReceiver {
    public static final String ACTION = "com.belrozo.videobox.broadcast.CONF";

    public static void sendBroadcast(Context context, BroadcastEvent<?> event) {
        context.sendBroadcast(new Intent(ACTION).setPackage(context.getPackageName()).putExtra("type", event.getType()));
    }
}
