/* Stand-in for the meeting SDK's share annotation helper: no annotation runs without a shared screen. Called members only. */
package com.belrozo.videobox.share;

public class ShareAnnotationHelper {
    private static final ShareAnnotationHelper instance = new ShareAnnotationHelper();

    public static ShareAnnotationHelper getInstance() {
        return instance;
    }

    public boolean isAnnotationActive() {
        return false;
    }

    public void stopAnnotation() {
    }
}
