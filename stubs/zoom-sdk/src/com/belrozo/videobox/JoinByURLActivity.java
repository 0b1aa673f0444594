/* Stand-in for the meeting SDK's join-by-link screen: joins are started through the SDK's MeetingService. */
package com.belrozo.videobox;

import us.zoom.androidlib.app.ZMActivity;

public class JoinByURLActivity extends ZMActivity {
    public void continueJoin() {
        finish();
    }
}
