/* Stand-in for the meeting SDK's conference manager: the engine's answers for a meeting with no conference running and no optional feature (no users, polls, Q&A, interpretation, audio or immersive layout). Called members only. */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();
    private final CmmConfContext confContext = new CmmConfContext();
    private final CmmConfStatus confStatus = new CmmConfStatus();
    private final CmmUserList userList = new CmmUserList();

    public static ConfMgr getInstance() {
        return instance;
    }

    public CmmConfContext getConfContext() {
        return confContext;
    }

    public CmmConfStatus getConfStatusObj() {
        return confStatus;
    }

    public CmmUserList getUserList() {
        return userList;
    }

    public CmmUser getUserById(long userId) {
        return userList.getUserById(userId);
    }

    public CmmUser getMyself() {
        return null;
    }

    public int getUserCount(boolean includeSelf) {
        return userList.getUserCount();
    }

    public List<CmmUser> getClientOnHoldUserList() {
        return new ArrayList<>();
    }

    public boolean isInitialForMainboard() {
        return false;
    }

    public boolean isConfConnected() {
        return false;
    }

    public boolean isViewOnlyMeeting() {
        return false;
    }

    public boolean noOneIsSendingVideo() {
        return true;
    }

    public AudioSessionMgr getAudioObj() {
        return null;
    }

    public PollingMgr getPollObj() {
        return null;
    }

    public InterpretationMgr getInterpretationObj() {
        return null;
    }

    public ZoomQAComponent getQAComponent() {
        return null;
    }

    public int getLastNetworkErrorCode() {
        return 0;
    }

    public boolean isImmerseModeOn() {
        return false;
    }

    public boolean isImmersePackageDownloaded() {
        return false;
    }

    public void startDownloadImmersePackage() {
    }

    public int getVideoLayoutCropMode() {
        return 0;
    }

    public String getHostVideoLayoutID() {
        return "";
    }

    public String getFloatLayoutAsXml() {
        return "";
    }

    public void setAndroidNetworkType(int type, int subtype) {
    }

    public void setWifiSignalQuality(int quality) {
    }

    public void mmrMonitorLog(String key, String value) {
    }

    public void notifyConfLeaveReason(String reason, boolean leaving) {
    }

    public void leaveConference() {
    }

    public void endConference() {
    }

    public void cleanupConf() {
    }

    public boolean isValidCallForQA() {
        return false;
    }

    public boolean handleConfCmd(int cmd) {
        return false;
    }

    public boolean isAllowAskQuestionAnonymously() {
        return false;
    }

    public boolean isAllowAttendeeViewAllQuestion() {
        return false;
    }

    public boolean isAllowAttendeeUpvoteQuestion() {
        return false;
    }

    public boolean isAllowAttendeeAnswerQuestion() {
        return false;
    }

    private final ShareSessionMgr shareObj = new ShareSessionMgr();
    private boolean putOnHoldOnEntry;
    private boolean playChimeOn;

    public ShareSessionMgr getShareObj() {
        return shareObj;
    }

    public VideoSessionMgr getVideoObj() {
        return null;
    }

    public boolean isAllowAttendeeChat() {
        return false;
    }

    public void setPutOnHoldOnEntry(boolean on) {
        putOnHoldOnEntry = on;
    }

    public boolean isPutOnHoldOnEntryOn() {
        return putOnHoldOnEntry;
    }

    public boolean isPutOnHoldOnEntryLocked() {
        return false;
    }

    public boolean isShareLocked() {
        return false;
    }

    public boolean disabledAttendeeUnmuteSelf() {
        return false;
    }

    public void setPlayChimeOnOff(boolean on) {
        playChimeOn = on;
    }

    public boolean isPlayChimeOn() {
        return playChimeOn;
    }

    public boolean handleUserCmd(int cmd, long userId) {
        return false;
    }
}
