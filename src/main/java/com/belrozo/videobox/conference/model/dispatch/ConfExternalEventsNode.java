/*
 * Holds a flat set of activity callbacks for external events, with no parent chain; adding a
 * callback that is already present, or removing one that is absent, leaves the set unchanged.
 */
package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.model.listener.ActivityCallback;

import java.util.HashSet;

public final class ConfExternalEventsNode implements ConfExternalEventRegistry {
    // the event handlers for the current node
    private HashSet<ActivityCallback> handlers = new HashSet<>();

    public ConfExternalEventsNode() {
    }

    @Override
    public final void addHandler(ActivityCallback handler) {
        handlers.add(handler);
    }

    @Override
    public final void removeHandler(ActivityCallback handler) {
        handlers.remove(handler);
    }

    /**
     * Returns the stored set itself, so the caller sees later add and remove calls.
     */
    public final HashSet<ActivityCallback> getHandlers() {
        return handlers;
    }
}
