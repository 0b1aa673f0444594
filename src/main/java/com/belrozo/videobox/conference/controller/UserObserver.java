/*
 * A user child observer tied to an ObserverHub, constructible only from inside this class.
 */
package com.belrozo.videobox.conference.controller;

public final class UserObserver extends ChildObserver {
    private UserObserver(ObserverHub observerHub) {
        super(observerHub);
    }
}
