package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.context.ZmUISessionType;

/**
 * Provides the registries of a conference event tree, per
 * {@link ZmUISessionType} where the registry depends on the session type.
 */
public interface ConfRegistrySource {
    /**
     * The UI and inner message registries depend on the session type; the external one does not.
     */
    ConfUICmdRegistry getUIRegistry(ZmUISessionType sessionType);

    ConfExternalEventRegistry getExternalRegistry();

    ConfInnerMsgRegistry getInnerMsgRegistry(ZmUISessionType sessionType);
}
