/*
 * Asks whether to leave the current meeting in order to start or join another one. On confirmation
 * it passes the URL action, screen name and a confidence flag to ConfActivity.switchCall. Callers
 * must store these under the KEY_ constants, plus the literal "confidence" key, in the arguments.
 * isStart picks the start or join wording for the title, the message and the confirm button.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SwitchCallDialog extends ZMDialogFragment {

    /**
     * Public so callers can build the bundle. The confidence flag has no constant and is read by
     * its literal key.
     */
    public static final String KEY_SCREEN_NAME = "screenName";
    public static final String KEY_URL_ACTION = "urlAction";
    public static final String KEY_IS_START = "isStart";

    public SwitchCallDialog() {
        setCancelable(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // No activity, or no arguments, yields an empty dialog.
            return createEmptyDialog();
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return createEmptyDialog();
        }
        // Missing strings come back null and are passed on as they are. Missing booleans default
        // to false, so join wording is the default.
        final String screenName = arguments.getString(KEY_SCREEN_NAME);
        final String urlAction = arguments.getString(KEY_URL_ACTION);
        final boolean isStart = arguments.getBoolean(KEY_IS_START, false);
        final boolean confidence = arguments.getBoolean("confidence", false);
        return new ZMAlertDialog.Builder(activity)
                .setTitle(isStart ? R.string.zm_alert_switch_call_start_new_meeting_title_160917 : R.string.zm_alert_switch_call_join_new_meeting_title_160917)
                .setMessage(isStart ? R.string.zm_alert_switch_call_start_new_meeting_message_160917 : R.string.zm_alert_switch_call_join_new_meeting_message_160917)
                .setCancelable(true)
                .setNegativeButton(R.string.zm_btn_cancel_160917, new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; nothing is switched.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(isStart ? R.string.zm_btn_leave_start_160917 : R.string.zm_btn_leave_join_160917, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The values are final locals captured when the dialog was created, so the
                        // click uses what the arguments held at that time.
                        ConfActivity confActivity = (ConfActivity)getActivity();
                        if (confActivity != null) {
                            confActivity.switchCall(urlAction, screenName, confidence);
                        }
                    }
                })
                .create();

    }
}
