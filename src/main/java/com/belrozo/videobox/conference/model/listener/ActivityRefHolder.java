package com.belrozo.videobox.conference.model.listener;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Holds its target weakly so that keeping this holder alive does not keep the activity or target
 * alive. Every callback is a no-op by default.
 */
public class ActivityRefHolder<V> implements ActivityCallback {

    protected WeakReference<V> mRef;

    public ActivityRefHolder(V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * If the target object need to reset, you can call this method.
     *
     * @param target The new target.
     */
    public void setTarget(V target) {
        // The old reference is cleared before it is replaced so no stale target stays reachable
        // through it.
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    /**
     * This should be called when the associated activity is created.
     * @param activity The activity.
     */
    @Override
    public void onActivityCreate(ZMActivity activity) {
    }

    /**
     * A callback when the activity of {@link ActivityRefHolder#setTarget(Object)} is resumed.
     */
    @Override
    public void onActivityResume() {
    }

    /**
     * This should be called when the associated activity no longer exists.
     */
    @Override
    public void onActivityDestroy() {
    }

}
