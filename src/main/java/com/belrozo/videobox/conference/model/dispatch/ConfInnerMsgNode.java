/*
 * Keeps, per inner message type, the handlers registered at this node and links the node into a
 * chain of parent nodes. Adding climbs the chain whether or not the type was already present, and
 * relies on set deduplication. Removing climbs only for types whose set at a node became empty, so
 * a parent keeps a node's parentHandler while any handler of that type remains at that node.
 * getHandlers hands out copies for dispatch, clear withdraws the node from its parent, and every
 * mutating method requires the main thread.
 */
package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.model.listener.MessageHandler;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

/**
 * A node in a chain of inner message registries. Registrations are passed on
 * to the parent node under the parent handler.
 */
public final class ConfInnerMsgNode implements ConfInnerMsgRegistry {
    private static final String TAG = "ZmConfInnerMsgNode";
    /**
     * Next node up the chain; null makes this node the top, so propagation stops here.
     */
    private ConfInnerMsgNode parent;
    /**
     * Handler registered at the parent on this node's behalf; when null, registrations stay local
     * even if a parent exists.
     */
    private MessageHandler parentHandler;

    // the message handlers for the current node
    private HashMap<ZmConfInnerMsgType, HashSet<MessageHandler>> handlersByType = new HashMap<>();

    public ConfInnerMsgNode(ConfInnerMsgNode parent, MessageHandler parentHandler) {
        this.parent = parent;
        this.parentHandler = parentHandler;
    }

    /**
     * Loops instead of recursing: each pass registers handler for all types at node, then moves
     * one level up with that node's parentHandler in place of handler, keeping the same types.
     */
    @Override
    public final void addTypes(MessageHandler handler, Set<ZmConfInnerMsgType> types) {
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfInnerMsgTypes, handler=" + handler);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfInnerMsgTypes is not called from main thread");
            }

            if (ZmCollectionsUtils.isCollectionEmpty(types)) {
                // nothing to register
                break;
            }

            for (ZmConfInnerMsgType e : types) {
                HashSet<MessageHandler> handlers = node.handlersByType.get(e);
                if (handlers == null) {
                    handlers = new HashSet<>();
                    node.handlersByType.put(e, handlers);
                }
                // HashSet ignores a repeat, so the parent holds a node's parentHandler once,
                // however many child handlers share a type.
                handlers.add(handler);
            }

            ConfInnerMsgNode parentNode = node.parent;
            if (parentNode == null) {
                break;
            }

            MessageHandler parentHandler = node.parentHandler;
            if (parentHandler == null) {
                break;
            }

            // add to the parent node
            node = parentNode;
            handler = parentHandler;
        }
    }

    /**
     * Example: handlers H1 and H2 both hold type A here. Removing H1 leaves {H2}, so nothing is
     * dropped and the loop stops. Removing H2 then empties the set, drops A, and removes this
     * node's parentHandler from A at the parent.
     */
    @Override
    public final void removeTypes(MessageHandler handler, Set<ZmConfInnerMsgType> types) {
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfInnerMsgTypes, handler=" + handler);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfInnerMsgTypes is not called from main thread");
            }

            if (ZmCollectionsUtils.isCollectionEmpty(types)) {
                break;
            }

            // Collects only the types whose handler set became empty at this node; these are the
            // only types the parent may drop.
            HashSet<ZmConfInnerMsgType> removedTypes = new HashSet<>();
            for (ZmConfInnerMsgType e : types) {
                HashSet<MessageHandler> handlers = node.handlersByType.get(e);
                if (handlers == null || handlers.isEmpty()) {
                    // nothing to remove
                    continue;
                }

                handlers.remove(handler);
                if (handlers.isEmpty()) {
                    node.handlersByType.remove(e);
                    removedTypes.add(e);
                }
            }

            // If every requested type still has handlers here, the parent keeps this node's
            // registration and nothing more changes.
            if (removedTypes.isEmpty()) {
                break;
            }

            ConfInnerMsgNode parentNode = node.parent;
            if (parentNode == null) {
                break;
            }

            MessageHandler parentHandler = node.parentHandler;
            if (parentHandler == null) {
                break;
            }

            node = parentNode;
            handler = parentHandler;
            // The parent pass uses the narrowed set, so a grandparent sees removals only for types
            // that emptied at every level below it.
            types = removedTypes;
        }
    }

    @Override
    public final void addType(MessageHandler handler, ZmConfInnerMsgType type) {
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfInnerMsgType, handler=" + handler);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfInnerMsgType is not called from main thread");
            }
            HashSet<MessageHandler> handlers = node.handlersByType.get(type);
            if (handlers == null) {
                handlers = new HashSet<>();
                node.handlersByType.put(type, handlers);
            }
            handlers.add(handler);

            ConfInnerMsgNode parentNode = node.parent;
            if (parentNode == null) {
                break;
            }

            MessageHandler parentHandler = node.parentHandler;
            if (parentHandler == null) {
                break;
            }

            // add to the parent node
            node = parentNode;
            handler = parentHandler;
        }
    }

    /**
     * Single-type form of removeTypes; it climbs only while the type's set at the current node
     * ends up empty.
     */
    @Override
    public final void removeType(MessageHandler handler, ZmConfInnerMsgType type) {
        ConfInnerMsgNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfInnerMsgType, handler=" + handler);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfInnerMsgType is not called from main thread");
            }

            HashSet<MessageHandler> handlers = node.handlersByType.get(type);
            if (handlers == null || handlers.isEmpty()) {
                // nothing to remove
                break;
            }

            // remove from current node
            handlers.remove(handler);
            if (!handlers.isEmpty()) {
                // nothing to remove further
                break;
            }

            // remove the type since it has no handlers left
            node.handlersByType.remove(type);
            ConfInnerMsgNode parentNode = node.parent;
            if (parentNode == null) {
                // reach the end of the chain
                break;
            }

            MessageHandler parentHandler = node.parentHandler;
            if (parentHandler == null) {
                // no one to notify
                break;
            }

            node = parentNode;
            handler = parentHandler;
        }
    }

    /**
     * Returns null rather than an empty set when no handler holds the type; otherwise returns a
     * copy, so registrations changed during the caller's iteration do not disturb it.
     */
    public final HashSet<MessageHandler> getHandlers(ZmConfInnerMsgType type) {
        HashSet<MessageHandler> list = handlersByType.get(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        ZMLog.i(TAG, "getConfInnerEventHandlers, type=%s handlers size=%d", type.name(), list.size());
        return new HashSet<>(list);
    }

    /**
     * Drops every registration at this node and withdraws its types from the parent, and through
     * removeTypes from higher nodes where their sets empty.
     */
    public final void clear() {
        ZMLog.i(TAG, "clearConfInnerMsgTypes, handler");
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("clearConfInnerMsgTypes is not called from main thread");
        }

        // remove itself from the parent
        if (parent != null && parentHandler != null && !handlersByType.isEmpty()) {
            // Must run before the map is cleared: keySet is a view of the map, so clearing first
            // would pass an empty set and leave the parent entries in place.
            parent.removeTypes(parentHandler, handlersByType.keySet());
        }

        handlersByType.clear();
    }
}
