/*
 * Tracks whether a move into or out of a breakout session is in progress, and turns conference
 * status codes into app-wide broadcasts. onConfStatusChanged is the entry point: codes 20 and 21
 * start a switch through startBoStatus, which sets boStarting and broadcasts event 3 with the join
 * flag, a group id and a meeting name. Codes 11 and 13 end it through notifyBoStatusComplete,
 * which clears the flag and broadcasts event 4. The singleton's handler and boStarting flag are
 * shared by these paths.
 */
package com.belrozo.videobox.conference.bostatus;

import android.os.Handler;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastEvent;
import com.belrozo.videobox.broadcast.model.bo.BoStartParams;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import us.zoom.androidlib.util.ZMLog;

/**
 * 独立出来，仅仅用于处理 BO 状态
 */
public final class BoStatusMgr {

    private static final String TAG = "ZmBoStatusMgr";

    private static BoStatusMgr instance = new BoStatusMgr();

    /**
     * Built with the singleton when the class loads, so it binds to that thread's looper, and the
     * delayed completion runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * 是否正在进行 BO 会话切换
     */
    private boolean boStarting = false;

    private BoStatusMgr() {
    }

    public static BoStatusMgr getInstance() {
        return instance;
    }

    /**
     * BO 状态发生变化触发的事件
     *
     * @param status 会议状态
     * @return true当前事件已经被处理，false 事件未被处理
     */
    public final boolean onConfStatusChanged(final int status) {
        // Status 11 schedules completion only when no switch is underway; during a switch it falls
        // through and returns false. Status 13 completes at once but still returns false.
        if (status == 11 && !boStarting) {
            /**
             * 未在切换中时，延迟 2 秒后通知切换完成
             */
            ZMLog.i(TAG, "boStatusChangeComplete: postDelayed in onConfStatusChanged");
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    notifyBoStatusComplete();
                }
            }, 2000L);
            return true;
        } else if (status == 13) {
            notifyBoStatusComplete();
        } else if (status == 20) {
            startBoStatus(true);
            return true;
        } else if (status == 21) {
            startBoStatus(false);
            return true;
        }
        return false;
    }

    /**
     * 通知 BO 切换完成
     */
    protected final void notifyBoStatusComplete() {
        ZMLog.i(TAG, "boStatusChangeComplete");
        boStarting = false;
        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new BroadcastEvent<Object>(4, null));
    }

    /**
     * 开始 BO 会话切换
     *
     * @param join true 为加入，false 为离开
     */
    private void startBoStatus(boolean join) {
        ZMLog.i(TAG, "boStatusChangeStart: join=%b", join);
        boStarting = true;
        // Leaving always sends group id 0; joining uses the join reason, or 0 when there is no
        // conference context.
        int defaultGroupId = 0;
        if (join) {
            CmmConfContext conf = ConfMgr.getInstance().getConfContext();
            if (conf != null) {
                defaultGroupId = conf.getBOJoinReason();
            }
        }
        BoStartParams params = new BoStartParams(join, defaultGroupId, BOUtil.getMyBOMeetingName(1));
        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new BroadcastEvent<BoStartParams>(3,
                        params));
    }

    /**
     * 重置切换状态
     */
    public final void clearBoStarting() {
        boStarting = false;
    }

}
