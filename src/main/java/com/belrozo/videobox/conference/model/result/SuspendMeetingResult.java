/*
 * Immutable pair of a long user id and a long features value, both stored unchanged by the
 * constructor.
 */
package com.belrozo.videobox.conference.model.result;

public final class SuspendMeetingResult {

    private final long userId;

    private final long features;

    public SuspendMeetingResult(long userId, long features) {
        this.userId = userId;
        this.features = features;
    }

    private long getUserId() {
        return userId;
    }

    private long getFeatures() {
        return features;
    }

    /**
     * Both longs print in decimal; for example, (4, 6) gives ZmSuspendMeetingResult{mUserId=4,
     * mFeatures=6}.
     */
    @Override
    public String toString() {
        return "ZmSuspendMeetingResult{" +
                "mUserId=" + userId +
                ", mFeatures=" + features +
                '}';
    }
}
