/* Stand-in for the meeting SDK's poll result screen (no poll engine here): names the poll in a toast. */
package com.belrozo.videobox.poll;

import android.app.Activity;
import android.widget.Toast;

public class WebinarPollingResultActivity {
    public static void show(Activity activity, String pollId) {
        Toast.makeText(activity, "Poll result " + pollId, Toast.LENGTH_SHORT).show();
    }
}
