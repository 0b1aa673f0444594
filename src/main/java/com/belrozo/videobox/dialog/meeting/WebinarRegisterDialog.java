/*
 * Tells the user that registration is needed before joining. The title uses the webinar text only
 * when the conference context exists and reports a webinar; otherwise it uses the meeting text.
 * Every way out leaves the meeting: Register leaves and then opens the registration URL from the
 * meeting item, while Cancel and a back-press cancel just leave. Touches outside the dialog do not
 * close it.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class WebinarRegisterDialog extends ZMDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        int titleRes;
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A missing conference context falls back to the meeting wording.
        if (confContext == null || !confContext.isWebinar()) {
            titleRes = R.string.zm_msg_meeting_need_register;
        } else {
            titleRes = R.string.zm_msg_webinar_need_register;
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(getActivity()).setTitle(titleRes).setPositiveButton(R.string.zm_btn_register, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                openRegistrationPage();
            }
        }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                MeetingHelper2.leaveMeeting((ConfActivity) getActivity());
            }
        }).create();
        // Touches outside are ignored, so the dialog can only close through its buttons or a
        // back-press cancel, each of which leaves the meeting.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        MeetingHelper2.leaveMeeting((ConfActivity) getActivity());
    }

    /**
     * The meeting is left first. The registration URL is then read from the conference context's
     * meeting item and opened in the activity.
     */
    private void openRegistrationPage() {
        ConfActivity confActivity = (ConfActivity) getActivity();
        MeetingHelper2.leaveMeeting(confActivity);
        ConfActivityNormal confActivityNormal = (ConfActivityNormal) getActivity();
        if (confActivityNormal != null) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
                if (meetingItem != null) {
                    String webinarRegUrl = meetingItem.getWebinarRegUrl();
                    // When the item has no registration URL, nothing is opened, but the meeting
                    // has already been left.
                    if (!ZmStringUtils.isEmptyOrNull(webinarRegUrl)) {
                        ZmUIUtils.openURL(confActivityNormal, webinarRegUrl);
                    }
                }
            }
        }
    }
}
