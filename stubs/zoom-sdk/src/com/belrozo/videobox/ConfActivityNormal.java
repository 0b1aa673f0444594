/* Stand-in for the meeting SDK's normal meeting screen: the meeting screen with a participant list. Called members only. */
package com.belrozo.videobox;

public class ConfActivityNormal extends ConfActivity {
    /** No participant list screen is in this build; the meeting screen stays as it is. */
    public void showPList() {
    }
}
