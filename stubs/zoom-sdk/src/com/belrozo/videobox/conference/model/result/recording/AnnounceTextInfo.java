/* Stand-in for the meeting SDK's announce-text message data: an AccessibilityText, as ANNOUNCE_TEXT_IN_UI handlers read it. */
package com.belrozo.videobox.conference.model.result.recording;

public class AnnounceTextInfo extends AccessibilityText {

    public AnnounceTextInfo(int viewId, int text) {
        super(viewId, text);
    }
}
