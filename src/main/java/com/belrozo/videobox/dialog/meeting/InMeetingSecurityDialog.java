/*
 * Shows a settings screen where a host or co-host changes meeting security and participant
 * permissions, and keeps it in step with the live conference. onCreateView binds every panel and
 * check box and routes their clicks to onClick. Each toggle sends a command to ConfMgr and flips
 * its own check box. refreshUi later reads the real state back from the conference context and
 * status objects. ConfSecurityHandler is registered only between onResume and onPause; it turns
 * conference and user events into deferred refreshUi calls. Any missing view or missing conference
 * object closes the whole settings activity instead of showing a partial screen.
 */
package com.belrozo.videobox.dialog.meeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventItem;
import com.belrozo.videobox.conference.model.listener.UIExternalHandler;
import com.belrozo.videobox.conference.model.message.UICommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.result.CmdResult;
import com.belrozo.videobox.fragment.MeetingTopicEditFragment;
import com.belrozo.videobox.tracking.MeetingEventLogger;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;
import com.belrozo.videobox.utils.meeting.MeetingUISessionHelper;
import com.belrozo.videobox.view.SuspendMeetingDialog;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Each panel field is the clickable row and the matching check field is the CheckedTextView inside
 * it. All of them stay null until onCreateView runs, so every use checks for null first.
 */
public class InMeetingSecurityDialog extends ZMDialogFragment implements View.OnClickListener {
    private static final String TAG = "ZmInMeetingSettingSecurityDialog";

    @Nullable
    private View hostSecurityPanel;

    @Nullable
    private View lockMeetingPanel;

    @Nullable
    private CheckedTextView lockMeetingCheck;

    @Nullable
    private View waitingRoomPanel;

    @Nullable
    private CheckedTextView waitingRoomCheck;

    @Nullable
    private View hideProfilePicturesPanel;

    @Nullable
    private CheckedTextView hideProfilePicturesCheck;

    @Nullable
    private View hostAllowParticipantsPanel;

    @Nullable
    private View hostAllowAttendeesPanel;

    @Nullable
    private View shareScreenPanel;

    @Nullable
    private CheckedTextView shareScreenCheck;

    @Nullable
    private View chatWithParticipantsPanel;

    @Nullable
    private TextView participantsPrivilegeText;

    @Nullable
    private View panelistVideoPanel;

    @Nullable
    private CheckedTextView panelistVideoCheck;

    @Nullable
    private View renamePanel;

    @Nullable
    private CheckedTextView renameCheck;

    @Nullable
    private View unmutePanel;

    @Nullable
    private CheckedTextView unmuteCheck;

    @Nullable
    private View raiseHandPanel;

    @Nullable
    private CheckedTextView raiseHandCheck;

    @Nullable
    private View chatWithAttendeesPanel;

    @Nullable
    private TextView attendeesPrivilegeText;

    @Nullable
    private View removePanel;

    @Nullable
    private View suspendPanel;

    /**
     * Created on the first onResume and then reused. On later resumes it is pointed back at this
     * dialog with setTarget rather than replaced, so the object passed to addConfUIListener and
     * removeConfUIListener stays the same.
     */
    private ConfSecurityHandler uiHandler;

    /**
     * The set of conference UI command types this dialog subscribes to; the static block fills it
     * once per class load. The same set is passed when registering and when unregistering, so the
     * two calls stay symmetric.
     */
    private static final HashSet<ZmConfUICmdType> uiCmds = new HashSet();

    static {
        uiCmds.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmds.add(ZmConfUICmdType.USER_EVENTS);
        uiCmds.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCmds.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    }

    @NonNull
    public static InMeetingSecurityDialog newInstance() {
        return new InMeetingSecurityDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the fragment machinery attaches the returned
        // root itself.
        View root = inflater.inflate(R.layout.zm_fragment_in_meeting_settings_security, null);
        hostSecurityPanel = root.findViewById(R.id.hostSecurityPanel);
        lockMeetingPanel = root.findViewById(R.id.panelOptionLockMeeting);
        lockMeetingCheck = (CheckedTextView) root.findViewById(R.id.chkLockMeeting);
        // Rows missing from the layout are left without a listener here. updateSecurityPanel and
        // updateAllowPanel later close the screen if any required row is null.
        if (lockMeetingPanel != null) {
            lockMeetingPanel.setOnClickListener(this);
        }
        waitingRoomPanel = root.findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomCheck = (CheckedTextView) root.findViewById(R.id.chkEnableWaitingRoom);
        if (waitingRoomPanel != null) {
            waitingRoomPanel.setOnClickListener(this);
        }
        hideProfilePicturesPanel = root.findViewById(R.id.optionHideProfilePictures);
        hideProfilePicturesCheck = (CheckedTextView) root.findViewById(R.id.chkHideProfilePictures);
        if (hideProfilePicturesPanel != null) {
            hideProfilePicturesPanel.setOnClickListener(this);
        }
        hostAllowParticipantsPanel = root.findViewById(R.id.hostAllowParticipantsPanel);
        hostAllowAttendeesPanel = root.findViewById(R.id.hostAllowAttendeesPanel);
        shareScreenPanel = root.findViewById(R.id.optionShareScreen);
        shareScreenCheck = (CheckedTextView) root.findViewById(R.id.chkShareScreen);
        if (shareScreenPanel != null) {
            shareScreenPanel.setOnClickListener(this);
        }
        chatWithParticipantsPanel = root.findViewById(R.id.panelAllowParticipantsChatWith);
        participantsPrivilegeText = (TextView) root.findViewById(R.id.txtCurParticipantsPrivildge);
        if (chatWithParticipantsPanel != null) {
            chatWithParticipantsPanel.setOnClickListener(this);
        }

        panelistVideoPanel = root.findViewById(R.id.optionAllowPanelistVideo);
        panelistVideoCheck = (CheckedTextView) root.findViewById(R.id.chkAllowPanelistVideo);
        if (panelistVideoPanel != null) {
            panelistVideoPanel.setOnClickListener(this);
        }
        renamePanel = root.findViewById(R.id.optionAllowRename);
        renameCheck = (CheckedTextView) root.findViewById(R.id.chkAllowRename);
        if (renamePanel != null) {
            renamePanel.setOnClickListener(this);
        }
        unmutePanel = root.findViewById(R.id.optionAllowUnmute);
        unmuteCheck = (CheckedTextView) root.findViewById(R.id.chkAllowUnmute);
        if (unmutePanel != null) {
            unmutePanel.setOnClickListener(this);
        }
        raiseHandPanel = root.findViewById(R.id.optionAllowAttendeeRaiseHand);
        raiseHandCheck = (CheckedTextView) root.findViewById(R.id.chkAllowAttendeeRaiseHand);
        if (raiseHandPanel != null) {
            raiseHandPanel.setOnClickListener(this);
        }
        chatWithAttendeesPanel = root.findViewById(R.id.panelAllowAttendeesChatWith);
        attendeesPrivilegeText = (TextView) root.findViewById(R.id.txtCurAttendeesPrivildge);
        if (chatWithAttendeesPanel != null) {
            chatWithAttendeesPanel.setOnClickListener(this);
        }

        removePanel = root.findViewById(R.id.panelRemove);
        suspendPanel = root.findViewById(R.id.panelSuspend);
        if (removePanel != null) {
            removePanel.setOnClickListener(this);
        }
        if (suspendPanel != null) {
            suspendPanel.setOnClickListener(this);
        }
        root.findViewById(R.id.btnBack).setOnClickListener(this);

        // Only the labels depend on whether this is a webinar. If there is no conference context
        // the layout's default label text stays.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            TextView txtLockMeeting = (TextView) root.findViewById(R.id.txtLockMeeting);
            TextView txtAllowParticipants = (TextView) root.findViewById(R.id.txtAllowParticipants);
            if (confContext.isWebinar()) {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_webinar_18265));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_panelist_150183);
            } else {
                txtLockMeeting.setText(getString(R.string.zm_mi_lock_meeting));
                txtAllowParticipants.setText(R.string.zm_lbl_in_meeting_settings_allow_participants_150183);
            }
        }

        // Fills check states and visibility from the current conference state before the view is
        // first shown.
        refreshUi();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // If settings are no longer available the activity is asked to finish. The listener is
        // still registered below, and onPause then removes it again during teardown.
        if (!MeetingHelper2.isInMeetingSettingsAvailable()) {
            closeSettings();
        }

        if (uiHandler == null) {
            uiHandler = new ConfSecurityHandler(this);
        } else {
            uiHandler.setTarget(this);
        }
        // Registers only for the commands in uiCmds; events arriving while paused are not
        // delivered, which is why refreshUi runs again right after.
        MeetingUISessionHelper.addConfUIListener(this,
                ZmUISessionType.Dialog,
                uiHandler,
                uiCmds);

        refreshUi();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters with the same handler and command set used in onResume. The handler object
        // itself is kept for the next resume.
        if (uiHandler != null) {
            MeetingUISessionHelper.removeConfUIListener(this, ZmUISessionType.Dialog,
                    uiHandler, uiCmds);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. The participants and attendees chat rows both open
        // the same privilege dialog, which picks webinar or meeting mode on its own.
        int id = v.getId();
        if (id == R.id.btnBack) {
            closeSettings();
        } else if (id == R.id.panelOptionLockMeeting) {
            toggleLockMeeting();
        } else if (id == R.id.optionEnableWaitingRoom) {
            toggleWaitingRoom();
        } else if (id == R.id.optionShareScreen) {
            toggleShareScreen();
        } else if (id == R.id.panelAllowParticipantsChatWith) {
            showChatPrivilegeDialog();
        } else if (id == R.id.optionAllowPanelistVideo) {
            togglePanelistVideo();
        } else if (id == R.id.panelAllowAttendeesChatWith) {
            showChatPrivilegeDialog();
        } else if (id == R.id.optionAllowRename) {
            toggleRename();
        } else if (id == R.id.optionAllowUnmute) {
            toggleUnmute();
        } else if (id == R.id.panelMeetingTopic) {
            showMeetingTopic();
        } else if (id == R.id.optionAllowAttendeeRaiseHand) {
            toggleRaiseHand();
        } else if (id == R.id.optionHideProfilePictures) {
            toggleHideProfilePictures();
        } else if (id == R.id.panelRemove) {
            removeParticipant();
        } else if (id == R.id.panelSuspend) {
            showSuspendDialog();
        }
    }

    /**
     * Flips the check box and sends one of two conference command codes, chosen by the new state.
     * Checked means pictures are hidden, matching refreshUi, which sets the box to the inverse of
     * isAvatarAllowed. The next refresh overwrites the box with the conference's real value.
     */
    private void toggleHideProfilePictures() {
        if (hideProfilePicturesCheck != null) {
            boolean checked = !hideProfilePicturesCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(checked ? 134 : 133);
            hideProfilePicturesCheck.setChecked(checked);
        }
    }

    /**
     * Hands removal of a participant to ZmRemoveParticipantMgr, which works from the host
     * activity.
     */
    private void removeParticipant() {
        ZmRemoveParticipantMgr.getInstance().startRemove(getActivity());
    }

    /**
     * Does nothing unless the host activity is a ZMActivity, because the suspend dialog needs its
     * support FragmentManager.
     */
    private void showSuspendDialog() {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        SuspendMeetingDialog.show(((ZMActivity)activity).getSupportFragmentManager());
    }

    /**
     * Same pattern as the other toggles: the new state decides which of two command codes is sent,
     * and the choice is logged. Checked mirrors isAllowRaiseHand from the conference status.
     */
    private void toggleRaiseHand() {
        if (raiseHandCheck != null) {
            boolean checked = !raiseHandCheck.isChecked();
            raiseHandCheck.setChecked(checked);
            ConfMgr.getInstance().handleConfCmd(checked ? 131 : 132);
            MeetingEventLogger.logRaiseHand(checked);
        }
    }

    /**
     * The command pair depends on the meeting type: a webinar uses one pair of codes and a normal
     * meeting another. Without a conference context nothing is toggled, so the box never gets out
     * of step with a command that was not sent. Checked means start video is not disabled.
     */
    private void togglePanelistVideo() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (panelistVideoCheck != null && confContext != null) {
            boolean checked = !panelistVideoCheck.isChecked();
            panelistVideoCheck.setChecked(checked);
            if (confContext.isWebinar()) {
                ConfMgr.getInstance().handleConfCmd(checked ? 113 : 114);
            } else {
                ConfMgr.getInstance().handleConfCmd(checked ? 115 : 116);
            }
            MeetingEventLogger.logPanelistVideo(checked);
        }
    }

    /**
     * Only the original host can open the topic editor. For anyone else, or with no context, the
     * click is ignored.
     */
    private void showMeetingTopic() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null && confContext.getOrginalHost()) {
            MeetingTopicEditFragment.show(this);
        }
    }
    /**
     * Skipped while the box is disabled; updateAllowPanel disables it when the rename setting is
     * locked, so a locked setting can't be changed from here.
     */
    private void toggleRename() {
        if (renameCheck != null && renameCheck.isEnabled()) {
            boolean checked = !renameCheck.isChecked();
            renameCheck.setChecked(checked);
            ConfMgr.getInstance().handleConfCmd(checked ? 91 : 94);
            MeetingEventLogger.logRename(checked);
        }
    }

    /**
     * Checked means attendees may unmute themselves, the inverse of disabledAttendeeUnmuteSelf
     * used in updateAllowPanel.
     */
    private void toggleUnmute() {
        if (unmuteCheck != null) {
            boolean checked = !unmuteCheck.isChecked();
            unmuteCheck.setChecked(checked);
            ConfMgr.getInstance().handleConfCmd(checked ? 88 : 89);
        }
    }

    /**
     * Passes mode 1 for a webinar and 0 otherwise, plus the current attendee chat privilege so the
     * dialog opens on the active choice. If there is no activity, context or status, nothing is
     * shown.
     */
    private void showChatPrivilegeDialog() {
        ZMActivity activity = (ZMActivity)getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        CmmConfStatus mCmmConfStatus = ConfMgr.getInstance().getConfStatusObj();
        if (mCmmConfStatus == null) {
            return;
        }
        int privilege = mCmmConfStatus.getAttendeeChatPriviledge();
        ChatPrivilegeDialog.showWithPrivilege(fm, confContext.isWebinar() ? 1 : 0, privilege);
    }

    /**
     * Checked means sharing is not locked, matching the refresh. The isEnabled guard blocks
     * changes while the share setting type is locked.
     */
    private void toggleShareScreen() {
        if (shareScreenCheck != null && shareScreenCheck.isEnabled()) {
            boolean checked = !shareScreenCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(checked ? 83 : 82);
            shareScreenCheck.setChecked(checked);
            MeetingEventLogger.logShareScreen(checked);
        }
    }

    /**
     * Unlike the other toggles, the waiting room is set through a dedicated ConfMgr setter rather
     * than a numeric command. The box reads back from isPutOnHoldOnEntryOn on refresh.
     */
    private void toggleWaitingRoom() {
        if (waitingRoomCheck != null) {
            boolean checked = !waitingRoomCheck.isChecked();
            ConfMgr.getInstance().setPutOnHoldOnEntry(checked);
            waitingRoomCheck.setChecked(checked);
            MeetingEventLogger.logWaitingRoom(checked);
        }
    }

    /**
     * Checked mirrors isConfLocked. The new state picks between two command codes before the box
     * is updated.
     */
    private void toggleLockMeeting() {
        if (lockMeetingCheck != null) {
            boolean checked = !lockMeetingCheck.isChecked();
            ConfMgr.getInstance().handleConfCmd(checked ? 58 : 59);
            lockMeetingCheck.setChecked(checked);
            MeetingEventLogger.logLockMeeting(checked);
        }
    }

    /**
     * Finishes the activity only when it is an InMeetingSettingsActivity; in any other host this
     * does nothing. Callers return right after calling it, so their views are left as they were.
     */
    final void closeSettings() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InMeetingSettingsActivity) {
            ((InMeetingSettingsActivity) activity).finish();
        }
    }

    /**
     * Does the same lookups and listener setup as the security block of onCreateView. Calling it
     * on the same root only reassigns the same fields and listeners.
     */
    private void initSecurityViews(View root) {
        hostSecurityPanel = root.findViewById(R.id.hostSecurityPanel);
        lockMeetingPanel = root.findViewById(R.id.panelOptionLockMeeting);
        lockMeetingCheck = (CheckedTextView) root.findViewById(R.id.chkLockMeeting);
        if (lockMeetingPanel != null) {
            lockMeetingPanel.setOnClickListener(this);
        }
        waitingRoomPanel = root.findViewById(R.id.optionEnableWaitingRoom);
        waitingRoomCheck = (CheckedTextView) root.findViewById(R.id.chkEnableWaitingRoom);
        if (waitingRoomPanel != null) {
            waitingRoomPanel.setOnClickListener(this);
        }
        hideProfilePicturesPanel = root.findViewById(R.id.optionHideProfilePictures);
        hideProfilePicturesCheck = (CheckedTextView) root.findViewById(R.id.chkHideProfilePictures);
        if (hideProfilePicturesPanel != null) {
            hideProfilePicturesPanel.setOnClickListener(this);
        }
    }

    /**
     * Repeats the allow-panel bindings made in onCreateView: share, chat, panelist video, rename,
     * unmute and raise hand rows, each with this dialog as click listener.
     */
    private void initAllowViews(View root) {
        hostAllowParticipantsPanel = root.findViewById(R.id.hostAllowParticipantsPanel);
        hostAllowAttendeesPanel = root.findViewById(R.id.hostAllowAttendeesPanel);
        shareScreenPanel = root.findViewById(R.id.optionShareScreen);
        shareScreenCheck = (CheckedTextView) root.findViewById(R.id.chkShareScreen);
        if (shareScreenPanel != null) {
            shareScreenPanel.setOnClickListener(this);
        }
        chatWithParticipantsPanel = root.findViewById(R.id.panelAllowParticipantsChatWith);
        participantsPrivilegeText = (TextView) root.findViewById(R.id.txtCurParticipantsPrivildge);
        if (chatWithParticipantsPanel != null) {
            chatWithParticipantsPanel.setOnClickListener(this);
        }

        panelistVideoPanel = root.findViewById(R.id.optionAllowPanelistVideo);
        panelistVideoCheck = (CheckedTextView) root.findViewById(R.id.chkAllowPanelistVideo);
        if (panelistVideoPanel != null) {
            panelistVideoPanel.setOnClickListener(this);
        }
        renamePanel = root.findViewById(R.id.optionAllowRename);
        renameCheck = (CheckedTextView) root.findViewById(R.id.chkAllowRename);
        if (renamePanel != null) {
            renamePanel.setOnClickListener(this);
        }
        unmutePanel = root.findViewById(R.id.optionAllowUnmute);
        unmuteCheck = (CheckedTextView) root.findViewById(R.id.chkAllowUnmute);
        if (unmutePanel != null) {
            unmutePanel.setOnClickListener(this);
        }
        raiseHandPanel = root.findViewById(R.id.optionAllowAttendeeRaiseHand);
        raiseHandCheck = (CheckedTextView) root.findViewById(R.id.chkAllowAttendeeRaiseHand);
        if (raiseHandPanel != null) {
            raiseHandPanel.setOnClickListener(this);
        }
        chatWithAttendeesPanel = root.findViewById(R.id.panelAllowAttendeesChatWith);
        attendeesPrivilegeText = (TextView) root.findViewById(R.id.txtCurAttendeesPrivildge);
        if (chatWithAttendeesPanel != null) {
            chatWithAttendeesPanel.setOnClickListener(this);
        }
    }

    /**
     * Binds the remove and suspend rows the same way onCreateView does.
     */
    private void initRemoveViews(View root) {
        removePanel = root.findViewById(R.id.panelRemove);
        suspendPanel = root.findViewById(R.id.panelSuspend);
        if (removePanel != null) {
            removePanel.setOnClickListener(this);
        }
        if (suspendPanel != null) {
            suspendPanel.setOnClickListener(this);
        }
    }

    /**
     * Runs the three panel updates in a fixed order. Any of them may call closeSettings and return
     * early; the others still run, so each one does its own null checks.
     */
    final void refreshUi() {
        updateSecurityPanel();
        updateAllowPanel();
        updateSuspendVisibility();
    }

    /**
     * The suspend row shows only when suspend is enabled for the meeting and host options are not
     * restricted. For example, enabled but restricted gives GONE. With no context the visibility
     * is left unchanged.
     */
    private void updateSuspendVisibility() {
        if (suspendPanel == null) {
            return;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        boolean isEnableSuspendMeeting = confContext.isSuspendMeetingEnabled();
        boolean isHostOptionsRestricted = MeetingHelper2.isHostOptionsRestricted();
        suspendPanel.setVisibility(isEnableSuspendMeeting && !isHostOptionsRestricted ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing view, a lost connection or an unknown local user closes the screen instead of
     * leaving stale controls.
     */
    private void updateSecurityPanel() {
        if (hostSecurityPanel == null
                || lockMeetingPanel == null
                || waitingRoomPanel == null
                || hideProfilePicturesPanel == null
                || lockMeetingCheck == null
                || waitingRoomCheck == null
                || hideProfilePicturesCheck == null) {
            closeSettings();
            return;
        }

        if (!ConfMgr.getInstance().isConfConnected()) {
            closeSettings();
            return;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            closeSettings();
            return;
        }

        // The security block is for hosts and co-hosts only, and is hidden for breakout-room
        // moderators even if they are also host or co-host.
        if (myself.isHostCoHost() && !myself.isBOModerator()) {
            hostSecurityPanel.setVisibility(View.VISIBLE);
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                closeSettings();
                return;
            }

            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                closeSettings();
                return;
            }

            lockMeetingPanel.setVisibility(View.VISIBLE);
            lockMeetingCheck.setChecked(confStatus.isConfLocked());

            // Hidden when host options are restricted or avatars are disabled for the meeting;
            // otherwise checked means pictures are not allowed.
            if (MeetingHelper2.isHostOptionsRestricted() || confContext.isShowUserAvatarDisabled()) {
                hideProfilePicturesPanel.setVisibility(View.GONE);
            } else {
                hideProfilePicturesPanel.setVisibility(View.VISIBLE);
                hideProfilePicturesCheck.setChecked(!confStatus.isAvatarAllowed());
            }

            // The waiting room row appears only when the meeting supports putting users on hold at
            // entry.
            if (confContext.supportPutUserinWaitingListUponEntryFeature()) {
                waitingRoomPanel.setVisibility(View.VISIBLE);
                waitingRoomCheck.setChecked(ConfMgr.getInstance().isPutOnHoldOnEntryOn());
            } else {
                waitingRoomPanel.setVisibility(View.GONE);
            }
            // Enabled state is set whether or not the row is visible. A locked setting disables
            // both row and box, so the row ignores clicks.
            if (ConfMgr.getInstance().isPutOnHoldOnEntryLocked()) {
                waitingRoomPanel.setEnabled(false);
                waitingRoomCheck.setEnabled(false);
            } else {
                waitingRoomPanel.setEnabled(true);
                waitingRoomCheck.setEnabled(true);
            }
        } else {
            hostSecurityPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the participant and attendee permission rows. Like updateSecurityPanel, any missing
     * view or conference object closes the screen.
     */
    private void updateAllowPanel() {
        if (hostAllowParticipantsPanel == null
                || hostAllowAttendeesPanel == null
                || shareScreenPanel == null
                || panelistVideoPanel == null
                || panelistVideoCheck == null
                || shareScreenCheck == null
                || raiseHandPanel == null
                || raiseHandCheck == null
                || chatWithParticipantsPanel == null
                || chatWithAttendeesPanel == null
                || renamePanel == null
                || renameCheck == null
                || unmutePanel == null
                || unmuteCheck == null
                ) {
            closeSettings();
            return;
        }

        if (!ConfMgr.getInstance().isConfConnected()) {
            closeSettings();
            return;
        }

        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            closeSettings();
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            closeSettings();
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            closeSettings();
            return;
        }
        // Both section headers start hidden. They are turned on only by the branches below, then
        // applied together at the end.
        boolean isShowHostAllowPanel = false;
        boolean isShowAttendeeAllowPanel = false;
        // Breakout-room moderators see this section too, but without screen sharing. Chat also
        // stays hidden for them unless they are host or co-host. For example, a moderator who is
        // not a host gets the section header, panelist video, rename and unmute, but no share or
        // chat rows.
        if (myself.isHostCoHost() || myself.isBOModerator()) {
            isShowHostAllowPanel = true;
            if (!myself.isBOModerator() && !confContext.isScreenShareDisabled()) {
                shareScreenPanel.setVisibility(View.VISIBLE);
                shareScreenCheck.setChecked(!ConfMgr.getInstance().isShareLocked());
                // A locked share setting type keeps the row visible but disabled, which also stops
                // toggleShareScreen through its isEnabled check.
                if (confContext.isShareSettingTypeLocked()) {
                    shareScreenPanel.setEnabled(false);
                    shareScreenCheck.setEnabled(false);
                } else {
                    shareScreenPanel.setEnabled(true);
                    shareScreenCheck.setEnabled(true);
                }
            } else {
                shareScreenPanel.setVisibility(View.GONE);
            }

            panelistVideoPanel.setVisibility(View.VISIBLE);
            panelistVideoCheck.setChecked(!confStatus.isStartVideoDisabled());

            // Raise hand exists only in webinars, and showing it is one of the two things that
            // turn on the attendee section.
            if (confContext.isWebinar()) {
                isShowAttendeeAllowPanel = true;
                raiseHandPanel.setVisibility(View.VISIBLE);
                raiseHandCheck.setChecked(confStatus.isAllowRaiseHand());
            } else {
                raiseHandPanel.setVisibility(View.GONE);
            }

            // Chat rows are hidden if chat is off or the user is not host or co-host. Otherwise
            // exactly one of the two chat rows shows, picked by webinar mode, and its privilege
            // text is refreshed.
            if (confContext.isChatOff() || !myself.isHostCoHost()) {
                chatWithParticipantsPanel.setVisibility(View.GONE);
                chatWithAttendeesPanel.setVisibility(View.GONE);
            } else {
                if (confContext.isWebinar()) {
                    isShowAttendeeAllowPanel = true;
                    chatWithParticipantsPanel.setVisibility(View.GONE);
                    chatWithAttendeesPanel.setVisibility(View.VISIBLE);
                } else {
                    chatWithParticipantsPanel.setVisibility(View.VISIBLE);
                    chatWithAttendeesPanel.setVisibility(View.GONE);
                }
                updateChatPrivilegeText();
            }
            // Rename shows only when the meeting allows it. When the setting is locked the box is
            // disabled, which also makes toggleRename ignore clicks.
            if (confContext.isAllowParticipantRenameEnabled()) {
                renamePanel.setVisibility(View.VISIBLE);
                renameCheck.setChecked(MeetingHelper2.isParticipantRenameAllowed());
                renameCheck.setEnabled(!confContext.isAllowParticipantRenameLocked());
            } else {
                renamePanel.setVisibility(View.GONE);
            }
            unmutePanel.setVisibility(View.VISIBLE);
            unmuteCheck.setChecked(!ConfMgr.getInstance().disabledAttendeeUnmuteSelf());
        }
        // Applied last, so a user who is neither host, co-host nor moderator ends with both
        // sections hidden.
        hostAllowParticipantsPanel.setVisibility(isShowHostAllowPanel ? View.VISIBLE : View.GONE);
        hostAllowAttendeesPanel.setVisibility(isShowAttendeeAllowPanel ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the current chat privilege into whichever label the chat row uses. Missing views or
     * conference objects close the screen.
     */
    private void updateChatPrivilegeText() {
        if (attendeesPrivilegeText == null
                || participantsPrivilegeText == null) {
            closeSettings();
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            closeSettings();
            return;
        }

        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            closeSettings();
            return;
        }

        int privilege = confStatus.getAttendeeChatPriviledge();

        // In a webinar, attendee chat being disallowed overrides the privilege value. Otherwise
        // privilege 1 shows the panelists-and-attendees string and any other value shows all
        // panelists.
        if (confContext.isWebinar()) {
            if (!ConfMgr.getInstance().isAllowAttendeeChat()) {
                attendeesPrivilegeText.setText(R.string.zm_mi_no_one_11380);
            } else {
                if (privilege == 1) {
                    attendeesPrivilegeText.setText(R.string.zm_mi_panelists_and_attendees_11380);
                } else {
                    attendeesPrivilegeText.setText(R.string.zm_webinar_txt_all_panelists);
                }
            }
        } else {
            // For a meeting only privileges 3, 1, 5 and 4 map to a string. Any other value leaves
            // the label's previous text unchanged.
            if (privilege == 3) {
                participantsPrivilegeText.setText(R.string.zm_mi_host_only_11380);
            } else if (privilege == 1) {
                participantsPrivilegeText.setText(R.string.zm_mi_everyone_122046);
            } else if (privilege == 5) {
                participantsPrivilegeText.setText(R.string.zm_mi_host_and_public_65892);
            }else if (privilege == 4) {
                participantsPrivilegeText.setText(R.string.zm_mi_no_one_65892);
            }
        }
    }

    /**
     * Queues a UI refresh after a host or co-host change.
     */
    private void scheduleCoHostUpdate() {
        // getNonNullEventTaskManagerOrThrowException throws if there is no task manager, so this
        // must run while the fragment is attached. The action runs later against the current UI
        // element and refreshes only if that element is one of these dialogs.
        getNonNullEventTaskManagerOrThrowException().pushLater("onCoHostChange", new EventAction("onHostChange") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof InMeetingSecurityDialog) {
                    ((InMeetingSecurityDialog) listener).refreshUi();
                }
            }
        });
    }

    /**
     * Same deferred refresh as scheduleCoHostUpdate, but pushed without a name.
     */
    private void scheduleSettingsUpdate() {
        getNonNullEventTaskManagerOrThrowException().pushLater(new EventAction("sinkUpdateInMeetingSetting") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof InMeetingSecurityDialog) {
                    ((InMeetingSecurityDialog) listener).refreshUi();
                }
            }
        });
    }

    /**
     * Updates the privilege label right away and dismisses any open ChatPrivilegeDialog, which was
     * opened with the privilege value that has now changed.
     */
    private void refreshChatAndSuspend() {
        updateChatPrivilegeText();
        ChatPrivilegeDialog.dismissIfShown(getFragmentManager());
    }

    /**
     * Bridges conference UI events to this dialog. Each callback checks for a matching event, gets
     * the dialog from mRef and schedules a refresh. It returns true only when the event was acted
     * on.
     */
    private static final class ConfSecurityHandler extends UIExternalHandler<InMeetingSecurityDialog> {

        private static final String TAG = "MyWeakConfUIExternalHandler in ZmInMeetingSettingSecurityDialog";

        public ConfSecurityHandler(InMeetingSecurityDialog ref) {
            super(ref);
        }

        @Override
        public final <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
            // Logs every command before filtering, including ones that are then ignored.
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());

            // The dialog reference may be absent or already cleared; either case reports the
            // command as not handled.
            if (mRef == null) {
                return false;
            }
            InMeetingSecurityDialog dialog = mRef.get();
            if (dialog == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getType();
            T data = cmd.getData();
            // Only status-change commands carrying a CmdResult are examined; other command types
            // fall through to false.
            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof CmdResult) {
                int cmdId = ((CmdResult)data).getCmd();
                // Command ids whose status changes affect the settings shown here
                if (cmdId == 3 || cmdId == 23 ||
                        cmdId == 31 ||
                        cmdId == 90 ||
                        cmdId == 117 ||
                        cmdId == 135 ||
                        cmdId == 175 ||
                        cmdId == 148 ||
                        cmdId == 149) {
                    // The refresh is deferred through the event task manager rather than run
                    // inside this callback.
                    dialog.scheduleSettingsUpdate();
                    return true;
                } else if (cmdId == 28) {
                    dialog.refreshChatAndSuspend();
                    return true;
                }
            }
            return false;
        }

        @Override
        public final boolean onUserStatusChanged(int status, long userId, int userType) {
            // Only statuses 1, 27 and 50 lead to a co-host refresh. All other statuses return
            // false without touching the dialog.
            if (status == 1 ||
                    status == 27 ||
                    status == 50) {
                if (mRef == null) {
                    return false;
                }
                InMeetingSecurityDialog dialog = mRef.get();
                if (dialog == null) {
                    return false;
                }
                dialog.scheduleCoHostUpdate();
                return true;
            }
            return false;
        }

        @Override
        public final boolean onUsersStatusChanged(boolean isPackage, int action, List<Long> users) {
            // Only action 5 on a batch of users triggers a refresh; the user list itself is not
            // read.
            if (action == 5) {
                if (mRef == null) {
                    return false;
                }
                InMeetingSecurityDialog dialog = mRef.get();
                if (dialog == null) {
                    return false;
                }
                dialog.scheduleSettingsUpdate();
                return true;
            }
            return false;
        }

        @Override
        public final boolean onUserEvents(boolean isPackage, int event, List<UserEventItem> events) {
            // Events 0 and 1 schedule a full refresh; the individual event items are not
            // inspected.
            if (event == 0 || event == 1) {
                if (mRef == null) {
                    return false;
                }
                InMeetingSecurityDialog dialog = mRef.get();
                if (dialog == null) {
                    return false;
                }
                dialog.scheduleSettingsUpdate();
                return true;
            }
            return false;
        }

    }
}
