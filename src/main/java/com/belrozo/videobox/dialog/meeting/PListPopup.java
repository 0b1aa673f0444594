/*
 * Shows a non-focusable popup that lists the passcode rules taken from the current user profile,
 * and checks them again as the user types. The constructor builds the rule model, its adapter and
 * the popup window, but only when a user profile exists. Without a profile, popupWindow stays null
 * and show declines to open. show sets the window size and, in a ZMActivity, registers
 * layoutListener on the window's decor view so the popup closes when the keyboard goes away;
 * dismiss removes that listener again. updateRules passes each new passcode to the rules,
 * refreshes the list and, when spoken feedback is on, reads out the rules that are not yet met.
 */
package com.belrozo.videobox.dialog.meeting;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.PRules;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.view.adapter.PRulesAdapter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public final class PListPopup {
    private Context context;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private PRulesAdapter adapter;
    /**
     * Stays 0 when no user profile was found, and show then refuses to open the popup.
     */
    private int ruleCount = 0;
    private PRules rules;
    /**
     * Set by show only when the context is a ZMActivity; removeLayoutListener and the
     * accessibility announcement both go through it.
     */
    private View decorView;
    // Dismisses the popup once the soft keyboard has been hidden.
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            // decorView is assigned in show before the listener is registered, so it is set
            // whenever this runs.
            View view = decorView;
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            // The space below the visible frame is compared with a quarter of the view's height.
            // For example, with a 2000 px decor view and the keyboard up, the frame bottom is
            // 1200, so 800 >= 500 and the popup stays. With the keyboard down the frame bottom is
            // 1920, so 80 < 500 and the popup is dismissed.
            if (view.getBottom() - rect.bottom < view.getHeight() / 4) {
                dismiss();
            }
        }
    };

    /**
     * Inflates the list layout, then builds the rules, adapter, layout manager and popup window in
     * that order, all inside the profile check, so either all of them exist or none do.
     */
    public PListPopup(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.zm_schedule_p_popview, null);
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.rvPList);
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile != null) {
            this.rules = new PRules(currentUserProfile);
            this.ruleCount = this.rules.getmRuleListSize();
            this.adapter = new PRulesAdapter(this.context, this.rules);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            this.recyclerView.setAdapter(this.adapter);
            // false keeps the popup from taking focus.
            this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));
            // The keyboard can stay up under the popup and the window resizes for it.
            this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Builds the same views and state as the constructor and replaces every field it sets,
     * including the popup window.
     */
    private void initPopup() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.zm_schedule_p_popview, null);
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.rvPList);
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile != null) {
            this.rules = new PRules(currentUserProfile);
            this.ruleCount = this.rules.getmRuleListSize();
            this.adapter = new PRulesAdapter(this.context, this.rules);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            this.recyclerView.setAdapter(this.adapter);
            this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            this.popupWindow.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));
            this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Returns false without doing anything when there is no window, no rule to show, or the popup
     * is already open. Otherwise it returns true after anchoring the popup.
     */
    public final boolean show(View view) {
        if (this.popupWindow == null || this.ruleCount <= 0 || this.popupWindow.isShowing()) {
            return false;
        }
        if (this.popupWindow != null) {
            // Full width minus 12 dp, matching the 6 dp x offset that showAsDropDown is given below.
            int displayWidth = ZmUIUtils.getDisplayWidth(this.context) - ZmUIUtils.dip2px(this.context, 12.0f);
            if (displayWidth > 0) {
                this.popupWindow.setWidth(displayWidth);
            }
            // The height is capped at a quarter of the display only when there are more than three
            // rules, for example 600 px on a 2400 px screen; with three or fewer the window keeps
            // WRAP_CONTENT.
            int displayHeight = ZmUIUtils.getDisplayHeight(this.context) / 4;
            if (this.ruleCount > 3) {
                this.popupWindow.setHeight(displayHeight);
            }
            // Inside a ZMActivity, outside touches do not close the popup and the keyboard
            // listener closes it instead. In any other context, an outside touch closes it, which
            // works because a background drawable was set.
            if (this.context instanceof ZMActivity) {
                this.popupWindow.setOutsideTouchable(false);
                // The old registration is removed before adding a new one, so repeated shows never
                // leave the listener attached twice or attached to an earlier decor view.
                removeLayoutListener();
                this.decorView = ((ZMActivity) this.context).getWindow().getDecorView();
                this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            } else {
                this.popupWindow.setOutsideTouchable(true);
            }
        }
        // The popup drops below the anchor view, moved 6 dp right and 6 dp down.
        this.popupWindow.showAsDropDown(view, ZmUIUtils.dip2px(this.context, 6.0f), ZmUIUtils.dip2px(this.context, 6.0f));
        return true;
    }

    /**
     * Applies the same sizing and listener setup as show, but does not check the rule count and
     * does not display the window.
     */
    private void showPopup() {
        if (this.popupWindow == null) {
            return;
        }
        int displayWidth = ZmUIUtils.getDisplayWidth(this.context) - ZmUIUtils.dip2px(this.context, 12.0f);
        if (displayWidth > 0) {
            this.popupWindow.setWidth(displayWidth);
        }
        int displayHeight = ZmUIUtils.getDisplayHeight(this.context) / 4;
        if (this.ruleCount > 3) {
            this.popupWindow.setHeight(displayHeight);
        }
        if (this.context instanceof ZMActivity) {
            this.popupWindow.setOutsideTouchable(false);
            removeLayoutListener();
            this.decorView = ((ZMActivity) this.context).getWindow().getDecorView();
            this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
            return;
        }
        this.popupWindow.setOutsideTouchable(true);
    }

    /**
     * True when less than a quarter of the view's height lies below the visible display frame;
     * this is the same test the layout listener uses.
     */
    private static boolean isKeyboardHidden(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return view.getBottom() - rect.bottom < view.getHeight() / 4;
    }

    public final boolean isShowing() {
        return this.popupWindow != null && this.popupWindow.isShowing();
    }

    /**
     * Does nothing when no profile was available at construction. Otherwise the rules are
     * re-evaluated against the passcode before the adapter is handed them again.
     */
    public final void updateRules(String passcode) {
        if (this.rules != null && this.adapter != null) {
            this.rules.updateRulesItem(passcode);
            this.adapter.setRules(this.rules);
            // The announcement goes through decorView, the view show stored. If every rule is met,
            // the unmet list is empty and nothing is spoken.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(this.context) && this.ruleCount != 0 && this.rules != null) {
                StringBuffer unmetRules = this.rules.getUnmetRules();
                if (unmetRules.length() != 0) {
                    // The localized heading is put in front of the unmet rule text, so it is read
                    // first.
                    unmetRules.insert(0, this.context.getString(R.string.zm_accessibility_passcode_not_met_171920));
                    ZmAccessibilityUtils.announceForAccessibilityCompat(this.decorView, unmetRules);
                }
            }
        }
    }

    /**
     * Announces unmet rules the same way updateRules does, but without checking whether spoken
     * feedback is enabled.
     */
    private void announceUnmetRules() {
        if (this.ruleCount != 0 && this.rules != null) {
            StringBuffer unmetRules = this.rules.getUnmetRules();
            if (unmetRules.length() != 0) {
                unmetRules.insert(0, this.context.getString(R.string.zm_accessibility_passcode_not_met_171920));
                ZmAccessibilityUtils.announceForAccessibilityCompat(this.decorView, unmetRules);
            }
        }
    }

    /**
     * Uses the same keyboard test as isKeyboardHidden and the layout listener.
     */
    private static boolean isKeyboardClosed(View view) {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        return view.getBottom() - rect.bottom < view.getHeight() / 4;
    }

    /**
     * The listener is removed even when the window is not showing, so calling dismiss more than
     * once is harmless.
     */
    public final void dismiss() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        removeLayoutListener();
    }

    private void removeLayoutListener() {
        if (this.decorView != null) {
            this.decorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
    }
}
