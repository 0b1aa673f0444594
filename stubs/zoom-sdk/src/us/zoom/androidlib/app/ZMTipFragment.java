/* Stand-in for the meeting SDK's tip fragment: a dialog fragment whose content is the tip its subclass builds. Called members only. */
package us.zoom.androidlib.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import us.zoom.androidlib.widget.ZMTip;

public abstract class ZMTipFragment extends DialogFragment {
    public abstract ZMTip onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateTip(requireContext(), inflater, savedInstanceState);
    }
}
