/* Stand-in for the meeting SDK's Q&A UI bridge. */
package com.belrozo.videobox.confapp.qa;

public class ZoomQAUI {
    private static final ZoomQAUI instance = new ZoomQAUI();

    public static ZoomQAUI getInstance() {
        return instance;
    }
}
