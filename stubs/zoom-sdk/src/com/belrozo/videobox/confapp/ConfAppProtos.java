/* Stand-in for the meeting SDK's conference protocol buffers: plain holders with the getters the files call. */
package com.belrozo.videobox.confapp;

public final class ConfAppProtos {

    public static final class CCMessage {
        private final String content;

        public CCMessage(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        @Override
        public String toString() {
            return "CCMessage{content=" + content + '}';
        }
    }

    public static final class CustomInterpreteLanInfo {
        private final String displayName;
        private final String iconContent;

        public CustomInterpreteLanInfo(String displayName, String iconContent) {
            this.displayName = displayName;
            this.iconContent = iconContent;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIconContent() {
            return iconContent;
        }
    }

    public static final class CmmAudioStatus {
        private final int audiotype;
        private final boolean isMuted;

        public CmmAudioStatus(int audiotype, boolean isMuted) {
            this.audiotype = audiotype;
            this.isMuted = isMuted;
        }

        public int getAudiotype() {
            return audiotype;
        }

        public boolean getIsMuted() {
            return isMuted;
        }
    }
}
