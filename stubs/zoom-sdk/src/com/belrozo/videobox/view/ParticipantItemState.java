/* Stand-in for the meeting SDK's participant item state: what the list sorts by, taken from the user and the meeting. */
package com.belrozo.videobox.view;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

public class ParticipantItemState {
    private CmmUser user;
    private boolean myself;
    private boolean coHost;
    private boolean phonePappUser;
    private String screenName;

    public CmmUser getUser() {
        return user;
    }

    public void setUser(CmmUser user) {
        this.user = user;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public boolean isPhonePappUser() {
        return phonePappUser;
    }

    public void setPhonePappUser(boolean phonePappUser) {
        this.phonePappUser = phonePappUser;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isSharingPureComputerAudio() {
        return user != null && user.isSharingPureComputerAudio();
    }

    public boolean isRaisingHand() {
        return user != null && user.getRaiseHandState();
    }

    public long getRaiseHandTime() {
        return 0;
    }

    public boolean isInterpreter() {
        return user != null && user.isInterpreter();
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatus() {
        return user == null ? null : user.getAudioStatusObj();
    }

    public int getAudioType() {
        ConfAppProtos.CmmAudioStatus status = getAudioStatus();
        return status == null ? 0 : status.getAudiotype();
    }

    public boolean isMuted() {
        ConfAppProtos.CmmAudioStatus status = getAudioStatus();
        return status != null && status.getIsMuted();
    }
}
