/* Stand-in for the meeting SDK's native Q&A question: its id, sender and states. */
package com.belrozo.videobox.confapp.qa;

public class ZoomQAQuestion {
    private final String itemId;
    private final String senderJID;
    private final boolean senderMyself;
    boolean markedAsAnswered;
    boolean markedAsDismissed;
    boolean mySelfUpvoted;
    boolean amILiveAnswering;
    int liveAnsweringCount;
    int textAnswerCount;

    public ZoomQAQuestion(String itemId, String senderJID, boolean senderMyself) {
        this.itemId = itemId;
        this.senderJID = senderJID;
        this.senderMyself = senderMyself;
    }

    public String getItemID() {
        return itemId;
    }

    public String getSenderJID() {
        return senderJID;
    }

    public boolean isSenderMyself() {
        return senderMyself;
    }

    public boolean isMarkedAsAnswered() {
        return markedAsAnswered;
    }

    public boolean isMarkedAsDismissed() {
        return markedAsDismissed;
    }

    public boolean isMySelfUpvoted() {
        return mySelfUpvoted;
    }

    public boolean amILiveAnswering() {
        return amILiveAnswering;
    }

    public int getLiveAnsweringCount() {
        return liveAnsweringCount;
    }

    public int getTextAnswerCount() {
        return textAnswerCount;
    }
}
