/* Stand-in for the meeting SDK's notification manager: in SDK mode the meeting shows no notification. */
package com.belrozo.videobox.util;

import android.content.Context;
import java.util.List;
import com.belrozo.videobox.confapp.CmmUser;

public class NotificationMgr {
    public static void refreshNotification(Context context, boolean force) {
    }

    public static void cancelNosSIPCallNotification(Context context) {
    }

    public static void removeNotification(Context context) {
    }

    public static void showOnHoldUserNotification(Context context, List<CmmUser> users) {
    }
}
