/* Stand-in for the meeting SDK's conference status: the language code set on it; no live stream and no user is this device's. */
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    private String langcode = "";

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public String getLangcode() {
        return langcode;
    }

    public String getLiveChannelsName(int index) {
        return "";
    }

    public boolean isMyself(long userId) {
        return ConfMgr.getInstance().getMyself() != null && ConfMgr.getInstance().getMyself().getNodeId() == userId;
    }
}
