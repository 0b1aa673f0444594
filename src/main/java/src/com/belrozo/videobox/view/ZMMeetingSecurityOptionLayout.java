/*
 * Custom LinearLayout that shows a meeting's security choices (waiting room, passcode, join
 * limited to authenticated users with a chosen user type, and E2E) and keeps their check boxes in
 * step with the user profile, policies and an optional existing meeting. A host registers a
 * MeetingSecurityListener, calls setupMeeting (or applyMeetingOptions when only PMI use changes),
 * and later reads the result through writeToMeetingBuilder, isMeetingChanged, validatePasscode and
 * confirmSecurityOptions. Row clicks flip check boxes and notify the listener. The user type and
 * E2E choices open other screens whose answers return through onActivityResult. saveState and
 * restoreState carry choices across recreation, and a floating tip, positioned by a posted
 * Runnable, appears when the waiting room is switched on by force.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.E2EOptionActivity;
import com.belrozo.videobox.ScheduleActivity;
import com.belrozo.videobox.dialog.meeting.PListPopup;
import com.belrozo.videobox.fragment.ScheduleChooseUserTypeFragment;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.meeting.MeetingSecurityUtils;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * A single onClick serves every option row, the tip and its close button, and tells them apart by
 * the clicked view's id.
 */
public class ZMMeetingSecurityOptionLayout extends LinearLayout implements
        View.OnClickListener {
    private View waitingRoomOption;
    private CheckedTextView waitingRoomCheck;

    private View passcodeOption;
    private CheckedTextView passcodeCheck;
    /**
     * Row holding the passcode field. Its visibility decides whether writeToMeetingBuilder sends
     * the typed passcode or an empty string, and whether validatePasscode checks the text at all.
     */
    LinearLayout passcodeInputLayout;
    EditText passcodeEdit;
    /**
     * Only afterTextChanged does any work. On each edit it passes the whole current text to the
     * rules popup, so the rules shown always match the field.
     */
    protected TextWatcher passcodeTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The popup is created lazily and may be hidden, so edits made before it exists, or
            // while it is closed, are ignored.
            if (passcodeDialog != null && passcodeDialog.isShowing()) {
                passcodeDialog.updateRules(s.toString());
            }
        }
    };

    private View authOption;
    private CheckedTextView authOnlyCheck;
    /**
     * Chooses between the PMI and scheduled-meeting passcode settings in the waiting room logic.
     * It also makes fillPasscode skip the random passcode and use only the meeting's own passcode.
     */
    private boolean isUsePmi;
    /**
     * 1 means anyone can join and 2 means authenticated users only. updateJoinUserTypeView
     * rewrites it from the auth-only check box. writeToMeetingBuilder and onClick read it.
     */
    private int joinUserType;
    /**
     * Auth item currently chosen for auth-only meetings. It is set by setupMeeting, restoreState
     * and request code 2001 results, and is copied field by field into the AuthProto by
     * writeToMeetingBuilder.
     */
    @Nullable
    private LoginMeetingAuthItem authItem = null;
    /**
     * Stays null until setupMeeting runs with a profile. While this field or authItem is null,
     * isMeetingChanged skips the auth id and domain comparison.
     */
    @Nullable
    private LoginMeetingAuthItem initialAuthItem = null;
    /**
     * Set only when the meeting's own auth item had to be appended to authList. It is then passed
     * to the user type chooser together with authList.
     */
    private String selectedAuthId;
    private boolean isEditMeeting;
    /**
     * Auth items offered for the auth-only option. They are built from the profile, may be
     * extended with the meeting's own item, and are saved in the bundle as a parcelable list.
     */
    private ArrayList<LoginMeetingAuthItem> authList;

    private View joinUserTypeOption;
    private TextView joinUserTypeText;

    private View e2eOption;
    private TextView e2eText;
    /**
     * E2E choice. It is set by setupMeeting and by request code 2009 results, and is sent to the
     * builder through setIsE2EeEnabled.
     */
    private boolean isE2EMeeting = false;

    /**
     * Tip view inflated with this layout as parent but not attached to it. It becomes visible by
     * being added to the listener's FrameLayout.
     */
    @Nullable
    private View forceEnableTip;
    @Nullable
    private TextView forceEnableTipTitle;
    /**
     * Bound to the looper of the thread that builds the view. It defers tip positioning, and
     * releaseHandler clears it.
     */
    private final Handler handler = new Handler();
    /**
     * View the tip is placed below. Its Y position plus a dp offset gives the tip's Y.
     */
    @Nullable
    private View pendingAnchorView;

    /**
     * Many paths need this listener. Without it, applyMeetingOptions leaves the passcode state
     * alone, the tip never shows, and the chooser and E2E screens cannot open. It should therefore
     * be set before setupMeeting.
     */
    @Nullable
    MeetingSecurityListener securityListener;

    /**
     * Delegates to the two-argument constructor with no attributes.
     */
    public ZMMeetingSecurityOptionLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflates the option layout into this view, wires the waiting room and passcode rows,
     * installs the passcode key filter and touch handlers, picks the passcode description, and
     * sets the auth row's visibility.
     */
    public ZMMeetingSecurityOptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.zm_meeting_security_options, this);

        waitingRoomCheck = findViewById(R.id.chkEnableWaitingRoom);
        waitingRoomOption = findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomOption.setOnClickListener(this);

        passcodeOption = findViewById(R.id.optionMeetingPasscode);
        passcodeOption.setOnClickListener(this);
        passcodeInputLayout = findViewById(R.id.linearPasscodeInput);
        TextView textPasscode = findViewById(R.id.ZmPasscodeDes);
        passcodeCheck = findViewById(R.id.chkMeetingPasscode);
        passcodeEdit = findViewById(R.id.editPasscode);
        // The field's text watcher, key listener and touch handlers are attached only when the
        // layout contains the field.
        if (passcodeEdit != null) {
            passcodeEdit.setKeyListener(new PasscodeKeyListener());
            passcodeEdit.addTextChangedListener(passcodeTextWatcher);
            setPasscodeListeners();
        }

        authOption = findViewById(R.id.optionOnlyAllowAuthUser);
        authOnlyCheck = findViewById(R.id.chkOnlyAllowAuthUser);

        joinUserTypeOption = findViewById(R.id.optionChooseUserType);
        joinUserTypeText = findViewById(R.id.txtJoinUserType);

        e2eOption = findViewById(R.id.optionE2EEncryption);
        e2eText = findViewById(R.id.txtE2EEncryption);
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        // With no profile this flag is false, so the second description string is used.
        boolean enforceMandatoryEncryptPassword = userProfile != null && userProfile.isDisablePwdEmbedInJoinUrl();
        if (enforceMandatoryEncryptPassword) {
            textPasscode.setText(R.string.zm_txt_passcode_entered_216417);
        } else {
            textPasscode.setText(R.string.zm_txt_passcode_embedded_216417);
        }

        // Also attaches the click listeners for the auth and user type rows, which the code above
        // leaves out.
        updateAuthOptionVisibility();
    }

    /**
     * Repeats the constructor's inflation and wiring steps in the same order.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.zm_meeting_security_options, this);

        waitingRoomCheck = findViewById(R.id.chkEnableWaitingRoom);
        waitingRoomOption = findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomOption.setOnClickListener(this);

        passcodeOption = findViewById(R.id.optionMeetingPasscode);
        passcodeOption.setOnClickListener(this);
        passcodeInputLayout = findViewById(R.id.linearPasscodeInput);
        TextView textPasscode = findViewById(R.id.ZmPasscodeDes);
        passcodeCheck = findViewById(R.id.chkMeetingPasscode);
        passcodeEdit = findViewById(R.id.editPasscode);
        if (passcodeEdit != null) {
            passcodeEdit.setKeyListener(new PasscodeKeyListener());
            passcodeEdit.addTextChangedListener(passcodeTextWatcher);
            setPasscodeListeners();
        }

        authOption = findViewById(R.id.optionOnlyAllowAuthUser);
        authOnlyCheck = findViewById(R.id.chkOnlyAllowAuthUser);

        joinUserTypeOption = findViewById(R.id.optionChooseUserType);
        joinUserTypeText = findViewById(R.id.txtJoinUserType);

        e2eOption = findViewById(R.id.optionE2EEncryption);
        e2eText = findViewById(R.id.txtE2EEncryption);
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        boolean enforceMandatoryEncryptPassword = userProfile != null && userProfile.isDisablePwdEmbedInJoinUrl();
        if (enforceMandatoryEncryptPassword) {
            textPasscode.setText(R.string.zm_txt_passcode_entered_216417);
        } else {
            textPasscode.setText(R.string.zm_txt_passcode_embedded_216417);
        }

        updateAuthOptionVisibility();
    }

    /**
     * Shows the auth-only row when the profile makes auth-only the default or does not lock it.
     * The row is hidden only when it is locked and not on by default. Because click listeners for
     * the auth and user type rows are attached only here, a missing profile leaves those rows
     * unclickable.
     */
    private void updateAuthOptionVisibility() {
        final PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null || joinUserTypeOption == null || authOption == null) {
            return;
        }
        authOption.setVisibility(
                MeetingSecurityUtils.isAuthOnlyByDefault(userProfile)
                || !userProfile.isLockOnlyAuthUsersCanJoin()
                ? View.VISIBLE
                : View.GONE
        );
        authOption.setOnClickListener(this);
        joinUserTypeOption.setOnClickListener(this);
    }

    /**
     * Sets the auth-only box from joinUserType, then lets updateJoinUserTypeView derive
     * joinUserType back from the box, so the two agree afterwards. For example, a restored value
     * of 0 leaves the box unchecked and becomes 1.
     */
    public void applyAuthOnlyState() {
        if (joinUserTypeText == null || authOnlyCheck == null || authOption == null) {
            return;
        }

        // Only type 2 checks the box. Every other value unchecks it, and a locked profile also
        // hides the row.
        if (joinUserType == 2) {
            authOnlyCheck.setChecked(true);
        } else {
            PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
            if (profile != null && profile.isLockOnlyAuthUsersCanJoin()) {
                // hide this section if lock auth only option.
                // we can not change the auth only option.
                authOption.setVisibility(View.GONE);
                authOnlyCheck.setChecked(false);
            } else {
                authOnlyCheck.setChecked(false);
            }
        }

        updateJoinUserTypeView();
    }

    /**
     * True only for type 2. The waiting room logic separately treats only type 1 as
     * anyone-can-join.
     */
    public boolean isAuthOnlyJoinType() {
        return joinUserType == 2;
    }

    /**
     * Inflates the tip once. Later calls return early while the view exists. Both the tip and its
     * close button are routed to onClick.
     */
    private void initForceEnableTip() {
        if (forceEnableTip != null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        forceEnableTip = inflater.inflate(R.layout.zm_security_force_enable_tip, this, false);
        forceEnableTipTitle = forceEnableTip.findViewById(R.id.zmSecurityTitle);
        View toTip = forceEnableTip.findViewById(R.id.zmCloseBtn);
        forceEnableTip.setOnClickListener(this);
        if (toTip != null) {
            toTip.setOnClickListener(this);
        }
    }


    private void setPasscodeListeners() {
        if (passcodeEdit == null) {
            return;
        }
        // When accessibility is off, touches on the passcode field open the rules popup as well as
        // moving the cursor. The dialog is requested on both ACTION_DOWN and ACTION_UP, so one tap
        // calls showPasscodeDialog twice.
        passcodeEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!ZmAccessibilityUtils.isAccessibilityEnabled(getContext())) {
                    if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_DOWN) {
                        showPasscodeDialog();
                    }
                }
                // Returning false lets the EditText handle every touch event as well, so it still
                // gains focus and moves the cursor on touch.
                return false;
            }
        });

        // With accessibility on, the touch listener does nothing, and a click opens the popup
        // through the accessibility variant instead.
        passcodeEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZmAccessibilityUtils.isAccessibilityEnabled(getContext())) {
                    showPasscodeDialogForAccessibility();
                }
            }
        });
    }

    /**
     * Lets the listener prepare first, creates the popup on first use, anchors it to the input
     * row, and refreshes its rules with the current passcode only when show returns true. With
     * spoken feedback on, the cursor then moves to the end of the text.
     */
    private void showPasscodeDialogForAccessibility() {
        if (securityListener == null || passcodeEdit == null) {
            return;
        }
        securityListener.prepareForPasscode();

        if (passcodeDialog == null) {
            passcodeDialog = new PListPopup(getContext());
        }
        if (this.passcodeInputLayout != null
            && passcodeDialog.show(passcodeInputLayout)) {
            passcodeDialog.updateRules(getPasscode());
        }
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            passcodeEdit.setSelection(passcodeEdit.getText().toString().length());
        }
    }

    /**
     * Same steps as the accessibility variant, without the listener call or the cursor move, so it
     * works even when no listener is set.
     */
    private void showPasscodeDialog() {
        if (passcodeDialog == null) {
            passcodeDialog = new PListPopup(getContext());
        }
        if (this.passcodeInputLayout != null
            && passcodeDialog.show(passcodeInputLayout)) {
            passcodeDialog.updateRules(getPasscode());
        }
    }

    /**
     * Created lazily by the two show methods. It is dismissed when the passcode box is unchecked,
     * and the text watcher updates it only while it is showing.
     */
    @Nullable
    PListPopup passcodeDialog;

    public void setMeetingOptionSecurityListener(@Nullable MeetingSecurityListener securityListener) {
        this.securityListener = securityListener;
    }

    /**
     * Writes fixed keys that restoreState reads back. The bundle holds neither the passcode text
     * nor the E2E flag nor the initial auth item.
     */
    public void saveState(@NonNull Bundle outState) {
        if (this.waitingRoomCheck != null) {
            outState.putBoolean("enableWaitingRoom", this.waitingRoomCheck.isChecked());
        }
        if (this.passcodeOption != null) {
            // Stores whether the row was visible, not whether it was enabled.
            outState.putBoolean("showPasscodeOption", this.passcodeOption.getVisibility() == View.VISIBLE);
        }
        if (this.passcodeCheck != null) {
            outState.putBoolean("enablePasscode", this.passcodeCheck.isChecked());
        }

        outState.putBoolean("mIsEditMeeting", this.isEditMeeting);
        outState.putBoolean("mIsUsePmi", this.isUsePmi);
        outState.putInt("mJoinUserType", this.joinUserType);
        outState.putParcelableArrayList("mAuthsList", this.authList);
        outState.putParcelable("mAuthItem", this.authItem);
    }

    /**
     * Keys missing from the bundle read as false or 0. A bundle not written by saveState therefore
     * unchecks both boxes, hides the passcode row and sets joinUserType to 0.
     */
    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (this.waitingRoomCheck != null) {
            this.waitingRoomCheck.setChecked(savedInstanceState.getBoolean("enableWaitingRoom"));
        }
        if (this.passcodeOption != null) {
            boolean showPasscodeOption = savedInstanceState.getBoolean( "showPasscodeOption");
            this.passcodeOption.setVisibility(showPasscodeOption ? View.VISIBLE : View.GONE);
            // The passcode box and input are restored only when the row was visible. Showing the
            // input calls fillPasscode, which may put the meeting's passcode into the field.
            if (this.passcodeCheck != null && showPasscodeOption) {
                this.passcodeCheck.setChecked(savedInstanceState.getBoolean("enablePasscode"));
                if (this.securityListener != null) {
                    showPasscodeInput(
                            this.passcodeCheck.isChecked(),
                            this.securityListener.getMeetingItem());
                }
            }
        }

        this.isUsePmi = savedInstanceState.getBoolean("mIsUsePmi");
        this.isEditMeeting = savedInstanceState.getBoolean("mIsEditMeeting");
        this.joinUserType = savedInstanceState.getInt("mJoinUserType");
        this.authList = savedInstanceState.getParcelableArrayList("mAuthsList");
        this.authItem = savedInstanceState.getParcelable("mAuthItem");
    }

    /**
     * Main entry point. It records edit and PMI mode, sets the passcode state, derives the join
     * type and auth item, decides the waiting room state, sets up the E2E row, and finally hides
     * the whole layout when every option row is gone.
     */
    public void setupMeeting(@Nullable ScheduledMeetingItem meetingItem, boolean isEditMeeting, boolean usePmi) {
        this.isEditMeeting = isEditMeeting;
        this.isUsePmi = usePmi;

        // Sets the passcode row's visibility before the final check below reads it.
        applyMeetingOptions(usePmi, meetingItem);

        final PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        // Labelled block, so that a missing MeetingHelper can skip the rest of the auth setup with
        // break. That skip includes the snapshot and applyAuthOnlyState, while the waiting room
        // and E2E setup below still run.
        initAuthOption:
        if (userProfile != null) {
            // For a new meeting the default comes from the profile. With an empty auth list the
            // type falls back to 1, even when auth-only is the default.
            if (meetingItem == null) {
                joinUserType = MeetingSecurityUtils.isAuthOnlyByDefault(userProfile)
                          ? 2 : 1;
                authList = MeetingSecurityUtils.getAuthItems(userProfile);

                if (isAuthOnlyJoinType() && authList.size() != 0) {
                    authItem = MeetingSecurityUtils.findAuthItem(authList, "");
                } else {
                    joinUserType = 1;
                }
            } else {
                MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
                if (meetingHelper == null) {
                    break initAuthOption;
                }
                // For an existing meeting, the join type comes from the meeting. The auth item
                // comes from the stored meeting proto, looked up by meeting number, and only when
                // the type is 2.
                joinUserType = MeetingSecurityUtils.isAuthOnlyMeeting(userProfile, meetingItem) ? 2 : 1;
                authList = MeetingSecurityUtils.getAuthItems(userProfile);
                MeetingInfoProtos.MeetingInfoProto meetingInfo = meetingHelper.getMeetingItemByNumber(meetingItem.getMeetingNo());
                if (meetingInfo != null && isAuthOnlyJoinType()) {
                    MeetingInfoProtos.AuthProto protoAuthItem = meetingInfo.getAuthProto();
                    if (protoAuthItem != null) {
                        authItem = new LoginMeetingAuthItem(protoAuthItem);
                        // When the profile locks auth-only, the item built from the meeting is
                        // replaced by whatever findAuthItem returns for the same id in the
                        // profile's list.
                        if (userProfile.isLockOnlyAuthUsersCanJoin()) {
                            authItem = MeetingSecurityUtils.findAuthItem(authList, authItem.getAuthId());
                        } else {
                            // auth only option is not locked, merge the meeting's auth item into the list
                            boolean isAuthItemAdded = false;
                            // The loop variable shadows the field: this.authItem is the meeting's
                            // item and authItem is the list entry. A case-insensitive id match
                            // copies the meeting's domains onto the list entry. A type-0 entry
                            // with the same name replaces the field with that list entry. For
                            // example, with entries A (id "x") and B, a meeting item with id "X"
                            // matches A.
                            for (LoginMeetingAuthItem authItem : authList) {
                                if (authItem.getAuthId().equalsIgnoreCase(this.authItem.getAuthId())) {
                                    if (userProfile.isLockOnlyAuthUsersCanJoin()) {
                                        this.authItem.setAuthDomain(authItem.getAuthDomain());
                                    } else {
                                        // use the auth domains from the meeting params
                                        authItem.setAuthDomain(this.authItem.getAuthDomain());
                                    }
                                    isAuthItemAdded = true;
                                } else if (authItem.getAuthType() == 0
                                           && ZmStringUtils.isSameString(authItem.getAuthName(), this.authItem.getAuthName())) {
                                    this.authItem = authItem;
                                    isAuthItemAdded = true;
                                }
                            }
                            // When no entry matched, the meeting's item is appended so the chooser
                            // can still offer it, and its id becomes selectedAuthId.
                            if (!isAuthItemAdded) {
                                authList.add(this.authItem);
                                this.selectedAuthId = this.authItem.getAuthId();
                            }
                        }
                    }
                }
            }

            // Fallback when no item is set yet: the first entry flagged isUiSelect, otherwise the
            // first entry. An item left by an earlier call or by restoreState also counts as set,
            // and a null or empty list leaves the item null.
            if (this.authItem == null && authList != null && authList.size() > 0) {
                LoginMeetingAuthItem authItem = null;
                for (LoginMeetingAuthItem item : authList) {
                    if (item.isUiSelect()) {
                        authItem = item;
                        break;
                    }
                }
                if (authItem == null) {
                    authItem = authList.get(0);
                }

                this.authItem = authItem;
            }
            // Keeps a copy of the starting item so that isMeetingChanged can detect a later change
            // of auth id or domain.
            this.initialAuthItem = copyAuthItem(authItem);
            applyAuthOnlyState();
        }

        // initWaitingRoom
        if (MeetingSecurityUtils.isNewSecurityLogicEnabled()) {
            ZMLog.i("ZMMeetingSecurityOption", "initWaitingRoomNewLogic");
            if (this.waitingRoomCheck != null
                && this.waitingRoomOption != null
                && this.passcodeOption != null
                && this.passcodeCheck != null) {

                // clear views first
                if (forceEnableTip != null
                    && securityListener != null
                ) {
                    FrameLayout parentView = securityListener.getSecurityFrameLayout();
                    if (parentView != null) {
                        parentView.removeView(forceEnableTip);
                    }
                }

                // The row is force-hidden only when the first flag is true and the second is
                // false. Both names are kept as they appear in MeetingSecurityUtils.
                boolean enableWaitingRoom = MeetingSecurityUtils.isWaitingRoomLocked();
                boolean disableWaitingRoom = MeetingSecurityUtils.isWaitingRoomEnabled();

                // For non-PMI meetings, requirePassword follows the schedule setting. For PMI
                // meetings it follows the PMI settings. With no profile it stays false.
                boolean requirePassword = false;
                PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
                if (profile != null) {
                    if (!this.isUsePmi && profile.isEnableRequirePassword()) {
                        requirePassword = true;
                    } else if (this.isUsePmi) {
                        if (profile.isEnablePMIRequirePassword()
                            || (profile.isEnableForcePMIJBHWithPassword()
                                && !MeetingSecurityUtils.isNewSecurityLogicEnabled())) {
                            requirePassword = true;
                        }
                    }
                }

                // Lock flag read from the PMI or the scheduled-meeting setting, matching isUsePmi.
                boolean lockPasscode = false;
                PTUserProfile passcodeProfile = PTApp.getInstance().getCurrentUserProfile();
                if (passcodeProfile != null) {
                    if (this.isUsePmi) {
                        lockPasscode = passcodeProfile.isLockPMIRequirePassword();
                    } else {
                        lockPasscode = passcodeProfile.isLockScheduleRequirePassword();
                    }
                }
                boolean isAnyoneCanJoin = (this.joinUserType == 1);
                boolean hasPasscode;
                // Before the negation below, this is true when a new meeting requires a passcode,
                // or when an existing meeting has a non-empty one.
                if (meetingItem == null) {
                    hasPasscode = requirePassword;
                } else {
                    hasPasscode = meetingItem.hasPassword()
                                  && !ZmStringUtils.isEmptyOrNull(meetingItem.getPassword());
                }
                // From here on, hasPasscode is true when no passcode applies. A locked setting
                // that does not require a passcode also sets it true. For example, a new meeting
                // with requirePassword false and lockPasscode true gives false, then true after
                // negation, and it stays true.
                hasPasscode = !hasPasscode;
                if (lockPasscode && !requirePassword) {
                    hasPasscode = true;
                }

                // A new meeting uses the inverse of isWaitingRoomEnabled. An existing meeting uses
                // its own waiting room flag.
                boolean isWaitingRoomOff;
                if (meetingItem == null) {
                    isWaitingRoomOff = !disableWaitingRoom;
                } else {
                    isWaitingRoomOff = !meetingItem.isEnableWaitingRoom();
                }

                // There are three outcomes: hidden when locked and not enabled; forced on, with
                // the tip, when anyone can join, no passcode applies and the waiting room is off;
                // otherwise the normal update. For example, type 1, no passcode and waiting room
                // off gives a checked box.
                if ((enableWaitingRoom && !disableWaitingRoom)) {
                    // force close
                    waitingRoomOption.setVisibility(View.GONE);
                } else if (isAnyoneCanJoin && hasPasscode && isWaitingRoomOff) {
                    // force open
                    waitingRoomOption.setVisibility(View.VISIBLE);
                    waitingRoomCheck.setChecked(true);

                    int alertTipResourceId = R.string.zm_tip_msg_force_enable_waitingroom_201331;

                    ZMLog.i("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed");
                    // The tip is shown unless boolean policy 287 reads true. onClick and
                    // releaseHandler set that policy true when the tip is closed, and a failed
                    // query also shows the tip.
                    ZMPolicyDataHelper.BooleanQueryResult queryResult =
                            ZMPolicyDataHelper.getInstance().queryBooleanPolicy(287);
                    boolean needShowOpenWaitingRoomAlert;
                    if (!queryResult.isSuccess()) {
                        ZMLog.e("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed failed");
                        needShowOpenWaitingRoomAlert = false;
                    } else {
                        ZMLog.i("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed boolResult==" + queryResult.getResult());
                        needShowOpenWaitingRoomAlert = queryResult.getResult();
                    }
                    if (!needShowOpenWaitingRoomAlert) {
                        showForceEnableTip(waitingRoomOption);
                    }
                } else {
                    updateWaitingRoomOption(meetingItem, enableWaitingRoom);
                }
            }
        } else {
            // Old logic: hide the row when locked and not enabled, otherwise apply the normal
            // check state.
            ZMLog.i("ZMMeetingSecurityOption", "initWaitingRoomOldLogic");
            if (waitingRoomOption != null) {
                boolean enableWaitingRoom = MeetingSecurityUtils.isWaitingRoomLocked();
                boolean disableWaitingRoom = MeetingSecurityUtils.isWaitingRoomEnabled();
                if (!disableWaitingRoom && enableWaitingRoom) {
                    // force close
                    waitingRoomOption.setVisibility(View.GONE);
                } else {
                    updateWaitingRoomOption(meetingItem, enableWaitingRoom);
                }
            }
        }

        // init e2e option
        if (e2eOption != null){
            if (!MeetingSecurityUtils.isE2EOptionEnabled()) {
                e2eOption.setVisibility(View.GONE);
            } else{
                e2eOption.setVisibility(View.VISIBLE);
                isE2EMeeting = MeetingSecurityUtils.isE2EMeeting(meetingItem);
                ZMLog.i("initE2EOption", "mIsE2EMeeting==" + isE2EMeeting);
                updateE2EText();

                final PTUserProfile e2eProfile = PTApp.getInstance().getCurrentUserProfile();
                if (e2eProfile != null ? !e2eProfile.isLockE2eeMeeting() : true) {
                    // e2e option
                    e2eOption.setOnClickListener(this);
                }
            }
        }
        // When all four rows are gone, the whole layout is hidden. Nothing in this class makes it
        // visible again.
        if (waitingRoomOption != null && passcodeOption != null && e2eOption != null && joinUserTypeOption != null) {
            if (waitingRoomOption.getVisibility() == View.GONE
                    && passcodeOption.getVisibility() == View.GONE
                    && e2eOption.getVisibility() == View.GONE
                    && joinUserTypeOption.getVisibility() == View.GONE) {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Performs the same auth derivation as setupMeeting's labelled block, returning early where
     * that block breaks, and ends with applyAuthOnlyState.
     */
    private void loadAuthState(@Nullable ScheduledMeetingItem meetingItem) {
        final PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return;
        }

        if (meetingItem == null) {

            joinUserType = MeetingSecurityUtils.isAuthOnlyByDefault(userProfile)
                              ? 2 : 1;
            authList = MeetingSecurityUtils.getAuthItems(userProfile);

            if (isAuthOnlyJoinType() && authList.size() != 0) {
                authItem = MeetingSecurityUtils.findAuthItem(authList, "");
            } else {
                joinUserType = 1;
            }
        } else {

            MeetingHelper meetingHelper = PTApp.getInstance().getMeetingHelper();
            if (meetingHelper == null) {
                return;
            }

            joinUserType = MeetingSecurityUtils.isAuthOnlyMeeting(userProfile, meetingItem) ? 2 : 1;
            authList = MeetingSecurityUtils.getAuthItems(userProfile);

            MeetingInfoProtos.MeetingInfoProto meetingInfo = meetingHelper.getMeetingItemByNumber(meetingItem.getMeetingNo());
            if (meetingInfo != null && isAuthOnlyJoinType()) {
                MeetingInfoProtos.AuthProto protoAuthItem = meetingInfo.getAuthProto();
                if (protoAuthItem != null) {
                    authItem = new LoginMeetingAuthItem(protoAuthItem);
                    if (userProfile.isLockOnlyAuthUsersCanJoin()) {

                        authItem = MeetingSecurityUtils.findAuthItem(authList, authItem.getAuthId());
                    } else {

                        // auth only option is not locked, merge the meeting's auth item into the list
                        boolean isAuthItemAdded = false;
                        for (LoginMeetingAuthItem authItem : authList) {
                            if (authItem.getAuthId().equalsIgnoreCase(this.authItem.getAuthId())) {

                                if (userProfile.isLockOnlyAuthUsersCanJoin()) {
                                    this.authItem.setAuthDomain(authItem.getAuthDomain());
                                } else {
                                    // use the auth domains from the meeting params
                                    authItem.setAuthDomain(this.authItem.getAuthDomain());
                                }
                                isAuthItemAdded = true;
                            } else if (authItem.getAuthType() == 0
                                       && ZmStringUtils.isSameString(authItem.getAuthName(), this.authItem.getAuthName())) {
                                this.authItem = authItem;
                                isAuthItemAdded = true;
                            }
                        }
                        if (!isAuthItemAdded) {
                            authList.add(authItem);
                            selectedAuthId = authItem.getAuthId();
                        }
                    }
                }
            }
        }

        if (authItem == null && authList != null && authList.size() > 0) {
            LoginMeetingAuthItem authItem = null;
            for (LoginMeetingAuthItem item : authList) {
                if (item.isUiSelect()) {
                    authItem = item;
                    break;
                }
            }
            if (authItem == null) {
                authItem = this.authList.get(0);
            }

            this.authItem = authItem;
        }

        this.initialAuthItem = authItem;

        applyAuthOnlyState();
    }

    /**
     * Applies new-meeting defaults only: the join type and list come from the profile, and type 1
     * is used when the list is empty.
     */
    private void loadAuthForProfile(@NonNull PTUserProfile userProfile) {
        joinUserType = MeetingSecurityUtils.isAuthOnlyByDefault(userProfile)
                       ? 2 : 1;
        authList = MeetingSecurityUtils.getAuthItems(userProfile);

        if (isAuthOnlyJoinType() && authList.size() != 0) {
            authItem = MeetingSecurityUtils.findAuthItem(authList, "");
        } else {
            joinUserType = 1;
        }
    }

    /**
     * Same E2E setup as the final step of setupMeeting, for a given meeting item.
     */
    private void initE2EOption(@Nullable ScheduledMeetingItem item) {
        if (e2eOption == null) {
            return;
        }
        if (!MeetingSecurityUtils.isE2EOptionEnabled()) {
            e2eOption.setVisibility(View.GONE);
        } else{
            e2eOption.setVisibility(View.VISIBLE);
            isE2EMeeting = MeetingSecurityUtils.isE2EMeeting(item);
            ZMLog.i("initE2EOption", "mIsE2EMeeting==" + isE2EMeeting);
            updateE2EText();
            final PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
            if (userProfile != null ? !userProfile.isLockE2eeMeeting() : true) {
                // e2e option
                e2eOption.setOnClickListener(this);
            }
        }
    }

    /**
     * Chooses between two labels depending on isE2EMeeting. Every place that changes the flag
     * calls this afterwards.
     */
    private void updateE2EText() {
        if (e2eText == null) {
            return;
        }
        if (isE2EMeeting) {
            e2eText.setText(R.string.zm_lbl_end_to_end_172332);
        } else {
            e2eText.setText(R.string.zm_lbl_end_to_end_enhance_172332);
        }
    }

    /**
     * Updates the waiting room option for the new security logic; the flag selects the PMI passcode settings.
     */
    private void applyWaitingRoomState(boolean isForceEnableWaitingRoom, @Nullable ScheduledMeetingItem meetingItem) {
        // Unlike the inline version in setupMeeting, the PMI choice comes from the parameter
        // instead of isUsePmi, and the force-close branch returns at once.
        ZMLog.i("ZMMeetingSecurityOption", "initWaitingRoomNewLogic");
        if (this.waitingRoomCheck == null
                || this.waitingRoomOption == null
                || this.passcodeOption == null
                || this.passcodeCheck == null) {
            return;
        }

        // clear views first
        if (forceEnableTip != null
                && securityListener != null
        ) {
            FrameLayout parentView = securityListener.getSecurityFrameLayout();
            if (parentView != null) {
                parentView.removeView(forceEnableTip);
            }
        }

        boolean enableWaitingRoom = MeetingSecurityUtils.isWaitingRoomLocked();
        boolean disableWaitingRoom = MeetingSecurityUtils.isWaitingRoomEnabled();

        boolean requirePassword = false;
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        if (profile != null) {
            if (!isForceEnableWaitingRoom && profile.isEnableRequirePassword()) {
                requirePassword = true;
            } else if (isForceEnableWaitingRoom) {
                if (profile.isEnablePMIRequirePassword()
                        || (profile.isEnableForcePMIJBHWithPassword()
                        && !MeetingSecurityUtils.isNewSecurityLogicEnabled())) {
                    requirePassword = true;
                }
            }
        }

        boolean lockPasscode = false;
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile != null) {
            if (isForceEnableWaitingRoom) {
                lockPasscode = userProfile.isLockPMIRequirePassword();
            } else {
                lockPasscode = userProfile.isLockScheduleRequirePassword();
            }
        }
        boolean isAnyoneCanJoin = (this.joinUserType == 1);
        boolean hasPasscode;
        if (meetingItem == null) {
            hasPasscode = requirePassword;
        } else {
            hasPasscode = meetingItem.hasPassword() 
                    && !ZmStringUtils.isEmptyOrNull(meetingItem.getPassword());
        }
        hasPasscode = !hasPasscode;
        if (lockPasscode && !requirePassword) {
            hasPasscode = true;
        }

        boolean isWaitingRoomOff;
        if (meetingItem == null) {
            isWaitingRoomOff = !disableWaitingRoom;
        } else {
            isWaitingRoomOff = !meetingItem.isEnableWaitingRoom();
        }

        if ((enableWaitingRoom && !disableWaitingRoom)) {
            // force close
            waitingRoomOption.setVisibility(View.GONE);
            return;
        } else if (isAnyoneCanJoin && hasPasscode && isWaitingRoomOff) {
            // force open
            waitingRoomOption.setVisibility(View.VISIBLE);
            waitingRoomCheck.setChecked(true);

            int alertTipResourceId = R.string.zm_tip_msg_force_enable_waitingroom_201331;

            ZMLog.i("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed");
            ZMPolicyDataHelper.BooleanQueryResult queryResult =
                    ZMPolicyDataHelper.getInstance().queryBooleanPolicy(287);
            boolean needShowOpenWaitingRoomAlert;
            if (!queryResult.isSuccess()) {
                ZMLog.e("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed failed");
                needShowOpenWaitingRoomAlert = false;
            } else {
                ZMLog.i("ZMPolicyUIHelper", "isForceOpenWaitingRoomAlertClosed boolResult==" + queryResult.getResult());
                needShowOpenWaitingRoomAlert = queryResult.getResult();
            }
            if (!needShowOpenWaitingRoomAlert) {
                showForceEnableTip(waitingRoomOption);
            }
        } else {
            updateWaitingRoomOption(meetingItem, enableWaitingRoom);
        }
    }

    /**
     * Re-places a visible tip after a configuration change. X becomes the display width minus
     * 296dp, and Y is recomputed only on ScheduleActivity. For example, when 296dp converts to
     * 888px, a 1080px-wide display gives X = 192.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (forceEnableTip != null
                && forceEnableTip.getVisibility() == View.VISIBLE) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            int rightMargin = ZmUIUtils.dip2px(context, 296);
            int screenWidth = ZmUIUtils.getDisplayWidth(context);
            forceEnableTip.setX(screenWidth - rightMargin);
            if (context instanceof ScheduleActivity) {
                updateTipY(context);
            }
        }
    }

    /**
     * Creates the tip if needed and stores the anchor. Positioning then runs in a later handler
     * message, not in this call, and does nothing if the tip could not be created.
     */
    private void showForceEnableTip(@Nullable View waitingRoomHeader) {
        if (waitingRoomHeader == null) {
            return;
        }
        if (forceEnableTip == null) {
            Context context = getContext();
            if (context != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                forceEnableTip = inflater.inflate(R.layout.zm_security_force_enable_tip, this, false);
                forceEnableTipTitle = forceEnableTip.findViewById(R.id.zmSecurityTitle);
                View toTip = forceEnableTip.findViewById(R.id.zmCloseBtn);
                forceEnableTip.setOnClickListener(this);
                if (toTip != null) {
                    toTip.setOnClickListener(this);
                }
            }
        }
        // show but wait for layout
        this.pendingAnchorView = waitingRoomHeader;
        this.handler.post(showTipRunnable);
    }

    /**
     * Positions and shows the force-enable tip once posted to the handler.
     */
    final Runnable showTipRunnable = new Runnable() {
        @Override
        public void run() {
            positionAndShowTip();
        }
    };

    /**
     * Returns early unless the tip, anchor, listener, title and an added fragment all exist, so a
     * posted run after the fragment detaches does nothing.
     */
    private void positionAndShowTip() {
        Context context = getContext();
        if (context == null
                || forceEnableTip == null
                || this.pendingAnchorView == null) {
            return;
        }
        if (this.securityListener == null || forceEnableTipTitle == null) {
            return;
        }
        final Fragment fragment = securityListener.getFragmentContext();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        int rightMargin = ZmUIUtils.dip2px(context, 296);
        int screenWidth = ZmUIUtils.getDisplayWidth(context);
        forceEnableTip.setX(screenWidth - rightMargin);

        if (context instanceof ScheduleActivity) {
            updateTipY(context);
        } else {
            // Outside ScheduleActivity the tip sits a fixed 24dp below the anchor's Y, whatever
            // the orientation.
            forceEnableTip.setY(this.pendingAnchorView.getY() + ZmUIUtils.dip2px(context, 24));
        }

        FrameLayout parentView = securityListener.getSecurityFrameLayout();
        if (parentView != null) {
            // A view that already has a parent makes addView throw, so removing it first lets
            // repeated calls leave a single tip in the frame.
            parentView.removeView(forceEnableTip);
            parentView.addView(forceEnableTip);
        }

        forceEnableTipTitle.setText(R.string.zm_tip_msg_force_enable_waitingroom_201331);
    }

    /**
     * Landscape uses a 20dp offset and portrait uses 28dp. For example, in portrait at density 2,
     * an anchor at Y 400px puts the tip at 456px.
     */
    private void updateTipY(Context context) {
        if (this.forceEnableTip == null || this.pendingAnchorView == null) {
            return;
        }
        boolean isLandscape = ZmUIUtils.isLandscapeMode(context);
        int delta = isLandscape ? 20 : 28;
        forceEnableTip.setY(this.pendingAnchorView.getY() + ZmUIUtils.dip2px(context, delta));
    }

    /**
     * Null gives false. The waiting room counts only when the meeting both supports it and has it
     * enabled.
     */
    private static boolean hasPasscodeOrWaitingRoom(ScheduledMeetingItem item) {
        if (item == null) {
            return false;
        }
        return (item.hasPassword()
                || (item.isSupportWaitingRoom()
                    && item.isEnableWaitingRoom()));
    }

    /**
     * Same old-logic step as in setupMeeting, available on its own.
     */
    private void initWaitingRoomOldLogic(@Nullable ScheduledMeetingItem meetingItem) {
        ZMLog.i("ZMMeetingSecurityOption", "initWaitingRoomOldLogic");
        if (waitingRoomOption == null) {
            return;
        }

        boolean enableWaitingRoom = MeetingSecurityUtils.isWaitingRoomLocked();
        boolean disableWaitingRoom = MeetingSecurityUtils.isWaitingRoomEnabled();
        if (!disableWaitingRoom && enableWaitingRoom) {
            // force close
            waitingRoomOption.setVisibility(View.GONE);
        } else {
            updateWaitingRoomOption(meetingItem, enableWaitingRoom);
        }
    }

    /**
     * Always shows the row, even with no profile. When not locked, the state comes from the
     * meeting, else from the PMI item (when the profile uses PMI by default and that item exists),
     * else from the profile default. When locked, the profile default applies and the row is
     * disabled.
     */
    private void updateWaitingRoomOption(@Nullable ScheduledMeetingItem item, boolean enableWaitingRoom) {
        if (waitingRoomOption == null
                || waitingRoomCheck == null) {
            return;
        }
        waitingRoomOption.setVisibility(View.VISIBLE);
        PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        if (userProfile == null) {
            return;
        }
        if (!enableWaitingRoom) {
            // update status of Checked
            if (item != null) {
                waitingRoomCheck.setChecked(MeetingSecurityUtils.isWaitingRoomOn(userProfile, item));
            } else {

                boolean isOn = MeetingSecurityUtils.isUsePmiByDefault(userProfile);
                ScheduledMeetingItem pmiItem = MeetingSecurityUtils.getPmiMeetingItem();
                if (isOn && pmiItem != null) {
                    waitingRoomCheck.setChecked(MeetingSecurityUtils.isWaitingRoomOn(userProfile, pmiItem));
                } else {
                    waitingRoomCheck.setChecked(MeetingSecurityUtils.isWaitingRoomOnByDefault(userProfile));
                }
            }
        } else {
            waitingRoomCheck.setChecked(MeetingSecurityUtils.isWaitingRoomOnByDefault(userProfile));
        }
        waitingRoomCheck.setEnabled(!enableWaitingRoom);
        waitingRoomOption.setEnabled(!enableWaitingRoom);
    }

    /**
     * The passcode is sent only while its input row is visible; otherwise an empty string is set.
     * The waiting room flag is written only when its box exists.
     */
    public void writeToMeetingBuilder(@NonNull MeetingInfoProtos.MeetingInfoProto.Builder meetingBuilder) {
        String passcode = "";
        if (this.passcodeInputLayout != null && this.passcodeInputLayout.getVisibility() == View.VISIBLE) {
            passcode = getPasscode();
        }
        meetingBuilder.setPassword(passcode);
        if (this.waitingRoomCheck != null) {
            meetingBuilder.setIsEnableWaitingRoom(this.waitingRoomCheck.isChecked());
        }
        meetingBuilder.setIsE2EeEnabled(isE2EMeeting);

        // authType stays -1 when the type is not auth-only or no item is set, so no AuthProto is
        // added.
        int authType = -1;
        if (isAuthOnlyJoinType() && authItem != null) {
            MeetingInfoProtos.AuthProto.Builder authBuilder = MeetingInfoProtos.AuthProto.newBuilder();
            authType = authItem.getAuthType();
            authBuilder.setAuthDomain(authItem.getAuthDomain());
            authBuilder.setAuthId(authItem.getAuthId());
            authBuilder.setAuthType(authType);
            authBuilder.setAuthName(authItem.getAuthName());
            meetingBuilder.setAuthProto(authBuilder.build());
        }

        // Types 0 and 1 set only-sign-join, type 2 sets external auth, and every other case clears
        // both. For example, auth-only with type 2 gives external auth true and only-sign-join
        // false.
        if (isAuthOnlyJoinType() && (authType == 1 || authType == 0)) {
            meetingBuilder.setIsTurnOnExternalAuth(false);
            meetingBuilder.setIsOnlySignJoin(true);
        } else if (isAuthOnlyJoinType() && authType == 2) {
            meetingBuilder.setIsTurnOnExternalAuth(true);
            meetingBuilder.setIsOnlySignJoin(false);
        } else {
            meetingBuilder.setIsTurnOnExternalAuth(false);
            meetingBuilder.setIsOnlySignJoin(false);
        }
    }

    /**
     * Returns true at the first difference, checking in order: waiting room, passcode text,
     * expected passcode box state, E2E, auth-only box, then auth id and domain against the
     * snapshot.
     */
    public boolean isMeetingChanged(@NonNull ScheduledMeetingItem item) {

        // check waiting room option
        if (this.waitingRoomCheck != null) {
            if (item.isEnableWaitingRoom() != this.waitingRoomCheck.isChecked()) {
                return true;
            }
        }

        if (this.passcodeEdit != null) {
            // Uses equals, so a null meeting passcode counts as changed against any text, even
            // empty text.
            if (!this.passcodeEdit.getText().toString().equals(item.getPassword())) {
                return true;
            }
        }

        if (this.passcodeCheck != null) {

            boolean isChecked;
            // The expected box state uses the same rule as isPasscodeRequired: false when the
            // option is hidden or there is no listener, true when locked, when a passcode exists,
            // or when JBH is on and a passcode is on by default.
            if (MeetingSecurityUtils.shouldHidePasscodeOption(true)) {
                isChecked = false;
            } else if (this.securityListener != null) {

                isChecked = MeetingSecurityUtils.isPasscodeLockedForEditMeeting(true, this.securityListener.getChkJBH())
                            || !ZmStringUtils.isEmptyOrNull(item.getPassword())
                            || (this.securityListener.getChkJBH() && MeetingSecurityUtils.isPasscodeOnByDefault(true, true));
            } else {
                isChecked = false;
            }
            if (isChecked != this.passcodeCheck.isChecked()) {
                return true;
            }
        }

        if (e2eOption != null) {
            if (MeetingSecurityUtils.isE2EMeeting(item) != isE2EMeeting) {
                return true;
            }
        }

        // check auth only
        final PTUserProfile userProfile = PTApp.getInstance().getCurrentUserProfile();
        // The auth-only box is compared with what the meeting itself says, not with joinUserType.
        if (userProfile != null && this.authOnlyCheck != null) {
            final boolean isAuthOpen = MeetingSecurityUtils.isAuthOnlyMeeting(userProfile, item);
            if (isAuthOpen != this.authOnlyCheck.isChecked()) {
                return true;
            }
        }

        // Id and domain are compared as strings, so a domain edited through the chooser counts as
        // a change even when the id is the same.
        if (isAuthOnlyJoinType()) {
            if (this.authItem != null && this.initialAuthItem != null) {
                // check auth id
                if (!ZmStringUtils.isSameString(this.authItem.getAuthId(), this.initialAuthItem.getAuthId())) {
                    return true;
                }
                // check domain changed?
                if (!ZmStringUtils.isSameString(this.authItem.getAuthDomain(), this.initialAuthItem.getAuthDomain())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true as soon as the passcode is locked for editing. Otherwise it requires a stored
     * passcode, or JBH together with a default-on passcode.
     */
    private boolean isPasscodeRequired(@NonNull ScheduledMeetingItem item) {
        boolean isPassCode;
        if (MeetingSecurityUtils.shouldHidePasscodeOption(true)) {
            isPassCode = false;
        } else if (this.securityListener != null) {

            boolean jbhOpened = MeetingSecurityUtils.isPasscodeLockedForEditMeeting(true, this.securityListener.getChkJBH());
            if (jbhOpened) {
                return true;
            }
            isPassCode = !ZmStringUtils.isEmptyOrNull(item.getPassword())
                    || (this.securityListener.getChkJBH() && MeetingSecurityUtils.isPasscodeOnByDefault(true, true));
        } else {
            isPassCode = false;
        }
        return isPassCode;
    }

    /**
     * A hidden passcode option ends the work early. Otherwise, with a listener: locked gives
     * checked and disabled, a passcode on by the user or by default gives checked and enabled, and
     * anything else gives unchecked and enabled.
     */
    public void applyMeetingOptions(boolean usePmi, @Nullable ScheduledMeetingItem item) {
        this.isUsePmi = usePmi;

        if (applyPmiState(usePmi)) return;
        if (this.securityListener != null) {
            final boolean isJBH = this.securityListener.getChkJBH();
            boolean forcePasscode =
                    (isEditMeeting && MeetingSecurityUtils.isPasscodeLockedForEditMeeting(usePmi, isJBH))
                            || (!isEditMeeting && MeetingSecurityUtils.isPasscodeLockedForNewMeeting(isJBH, usePmi));
            // For an edited meeting only its own passcode counts. A new meeting counts the default
            // setting or an existing PMI passcode.
            boolean userPasscode =
                    (isEditMeeting && item != null && item.hasPassword())
                            || (!isEditMeeting && (MeetingSecurityUtils.isPasscodeOnByDefault(isJBH, usePmi) || hasPmiPasscode(usePmi)));
            if (forcePasscode) {
                setPasscodeState(true, false, item);
            } else if (userPasscode) {
                setPasscodeState(true, true, item);
            } else {
                setPasscodeState(false, true, item);
            }
        }
    }

    /**
     * Returns true when the passcode option is hidden, which tells applyMeetingOptions to stop.
     */
    private boolean applyPmiState(boolean usePmi) {
        if (MeetingSecurityUtils.shouldHidePasscodeOption(usePmi)) {
            // hide the passcode option
            setPasscodeOptionVisible(true);
            return true;
        } else {
            // show the passcode option
            setPasscodeOptionVisible(false);
            return false;
        }
    }

    // Passing true hides the passcode option and its input.
    private void setPasscodeOptionVisible(boolean visible) {
        if (this.passcodeOption == null
                || this.passcodeInputLayout == null
                || this.passcodeCheck == null) {
            return;
        }
        this.passcodeOption.setVisibility( visible ? View.GONE : View.VISIBLE);
        // The input row shows only when the option is shown and its box is checked.
        boolean isPasscodeInputShow = !visible && this.passcodeCheck.isChecked();
        this.passcodeInputLayout.setVisibility(isPasscodeInputShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The check box and its row are enabled together, so a locked passcode cannot be toggled by
     * tapping either one.
     */
    private void setPasscodeState(boolean isCheck, boolean isEnable, ScheduledMeetingItem item) {
        if (this.passcodeCheck == null
                || this.passcodeOption == null) {
            return;
        }
        this.passcodeCheck.setChecked(isCheck);
        this.passcodeCheck.setEnabled(isEnable);
        this.passcodeOption.setEnabled(isEnable);
        showPasscodeInput(isCheck, item);
    }

    /**
     * Hiding the input leaves its text as it was; only showing it refills the field.
     */
    private void showPasscodeInput(boolean show, @Nullable ScheduledMeetingItem item) {
        if (this.passcodeInputLayout != null) {
            this.passcodeInputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            fillPasscode(item);
        }
    }

    /**
     * For PMI, the field gets the meeting's passcode or an empty string. Otherwise it gets the
     * meeting's passcode, or a random one from the profile only when the field is empty, so a
     * typed passcode survives toggling the box off and on. The cursor then moves to the end.
     */
    private void fillPasscode(@Nullable ScheduledMeetingItem item) {
        if (passcodeEdit != null
                && this.passcodeCheck != null) {
            if (this.isUsePmi) {
                if (item != null && item.hasPassword()) {
                    passcodeEdit.setText(item.getPassword());
                } else {
                    passcodeEdit.setText("");
                }
            } else if (item != null && item.hasPassword()) {
                passcodeEdit.setText(item.getPassword());
            } else if (ZmStringUtils.isEmptyOrNull(getPasscode())) {
                final PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
                if (profile != null) {
                    passcodeEdit.setText(profile.getRandomPassword());
                }
            }
            passcodeEdit.setSelection(passcodeEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.optionEnableWaitingRoom) {
            if (this.waitingRoomCheck != null) {
                this.waitingRoomCheck.setChecked(!this.waitingRoomCheck.isChecked());
                // Passing null shows the alert, if needed, without scrolling.
                confirmSecurityOptions(null);
                // Unchecking the waiting room while the tip is visible hides the tip and records
                // it as closed.
                if (!this.waitingRoomCheck.isChecked() && forceEnableTip != null && forceEnableTip.getVisibility() == View.VISIBLE) {
                    forceEnableTip.setVisibility(View.GONE);
                    ZMPolicyDataHelper.getInstance().setBooleanPolicy(287, true);
                }
            }
        } else if (id == R.id.optionMeetingPasscode) {
            if (this.passcodeCheck != null) {
                this.passcodeCheck.setChecked(!this.passcodeCheck.isChecked());

                // Unchecking closes an open rules popup. Checking does not open it; touching the
                // field does.
                if (this.passcodeDialog != null && !this.passcodeCheck.isChecked()) {
                    this.passcodeDialog.dismiss();
                }

                if (this.securityListener != null) {
                    showPasscodeInput(this.passcodeCheck.isChecked(), this.securityListener.getMeetingItem());
                }
                confirmSecurityOptions(null);
            }
        } else if (id == R.id.zmCloseBtn) {
            if (forceEnableTip != null) {
                forceEnableTip.setVisibility(View.GONE);
                ZMPolicyDataHelper.getInstance().setBooleanPolicy(287, true);
            }
        } else if (id == R.id.optionE2EEncryption) {
            if (this.securityListener != null) {
                E2EOptionActivity.show(this.securityListener.getFragmentContext(), isE2EMeeting);
            }
        } else if (id == R.id.optionChooseUserType) {
            // The chooser opens only in auth-only mode.
            if (joinUserType != 2) {
                return;
            }
            // choose "specified user type " option view
            if (this.securityListener != null) {
                String authDomain = "";
                if (this.authItem != null) {
                    // The argument named authDomain carries the item's auth id.
                    authDomain = this.authItem.getAuthId();
                }
                ScheduleChooseUserTypeFragment.show(this.securityListener.getFragmentContext(), authDomain, this.selectedAuthId, this.authList);
            }
        } else if (id == R.id.optionOnlyAllowAuthUser) {
            if (this.authOnlyCheck != null) {
                this.authOnlyCheck.setChecked(!this.authOnlyCheck.isChecked());
                updateJoinUserTypeView();
                if (this.securityListener != null) {
                    this.securityListener.onAuthOptionChanged();
                }
                confirmSecurityOptions(null);
            }
        }

        // Only these three toggles notify onOptionChanged here. The E2E change notifies from
        // onActivityResult instead.
        if (id == R.id.optionMeetingPasscode || id == R.id.optionEnableWaitingRoom || id == R.id.optionOnlyAllowAuthUser) {

            if (this.securityListener != null) {
                this.securityListener.onOptionChanged();
            }
        }
    }

    /**
     * Same steps as the auth-only branch of onClick.
     */
    private void toggleAuthOnly() {
        if (authOnlyCheck == null) {
            return;
        }

        authOnlyCheck.setChecked(!authOnlyCheck.isChecked());
        updateJoinUserTypeView();
        if (this.securityListener != null) {
            this.securityListener.onAuthOptionChanged();
        }
        confirmSecurityOptions(null);
    }

    /**
     * Derives joinUserType from the box. Type 1 items show a count of the domains parsed from
     * their domain string, for example 3, and other types show their name. Unchecking hides the
     * user type row.
     */
    private void updateJoinUserTypeView() {
        if (joinUserTypeOption == null || authOnlyCheck == null || joinUserTypeText == null) {
            return;
        }
        if (authOnlyCheck.isChecked()) {
            joinUserTypeOption.setVisibility(View.VISIBLE);
            this.joinUserType = 2;
            if (this.authItem != null) {
                if (this.authItem.getAuthType() == 1) {
                    int numInternal = MeetingSecurityUtils.parseAuthDomains(this.authItem.getAuthDomain()).size();
                    joinUserTypeText.setText(getContext().getString(R.string.zm_lbl_internal_domain_120783, numInternal));
                } else {
                    joinUserTypeText.setText(this.authItem.getAuthName());
                }
            }
        } else {
            joinUserTypeOption.setVisibility(View.GONE);
            this.joinUserType = 1;
        }
    }

    /**
     * Same steps as the waiting room branch of onClick.
     */
    private void toggleWaitingRoom() {
        if (this.waitingRoomCheck != null) {
            this.waitingRoomCheck.setChecked(!this.waitingRoomCheck.isChecked());
            confirmSecurityOptions(null);
            if (!this.waitingRoomCheck.isChecked() && forceEnableTip != null && forceEnableTip.getVisibility() == View.VISIBLE) {
                forceEnableTip.setVisibility(View.GONE);
                ZMPolicyDataHelper.getInstance().setBooleanPolicy(287, true);
            }
        }
    }

    /**
     * Same as the E2E branch of onClick. The choice returns through onActivityResult with request
     * code 2009.
     */
    private void openE2EOption() {
        if (this.securityListener != null) {
            E2EOptionActivity.show(this.securityListener.getFragmentContext(), isE2EMeeting);
        }
    }

    /**
     * Same as the user type branch of onClick. The choice returns with request code 2001.
     */
    private void openChooseUserType() {
        if (joinUserType != 2) {
            return;
        }
        // choose "specified user type " option view
        if (this.securityListener != null) {
            String authDomain = "";
            if (this.authItem != null) {
                authDomain = this.authItem.getAuthId();
            }
            ScheduleChooseUserTypeFragment.show(this.securityListener.getFragmentContext(), authDomain, this.selectedAuthId, this.authList);
        }
    }

    /**
     * Always passes under the old logic. Under the new logic it fails and shows an alert when all
     * three boxes are unchecked, and it also fails when there is no context. The return value is
     * decided before the user taps OK.
     */
    public boolean confirmSecurityOptions(@Nullable final ScrollView scrollView) {
        if (!MeetingSecurityUtils.isNewSecurityLogicEnabled()) {
            return true;
        }
        if (isSecurityUnset()) {
            Context context = getContext();
            if (context == null) {
                return false;
            }
            new ZMAlertDialog.Builder(context)
                       .setTitle(R.string.zm_description_passcode_security_202232)
                       .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               if (scrollView != null) {
                                   scrollToPasscode(scrollView);
                               }
                           }
                       }).create().show();
            return false;
        }
        return true;
    }

    /**
     * False when any of the three boxes is missing; true only when all three exist and none is
     * checked.
     */
    private boolean isSecurityUnset() {
        return !(this.passcodeCheck == null
                || this.waitingRoomCheck == null
                || this.authOnlyCheck == null)
                && !this.passcodeCheck.isChecked()
                && !this.waitingRoomCheck.isChecked()
                && !this.authOnlyCheck.isChecked();
    }

    /**
     * Same steps as the passcode branch of onClick, without notifying onOptionChanged.
     */
    private void togglePasscode() {
        if (this.passcodeCheck == null) {
            return;
        }
        this.passcodeCheck.setChecked(!this.passcodeCheck.isChecked());
        if (this.passcodeDialog != null && !this.passcodeCheck.isChecked()) {
            this.passcodeDialog.dismiss();
        }
        if (this.securityListener != null) {
            showPasscodeInput(this.passcodeCheck.isChecked(), this.securityListener.getMeetingItem());
        }
        confirmSecurityOptions(null);
    }

    /**
     * Passes when the input row is hidden or the box is unchecked. Otherwise the text must be
     * non-empty and checkPasscodeRules must return 0. On failure it scrolls to the field and shows
     * one dialog for empty text and another for a rule failure.
     */
    public boolean validatePasscode(@NonNull final ZMActivity zmActivity, final ScrollView scrollView) {
        if (this.passcodeInputLayout == null
            || this.passcodeCheck == null
        ) {
            return true;
        }

        if (this.passcodeInputLayout.getVisibility() == View.VISIBLE
            && this.passcodeCheck != null && this.passcodeCheck.isChecked()) {
            String passcode = getPasscode();
            if (!ZmStringUtils.isEmptyOrNull(passcode)
                && MeetingSecurityUtils.checkPasscodeRules(passcode) == 0) {
                return true;
            }
            scrollToPasscode(scrollView);
            if (ZmStringUtils.isEmptyOrNull(passcode)) {
                DialogUtils.showTitledAlertDialog(zmActivity, R.string.zm_title_passcode_required_171920, R.string.zm_msg_passcode_required_171920, R.string.zm_btn_ok);
            } else {
                DialogUtils.showTitleResDialog(zmActivity, R.string.zm_passcode_rule_not_meet_171920, R.string.zm_btn_ok);
            }
            return false;
        }
        return true;
    }

    private void scrollToPasscode(@NonNull ScrollView scrollView) {
        if (passcodeEdit == null) {
            return;
        }
        int[] editLocation = new int[]{0,0};
        passcodeEdit.getLocationOnScreen(editLocation);
        int[] contentLocation = new int[]{0,0};
        scrollView.getLocationInWindow(contentLocation);
        // Target = current scroll + field's screen Y − scroll view's window Y. For example,
        // scrollY 100, field at 900 and view at 200 give 800.
        scrollView.smoothScrollTo(0, scrollView.getScrollY() + editLocation[1] - contentLocation[1]);
        passcodeEdit.requestFocus();
    }

    /**
     * True only when the PMI passcode setting applies and the PMI item exists with a non-empty
     * passcode.
     */
    private static boolean hasPmiPasscode(boolean usePmi) {
        if (MeetingSecurityUtils.isPmiPasscodeEnabled(usePmi)) {
            ScheduledMeetingItem pmiItem = MeetingSecurityUtils.getPmiMeetingItem();
            return (pmiItem != null && !ZmStringUtils.isEmptyOrNull(pmiItem.getPassword()));
        }
        return false;
    }

    /**
     * Returns a new instance by writing the item to a Parcel and reading it back, so later
     * setAuthDomain calls on list entries cannot change the snapshot. The parcel is recycled even
     * if reading throws.
     */
    @Nullable
    private static LoginMeetingAuthItem copyAuthItem(@Nullable LoginMeetingAuthItem item) {
        if (item == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(item, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(LoginMeetingAuthItem.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Never returns null; a missing field gives an empty string.
     */
    @NonNull
    String getPasscode() {
        if (this.passcodeEdit == null) {
            return "";
        }
        return this.passcodeEdit.getText().toString();
    }

    /**
     * Dismiss passcode input dialog
     */
    public void dismissPasscodeDialog() {
        if (this.passcodeDialog != null) {
            this.passcodeDialog.dismiss();
        }
    }

    /**
     * Marks the force-enable tip as closed if it is shown and removes pending callbacks.
     */
    public void releaseHandler() {
        if (this.forceEnableTip != null && forceEnableTip.getVisibility() == View.VISIBLE) {
            ZMPolicyDataHelper.getInstance().setBooleanPolicy(287, true);
        }
        // Passing null removes every pending callback and message, including a posted
        // showTipRunnable.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Host callbacks. getChkJBH feeds the passcode lock and default rules, getMeetingItem supplies
     * the item when the input is shown, getSecurityFrameLayout hosts the tip, and
     * getFragmentContext launches the chooser and E2E screens and gates the tip.
     */
    public interface MeetingSecurityListener {
        boolean getChkJBH();

        @Nullable
        ScheduledMeetingItem getMeetingItem();

        @Nullable
        FrameLayout getSecurityFrameLayout();

        @Nullable
        Fragment getFragmentContext();

        void onOptionChanged();

        void onAuthOptionChanged();

        void prepareForPasscode();

        void onE2EChanged(boolean isE2E);
    }

    /**
     * The host must forward activity results here. Results for other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2001:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // Any OK result with data sets auth-only mode and replaces authItem with the
                    // returned extra, which may be null.
                    joinUserType = 2;
                    if (isAuthOnlyJoinType()) {
                        authItem = data.getParcelableExtra("extra_meeting_auth_item");
                        if (authItem != null && authList != null) {
                            // auth domain changed, update the selected auth list.
                            if (authItem.getAuthType() == 1) {
                                for (LoginMeetingAuthItem item : authList) {
                                    if (item.getAuthId().equalsIgnoreCase(authItem.getAuthId())) {
                                        item.setAuthDomain(authItem.getAuthDomain());
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs for every request code 2001 result, including cancel, which resyncs the box
                // with joinUserType.
                applyAuthOnlyState();
                break;
            case 2009:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    boolean newE2EType = data.getBooleanExtra("ARG_SELECT_E2E_RESULT_TYPE", false);
                    // The listener is notified and the label updated only when the choice actually
                    // changed.
                    if (isE2EMeeting != newE2EType) {
                        isE2EMeeting = newE2EType;
                        if (securityListener != null) {
                            securityListener.onOptionChanged();
                            securityListener.onE2EChanged(isE2EMeeting);
                        }
                        updateE2EText();
                    }
                }
                break;
        }
    }

    /**
     * Limits typed characters to ASCII letters, digits and the listed punctuation. No sign or
     * decimal handling applies.
     */
    private static final class PasscodeKeyListener extends DigitsKeyListener {

        private final char[] acceptedChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!@#$%^&*.?_-+=<>()[]{},'\\\"/\\\\|:;~`"
                .toCharArray();

        public PasscodeKeyListener() {
            super(false, false);
        }

        @Override
        protected char[] getAcceptedChars() {
            return acceptedChars;
        }

        @Override
        public int getInputType() {
            // Reports plain text input, so the keyboard is not numeric even though this extends
            // DigitsKeyListener.
            return InputType.TYPE_CLASS_TEXT;
        }
    }
}
