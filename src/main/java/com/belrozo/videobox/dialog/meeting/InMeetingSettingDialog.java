/*
 * Builds the in-meeting settings screen as a dialog fragment. It inflates one layout, attaches
 * click handlers to each option row and fills the rows from the conference objects that ConfMgr
 * returns. Which rows appear depends on the local user's role: host, co-host and BO moderator get
 * the host and general controls, while other users get a reduced general panel. A click flips a
 * check mark and sends the new value to a manager, the policy store or a dispatched UI command.
 * While the fragment is resumed, a nested handler listens for four command types and, for selected
 * codes, queues a deferred full refresh or a topic-only update through the event task manager.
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

import com.belrozo.annotate.AnnoHelper;
import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.cache.UserEventItem;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.UIExternalHandler;
import com.belrozo.videobox.conference.model.message.UICommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.result.CmdResult;
import com.belrozo.videobox.fragment.MeetingTopicEditFragment;
import com.belrozo.videobox.share.ShareAnnotationHelper;
import com.belrozo.videobox.tracking.MeetingEventLogger;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;
import com.belrozo.videobox.util.MeetingPolicyHelper;
import com.belrozo.videobox.utils.meeting.MeetingUISessionHelper;
import us.belrozo.mdm.MdmPolicyHelper;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * Serves as the click listener for every option row and the back button, so one onClick method
 * routes all taps by view id.
 */
public class InMeetingSettingDialog extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Only used here to build the nested handler's LOG_TAG.
     */
    private static final String TAG = "ZmInMeetingSettingDialog";
    /**
     * Shared by all instances and filled once by the static block. The same set is passed to both
     * addConfUIListener and removeConfUIListener, so registration and removal always cover the
     * same command types.
     */
    private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();

    /**
     * Stays null until the first onResume and is then reused across later resumes. While it is
     * null, onPause skips unregistering.
     */
    @Nullable
    private SettingsUIHandler uiHandler;

    // the root layout item for host & co-host only
    private View hostControlPanel;;

    // the meeting topic controls
    private View meetingTopicPanel;;
    /**
     * updateMeetingTopic writes the same topic string into this view and into
     * nonEditMeetingTopicText.
     */
    private TextView meetingTopicText;;
    private TextView meetingTopicTitle;

    // the play chime option (on/off)
    private View playChimeOption;
    private CheckedTextView playChimeCheck;;

    // the root layout item for non-hosts
    private View nonHostContentSharePanel;
    // show annotator control
    private View annotatorNameOption;
    /**
     * Its checked state mirrors shareObj.isShowAnnotatorName() when a share session exists.
     */
    private CheckedTextView annotatorNameCheck;
    // allow annotation option
    private View allowAnnotationOption;
    /**
     * Checked means attendees may annotate, which is the inverse of the share session's
     * "annotation disabled" flag.
     */
    private CheckedTextView allowAnnotationCheck;


    /**
     * After all checks pass, updateGeneralControls makes this panel visible for every role; only
     * the label in generalText and the rows inside it differ.
     */
    private View nonHostGeneralPanel;
    /**
     * Shows the general-settings label for host, co-host or BO moderator and the meetings label
     * for everyone else.
     */
    private TextView generalText;

    // the root layout item for non-hosts & non-co-hosts
    private View nonEditMeetingTopicOption;
    /**
     * Read-only topic row, shown only to users for whom getOrginalHost() is false.
     */
    private TextView nonEditMeetingTopicText;

    // the mute on entry option (on/off)
    private View muteOnEntryOption;
    /**
     * Its state comes from AudioSessionMgr.isMuteOnEntryOn(), and the row is offered only to a
     * host or co-host who is not a BO moderator.
     */
    private CheckedTextView muteOnEntryCheck;;

    // the play chime for raise hand
    private View raiseHandChimeOption;
    /**
     * This check is only updated after handleConfCmd succeeds, unlike the other toggles.
     */
    private CheckedTextView raiseHandChimeCheck;

    /**
     * Visible only when MeetingHelper2.isShowMyVideoAvailable() is true. It is re-synced both on
     * refresh and right after the show-no-video toggle.
     */
    private View showMyVideoOption;
    private CheckedTextView showMyVideoCheck;

    /**
     * Hidden when either the MDM helper or the meeting policy helper says so. Otherwise
     * MdmPolicyHelper.applyShowNoVideoPolicy sets the row and its check.
     */
    private View showNoVideoOption;
    private CheckedTextView showNoVideoCheck;

    /**
     * MdmPolicyHelper.applyJoinLeaveTipPolicy sets its state on every refresh, whatever the user's
     * role.
     */
    private View joinLeaveTipOption;
    private CheckedTextView joinLeaveTipCheck;

    static {
        // Lists the command types the dialog subscribes to. SettingsUIHandler overrides
        // handleUICommand and the user status, users status and user event callbacks to react to
        // them.
        uiCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.USER_EVENTS);
        uiCmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        uiCmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
    }

    /**
     * Takes no arguments bundle. Everything the screen shows is read from ConfMgr when the view is
     * built and on each refresh.
     */
    public static InMeetingSettingDialog newInstance() {
        InMeetingSettingDialog fragment = new InMeetingSettingDialog();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so the root's XML layout parameters are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.zm_fragment_in_meeting_settings, null);

        // Find and initialize the view of host & co-host //
        hostControlPanel = v.findViewById(R.id.hostHostControlPanel);
        // meeting topic
        meetingTopicPanel = v.findViewById(R.id.panelMeetingTopic);
        meetingTopicText = (TextView) v.findViewById(R.id.txtMeetingTopic);
        meetingTopicTitle = (TextView) v.findViewById(R.id.txtMeetingTopicTitle);

        // Each row is wired only if the layout contains it. refreshAll later finishes the activity
        // if a view it needs is missing.
        if (meetingTopicPanel != null) {
            meetingTopicPanel.setOnClickListener(this);
        }

        // The topic title is chosen once here and is not updated on later refreshes.
        if (meetingTopicTitle != null) {
            boolean isWebinar = MeetingHelper2.isWebinar();
            meetingTopicTitle.setText(isWebinar ? R.string.zm_mi_webinar_topic_title_150183 : R.string.zm_mi_meeting_topic_title_105983);
        }
        // play chime at join/leave
        playChimeOption = v.findViewById(R.id.optionPlayEnterExitChime);
        playChimeCheck = (CheckedTextView) v.findViewById(R.id.chkPlayEnterExitChime);
        if (playChimeOption != null) {
            playChimeOption.setOnClickListener(this);
        }


        // Find and initialize the content share options //
        nonHostContentSharePanel = v.findViewById(R.id.nonHostContentShare);
        // show annotator control
        annotatorNameOption = v.findViewById(R.id.optionShowAnnotatorName);
        annotatorNameCheck = (CheckedTextView) v.findViewById(R.id.chkShowAnnotatorName);
        // shareObj is null when there is no share session. The annotation checks then keep their
        // layout defaults until updateShareControls runs.
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (annotatorNameOption != null && annotatorNameCheck != null && shareObj != null) {
            annotatorNameCheck.setChecked(shareObj.isShowAnnotatorName());
        }
        if (annotatorNameOption != null) {
            annotatorNameOption.setOnClickListener(this);
        }

        // allow annotation option
        allowAnnotationOption = v.findViewById(R.id.optionAllowAnnotation);
        allowAnnotationCheck = (CheckedTextView) v.findViewById(R.id.chkAllowAnnotation);
        if (allowAnnotationOption != null) {
            if (allowAnnotationCheck != null && shareObj != null) {
                // Negates the "disabled" flag. For example, a disabled value of false leaves the
                // check on, meaning attendees may annotate.
                allowAnnotationCheck.setChecked(!shareObj.isAttendeeAnnotationDisabledForMySharedContent());
            }
            allowAnnotationOption.setOnClickListener(this);
        }


        nonHostGeneralPanel = v.findViewById(R.id.nonHostGeneralPanel);
        generalText = (TextView) v.findViewById(R.id.txtGeneral);

        // Find and initialize the meeting topic non-editable view for non-hosts & non-co-hosts //
        nonEditMeetingTopicOption = v.findViewById(R.id.optionNonEditMeetingTopic);
        nonEditMeetingTopicText = (TextView) v.findViewById(R.id.txtNonEditMeetingTopic);

        // Find and initialize the view of host & co-host //
        muteOnEntryOption = v.findViewById(R.id.optionMuteOnEntry);
        muteOnEntryCheck = (CheckedTextView) v.findViewById(R.id.chkMuteOnEntry);
        if (muteOnEntryOption != null) {
            muteOnEntryOption.setOnClickListener(this);
        }

        raiseHandChimeOption = v.findViewById(R.id.optionPlayMessageRaiseHandChime);
        raiseHandChimeCheck = (CheckedTextView) v.findViewById(R.id.chkPlayMessageRaiseHandChime);
        if (raiseHandChimeOption != null) {
            raiseHandChimeOption.setOnClickListener(this);
        }

        showMyVideoOption = v.findViewById(R.id.optionShowMyVideo);
        showMyVideoCheck = (CheckedTextView) v.findViewById(R.id.chkShowMyVideo);
        if (showMyVideoOption != null) {
            showMyVideoOption.setOnClickListener(this);
        }

        showNoVideoOption = v.findViewById(R.id.optionShowNoVideo);
        showNoVideoCheck = (CheckedTextView) v.findViewById(R.id.chkShowNoVideo);
        if (showNoVideoOption != null) {
            showNoVideoOption.setOnClickListener(this);
        }

        joinLeaveTipOption = v.findViewById(R.id.optionShowJoinLeaveTip);
        joinLeaveTipCheck = (CheckedTextView) v.findViewById(R.id.chkShowJoinLeaveTip);
        if (joinLeaveTipOption != null) {
            joinLeaveTipOption.setOnClickListener(this);
        }

        // back button
        View backBtn = v.findViewById(R.id.btnBack);
        backBtn.setOnClickListener(this);

        // The screen title is set only when a conference context exists; otherwise the layout's
        // own text stays.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            if (confContext.isWebinar()) {
                txtTitle.setText(R.string.zm_title_setting_webniar_147675);
            } else {
                txtTitle.setText(R.string.zm_title_setting_meeting);
            }
        }

        // Fills every row before the view is first shown. If a check fails here, the hosting
        // activity can already be finishing.
        refreshAll();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is kept across pause and resume, and setTarget points it back at this
        // instance instead of allocating a new one.
        if (null == uiHandler) {
            uiHandler = new SettingsUIHandler(this);
        } else {
            uiHandler.setTarget(this);
        }

        MeetingUISessionHelper.addConfUIListener(this, ZmUISessionType.Dialog,
                uiHandler, uiCmdTypes);

        // Refreshes again after re-registering, because the listener is removed in onPause and any
        // changes made while paused were never delivered.
        refreshAll();
    }

    @Override
    public void onPause() {
        // Removing the listener here means that no refresh is queued while the fragment is not in
        // the foreground.
        super.onPause();
        if (null != uiHandler) {
            MeetingUISessionHelper.removeConfUIListener(this,
                    ZmUISessionType.Dialog, uiHandler, uiCmdTypes);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishActivity();
        } else if (id == R.id.panelAllowParticipantsChatWith) {
            // Both chat panel ids open the same dialog; showChatPrivilegeDialog itself picks
            // webinar or meeting mode.
            showChatPrivilegeDialog();
        } else if (id == R.id.panelAllowAttendeesChatWith) {
            showChatPrivilegeDialog();
        } else if (id == R.id.panelMeetingTopic) {
            openMeetingTopicEditor();
        } else if (id == R.id.optionPlayEnterExitChime) {
            togglePlayChime();
        } else if (id == R.id.optionAllowAnnotation) {
            //协作里面的allow annotation
            toggleAllowAnnotation();
        } else if (id == R.id.optionShowAnnotatorName) {
            toggleAnnotatorName();
        } else if (id == R.id.optionMuteOnEntry) {
            toggleMuteOnEntry();
        } else if (id == R.id.optionPlayMessageRaiseHandChime) {
            toggleRaiseHandChime();
        } else if (id == R.id.optionShowMyVideo) {
            toggleShowMyVideo();
        } else if (id == R.id.optionShowNoVideo) {
            toggleShowNoVideo();
        } else if (id == R.id.optionShowJoinLeaveTip) {
            //展示参与者加入离开的提示音
            toggleJoinLeaveTip();
        }
    }

    /**
     * Flips the check first and then stores the new checked value under policy key 277, without
     * reading back whether the store accepted it.
     */
    private void toggleJoinLeaveTip() {
        if (null != joinLeaveTipCheck) {
            joinLeaveTipCheck.setChecked(!joinLeaveTipCheck.isChecked());
            // 277: join/leave tip policy
            ZMPolicyDataHelper.getInstance().setBooleanValue(277,
                    joinLeaveTipCheck.isChecked());
        }
    }

    /*
    显示无视频参与者
     */
    private void toggleShowNoVideo() {
        // Acts only when a video object exists. The command data is the inverse of the check after
        // the flip: going from on to off gives isShowNoVideo true and data 1, and going from off
        // to on gives data 0.
        boolean isShowNoVideo = false;
        if (ConfMgr.getInstance().getVideoObj() != null && null != showNoVideoCheck) {
            showNoVideoCheck.setChecked(!showNoVideoCheck.isChecked());
            isShowNoVideo = !showNoVideoCheck.isChecked();
            //处理事件
            UICommand uiCmd = new UICommand(ZmConfUICmdType.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS, (isShowNoVideo ? 1 : 0));
            UISessionManager.getInstance().dispatchUICommand(uiCmd);
        }
        // refresh the "show my video" option
        if (null != showMyVideoOption && null != showMyVideoCheck) {
            if (MeetingHelper2.isShowMyVideoAvailable()) {
                showMyVideoOption.setVisibility(View.VISIBLE);
                showMyVideoCheck.setChecked(ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
            } else {
                showMyVideoOption.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends data 1 when the check ends up on and 0 when it ends up off. This method does not write
     * ConfDataHelper; later refreshes read the gallery-view flag back from there.
     */
    private void toggleShowMyVideo() {
        boolean isShowMyVideo = false;
        if (null != showMyVideoCheck) {
            showMyVideoCheck.setChecked(!showMyVideoCheck.isChecked());
            isShowMyVideo = showMyVideoCheck.isChecked();
            UICommand uiCmd = new UICommand(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF, (isShowMyVideo ? 1 : 0));
            UISessionManager.getInstance().dispatchUICommand(uiCmd);

        }
    }

    /**
     * The check flips before the share session is looked up, so the view changes even when there
     * is no share session. The event logger always receives the new value.
     */
    private void toggleAnnotatorName() {
        if (annotatorNameCheck != null) {
            boolean checked = !annotatorNameCheck.isChecked();
            annotatorNameCheck.setChecked(checked);

            // show annotator names
            ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
            if (shareObj != null) {
                shareObj.EnableShowAnnotatorName(checked);
            }
            MeetingEventLogger.logBreakoutToggle(checked);
        }
    }

    /**
     * The new value is computed first, and the check is only updated when handleConfCmd returns
     * true. For example, if the check is off and command 92 fails, the check stays off.
     */
    private void toggleRaiseHandChime() {
        if (null != raiseHandChimeCheck) {
            boolean checked = !raiseHandChimeCheck.isChecked();
            // 92 enables, 93 disables the message and feedback notification
            boolean ret = ConfMgr.getInstance().handleConfCmd(checked ? 92 : 93);
            if (ret) {
                raiseHandChimeCheck.setChecked(checked);
            }
        }
    }

    /**
     * The check flips even when getAudioObj() returns null, in which case the new value is not
     * sent anywhere.
     */
    private void toggleMuteOnEntry() {
        if (muteOnEntryCheck != null) {
            boolean checked = !muteOnEntryCheck.isChecked();
            muteOnEntryCheck.setChecked(checked);

            // get Audio Object from ConfMgr
            AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
            if (audioObj != null) {
                // set new mute-on-entry status
                audioObj.setMuteOnEntry(checked);
            }
        }
    }

    /**
     * Sends the new value straight to ConfMgr. On the next refresh the row re-reads
     * isPlayChimeOn(), so the check follows whatever ConfMgr reports.
     */
    private void togglePlayChime() {
        if (playChimeCheck != null) {
            boolean checked = !playChimeCheck.isChecked();
            playChimeCheck.setChecked(checked);

            // set new "play on entry/exit" status
            ConfMgr.getInstance().setPlayChimeOnOff(checked);
        }
    }

    /**
     * Repeats the original-host test at click time instead of relying only on the panel's
     * visibility from the last refresh.
     */
    private void openMeetingTopicEditor() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.getOrginalHost()) {
            return;
        }

        MeetingTopicEditFragment.show(this);
    }

    /**
     * Nothing changes, the check included, unless a share session exists. The check is read before
     * it flips, so a check that is on (attendees allowed) makes checked true, which disables
     * attendee annotation and flips the check off.
     */
    private void toggleAllowAnnotation() {
        if (allowAnnotationCheck != null) {
            ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
            if (shareObj != null) {
                boolean checked = allowAnnotationCheck.isChecked();
                shareObj.DisableAttendeeAnnotationForMySharedContent(checked);
                AnnoHelper.getInstance().setAttendeeAnnotateDisable(checked);
                // stop the current attendee annotation at this moment
                if (checked) {
                    if (ShareAnnotationHelper.getInstance().isAnnotationActive()) {
                        ShareAnnotationHelper.getInstance().stopAnnotation();
                    }
                }
                // The check is flipped only after the share session, AnnoHelper and the annotation
                // helper have been updated.
                allowAnnotationCheck.setChecked(!checked);
                MeetingEventLogger.logPollToggle(!checked);
            }
        }
    }


    /**
     * Returns without showing anything if the activity, the conference context or the status
     * object is missing. Otherwise it passes 1 for a webinar or 0 for a meeting, plus the current
     * attendee chat privilege.
     */
    private void showChatPrivilegeDialog() {
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null)
            return;
        FragmentManager fm = activity.getSupportFragmentManager();

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null)
            return;

        boolean isWebinar = confContext.isWebinar();

        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        if (confStatusObj == null)
            return;

        int privilege = confStatusObj.getAttendeeChatPriviledge();

        ChatPrivilegeDialog.showWithPrivilege(fm, isWebinar ? 1 : 0, privilege);
    }

    /**
     * Does nothing when the fragment is detached or hosted by any other activity, because
     * instanceof is false for null. Every failed check in the refresh methods ends up here.
     */
    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof InMeetingSettingsActivity) {
            ((InMeetingSettingsActivity) activity).finish();
        }
    }

    /**
     * Declared as a static nested class, so it holds no implicit reference to the dialog. It
     * reaches the dialog through mRef and returns false once that is null or cleared.
     */
    private static final class SettingsUIHandler extends UIExternalHandler<InMeetingSettingDialog> {
        private static final String LOG_TAG = "MyWeakConfUIExternalHandler in "
                + InMeetingSettingDialog.TAG;

        public SettingsUIHandler(InMeetingSettingDialog dialog) {
            super(dialog);
        }

        @Override
        public final <T> boolean handleUICommand(
                @NonNull UICommand<T> uiCommand) {
            ZMLog.d(getClass().getName(),
                    "handleUICommand cmd=%s",
                    uiCommand.toString());
            // Returning false reports the command as unhandled when the dialog can no longer be
            // reached.
            if (mRef == null) return false;

            InMeetingSettingDialog dialog = mRef.get();
            if (dialog == null) return false;

            ZmConfUICmdType edCmd = uiCommand.getType();
            T data = uiCommand.getData();

            // Acts only on CONF_CMD_STATUS_CHANGED carrying a CmdResult. Codes 31, 38 and 149
            // queue a full refresh, 167 queues only a topic update, and anything else falls
            // through to false.
            if (edCmd == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
                if (data instanceof CmdResult) {
                    CmdResult cr = (CmdResult) data;
                    int eCmd = cr.getCmd();

                    // conf commands that change the settings shown here
                    if (eCmd == 31
                            || eCmd == 38
                            || eCmd == 149) {
                        dialog.postUpdateInMeetingSetting();
                        return true;
                    } else if (eCmd == 167) {
                        dialog.postMeetingTopicUpdate();
                        return true;
                    }
                }
            }

            return false;
        }

        @Override
        public final boolean onUserStatusChanged(int status, long userId,
                                                 int dataForOnChangeParticipants) {
            // Status codes 1, 27 and 50 queue a full refresh. The userId and the extra data are
            // not used.
            switch (status) {
                case 1:
                case 27:
                case 50:
                    if (mRef == null) return false;

                    InMeetingSettingDialog dialog = mRef.get();
                    if (dialog == null) return false;

                    dialog.postUpdateInMeetingSetting();

                    return true;
            }
            return false;
        }

        @Override
        public final boolean onUsersStatusChanged(boolean isNeedUpdate,
                                                  int status, List<Long> userList) {
            // Only status 5 queues a refresh. The user list and the isNeedUpdate flag are not
            // used.
            switch (status) {
                case 5:
                    if (mRef == null) return false;

                    InMeetingSettingDialog dialog = mRef.get();
                    if (dialog == null) return false;

                    dialog.postUpdateInMeetingSetting();
                    return true;
            }
            return false;
        }

        @Override
        public final boolean onUserEvents(boolean isNeedUpdate, final int action,
                                          List<UserEventItem> itemList) {
            // Actions 0 and 1 queue a refresh. The event items themselves are not read.
            switch (action) {
                case 0:
                case 1:
                    if (mRef == null) return false;

                    InMeetingSettingDialog dialog = mRef.get();
                    if (dialog == null) return false;

                    dialog.postUpdateInMeetingSetting();
                    return true;
            }
            return false;
        }
    }

    /**
     * Runs the three updaters in this order. Each one repeats the connection, user and context
     * checks on its own, so a single disconnected refresh can call finishActivity more than once.
     */
    final void refreshAll() {
        updateHostControls();
        updateShareControls();
        updateGeneralControls();
    }

    /**
     * Shows hostControlPanel when at least one of the topic and chime rows is shown. For example,
     * a BO moderator who is also the original host sees the topic row, the chime row is hidden,
     * and the panel stays visible. A plain attendee sets neither flag, so the whole panel is
     * hidden.
     */
    private void updateHostControls() {
        if (hostControlPanel == null || playChimeOption == null
                || meetingTopicPanel == null || playChimeCheck == null) {
            finishActivity();
            return;
        }

        if (!ConfMgr.getInstance().isConfConnected()) {
            finishActivity();
            return;
        }

        final CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            finishActivity();
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            finishActivity();
            return;
        }

        // BO moderators count as hosts for this panel even when isHostCoHost() is false.
        boolean showHostOptions = myself.isHostCoHost() || myself.isBOModerator();

        boolean showMeetingTopic = false;
        boolean showPlayChime = false;
        //show host only option
        if (showHostOptions) {
            if (confContext.getOrginalHost()) {
                meetingTopicPanel.setVisibility(View.VISIBLE);
                showMeetingTopic = true;
                updateMeetingTopic();
            } else {
                meetingTopicPanel.setVisibility(View.GONE);
            }
            //play chime on/off option
            if (!myself.isBOModerator()) {
                playChimeOption.setVisibility(View.VISIBLE);
                showPlayChime = true;
                playChimeCheck.setChecked(ConfMgr.getInstance().isPlayChimeOn());
            } else {
                playChimeOption.setVisibility(View.GONE);
            }
        }

        hostControlPanel.setVisibility(showPlayChime || showMeetingTopic ? View.VISIBLE : View.GONE);
    }

    /**
     * Annotation rows appear only when a share session exists and
     * MeetingHelper2.isAnnotationSettingsAvailable() is true. When attendee annotation is locked,
     * the allow row stays visible with its current value, but both the row and the check are
     * disabled.
     */
    public final void updateShareControls() {
        if (annotatorNameOption == null || annotatorNameCheck == null || allowAnnotationOption == null
                || allowAnnotationCheck == null || nonHostContentSharePanel == null) {
            finishActivity();
            return;
        }
        if (!ConfMgr.getInstance().isConfConnected()) {
            finishActivity();
            return;
        }

        final CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            finishActivity();
            return;
        }

        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            finishActivity();
            return;
        }

        boolean showContentShareOptions = false;
        // show content share related options
        ShareSessionMgr shareObj = ConfMgr.getInstance().getShareObj();
        if (shareObj != null && MeetingHelper2.isAnnotationSettingsAvailable()) {
            annotatorNameOption.setVisibility(View.VISIBLE);
            annotatorNameCheck.setChecked(shareObj.isShowAnnotatorName());
            allowAnnotationOption.setVisibility(View.VISIBLE);
            boolean annotLock = confContext.isAttendeeAnnotationLocked();
            allowAnnotationOption.setEnabled(!annotLock);
            allowAnnotationCheck.setEnabled(!annotLock);
            allowAnnotationCheck.setChecked(!shareObj.isAttendeeAnnotationDisabledForMySharedContent());
            showContentShareOptions = true;
        } else {
            allowAnnotationOption.setVisibility(View.GONE);
            annotatorNameOption.setVisibility(View.GONE);
        }
        nonHostContentSharePanel.setVisibility(showContentShareOptions ? View.VISIBLE : View.GONE);
    }

    /**
     * Finishes the activity unless both topic views exist. It writes to both views whichever of
     * them is visible, and is called from both updaters and from the deferred topic update.
     */
    final void updateMeetingTopic() {
        if (meetingTopicText == null || nonEditMeetingTopicText == null) {
            finishActivity();
            return;
        }
        String meetingTopic = MeetingHelper2.getMeetingTopic();
        meetingTopicText.setText(meetingTopic);
        nonEditMeetingTopicText.setText(meetingTopic);
    }

    /**
     * Every view that this method and its callees write must exist, or the activity is finished.
     */
    private void updateGeneralControls() {
        if (nonHostGeneralPanel == null || muteOnEntryOption == null || raiseHandChimeOption == null
                || muteOnEntryCheck == null || generalText == null || raiseHandChimeCheck == null
                || showMyVideoOption == null || nonEditMeetingTopicOption == null || showMyVideoCheck == null
                || showNoVideoOption == null || showNoVideoCheck == null || joinLeaveTipCheck == null) {
            finishActivity();
            return;
        }
        if (!ConfMgr.getInstance().isConfConnected()) {
            finishActivity();
            return;
        }

        final CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            finishActivity();
            return;
        }

        final CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            finishActivity();
            return;
        }

        // For host, co-host or BO moderator, the audio and status objects are also required; if
        // either is missing the activity is finished rather than the rows being hidden.
        if (myself.isHostCoHost() || myself.isBOModerator()) {
            AudioSessionMgr audioObj = ConfMgr.getInstance().getAudioObj();
            if (audioObj == null) {
                finishActivity();
                return;
            }

            final CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
            if (confStatusObj == null) {
                finishActivity();
                return;
            }
            generalText.setText(R.string.zm_lbl_in_meeting_settings_general_147675);

            //mute on entry option
            if (!myself.isBOModerator()) {
                muteOnEntryOption.setVisibility(View.VISIBLE);
                muteOnEntryCheck.setChecked(audioObj.isMuteOnEntryOn());
            } else {
                muteOnEntryOption.setVisibility(View.GONE);
            }
            //raise hand chime option
            if (confContext.isMessageAndFeedbackNotifyEnabled()) {
                raiseHandChimeOption.setVisibility(View.VISIBLE);
                raiseHandChimeCheck.setChecked(confStatusObj.isAllowMessageAndFeedbackNotify());
            } else {
                raiseHandChimeOption.setVisibility(View.GONE);
            }
        } else {
            generalText.setText(R.string.zm_lbl_meetings_75334);
            // Non-host users never see the mute-on-entry or raise-hand rows, whatever their
            // earlier state was.
            muteOnEntryOption.setVisibility(View.GONE);
            raiseHandChimeOption.setVisibility(View.GONE);
        }

        // An original host gets no read-only topic row. They see the editable panel only when they
        // are also host, co-host or BO moderator.
        if (confContext.getOrginalHost()) {
            nonEditMeetingTopicOption.setVisibility(View.GONE);
        } else {
            nonEditMeetingTopicOption.setVisibility(View.VISIBLE);
            updateMeetingTopic();
        }
        boolean deviceSupportCamera = MeetingHelper2.isShowMyVideoAvailable();;
        if (deviceSupportCamera) {
            showMyVideoOption.setVisibility(View.VISIBLE);
            showMyVideoCheck.setChecked(ConfDataHelper.getInstance().ismIsShowMyVideoInGalleryView());
        } else {
            showMyVideoOption.setVisibility(View.GONE);
        }
        // Either policy alone is enough to hide the show-no-video row.
        if (MdmPolicyHelper.isNoVideoOptionDisabled() || MeetingPolicyHelper.isNoVideoOptionHidden()) {
            showNoVideoOption.setVisibility(View.GONE);
        } else {
            showNoVideoOption.setVisibility(View.VISIBLE);
            MdmPolicyHelper.applyShowNoVideoPolicy(showNoVideoCheck, showNoVideoOption);
        }
        MdmPolicyHelper.applyJoinLeaveTipPolicy(joinLeaveTipCheck, joinLeaveTipOption);
        // Shown for every role once the checks above pass.
        nonHostGeneralPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Queues refreshAll as a deferred event action instead of running it inside the handler
     * callback. The action runs only if the target it receives is an InMeetingSettingDialog.
     */
    private void postUpdateInMeetingSetting() {
        getNonNullEventTaskManagerOrThrowException().pushLater(new EventAction("sinkUpdateInMeetingSetting") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof InMeetingSettingDialog) {
                    ((InMeetingSettingDialog) target).refreshAll();
                }
            }
        });
    }

    private void postMeetingTopicUpdate() {
        // Unlike the full refresh, this push also passes a key string, which matches the action's
        // name.
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkMeetingTopicUpdateUI", new EventAction("sinkMeetingTopicUpdateUI") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof InMeetingSettingDialog) {
                    ((InMeetingSettingDialog) target).updateMeetingTopic();
                }
            }
        });

    }


}
