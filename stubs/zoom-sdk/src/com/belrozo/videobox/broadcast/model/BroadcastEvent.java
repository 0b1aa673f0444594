/* Stand-in for the meeting SDK's broadcast event: a type and its data. */
package com.belrozo.videobox.broadcast.model;

public class BroadcastEvent<T> {
    private final int type;
    private final T data;

    public BroadcastEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
