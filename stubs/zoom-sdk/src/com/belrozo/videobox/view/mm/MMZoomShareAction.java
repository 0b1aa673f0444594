/* Stand-in for the meeting SDK's file share record: the chat session a file was shared to. */
package com.belrozo.videobox.view.mm;

public class MMZoomShareAction {
    private final String sharee;

    public MMZoomShareAction(String sharee) {
        this.sharee = sharee;
    }

    public String getSharee() {
        return sharee;
    }
}
