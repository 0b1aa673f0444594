/*
 * Shows tip fragments in response to conference events while bound to an activity. onStart
 * registers this session with the UI-events node for the status-changed command and with the
 * inner-message node for the message-tip type, and onStop removes both. The type sets are static,
 * so every instance registers the same types. handleUICommand turns a status change for command 49
 * into a deferred live-stream failure tip, and onActivityResult shows a vote-submitted tip and
 * sends an announcement message.
 */
package com.belrozo.videobox.conference.context.session;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.dispatch.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.dispatch.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.message.UICommand;
import com.belrozo.videobox.conference.model.message.UiMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.result.CmdResult;
import com.belrozo.videobox.conference.model.result.recording.AnnounceTextInfo;
import com.belrozo.videobox.view.TipFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public final class TipSession extends ConfUISession {
    private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet();
    private static final String TAG = "ZmTipSession";
    private static final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet();
    private HashMap<TipMessageType, TipFragment> tipFragments = new HashMap();

    @Override
    public final void onStart(ZMActivity activity, ZmContextGroupSessionType groupSessionType) {
        super.onStart(activity, groupSessionType);
        // requireNonNull throws a NullPointerException with this text if a node is missing, so
        // start fails at once rather than skipping registration.
        Objects.requireNonNull(this.uiEventsNode, "addConfUICommands");
        this.uiEventsNode.addCommands(this, uiCommandTypes);
        Objects.requireNonNull(this.innerMsgNode, "addConfInnerMsgTypes");
        this.innerMsgNode.addTypes(this, innerMsgTypes);
    }

    @Override
    public final void onStop(ZMActivity activity) {
        // Unregisters after the superclass has run its stop logic, removing the same static sets
        // that onStart added.
        super.onStop(activity);
        Objects.requireNonNull(this.uiEventsNode, "removeConfUICommands");
        this.uiEventsNode.removeCommands(this, uiCommandTypes);
        Objects.requireNonNull(this.innerMsgNode, "removeConfInnerMsgTypes");
        this.innerMsgNode.removeTypes(this, innerMsgTypes);
    }

    @Override
    public final boolean onActivityResult(ZMActivity activity, int requestCode, int resultCode, Intent intent) {
        // With no attached activity, the result is reported as unhandled and is not passed to the
        // superclass either.
        if (this.activity == null) {
            return false;
        }
        // Only RESULT_OK with request code 1011 is handled here. Any other pair goes to the
        // superclass.
        if (resultCode != Activity.RESULT_OK || requestCode != 1011) {
            return super.onActivityResult(activity, requestCode, resultCode, intent);
        }
        // The tip uses this session's activity, while the announcement goes through
        // UISessionManager with the activity passed in. Both use the same string, and the
        // announcement names the poll button id.
        TipFragment.showWithIcon(this.activity, this.activity.getSupportFragmentManager(), TipMessageType.TIP_VOTE_SUBMITTED.name(), R.string.zm_polling_msg_vote_submited, R.drawable.zm_ic_tick);
        UISessionManager.getInstance().sendInnerMsg(activity, new UiMessage(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI, new AnnounceTextInfo(R.id.btnPoll, R.string.zm_polling_msg_vote_submited)));
        return true;
    }

    private void sinkLiveStreamStartTimeOut(int channelIndex) {
        ZMLog.i(TAG, "sinkLiveStreamStartTimeOut", new Object[0]);
        // Nothing happens when no activity is attached or it has no EventTaskManager; otherwise
        // the tip is built later, when the queued action runs.
        if (this.activity == null) {
            return;
        }
        EventTaskManager eventTaskManager = this.activity.getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater(new EventAction("sinkLiveStreamStartTimeOut") {
                @Override
                public final void run(IUIElement element) {
                    if (element instanceof ZMActivity) {
                        ZMActivity activity = (ZMActivity) element;
                        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
                        // No tip is shown if the conference status object is unavailable.
                        if (confStatusObj != null) {
                            String liveChannelsName = confStatusObj.getLiveChannelsName(channelIndex);
                            // A null or empty channel name becomes an empty string, so the format
                            // argument always has a value.
                            if (ZmStringUtils.isEmptyOrNull(liveChannelsName)) {
                                liveChannelsName = "";
                            }
                            String message = activity.getString(R.string.zm_alert_live_streaming_failed, new Object[]{liveChannelsName});
                            // The tip is shown with a duration of 3000.
                            TipFragment.showWithDuration(activity.getSupportFragmentManager(), TipMessageType.TIP_LIVE_STREAM_START_FAIL.name(), message, 3000);
                        }
                        return;
                    }
                    // The action must run with a ZMActivity; any other element makes it throw.
                    throw new NullPointerException("ZmTipSession sinkLiveStreamStartTimeOut");
                }
            });
        }
    }

    @Override
    public final <T> boolean handleInnerMsg(UiMessage<T> uiMessage) {
        ZMLog.d(getClass().getName(), "handleInnerMsg cmd=%s mActivity=" + this.activity, uiMessage.toString());
        if (uiMessage.getType() == ZmConfInnerMsgType.SHOW_MESSAGE_TIP) {
            // This type is answered here and never reaches the superclass: true with an activity
            // attached, false otherwise, and this method shows nothing.
            return this.activity != null;
        }
        return super.handleInnerMsg(uiMessage);
    }

    @Override
    public final <T> boolean handleUICommand(UICommand<T> command) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", command.toString());
        ZmConfUICmdType type = command.getType();
        Object data = command.getData();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && (data instanceof CmdResult)) {
            CmdResult cmdResult = (CmdResult) data;
            // Only command 49 is consumed; its result, narrowed to int, is used as the live
            // channel index. Other commands and types go to the superclass.
            if (cmdResult.getCmd() == 49) {
                sinkLiveStreamStartTimeOut((int) cmdResult.getResult());
                return true;
            }
        }
        return super.handleUICommand(command);
    }

    static {
        // These static sets are shared by all instances and are exactly what onStart registers and
        // onStop removes.
        innerMsgTypes.add(ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    public TipSession(ConfUIEventsNode confUIEventsNode, ConfInnerMsgNode confInnerMsgNode) {
        super(confUIEventsNode, confInnerMsgNode);
    }
}
