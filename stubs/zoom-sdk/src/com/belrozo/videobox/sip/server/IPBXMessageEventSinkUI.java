/* Stand-in for the meeting SDK's phone message event sink: the listener type and an empty base listener. */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;

import us.zoom.androidlib.util.IListener;

public class IPBXMessageEventSinkUI {
    public interface MessageEventListener extends IListener {
        void onFileTransferProgress(PhoneProtos.WebFileIndex fileIndex, int percent, int completedSize, int bitsPerSecond);

        void onFileTransferUploaded(PhoneProtos.WebFileIndex fileIndex, int result);

        void onFileTransferUploadTimeout(PhoneProtos.WebFileIndex fileIndex);

        void onFileTransferDownloaded(PhoneProtos.WebFileIndex fileIndex, int result);

        void onFileTransferFailed(PhoneProtos.WebFileIndex fileIndex);
    }

    public static class SimpleMessageEventListener implements MessageEventListener {
        @Override
        public void onFileTransferProgress(PhoneProtos.WebFileIndex fileIndex, int percent, int completedSize, int bitsPerSecond) {
        }

        @Override
        public void onFileTransferUploaded(PhoneProtos.WebFileIndex fileIndex, int result) {
        }

        @Override
        public void onFileTransferUploadTimeout(PhoneProtos.WebFileIndex fileIndex) {
        }

        @Override
        public void onFileTransferDownloaded(PhoneProtos.WebFileIndex fileIndex, int result) {
        }

        @Override
        public void onFileTransferFailed(PhoneProtos.WebFileIndex fileIndex) {
        }
    }
}
