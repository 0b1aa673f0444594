/* Stand-in for the meeting SDK's remove-participant flow: with no participant list in this build there is no one to pick. Called members only. */
package com.belrozo.videobox.confapp.meeting;

import android.app.Activity;

public class ZmRemoveParticipantMgr {
    private static final ZmRemoveParticipantMgr instance = new ZmRemoveParticipantMgr();

    public static ZmRemoveParticipantMgr getInstance() {
        return instance;
    }

    public void startRemove(Activity activity) {
    }
}
