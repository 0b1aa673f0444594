/*
 * Registration contract for inner message handlers by type; ConfInnerMsgNode implements it by
 * storing handlers per type and forwarding registrations to parent nodes.
 */
package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.model.listener.MessageHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.Set;

/**
 * An API to register conference inner message handlers by message type.
 */
public interface ConfInnerMsgRegistry {
    /**
     * The set forms act on every listed type in one call.
     */
    void addTypes(MessageHandler handler, Set<ZmConfInnerMsgType> types);

    void removeTypes(MessageHandler handler, Set<ZmConfInnerMsgType> types);

    void addType(MessageHandler handler, ZmConfInnerMsgType type);

    void removeType(MessageHandler handler, ZmConfInnerMsgType type);
}
