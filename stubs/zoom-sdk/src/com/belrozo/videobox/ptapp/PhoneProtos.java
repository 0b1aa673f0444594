/* Stand-in for the meeting SDK's phone protocol buffers: plain holders with the members the files call. */
package com.belrozo.videobox.ptapp;

public class PhoneProtos {
    public static final class WebFileIndex {
        private final String sessionId;
        private final String msgId;
        private final String webFileid;
        private final String fileId;

        /**
         * The constructor is public here, while protobuf messages are made only through builders.
         */
        public WebFileIndex(String sessionId, String msgId, String webFileid, String fileId) {
            this.sessionId = sessionId;
            this.msgId = msgId;
            this.webFileid = webFileid;
            this.fileId = fileId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getWebFileid() {
            return webFileid;
        }

        public String getFileId() {
            return fileId;
        }
    }
}
