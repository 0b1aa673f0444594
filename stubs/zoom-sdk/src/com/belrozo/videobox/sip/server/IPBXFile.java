/* Stand-in for the meeting SDK's phone-message file: what the server told about a file, where its copy is served
 * from, and where and how far the download got. */
package com.belrozo.videobox.sip.server;

public class IPBXFile {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_DOWNLOADING = 10;
    public static final int STATUS_FAILED = 11;
    public static final int STATUS_DOWNLOADED = 13;

    private final String id;
    private final String messageId;
    private final String fileName;
    private final int fileType;
    private final int fileSize;
    private final long timestamp;
    private final String webPath;
    private String localPath;
    private String previewPath;
    private int downloadStatus = STATUS_NONE;

    public IPBXFile(String id, String messageId, String fileName, int fileType, int fileSize, long timestamp,
                    String webPath) {
        this.id = id;
        this.messageId = messageId;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.timestamp = timestamp;
        this.webPath = webPath;
    }

    public String getId() {
        return id;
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

    public String getWebPath() {
        return webPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public int getFileDownloadStatus() {
        return downloadStatus;
    }

    void setDownloaded(String localPath, int downloadStatus) {
        this.localPath = localPath;
        this.previewPath = localPath;
        this.downloadStatus = downloadStatus;
    }
}
