/* Stand-in for the meeting SDK's phone message session: its messages and files, by id. */
package com.belrozo.videobox.sip.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class IPBXMessageSession {
    private final String id;
    private final Map<String, IPBXMessage> messages = new LinkedHashMap<>();
    private final Map<String, IPBXFile> files = new LinkedHashMap<>();

    public IPBXMessageSession(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    /** What a received message does: it and its files join the session. */
    public void onMessageReceived(IPBXMessage message, IPBXFile... messageFiles) {
        messages.put(message.getId(), message);
        for (IPBXFile file : messageFiles) {
            files.put(file.getId(), file);
        }
    }

    public IPBXMessage getMessageById(String messageId) {
        return messages.get(messageId);
    }

    public IPBXFile getFileById(String fileId) {
        return files.get(fileId);
    }
}
