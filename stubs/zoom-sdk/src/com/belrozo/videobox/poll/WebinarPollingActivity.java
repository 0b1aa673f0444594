/* Stand-in for the meeting SDK's poll screen (no poll engine here): names the poll in a toast. */
package com.belrozo.videobox.poll;

import android.app.Activity;
import android.widget.Toast;

public class WebinarPollingActivity {
    public static void show(Activity activity, String pollId, int role) {
        Toast.makeText(activity, "Poll " + pollId, Toast.LENGTH_SHORT).show();
    }
}
