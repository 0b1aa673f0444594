/*
 * Page model that creates one video render unit for itself, marked not focusable and tagged with
 * this model. On each run it sizes the unit to the resized absolute position and paints its
 * background. The background comes from the hex color string, except that 0 is used when
 * ImmersiveModeMgr's crop mode is 1, or is 2 while immersive rendering is unsupported.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.bostatus.ImmersiveModeMgr;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 翻页数据模型
 */
public class CustomTurnPage extends CustomDataModel {
    protected String mBackgroundColor = "";

    public CustomTurnPage() {
        super();
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(String color) {
        mBackgroundColor = color;
    }

    @Override
    protected void onCreateRenderUnit(int partId, int pageId, int maxRenderCount) {
        // The unit is created once; later calls keep the existing unit with its original part,
        // page and count.
        if (mRenderUnit != null) {
            return;
        }

        mRenderUnit = new ZmUserVideoRenderUnit(partId, pageId, maxRenderCount);
        mRenderUnit.setId(getId());
        mRenderUnit.setFocusable(false);
        mRenderUnit.putExtra("custom_layout_extra_custom_data_model", this);
    }

    @Override
    protected void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }

        ZmRenderUnitArea rect = new ZmRenderUnitArea(
                mResizedAbsPos.left,
                mResizedAbsPos.top,
                mResizedAbsPos.width(),
                mResizedAbsPos.height());

        mRenderUnit.init(rect);

        int color = 0;
        // A color string that hexStr2Integer rejects with IllegalArgumentException, which includes
        // NumberFormatException, falls back to 0.
        try {
            color = ZmStringUtils.hexStr2Integer(getBackgroundColor());
        } catch (IllegalArgumentException e) {
            color = 0;
        }

        if (ImmersiveModeMgr.getInstance().getCropMode() == 1) {
            mRenderUnit.setBackgroundColor(0);
        } else if (ImmersiveModeMgr.getInstance().getCropMode() == 2 && !MeetingHelper2.isImmerseRenderSupported()) {
            mRenderUnit.setBackgroundColor(0);
        } else {
            mRenderUnit.setBackgroundColor(color);
        }
    }
}
