/*
 * A child observer tied to an ObserverHub that only code inside this class can construct.
 */
package com.belrozo.videobox.conference.controller;

public final class AudioObserver extends ChildObserver {
    private AudioObserver(ObserverHub observerHub) {
        super(observerHub);
    }
}
