/* Stand-in for the meeting SDK's end-to-end encryption choice: with no account E2E meetings are not offered, so nothing opens. Called members only. */
package com.belrozo.videobox;

import androidx.fragment.app.Fragment;

import us.zoom.androidlib.app.ZMActivity;

public class E2EOptionActivity extends ZMActivity {
    public static void show(Fragment parent, boolean isE2EMeeting) {
    }
}
