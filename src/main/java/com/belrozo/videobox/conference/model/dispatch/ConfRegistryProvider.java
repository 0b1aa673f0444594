package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.context.ZmUISessionType;

import us.zoom.androidlib.app.ZMActivity;

/**
 * A lookup interface to find the registries for an activity and conference
 * UI session
 */
public interface ConfRegistryProvider {

    /**
     * @return the registry for UI commands of the given session type
     */
    ConfUICmdRegistry getUIRegistry(ZMActivity activity, ZmUISessionType sessionType);

    /**
     * @return the registry for inner messages of the given session type
     */
    ConfInnerMsgRegistry getInnerMsgRegistry(ZMActivity activity, ZmUISessionType sessionType);

    /**
     * @return the registry for external events
     */
    ConfExternalEventRegistry getExternalRegistry(ZMActivity activity);
}
