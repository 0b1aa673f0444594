/* Stand-in for the meeting SDK's emoji reaction manager: a meeting with reactions turned off, so no reaction art. Called members only. */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.drawable.Drawable;

public class ZmEmojiReactionMgr {
    private static final ZmEmojiReactionMgr instance = new ZmEmojiReactionMgr();
    private final EmojiDrawableCtrl emojiDrawableCtrl = new EmojiDrawableCtrl();
    private final VideoEmojiCtrl videoEmojiCtrl = new VideoEmojiCtrl();

    public static ZmEmojiReactionMgr getInstance() {
        return instance;
    }

    public EmojiDrawableCtrl getEmojiDrawableCtrl() {
        return emojiDrawableCtrl;
    }

    public VideoEmojiCtrl getVideoEmojiCtrl() {
        return videoEmojiCtrl;
    }

    public static class EmojiDrawableCtrl {
        public Drawable getNormalVideoReactionDrawable(int type, int skinTone) {
            return null;
        }
    }

    public static class VideoEmojiCtrl {
        public boolean isNormalVideoEmojiReactionEnable() {
            return false;
        }

        public boolean isNVFVideoEmojiReactionEnable() {
            return false;
        }
    }
}
