/* Stand-in for the meeting SDK's album saver: copies a downloaded phone-message image into the shared Pictures
 * collection on a worker thread, then reports whether it worked. */
package com.belrozo.videobox.view.sip.sms.album;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.belrozo.videobox.sip.server.IPBXFile;
import com.belrozo.videobox.sip.server.IPBXMessageSession;
import com.belrozo.videobox.sip.server.PbxMessageManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PbxAlbumSaver {
    public interface SaveCallback {
        void onStart();

        void onResult(boolean result);
    }

    public static void saveToAlbum(Context context, String sessionId, String fileId, boolean preview, SaveCallback callback) {
        IPBXMessageSession session = PbxMessageManager.getInstance().getMessageDataAPI().getSessionById(sessionId);
        IPBXFile file = session == null ? null : session.getFileById(fileId);
        if (context == null || file == null || file.getLocalPath() == null) {
            callback.onResult(false);
            return;
        }
        Context appContext = context.getApplicationContext();
        callback.onStart();
        new Thread(() -> {
            boolean saved = false;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getFileName());
            try {
                Uri uri = appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (InputStream in = new FileInputStream(file.getLocalPath());
                         OutputStream out = appContext.getContentResolver().openOutputStream(uri)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        saved = true;
                    }
                }
            } catch (Exception e) {
                saved = false;
            }
            callback.onResult(saved);
        }).start();
    }
}
