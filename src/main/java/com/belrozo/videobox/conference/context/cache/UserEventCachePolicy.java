/*
 * Batches events for three fixed types, 0, 1 and 2, with the same tick rule as the status policy.
 * Each type has its own rate divisor and overflow size. tick flushes the types in the order 0, 1,
 * 2 every 300 ms, and stop drops all pending events and the callback.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;

public final class UserEventCachePolicy extends RepeatingTimer {
    private static final String TAG = "ZmUserEventCachePolicy";
    private SparseArray<List<UserEventItem>> pendingEvents = new SparseArray();
    private SparseIntArray lastFlushCounts = new SparseIntArray();
    private SparseIntArray rateDivisors = new SparseIntArray();
    private SparseIntArray maxBatchSizes = new SparseIntArray();
    private Callback callback;

    public final void startCollecting(Callback callback) {
        ZMLog.d(TAG, "start mStarted =%b", new Object[]{Boolean.valueOf(this.running)});
        if (!this.running) {
            start();
            this.pendingEvents.put(0, new ArrayList());
            this.pendingEvents.put(2, new ArrayList());
            this.pendingEvents.put(1, new ArrayList());
            this.callback = callback;
        }
    }

    @Override
    public final void stop() {
        ZMLog.d(TAG, "end mStarted =%b", new Object[]{Boolean.valueOf(this.running)});
        if (this.running) {
            super.stop();
            this.lastFlushCounts.clear();
            this.pendingEvents.clear();
            this.callback = null;
        }
    }

    @Override
    protected final void tick() {
        flushType(0);
        flushType(1);
        flushType(2);
    }

    public final boolean recordEvent(int eventType, long primaryId, long secondaryId, int extra) {
        if (!this.running) {
            return false;
        }
        // An eventType other than 0, 1 or 2 has no list, so requireNonNull throws a
        // NullPointerException.
        List list = this.pendingEvents.get(eventType);
        Objects.requireNonNull(list, "onReceiveUserEvent");
        list.add(new UserEventItem(primaryId, secondaryId, extra));
        return true;
    }

    private void flushType(int eventType) {
        List list = this.pendingEvents.get(eventType);
        int count = list == null ? 0 : list.size();
        if (count != 0) {
            int divisor = this.rateDivisors.get(eventType);
            // 1 when the list grew only a little since the previous tick
            int growthSmall = (count - this.lastFlushCounts.get(eventType, 0)) < (this.interval / (divisor * 2)) ? 1 : 0;
            // Types 0 and 1 (divisor 10) treat growth under 15 as small and more than 30 items as
            // overflow; type 2 (divisor 5) uses 30 and 60. For type 0, 20 items from empty are
            // held; 25 at the next tick grows by 5 and is flushed without overflow, while 33 would
            // flush as overflow.
            if ((growthSmall != 0 && count > this.interval / divisor) || count >= this.maxBatchSizes.get(eventType, 0)) {
                if (this.callback != null) {
                    this.callback.onEventBatchReady(true, eventType, list);
                }
                // The callback's list is emptied as soon as it returns, so it must copy what it
                // keeps.
                list.clear();
            } else if (growthSmall != 0) {
                if (this.callback != null) {
                    this.callback.onEventBatchReady(false, eventType, list);
                }
                list.clear();
            }
            // Records 0 after a flush or the held size otherwise, as the baseline for the next
            // growth check.
            this.lastFlushCounts.put(eventType, list.size());
        }
    }

    /**
     * The three keys here match the lists that startCollecting creates, so every type that tick
     * flushes has a divisor and an overflow size.
     */
    public UserEventCachePolicy() {
        this.rateDivisors.put(0, 10);
        this.rateDivisors.put(2, 5);
        this.rateDivisors.put(1, 10);
        this.maxBatchSizes.put(0, 1000);
        this.maxBatchSizes.put(2, 1500);
        this.maxBatchSizes.put(1, 1000);
    }

    public interface Callback {
        void onEventBatchReady(boolean overflow, int eventType, List<UserEventItem> items);
    }
}
