/* Stand-in for the meeting SDK's file search request: with no chat account there is no messenger to search, so every
 * request fails at once. */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class SearchRequestBuilder {
    public static String startSearch(String keyword, int sortType, boolean ownedOnly, MMSearchFilterParams params) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        return messenger == null ? "search_error" : messenger.searchFiles(keyword, sortType, ownedOnly, params.getFileType());
    }
}
