/* Stand-in for the meeting SDK's base conference session: an activity's session on the command and message nodes it
 * was given. Subclasses register their types in onStart and remove them in onStop. */
package com.belrozo.videobox.conference.context;

import android.content.Intent;

import com.belrozo.videobox.conference.model.dispatch.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.dispatch.ConfUIEventsNode;
import com.belrozo.videobox.conference.model.listener.ConfUISession;
import com.belrozo.videobox.conference.model.listener.MessageHandler;
import com.belrozo.videobox.conference.model.message.UICommand;
import com.belrozo.videobox.conference.model.message.UiMessage;

import us.zoom.androidlib.app.ZMActivity;

public class BaseConfSession implements ConfUISession, MessageHandler {
    protected ZMActivity activity;
    protected ConfUIEventsNode uiEventsNode;
    protected ConfInnerMsgNode innerMsgNode;

    public BaseConfSession(ConfUIEventsNode uiEventsNode, ConfInnerMsgNode innerMsgNode) {
        this.uiEventsNode = uiEventsNode;
        this.innerMsgNode = innerMsgNode;
    }

    public void onStart(ZMActivity activity, ZmContextGroupSessionType groupSessionType) {
        this.activity = activity;
    }

    public void onStop(ZMActivity activity) {
        this.activity = null;
    }

    public boolean onActivityResult(ZMActivity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public <T> boolean handleUICommand(UICommand<T> command) {
        return false;
    }

    @Override
    public <T> boolean handleInnerMsg(UiMessage<T> message) {
        return false;
    }
}
