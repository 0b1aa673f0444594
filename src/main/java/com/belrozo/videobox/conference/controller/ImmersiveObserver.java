/*
 * An immersive-mode child observer tied to an ObserverHub, constructible only inside this class.
 */
package com.belrozo.videobox.conference.controller;

public final class ImmersiveObserver extends ChildObserver {
    private ImmersiveObserver(ObserverHub observerHub) {
        super(observerHub);
    }
}
