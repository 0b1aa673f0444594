/*
 * Immutable value holding a message id, its text content and a long time, all set once by the
 * constructor and exposed through getters.
 */
package com.belrozo.videobox.conference.model.result;

import androidx.annotation.NonNull;

public final class CcMessage {
    @NonNull
    private final String msgId;

    private final String content;

    private final long time;

    /**
     * Only msgId is marked non-null. Content may be null and is stored as given, and time is kept
     * as a raw long with no conversion.
     */
    public CcMessage(@NonNull String msgId, String content, long time) {
        this.msgId = msgId;
        this.content = content;
        this.time = time;
    }

    @NonNull
    public String getMsgId() {
        return msgId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    /**
     * A null content prints as mContent='null', because string concatenation turns null into that
     * text.
     */
    @Override
    public String toString() {
        return "ZmCcMessage{" +
                "mMsgID='" + msgId + '\'' +
                ", mContent='" + content + '\'' +
                ", mTime=" + time +
                '}';
    }
}
