/* Stand-in for the meeting SDK's chat session: its messages by id. */
package com.belrozo.videobox.ptapp.mm;

import java.util.HashMap;
import java.util.Map;

public class ZoomChatSession {
    private final Map<String, ZoomMessage> messages = new HashMap<>();

    public ZoomMessage getMessageById(String messageId) {
        return messages.get(messageId);
    }

    public boolean isMessageMarkUnread(String serverMessageId) {
        return false;
    }
}
