/* Stand-in for the meeting SDK's chat file row model: a shared file's ids, owner, type and sharing, and its transfer
 * progress. */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.ArrayList;
import java.util.List;

public class MMZoomFile {
    private String webId;
    private String fileName;
    private String ownerJid;
    private String ownerName;
    private int fileType;
    private String fileIntegrationUrl;
    private String reqId;
    private boolean pending;
    private int ratio;
    private int completeSize;
    private int bitPerSecond;
    private final List<MMZoomShareAction> shareActions = new ArrayList<>();

    public static MMZoomFile initWithZoomFile(ZoomFile file, MMFileContentMgr mgr) {
        MMZoomFile item = new MMZoomFile();
        item.webId = file.getWebFileID();
        item.fileName = file.getFileName();
        item.ownerJid = file.getOwnerJid();
        item.ownerName = file.getOwnerName();
        item.fileType = file.getFileType();
        item.fileIntegrationUrl = file.getIntegrationUrl();
        for (String sharee : file.getSharees()) {
            item.shareActions.add(new MMZoomShareAction(sharee));
        }
        return item;
    }

    public String getWebID() {
        return webId;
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

    public String getFileIntegrationUrl() {
        return fileIntegrationUrl;
    }

    public String getReqId() {
        return reqId;
    }

    public List<MMZoomShareAction> getShareAction() {
        return shareActions;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setCompleteSize(int completeSize) {
        this.completeSize = completeSize;
    }

    public void setBitPerSecond(int bitPerSecond) {
        this.bitPerSecond = bitPerSecond;
    }
}
