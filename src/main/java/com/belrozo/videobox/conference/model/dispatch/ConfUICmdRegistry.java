package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.model.listener.ConfUISession;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.Set;

/**
 * An API to register the conference UI command types a
 * {@link ConfUISession} is interested in.
 */
public interface ConfUICmdRegistry {
    /**
     * A session registered for a type is recorded here and possibly in parent registries.
     */
    void addCommands(ConfUISession session, Set<ZmConfUICmdType> types);

    /**
     * Only the given types are dropped for the session; its other commands stay registered.
     */
    void removeCommands(ConfUISession session, Set<ZmConfUICmdType> types);

    void addCommand(ConfUISession session, ZmConfUICmdType type);

    void removeCommand(ConfUISession session, ZmConfUICmdType type);
}
