/* Stand-in for the meeting SDK's sign-in screen: there is no meeting-account sign-in, so no login UI is shown. */
package com.belrozo.videobox;

import android.app.Activity;
import com.belrozo.videobox.auth.AuthParams;

public class LoginActivity {
    public static boolean showForAuthUI(Activity activity, AuthParams authParams) {
        return false;
    }
}
