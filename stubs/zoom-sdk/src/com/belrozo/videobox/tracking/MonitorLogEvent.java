/* Stand-in for the meeting SDK's monitor log event: an event code triple and numbered fields. */
package com.belrozo.videobox.tracking;

import java.util.LinkedHashMap;
import java.util.Map;

public class MonitorLogEvent {
    private final int eventType;
    private final int[] event;
    private final Map<Integer, Object> fields;
    private final String userInfo;

    private MonitorLogEvent(Builder builder) {
        eventType = builder.eventType;
        event = builder.event;
        fields = new LinkedHashMap<>(builder.fields);
        userInfo = builder.userInfo;
    }

    public int getEventType() {
        return eventType;
    }

    public int[] getEvent() {
        return event;
    }

    public Map<Integer, Object> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return "MonitorLogEvent{type=" + eventType + ", event=" + java.util.Arrays.toString(event) + ", fields=" + fields
                + ", user=" + userInfo + '}';
    }

    public static class Builder {
        private int eventType;
        private int[] event = new int[3];
        private final Map<Integer, Object> fields = new LinkedHashMap<>();
        private String userInfo;

        public Builder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setEvent(int group, int item, int action) {
            event = new int[]{group, item, action};
            return this;
        }

        public Builder putBoolean(int field, boolean value) {
            fields.put(field, value);
            return this;
        }

        public Builder putLong(int field, long value) {
            fields.put(field, value);
            return this;
        }

        public Builder putString(int field, String value) {
            fields.put(field, value);
            return this;
        }

        public Builder putUserInfo(String userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public MonitorLogEvent build() {
            return new MonitorLogEvent(this);
        }
    }
}
