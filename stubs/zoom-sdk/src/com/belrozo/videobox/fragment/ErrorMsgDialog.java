/* Stand-in for the meeting SDK's error message dialog: an alert with the message and an OK button. */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ErrorMsgDialog extends DialogFragment {
    private static final String ARG_MESSAGE = "message";

    public static ErrorMsgDialog b(String message) {
        ErrorMsgDialog dialog = new ErrorMsgDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
