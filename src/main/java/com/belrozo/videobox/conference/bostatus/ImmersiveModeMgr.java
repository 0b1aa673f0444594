/*
 * Keeps the meeting's immersive-view state in one process-wide object: the video crop mode, the
 * host layout id, whether the conference reports immersive mode on, whether it is enabled locally,
 * and the state of the package download bar. The private steps read fresh values from ConfMgr,
 * load the float layout XML into the immersive data manager, and report each change to the UI as a
 * UICommand sent through UISessionManager. Enabling may have to wait for a download: if the
 * package is missing and the bar was not dismissed, a download starts, and downloadPending makes
 * hideDownloadBar try to enable again. A failed layout load after enabling falls back to
 * disableImmerseMode, which clears the immersive data. reset puts every field back to its initial
 * value.
 */
package com.belrozo.videobox.conference.bostatus;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.model.message.UICommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.result.CmdResult;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

/**
 * The single instance is created when the class loads, and getInstance returns that same object
 * every time.
 */
public final class ImmersiveModeMgr {
    private static final String TAG = "ZmImmersiveStatusMgr";
    private static ImmersiveModeMgr instance = new ImmersiveModeMgr();
    /**
     * A value of -1 means no crop mode has been read yet, so the first refreshLayoutState sees a
     * change unless ConfMgr also returns -1.
     */
    private int cropMode = -1;
    private boolean downloadBarShown = false;
    /**
     * Set only by dismissDownloadBar and cleared only by reset; while it is true,
     * enableImmerseMode never starts another download.
     */
    private boolean downloadDismissed = false;
    private boolean immerseModeOn = false;
    /**
     * Unlike immerseModeOn, which mirrors ConfMgr, this becomes true only after a layout load
     * succeeds and IMMERSE_MODE_ENABLE is sent.
     */
    private boolean immerseModeEnabled = false;
    private boolean stateDirty = false;
    /**
     * Set when the host layout changes while immersive mode is enabled; the next successful layout
     * load sends UPDATE_RELOAD instead of UPDATE and clears it.
     */
    private boolean layoutChanged = false;
    private boolean downloadPending = false;
    /**
     * An empty id means no host layout is known, and enableImmerseMode will not enable while it
     * stays empty.
     */
    private String hostLayoutId = "";

    private ImmersiveModeMgr() {
    }

    public static ImmersiveModeMgr getInstance() {
        return instance;
    }

    /**
     * ConfControllerMgr uses this to end user-status handling early for these two command codes.
     */
    public static boolean isImmerseCmd(int cmd) {
        return cmd == 84 || cmd == 85;
    }

    /**
     * ConfControllerMgr checks this to stop routing these four command results; a null cmdResult
     * throws at getCmd.
     */
    public static <T> boolean isImmerseCmdStatus(CmdResult cmdResult) {
        switch (cmdResult.getCmd()) {
            case 177:
            case 178:
            case 179:
            case 180:
                return true;
            default:
                return false;
        }
    }

    public final int getCropMode() {
        return this.cropMode;
    }

    public final boolean isDownloadBarShown() {
        return this.downloadBarShown;
    }

    public final boolean isImmerseModeEnabled() {
        return this.immerseModeEnabled;
    }

    public final boolean isStateDirty() {
        return this.stateDirty;
    }

    /**
     * Resets only this object's fields. It does not clear ZmImmersiveMgr data or notify the UI.
     */
    public final void reset() {
        this.cropMode = -1;
        this.downloadBarShown = false;
        this.downloadDismissed = false;
        this.immerseModeOn = false;
        this.immerseModeEnabled = false;
        this.stateDirty = false;
        this.layoutChanged = false;
        this.downloadPending = false;
        this.hostLayoutId = "";
    }

    public final void clearStateDirty() {
        this.stateDirty = false;
    }

    /**
     * If the conference turned immersive mode off while it is enabled locally, this disables it.
     * For example, on=false and enabled=true leads to disableImmerseMode.
     */
    private void refreshImmerseState() {
        boolean fetchedImmerseState = ConfMgr.getInstance().isImmerseModeOn();
        this.immerseModeOn = fetchedImmerseState;
        if (!fetchedImmerseState && this.immerseModeEnabled) {
            disableImmerseMode();
        }
    }

    private void showDownloadBar() {
        this.downloadBarShown = true;
        UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, null));
    }

    private void hideDownloadBar() {
        this.downloadBarShown = false;
        // Points the resource base path at the current host layout before the UI hides the bar.
        ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(this.hostLayoutId);
        UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
        if (this.downloadPending) {
            // The flag is cleared before the retry, so enableImmerseMode can set it again if the
            // package is still missing.
            this.downloadPending = false;
            enableImmerseMode();
        }
    }

    /**
     * Unlike hideDownloadBar, this does not refresh the path or retry, and it blocks later
     * downloads through downloadDismissed.
     */
    private void dismissDownloadBar() {
        this.downloadBarShown = false;
        this.downloadDismissed = true;
        UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, null));
    }

    /**
     * Example: with cropMode -1 and ConfMgr returning 1, the value is stored,
     * onVideoCropModeChanged(0L) runs and CROP_CHANGED is sent; a second call that gets 1 again
     * does nothing.
     */
    private void refreshLayoutState() {
        int videoLayoutCropMode = ConfMgr.getInstance().getVideoLayoutCropMode();
        if (videoLayoutCropMode != this.cropMode) {
            this.cropMode = videoLayoutCropMode;
            MeetingVideoUtils.onVideoCropModeChanged(0L);
            UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED, null));
        }
        String layoutId = ConfMgr.getInstance().getHostVideoLayoutID();
        // A new layout id always refreshes the resource path, but it marks layoutChanged only when
        // immersive mode is already enabled.
        if (!layoutId.equals(this.hostLayoutId)) {
            this.hostLayoutId = layoutId;
            ZmImmersiveMgr.getInstance().getDataMgr().refreshResBasePath(this.hostLayoutId);
            if (this.immerseModeEnabled) {
                this.layoutChanged = true;
            }
        }
    }

    private String getHostLayoutId() {
        return this.hostLayoutId;
    }

    private boolean isDownloadDismissed() {
        return this.downloadDismissed;
    }

    private void applyImmerseLayout() {
        // The original in-scene user set is cleared on every call, before either branch runs.
        ZmImmersiveMgr.getInstance().getOriginalInSceneUserSet().clear();
        if (this.immerseModeEnabled) {
            String floatLayoutXml = ConfMgr.getInstance().getFloatLayoutAsXml();
            if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(floatLayoutXml)) {
                disableImmerseMode();
            } else if (this.layoutChanged) {
                this.layoutChanged = false;
                UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, null));
            } else {
                UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_UPDATE, null));
            }
        } else {
            enableImmerseMode();
        }
    }

    private boolean isImmerseModeOn() {
        return this.immerseModeOn;
    }

    /**
     * Does nothing while the conference reports immersive mode off. If the package is missing, a
     * download starts unless the bar was dismissed. Otherwise, a known host layout is loaded, and
     * immersive mode is enabled only if the load succeeds.
     */
    private void enableImmerseMode() {
        if (this.immerseModeOn) {
            if (!ConfMgr.getInstance().isImmersePackageDownloaded()) {
                if (!this.downloadDismissed) {
                    ConfMgr.getInstance().startDownloadImmersePackage();
                    this.downloadPending = true;
                }
            } else if (!this.hostLayoutId.isEmpty()) {
                String floatLayoutXml = ConfMgr.getInstance().getFloatLayoutAsXml();
                // If the load fails here, nothing is sent and immerseModeEnabled stays false.
                if (ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(floatLayoutXml)) {
                    this.immerseModeEnabled = true;
                    UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_ENABLE, null));
                }
            }
        }
    }

    /**
     * Works like the enabled branch of applyImmerseLayout, but it neither clears the in-scene user
     * set nor checks immerseModeEnabled.
     */
    private void updateImmerseLayout() {
        String floatLayoutXml = ConfMgr.getInstance().getFloatLayoutAsXml();
        if (!ZmImmersiveMgr.getInstance().getDataMgr().loadCustomLayoutByXmlString(floatLayoutXml)) {
            disableImmerseMode();
        } else if (this.layoutChanged) {
            this.layoutChanged = false;
            UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD, null));
        } else {
            UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_UPDATE, null));
        }
    }

    private void disableImmerseMode() {
        // The flag is cleared before the data is wiped and the UI is told.
        this.immerseModeEnabled = false;
        ZmImmersiveMgr.getInstance().clearData();
        UISessionManager.getInstance().sendUICommand(new UICommand<>(ZmConfUICmdType.IMMERSE_MODE_DISABLE, null));
    }
}
