/*
 * Asks the user whether to switch to another meeting. newInstance keeps the meeting number and id
 * in the fragment arguments, so they are still there when the fragment is re-created. Pressing yes
 * reads them back, forces the current call to end, and hands the start to a StartMeetingTask
 * posted 100 ms later on the activity's decor view. Pressing no only closes the dialog.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class StartMeetingDialog extends ZMDialogFragment {
    private static final String MEETING_NUMBER_KEY = "meetingNumber";
    private static final String MEETING_ID_KEY = "meetingId";

    public StartMeetingDialog() {
        setCancelable(true);
    }

    public static StartMeetingDialog newInstance(long meetingNumber, String meetingId) {
        StartMeetingDialog startMeetingDialog = new StartMeetingDialog();
        Bundle bundle = new Bundle();
        bundle.putLong(MEETING_NUMBER_KEY, meetingNumber);
        bundle.putString(MEETING_ID_KEY, meetingId);
        startMeetingDialog.setArguments(bundle);
        return startMeetingDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_alert_switch_start_meeting).setCancelable(true).setNegativeButton(
                R.string.zm_btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                    }
                }).setPositiveButton(R.string.zm_btn_yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        joinCurrentMeeting();
                    }
                }).create();
    }

    /** Leaves the current call and starts the meeting given in the arguments once the call has ended. */
    private void joinCurrentMeeting() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            long meetingNumber = arguments.getLong(MEETING_NUMBER_KEY, 0);
            String meetingId = arguments.getString(MEETING_ID_KEY);
            // A nonzero number or a non-empty id is enough. When both are missing, nothing happens
            // and the current call is not left.
            if (meetingNumber != 0 || !ZmStringUtils.isEmptyOrNull(meetingId)) {
                PTApp instance = PTApp.getInstance();
                // The call is left synchronously first, then idle messages are dispatched, and
                // only after that is the start scheduled.
                instance.forceSyncLeaveCurrentCall();
                instance.dispatchIdleMessage();
                ZMActivity zMActivity = (ZMActivity) getActivity();
                // With no attached activity there is no view to post on, so the call has been left
                // but no meeting is started.
                if (zMActivity != null) {
                    zMActivity.getWindow().getDecorView().postDelayed(new StartMeetingTask(this,zMActivity, meetingNumber, meetingId), 100);
                }
            }
        }
    }
}
