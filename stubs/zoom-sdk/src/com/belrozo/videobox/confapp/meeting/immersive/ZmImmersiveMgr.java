/* Stand-in for the meeting SDK's immersive-mode manager: its layout data and the users placed in the scene. */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.graphics.Rect;
import java.util.HashSet;

public class ZmImmersiveMgr {
    private static final ZmImmersiveMgr instance = new ZmImmersiveMgr();
    private final DataMgr dataMgr = new DataMgr();
    private final HashSet<Long> originalInSceneUserSet = new HashSet<>();

    public static ZmImmersiveMgr getInstance() {
        return instance;
    }

    public DataMgr getDataMgr() {
        return dataMgr;
    }

    public HashSet<Long> getOriginalInSceneUserSet() {
        return originalInSceneUserSet;
    }

    public void clearData() {
        originalInSceneUserSet.clear();
    }

    /** The immersive layout data: with no layout package here, no layout loads. */
    public static class DataMgr {
        private String resBasePath = "";

        public void refreshResBasePath(String layoutId) {
            resBasePath = layoutId;
        }

        public boolean loadCustomLayoutByXmlString(String xml) {
            return false;
        }

        public Rect resizePos(Rect rect) {
            return new Rect(rect);
        }
    }
}
