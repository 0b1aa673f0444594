package com.belrozo.videobox.conference.model.result;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * Immutable wrapper around an optional caption proto and an int type.
 */
public final class LiveTranscriptMessage {
    @Nullable
    private final ConfAppProtos.CCMessage ccMessage;

    private final int type;

    public LiveTranscriptMessage(int type, @Nullable ConfAppProtos.CCMessage ccMessage) {
        this.type = type;
        this.ccMessage = ccMessage;
    }

    @Nullable
    public ConfAppProtos.CCMessage getCCMessage() {
        return ccMessage;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // A null ccMessage prints as an empty value rather than "null", unlike the other nullable
        // fields in this package.
        return "ZmLiveTranscriptMessage{" +
                "mCCMessage=" + (ccMessage == null ? "" : ccMessage.toString()) +
                ", mType=" + type +
                '}';
    }
}
