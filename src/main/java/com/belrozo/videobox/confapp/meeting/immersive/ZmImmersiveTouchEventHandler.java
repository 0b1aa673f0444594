/*
 * Turns touch events on a view into click, drag and two-finger zoom callbacks on one listener.
 * onTouch sends each action to a handler, and the handlers share a mode field. A press sets CLICK,
 * moving more than 10 pixels from the press point turns it into DRAG, and a second finger turns
 * any mode into ZOOM, finishing a running drag first. onActionUp reports the click or the matching
 * finish callback and resets the mode to NONE.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.view.MotionEvent;
import android.view.View;

import us.zoom.androidlib.util.ZMLog;

/**
 * 沉浸式触摸事件处理
 */
public class ZmImmersiveTouchEventHandler implements View.OnTouchListener {
    private static final String TAG = "ZmImmersiveTouchEventHandler";

    private enum TouchMode {
        /**
         * 默认触摸模式
         */
        NONE,
        /**
         * 触摸模式：单击
         */
        CLICK,
        /**
         * 触摸模式：移动
         */
        DRAG,
        /**
         * 触摸模式：放大缩小
         */
        ZOOM,
    }

    /**
     * 触摸事件监听
     */
    public interface OnTouchListener {
        /**
        * 单击
        */
        void onClick(float x, float y);

        /**
        * 缩放
        * @param scale 相对上一次的缩放比例
        * @param focusX 两指中点横坐标
        * @param focusY 两指中点纵坐标
        */
        void onZooming(double scale, float focusX, float focusY);

        /**
         * 开始 缩放
         */
        void onZoomBegan(float focusX, float focusY);

        /**
         * 结束 缩放
         */
        void onZoomFinished();

        /**
         * 移动
         * @param dxOfset 相对上一次的横向偏移
         * @param dyOffset 相对上一次的纵向偏移
         */
        void onDragging(float dxOfset, float dyOffset);

        /**
         * 开始 移动
         */
        void onDragBegan(float x, float y);

        /**
         * 结束 移动
         */
        void onDragFinished();
    }

    /**
     * 当前触摸模式
     */
    private TouchMode mTouchMode = TouchMode.NONE;
    private OnTouchListener mListener;
    /**
     * 按下的时间（毫秒）
     */
    private long mDownTime;
    /**
     * 按下的横坐标
     */
    private float mDownX;
    /**
     * 按下的纵坐标
     */
    private float mDownY;

    /**
     * 上一次拖动时的横坐标
     */
    private float mLastDragX;
    /**
     * 上一次拖动时的纵坐标
     */
    private float mLastDragY;

    /**
     * 上一次两指距离
     */
    private double mLast2PointerDistance;


    public void setTouchListener(OnTouchListener l) {
        mListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Without a listener the event is left unconsumed, so the view falls back to its own touch
        // handling.
        if (mListener == null) {
            return false;
        }

        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new press may arrive while the last gesture was never closed by UP or CANCEL.
                // Ending it first delivers its pending click or finish callback before the mode
                // and coordinates are overwritten.
                onActionUp(ev);
                onActionDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(ev);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(ev);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports no click, but a drag or zoom in progress is finished.
                if (mTouchMode == TouchMode.CLICK) {
                    mTouchMode = TouchMode.NONE;
                }
                onActionUp(ev);
                break;
            // When a finger lifts and fewer than two remain, the zoom ends.
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the finger being lifted, so 2 means one finger stays
                // down. That finger's later moves and its UP then do nothing, because the mode is
                // NONE. Lifting one of three fingers keeps the zoom going on pointers 0 and 1.
                if (ev.getPointerCount() <= 2) {
                    onActionUp(ev);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                onActionPointerDown(ev);
                break;
        }

        return true;
    }

    private void onActionDown(MotionEvent ev) {
        mTouchMode = TouchMode.CLICK;
        mDownTime = System.currentTimeMillis();
        mDownX = ev.getX();
        mDownY = ev.getY();

        // The move that crosses the drag threshold does not update these, so the first onDragging
        // delta is measured from the press point. Example: press at (100,100), cross the threshold
        // at (115,100), then move to (120,100), which reports dx 20; the deltas add up to the full
        // movement.
        mLastDragX = mDownX;
        mLastDragY = mDownY;
    }


    private void onActionPointerDown(MotionEvent ev) {
        if (mListener == null) {
            return;
        }

        if (mTouchMode == TouchMode.DRAG) {
            // 拖动中断
            mListener.onDragFinished();
        }

        mTouchMode = TouchMode.ZOOM;

        float x0 = ev.getX(0);
        float y0 = ev.getY(0);

        float x1 = ev.getX(1);
        float y1 = ev.getY(1);

        // This distance is the baseline for the first scale in onActionMove. onZoomBegan gets
        // pointer 0's position, while onZooming reports the midpoint of the two pointers.
        mLast2PointerDistance = Math.sqrt(Math.pow((x1 - x0), 2) + Math.pow((y1 - y0), 2));

        mListener.onZoomBegan(ev.getX(0), ev.getY(0));
    }


    private void onActionMove(MotionEvent ev) {
        if (mListener == null) {
            return;
        }

        if (mTouchMode == TouchMode.CLICK) {
            float newX = ev.getX();
            float newY = ev.getY();
            // MotionEvent coordinates are in pixels. Moving 8 right and 8 down from the press
            // stays a click, while 11 along either axis starts a drag, and onDragBegan reports the
            // press point rather than the current one.
            if (Math.abs(newX - mDownX) > 10 || Math.abs(newY - mDownY) > 10) {
                mTouchMode = TouchMode.DRAG;
                mListener.onDragBegan(mDownX, mDownY);
            }
        } else if (mTouchMode == TouchMode.DRAG) {
            float newX = ev.getX();
            float newY = ev.getY();
            mListener.onDragging(newX - mLastDragX, newY - mLastDragY);
            mLastDragX = newX;
            mLastDragY = newY;
        } else if (mTouchMode == TouchMode.ZOOM) {
            float x0 = ev.getX(0);
            float y0 = ev.getY(0);

            float x1 = ev.getX(1);
            float y1 = ev.getY(1);

            double newPointerDistance = Math.sqrt(Math.pow((x1 - x0), 2) + Math.pow((y1 - y0), 2));
            // The scale is relative to the previous move, not to the start of the zoom. A distance
            // going 100, 120, 132 reports 1.2 and then 1.1, and their product 1.32 is the total
            // change.
            double scale = newPointerDistance / mLast2PointerDistance;
            float focusX = (x0 + x1) / 2;
            float focusY = (y0 + y1) / 2;

            if (scale <= 0) {
                ZMLog.i(TAG, "scale <= 0, scale=" + scale + ", new2PointerDistance=" + newPointerDistance + ", mLast2PointerDistance=" + mLast2PointerDistance);
                scale = 1.0;
            }
            mListener.onZooming(scale, focusX, focusY);
            mLast2PointerDistance = newPointerDistance;
        }
    }

    private void onActionUp(MotionEvent ev) {
        if (mListener == null) {
            return;
        }

        // NONE means the gesture was already finished, for example by POINTER_UP ending a zoom, so
        // a later UP or the close-out on DOWN sends no second callback.
        if (mTouchMode == TouchMode.NONE) {
            return;
        }

        if (mTouchMode == TouchMode.CLICK) {
            mListener.onClick(mDownX, mDownY);
        } else if (mTouchMode == TouchMode.DRAG) {
            mLastDragX = 0;
            mLastDragY = 0;
            mListener.onDragFinished();
        } else if (mTouchMode == TouchMode.ZOOM) {
            mLast2PointerDistance = 0;
            mListener.onZoomFinished();
        }

        mTouchMode = TouchMode.NONE;
    }
}
