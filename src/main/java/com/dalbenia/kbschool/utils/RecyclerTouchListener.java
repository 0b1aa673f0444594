/*
 * Routes every touch event the RecyclerView offers its item-touch listeners through one
 * GestureDetector, so a finished single tap on a row calls onClick and a long press calls
 * onLongClick, each with that row and its adapter position. No event is ever consumed, so the list
 * still scrolls and its rows still get their own touches.
 */
package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into RecyclerViewClickListener calls with
 * the row view and its adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final RecyclerViewClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent report the lifting event
                // of a single tap as handled, and that report is what triggers onClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A press in a gap between rows or in the padding finds no child, and then nothing
                // is called.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    // A row that is being removed can report RecyclerView.NO_POSITION (-1), and
                    // the listener gets that value as it is.
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The row is looked up under the pointer of this very event, so for the lifting event it
        // is the row where the finger left the screen.
        boolean tapped = gestureDetector.onTouchEvent(e);
        if (tapped && child != null && clickListener != null) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false means the listener never intercepts, so the onTouchEvent below is never
        // called and the RecyclerView keeps handling scrolling.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
