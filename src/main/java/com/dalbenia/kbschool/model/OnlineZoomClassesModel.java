/*
 * Carries one scheduled online class as Gson reads it from JSON: meeting identifiers, topic,
 * timing, class and subject labels, counters and two nested lists of uploads and recordings. Apart
 * from type1, which also has a setter, each field is set only by deserialization and read through
 * a getter.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineZoomClassesModel {

    /**
     * The Java field names differ from the JSON keys: meetingId takes ZoomOnlineClassID while
     * meetingNo takes MeetingID, so renaming either field does not change which key fills it; only
     * the annotation does.
     */
    @SerializedName("ZoomOnlineClassID")
    @Expose
    private int meetingId;

    @SerializedName("MeetingID")
    @Expose
    private String meetingNo;

    @SerializedName("topic1")
    @Expose
    private String topic;

    @SerializedName("agenda")
    @Expose
    private String desc;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    /**
     * A missing duration key leaves this 0.
     */
    @SerializedName("duration")
    @Expose
    private int duration;

    @SerializedName("ClassName")
    @Expose
    private String className;

    /**
     * Gson fills sectionName from the key data as written.
     */
    @SerializedName("data")
    @Expose
    private String sectionName;

    @SerializedName("SubjectName")
    @Expose
    private String subjectName;

    @SerializedName("Status1")
    @Expose
    private int status;

    @SerializedName("StartStatus")
    @Expose
    private int startStatus;

    @SerializedName("JoinedUsersCount")
    @Expose
    private int joinedUsersCount;

    @SerializedName("MeetingStartTimeText")
    @Expose
    private String meetingStartTimeText;

    @SerializedName("StaffName")
    @Expose
    private String staffName;

    /**
     * Primitive int, so a response without this key reads as 0 rather than null.
     */
    @SerializedName("ZoomOnlineClassJoinedUserID")
    @Expose
    private int joinedUserId;

    @SerializedName("password")
    @Expose
    private String password;

    @SerializedName("Type1")
    @Expose
    private int type1;

    /**
     * Both list getters return the held reference, not a copy; when the key is absent the list is
     * null, so callers must check before iterating.
     */
    @SerializedName("Attachedfiles")
    @Expose
    private ArrayList<ZoomMeetingRecordUploadFileModel> recordedUploads;

    @SerializedName("zomrec")
    @Expose
    private ArrayList<ZoomMeetingRecordingsModel> cloudRecordings;


    public int getType1() {
        return type1;
    }

    /**
     * The only setter in this class, so type1 is the one value code can change after parsing.
     */
    public void setType1(int type1) {
        this.type1 = type1;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public String getTopic() {
        return topic;
    }

    public String getDesc() {
        return desc;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getStatus() {
        return status;
    }

    public int getStartStatus() {
        return startStatus;
    }

    public int getJoinedUsersCount() {
        return joinedUsersCount;
    }

    public String getMeetingStartTimeText() {
        return meetingStartTimeText;
    }

    public String getStaffName() {
        return staffName;
    }

    public int getJoinedUserId() {
        return joinedUserId;
    }

    public String getPassword() {
        return password;
    }

    public ArrayList<ZoomMeetingRecordUploadFileModel> getRecordedUploads() {
        return recordedUploads;
    }

    public ArrayList<ZoomMeetingRecordingsModel> getCloudRecordings() {
        return cloudRecordings;
    }
}
