/*
 * Builds a meeting reaction panel with two rows: emoji buttons that send one-off video reactions,
 * and feedback buttons (yes, no, slower, faster, raise hand) that act as one toggled selection.
 * Clicks go through onClick, which passes a reaction type, a skin tone value and a feedback flag
 * to the OnSelectListener given to setListener, logs some choices, and then redraws the highlight.
 * The shared field selectedId holds at most one feedback choice. updateCurrentStatus rebuilds it
 * from the current user, and refreshBtnVisibility copies it into the selected flags and the
 * raise/lower hand label.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.tracking.MeetingEventLogger;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.MeetingPolicyHelper;

import us.zoom.videomeetings.R;

public class ZmEmojiReactionSendingPanel extends LinearLayout implements View.OnClickListener {

    private View emojis;
    private View feedBacks;
    private OnSelectListener mListener;
    private TextView mBtnSlower;
    private TextView mBtnFaster;
    private ImageView mBtnHeart;
    private ImageView mBtnJoy;
    private ImageView mBtnOpenMouth;
    private ImageView mBtnTada;
    private ImageView mBtnClap;
    private ImageView mBtnThumbup;

    private TextView mBtnYes;
    private TextView mBtnNo;
    private TextView mBtnRaiseHand;
    /**
     * Holds the view id of the highlighted feedback text button (btnYes, btnNo, btnSlower,
     * btnFaster or btnRaiseHand), or -1 when none is selected; clicks arrive on the matching
     * background views, so this id is a marker and never the clicked view's own id.
     */
    private int selectedId = -1;

    /**
     * Clickable backgrounds of the feedback buttons; these, not the text views, receive the clicks
     * and carry the selected state and the accessibility descriptions.
     */
    private View yesBg;
    private View noBg;
    private View slowerBg;
    private View fasterBg;
    private View raiseHandBg;

    public ZmEmojiReactionSendingPanel(Context context) {
        super(context);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZmEmojiReactionSendingPanel(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Inflating into this layout must come first, since every findViewById below searches the
        // children it adds.
        inflate(context, R.layout.zm_emoji_reaction_sending_panel, this);

        emojis = findViewById(R.id.emojis);
        mBtnHeart = findViewById(R.id.btnHeart);
        mBtnJoy = findViewById(R.id.btnJoy);
        mBtnOpenMouth = findViewById(R.id.btnOpenMouth);
        mBtnTada = findViewById(R.id.btnTada);
        mBtnClap = findViewById(R.id.btnClap);
        mBtnThumbup = findViewById(R.id.btnThumbup);

        feedBacks = findViewById(R.id.feedbacks);
        mBtnYes = findViewById(R.id.btnYes);
        mBtnNo = findViewById(R.id.btnNo);
        mBtnSlower = findViewById(R.id.btnSlower);
        mBtnFaster = findViewById(R.id.btnFaster);
        mBtnRaiseHand = findViewById(R.id.btnRaiseHand);

        yesBg = findViewById(R.id.yesBg);
        noBg = findViewById(R.id.noBg);
        slowerBg = findViewById(R.id.slowerBg);
        fasterBg = findViewById(R.id.fasterBg);
        raiseHandBg = findViewById(R.id.raiseHandBg);

        mBtnHeart.setOnClickListener(this);
        mBtnJoy.setOnClickListener(this);
        mBtnOpenMouth.setOnClickListener(this);
        mBtnTada.setOnClickListener(this);
        mBtnClap.setOnClickListener(this);
        mBtnThumbup.setOnClickListener(this);

        // Feedback clicks are registered on the background views only; the TextViews mBtnYes to
        // mBtnRaiseHand get no listener here, and only mBtnRaiseHand has its label changed later.
        yesBg.setOnClickListener(this);
        noBg.setOnClickListener(this);
        slowerBg.setOnClickListener(this);
        fasterBg.setOnClickListener(this);
        raiseHandBg.setOnClickListener(this);

        // Each description fills the shared accessibility button format with that button's label.
        if (getResources() != null) {

            yesBg.setContentDescription(getResources().getString(
                    R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_yes_12050)));
            noBg.setContentDescription(getResources().getString(
                    R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_mm_lbl_no_12050)));
            slowerBg.setContentDescription(getResources().getString(
                    R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_slow_234726)));
            fasterBg.setContentDescription(getResources().getString(
                    R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_reaction_label_fast_234726)));
            raiseHandBg.setContentDescription(getResources().getString(
                    R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
        }

        // Clap and thumbs-up images depend on the call policy, and the same policy value is read
        // again when those buttons are clicked; the other four emoji images are not set here.
        int myCallPolicy = MeetingPolicyHelper.getCallPolicy();
        // 1: clap, 2: thumbs up
        Drawable clapDrawable = ZmEmojiReactionMgr.getInstance()
                .getEmojiDrawableCtrl().getNormalVideoReactionDrawable(1,
                        myCallPolicy);
        Drawable thumbUpDrawable = ZmEmojiReactionMgr.getInstance()
                .getEmojiDrawableCtrl().getNormalVideoReactionDrawable(2,
                        myCallPolicy);

        mBtnClap.setImageDrawable(clapDrawable);
        mBtnThumbup.setImageDrawable(thumbUpDrawable);
        // Each row is shown only when its reaction kind is enabled, and raise hand is hidden in
        // view-only meetings; a GONE view cannot be tapped even though its listener stays set.
        emojis.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl()
                .isNormalVideoEmojiReactionEnable() ? View.VISIBLE : View.GONE);
        feedBacks.setVisibility(ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnable()
                ? View.VISIBLE : View.GONE);
        raiseHandBg.setVisibility(ConfMgr.getInstance().isViewOnlyMeeting() ? View.GONE : View.VISIBLE);
        // Called last because it reads and writes views assigned above.
        updateCurrentStatus();
    }

    /**
     * Rebuilds selectedId from the user's feedback value; an unmatched value clears the selection,
     * and a null user leaves the previous selection in place.
     */
    public void updateCurrentStatus() {
        CmmUser myUser = ConfMgr.getInstance().getMyself();
        if (myUser != null) {
            // maps the user's feedback value to the matching button
            switch (myUser.getFeedback()) {
                case 1:
                    selectedId = R.id.btnRaiseHand;
                    break;
                case 2:
                    selectedId = R.id.btnYes;
                    break;
                case 3:
                    selectedId = R.id.btnNo;
                    break;
                case 4:
                    selectedId = R.id.btnFaster;
                    break;
                case 5:
                    selectedId = R.id.btnSlower;
                    break;
                default:
                    selectedId = -1;
                    break;
            }
            // A raised hand wins over the feedback value: a user with feedback 2 and a raised hand
            // ends with selectedId = btnRaiseHand, so yes is not highlighted.
            if (myUser.getRaiseHandState()) {
                selectedId = R.id.btnRaiseHand;
            }
        }
        refreshBtnVisibility();
    }


    /**
     * Replaces any previous listener; passing null makes onClick ignore all clicks.
     */
    public void setListener(OnSelectListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener nothing is sent, selectedId stays as it is and no redraw happens.
        if (mListener == null) {
            return;
        }
        // Stays -1 for clicks that are not logged, such as clearing a feedback choice or toggling
        // the hand.
        int logId = -1;
        int id = view.getId();
        // Emoji clicks send a reaction type with isNvf false and leave selectedId untouched; heart
        // to tada send types 3 to 6 with skinTone 1, while clap and thumbs up send types 1 and 2
        // with the call policy in the skinTone argument.
        if (id == R.id.btnHeart) {
            logId = 97;
            mListener.onSelectVideoEmojiReaction(3, 1,
                    false);
        } else if (id == R.id.btnJoy) {
            logId = 98;
            mListener.onSelectVideoEmojiReaction(4, 1,
                    false);
        } else if (id == R.id.btnOpenMouth) {
            logId = 99;
            mListener.onSelectVideoEmojiReaction(5,
                    1, false);
        } else if (id == R.id.btnTada) {
            logId = 100;
            mListener.onSelectVideoEmojiReaction(6,
                    1, false);
        } else if (id == R.id.btnClap) {
            mListener.onSelectVideoEmojiReaction(1,
                    MeetingPolicyHelper.getCallPolicy(), false);
        } else if (id == R.id.btnThumbup) {
            logId = 90;
            mListener.onSelectVideoEmojiReaction(2,
                    MeetingPolicyHelper.getCallPolicy(), false);
        } else if (id == R.id.yesBg) {
            // Feedback buttons toggle: choosing a new one sends its type with isNvf true and
            // replaces any earlier choice, while tapping the selected one again sends type 0 and
            // clears the selection. Example: with yes selected, tapping no sends 3 and moves the
            // highlight to no.
            if (selectedId != R.id.btnYes) {
                mListener.onSelectVideoEmojiReaction(2,
                        1, true);
                selectedId = R.id.btnYes;
                logId = 84;
            } else {
                mListener.onSelectVideoEmojiReaction(0,
                        1, true);
                selectedId = -1;
            }
        } else if (id == R.id.noBg) {
            if (selectedId != R.id.btnNo) {
                mListener.onSelectVideoEmojiReaction(3,
                        1, true);
                selectedId = R.id.btnNo;
                logId = 85;
            } else {
                mListener.onSelectVideoEmojiReaction(0,
                        1, true);
                selectedId = -1;
            }
        } else if (id == R.id.slowerBg) {
            if (selectedId != R.id.btnSlower) {
                mListener.onSelectVideoEmojiReaction(5,
                        1, true);
                selectedId = R.id.btnSlower;
                logId = 86;
            } else {
                mListener.onSelectVideoEmojiReaction(0,
                        1, true);
                selectedId = -1;
            }
        } else if (id == R.id.fasterBg) {
            if (selectedId != R.id.btnFaster) {
                mListener.onSelectVideoEmojiReaction(4,
                        1, true);
                selectedId = R.id.btnFaster;
                logId = 87;
            } else {
                mListener.onSelectVideoEmojiReaction(0,
                        1, true);
                selectedId = -1;
            }
        } else if (id == R.id.raiseHandBg) {
            // Unlike feedback, the hand changes selectedId only when the listener returns true, so
            // a refused request keeps the current highlight.
            if (selectedId == R.id.btnRaiseHand) {
                if (mListener.onRaiseHand(false)) {
                    selectedId = -1;
                }
            } else {
                if (mListener.onRaiseHand(true)) {
                    selectedId = R.id.btnRaiseHand;
                }
            }
        }
        if (logId != -1) {
            MeetingEventLogger.logViewModeAction(logId);
        }
        // Runs after every click that reaches this point, so the highlight matches selectedId.
        refreshBtnVisibility();
    }

    /**
     * Despite its name, it changes no visibility: it marks only the background that matches
     * selectedId as selected (none when it is -1), then switches the hand label between raise and
     * lower.
     */
    public void refreshBtnVisibility() {
        if (yesBg != null) {
            yesBg.setSelected(selectedId == R.id.btnYes);
        }
        if (noBg != null) {
            noBg.setSelected(selectedId == R.id.btnNo);
        }
        if (slowerBg != null) {
            slowerBg.setSelected(selectedId == R.id.btnSlower);
        }
        if (fasterBg != null) {
            fasterBg.setSelected(selectedId == R.id.btnFaster);
        }
        if (raiseHandBg != null) {
            raiseHandBg.setSelected(selectedId == R.id.btnRaiseHand);
        }

        if (mBtnRaiseHand == null || getResources() == null) {
            return;
        }
        // The label and its spoken description name the next action, so a raised hand shows lower
        // hand.
        if (selectedId == R.id.btnRaiseHand) {
            mBtnRaiseHand.setText(R.string.zm_btn_lower_hand);
            raiseHandBg.setContentDescription(getResources().getString(
                    R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_lower_hand)));

        } else {
            mBtnRaiseHand.setText(R.string.zm_btn_raise_hand);
            raiseHandBg.setContentDescription(getResources().getString(
                    R.string.zm_accessibility_button_99142,
                    getResources().getString(R.string.zm_btn_raise_hand)));
        }
    }

    /**
     * Receives the panel's choices; the result of onRaiseHand decides whether the panel moves its
     * highlight, and this panel never calls the String overload.
     */
    public interface OnSelectListener {
        void onSelectVideoEmojiReaction(int emojiType, int skinTone, boolean isNvf);

        boolean onRaiseHand(boolean isRaise);

        void onSelectVideoEmojiReaction(String emojiName);
    }
}
