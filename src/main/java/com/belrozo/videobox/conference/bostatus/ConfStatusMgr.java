/*
 * Keeps per-conference state in one shared instance and routes conference, phase, user and leave
 * events to the UI, notifications and other managers. A conference command goes first to
 * ConfActionMgr, then to the view handler, and only then to this class's own leave, start and call
 * handling. Every phase change ends by being forwarded to BoStatusMgr. Leave completion updates a
 * stored good-meeting counter and picks an end message by leave code. Unless a pending UI session
 * takes over, it then stops raw data and tears the conference down. reset() returns every field to
 * its starting value, because the instance itself is never replaced.
 */
package com.belrozo.videobox.conference.bostatus;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.PTService;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.BroadcastEvent;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ZoomRateHelper;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.model.result.CmdResult;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAUI;
import com.belrozo.videobox.sdk.SdkUtils;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.ServiceHelper;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;

import java.util.Locale;

import us.zoom.androidlib.app.preference.ZMPreferencesStoreUtils;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.RTCConference;

public final class ConfStatusMgr {
    /**
     * Created eagerly and never reassigned, and the constructor is private, so all callers share
     * this one object and its per-conference fields.
     */
    private static ConfStatusMgr INSTANCE = new ConfStatusMgr();
    private static final String LOG_TAG = "ZmConfStatusMgr";
    private boolean confEnded = false;
    private boolean vbStopped = false;
    private boolean ready = false;
    /**
     * -1 means no call command has been recorded; updateCallStatus stores a command here and
     * resetCallStatus and reset put -1 back.
     */
    private int callStatus = -1;
    private long startTime = 0;
    private long confId = 0;
    private boolean handled = false;
    private boolean sdkMode = false;
    private boolean pendingCall = false;
    /**
     * Cached user count. It is refreshed only on the main thread, so other threads read the last
     * value stored.
     */
    private transient int userCount = 0;
    /**
     * Sticky: it becomes true once a user-joined event (type 0) sees two or more users, and only
     * reset clears it. While true, isPreCallLaunch always returns false.
     */
    private transient boolean multiUserFlag = false;
    /**
     * Set when a leave request with code 45 or 46 ends the conference; onConfLeaveComplete then
     * skips the generic end message for unrecognised leave codes.
     */
    private boolean callDeclined = false;

    private ConfStatusMgr() {
    }

    public static ConfStatusMgr getInstance() {
        return INSTANCE;
    }

    public final boolean isVbStopped() {
        return vbStopped;
    }

    private void setVbStopped(boolean vbStopped) {
        this.vbStopped = vbStopped;
    }

    public final boolean isReady() {
        return ready;
    }

    public final void setReady() {
        this.ready = true;
    }

    public final long getConfId() {
        return confId;
    }

    public final void setConfId(long _confId) {
        confId = _confId;
    }

    private void setPendingCall(boolean pendingCall) {
        this.pendingCall = pendingCall;
    }

    private boolean isPendingCall() {
        return pendingCall;
    }

    private void setConfEnded(boolean confEnded) {
        this.confEnded = confEnded;
    }

    public final boolean isConfEnded() {
        return confEnded;
    }

    private long getStartTime() {
        return startTime;
    }

    private void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final int getCallStatus() {
        return this.callStatus;
    }

    public final void resetCallStatus() {
        this.callStatus = -1;
    }

    public final void markHandled() {
        this.handled = true;
    }

    public final boolean isHandled() {
        return this.handled;
    }

    public final void setSdkMode(boolean sdkMode) {
        this.sdkMode = sdkMode;
    }

    /**
     * Refreshes the cached user count and may latch multiUserFlag. While the app is in the
     * background, it shows the on-hold notification when isUserInSilentMode judges this user
     * change relevant.
     */
    public final void onUserStateChanged(int type, long userId) {
        userCount = getUserCount2();
        if (type == 0 && userCount >= 2) {
            multiUserFlag = true;
        }
        VideoBoxApplication app = VideoBoxApplication.getNonNullInstance();
        if (!app.isCurrentProcessInFront()) {
            boolean isUserInSilentMode = isUserInSilentMode(type, userId);
            if (isUserInSilentMode) {
                NotificationMgr.showOnHoldUserNotification(VideoBoxApplication.getGlobalContext(),
                        ConfMgr.getInstance().getClientOnHoldUserList());
            }
        }
    }

    /**
     * True when this is a call, the launch reason is 1, and either the conference is not connected
     * or fewer than two users are present. Example: connected with 1 user gives true; connected
     * with 3 users gives false. It returns false early once multiUserFlag is latched or when there
     * is no conference context.
     */
    public final boolean isPreCallLaunch() {
        if (multiUserFlag) {
            return false;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        if (confContext == null) {
            return false;
        }
        boolean isInSession = confMgr.isConfConnected();
        boolean isCall = confContext.isCall();
        int launchReason = confContext.getLaunchReason();
        int userCount = getUserCount2();
        ZMLog.i(LOG_TAG, "isCall=%b, launchReason=%d, userCount=%d", Boolean.valueOf(isCall), Integer.valueOf(launchReason), Integer.valueOf(userCount));
        return isCall
                && launchReason == 1
                && (!isInSession || userCount < 2);
    }

    /**
     * On the main thread it asks ConfMgr for the count and caches it, returning 0 without caching
     * while the main board is not initialised. On any other thread it returns the cached value
     * unchanged.
     */
    public final int getUserCount2() {
        if (ZmAppUtils.isMainThread()) {
            if (!ConfMgr.getInstance().isInitialForMainboard()) {
                return 0;
            }
            userCount = ConfMgr.getInstance().getUserCount(true);
        }
        return userCount;
    }

    /**
     * Maps the device's data network subtype to the value passed to ConfMgr: 1 becomes 2, 2 or 3
     * become 3, 4 becomes 1, and anything else becomes 0. For example, subtype 3 sends 3.
     */
    public static void notifyNetworkType() {
        Context context = VideoBoxApplication.getInstance();
        int subtype = ZmNetworkUtils.getDataNetworkType(context);
        int type;
        switch (subtype) {
            case 1:
                type = 2;
                break;
            case 2:
            case 3:
                type = 3;
                break;
            case 4:
                type = 1;
                break;
            default:
                type = 0;
                break;
        }
        ConfMgr.getInstance().setAndroidNetworkType(type, 0);
    }

    /**
     * Reports the current Wi-Fi signal as a level from 0 to 100. It does nothing when there is no
     * context, manager or connection info, and it logs any failure instead of throwing.
     */
    public static void notifyWifiSignal() {
        Context context = VideoBoxApplication.getInstance();
        if (context == null) {
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // With 101 levels, calculateSignalLevel returns a value from 0 to 100 for the
                // RSSI.
                int signalQuality = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 101);
                ConfMgr.getInstance().setWifiSignalQuality(signalQuality);
            }
        } catch (Throwable e) {
            ZMLog.w(LOG_TAG, e, "notifyWifiSignal failure");
        }
    }

    /**
     * Command 1 marks the conference ended. For command 150, admit-all is enabled whenever the
     * result is anything other than 1.
     */
    public final void onConfStatusEvent(CmdResult result) {
        int cmd = result.getCmd();
        if (cmd == 1) {
            this.confEnded = true;
        } else if (cmd == 150) {
            ConfDataHelper.getInstance().setmEnableAdmitAll(result.getResult() != 1);
        }

    }

    /**
     * Three handlers are tried in order, and the first one that consumes the command stops the
     * rest. Only commands that neither ConfActionMgr nor onConfViewEvent take reach the switch
     * below.
     */
    public final void onConfEvent(CmdResult result) {
        ConfActionMgr actionMgr = ConfActionMgr.getInstance();
        if (actionMgr.handleConfCmd(result)) {
            return;
        }
        boolean handled = onConfViewEvent(result);
        if (handled) {
            return;
        }
        int cmd = result.getCmd();
        switch (cmd) {
            case 1:
                onConfLeaveComplete(result.getResult());
                break;
            case 2:
                onConfStartedComplete(result.getResult());
                break;
            case 45:
                // Only records that a call event arrived; callStatus is not touched here.
                MeetingHelper2.setCallEventReceived(true);
                break;
            default:
        }

    }

    /**
     * Marks video as started at most once, using the dispatcher's flag, and only once someone is
     * sending video. In an audio-only meeting it then clears the preferred loudspeaker setting to
     * -1 and refreshes the speaker status.
     */
    private void onConfCreated() {
        ConfMgr confMgr = ConfMgr.getInstance();
        CmmConfContext confContext = confMgr.getConfContext();
        ConfEventDispatcher dispatcher = ConfEventDispatcher.getInstance();
        if (confContext != null
                && !dispatcher.hasVideoStarted()
                && !confMgr.noOneIsSendingVideo()) {
            dispatcher.setVideoStarted();
            if (confContext.isAudioOnlyMeeting()) {
                AudioSessionMgr audioMgr = confMgr.getAudioObj();
                if (audioMgr != null) {
                    audioMgr.setPreferedLoudSpeakerStatus(-1);
                    ConfActionMgr.getInstance().refreshSpeakerStatus();
                }
            }

        }
    }

    /**
     * Phase 13 sets the language code, starts the service outside SDK mode, attaches the QA UI and
     * logs OS and CPU info. Phase 23 clears the preloaded-UI flag and checks for a pending
     * session. Every phase, including these two, is then passed to BoStatusMgr.
     */
    public static void onConfPhase(int phase) {
        if (phase == 13) {
            CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj != null) {
                Locale locale = ZmLocaleUtils.getLocalDefault();
                // Builds the code as language-country, for example "en-US" for an English, United
                // States default locale.
                confStatusObj.setLangcode(locale.getLanguage() + "-" + locale.getCountry());
            }

            if (!SdkUtils.isSdkMode()) {
                ServiceHelper.startService(PTService.SERVICE_ACTION);
            }

            ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
            if (qaComponent != null) {
                qaComponent.setZoomQAUI(ZoomQAUI.getInstance());
            }

            reportOsArchInfo();
        } else if (phase == 23) {
            VideoBoxApplication.getInstance().setConfUIPreloaded(false);
            UISessionManager.getInstance().checkPendingSession();
        }

        BoStatusMgr boStatusMgr = BoStatusMgr.getInstance();
        boStatusMgr.onConfStatusChanged(phase);
    }

    // Returns true when the command was consumed here.
    private boolean onConfViewEvent(CmdResult result) {
        // Only command 17 is consumed, by onConfCreated. Every other command returns false so that
        // onConfEvent can go on to its own switch.
        int cmd = result.getCmd();
        switch (cmd) {
            case 17:
                onConfCreated();
                return true;
            default:
                return false;
        }

    }

    /**
     * Sets the VB-stopped flag before asking the virtual background manager to check the
     * lifecycle, so that check sees the flag already set.
     */
    public final void onConfPaused() {
        this.setVbStopped(true);
        ZmVirtualBackgroundMgr vbMgr = ZmVirtualBackgroundMgr.getInstance();
        vbMgr.checkDisableVBAccordingToLifecycle();
    }

    private void onConfStartedComplete(long confResult) {
        // The command's result value is stored as the start time before BoStatusMgr is told the
        // status is complete.
        this.setStartTime(confResult);
        BoStatusMgr boStatusMgr = BoStatusMgr.getInstance();
        boStatusMgr.notifyBoStatusComplete();
    }

    /**
     * ConfActionMgr may consume the event. Only otherwise does the dispatcher receive it, along
     * with whether the user is the local user.
     */
    public static void onUserEvent(int eventType, long userId, int operation) {
        boolean isMySelf = MeetingHelper2.isMyself(userId);
        ConfActionMgr actionMgr = ConfActionMgr.getInstance();
        if (actionMgr.handleUserEvent(eventType, isMySelf, operation)) {
            return;
        }

        ConfEventDispatcher dispatcher = ConfEventDispatcher.getInstance();
        dispatcher.dispatchUserEvent(eventType, userId, isMySelf);
    }

    /**
     * Commands 45 and 46 arriving while already in a call are reported as handled (true), and
     * callStatus keeps its previous value. Any other command is stored and false is returned.
     */
    public final boolean updateCallStatus(int cmd) {
        if ((cmd == 45 || cmd == 46) && MeetingHelper2.isInCall()) {
            return true;
        }

        this.callStatus = cmd;
        return false;
    }

    public final void onLeaveConfRequest(int requestCode) {
        ConfMgr confMgr = ConfMgr.getInstance();
        // The default label sits before cases 45 and 46, but Java switch matching does not depend
        // on label order, so 45 and 46 still reach their own case.
        switch (requestCode) {
            case 0:
            case 10:
                // The leave reason is sent before leaving, so it is already set when the leave
                // begins.
                confMgr.notifyConfLeaveReason(String.valueOf(requestCode), true);
                confMgr.leaveConference();
                return;
            case 6:
                ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent<>(0, null));
                return;
            default:
                return;
            case 45:
            case 46:
                ZMLog.i(LOG_TAG, "onCallDeclined");
                // Recorded before ending the conference so that onConfLeaveComplete, which runs
                // later, can see it.
                this.callDeclined = true;
                confMgr.endConference();
        }
    }

    /**
     * Always false while silent mode is disabled. Type 0 checks a present user for silent mode.
     * Type 1 checks the left-user list, ignoring failover users. Type 2 returns true when the user
     * is found and is not in silent mode. Any other type is false.
     */
    private static boolean isUserInSilentMode(int actionType, long userId) {
        if (!MeetingHelper2.isSilentModeEnabled()) {
            return false;
        }
        CmmUser user;
        switch (actionType) {
            case 0:
                user = ConfMgr.getInstance().getUserById(userId);
                if (user != null && user.inSilentMode()) {
                    return true;
                }
                break;
            case 1:
                CmmUserList userList = ConfMgr.getInstance().getUserList();
                user = userList == null ? null : userList.getLeftUserById(userId);
                if (user != null && !user.isFailoverUser() && user.inSilentMode()) {
                    return true;
                }
                break;
            case 2:
                user = ConfMgr.getInstance().getUserById(userId);
                return user != null && !user.inSilentMode();
        }

        return false;
    }

    private void onConfLeaveComplete(long requestCode) {
        ZMLog.i(LOG_TAG, "onConfLeaveComplete");
        ZoomRateHelper rateHelper = new ZoomRateHelper();
        //显示好评弹框
        int goodMeetingTimes = ZMPreferencesStoreUtils.getInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME",
                ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), 0, false);
        boolean isNeedShowAlert = false;
        // The counter only changes while it is below 3. Once it reaches 3 this block is skipped
        // for good, so it is neither raised nor reset again.
        if (goodMeetingTimes < 3) {
            //会议质量大于90
            if ((requestCode == 2 || requestCode == 0) && rateHelper.getMeetingScore() > 90) {
                //会议时长不少于10分钟
                if (rateHelper.getMeetingElapsedMinute() >= 10) {
                    ZMPreferencesStoreUtils.putInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME",
                            ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), goodMeetingTimes + 1, false);
                    // Example: a stored count of 2, leave code 0, score 95 and 12 minutes write 3
                    // and, if the store app exists, set the alert flag. That flag is broadcast as
                    // event 7 after the end message.
                    if ((goodMeetingTimes + 1) == 3 && ZmMimeTypeUtils.hasGooglePlayStoreApp(VideoBoxApplication.getInstance())) {
                        isNeedShowAlert = true;
                    }
                }
            } else {
                ZMPreferencesStoreUtils.putInt(VideoBoxApplication.getInstance(), "PREFERENCE_PROVIDER_DEFAULT_SP_NAME",
                        ZoomRateHelper.getGoodQualityMeetingTimesKey(VideoBoxApplication.getInstance()), 0, false);
            }
        }
        // Chooses the end-of-meeting message by leave code. Outside SDK mode each known code gets
        // its own message. When the sdkMode field is set, only the generic end message is shown,
        // and only if the application also reports SDK mode.
        switch ((int) requestCode) {
            case 2:
                if (!sdkMode) {
                    boolean isShowed = false;
                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                    if (confContext != null && confContext.getOrginalHost()) {
                        int giftMeetingCount = confContext.getGiftMeetingCount();
                        String upgradeUrl = confContext.getUpgradeUrl();
                        // Gift-count limits differ between codes: here the count must be 1 or 2,
                        // while code 4 below accepts any positive count.
                        if (giftMeetingCount > 0 && giftMeetingCount < 3 && !ZmStringUtils.isEmptyOrNull(upgradeUrl)) {
                            isShowed = true;
                            MeetingEndMessageActivity.showGiftMeetingMessage(VideoBoxApplication.getInstance(), giftMeetingCount, upgradeUrl);
                        }
                    }

                    if (!isShowed) {
                        MeetingEndMessageActivity.showEndReasonMessage(VideoBoxApplication.getInstance(), (int) requestCode);
                    }
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEndMessage(VideoBoxApplication.getInstance());
                }
                break;
            case 4:
                if (!sdkMode) {
                    boolean isShowed = false;
                    CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                    if (confContext != null && confContext.getOrginalHost()) {
                        int giftMeetingCount = confContext.getGiftMeetingCount();
                        String upgradeUrl = confContext.getUpgradeUrl();
                        if (giftMeetingCount > 0 && !ZmStringUtils.isEmptyOrNull(upgradeUrl)) {
                            isShowed = true;
                            MeetingEndMessageActivity.showGiftMeetingMessage(VideoBoxApplication.getInstance(), giftMeetingCount, upgradeUrl);
                        }
                    }

                    if (!isShowed) {
                        MeetingEndMessageActivity.showEndReasonMessage(VideoBoxApplication.getInstance(), (int) requestCode);
                    }
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEndMessage(VideoBoxApplication.getInstance());
                }
                break;
            case 1:
            case 3:
            case 6:
                if (!sdkMode) {
                    MeetingEndMessageActivity.showEndReasonMessage(VideoBoxApplication.getInstance(), (int) requestCode);
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEndMessage(VideoBoxApplication.getInstance());
                }
                break;
            case 7:
                if (!sdkMode) {
                    int errorCode =
                            ConfMgr.getInstance().getLastNetworkErrorCode();
                    MeetingEndMessageActivity.showNetworkErrorMessage(VideoBoxApplication.getInstance(), (int) requestCode, errorCode);
                } else if (VideoBoxApplication.getInstance().isSDKMode()) {
                    MeetingEndMessageActivity.showMeetingEndMessage(VideoBoxApplication.getInstance());
                }
                break;
            default:
                // A declined call suppresses the generic message that unknown leave codes would
                // otherwise show.
                if (!callDeclined) {
                    MeetingEndMessageActivity.showMeetingEndMessage(VideoBoxApplication.getNonNullInstance());
                }
                break;
        }

        if (isNeedShowAlert) {
            ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent<>(7, null));
        }

        ConfActionMgr actionMgr = ConfActionMgr.getInstance();
        // ConfActionMgr is told the conference was left before the pending-session check. This
        // happens even when that check returns early below.
        actionMgr.onConfLeft();
        UISessionManager uiSessionManager = UISessionManager.getInstance();
        // When a pending UI session is taken, the method returns here, so raw data is not stopped,
        // the conference is not cleaned up and the service keeps running.
        if (uiSessionManager.checkPendingSession()) {
            return;
        }

        ZMLog.i(LOG_TAG, "onConfLeaveComplete, cleanupConf");
        RTCConference.getInstance().stopRawData();
        // In SDK mode raw data is stopped, but conference cleanup and stopping the service are
        // left out.
        if (!SdkUtils.isSdkMode()) {
            ConfMgr.getInstance().cleanupConf();
            VideoBoxApplication.getNonNullInstance().stopConfService();
        }
    }

    /**
     * Logs a string of the form "android,<release>,<preferred ABI>" under the key os_arch_info.
     */
    private static void reportOsArchInfo() {
        String version = Build.VERSION.RELEASE;
        String arch = ZmDeviceUtils.getPreferredCpuABI();
        String info = "android," + version + "," + arch;
        ConfMgr.getInstance().mmrMonitorLog("os_arch_info", info);
    }

    /**
     * Puts every field back to the value it started with, including the sticky multiUserFlag and
     * callDeclined, so the shared instance carries nothing into the next conference.
     */
    public final void reset() {
        this.confEnded = false;
        this.vbStopped = false;
        this.ready = false;
        this.callStatus = -1;
        this.startTime = 0L;
        this.confId = 0L;
        this.handled = false;
        this.sdkMode = false;
        this.pendingCall = false;
        this.userCount = 0;
        this.multiUserFlag = false;
        this.callDeclined = false;
    }
}
