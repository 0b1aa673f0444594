/*
 * Looks up the locally cached file for one image URL through GlideUtil. If that file exists, it
 * posts message 11 to the ImageLoader's handler with the URL string and the file's absolute path.
 * Lookup errors are logged and nothing is posted.
 */
package com.belrozo.videobox.util;

import android.os.Message;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.util.concurrent.ExecutionException;

import us.zoom.androidlib.util.ZMLog;

final class RequestToCacheTask implements Runnable {
    final ImageLoader imageLoader;
    final Object imgUrl;

    RequestToCacheTask(ImageLoader imageLoader, Object imgUrl) {
        this.imageLoader = imageLoader;
        this.imgUrl = imgUrl;
    }

    @Override
    public final void run() {
        try {
            File file = GlideUtil.getCachedFile(VideoBoxApplication.getNonNullInstance(), this.imgUrl);
            // A null or already deleted file posts nothing, so the loader gets no reply for this
            // URL.
            if (file != null && file.exists()) {
                ZMLog.i("ImageLoader", "ZMGlideUtil.getCachedFile:" + ImageLoader.urlString(this.imgUrl) + "," + file.getAbsolutePath());
                Message obtainMessage = this.imageLoader.handler.obtainMessage(11);
                // Index 0 holds the URL string and index 1 holds the path. Whatever reads message
                // 11 must take them in that order.
                obtainMessage.obj = new String[]{ImageLoader.urlString(this.imgUrl), file.getAbsolutePath()};
                obtainMessage.sendToTarget();
            }
        } catch (ExecutionException e) {
            ZMLog.e("ImageLoader", "requestToCache, ExecutionException", e);
        } catch (InterruptedException e) {
            ZMLog.e("ImageLoader", "requestToCache, InterruptedException", e);
        }
    }
}
