/*
 * Holds one notification: message, subject, type, an optional file path and link, and two creation
 * date strings, all read by Gson.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so a whole notification can be written with Java object serialization,
 * for example in an Android Bundle. All its fields are Strings, which are serializable too.
 */
public class NotificationModel implements Serializable {
    @SerializedName("NotificationMessage")
    @Expose
    private String notificationMessage;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * CreatedDate and CreatedDate1 are separate keys kept as raw strings. This class does not
     * derive one from the other.
     */
    @SerializedName("CreatedDate1")
    @Expose
    private String createdDate1;
    @SerializedName("FilePath")
    @Expose
    private String filePath;
    @SerializedName("Link")
    @Expose
    private String link;
    @SerializedName("Subject")
    @Expose
    private String subject;

    @SerializedName("NotificationType")
    @Expose
    private String notificationType;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getCreatedDate1() {
        return createdDate1;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLink() {
        return link;
    }

    public String getSubject() {
        return subject;
    }
}
