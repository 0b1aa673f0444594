/*
 * Asks the user, when a meeting may not run alongside another, whether to end the other meeting or
 * go back to the conference. Every path first reports a leave reason to ConfMgr and then acts.
 * Reason "1" comes before ending the current meeting; reason "20" comes before returning to the
 * conference, from either the Cancel button or a cancelled dialog.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.utils.meeting.MeetingHelper;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MeetingRestrictedDialog extends ZMDialogFragment {

    /**
     * show the dialog.
     */
    public static void showRestrictedDialog(FragmentManager fragmentManager) {
        // The bundle stays empty, because the dialog reads no arguments.
        Bundle args = new Bundle();

        MeetingRestrictedDialog dlg = new MeetingRestrictedDialog();
        dlg.setArguments(args);
        dlg.show(fragmentManager, MeetingRestrictedDialog.class.getName());
    }

    public MeetingRestrictedDialog() {
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_alert_meeting_alert)
            .setMessage(R.string.zm_msg_conffail_single_meeting_restricted_confirm)
            .setPositiveButton(R.string.zm_btn_end_other_meeting, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The cast assumes a ConfActivity host. No action runs once the fragment is
                    // detached.
                    ConfActivity confActivity = (ConfActivity)getActivity();
                    if (confActivity != null) {
                        ConfMgr.getInstance().notifyConfLeaveReason("1", true);
                        MeetingHelper.endCurrentMeeting();
                    }
                }
            }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConfActivity confActivity = (ConfActivity)getActivity();
                    if (confActivity != null) {
                        ConfMgr.getInstance().notifyConfLeaveReason("20", true);
                        MeetingHelper.backToConf(confActivity);
                    }
                }
            }).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ConfActivity confActivity = (ConfActivity) getActivity();
        if (confActivity != null) {
            ConfMgr.getInstance().notifyConfLeaveReason("20", true);
            MeetingHelper.backToConf(confActivity);
        }
    }
}
