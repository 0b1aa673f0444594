/* Stand-in for the meeting SDK's phone message API: a download copies the file from where it is served into the
 * app's cache folder on a worker thread, and tells the listeners its progress and end on the main thread. */
package com.belrozo.videobox.sip.server;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.zoom.androidlib.util.IListener;

public class IPBXMessageAPI {
    private final IPBXMessageDataAPI dataAPI;
    private final PbxMessageManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    IPBXMessageAPI(PbxMessageManager manager, IPBXMessageDataAPI dataAPI) {
        this.manager = manager;
        this.dataAPI = dataAPI;
    }

    /** 0 when the download started; 1 when there is no such file, or it has no served copy. */
    public int downloadFile(String sessionId, String fileId, boolean preview) {
        IPBXMessageSession session = dataAPI.getSessionById(sessionId);
        IPBXFile file = session == null ? null : session.getFileById(fileId);
        if (file == null || file.getWebPath() == null) {
            return 1;
        }
        file.setDownloaded(null, IPBXFile.STATUS_DOWNLOADING);
        PhoneProtos.WebFileIndex index = new PhoneProtos.WebFileIndex(sessionId, file.getMessageId(), file.getWebPath(), fileId);
        File downloadDir = new File(VideoBoxApplication.getGlobalContext().getCacheDir(), "pbx");
        new Thread(() -> {
            File target = new File(new File(downloadDir, sessionId), fileId + "_" + file.getFileName());
            try {
                int size = copy(new File(file.getWebPath()), target);
                mainHandler.post(() -> {
                    file.setDownloaded(target.getPath(), IPBXFile.STATUS_DOWNLOADED);
                    for (IListener listener : manager.getListeners()) {
                        ((IPBXMessageEventSinkUI.MessageEventListener) listener).onFileTransferProgress(index, 100, size, 0);
                        ((IPBXMessageEventSinkUI.MessageEventListener) listener).onFileTransferDownloaded(index, 0);
                    }
                });
            } catch (IOException e) {
                mainHandler.post(() -> {
                    file.setDownloaded(null, IPBXFile.STATUS_FAILED);
                    for (IListener listener : manager.getListeners()) {
                        ((IPBXMessageEventSinkUI.MessageEventListener) listener).onFileTransferFailed(index);
                    }
                });
            }
        }).start();
        return 0;
    }

    private static int copy(File source, File target) throws IOException {
        target.getParentFile().mkdirs();
        int total = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
        }
        return total;
    }
}
