/*
 * Page-turn button model that stores size, margins, paddings, alignment, direction and image
 * settings, lays itself out inside a parent rectangle and drives one render unit. onLayout sets
 * mAbsPos through calcSelfAbsolutePos and mResizedAbsPos through the immersive data manager's
 * resizePos. onRunRenderUnit then sizes the unit to the mResizedAbsPos left by the latest layout
 * and sets its image. The image comes from a file path when one is set, otherwise from a drawable
 * resource drawn into a bitmap of the unit's size. Paddings and the pressed image path are only
 * stored and returned in this class.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.utils.meeting.RenderUnitImageUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 翻页按钮数据模型
 */
public class CustomTurnPageButton extends CustomDataModel {
    /**
     * 无翻页方向
     */
    public static final int DIREACTION_NONE = 0;
    /**
     * 后退
     */
    public static final int DIREACTION_BACK = 1;
    /**
     * 前进
     */
    public static final int DIREACTION_FORWARD = 2;

    /**
     * 是否固定位置（布局前先对父区域做缩放）
     */
    private boolean mIsFixed;
    /**
     * 左边垫
     */
    private int mPaddingLeft;
    /**
     * 顶边垫
     */
    private int mPaddingTop;
    /**
     * 右边垫
     */
    private int mPaddingRight;
    /**
     * 底部垫
     */
    private int mPaddingBottom;

    /**
     * 向左的距离
     */
    private int mMarginLeft;
    /**
     * 向上的距离
     */
    private int mMarginTop;
    /**
     * 向右距离
     */
    private int mMarginRight;
    /**
     * 向下的距离
     */
    private int mMarginBottom;

    /**
     * 按钮宽度
     */
    private int mWidth;
    /**
     * 按钮高度
     */
    private int mHeight;
    /**
     * 对准
     */
    private int mAlignment;

    /**
     * Stored and returned unchanged. The DIREACTION_ constants above are the named values, but the
     * setter accepts any int.
     */
    private int mDireaction;

    /**
     * 0 means no resource. It is used only when mImagePath is null or empty.
     */
    private int mImageDrawableId;
    private String mImagePath = "";
    private String mImagePressedPath = "";

    public CustomTurnPageButton() {
        super();
    }

    public boolean isFixed() {
        return mIsFixed;
    }

    public void setFixed(boolean isFixed) {
        mIsFixed = isFixed;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        mPaddingBottom = paddingBottom;
    }

    /**
     * 同时设置四边内边距
     */
    public void setPaddings(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mPaddingLeft = paddingLeft;
        mPaddingTop = paddingTop;
        mPaddingRight = paddingRight;
        mPaddingBottom = paddingBottom;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public void setMarginTop(int marginTop) {
        mMarginTop = marginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public void setMarginRight(int marginRight) {
        mMarginRight = marginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public void setMarginBottom(int marginBottom) {
        mMarginBottom = marginBottom;
    }

    /**
     * 设置外边距,设置四边.
     * 格式:left_margin,top_margin,right_margin,bottom_margin
     * 少于四项时不设置。
     * @param margin 逗号分隔的外边距
     */
    public void setMargins(String margin) {
        if (ZmStringUtils.isEmptyOrNull(margin)) {
            return;
        }

        String[] data = margin.split(",");
        // Null, empty, or fewer than four comma-separated fields leave every margin unchanged;
        // fields after the fourth are ignored.
        if (data.length < 4) {
            return;
        }

        // "10,20,30,40" gives left 10, top 20, right 30, bottom 40. Integer.parseInt throws
        // NumberFormatException on any field that is not a plain integer, including one with a
        // space, as in "1, 2,3,4". Because the fields are assigned in order, a bad third field
        // leaves left and top already changed.
        mMarginLeft = Integer.parseInt(data[0]);
        mMarginTop = Integer.parseInt(data[1]);
        mMarginRight = Integer.parseInt(data[2]);
        mMarginBottom = Integer.parseInt(data[3]);
    }

    /**
     * 同时设置四边外边距
     */
    public void setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        mMarginLeft = marginLeft;
        mMarginTop = marginTop;
        mMarginRight = marginRight;
        mMarginBottom = marginBottom;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * 对齐
     */
    public int getAlignment() {
        return mAlignment;
    }

    /**
     * 对齐
     */
    public void setAlignment(int alignment) {
        this.mAlignment = alignment;
    }

    /**
     * 从水平(left/center/right)和垂直(top/center/bottom)字符串设置对齐方式，
     * 无法识别的值按居中处理。
     * @param horizontal 水平对齐
     * @param vertical 垂直对齐
     */
    public void setAlignment(String horizontal, String vertical) {
        // Horizontal flags use the low bits and vertical flags the 0x10000 range, so both fit in
        // one int without overlapping. ("right", "top") gives 0x10002, and (null, null) gives
        // 0x40004, centered both ways. These are the bits calcSelfAbsolutePos tests.
        int alignment = 0;

        // 水平：1 左，2 右，4 居中
        if ("left".equals(horizontal)) {
            alignment |= 1;
        } else if ("right".equals(horizontal)) {
            alignment |= 2;
        } else {
            alignment |= 4;
        }

        // 垂直：0x10000 上，0x20000 下，0x40000 居中
        if ("top".equals(vertical)) {
            alignment |= 0x10000;
        } else if ("bottom".equals(vertical)) {
            alignment |= 0x20000;
        } else {
            alignment |= 0x40000;
        }

        mAlignment = alignment;
    }

    public int getDireaction() {
        return mDireaction;
    }

    public void setDireaction(int direaction) {
        mDireaction = direaction;
    }

    public int getImageDrawableId() {
        return mImageDrawableId;
    }

    /**
     * 设置图片资源id
     */
    public void setImageDrawableId(int imageDrawableId) {
        mImageDrawableId = imageDrawableId;
    }

    public String getImagePath() {
        return mImagePath;
    }

    /**
     * 设置图片路径
     */
    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    public String getImagePressedPath() {
        return mImagePressedPath;
    }

    public void setImagePressedPath(String imagePressedPath) {
        mImagePressedPath = imagePressedPath;
    }

    @Override
    protected void onCreateRenderUnit(int partId, int pageId, int maxRenderCount) {
        if (mRenderUnit != null) {
            return;
        }

        mRenderUnit = new ZmUserVideoRenderUnit(partId, pageId, maxRenderCount);
        mRenderUnit.setId(getId());
        // The unit only takes focus when the button can be dragged, zoomed or clicked.
        mRenderUnit.setFocusable(isDraggable() || isZoomable() || isClickable());
        mRenderUnit.putExtra("custom_layout_extra_custom_data_model", this);
    }

    @Override
    protected void onLayout(Rect parentRect) {
        // A null parent keeps the positions from the previous layout.
        if (parentRect == null) {
            return;
        }

        // When fixed, the parent is resized first and the button is placed inside the resized
        // parent, so its margins and size are applied without passing through resizePos.
        // mResizedAbsPos is then a separate copy of mAbsPos. Otherwise the button is placed in the
        // unresized parent and the whole result goes through resizePos.
        if (isFixed()) {
            mAbsPos = calcSelfAbsolutePos(ZmImmersiveMgr.getInstance().getDataMgr().resizePos(parentRect));
            mResizedAbsPos = new Rect(mAbsPos);
        } else {
            mAbsPos = calcSelfAbsolutePos(parentRect);
            mResizedAbsPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(mAbsPos);
        }
    }

    @Override
    protected void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }

        ZmRenderUnitArea rect = new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top,
                mResizedAbsPos.width(), mResizedAbsPos.height());
        mRenderUnit.init(rect);

        // A non-empty path takes precedence over the drawable id. When neither is set, no image is
        // applied.
        if (!ZmStringUtils.isEmptyOrNull(getImagePath())) {
            RenderUnitImageUtils.setImagePath(mRenderUnit, getImagePath());
        } else if (getImageDrawableId() != 0) {
            int imageDrawableId = getImageDrawableId();
            ZmRenderUnitArea area = mRenderUnit.getRenderUnitArea();
            // The area is read back from the unit after init. The drawable is stretched to exactly
            // fill it, so its aspect ratio is not kept.
            Rect imageRect = new Rect(0, 0, area.getWidth(), area.getHeight());
            Bitmap bitmap = null;
            Drawable drawable = null;
            try {
                // Any failure to load the resource leaves the drawable null, and no foreground is
                // set.
                drawable = VideoBoxApplication.getNonNullInstance().getDrawable(imageDrawableId);
            } catch (Exception e) {
            }
            if (drawable != null) {
                int width = imageRect.width();
                int height = imageRect.height();
                // A zero-size area skips the bitmap, since Bitmap.createBitmap rejects
                // non-positive dimensions.
                if (width > 0 && height > 0) {
                    try {
                        // If memory runs out, the error is logged and the button is left without
                        // an image.
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        ZMLog.e("ZmVideoRenderUnitUtils", e, "");
                    }
                    if (bitmap != null) {
                        // 将图片资源绘制到位图上作为前景
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                        mRenderUnit.setImageFG(bitmap, imageRect, 0);
                    }
                }
            }
        }
    }

    /**
     * 计算绝对位置
     * @param parentRect 父区域
     * @return 按对齐方式和外边距算出的绝对位置
     */
    private Rect calcSelfAbsolutePos(Rect parentRect) {
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        // Each axis tests its bits in the order left or top, then right or bottom, then center, so
        // when two bits are set the earlier one wins. If none of the axis's bits is set, both
        // edges on that axis stay 0.
        int horizontal = CustomLayoutAlignment.getXAlignment(getAlignment());
        if ((horizontal & 1) > 0) {
            left = parentRect.left + getMarginLeft();
            right = left + getWidth();
        } else if ((horizontal & 2) > 0) {
            // Example: a parent of (0,0,1000,600), width 200 and marginRight 30 give right 970 and
            // left 770.
            right = parentRect.right - getMarginRight();
            left = right - getWidth();
        } else if ((horizontal & 4) > 0) {
            // Integer division rounds the centering offset down: a parent 1001 wide with width 200
            // gives (1001-200)/2 = 400.
            left = parentRect.left + (parentRect.width() - getWidth()) / 2;
            right = left + getWidth();
        }

        int vertical = CustomLayoutAlignment.getYAlignment(getAlignment());
        if ((vertical & 0x10000) > 0) {
            top = parentRect.top + getMarginTop();
            bottom = top + getHeight();
        } else if ((vertical & 0x20000) > 0) {
            bottom = parentRect.bottom - getMarginBottom();
            top = bottom - getHeight();
        } else if ((vertical & 0x40000) > 0) {
            // A height of 100 in a parent 600 tall gives top 250 and bottom 350. Vertical margins
            // are ignored when centering.
            top = parentRect.top + (parentRect.height() - getHeight()) / 2;
            bottom = top + getHeight();
        }

        return new Rect(left, top, right, bottom);
    }
}
