/* Stand-in for the meeting SDK's chat-file action listener: what a file row asks its screen to do. */
package com.belrozo.videobox.view.mm;

import java.util.List;

public interface FileOperatorListener {
    void onOpenFile(String webfileID);

    void onOpenImage(String docID, List<String> docIDList);

    void onShareFile(String webfileID);

    void onRequestFileAction(String fileId);

    void onOpenIntegrationUrl(String url);

    void onShareActionClicked(String webfileID, MMZoomShareAction preAction, boolean shared, boolean sessionChanged);
}
