/*
 * Declares the paired start and stop calls that ObserverHub and ChildObserver implement.
 */
package com.belrozo.videobox.conference.controller;

public interface Lifecycle {
    void start();

    void stop();
}
