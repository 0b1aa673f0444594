/* Stand-in for the meeting SDK's conference data helper. */
package com.belrozo.videobox.confapp.meeting.confhelper;

public class ConfDataHelper {
    private static final ConfDataHelper instance = new ConfDataHelper();
    private boolean enableAdmitAll;

    public static ConfDataHelper getInstance() {
        return instance;
    }

    public void setmEnableAdmitAll(boolean enableAdmitAll) {
        this.enableAdmitAll = enableAdmitAll;
    }

    public boolean ismEnableAdmitAll() {
        return enableAdmitAll;
    }

    private boolean showMyVideoInGalleryView = true;

    public boolean ismIsShowMyVideoInGalleryView() {
        return showMyVideoInGalleryView;
    }
}
