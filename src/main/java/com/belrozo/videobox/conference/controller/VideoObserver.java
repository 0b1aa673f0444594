/*
 * A video child observer tied to an ObserverHub, with its constructor private to this class.
 */
package com.belrozo.videobox.conference.controller;

public final class VideoObserver extends ChildObserver {
    private VideoObserver(ObserverHub observerHub) {
        super(observerHub);
    }
}
