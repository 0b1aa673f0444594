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
        private String password = "";
        private boolean isEnableWaitingRoom;
        private boolean isE2EeEnabled;
        private boolean isTurnOnExternalAuth;
        private boolean isOnlySignJoin;
        private AuthProto authProto;

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The constructor is public and fills the fields directly, while a protobuf message is
         * made only by a builder or by parsing.
         */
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

        public String getPassword() {
            return password;
        }

        public boolean getIsEnableWaitingRoom() {
            return isEnableWaitingRoom;
        }

        public boolean getIsE2EeEnabled() {
            return isE2EeEnabled;
        }

        public boolean getIsTurnOnExternalAuth() {
            return isTurnOnExternalAuth;
        }

        public boolean getIsOnlySignJoin() {
            return isOnlySignJoin;
        }

        public String getWebinarRegUrl() {
            return "";
        }

        public AuthProto getAuthProto() {
            return authProto;
        }

        /** Collects the security options a schedule screen writes; build() gives a one-off meeting holding them. */
        public static final class Builder {
            /**
             * Each builder holds one instance and build() hands out that same object, so setters
             * called after build() still change it. Protobuf's build() gives a new, unchanging
             * message on each call, and its string and message setters throw on null, which these
             * store.
             */
            private final MeetingInfoProto proto = new MeetingInfoProto(0, MeetingType.NORMAL, 0, 0, "");

            public Builder setPassword(String password) {
                proto.password = password;
                return this;
            }

            public Builder setIsEnableWaitingRoom(boolean isEnableWaitingRoom) {
                proto.isEnableWaitingRoom = isEnableWaitingRoom;
                return this;
            }

            public Builder setIsE2EeEnabled(boolean isE2EeEnabled) {
                proto.isE2EeEnabled = isE2EeEnabled;
                return this;
            }

            public Builder setIsTurnOnExternalAuth(boolean isTurnOnExternalAuth) {
                proto.isTurnOnExternalAuth = isTurnOnExternalAuth;
                return this;
            }

            public Builder setIsOnlySignJoin(boolean isOnlySignJoin) {
                proto.isOnlySignJoin = isOnlySignJoin;
                return this;
            }

            public Builder setAuthProto(AuthProto authProto) {
                proto.authProto = authProto;
                return this;
            }

            public MeetingInfoProto build() {
                return proto;
            }
        }
    }

    /** Who may join a meeting: an auth type (0 sign-in, 1 internal domains, 2 external), its id, name and domains. */
    public static final class AuthProto {
        private String authDomain = "";
        private String authId = "";
        private int authType;
        private String authName = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getAuthDomain() {
            return authDomain;
        }

        public String getAuthId() {
            return authId;
        }

        public int getAuthType() {
            return authType;
        }

        public String getAuthName() {
            return authName;
        }

        public static final class Builder {
            private final AuthProto proto = new AuthProto();

            public Builder setAuthDomain(String authDomain) {
                proto.authDomain = authDomain;
                return this;
            }

            public Builder setAuthId(String authId) {
                proto.authId = authId;
                return this;
            }

            public Builder setAuthType(int authType) {
                proto.authType = authType;
                return this;
            }

            public Builder setAuthName(String authName) {
                proto.authName = authName;
                return this;
            }

            /**
             * Returns the builder's single instance, not a fresh copy as protobuf's build() does.
             */
            public AuthProto build() {
                return proto;
            }
        }
    }
}
