/* Stand-in for the meeting SDK's image loader: keeps the url -> cached file map that its tasks (ShowGifListener, RequestToCacheTask, UpdateCacheFileTask, InitCacheFromFileTask) fill. */
package com.belrozo.videobox.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.util.HashMap;

public class ImageLoader {
    final HashMap<String, String> cache = new HashMap<>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                cache.putAll((HashMap<String, String>) msg.obj);
            } else if (msg.what == 11) {
                String[] urlAndPath = (String[]) msg.obj;
                cache.put(urlAndPath[0], urlAndPath[1]);
            }
        }
    };

    /** A gif was shown: nothing is pending for it here, as this loader starts no downloads. */
    static void onGifShown(ImageLoader imageLoader, String url) {
    }

    static String urlString(Object imgUrl) {
        return String.valueOf(imgUrl);
    }
}
