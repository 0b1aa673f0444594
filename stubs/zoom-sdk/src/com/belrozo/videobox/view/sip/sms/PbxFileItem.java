/* Stand-in for the meeting SDK's phone-message file view model: a snapshot of an IPBXFile. */
package com.belrozo.videobox.view.sip.sms;

import com.belrozo.videobox.sip.server.IPBXFile;

public class PbxFileItem {
    private String messageId;
    private String fileName;
    private int fileType;
    private int fileSize;
    private long timestamp;
    private String localPath;
    private String previewPath;
    private int fileDownloadStatus;

    public static PbxFileItem fromFile(IPBXFile file) {
        if (file == null) {
            return null;
        }
        PbxFileItem item = new PbxFileItem();
        item.messageId = file.getMessageId();
        item.fileName = file.getFileName();
        item.fileType = file.getFileType();
        item.fileSize = file.getFileSize();
        item.timestamp = file.getTimestamp();
        item.localPath = file.getLocalPath();
        item.previewPath = file.getPreviewPath();
        item.fileDownloadStatus = file.getFileDownloadStatus();
        return item;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public int getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    public boolean isDownloading() {
        return fileDownloadStatus == IPBXFile.STATUS_DOWNLOADING;
    }

    public boolean isDownloaded() {
        return fileDownloadStatus == IPBXFile.STATUS_DOWNLOADED;
    }
}
