/* Stand-in for the meeting SDK's user-event broadcast data. */
package com.belrozo.videobox.broadcast.params;

public class UserBroadcast {
    private final long userId;

    public UserBroadcast(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
