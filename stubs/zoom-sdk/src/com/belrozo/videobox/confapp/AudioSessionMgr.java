/* Stand-in for the meeting SDK's audio session manager. */
package com.belrozo.videobox.confapp;

public class AudioSessionMgr {
    private int preferedLoudSpeakerStatus = -1;

    public void setPreferedLoudSpeakerStatus(int status) {
        preferedLoudSpeakerStatus = status;
    }

    private boolean muteOnEntry;

    public void setMuteOnEntry(boolean on) {
        muteOnEntry = on;
    }

    public boolean isMuteOnEntryOn() {
        return muteOnEntry;
    }
}
