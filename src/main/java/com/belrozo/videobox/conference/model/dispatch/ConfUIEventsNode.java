/*
 * Tracks which UI sessions want each UI command type and forwards that interest up a chain of
 * parent nodes. A node with both a parent and a parentHandler registers that session at the parent
 * for every command it holds, so the parent knows which commands some session below it needs.
 * Adding climbs the chain on each call, while removing climbs only for commands left with no
 * session at a node. getHandlers and hasCommands read only this node, and every mutating method
 * throws unless it is called on the main thread.
 */
package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.model.listener.ConfUISession;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;

public final class ConfUIEventsNode implements ConfUICmdRegistry {
    private static final String TAG = "ZmConfUIEventsNode";
    // the parent node
    private ConfUIEventsNode parent;
    /**
     * Session registered at the parent for this node; null, like a null parent, stops every upward
     * step.
     */
    private ConfUISession parentHandler;

    // the event handlers for the current node
    private HashMap<ZmConfUICmdType, HashSet<ConfUISession>> handlersByType = new HashMap<>();

    public ConfUIEventsNode(ConfUIEventsNode parent, ConfUISession parentHandler) {
        this.parent = parent;
        this.parentHandler = parentHandler;
    }

    /**
     * Iterative climb: after filling this node's sets, session becomes the parentHandler and node
     * becomes the parent, with the same command set, until either link is null.
     */
    @Override
    public final void addCommands(ConfUISession session, Set<ZmConfUICmdType> types) {
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfUICommands, session=" + session);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfUICommands is not called from main thread");
            }

            if (ZmCollectionsUtils.isCollectionEmpty(types)) {
                // no commands to register
                break;
            }

            for (ZmConfUICmdType e : types) {
                HashSet<ConfUISession> handlers = node.handlersByType.get(e);
                if (handlers == null) {
                    handlers = new HashSet<>();
                    node.handlersByType.put(e, handlers);
                }
                // Re-adding a session that is already present changes nothing, so repeated
                // propagation from the same child does no harm.
                handlers.add(session);
            }

            ConfUIEventsNode parentNode = node.parent;
            if (parentNode == null) {
                break;
            }

            ConfUISession parentHandler = node.parentHandler;
            if (parentHandler == null) {
                break;
            }

            // add to the parent node
            node = parentNode;
            session = parentHandler;
        }
    }

    /**
     * Example: sessions S1 and S2 want command C here, with parentHandler P. Removing S1 for {C}
     * leaves {S2} and stops. Removing S2 then empties C, so the next pass removes P from C at the
     * parent.
     */
    @Override
    public final void removeCommands(ConfUISession session, Set<ZmConfUICmdType> types) {
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfUICommands, session=" + session);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfUICommands is not called from main thread");
            }

            if (ZmCollectionsUtils.isCollectionEmpty(types)) {
                break;
            }

            // Commands emptied at this node in this pass; only these are sent up.
            HashSet<ZmConfUICmdType> removedCommands = new HashSet<>();
            for (ZmConfUICmdType e : types) {
                HashSet<ConfUISession> handlers = node.handlersByType.get(e);
                if (handlers == null || handlers.isEmpty()) {
                    // nothing to remove
                    continue;
                }

                handlers.remove(session);
                if (handlers.isEmpty()) {
                    // remove the command since it has no sessions left
                    node.handlersByType.remove(e);
                    removedCommands.add(e);
                }
            }

            // No command emptied here, so the parent's entries for this node still have sessions
            // behind them.
            if (removedCommands.isEmpty()) {
                break;
            }

            ConfUIEventsNode parentNode = node.parent;
            if (parentNode == null) {
                break;
            }

            ConfUISession parentHandler = node.parentHandler;
            if (parentHandler == null) {
                break;
            }

            node = parentNode;
            session = parentHandler;
            // Narrowing the set keeps a higher node from losing commands that another session
            // below still wants.
            types = removedCommands;
        }
    }

    /**
     * Single-command counterpart of addCommands, with the same upward walk.
     */
    @Override
    public final void addCommand(ConfUISession session, ZmConfUICmdType type) {
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "addConfUICommand, session=" + session);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("addConfUICommand is not called from main thread");
            }
            HashSet<ConfUISession> handlers = node.handlersByType.get(type);
            if (handlers == null) {
                handlers = new HashSet<>();
                node.handlersByType.put(type, handlers);
            }
            handlers.add(session);

            ConfUIEventsNode parentNode = node.parent;
            if (parentNode == null) {
                break;
            }

            ConfUISession parentHandler = node.parentHandler;
            if (parentHandler == null) {
                break;
            }

            // add to the parent node
            node = parentNode;
            session = parentHandler;
        }
    }

    /**
     * Walks up while the command's session set at the current node becomes empty; a session that
     * is not present leaves a non-empty set and stops the walk at once.
     */
    @Override
    public final void removeCommand(ConfUISession session, ZmConfUICmdType type) {
        ConfUIEventsNode node = this;
        while (true) {
            ZMLog.i(TAG, "removeConfUICommand, session=" + session);
            if (!ZmAppUtils.isMainThread()) {
                throw new IllegalThreadStateException("removeConfUICommand is not called from main thread");
            }

            HashSet<ConfUISession> handlers = node.handlersByType.get(type);
            if (handlers == null || handlers.isEmpty()) {
                // nothing to remove
                break;
            }

            // remove from the current node
            handlers.remove(session);
            if (!handlers.isEmpty()) {
                // nothing to remove further
                break;
            }

            // remove the command since it has no sessions left
            node.handlersByType.remove(type);

            ConfUIEventsNode parentNode = node.parent;
            if (parentNode == null) {
                // reach the end of the chain
                break;
            }

            ConfUISession parentHandler = node.parentHandler;
            if (parentHandler == null) {
                // no one to notify
                break;
            }

            node = parentNode;
            session = parentHandler;
        }
    }

    /**
     * Reads only this node. Null means no session wants the command; otherwise the caller gets a
     * copy it may iterate while sessions add or remove commands.
     */
    public final HashSet<ConfUISession> getHandlers(ZmConfUICmdType type) {
        HashSet<ConfUISession> list = handlersByType.get(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        ZMLog.i(TAG, "getConfUIExternalEventHandlers, type=%s handlers size=%d", type.name(), list.size());
        return new HashSet<>(list);
    }

    /**
     * Empties this node and withdraws its commands from the parent, which may in turn withdraw
     * them further up.
     */
    public final void clear() {
        ZMLog.i(TAG, "clearConfUICommands, session=");
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("clearConfUICommands is not called from main thread");
        }

        // remove the session from the parent session as well
        if (parent != null && parentHandler != null && !handlersByType.isEmpty()) {
            // Passed before the clear below, since keySet is a live view; with the order swapped,
            // the parent would receive an empty set and keep its entries.
            parent.removeCommands(parentHandler, handlersByType.keySet());
        }

        handlersByType.clear();
    }

    /**
     * True while any command has at least one session here, because a command is taken out of the
     * map as soon as its set empties.
     */
    public final boolean hasCommands() {
        return !handlersByType.isEmpty();
    }
}
