/* Stand-in for the meeting SDK's permission dialogs: tells the user that a denied permission is to be allowed in the
 * system settings. */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class PermissionDialogs {
    public static void show(FragmentManager fragmentManager, String permission) {
        SettingsDialog dialog = new SettingsDialog();
        Bundle args = new Bundle();
        args.putString("permission", permission);
        dialog.setArguments(args);
        dialog.show(fragmentManager, PermissionDialogs.class.getName());
    }

    public static class SettingsDialog extends ZMDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String permission = requireArguments().getString("permission");
            return new AlertDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.zm_msg_permission_in_settings, permission))
                    .setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
