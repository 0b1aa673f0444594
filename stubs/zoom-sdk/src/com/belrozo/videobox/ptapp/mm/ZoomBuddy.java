/* Stand-in for the meeting SDK's chat contact. Called members only. */
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddy {
    private final String screenName;

    public ZoomBuddy(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getJid() {
        return null;
    }
}
