package com.belrozo.videobox.conference.model.listener;

import com.belrozo.videobox.confapp.poll.PollingUI;

import java.lang.ref.WeakReference;

/**
 * Polling listener that holds its target only weakly. All callbacks are empty, so subclasses
 * override just the ones they need.
 */
public class PollingRefListener<V> implements PollingUI.IPollingUIListener {
    protected WeakReference<V> mRef;

    public PollingRefListener(V target) {
        // Subclasses must check mRef.get() for null, since the target can be collected while this
        // listener remains registered.
        mRef = new WeakReference<V>(target);
    }

    /**
     * Final so subclasses cannot change how the target is swapped. The previous weak reference is
     * cleared first, so anything still holding it sees null afterwards.
     */
    public final void setTarget(V target) {
        if (mRef != null) {
            mRef.clear();
        }
        this.mRef = new WeakReference<V>(target);
    }

    /* (non-Javadoc)
     * @see com.belrozo.videobox.confapp.poll.PollingUI.IPollingUIListener#onPollingStatusChanged(int, java.lang.String)
     */
    @Override
    public void onPollingStatusChanged(int status, String pollId) {
    }

    /* (non-Javadoc)
     * @see com.belrozo.videobox.confapp.poll.PollingUI.IPollingUIListener#onPollingResultUpdated(java.lang.String)
     */
    @Override
    public void onPollingResultUpdated(String pollId) {
    }

    /* (non-Javadoc)
     * @see com.belrozo.videobox.confapp.poll.PollingUI.IPollingUIListener#onPollingActionResult(int, java.lang.String, int)
     */
    @Override
    public void onPollingActionResult(int action, String pollId, int result) {
    }

    /* (non-Javadoc)
     * @see com.belrozo.videobox.confapp.poll.PollingUI.IPollingUIListener#onPollingDocReceived()
     */
    @Override
    public void onPollingDocReceived() {
    }
}
