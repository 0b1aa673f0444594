/* Stand-in for the meeting SDK's upload tracker: the request ids of uploads still being sent. */
package com.belrozo.videobox.view.mm;

import java.util.HashSet;
import java.util.Set;

public class PendingFileManager {
    private static final PendingFileManager instance = new PendingFileManager();
    private final Set<String> pendingRequests = new HashSet<>();

    public static PendingFileManager getInstance() {
        return instance;
    }

    public boolean isPendingRequest(String reqId) {
        return pendingRequests.contains(reqId);
    }
}
