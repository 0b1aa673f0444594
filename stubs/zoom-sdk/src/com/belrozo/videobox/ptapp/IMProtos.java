/* Stand-in for the meeting SDK's chat protocol-buffer holder: a pinned message and who pinned it. */
package com.belrozo.videobox.ptapp;

public class IMProtos {
    public static class MessageInfo {
        private final String guid;

        /**
         * The constructor is public and sets the field directly, while generated protobuf messages
         * have no public constructor and are made by a builder or by parsing.
         */
        public MessageInfo(String guid) {
            this.guid = guid;
        }

        public String getGuid() {
            return guid;
        }
    }

    public static class PinMessageInfo {
        private final MessageInfo message;
        private final String pinner;

        public PinMessageInfo(MessageInfo message, String pinner) {
            this.message = message;
            this.pinner = pinner;
        }

        public MessageInfo getMessage() {
            return message;
        }

        public String getPinner() {
            return pinner;
        }
    }

    public static class FileFilterSearchResult {
        private final String fileId;

        public FileFilterSearchResult(String fileId) {
            this.fileId = fileId;
        }

        public String getFileId() {
            return fileId;
        }
    }

    public static class FileFilterSearchResults {
        private final java.util.List<FileFilterSearchResult> results;

        public FileFilterSearchResults(java.util.List<FileFilterSearchResult> results) {
            this.results = results;
        }

        public int getSearchResultCount() {
            return results.size();
        }

        public java.util.List<FileFilterSearchResult> getSearchResultList() {
            return results;
        }
    }

    public static class LocalStorageTimeInterval {
        private final long eraseTime;

        public LocalStorageTimeInterval(long eraseTime) {
            this.eraseTime = eraseTime;
        }

        public long getEraseTime() {
            return eraseTime;
        }
    }
}
