/* Stand-in for the meeting SDK's waiting dialog: a spinner dialog with a message. */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import us.zoom.androidlib.app.ZMDialogFragment;

public class WaitingDialog extends ZMDialogFragment {
    public static WaitingDialog newInstance(String message) {
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireActivity());
        dialog.setMessage(requireArguments().getString("message"));
        return dialog;
    }
}
