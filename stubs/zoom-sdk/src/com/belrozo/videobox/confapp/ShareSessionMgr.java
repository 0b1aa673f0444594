/* Stand-in for the meeting SDK's share session: nobody is sharing; the annotation options of my shared content are kept as set. */
package com.belrozo.videobox.confapp;

public class ShareSessionMgr {
    private boolean showAnnotatorName;
    private boolean attendeeAnnotationDisabled;

    public boolean isShowAnnotatorName() {
        return showAnnotatorName;
    }

    public void EnableShowAnnotatorName(boolean enable) {
        showAnnotatorName = enable;
    }

    public boolean isAttendeeAnnotationDisabledForMySharedContent() {
        return attendeeAnnotationDisabled;
    }

    public void DisableAttendeeAnnotationForMySharedContent(boolean disable) {
        attendeeAnnotationDisabled = disable;
    }

    public int getShareStatus() {
        return 0;
    }

    public boolean isViewingPureComputerAudio() {
        return false;
    }
}
