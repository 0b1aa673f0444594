package com.belrozo.videobox.conference.model.listener;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.UiMessage;

/**
 * A class who can handle inner messaging.
 */
public interface MessageHandler {

    /**
     * Handle the inner messaging. There are only two result for a message, handled or not.
     * @param message The message need to be handled.
     * @param <T> The type of message data.
     * @return true for handled, false or not.
     */
    <T> boolean handleInnerMsg(@NonNull UiMessage<T> message);
}
