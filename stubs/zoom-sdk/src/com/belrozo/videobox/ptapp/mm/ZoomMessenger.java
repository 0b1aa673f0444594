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
}
