/* Stand-in for the meeting SDK's conference user: a handle by node id, with none of the optional states. */
package com.belrozo.videobox.confapp;

public class CmmUser {
    private final long nodeId;

    public CmmUser(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public boolean inSilentMode() {
        return false;
    }

    public boolean isFailoverUser() {
        return false;
    }

    public boolean isSharingPureComputerAudio() {
        return false;
    }

    public boolean getRaiseHandState() {
        return false;
    }

    public boolean isInterpreter() {
        return false;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return null;
    }

    public boolean isHost() {
        return false;
    }

    public boolean isCoHost() {
        return false;
    }

    public boolean isViewOnlyUser() {
        return false;
    }

    public boolean isViewOnlyUserCanTalk() {
        return false;
    }

    public String getScreenName() {
        return "";
    }

    public int getFeedback() {
        return 0;
    }

    public boolean isHostCoHost() {
        return isHost() || isCoHost();
    }

    public boolean isBOModerator() {
        return false;
    }
}
