/* Stand-in for the meeting SDK's end-of-meeting message: shown as a toast naming the reason. */
package com.belrozo.videobox;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts, where the SDK's class is an activity that shows dialogs.
 */
public class MeetingEndMessageActivity {
    public static void showMeetingEndMessage(Context context) {
        Toast.makeText(context, "Meeting ended", Toast.LENGTH_SHORT).show();
    }

    public static void showEndReasonMessage(Context context, int reason) {
        Toast.makeText(context, "Meeting ended (" + reason + ")", Toast.LENGTH_SHORT).show();
    }

    public static void showGiftMeetingMessage(Context context, int giftMeetingCount, String upgradeUrl) {
        Toast.makeText(context, "Meeting ended: " + upgradeUrl, Toast.LENGTH_SHORT).show();
    }

    public static void showNetworkErrorMessage(Context context, int reason, int errorCode) {
        Toast.makeText(context, "Meeting ended: network error " + errorCode, Toast.LENGTH_SHORT).show();
    }
}
