/*
 * Immutable record of one chat message: an id, sender and receiver as long ids with optional
 * display names, the text content and a long time. All seven values are fixed in the constructor,
 * and toString prints every one of them in constructor order.
 */
package com.belrozo.videobox.conference.model.result;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ChatMessage {
    @NonNull
    private final String msgId;

    private final long sender;

    @Nullable
    private final String senderDisplayName;

    private final long receiver;

    @Nullable
    private final String receiverDisplayName;

    private final String content;

    private final long time;

    /**
     * The display names may be null and are stored as given. The annotation on msgId is not
     * enforced here, so a null id would be kept as well.
     */
    public ChatMessage(
            @NonNull String msgId,
            long sender,
            @Nullable String senderDisplayName,
            long receiver,
            @Nullable String receiverDisplayName,
            String content,
            long time) {
        this.msgId = msgId;
        this.sender = sender;
        this.senderDisplayName = senderDisplayName;
        this.receiver = receiver;
        this.receiverDisplayName = receiverDisplayName;
        this.content = content;
        this.time = time;
    }

    @NonNull
    public String getMsgId() {
        return msgId;
    }

    public long getSender() {
        return sender;
    }

    @Nullable
    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public long getReceiver() {
        return receiver;
    }

    @Nullable
    private String getReceiverDisplayName() {
        return receiverDisplayName;
    }

    public String getContent() {
        return content;
    }

    private long getTime() {
        return time;
    }

    /**
     * A null display name prints inside quotes as mSenderDisplayName='null', while an empty name
     * prints as mSenderDisplayName='', so the two cases stay distinguishable in log output.
     * Content follows the same rule.
     */
    @Override
    public String toString() {
        return "ZmChatMessage{" +
                "mMsgID='" + msgId + '\'' +
                ", mSender=" + sender +
                ", mSenderDisplayName='" + senderDisplayName + '\'' +
                ", mReceiver=" + receiver +
                ", mReceiverDisplayName='" + receiverDisplayName + '\'' +
                ", mContent='" + content + '\'' +
                ", mTime=" + time +
                '}';
    }
}
