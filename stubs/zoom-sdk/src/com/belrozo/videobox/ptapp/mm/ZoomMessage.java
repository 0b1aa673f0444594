/* Stand-in for the meeting SDK's chat message: its ids, times and thread. */
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessage {
    private final String messageId;
    private final String threadId;
    private final long stamp;
    private final long serverSideTime;

    public ZoomMessage(String messageId, String threadId, long stamp, long serverSideTime) {
        this.messageId = messageId;
        this.threadId = threadId;
        this.stamp = stamp;
        this.serverSideTime = serverSideTime;
    }

    public String getMessageID() {
        return messageId;
    }

    public String getThreadID() {
        return threadId;
    }

    public boolean isComment() {
        return threadId != null;
    }

    public long getStamp() {
        return stamp;
    }

    public long getServerSideTime() {
        return serverSideTime;
    }

    public static class FileID {
        public String fileWebID;
    }
}
