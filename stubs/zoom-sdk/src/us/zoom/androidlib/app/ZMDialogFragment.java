/* Stand-in for the meeting SDK's base dialog fragment: a DialogFragment with an event task manager. Called members only. */
package us.zoom.androidlib.app;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

public class ZMDialogFragment extends DialogFragment implements IUIElement {
    private final EventTaskManager eventTaskManager = new EventTaskManager(this);

    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        return eventTaskManager;
    }

    /** True when no fragment with this tag is shown yet. */
    public static boolean shouldShow(FragmentManager fragmentManager, String tag, Bundle args) {
        return fragmentManager != null && fragmentManager.findFragmentByTag(tag) == null;
    }

    protected Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }

    public int checkSelfPermission(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), permission);
    }

    public void zm_requestPermissions(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    public void finishFragment(boolean animated) {
        dismissAllowingStateLoss();
    }
}
