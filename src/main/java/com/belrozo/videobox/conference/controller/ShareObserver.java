/*
 * A share child observer tied to an ObserverHub, with its constructor private to this class.
 */
package com.belrozo.videobox.conference.controller;

public final class ShareObserver extends ChildObserver {
    private ShareObserver(ObserverHub observerHub) {
        super(observerHub);
    }
}
