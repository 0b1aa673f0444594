/*
 * Declares one query reporting whether the implementing object is currently active.
 */
package com.belrozo.videobox.conference.controller;

public interface Activatable {
    boolean isActive();
}
