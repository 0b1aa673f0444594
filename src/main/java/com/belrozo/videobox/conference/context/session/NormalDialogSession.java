/*
 * Passes its UI-events and inner-message nodes to BaseConfSession, and starts its inner-message
 * type set with the show-alert-dialog and show-dialog-fragment types.
 */
package com.belrozo.videobox.conference.context.session;

import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.dispatch.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.dispatch.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class NormalDialogSession extends BaseConfSession {
    private static final String TAG = "ZmConfNormalDialogSession";
    /**
     * Keyed by dialog type, so each map holds at most one dialog per type; subclasses reach both
     * maps as protected fields.
     */
    protected HashMap<ZmAlertDialogType, ZMAlertDialog> alertDialogs = new HashMap();
    protected HashMap<ZmDialogFragmentType, ZMDialogFragment> dialogFragments = new HashMap();
    protected final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet();
    /**
     * Per-instance set that stays empty here, unlike the inner-message set.
     */
    protected final HashSet<ZmConfUICmdType> uiCommandTypes = new HashSet();

    public NormalDialogSession(ConfUIEventsNode confUIEventsNode, ConfInnerMsgNode confInnerMsgNode) {
        super(confUIEventsNode, confInnerMsgNode);
        this.innerMsgTypes.add(ZmConfInnerMsgType.SHOW_ALERT_DIALOG);
        this.innerMsgTypes.add(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT);
    }
}
