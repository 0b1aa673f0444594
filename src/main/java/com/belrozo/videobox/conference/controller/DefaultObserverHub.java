/*
 * A concrete ObserverHub that adds no behaviour to the base class.
 */
package com.belrozo.videobox.conference.controller;

public final class DefaultObserverHub extends ObserverHub {
}
