/* Stand-in for the meeting SDK's tip: shown as a toast. */
package com.belrozo.videobox.view;

import android.content.Context;
import android.widget.Toast;
import com.belrozo.videobox.VideoBoxApplication;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class TipFragment extends Fragment {

    public static void showWithIcon(Context context, FragmentManager manager, String tag, int textId, int iconId) {
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public static void showWithDuration(FragmentManager manager, String tag, String text, int duration) {
        Toast.makeText(VideoBoxApplication.getGlobalContext(), text, Toast.LENGTH_SHORT).show();
    }
}
