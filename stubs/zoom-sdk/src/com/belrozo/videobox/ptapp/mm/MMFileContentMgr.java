/* Stand-in for the meeting SDK's chat file store (no chat account, so PTApp hands none out). */
package com.belrozo.videobox.ptapp.mm;

public class MMFileContentMgr {

    public ZoomFile getFileWithWebFileID(String webFileId) {
        return null;
    }

    public void downloadImgPreview(String webFileId) {
    }

    public void destroyFileObject(ZoomFile file) {
    }

    /** Returns the delete request's id, or null when it could not be sent. */
    public String deleteFile(com.belrozo.videobox.view.mm.MMZoomFile file, String sessionId) {
        return null;
    }
}
