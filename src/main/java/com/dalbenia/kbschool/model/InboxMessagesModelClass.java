/*
 * One inbox message as delivered in JSON, with sender, recipient, subject, body, reply link and an
 * optional attachment. Gson fills it only by reflection, because there are no setters. Capitalized
 * fields are bound through their @SerializedName keys, so renaming a field in Java does not change
 * parsing.
 */
package com.dalbenia.kbschool.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InboxMessagesModelClass {

    /**
     * MessageID and FromId are ints and read 0 when missing. ReplyOrForwardedMessageID is a
     * String, so comparing it with a message ID needs a conversion first.
     */
    @SerializedName("MessageID")
    @Expose
    private int MessageID;
    @SerializedName("From")
    @Expose
    private String From;
    @SerializedName("FromId")
    @Expose
    private int FromId;
    /**
     * IsReply is kept as text rather than a boolean, and no parsing happens here.
     */
    @SerializedName("IsReply")
    @Expose
    private String IsReply;
    @SerializedName("Message")
    @Expose
    private String Message;
    @SerializedName("MessageFrom")
    @Expose
    private String MessageFrom;
    @SerializedName("ReplyOrForwardedMessageID")
    @Expose
    private String ReplyOrForwardedMessageID;
    @SerializedName("Subject")
    @Expose
    private String Subject;
    @SerializedName("To")
    @Expose
    private String To;
    @SerializedName("CreatedDate")
    @Expose
    private String CreatedDate;
    @SerializedName("ReplyMessage")
    @Expose
    private String replyMessage;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getFrom() {
        return From;
    }

    public String getIsReply() {
        return IsReply;
    }

    public String getMessage() {
        return Message;
    }

    public String getMessageFrom() {
        return MessageFrom;
    }

    public String getReplyOrForwardedMessageID() {
        return ReplyOrForwardedMessageID;
    }

    public String getSubject() {
        return Subject;
    }

    public String getTo() {
        return To;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFromId() {
        return FromId;
    }

    public int getMessageID() {
        return MessageID;
    }
}
