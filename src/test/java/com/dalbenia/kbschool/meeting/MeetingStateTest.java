/*
 * Feeds engine messages to the conference controller and checks the status, toasts and broadcasts
 * that result. It also exercises several parts on their own: the inner-message nodes that chain a
 * child's registration to its parent, the participant comparator, the top float bar reacting to
 * dispatched UI messages, the next-recurrence calculation and the turn-page button's layout. The
 * status manager is a singleton, so it is reset before each test and again partway through the
 * leave test. Toasts and broadcasts are read back through Robolectric shadows.
 */
package com.dalbenia.kbschool.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTurnPageButton;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.conference.bostatus.ConfStatusMgr;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.session.TipSession;
import com.belrozo.videobox.conference.controller.ConfControllerMgr;
import com.belrozo.videobox.conference.model.dispatch.ConfInnerMsgNode;
import com.belrozo.videobox.conference.model.listener.MessageHandler;
import com.belrozo.videobox.conference.model.listener.WeakMessageHandler;
import com.belrozo.videobox.conference.model.message.ConfNativeMessage;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.UiMessage;
import com.belrozo.videobox.conference.model.result.CmdResult;
import com.belrozo.videobox.conference.viewgroup.ZmConfTopFloatBar;
import com.belrozo.videobox.util.ParticipantItemComparator;
import com.belrozo.videobox.util.ZoomMeetingUtil;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.ParticipantItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import us.zoom.androidlib.app.ZMActivity;

/** The meeting SDK's conference state: the controller fed engine events, the dispatch nodes, the participant order, the float bar, and the recurrence and turn-page layout rules. */
@RunWith(RobolectricTestRunner.class)
public class MeetingStateTest {

    /**
     * The status manager is shared by every test in the run; resetting it first keeps one test's
     * ended conference or call status from leaking into the next.
     */
    @Before
    public void resetConference() {
        ConfStatusMgr.getInstance().reset();
    }

    /**
     * Wraps a type and payload in a native message and hands it to the controller singleton,
     * returning the controller's boolean result.
     */
    private static boolean feed(ZmConfNativeMsgType type, Object data) {
        return ConfControllerMgr.getInstance().onConfNativeMsg(new ConfNativeMessage<>(type, data));
    }

    /** Leaving ends the conference and shows the end message; a declined call leaves without it. */
    @Test
    public void leaveCommandEndsTheConference() {
        // A command result of (1, 0) ends the conference and leaves the end message as the latest
        // toast.
        assertTrue(feed(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(1, 0)));
        assertTrue(ConfStatusMgr.getInstance().isConfEnded());
        assertEquals("Meeting ended", ShadowToast.getTextOfLatestToast());

        // Both the status and the toast record are cleared, so the final null check sees only what
        // this second case shows.
        ConfStatusMgr.getInstance().reset();
        ShadowToast.reset();
        // The ask-to-leave event stores its payload as the call status. The command result that
        // follows carries the same 45, and the conference then ends with no toast.
        assertTrue(feed(ZmConfNativeMsgType.PT_ASK_TO_LEAVE, 45));
        assertEquals(45, ConfStatusMgr.getInstance().getCallStatus());
        feed(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(1, 45));
        assertTrue(ConfStatusMgr.getInstance().isConfEnded());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Phase 13 sets the meeting's language code and tells the app the breakout switch is complete (event 4). */
    @Test
    public void connectedPhaseSetsLanguageAndCompletesBreakoutSwitch() {
        // Pinning the default locale fixes the expected language code whatever the host's locale
        // is.
        Locale.setDefault(Locale.US);
        assertTrue(feed(ZmConfNativeMsgType.CONF_STATUS_CHANGED, 13));
        assertEquals("en-US", ConfMgr.getInstance().getConfStatusObj().getLangcode());
        // Only the most recent broadcast is checked, so any sent before it do not matter.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ZmPtBroadCastReceiver.ACTION, last.getAction());
        assertEquals(4, last.getIntExtra("type", -1));
    }

    /** A started tip session gets the live-stream timeout command through the UI registry and shows its tip. */
    @Test
    public void tipSessionShowsLiveStreamFailure() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        UISessionManager manager = UISessionManager.getInstance();
        // The session is built on this activity's dialog-type UI and inner-message registries,
        // then started so that it receives commands.
        TipSession session = new TipSession(manager.getUIRegistry(activity, ZmUISessionType.Dialog),
                manager.getInnerMsgRegistry(activity, ZmUISessionType.Dialog));
        session.onStart(activity, null);

        assertTrue(feed(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(49, 0)));
        // The main looper is idled so that anything the handling posts has run before the toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("Live streaming failed: ", ShadowToast.getTextOfLatestToast());

        // After onStop the same command must show nothing. The toast record is reset first, so the
        // earlier toast cannot count.
        session.onStop(activity);
        ShadowToast.reset();
        feed(ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED, new CmdResult(49, 0));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A child node keeps its parent registered while any handler of a type is left, and withdraws it after. */
    @Test
    public void innerMessageNodesChainToTheirParent() {
        // A node with no parent and no handler serves as the root.
        ConfInnerMsgNode parent = new ConfInnerMsgNode(null, null);
        MessageHandler childHandler = new WeakMessageHandler<>(this);
        ConfInnerMsgNode child = new ConfInnerMsgNode(parent, childHandler);
        MessageHandler first = new WeakMessageHandler<>("first");
        MessageHandler second = new WeakMessageHandler<>("second");
        child.addType(first, ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        child.addType(second, ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        // Adding the first handler of a type registers the child's own handler with the parent for
        // that type.
        assertTrue(parent.getHandlers(ZmConfInnerMsgType.SHOW_MESSAGE_TIP).contains(childHandler));

        child.removeType(first, ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        assertTrue(parent.getHandlers(ZmConfInnerMsgType.SHOW_MESSAGE_TIP).contains(childHandler));
        // The parent drops the type only when its last handler goes, and then returns null for it
        // rather than an empty list.
        child.removeType(second, ZmConfInnerMsgType.SHOW_MESSAGE_TIP);
        assertNull(parent.getHandlers(ZmConfInnerMsgType.SHOW_MESSAGE_TIP));

        child.addType(first, ZmConfInnerMsgType.SHOW_ALERT_DIALOG);
        // clear withdraws from the parent every type the child still holds.
        child.clear();
        assertNull(parent.getHandlers(ZmConfInnerMsgType.SHOW_ALERT_DIALOG));
    }

    /** The list puts this user first, then co-hosts, then the others, and users no longer in the meeting last. */
    @Test
    public void participantsSortMyselfThenCoHostsThenOthers() {
        // Built without item state, so it counts as no longer in the meeting. Its name sorts
        // first, yet it must come last, which shows that rank decides before the name does.
        ParticipantItem gone = new ParticipantItem(4, "Al");
        ParticipantItem other = item(3, "Bea", false, false);
        ParticipantItem coHost = item(2, "Cal", false, true);
        // This user's name would sort last, but being this user puts it first.
        ParticipantItem myself = item(1, "Zed", true, false);
        List<ParticipantItem> items = new ArrayList<>(Arrays.asList(gone, other, coHost, myself));
        items.sort(new ParticipantItemComparator(Locale.US));
        assertEquals(Arrays.asList(myself, coHost, other, gone), items);
    }

    /** A dragged video hides the float bar; cancelling the drag brings back the state from before, which driver mode keeps hidden. */
    @Test
    public void floatBarHidesWhileDraggingAndInDriverMode() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        ZmConfTopFloatBar bar = new ZmConfTopFloatBar(activity);
        activity.setContentView(bar);
        UISessionManager manager = UISessionManager.getInstance();
        // Dragging hides the bar, and cancelling the drag restores the visibility it had before.
        manager.dispatchInnerMsg(bar, new UiMessage<>(ZmConfInnerMsgType.DRAGGING_VIDEO_SCENE, true));
        assertEquals(View.GONE, bar.getVisibility());
        manager.dispatchInnerMsg(bar, new UiMessage<>(ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE, null));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Driver mode is switched on while no drag is in progress, and a later cancel still leaves
        // the bar hidden.
        manager.dispatchInnerMsg(bar, new UiMessage<>(ZmConfInnerMsgType.SWITCH_TO_OR_OUT_DRIVER_MODE, true));
        manager.dispatchInnerMsg(bar, new UiMessage<>(ZmConfInnerMsgType.CANCEL_DRAGGING_VIDEO_SCENE, null));
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** A weekly meeting's next start rounds up to whole weeks; a monthly one lands on the month's last day when it is shorter. */
    @Test
    public void recurringMeetingsNextStart() {
        Calendar start = Calendar.getInstance();
        // clear zeroes every field, seconds and milliseconds included, so the start and expected
        // instants are exact and comparable.
        start.clear();
        start.set(2026, Calendar.JANUARY, 31, 9, 0);
        ScheduledMeetingItem weekly = new ScheduledMeetingItem();
        weekly.setStartTime(start.getTimeInMillis());
        weekly.setRepeatType(2);
        // Ten days after the start is past one week and under two, so the next weekly start comes
        // 14 days after the start.
        long tenDaysLater = start.getTimeInMillis() + 10 * 86400000L;
        assertEquals(start.getTimeInMillis() + 14 * 86400000L, ZoomMeetingUtil.getNextRecurrenceStartTime(tenDaysLater, weekly));

        ScheduledMeetingItem monthly = new ScheduledMeetingItem();
        monthly.setStartTime(start.getTimeInMillis());
        monthly.setRepeatType(4);
        // The start is the last day of a 31-day month and the next month has 28 days, so the
        // monthly start lands on that month's last day at the same hour.
        Calendar expected = Calendar.getInstance();
        expected.clear();
        expected.set(2026, Calendar.FEBRUARY, 28, 9, 0);
        assertEquals(expected.getTimeInMillis(), ZoomMeetingUtil.getNextRecurrenceStartTime(tenDaysLater, monthly));
    }

    /** A right- and bottom-aligned turn-page button keeps its margins inward from the parent's edges. */
    @Test
    public void turnPageButtonIsPlacedByAlignmentAndMargins() {
        CustomTurnPageButton button = new CustomTurnPageButton();
        button.setWidth(100);
        button.setHeight(40);
        // The third and fourth margin values apply at the right and bottom edges. Left is 1000 -
        // 20 - 100 = 880 and top is 500 - 10 - 40 = 450, while the size stays 100 by 40.
        button.setMargins("0,0,20,10");
        button.setAlignment("right", "bottom");
        button.render(0, 0, 1, new Rect(0, 0, 1000, 500));
        ZmRenderUnitArea area = button.getRenderUnit().getRenderUnitArea();
        assertEquals(Arrays.asList(880, 450, 100, 40), Arrays.asList(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight()));
    }

    /**
     * Builds an item whose state holds a user with the same id, the self and co-host flags, and
     * the screen name.
     */
    private static ParticipantItem item(long userId, String name, boolean myself, boolean coHost) {
        ParticipantItem item = new ParticipantItem(userId, name);
        item.getItemState().setUser(new CmmUser(userId));
        item.getItemState().setMyself(myself);
        item.getItemState().setCoHost(coHost);
        item.getItemState().setScreenName(name);
        return item;
    }
}
