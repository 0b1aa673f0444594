package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.UiMessage;

import java.lang.ref.WeakReference;

/**
 * A WeakRef message handler. It does not hold a strong reference for the target object.
 * @param <V> The type of the target object.
 */
public class WeakMessageHandler<V> implements MessageHandler {

    /**
     * Protected so subclasses can read the target; get() returns null once the target has been
     * collected.
     */
    protected WeakReference<V> mRef;

    public WeakMessageHandler(V target) {
        mRef = new WeakReference<>(target);
    }

    /**
     * If the target object need to reset, you can call this method.
     * @param target The new target.
     */
    public void setTarget(V target) {
        // Clearing the old reference first means any copy of it held elsewhere also stops yielding
        // the previous target.
        if (mRef != null) {
            mRef.clear();
        }
        mRef = new WeakReference<>(target);
    }

    /**
     * You should handle the {@link UiMessage} for this method.
     * @param message The message need to be handled.
     * @param <T> The data type for the message
     * @return true for handled the message, false for can not handle the message.
     */
    @Override
    public <T> boolean handleInnerMsg(@NonNull UiMessage<T> message) {
        // The base implementation handles nothing; subclasses override this to claim messages.
        return false;
    }
}
