/*
 * Shows a floating bar in a meeting screen with three controls: a language interpretation
 * indicator, an archive indicator and a poll button. The constructor inflates the layout and
 * registers four handlers: one for UI commands, one for inner messages, one for activity resume
 * and one for polling events. onDetachedFromWindow unregisters them. Each handler reaches the bar
 * through mRef and does nothing once that yields null. Most refreshes are not applied directly but
 * queued on the hosting activity's EventTaskManager, whose actions then call back into the bar as
 * an IUIElement. Poll state is read from ConfMgr's polling object each time, so the button, the
 * click action and auto-opening all derive from the same polling states: 1 means open, 3 means
 * result shared, and my-state 2 excludes an open poll.
 */
package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.flexbox.FlexboxLayout;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.poll.PollingMgr;
import com.belrozo.videobox.confapp.poll.PollingUI;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.listener.ActivityRefHolder;
import com.belrozo.videobox.conference.model.listener.PollingRefListener;
import com.belrozo.videobox.conference.model.listener.UIExternalHandler;
import com.belrozo.videobox.conference.model.listener.WeakMessageHandler;
import com.belrozo.videobox.conference.model.message.UICommand;
import com.belrozo.videobox.conference.model.message.UiMessage;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.result.AlertDialogData;
import com.belrozo.videobox.conference.model.result.recording.AccessibilityText;
import com.belrozo.videobox.poll.PollingDoc;
import com.belrozo.videobox.poll.WebinarPollingActivity;
import com.belrozo.videobox.poll.WebinarPollingResultActivity;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.UIUtil;
import com.belrozo.videobox.utils.meeting.MeetingHelper2;
import com.belrozo.videobox.utils.meeting.MeetingUISessionHelper;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.IUIElement;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ZmConfTopFloatBar extends FlexboxLayout implements View.OnClickListener {

  private static final String tag = "ZmConfTopFloatBar";

  /**
   * Driver-mode flag that decides visibility. hide() during a video drag leaves it untouched, so
   * refreshVisibility can restore the state from before the drag.
   */
  private boolean hidden = false;

  @Nullable
  private UiCmdHandler uiCmdHandler;
  @Nullable
  private InnerMsgHandler innerMsgHandler;
  @Nullable
  private PollingListener pollingListener;
  @Nullable
  private ActivityResumeHandler activityResumeHandler;

  // indicator of interpreter's language
  View interpretationLayout;

  TextView languageImg;

  TextView languageName;

  View archiveLayout;

  private AppCompatButton pollButton;

  private TextView archiveText;

  /**
   * The same set is passed to both register and unregister, so the two calls cover exactly the
   * same command types.
   */
  private static final HashSet<ZmConfUICmdType> uiCmdTypes = new HashSet<>();
  static {
    uiCmdTypes.add(ZmConfUICmdType.CONF_STATUS_CHANGED);
  }

  /**
   * Each type here has a branch in InnerMsgHandler.handleInnerMsg. The set is also reused on
   * unregister, so a type added here must be handled there as well.
   */
  private static final HashSet<ZmConfInnerMsgType> innerMsgTypes = new HashSet<>();
  static {
    innerMsgTypes.add(ZmConfInnerMsgType.INTERPRETATION_CHANGE);
    innerMsgTypes.add(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE);
    innerMsgTypes.add(ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE);
    innerMsgTypes.add(ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE);
    innerMsgTypes.add(ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR);
    innerMsgTypes.add(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI);
  }

  public ZmConfTopFloatBar(Context context) {
    this(context, null);
  }

  public ZmConfTopFloatBar(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  /**
   * Both shorter constructors delegate here, so init runs exactly once per instance.
   */
  public ZmConfTopFloatBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // The handler is created here and registered for uiCmdTypes in the View session. The same
    // create-and-register pattern follows for inner messages and activity resume.
    if (this.uiCmdHandler == null) {
      this.uiCmdHandler = new UiCmdHandler(this);
    } else {
      this.uiCmdHandler.setTarget(this);
    }
    MeetingUISessionHelper.registerUICmdHandler(this, ZmUISessionType.View, this.uiCmdHandler, uiCmdTypes);
    if (this.innerMsgHandler == null) {
      this.innerMsgHandler = new InnerMsgHandler(this);
    } else {
      this.innerMsgHandler.setTarget(this);
    }
    MeetingUISessionHelper
        .registerInnerMsgHandler(this, ZmUISessionType.View, this.innerMsgHandler, innerMsgTypes);
    if (this.pollingListener == null) {
      this.pollingListener = new PollingListener(this);
    } else {
      this.pollingListener.setTarget(this);
    }
    if (this.activityResumeHandler == null) {
      this.activityResumeHandler = new ActivityResumeHandler(this);
    } else {
      this.activityResumeHandler.setTarget(this);
    }
    MeetingUISessionHelper.registerActivityHandler(this, activityResumeHandler);
    // Adds the polling listener to the PollingUI singleton. It stays there until
    // onDetachedFromWindow removes it.
    PollingUI.getInstance().addListener(this.pollingListener);

    // Inflates the panel into this bar. Any of the lookups below may return null, which is why
    // every later use is guarded.
    View.inflate(getContext(), R.layout.zm_panel_float_btn, this);
    interpretationLayout = findViewById(R.id.showInterpretationLanguage);
    languageImg = findViewById(R.id.showLanguageImg);
    languageName = findViewById(R.id.showLanguageName);
    if (interpretationLayout != null) {
      interpretationLayout.setOnClickListener(this);
    }

    pollButton = findViewById(R.id.btnPoll);
    archiveLayout = findViewById(R.id.panelArchiveBtn);
    archiveText = findViewById(R.id.txtArchive);
    if (archiveLayout != null) {
      archiveLayout.setOnClickListener(this);
    }
    if (pollButton != null) {
      pollButton.setOnClickListener(this);
    }

    // Computes the first poll button state synchronously, before any polling event or resume
    // arrives.
    updatePollButton();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (this.pollingListener != null) {
      PollingUI.getInstance().removeListener(this.pollingListener);
    }
    if (this.uiCmdHandler != null) {
      MeetingUISessionHelper.unregisterUICmdHandler(this, ZmUISessionType.View, this.uiCmdHandler, uiCmdTypes, true);
    }
    if (this.innerMsgHandler != null) {
      MeetingUISessionHelper.unregisterInnerMsgHandler(this, ZmUISessionType.View, this.innerMsgHandler, innerMsgTypes, true);
    }
    if (this.activityResumeHandler != null) {
      MeetingUISessionHelper.unregisterActivityHandler(this, activityResumeHandler);
    }
  }

  /**
   * The interpretation indicator asks another handler, through an inner message, to open the
   * language dialog. The archive indicator only collapses its text. The poll button opens a poll
   * or its result.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.showInterpretationLanguage) {
      UISessionManager.getInstance().dispatchInnerMsg(this, new UiMessage(ZmConfInnerMsgType.SHOW_DIALOG_FRAGMENT,
          ZmDialogFragmentType.LanguageInterpretationDialog));
    } else if (id == R.id.panelArchiveBtn) {
      // A tap collapses the archive text only when it is visible. If the text is null or already
      // hidden, the tap has no effect.
      if (this.archiveText == null) {
        return;
      } else {
        if (this.archiveText.getVisibility() == View.VISIBLE) {
          this.archiveText.setVisibility(View.GONE);
          return;
        }
      }
    } else if (id == R.id.btnPoll) {
      handlePollClick();
    }
  }

  /**
   * Scans polls in index order and acts on the first match only. For example, with polls [state 2,
   * state 3, state 1 and mine 0], index 1 matches first, so its result is shown and index 2 is
   * never reached.
   */
  private void handlePollClick() {
    PollingMgr pollingMgr = ConfMgr.getInstance().getPollObj();
    if (pollingMgr == null) {
      return;
    }
    int count = pollingMgr.getPollingCount();
    if (count > 0) {
      for (int i = 0; i < count; i++) {
        PollingDoc doc = pollingMgr.getPollingAtIdx(i);
        if (doc == null) {
          continue;
        }
        int status = doc.getPollingState();
        int answerStatus = doc.getMyPollingState();
        String pollId = doc.getPollingId();
        if (status == 1 && answerStatus != 2) {
          openPolling(pollId);
          return;
        } else if (status == 3) {
          showPollResult(pollId);
          return;
        }
      }
    }
  }

  /**
   * Bridges PollingUI callbacks to the bar. Status changes are always forwarded; action results
   * are forwarded only as failures.
   */
  private static final class PollingListener extends PollingRefListener<ZmConfTopFloatBar> {

    public PollingListener(ZmConfTopFloatBar bar) {
      super(bar);
    }

    @Override
    public final void onPollingStatusChanged(int status, String pollId) {
      if (mRef == null) {
        return;
      }
      ZmConfTopFloatBar bar = mRef.get();
      if (bar == null) {
        return;
      }
      bar.handlePollingStatus(status, pollId);
    }

    @Override
    public final void onPollingActionResult(int action, String pollId, int errorCode) {
      // Only action 0 with a nonzero error code is reported. Successful results and every other
      // action are ignored.
      if (action == 0 && errorCode != 0) {
        if (mRef == null) {
          return;
        }
        ZmConfTopFloatBar bar = mRef.get();
        if (bar == null) {
          return;
        }
        bar.onPollRetrieveDocFailed(errorCode);
      }
    }
  }

  /**
   * On each activity resume, recomputes the poll button synchronously, so polls that changed while
   * the activity was paused are reflected.
   */
  private static final class ActivityResumeHandler extends ActivityRefHolder<ZmConfTopFloatBar> {

    public ActivityResumeHandler(ZmConfTopFloatBar reference) {
      super(reference);
    }

    @Override
    public final void onActivityResume() {
      if (mRef == null) {
        return;
      }
      ZmConfTopFloatBar bar = mRef.get();
      if (bar == null) {
        return;
      }
      bar.updatePollButton();
    }

  }

  /**
   * Handles CONF_STATUS_CHANGED only. An Integer payload of 15 triggers an archive refresh.
   */
  private static final class UiCmdHandler extends UIExternalHandler<ZmConfTopFloatBar> {

    private static final String tag = "MyWeakConfUIExternalHandler in ZmConfTopIndicatorBar";

    public UiCmdHandler(ZmConfTopFloatBar target) {
      super(target);
    }

    @Override
    public final <T> boolean handleUICommand(UICommand<T> cmd) {
      ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
      if (mRef == null) {
        return false;
      }
      ZmConfTopFloatBar owner = mRef.get();
      if (owner == null) {
        return false;
      }
      ZmConfUICmdType type = cmd.getType();
      T data = cmd.getData();
      // Returns true for every CONF_STATUS_CHANGED, even when the payload is not an Integer or not
      // 15. Other types return false.
      if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
        if (data instanceof Integer) {
          int action = (int) data;
          if (action == 15) {
            owner.refreshArchive();
          }
        }
        return true;
      }
      return false;
    }
  }

  /**
   * inner message handler
   */
  private static final class InnerMsgHandler extends WeakMessageHandler<ZmConfTopFloatBar> {

    private static final String tag = "MyWeakConfInnerHandler in ZmConfTopIndicatorBar";

    public InnerMsgHandler(ZmConfTopFloatBar target) {
      super(target);
    }

    /**
     * Routes each type in innerMsgTypes to a bar method and returns true for all of them. Any
     * other type returns false.
     */
    @Override
    public final <T> boolean handleInnerMsg(UiMessage<T> msg) {
      ZMLog.d(tag, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());

      if (mRef == null) {
        return false;
      }
      ZmConfTopFloatBar owner = mRef.get();
      if (owner == null) {
        return false;
      }
      ZmConfInnerMsgType type = msg.getType();
      T data = msg.getData();
      // Driver mode toggles the hidden flag, then queues refreshes of the interpretation indicator
      // and the poll button. A non-Boolean payload changes nothing but is still reported as
      // handled.
      if (type == ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE) {
        if (data instanceof Boolean) {
          boolean isDriveMode = (boolean) data;
          syncState(isDriveMode);
        }
        return true;
      } else if (type == ZmConfInnerMsgType.INTERPRETATION_CHANGE) {
        owner.refreshInterpretationLanguage();
        return true;
      } else if (type == ZmConfInnerMsgType.AFTER_REFRESH_TOOLBAR) {
        owner.refreshArchive();
        return true;
      } else if (type == ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI) {
        if (data instanceof AccessibilityText) {
          owner.announceAccessibilityText((AccessibilityText) data);
        }
        return true;
      } else if (type == ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE) {
        if (data instanceof Boolean && (boolean) data) {
          owner.hide();
        }
        return true;
      } else if (type == ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE) {
        owner.refreshVisibility();
        return true;
      }
      return false;
    }

    /**
     * Resolves mRef again instead of receiving the owner from handleInnerMsg. It therefore returns
     * silently if the bar has been released.
     */
    private void syncState(boolean isDriverMode) {
      if (mRef == null) {
        return;
      }
      ZmConfTopFloatBar owner = mRef.get();
      if (owner == null) {
        return;
      }
      owner.setHidden(isDriverMode);
      owner.refreshInterpretationLanguage();
      owner.refreshPollButton();
    }
  }

  /**
   * Keeps the flag and the actual visibility in step. Both refreshVisibility and driver mode
   * depend on the flag.
   */
  private void setHidden(boolean hide) {
    this.hidden = hide;
    setVisibility(hide ? View.GONE : View.VISIBLE);
  }

  private void refreshVisibility() {
    setVisibility(hidden ? View.GONE : View.VISIBLE);
  }

  /**
   * Unlike setHidden, this changes only the visibility and not the flag, so the hide is temporary.
   */
  private void hide() {
    setVisibility(View.GONE);
  }

  /**
   * Queues the update with pushLater. Nothing happens if the bar has no activity or the activity
   * has no task manager.
   */
  private void refreshInterpretationLanguage() {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    ZMLog.i(tag, "sinkRefreshInterpretationLanguage");
    EventTaskManager eventTaskManager = activity.getEventTaskManager();
    if (eventTaskManager != null) {
      eventTaskManager.pushLater(new EventAction("sinkRefreshInterpretationLanguage") {
        @Override
        public void run(@NonNull IUIElement iuiElement) {
          if (!(iuiElement instanceof ZmConfTopFloatBar)) {
            return;
          }
          ((ZmConfTopFloatBar) iuiElement).updateInterpretationLanguage();
        }
      });
    }
  }

  /**
   * The indicator is hidden first and shown again only if every check passes: interpretation
   * enabled, a manager present, interpretation started, this user not an interpreter, an active
   * language other than -1, and language details found. An early return leaves it hidden.
   */
  private void updateInterpretationLanguage() {
    if (interpretationLayout == null || languageName == null || languageImg == null) {
      return;
    }
    interpretationLayout.setVisibility(View.GONE);
    if (!MeetingHelper2.isInterpretationEnabled()) {
      return;
    }
    InterpretationMgr interpretationMgr = ConfMgr.getInstance().getInterpretationObj();
    if (interpretationMgr == null) {
      return;
    }
    if (MeetingHelper2.isInterpretationStarted(interpretationMgr) && !MeetingHelper2.isInterpreter(interpretationMgr)) {
      int participantActiveLan = interpretationMgr.getParticipantActiveLan();
      if (participantActiveLan != -1) {
        // Looks the text views up again from the inflated layout before using them, overwriting
        // the references stored in init.
        languageImg = findViewById(R.id.showLanguageImg);
        languageName = findViewById(R.id.showLanguageName);
        ConfAppProtos.CustomInterpreteLanInfo lanInfo =
            interpretationMgr.getInterpreteLanDetailByIntID(participantActiveLan);
        if (lanInfo == null) {
          return;
        }
        interpretationMgr.setIcon(languageImg, lanInfo.getIconContent());
        String show = lanInfo.getDisplayName();
        if (!ZmStringUtils.isEmptyOrNull(show)) {
          // Names longer than 8 characters keep their first 5 and gain "...". For example,
          // "Portuguese" (10 characters) becomes "Portu...", while "Japanese" (8 characters) is
          // kept as is.
          if (show.length() > 8) {
            show = show.substring(0, 5) + "...";
          }
          if (languageName != null) {
            languageName.setText(show);
          }
        }
        // The content description is built from show even when it is empty or null, a case in
        // which the visible text was left unchanged.
        interpretationLayout.setContentDescription(getResources()
            .getString(R.string.zm_accessibility_language_interpretation_88102, show));
        interpretationLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Queued through getNonNullEventTaskManagerOrThrowException. Unlike the interpretation and poll
   * refreshes, there is no null check on the manager here.
   */
  private void refreshArchive() {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    EventTaskManager eventTaskManager = activity.getNonNullEventTaskManagerOrThrowException();
    eventTaskManager.pushLater("sinkRefreshArchive", new EventAction() {
      @Override
      public void run(@NonNull IUIElement iuiElement) {
        if (!(iuiElement instanceof ZmConfTopFloatBar)) {
          return;
        }
        ((ZmConfTopFloatBar) iuiElement).updateArchiveVisibility();
      }
    });
  }

  /**
   * Forbidden or unsupported archiving hides the indicator. A missing conference status or context
   * returns and leaves the current visibility unchanged. View-only meetings hide it, and otherwise
   * the meeting's archive-enabled flag decides.
   */
  private void updateArchiveVisibility() {
    if (archiveLayout == null) {
      return;
    }
    if (MeetingHelper2.isArchiveForbidden()
        || MeetingHelper2.isArchiveNotSupported()) {
      archiveLayout.setVisibility(View.GONE);
    } else {
      if (ConfMgr.getInstance().getConfStatusObj() == null) {
        return;
      }
      if (ConfMgr.getInstance().isViewOnlyMeeting()) {
        archiveLayout.setVisibility(View.GONE);
      } else {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context != null) {
          archiveLayout
              .setVisibility(context.isMeetingArchiveEnabled() ? View.VISIBLE : View.GONE);
        }
      }
    }
  }

  /**
   * The deferred counterpart of updatePollButton, used after driver mode changes. It is skipped
   * when there is no activity or task manager.
   */
  private void refreshPollButton() {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    ZMLog.i(tag, "sinkRefreshPollButton");
    EventTaskManager eventTaskManager = activity.getEventTaskManager();
    if (eventTaskManager != null) {
      eventTaskManager.pushLater(new EventAction("sinkRefreshPollButton") {
        @Override
        public void run(@NonNull IUIElement iuiElement) {
          if (!(iuiElement instanceof ZmConfTopFloatBar)) {
            return;
          }
          ((ZmConfTopFloatBar) iuiElement).updatePollButton();
        }
      });
    }
  }

  /**
   * The loop does not stop at the first match, so the label comes from the last matching poll. For
   * example, [state 1 and mine 0, state 3] gives the result label. The button is shown if any poll
   * matches.
   */
  final void updatePollButton() {
    if (pollButton == null) {
      return;
    }
    boolean showPoll = false;
    PollingMgr pollingMgr = ConfMgr.getInstance().getPollObj();
    if (pollingMgr != null) {
      int count = pollingMgr.getPollingCount();
      if (count > 0) {
        for (int i = 0; i < count; i++) {
          PollingDoc doc = pollingMgr.getPollingAtIdx(i);
          if (doc == null) {
            continue;
          }
          int status = doc.getPollingState();
          int answerStatus = doc.getMyPollingState();

          if (status == 1 && answerStatus != 2) {
            showPoll = true;
            pollButton.setText(R.string.zm_polling_btn_view_poll_progress_159402);
          } else if (status == 3) {
            showPoll = true;
            pollButton.setText(R.string.zm_polling_btn_view_poll_result_159402);
          }
        }

      }
    }

    // The stored preference, false by default, overrides everything: when it is true the button
    // stays GONE even if matching polls exist.
    boolean isHidePoll =
        PreferenceUtil.readBooleanValue("sdk_meeting_hidden_poll", false);
    if (isHidePoll) {
      showPoll = false;
    }
    pollButton.setVisibility(showPoll ? View.VISIBLE : View.GONE);
  }

  /**
   * Looks the poll up again by id and acts only if it is still in state 1, so a queued open does
   * nothing once the poll has moved on. A null QA component also stops it.
   */
  private void openPolling(String pollId) {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    PollingMgr pollingMgr = ConfMgr.getInstance().getPollObj();
    if (pollingMgr == null) {
      return;
    }
    PollingDoc doc = pollingMgr.getPollingDocById(pollId);
    if (doc != null) {
      int pollingState = doc.getPollingState();
      if (pollingState == 1) {
        if (ConfMgr.getInstance().getQAComponent() == null) {
          return;
        }
        // Role is 1 for a panelist and 2 for a host. Panelist is checked first, so it wins if both
        // are true; otherwise the role is 0.
        int role = 0;
        if (pollingMgr.isPanelistofPolling()) {
          role = 1;
        } else if (pollingMgr.isHostofPolling()) {
          role = 2;
        }
        WebinarPollingActivity.show(activity, pollId, role);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
          ZmAccessibilityUtils.announceForAccessibilityCompat(pollButton,
              R.string.zm_accessibility_new_poll_launch_163086);
        }
      }
    }
  }

  /**
   * canShowPollingResult decides per poll id whether the result activity may open.
   */
  private void showPollResult(String pollId) {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    if (!MeetingHelper2.canShowPollingResult(pollId)) return;
    WebinarPollingResultActivity.show(activity, pollId);
  }

  /**
   * The button is refreshed only while the activity is active; the resume handler covers the
   * inactive case. In view-only meetings it stops there. Otherwise status 1 queues an auto-open
   * and status 3 queues the result, with pollId carried as the action's object and cast back when
   * the action runs.
   */
  private void handlePollingStatus(int status, String pollId) {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    if (activity.isActive()) {
      updatePollButton();
    }
    boolean isViewOnlyMeeting = MeetingHelper2.isViewOnlyMeeting();
    if (isViewOnlyMeeting) {
      return;
    }
    if (status == 1) {
      EventTaskManager manager = activity.getNonNullEventTaskManagerOrThrowException();
      manager.push("sinkPollingOpened", new EventAction("sinkPollingOpened", pollId) {
        @Override
        public void run(@NonNull IUIElement iuiElement) {
          if (!(iuiElement instanceof ZmConfTopFloatBar)) {
            return;
          }
          ((ZmConfTopFloatBar) iuiElement).openPolling((String) getObject());
        }
      });
    } else if (status == 3) {
      EventTaskManager manager = activity.getNonNullEventTaskManagerOrThrowException();
      manager.push("sinkPollingShareResult", new EventAction("sinkPollingShareResult", pollId) {
        @Override
        public void run(@NonNull IUIElement iuiElement) {
          if (!(iuiElement instanceof ZmConfTopFloatBar)) {
            return;
          }
          ((ZmConfTopFloatBar) iuiElement).showPollResult((String) getObject());
        }
      });
    }
  }

  /**
   * Queues the dialog through the activity's task manager instead of building it from inside the
   * polling callback.
   */
  private void onPollRetrieveDocFailed(int errorCode) {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    EventTaskManager manager = activity.getNonNullEventTaskManagerOrThrowException();
    manager.push("sinkPollingRetrieveDocFailed",
        new EventAction("sinkPollingRetrieveDocFailed") {
          @Override
          public void run(@NonNull IUIElement iuiElement) {
            if (!(iuiElement instanceof ZmConfTopFloatBar)) {
              return;
            }
            ((ZmConfTopFloatBar) iuiElement).showPollFailedDialog(errorCode);
          }
        });
  }

  /**
   * The title embeds the error code. The dialog is not shown here; it is dispatched as a
   * SHOW_ALERT_DIALOG inner message tagged POLLING_RETRIEVE_DOC_FAILED for another handler to
   * display. The OK listener has an empty body.
   */
  private void showPollFailedDialog(int errorCode) {
    ZMActivity activity = UIUtil.getActivity(this);
    if (activity == null) {
      return;
    }
    final String title = activity.getString(R.string.zm_polling_msg_failed_to_fetch_poll,
        errorCode);
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
    builder
        .setTitle(title)
        .setCancelable(true)
        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
          }
        });
    AlertDialogData alertDialogData = new AlertDialogData(builder,
        ZmAlertDialogType.POLLING_RETRIEVE_DOC_FAILED);
    UISessionManager.getInstance().dispatchInnerMsg(this, new UiMessage(ZmConfInnerMsgType.SHOW_ALERT_DIALOG, alertDialogData));
  }

  /**
   * Announces only while spoken feedback is enabled. findViewById on this bar searches only its
   * own view hierarchy, so the view id must belong to the bar's layout.
   */
  private void announceAccessibilityText(AccessibilityText accessibilityText) {
    if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
      View view = findViewById(accessibilityText.getViewId());
      ZmAccessibilityUtils.announceForAccessibilityCompat(view,
          accessibilityText.getText());
    }
  }
}
