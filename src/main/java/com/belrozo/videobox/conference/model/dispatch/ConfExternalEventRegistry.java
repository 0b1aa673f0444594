package com.belrozo.videobox.conference.model.dispatch;

import com.belrozo.videobox.conference.model.listener.ActivityCallback;

/**
 * An API to register conference external event handlers.
 */
public interface ConfExternalEventRegistry {
    /**
     * Registering the same handler twice has no extra effect in the shown implementation.
     */
    void addHandler(ActivityCallback handler);

    void removeHandler(ActivityCallback handler);
}
