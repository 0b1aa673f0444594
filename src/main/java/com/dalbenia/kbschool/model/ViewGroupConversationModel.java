/*
 * Gson reads one conversation topic: its ids and title, description, the poster's name, details
 * and photo, the creation date, like and comment counts, a notification flag and a docs list of
 * Doc. Ids and counts are ints that read as 0 when missing, and the strings and the list read as
 * null.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewGroupConversationModel {

    @SerializedName("SchoolConversationTopicID")
    @Expose
    private int schoolConversationTopicID;
    @SerializedName("SchoolConversationTopicName")
    @Expose
    private String schoolConversationTopicName;
    @SerializedName("TopicDescription")
    @Expose
    private String topicDescription;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("UserDetails")
    @Expose
    private String userDetails;
    @SerializedName("Photo")
    @Expose
    private String photo;
    @SerializedName("UserTypeID")
    @Expose
    private int userTypeID;
    /**
     * Kept as the raw string; nothing here parses it into a date.
     */
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * Both counts are taken as delivered, and this class never changes them.
     */
    @SerializedName("NoOfLikes")
    @Expose
    private int noOfLikes;
    @SerializedName("NoOfComments")
    @Expose
    private int noOfComments;
    /**
     * Gson sets this field from IsNotificationEnabled by reflection; a missing key leaves false,
     * and the getter uses the boolean "is" form.
     */
    @SerializedName("IsNotificationEnabled")
    @Expose
    private boolean isNotificationEnabled;
    /**
     * Unlike the other keys, this one is lower case; Gson matches names exactly, so a JSON key
     * spelled "Docs" would leave the list null.
     */
    @SerializedName("docs")
    @Expose
    private List<Doc> docs;

    public int getSchoolConversationTopicID() {
        return schoolConversationTopicID;
    }

    public String getSchoolConversationTopicName() {
        return schoolConversationTopicName;
    }

    public String getTopicDescription() {
        return topicDescription;
    }

    public String getName() {
        return name;
    }

    public String getUserDetails() {
        return userDetails;
    }

    public String getPhoto() {
        return photo;
    }

    public int getUserTypeID() {
        return userTypeID;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getNoOfLikes() {
        return noOfLikes;
    }

    public int getNoOfComments() {
        return noOfComments;
    }

    public boolean isNotificationEnabled() {
        return isNotificationEnabled;
    }

    public List<Doc> getDocs() {
        return docs;
    }
}
