/*
 * Holds one eagerly created instance behind a private constructor and private accessor.
 */
package com.belrozo.videobox.conference.bostatus;

public final class InstanceHolder {
    private static InstanceHolder instance = new InstanceHolder();

    private InstanceHolder() {
    }

    private static InstanceHolder getInstance() {
        return instance;
    }
}
