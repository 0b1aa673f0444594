/*
 * A chat child observer tied to an ObserverHub, with its constructor private to this class.
 */
package com.belrozo.videobox.conference.controller;

public final class ChatObserver extends ChildObserver {
    private ChatObserver(ObserverHub observerHub) {
        super(observerHub);
    }
}
