/* Stand-in for the meeting SDK's call-integration screen: accepting or declining a call invitation; with no meeting engine neither reaches a caller. Called members only. */
package com.belrozo.videobox;

import android.content.Context;

import com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem;

public class IntegrationActivity {
    /** Accepting joins the invited meeting by its number. */
    public static void acceptCallInvitation(Context context, InvitationItem invitationItem) {
        if (invitationItem != null) {
            ConfActivity.joinById(context, invitationItem.getMeetingNumber(), "", "", "", false, false);
        }
    }

    /** No messenger is signed in here, so there is no one to send a decline to. */
    public static void declineCallInvitation(Context context, InvitationItem invitationItem) {
    }
}
