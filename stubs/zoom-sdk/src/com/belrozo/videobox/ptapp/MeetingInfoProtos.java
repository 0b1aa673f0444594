/* Stand-in for the meeting SDK's meeting protocol buffers: plain holders with the getters the files call. */
package com.belrozo.videobox.ptapp;

public class MeetingInfoProtos {
    public static final class MeetingInfoProto {
        public enum MeetingType {
            NORMAL, REPEAT
        }

        private final long meetingNumber;
        private final MeetingType type;
        private final long startTime;
        private final long duration;
        private final String timeZoneId;

        public MeetingInfoProto(long meetingNumber, MeetingType type, long startTime, long duration, String timeZoneId) {
            this.meetingNumber = meetingNumber;
            this.type = type;
            this.startTime = startTime;
            this.duration = duration;
            this.timeZoneId = timeZoneId;
        }

        public long getMeetingNumber() {
            return meetingNumber;
        }

        public MeetingType getType() {
            return type;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getDuration() {
            return duration;
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }

        public boolean getHostVideoOff() {
            return false;
        }

        public boolean getAttendeeVideoOff() {
            return false;
        }

        public boolean getCanJoinBeforeHost() {
            return false;
        }

        public boolean getUsePmiAsMeetingID() {
            return false;
        }

        public boolean getIsSelfTelephonyOn() {
            return false;
        }

        public boolean getTelephonyOff() {
            return false;
        }

        public boolean getVoipOff() {
            return false;
        }
    }
}
