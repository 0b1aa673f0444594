/* Stand-in for the meeting SDK's PT app: no account is signed in, so there is no profile, meeting list or messenger. */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

public class PTApp {
    private static final PTApp instance = new PTApp();

    public static PTApp getInstance() {
        return instance;
    }

    public PTUserProfile getCurrentUserProfile() {
        return null;
    }

    public MeetingHelper getMeetingHelper() {
        return null;
    }

    public boolean isWebSignedOn() {
        return false;
    }

    public boolean autoSignin() {
        return false;
    }

    public boolean autoSignin(boolean showUI) {
        return false;
    }

    public String getUrlAction() {
        return null;
    }

    public boolean hasActiveCall() {
        return false;
    }

    public void logout(int reason, boolean keepAutoLogin) {
    }

    public ZoomProductHelper getZoomProductHelper() {
        return null;
    }

    public void setmNeedSwitchVendor(boolean needSwitchVendor) {
    }

    public boolean parseAppProtocol(UrlActionInfo info, String url, boolean fromWeb) {
        return false;
    }

    public boolean hasZoomMessenger() {
        return false;
    }

    public ZoomMessenger getZoomMessenger() {
        return null;
    }

    public boolean isDlpAppNewEnabled() {
        return false;
    }

    public boolean isDlpAppEnabled() {
        return false;
    }

    public void nos_NotificationReceived(String title, String message) {
    }

    public String getURLByType(int type) {
        return "";
    }

    public void forceSyncLeaveCurrentCall() {
    }

    public void dispatchIdleMessage() {
    }

    public com.belrozo.videobox.ptapp.mm.MMFileContentMgr getZoomFileContentMgr() {
        return null;
    }

    public boolean isFileTransferDisabled() {
        return false;
    }
}
