/* Stand-in for the meeting SDK's tracking event builder: numbered fields onto a monitor log event. Called members only. */
package com.belrozo.videobox.monitorlog.event;

import com.belrozo.videobox.tracking.MonitorLogEvent;

import java.util.Map;

public class EventTrackBuilder {
    private final MonitorLogEvent.Builder builder = new MonitorLogEvent.Builder();

    public EventTrackBuilder setEvent(int group, int item, int action) {
        builder.setEvent(group, item, action);
        return this;
    }

    public EventTrackBuilder put(int field, boolean value) {
        builder.putBoolean(field, value);
        return this;
    }

    public EventTrackBuilder put(int field, int value) {
        builder.putLong(field, value);
        return this;
    }

    public EventTrackBuilder put(int field, long value) {
        builder.putLong(field, value);
        return this;
    }

    public EventTrackBuilder put(int field, String value) {
        builder.putString(field, value);
        return this;
    }

    public EventTrackBuilder putExtras(Map<Integer, Object> extras) {
        for (Map.Entry<Integer, Object> extra : extras.entrySet()) {
            builder.putString(extra.getKey(), String.valueOf(extra.getValue()));
        }
        return this;
    }

    public MonitorLogEvent build() {
        return builder.build();
    }
}
