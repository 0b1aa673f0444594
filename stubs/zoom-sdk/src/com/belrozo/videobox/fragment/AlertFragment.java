/* Stand-in for the meeting SDK's alert: a dialog with the message and an OK button. */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import us.zoom.androidlib.app.ZMDialogFragment;

public class AlertFragment extends ZMDialogFragment {
    public static AlertFragment newInstance(int messageId) {
        AlertFragment fragment = new AlertFragment();
        Bundle args = new Bundle();
        args.putInt("messageId", messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity()).setMessage(requireArguments().getInt("messageId"))
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
