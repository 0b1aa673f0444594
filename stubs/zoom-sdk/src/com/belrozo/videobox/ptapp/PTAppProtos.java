/* Stand-in for the meeting SDK's PT app protocol buffers: plain holders with the members the files call. */
package com.belrozo.videobox.ptapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PTAppProtos {
    public static final class CountryCodePT {
        private final String id;
        private final String code;
        private final String name;
        private final String number;
        private final String displaynumber;
        private final int calltype;

        public CountryCodePT(String id, String code, String name, String number, String displaynumber, int calltype) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.number = number;
            this.displaynumber = displaynumber;
            this.calltype = calltype;
        }

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getDisplaynumber() {
            return displaynumber;
        }

        public int getCalltype() {
            return calltype;
        }
    }

    public static final class CountryCodelistProto {
        private final List<CountryCodePT> callinCountryCodes = new ArrayList<>();

        /**
         * The live list is returned, so callers can add to it, while a protobuf getter gives a
         * list that cannot be changed.
         */
        public List<CountryCodePT> getCallinCountryCodesList() {
            return callinCountryCodes;
        }
    }

    public static final class GoogCalendarEvent {
        private final long meetNo;
        private final String personalLink;
        private final String startTime;
        private final String endTime;
        private final String directJoinUrl;
        private final String directViewUrl;

        public GoogCalendarEvent(long meetNo, String personalLink, String startTime, String endTime, String directJoinUrl, String directViewUrl) {
            this.meetNo = meetNo;
            this.personalLink = personalLink;
            this.startTime = startTime;
            this.endTime = endTime;
            this.directJoinUrl = directJoinUrl;
            this.directViewUrl = directViewUrl;
        }

        public long getMeetNo() {
            return meetNo;
        }

        public String getPersonalLink() {
            return personalLink;
        }

        /** Start time in milliseconds, as text. */
        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getStrEventDirectMeetingJoinUrl() {
            return directJoinUrl;
        }

        public String getStrEventDirectMeetingViewUrl() {
            return directViewUrl;
        }
    }

    public static final class GoogCalendarEventList {
        private final List<GoogCalendarEvent> events = new ArrayList<>();

        /**
         * Nothing adds to this list, so the count is always 0.
         */
        public int getGoogCalendarEventCount() {
            return events.size();
        }

        public GoogCalendarEvent getGoogCalendarEvent(int index) {
            return events.get(index);
        }
    }

    public static final class InvitationItem {
        private long meetingNumber;
        private String fromUserScreenName = "";
        private String senderJID = "";
        private String callerPhoneNumber = "";
        private String groupID = "";
        private String groupName = "";
        private int groupmembercount;

        public String getGroupID() {
            return groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getGroupmembercount() {
            return groupmembercount;
        }

        /**
         * Writes with DataOutputStream rather than protobuf's wire format: the long, then the five
         * strings as modified UTF-8, then the int. parseFrom reads them back in the same order. A
         * null string, such as a null screen name set through the builder, throws
         * NullPointerException here.
         */
        public byte[] toByteArray() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(meetingNumber);
            out.writeUTF(fromUserScreenName);
            out.writeUTF(senderJID);
            out.writeUTF(callerPhoneNumber);
            out.writeUTF(groupID);
            out.writeUTF(groupName);
            out.writeInt(groupmembercount);
            return bytes.toByteArray();
        }

        public static InvitationItem parseFrom(byte[] data) throws IOException {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            InvitationItem item = new InvitationItem();
            item.meetingNumber = in.readLong();
            item.fromUserScreenName = in.readUTF();
            item.senderJID = in.readUTF();
            item.callerPhoneNumber = in.readUTF();
            item.groupID = in.readUTF();
            item.groupName = in.readUTF();
            item.groupmembercount = in.readInt();
            return item;
        }

        public long getMeetingNumber() {
            return meetingNumber;
        }

        public String getFromUserScreenName() {
            return fromUserScreenName;
        }

        public String getSenderJID() {
            return senderJID;
        }

        public String getCallerPhoneNumber() {
            return callerPhoneNumber;
        }

        public static Builder newBuilder(InvitationItem prototype) {
            return new Builder(prototype);
        }

        public static final class Builder {
            private final InvitationItem item = new InvitationItem();

            Builder(InvitationItem prototype) {
                item.meetingNumber = prototype.meetingNumber;
                item.fromUserScreenName = prototype.fromUserScreenName;
                item.senderJID = prototype.senderJID;
                item.callerPhoneNumber = prototype.callerPhoneNumber;
                item.groupID = prototype.groupID;
                item.groupName = prototype.groupName;
                item.groupmembercount = prototype.groupmembercount;
            }

            public Builder setFromUserScreenName(String name) {
                item.fromUserScreenName = name;
                return this;
            }

            /**
             * Returns the same item on each call, while protobuf's build() gives a new message.
             */
            public InvitationItem build() {
                return item;
            }
        }
    }
}
