/* Stand-in for the meeting SDK's UiMessage, an inner message: a type and its data. */
package com.belrozo.videobox.conference.model.message;

public class UiMessage<T> {
    private final ZmConfInnerMsgType type;
    private final T data;

    public UiMessage(ZmConfInnerMsgType type, T data) {
        this.type = type;
        this.data = data;
    }

    public ZmConfInnerMsgType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UiMessage{type=" + type + ", data=" + data + '}';
    }
}
