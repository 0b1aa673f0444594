/* Stand-in for the meeting SDK's meeting checks: Q&A is a webinar feature of a running conference; a moderator-only
 * use also needs a user who is not a view-only attendee. */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

class MeetingChecker {
    static boolean isWebinar() {
        return ConfMgr.getInstance().getConfContext().isWebinar();
    }

    static boolean isWebinarAttendee() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return isWebinar() && myself != null && myself.isViewOnlyUser();
    }

    static boolean canUseQA(boolean moderatorUse) {
        if (!ZoomSDK.getInstance().isInitialized() || !ConfMgr.getInstance().isConfConnected() || !isWebinar()) {
            return false;
        }
        return !moderatorUse || !isWebinarAttendee();
    }

    /** The cached questions are dropped once Q&A can no longer be used. */
    static boolean shouldClearQACache() {
        return !canUseQA(false);
    }
}
