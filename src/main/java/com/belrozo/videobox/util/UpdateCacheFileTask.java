/*
 * Serializes an image cache map to the private file "imgcache", replacing its earlier contents.
 * InitCacheFromFileTask reads that file back. An empty map writes nothing, so the previous file
 * stays as it was. Write errors are logged.
 */
package com.belrozo.videobox.util;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

final class UpdateCacheFileTask implements Runnable {
    final ImageLoader imageLoader;
    final HashMap newCache;

    UpdateCacheFileTask(ImageLoader imageLoader, HashMap hashMap) {
        this.imageLoader = imageLoader;
        this.newCache = hashMap;
    }

    @Override
    public final void run() {
        if (!this.newCache.isEmpty()) {
            try (FileOutputStream openFileOutput = VideoBoxApplication.getNonNullInstance().openFileOutput("imgcache", Context.MODE_PRIVATE);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput)) {
                // Every key and value in the map must be Serializable. Otherwise writeObject
                // throws, and the catch logs the error.
                objectOutputStream.writeObject(this.newCache);
                objectOutputStream.flush();
            } catch (Exception e) {
                ZMLog.e("ImageLoader", "updateCache2File, Exception", e);
            }
        }
    }
}
