/*
 * Receives native conference callbacks as a ConfEventListener, rejects any call made off the main
 * thread, and routes each one to ConfStatusMgr and UISessionManager. Native messages are
 * dispatched by type: conference-status and command-status messages go through helpers that update
 * ConfStatusMgr around the UI forward, and other types are forwarded, sometimes after a
 * ConfStatusMgr or MyVideoDeviceMgr step. While MeetingHelper2 reports silent mode, command
 * results outside allowedCmds and all device-status messages are dropped with false. Immersive
 * command codes, recognised through ImmersiveModeMgr, are consumed with true and routed nowhere
 * else. Other false results come from a wrong payload type on three message types or from
 * UISessionManager's own answer on the confirm-meeting and video-device paths.
 */
package com.belrozo.videobox.conference.controller;

import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.bostatus.ImmersiveModeMgr;
import com.belrozo.videobox.conference.bostatus.MyVideoDeviceMgr;
import com.belrozo.videobox.conference.model.ActivityLauncher;
import com.belrozo.videobox.conference.model.ConfEventListener;
import com.belrozo.videobox.conference.model.message.ConfNativeMessage;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.result.ConfirmMeetingInfoResult;
import com.belrozo.videobox.conference.model.result.ConfirmMeetingStatusResult;
import com.belrozo.videobox.conference.model.result.CmdResult;
import com.belrozo.videobox.conference.model.result.MyVideoDeviceRunResult;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.common.processstatus.ProcessStatusMonitor;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;

public final class ConfControllerMgr implements Activatable, ConfEventListener {
    private static final String TAG = "ZmConfControllerMgr";
    private static ConfControllerMgr instance = new ConfControllerMgr();
    // commands that are still processed while in silent mode
    private final HashSet<Integer> allowedCmds;

    public static ConfControllerMgr getInstance() {
        return instance;
    }

    /**
     * Fills the silent-mode whitelist with eight command codes; HashSet lookups by boxed Integer
     * keep the later contains check constant-time.
     */
    private ConfControllerMgr() {
        this.allowedCmds = new HashSet<>();
        this.allowedCmds.add(2);
        this.allowedCmds.add(0);
        this.allowedCmds.add(1);
        this.allowedCmds.add(8);
        this.allowedCmds.add(39);
        this.allowedCmds.add(104);
        this.allowedCmds.add(143);
        this.allowedCmds.add(176);
    }

    /**
     * Each call builds a new ActivityLauncher and registers it with ProcessStatusMonitor.
     */
    public static void postStartEvent() {
        ProcessStatusMonitor.getInstance().addListener(new ActivityLauncher());
    }

    @Override
    public final boolean onUserStatusChanged(int cmd, long userId, int flag) {
        ZMLog.i(TAG, "onUserStatusChanged, cmd=%d, userId=%d", Integer.valueOf(cmd), Long.valueOf(userId));
        // The entry is logged before this check, so a call made off the main thread still appears
        // in the log before IllegalThreadStateException is thrown.
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("onUserStatusChanged is not called from main thread");
        }
        ImmersiveModeMgr.getInstance();
        // Immersive command codes return true here, before ConfStatusMgr or the UI session sees
        // them.
        if (ImmersiveModeMgr.isImmerseCmd(cmd)) {
            return true;
        }
        ConfStatusMgr.getInstance();
        ConfStatusMgr.onUserEvent(cmd, userId, flag);
        UISessionManager.getInstance().onUserStatusChanged(cmd, userId, flag);
        ZMLog.i(TAG, "onUserStatusChanged end", new Object[0]);
        return true;
    }

    @Override
    public final boolean onUserEvent(int eventType, long userId, long uuid, int flag) {
        ZMLog.i(TAG, "onUserEvent, eventType=%d, userId=%d, uuid=%d, flag=%d", Integer.valueOf(eventType), Long.valueOf(userId), Long.valueOf(uuid), Integer.valueOf(flag));
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("onUserEvent is not called from main thread");
        }
        ConfStatusMgr.getInstance().onUserStateChanged(eventType, userId);
        UISessionManager.getInstance().onUserEvent(eventType, userId, uuid, flag);
        ZMLog.i(TAG, "onUserEvent end", new Object[0]);
        return true;
    }

    @Override
    public final <T> boolean onConfNativeMsg(ConfNativeMessage<T> confNativeMessage) {
        ZMLog.d(TAG, "onConfNativeMsg, msg=%s", confNativeMessage.toString());
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("onConfNativeMsg is not called from main thread");
        }
        T data = confNativeMessage.getData();
        ZmConfNativeMsgType type = confNativeMessage.getType();
        if (type == ZmConfNativeMsgType.CONF_STATUS_CHANGED) {
            // A non-Integer payload returns false, and nothing is forwarded.
            if (data instanceof Integer) {
                return processConfStatus(confNativeMessage, ((Integer) data).intValue());
            }
            return false;
        } else if (type == ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof CmdResult) {
                return processConfCmdStatus(confNativeMessage, (CmdResult) data);
            }
            return false;
        } else if (type == ZmConfNativeMsgType.DEVICE_STATUS_CHANGED) {
            if (data instanceof CmdResult) {
                // Silent mode drops every device-status message, with no allowedCmds exception
                // like the one command results get.
                if (MeetingHelper2.isInSilentMode()) {
                    return false;
                }
                UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
                return true;
            }
            return false;
        } else if (type == ZmConfNativeMsgType.LAUNCH_CONF_PARAM_READY) {
            // The payload is not checked; ConfStatusMgr is marked ready before the UI is told.
            ConfStatusMgr.getInstance().setReady();
            UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
            return true;
        } else if (type == ZmConfNativeMsgType.PT_ASK_TO_LEAVE) {
            if (data instanceof Integer) {
                int reason = ((Integer) data).intValue();
                ZMLog.i(TAG, "onPTAskToLeave, reason=%d", Integer.valueOf(reason));
                // When updateCallStatus returns true, handling stops: the UI is not notified and
                // no leave request is made.
                if (ConfStatusMgr.getInstance().updateCallStatus(reason)) {
                    return true;
                }
                UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
                ConfStatusMgr.getInstance().onLeaveConfRequest(reason);
                return true;
            }
            // A non-Integer payload is treated as handled, and nothing else is done.
            return true;
        } else if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO) {
            if (data instanceof ConfirmMeetingInfoResult) {
                // The message is marked handled before the UI sees it, and the UI's result becomes
                // this method's result; the same pattern applies to the meeting-status branch
                // below.
                ConfStatusMgr.getInstance().markHandled();
                return UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
            }
            return true;
        } else if (type == ZmConfNativeMsgType.JB_CONFIRM_MEETING_STATUS) {
            if (data instanceof ConfirmMeetingStatusResult) {
                ConfStatusMgr.getInstance().markHandled();
                return UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
            }
            return true;
        } else if (type == ZmConfNativeMsgType.MY_VIDEO_DEVICE_RUN_STARTED) {
            if (data instanceof MyVideoDeviceRunResult) {
                MyVideoDeviceMgr.getInstance();
                // MyVideoDeviceMgr processes the run result before the UI gets the message.
                MyVideoDeviceMgr.onMyVideoDeviceRunStarted((MyVideoDeviceRunResult) data);
                return UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
            }
            return true;
        } else {
            // Any type not listed above is forwarded unchanged and reported as handled.
            UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
            return true;
        }
    }

    /**
     * The UI gets the message before ConfStatusMgr moves to the new phase. This helper reads no
     * instance state.
     */
    private static <T> boolean processConfStatus(ConfNativeMessage<T> confNativeMessage, int status) {
        ZMLog.i(TAG, "start processConfStatus, status=%d", Integer.valueOf(status));
        UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
        ConfStatusMgr.getInstance();
        ConfStatusMgr.onConfPhase(status);
        ZMLog.i(TAG, "end processConfStatus", new Object[0]);
        return true;
    }

    private <T> boolean processConfCmdStatus(ConfNativeMessage<T> confNativeMessage, CmdResult cmdResult) {
        int cmd = cmdResult.getCmd();
        ZMLog.i(TAG, "start processConfCmdStatus isInSilentMode =%b", Boolean.valueOf(MeetingHelper2.isInSilentMode()));
        // Example: in silent mode, cmd 8 passes but cmd 177 returns false here, before the
        // immersive check. Outside silent mode, cmd 177 returns true at the next check without
        // being routed anywhere.
        if (MeetingHelper2.isInSilentMode() && !this.allowedCmds.contains(Integer.valueOf(cmd))) {
            ZMLog.i(TAG, "processConfCmdStatus need not process the cmd=%d", Integer.valueOf(cmd));
            return false;
        }
        ImmersiveModeMgr.getInstance();
        if (ImmersiveModeMgr.isImmerseCmdStatus(cmdResult)) {
            return true;
        } else {
            // ConfStatusMgr is updated once before the UI forward through onConfStatusEvent and
            // once after it through onConfEvent.
            ConfStatusMgr.getInstance().onConfStatusEvent(cmdResult);
            UISessionManager.getInstance().onConfNativeMsg(confNativeMessage);
            ConfStatusMgr.getInstance().onConfEvent(cmdResult);
            ZMLog.i(TAG, "end processConfCmdStatus", new Object[0]);
            return true;
        }
    }

    /**
     * Always reports inactive.
     */
    @Override
    public final boolean isActive() {
        return false;
    }
}
