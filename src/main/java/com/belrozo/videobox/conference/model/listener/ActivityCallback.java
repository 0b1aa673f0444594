package com.belrozo.videobox.conference.model.listener;

import us.zoom.androidlib.app.ZMActivity;

public interface ActivityCallback {

    /**
     * The redundant public modifier has no effect, since interface methods are always public.
     */
    public void onActivityCreate(ZMActivity activity);

    /**
     * A callback when the activity of {@link ActivityRefHolder#setTarget(Object)} is resumed.
     */
    void onActivityResume();
    /**
     * This should be called when the associated activity no longer exists.
     */
    void onActivityDestroy();
}
