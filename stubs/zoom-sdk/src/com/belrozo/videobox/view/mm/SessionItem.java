/* Stand-in for the meeting SDK's chat-list row: one chat session's title, last message, counts and flags. */
package com.belrozo.videobox.view.mm;

import com.belrozo.videobox.view.IMAddrBookItem;

public class SessionItem {
    private final String sessionId;
    private final String title;
    private final boolean group;
    private IMAddrBookItem addrBookItem;
    private String message;
    private String altMessage;
    private boolean altMessageShown;
    private int unreadCount;
    private int groupBadgeCount;
    private int extraBadgeCount;
    private long timeStamp;
    private boolean bellHidden;
    private boolean e2e;
    private boolean notificationOff;

    public SessionItem(String sessionId, String title, boolean group) {
        this.sessionId = sessionId;
        this.title = title;
        this.group = group;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGroup() {
        return group;
    }

    public IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    public String getMessage() {
        return message;
    }

    public String getAltMessage() {
        return altMessage;
    }

    public boolean isAltMessageShown() {
        return altMessageShown;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getGroupBadgeCount() {
        return groupBadgeCount;
    }

    public int getExtraBadgeCount() {
        return extraBadgeCount;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isBellHidden() {
        return bellHidden;
    }

    public boolean isE2E() {
        return e2e;
    }

    public boolean isNotificationOff() {
        return notificationOff;
    }
}
