/* Stand-in for the meeting SDK's participant list item: the user's id and name, its raise-hand time and its state for sorting. */
package com.belrozo.videobox.view;

public class ParticipantItem {
    public long userId;
    public String screenName;
    private long raiseHandTime;
    private final ParticipantItemState itemState = new ParticipantItemState();

    public ParticipantItem(long userId, String screenName) {
        this.userId = userId;
        this.screenName = screenName;
    }

    public long getRaiseHandTime() {
        return raiseHandTime;
    }

    public ParticipantItemState getItemState() {
        return itemState;
    }
}
