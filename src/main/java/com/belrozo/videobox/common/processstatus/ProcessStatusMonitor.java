/*
 * Holds one process-wide instance with a set of listeners and passes each dispatch call on to
 * every registered listener. The code that notices the app moving between foreground and
 * background calls the dispatch methods. The monitor keeps no state of its own beyond the listener
 * set. Because the set is a HashSet, a listener object is held at most once and listeners are
 * called in no fixed order.
 */
package com.belrozo.videobox.common.processstatus;

import android.app.Activity;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

/**
 * 监视应用程序的前后台状态，并将状态变化分发给已注册的 ProcessStatusListener。
 */
public final class ProcessStatusMonitor {
    private static final String TAG = "ZmProcessStatusMonitor";

    /**
     * 应用程序状态监听
     */
    public interface ProcessStatusListener {

        /**
         * 应用进程退回后台时触发。
         */
        void onProcessMoveToBack();

        /**
         * 某个 Activity 移到前台时触发。
         *
         * @param activity 移到前台的 Activity
         */
        void onActivityMoveToFront(Activity activity);

        /**
         * 应用进程从后台切换到前台时触发。
         *
         * @param activity 移到前台的 Activity
         */
        void onProcessMoveToFront(Activity activity);
    }

    /**
     * 单例
     */
    private static final ProcessStatusMonitor INSTANCE = new ProcessStatusMonitor();

    /**
     * Each dispatch loops over this set directly. A listener must not add another listener from
     * inside its callback, because changing the HashSet during iteration can throw
     * ConcurrentModificationException.
     */
    private HashSet<ProcessStatusListener> listeners = new HashSet<>();

    /**
     * 注册一个新的监听对象 ProcessStatusListener
     */
    public final void addListener(ProcessStatusListener listener) {
        listeners.add(listener);
    }

    /**
     * 去掉已经注册的监听对象
     */
    private void removeListener(ProcessStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知所有监听器：Activity 移到前台
     */
    public final void dispatchActivityMoveToFront(Activity activity) {
        // activity.toString() runs before any listener is called, so a null activity throws
        // NullPointerException here and no listener is notified.
        ZMLog.d(TAG,"onActivityMoveToFront activity=" + activity.toString());
        for (ProcessStatusListener listener : listeners) {
            listener.onActivityMoveToFront(activity);
        }
    }

    /**
     * 通知所有监听器：应用程序进程移到前台
     */
    public final void dispatchProcessMoveToFront(Activity activity) {
        ZMLog.d(TAG,"onProcessMoveToFront activity=" + activity.toString());
        for (ProcessStatusListener listener : listeners) {
            listener.onProcessMoveToFront(activity);
        }
    }

    /**
     * 通知所有监听器：应用程序进程移到后台
     */
    public final void dispatchProcessMoveToBack() {
        for (ProcessStatusListener listener : listeners) {
            listener.onProcessMoveToBack();
        }
    }

    private ProcessStatusMonitor() {

    }

    /**
     * Returns the instance built when the class is initialized, so every caller shares the same
     * listener set.
     */
    public static ProcessStatusMonitor getInstance() {
        return INSTANCE;
    }
}
