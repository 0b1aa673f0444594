/*
 * Runs the room-presentation stop through PTAppDelegation whether the user taps OK or cancels the
 * dialog. The dialog is only added when shouldShow accepts its class-name tag.
 */
package com.belrozo.videobox.dialog.meeting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * To announce the presenting from wireless device is stopped.
 */
public class ShareDisabledDialog extends ZMDialogFragment {

    /**
     * Show the share disabled dialog if it should be shown.
     */
    public static void showShareDisabledDialog(FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, ShareDisabledDialog.class.getName(), null)) {
            // showNow commits the fragment at once, unlike show, so it is already in the manager
            // when this method returns.
            new ShareDisabledDialog().showNow(fragmentManager, ShareDisabledDialog.class.getName());
        }
    }

    /**
     * Makes the dialog cancelable, which lets a back press reach onCancel.
     */
    private void initCancelable() {
        setCancelable(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // A detached fragment gets an empty dialog.
        if (activity == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_share_screen_disabled_117294)
                .setMessage(R.string.zm_hint_share_screen_disabled_117294)
                .setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopPresenting();
                    }
                })
                .create();
        // Touching outside does not cancel, so stopping the presentation needs OK or a back press.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling stops presenting just as OK does, so no way of closing through cancel leaves
        // the presentation running.
        stopPresenting();
    }

    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(false) instead of the base dismiss.
        finishFragment(false);
    }

    /**
     * Static so the OK listener and onCancel share one path, each asking stopPresentToRoom with
     * true.
     */
    private static void stopPresenting() {
        PTAppDelegation.getInstance().stopPresentToRoom(true);
    }
}
