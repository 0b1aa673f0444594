/* Stand-in for the meeting SDK's image load callback. Called members only. */
package com.belrozo.videobox.util;

public interface ImageLoadListener {
    void onLoadSuccess(String url);

    void onLoadFailed(String url, GifException e);
}
