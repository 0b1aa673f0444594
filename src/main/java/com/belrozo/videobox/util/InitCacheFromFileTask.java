/*
 * Reads back the image cache map that UpdateCacheFileTask serializes to the app's private file
 * "imgcache", and posts it to the ImageLoader's handler as message 1 so that the handler's thread
 * receives the map. Any failure is only logged, including a missing file, bad data or a stored
 * object that is not a HashMap.
 */
package com.belrozo.videobox.util;

import android.os.Message;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

final class InitCacheFromFileTask implements Runnable {
    final ImageLoader imageLoader;

    InitCacheFromFileTask(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public final void run() {
        try (FileInputStream openFileInput = VideoBoxApplication.getNonNullInstance().openFileInput("imgcache");
             ObjectInputStream objectInputStream = new ObjectInputStream(openFileInput)) {
            HashMap hashMap = (HashMap) objectInputStream.readObject();
            if (hashMap != null) {
                // A null map posts nothing. The handler decides what message 1 means, and the map
                // travels in obj.
                Message obtainMessage = this.imageLoader.handler.obtainMessage(1);
                obtainMessage.obj = hashMap;
                obtainMessage.sendToTarget();
            }
        } catch (Exception e) {
            ZMLog.e("ImageLoader", "initCacheFromFile, IOException", e);
        }
    }
}
