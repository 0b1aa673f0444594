/* Stand-in for the meeting SDK's conference UI bridge. */
package com.belrozo.videobox.confapp;

public class ConfUI {
    private static final ConfUI instance = new ConfUI();

    public static ConfUI getInstance() {
        return instance;
    }
}
