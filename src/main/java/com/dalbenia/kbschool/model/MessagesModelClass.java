/*
 * Holds one message as Gson reads it: id, subject, body, sender, creation date and an optional
 * file path. Callers can only read these values.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesModelClass {

    @SerializedName("MessageId")
    @Expose
    private String messageId;
    @SerializedName("Subject")
    @Expose
    private String subject;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MessageFrom")
    @Expose
    private String messageFrom;
    @SerializedName("CreatedDate")
    @Expose
    private String createdDate;
    /**
     * filePath is null when the message JSON has no FilePath key.
     */
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getMessageId() {
        return messageId;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageFrom() {
        return messageFrom;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFilePath() {
        return filePath;
    }
}
