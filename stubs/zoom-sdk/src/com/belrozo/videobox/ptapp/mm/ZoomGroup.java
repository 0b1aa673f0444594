/* Stand-in for the meeting SDK's chat group: whether it is a channel (room) this user may manage. */
package com.belrozo.videobox.ptapp.mm;

public class ZoomGroup {
    private final boolean room;
    private final boolean operatorable;

    public ZoomGroup(boolean room, boolean operatorable) {
        this.room = room;
        this.operatorable = operatorable;
    }

    public boolean isRoom() {
        return room;
    }

    public boolean isGroupOperatorable() {
        return operatorable;
    }
}
