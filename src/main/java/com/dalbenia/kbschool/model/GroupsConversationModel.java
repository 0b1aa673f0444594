/*
 * Describes one chat group: counts of posts, name, creator, the classes it covers, and flags for
 * posting and notifications. Gson fills it from JSON, and Parcelable lets it be passed between
 * Android components. writeToParcel and the Parcel constructor must handle fields in the same
 * order and with the same types. A mismatch shifts every later read onto the wrong bytes.
 */
package com.dalbenia.kbschool.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupsConversationModel implements Parcelable {

    @SerializedName("SchoolChatGroupID")
    @Expose
    private int groupId;

    @SerializedName("NoOfPosts")
    @Expose
    private int noOfPosts;

    @SerializedName("NoOfStaffPosts")
    @Expose
    private int noOfStaffPosts;

    @SerializedName("SchoolChatGroupName")
    @Expose
    private String groupName;

    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;

    @SerializedName("IsRestricted")
    @Expose
    private boolean restricted;

    @SerializedName("Classes")
    @Expose
    private String groupClasses;

    @SerializedName("EnableStudentConversationPosts")
    @Expose
    private boolean enableStudentPosts;

    @SerializedName("EnableStaffConversationPosts")
    @Expose
    private boolean enableStaffPosts;

    @SerializedName("IsNotificationEnabled")
    @Expose
    private boolean isNotificationEnabled;

    @SerializedName("IsNotificationEnabled_All")
    @Expose
    private boolean isAllNotificationEnabled;

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<GroupsConversationModel> CREATOR = new Creator<GroupsConversationModel>() {
        @Override
        public GroupsConversationModel createFromParcel(Parcel in) {
            return new GroupsConversationModel(in);
        }

        @Override
        public GroupsConversationModel[] newArray(int size) {
            return new GroupsConversationModel[size];
        }
    };

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getNoOfPosts() {
        return noOfPosts;
    }

    public void setNoOfPosts(int noOfPosts) {
        this.noOfPosts = noOfPosts;
    }

    public int getNoOfStaffPosts() {
        return noOfStaffPosts;
    }

    public void setNoOfStaffPosts(int noOfStaffPosts) {
        this.noOfStaffPosts = noOfStaffPosts;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        isNotificationEnabled = notificationEnabled;
    }

    public boolean isEnableStudentPosts() {
        return enableStudentPosts;
    }

    public void setEnableStudentPosts(boolean enableStudentPosts) {
        this.enableStudentPosts = enableStudentPosts;
    }

    public boolean isEnableStaffPosts() {
        return enableStaffPosts;
    }

    public void setEnableStaffPosts(boolean enableStaffPosts) {
        this.enableStaffPosts = enableStaffPosts;
    }

    public String getGroupClasses() {
        return groupClasses;
    }

    public void setGroupClasses(String groupClasses) {
        this.groupClasses = groupClasses;
    }

    public boolean isAllNotificationEnabled() {
        return isAllNotificationEnabled;
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: three ints, two strings, a flag byte, a
     * string, then three flag bytes. Each flag is 1 or 0 on the wire, and any nonzero byte reads
     * back as true.
     */
    protected GroupsConversationModel(Parcel in) {
        groupId = in.readInt();
        noOfPosts = in.readInt();
        noOfStaffPosts = in.readInt();
        groupName = in.readString();
        createdBy = in.readString();
        restricted = in.readByte() != 0;
        groupClasses = in.readString();
        isNotificationEnabled = in.readByte() != 0;
        enableStudentPosts = in.readByte() != 0;
        enableStaffPosts = in.readByte() != 0;
    }

    /**
     * An explicit no-arg constructor is needed because the Parcel constructor would otherwise be
     * the only one. Gson calls it when building objects from JSON.
     */
    public GroupsConversationModel() {
    }

    /**
     * Returns groupName, so anything that renders the object through toString shows the group's
     * name, or null if none was set.
     */
    public String toString() {
        return groupName;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupId);
        dest.writeInt(noOfPosts);
        dest.writeInt(noOfStaffPosts);
        dest.writeString(groupName);
        dest.writeString(createdBy);
        // Parcel has no boolean writer used here, so each flag is stored as a byte of 1 or 0 and
        // decoded by the constructor above.
        dest.writeByte((byte) (restricted ? 1 : 0));
        dest.writeString(groupClasses);
        dest.writeByte((byte) (isNotificationEnabled ? 1 : 0));
        dest.writeByte((byte) (enableStudentPosts ? 1 : 0));
        dest.writeByte((byte) (enableStaffPosts ? 1 : 0));
    }
}
