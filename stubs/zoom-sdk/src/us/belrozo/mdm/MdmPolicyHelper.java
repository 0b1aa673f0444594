/* Stand-in for the meeting SDK's device-management policy helper: no device policy is installed, so no option is disabled. Called members only. */
package us.belrozo.mdm;

import android.view.View;
import android.widget.CheckedTextView;

public class MdmPolicyHelper {
    public static boolean isNoVideoOptionDisabled() {
        return false;
    }

    public static void applyShowNoVideoPolicy(CheckedTextView check, View option) {
    }

    public static void applyJoinLeaveTipPolicy(CheckedTextView check, View option) {
    }
}
