/*
 * Base class for observers owned by an ObserverHub. It keeps the owner reference and makes start
 * and stop final no-ops, so subclasses cannot override them.
 */
package com.belrozo.videobox.conference.controller;

public abstract class ChildObserver implements Lifecycle {
    private final ObserverHub owner;

    public ChildObserver(ObserverHub owner) {
        this.owner = owner;
    }

    /**
     * True when the observer was built with a null owner; the owner field is final, so the answer
     * never changes afterwards.
     */
    private boolean isOrphaned() {
        return this.owner == null;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
