/*
 * Base hub holding a set of child observers. start, stop and isActive are final: start and stop do
 * nothing, and isActive always returns false.
 */
package com.belrozo.videobox.conference.controller;

import java.util.HashSet;

public abstract class ObserverHub implements Lifecycle, Activatable {
    /**
     * Created empty by the constructor and left protected so subclasses can use it directly.
     */
    protected HashSet<ChildObserver> observers;

    public ObserverHub() {
        this.observers = new HashSet<>();
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
