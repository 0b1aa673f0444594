/*
 * Holds unread counts for five kinds of content, read from keys such as "UnreadMessagesCount",
 * which must match the server's spelling exactly. There are no setters, so only a reflective
 * deserializer such as Gson fills the counts, and a missing key leaves its count at 0.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BadgeCountModel {
@SerializedName("UnreadAnnouncemntCount")
@Expose
private int announcementCount;
@SerializedName("UnreadMessagesCount")
@Expose
private int messagesCount;
    @SerializedName("UnreadAssignmentCount")
@Expose
private int assignmentCount;
@SerializedName("UnreadDairyCount")
@Expose
private int dairyCount;
    @SerializedName("UnreadGalleryCount")
@Expose
private int galleryCount;

public int getAnnouncementCount() {
return announcementCount;
}

    public int getMessagesCount() {
        return messagesCount;
    }

    public int getAssignmentCount() {
return assignmentCount;
}

public int getDairyCount() {
return dairyCount;
}

    public int getGalleryCount() {
        return galleryCount;
    }


}
