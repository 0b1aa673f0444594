/* Stand-in for the meeting SDK's cached user event: two ids and an extra value. */
package com.belrozo.videobox.conference.context.cache;

public class UserEventItem {
    private final long primaryId;
    private final long secondaryId;
    private final int extra;

    public UserEventItem(long primaryId, long secondaryId, int extra) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.extra = extra;
    }

    public long getPrimaryId() {
        return primaryId;
    }

    public long getSecondaryId() {
        return secondaryId;
    }

    public int getExtra() {
        return extra;
    }
}
