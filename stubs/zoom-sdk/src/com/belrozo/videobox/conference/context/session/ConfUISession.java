/* Stand-in for the meeting SDK's UI-side conference session, as the session package names it. */
package com.belrozo.videobox.conference.context.session;

import com.belrozo.videobox.conference.context.BaseConfSession;
import com.belrozo.videobox.conference.model.dispatch.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.dispatch.ConfUIEventsNode;

public class ConfUISession extends BaseConfSession {

    public ConfUISession(ConfUIEventsNode uiEventsNode, ConfInnerMsgNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }
}
