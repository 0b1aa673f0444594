/*
 * A second concrete ObserverHub that inherits everything unchanged from the base class.
 */
package com.belrozo.videobox.conference.controller;

public final class SimpleObserverHub extends ObserverHub {
}
