/*
 * Holds one message in a reply thread: sender and recipient, subject and body text, ids, an
 * attachment's name and path with a downloaded flag, and references to two ImageViews and a
 * ProgressBar. No field carries @SerializedName, so if Gson decodes this class the JSON keys must
 * match field names such as From and MessageID. Every accessor just stores or returns its field,
 * so any view set here stays referenced for as long as this object is.
 */
package com.dalbenia.kbschool.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

@SuppressWarnings("ALL")
public class ReplyModelClass {

	private String From;
	private int FromId;
	private String To;
	/**
	 * IsReply is a String, not a boolean, so callers compare its text rather than test a flag.
	 */
	private String IsReply;
	private String Subject;
	private String Message;
	private String MessageFrom;
	private String ReplyOrForwardedMessageID;
	private String CreatedDate;
	private int MessageID;
	private String replyMessage;
	private int staffUserId;
	private String fileName;
	private String filePath;
	/**
	 * False until setDownloaded(true) is called; nothing here ties it to whether filePath is set.
	 */
	private boolean isDownloaded;
	/**
	 * Declares both image and downloadImage. These and pBar are Android views belonging to a
	 * layout, so code that holds this model can reach that item's icons and progress bar through
	 * it.
	 */
	private ImageView image,downloadImage;
	private ProgressBar pBar;

	public ProgressBar getpBar() {
		return pBar;
	}

	public void setpBar(ProgressBar pBar) {
		this.pBar = pBar;
	}

	public ImageView getDownloadImage() {
		return downloadImage;
	}

	public void setDownloadImage(ImageView downloadImage) {
		this.downloadImage = downloadImage;
	}

	public ImageView getImage() {
		return image;
	}

	public void setImage(ImageView image) {
		this.image = image;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setDownloaded(boolean downloaded) {
		isDownloaded = downloaded;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFrom() {
		return From;
	}

	public void setFrom(String from) {
		From = from;
	}

	public String getIsReply() {
		return IsReply;
	}


	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public int getStaffUserId() {
		return staffUserId;
	}

	public void setStaffUserId(int staffUserId) {
		this.staffUserId = staffUserId;
	}

	public void setIsReply(String isReply) {
		IsReply = isReply;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getMessageFrom() {
		return MessageFrom;
	}

	public void setMessageFrom(String messageFrom) {
		MessageFrom = messageFrom;
	}

	public String getReplyOrForwardedMessageID() {
		return ReplyOrForwardedMessageID;
	}

	public void setReplyOrForwardedMessageID(String replyOrForwardedMessageID) {
		ReplyOrForwardedMessageID = replyOrForwardedMessageID;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getTo() {
		return To;
	}

	public void setTo(String to) {
		To = to;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public int getFromId() {
		return FromId;
	}

	public void setFromId(int fromId) {
		FromId = fromId;
	}

	public int getMessageID() {
		return MessageID;
	}

	public void setMessageID(int messageID) {
		MessageID = messageID;
	}
}
