/* Stand-in for the meeting SDK's chat messenger (no chat account here; PTApp hands none out). Called members only. */
package com.belrozo.videobox.ptapp.mm;

public class ZoomMessenger {
    public int imChatGetOption() {
        return 2;
    }

    public boolean isIMChatOptionChanged() {
        return false;
    }

    public ZoomBuddy getBuddyWithJID(String jid) {
        return null;
    }

    public ZoomBuddy getBuddyWithPhoneNumber(String phoneNumber) {
        return null;
    }

    public String getContactRequestsSessionID() {
        return null;
    }

    public String getMyJid() {
        return null;
    }

    public boolean isFollowing(String jid) {
        return false;
    }

    public ZoomChatSession getSessionById(String sessionId) {
        return null;
    }

    public ZoomChatSession findSessionById(String sessionId) {
        return null;
    }

    public java.util.List<String> getSendFailedMessages(String sessionId) {
        return null;
    }

    public boolean isStarMessage(String sessionId, long serverSideTime) {
        return false;
    }

    public void refreshBuddyVCards(java.util.List<String> jids) {
    }

    public ZoomGroup getGroupById(String groupId) {
        return null;
    }

    public com.belrozo.videobox.ptapp.IMProtos.LocalStorageTimeInterval getLocalStorageTimeInterval() {
        return null;
    }

    public ZoomBuddy getMyself() {
        return null;
    }

    public boolean isConnectionGood() {
        return false;
    }

    /** Returns the search request's id. */
    public String searchFiles(String keyword, int sortType, boolean ownedOnly, int fileType) {
        return "search_error";
    }
}
