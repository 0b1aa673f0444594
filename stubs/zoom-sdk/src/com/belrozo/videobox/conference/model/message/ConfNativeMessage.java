/* Stand-in for the meeting SDK's ConfNativeMessage, a message from the meeting engine: a type and its data. */
package com.belrozo.videobox.conference.model.message;

public class ConfNativeMessage<T> {
    private final ZmConfNativeMsgType type;
    private final T data;

    public ConfNativeMessage(ZmConfNativeMsgType type, T data) {
        this.type = type;
        this.data = data;
    }

    public ZmConfNativeMsgType getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ConfNativeMessage{type=" + type + ", data=" + data + '}';
    }
}
