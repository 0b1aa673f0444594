/* Stand-in for the meeting SDK's accessibility announcement: the view to announce from and the text's string id. */
package com.belrozo.videobox.conference.model.result.recording;

public class AccessibilityText {
    private final int viewId;
    private final int text;

    public AccessibilityText(int viewId, int text) {
        this.viewId = viewId;
        this.text = text;
    }

    public int getViewId() {
        return viewId;
    }

    public int getText() {
        return text;
    }
}
