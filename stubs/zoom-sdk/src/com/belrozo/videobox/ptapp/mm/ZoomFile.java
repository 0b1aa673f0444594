/* Stand-in for the meeting SDK's chat file record: ids, owner, type and the sessions it is shared to. */
package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

public class ZoomFile {
    private final String webFileId;
    private final String fileName;
    private final String ownerJid;
    private final String ownerName;
    private final int fileType;
    private final List<String> sharees = new ArrayList<>();

    public ZoomFile(String webFileId, String fileName, String ownerJid, String ownerName, int fileType) {
        this.webFileId = webFileId;
        this.fileName = fileName;
        this.ownerJid = ownerJid;
        this.ownerName = ownerName;
        this.fileType = fileType;
    }

    public String getWebFileID() {
        return webFileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getOwnerJid() {
        return ownerJid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getFileType() {
        return fileType;
    }

    /** Only integration files (type 7) have a link. */
    public String getIntegrationUrl() {
        return null;
    }

    public List<String> getSharees() {
        return sharees;
    }
}
