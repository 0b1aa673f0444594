/*
 * Shows an incoming call invitation over the meeting screen and lets the user accept or decline
 * it. The invitation travels as serialized bytes in the fragment arguments and is parsed back into
 * mInvitationItem in onCreateDialog. That single field then drives the message text, the accept
 * action, the decline sent from onCancel, and the meeting-number match in dismissForMeeting.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem;
import com.belrozo.videobox.utils.meeting.MeetingHelper;
import com.belrozo.videobox.utils.meeting.SwitchCallHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class InvitationDialog extends ZMDialogFragment {

    /**
     * Argument key holding the invitation's bytes.
     */
    private static final String KEY_INVITATION = "invitation";

    @Nullable
    private InvitationItem mInvitationItem;

    public InvitationDialog() {
        setCancelable(true);
    }

    /**
     * Show the incoming call invitation dialog.
     */
    public static void showInvitationDialog(@NonNull ConfActivity activity,
                                 @Nullable InvitationItem invitationItem) {
        // A null item throws inside the try, and the exception is dropped, so nothing is shown.
        // Any other failure while showing is dropped the same way.
        try {
            Bundle args = new Bundle();
            args.putSerializable(KEY_INVITATION, invitationItem.toByteArray());

            InvitationDialog dlg = new InvitationDialog();
            dlg.setArguments(args);
            dlg.show(activity.getSupportFragmentManager(), InvitationDialog.class.getName());
        } catch (Exception e) {

        }
    }

    /**
     * Dismiss the invitation dialog if it belongs to the given meeting.
     */
    public static void dismissForMeeting(@NonNull ConfActivity activity, long meetingNumber) {
        // Finds the dialog by its class-name tag and dismisses it only when the parsed item's
        // meeting number matches. A dialog whose item failed to parse stays open.
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        InvitationDialog dlg = (InvitationDialog)fm.findFragmentByTag(InvitationDialog.class.getName());
        if (dlg == null) {
            return;
        }

        if (dlg.mInvitationItem != null && dlg.mInvitationItem.getMeetingNumber() == meetingNumber) {
            dlg.dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        try {
            // A parse failure is swallowed and leaves mInvitationItem null, which leads to the
            // blank alert dialog below.
            mInvitationItem = InvitationItem.parseFrom(args.getByteArray(KEY_INVITATION));
        } catch (Exception e) {
        }
        if (mInvitationItem == null ) {
            return new ZMAlertDialog.Builder(getActivity()).create();
        }

        String msg;
        // Group wording needs both a non-empty group ID and a non-empty group name. For example, a
        // group name with an empty ID falls back to the one-to-one message.
        if (!TextUtils.isEmpty(mInvitationItem.getGroupID()) && !TextUtils.isEmpty(mInvitationItem.getGroupName())) {
            msg = getResources().getString(R.string.zm_msg_calling_new_group_54639,
                    mInvitationItem.getGroupName(), mInvitationItem.getGroupmembercount());
        } else {
            msg = getResources().getString(R.string.zm_msg_calling_new_11_54639);
        }

        return new ZMAlertDialog.Builder(getActivity())
                .setTitle(mInvitationItem.getFromUserScreenName())
                .setMessage(msg)
                .setNegativeButton(R.string.zm_btn_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels rather than dismisses, so onCancel runs and sends the decline.
                        dialog.cancel();
                    }
                })
                .setPositiveButton(R.string.zm_btn_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        acceptInvitation(mInvitationItem);
                    }
                }).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (mInvitationItem != null) {
            ConfActivity confActivity = (ConfActivity) getActivity();
            if (confActivity != null) {
                IntegrationActivity.declineCallInvitation(confActivity.getApplicationContext(), mInvitationItem);
            }
        }
    }

    /**
     * If SwitchCallHelper allows a switch, ConfActivity handles the accept itself. Otherwise the
     * invitation is accepted through IntegrationActivity and the user is taken back to the
     * conference.
     */
    private void acceptInvitation(@Nullable InvitationItem invitationItem) {
        ConfActivity confActivity = (ConfActivity) getActivity();
        if (confActivity == null) {
            return;
        }
        boolean canSwitchCall = SwitchCallHelper.canSwitchCall();
        if (canSwitchCall) {
            confActivity.onClickAccept(invitationItem);
        } else {
            IntegrationActivity.acceptCallInvitation(confActivity, invitationItem);
            MeetingHelper.backToConf(confActivity);
        }
    }

    /**
     * Sends a decline for the given item using the application context, and does nothing once the
     * fragment is detached.
     */
    private void returnToIntegration(@Nullable InvitationItem invitationItem) {
        ConfActivity confActivity = (ConfActivity) getActivity();
        if (confActivity == null) {
            return;
        }
        IntegrationActivity.declineCallInvitation(confActivity.getApplicationContext(), invitationItem);
    }
}
