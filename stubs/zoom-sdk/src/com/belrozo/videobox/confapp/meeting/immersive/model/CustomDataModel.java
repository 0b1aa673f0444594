/* Stand-in for the meeting SDK's immersive-layout element: its id, flags, positions and render unit, and the steps the layout engine runs on it. */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;

public abstract class CustomDataModel {
    protected ZmUserVideoRenderUnit mRenderUnit;
    protected Rect mAbsPos = new Rect();
    protected Rect mResizedAbsPos = new Rect();
    private String mId = "";
    private boolean mDraggable;
    private boolean mZoomable;
    private boolean mClickable;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public void setDraggable(boolean draggable) {
        mDraggable = draggable;
    }

    public boolean isZoomable() {
        return mZoomable;
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public ZmUserVideoRenderUnit getRenderUnit() {
        return mRenderUnit;
    }

    /** One layout pass: create the unit, place the element in its parent's area, then draw it. */
    public void render(int partId, int pageId, int maxRenderCount, Rect parentRect) {
        onCreateRenderUnit(partId, pageId, maxRenderCount);
        onLayout(parentRect);
        onRunRenderUnit();
    }

    protected abstract void onCreateRenderUnit(int partId, int pageId, int maxRenderCount);

    /** By default an element fills its parent's area. */
    protected void onLayout(Rect parentRect) {
        if (parentRect == null) {
            return;
        }
        mAbsPos = new Rect(parentRect);
        mResizedAbsPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(mAbsPos);
    }

    protected abstract void onRunRenderUnit();
}
