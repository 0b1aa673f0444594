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

    private int attendeeChatPriviledge = 1;

    public int getAttendeeChatPriviledge() {
        return attendeeChatPriviledge;
    }

    public boolean changeAttendeeChatPriviledge(int priviledge) {
        attendeeChatPriviledge = priviledge;
        return true;
    }

    public boolean isConfLocked() {
        return false;
    }

    public boolean isAvatarAllowed() {
        return true;
    }

    public boolean isStartVideoDisabled() {
        return false;
    }

    public boolean isAllowRaiseHand() {
        return true;
    }

    public boolean isAllowMessageAndFeedbackNotify() {
        return false;
    }
}
