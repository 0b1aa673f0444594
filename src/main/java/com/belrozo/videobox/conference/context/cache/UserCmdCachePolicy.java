/*
 * Buffers long values for each tracked status type while running, and on each tick decides for
 * each type whether to hand its buffer to a callback. startCollecting starts the timer, creates
 * one list per tracked type and stores the callback. recordStatus appends to those lists. tick
 * flushes a list once its growth since the previous tick slows, and flags the batch as overflow
 * when it is large. stop clears all state.
 */
package com.belrozo.videobox.conference.context.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;

public final class UserCmdCachePolicy extends RepeatingTimer {
    private static final HashSet<Integer> trackedTypes = new HashSet();
    /**
     * The array drives list creation and ticking, while the set gates recordStatus, so both must
     * hold the same types; a type found only in the set would make recordStatus throw.
     */
    private static final int[] trackedTypeArray = new int[]{5, 82, 10, 13, 23, 18, 17, 16, 15};
    private static final int MAX_BATCH_SIZE = 1000;
    private static final String TAG = "ZmUserCmdCachePolicy";
    private static SparseIntArray rateDivisors = new SparseIntArray();
    private Callback callback;
    private SparseArray<List<Long>> timestamps = new SparseArray();
    private SparseIntArray lastCounts = new SparseIntArray();

    public final void startCollecting(Callback callback) {
        ZMLog.d(TAG, "start mStarted =%b", new Object[]{Boolean.valueOf(this.running)});
        // A second call while running is ignored, so the first callback stays in place.
        if (!this.running) {
            start();
            for (int type : trackedTypeArray) {
                this.timestamps.put(type, new ArrayList());
            }
            this.callback = callback;
        }
    }

    @Override
    public final void stop() {
        ZMLog.d(TAG, "end mStarted =%b", new Object[]{Boolean.valueOf(this.running)});
        if (this.running) {
            super.stop();
            this.lastCounts.clear();
            this.timestamps.clear();
            this.callback = null;
        }
    }

    @Override
    protected final void tick() {
        for (int type : trackedTypeArray) {
            List list = this.timestamps.get(type);
            int count = list == null ? 0 : list.size();
            if (count != 0) {
                // Every tracked type has divisor 5, so with the 300 ms interval, growth under 30
                // counts as small, and more than 60 items turns a slowed batch into an overflow.
                int divisor = rateDivisors.get(type);
                // 1 when the list grew only a little since the previous tick
                int growthSmall = (count - this.lastCounts.get(type, 0)) < (this.interval / (divisor * 2)) ? 1 : 0;
                // Example from an empty start: 40 items grow by 40, which is not small and under
                // 1000, so they are held and lastCounts becomes 40; 70 at the next tick grows by
                // 30 and is still held; 75 after that grows by 5 and 75 > 60, so an overflow batch
                // goes out.
                if ((growthSmall != 0 && count > this.interval / divisor) || count >= MAX_BATCH_SIZE) {
                    if (this.callback != null) {
                        this.callback.onBatchReady(true, type, list);
                    }
                    // The callback gets this same list object, which is emptied here, so anything
                    // it keeps must be copied first.
                    list.clear();
                } else if (growthSmall != 0) {
                    if (this.callback != null) {
                        this.callback.onBatchReady(false, type, list);
                    }
                    list.clear();
                }
                // Stores 0 after a flush or the held size otherwise, so the next growth is
                // measured from this point.
                this.lastCounts.put(type, list.size());
            }
        }
    }

    /**
     * Returns false while stopped or for an untracked type, and then stores nothing.
     */
    public final boolean recordStatus(int type, long value) {
        if (!this.running) {
            return false;
        }
        if (!trackedTypes.contains(Integer.valueOf(type))) {
            return false;
        }
        List list = this.timestamps.get(type);
        Objects.requireNonNull(list, "onUserStatusChanged");
        list.add(Long.valueOf(value));
        return true;
    }

    /**
     * Applies the same rule as tick to a single type.
     */
    private void flushType(int type) {
        List list = this.timestamps.get(type);
        int count = list == null ? 0 : list.size();
        if (count != 0) {
            int divisor = rateDivisors.get(type);
            int growthSmall = (count - this.lastCounts.get(type, 0)) < (this.interval / (divisor * 2)) ? 1 : 0;
            if ((growthSmall != 0 && count > this.interval / divisor) || count >= MAX_BATCH_SIZE) {
                if (this.callback != null) {
                    this.callback.onBatchReady(true, type, list);
                }
                list.clear();
            } else if (growthSmall != 0) {
                if (this.callback != null) {
                    this.callback.onBatchReady(false, type, list);
                }
                list.clear();
            }
            this.lastCounts.put(type, list.size());
        }
    }

    static {
        trackedTypes.add(Integer.valueOf(5));
        trackedTypes.add(Integer.valueOf(82));
        trackedTypes.add(Integer.valueOf(10));
        trackedTypes.add(Integer.valueOf(13));
        trackedTypes.add(Integer.valueOf(23));
        trackedTypes.add(Integer.valueOf(18));
        trackedTypes.add(Integer.valueOf(17));
        trackedTypes.add(Integer.valueOf(16));
        trackedTypes.add(Integer.valueOf(15));
        // All nine divisors are 5, and tick and flushType divide the interval by this value.
        rateDivisors.put(5, 5);
        rateDivisors.put(82, 5);
        rateDivisors.put(10, 5);
        rateDivisors.put(13, 5);
        rateDivisors.put(23, 5);
        rateDivisors.put(18, 5);
        rateDivisors.put(17, 5);
        rateDivisors.put(16, 5);
        rateDivisors.put(15, 5);
    }

    /**
     * overflow is true when the batch took the large branch: more than interval/divisor items
     * after growth slowed, or at least 1000 items.
     */
    public interface Callback {
        void onBatchReady(boolean overflow, int type, List<Long> items);
    }
}
