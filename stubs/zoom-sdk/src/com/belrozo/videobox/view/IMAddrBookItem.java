/* Stand-in for the meeting SDK's address-book contact: its chat id, name and account state, made from a chat buddy. */
package com.belrozo.videobox.view;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

public class IMAddrBookItem {
    private final String jid;
    private final String screenName;

    public IMAddrBookItem(String jid, String screenName) {
        this.jid = jid;
        this.screenName = screenName;
    }

    public static IMAddrBookItem fromZoomBuddy(ZoomBuddy buddy) {
        return buddy == null ? null : new IMAddrBookItem(buddy.getJid(), buddy.getScreenName());
    }

    public String getJid() {
        return jid;
    }

    /** Account status 0: active (1: deactivated, 2: deleted). */
    public int getAccountStatus() {
        return 0;
    }

    public boolean isExternalUser() {
        return false;
    }

    public AvatarView.AvatarParamsBuilder getAvatarParamsBuilder() {
        return new AvatarView.AvatarParamsBuilder().setName(screenName, jid);
    }
}
