/*
 * Checks three parts of the meeting SDK from outside: the Q&A controller reached through the
 * initialised SDK, message-card templates parsed from JSON, and the dialog helpers' views. The Q&A
 * test feeds status changes through the UI bridge and records, in order, what a listener is told.
 * This shows that delivery waits for the main looper and stops once the listener is removed. The
 * template tests parse fixed JSON, then look up action targets or apply text styles to a real
 * TextView. The dialog test builds headers and an alert on a live activity, then tries the alert
 * again on a finishing one.
 */
package com.dalbenia.kbschool.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.template.FieldItem;
import com.belrozo.videobox.template.MessageBlock;
import com.belrozo.videobox.template.MessageTemplate;
import com.belrozo.videobox.template.TextStyle;
import com.belrozo.videobox.util.DialogUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.sdk.InMeetingQAController;
import us.zoom.sdk.InMeetingQAListener;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;
import us.zoom.videomeetings.R;

/** The meeting SDK's Q&A controller asked through the public API, the chat-card templates, and the dialog helpers' views. */
@RunWith(RobolectricTestRunner.class)
public class MeetingViewsTest {

    /** Records the Q&A events a listener is told of. */
    private static class RecordingQAListener implements InMeetingQAListener {
        /**
         * Each callback appends a short label with the id or flag it was given, so the test can
         * compare the exact sequence delivered.
         */
        final List<String> events = new ArrayList<>();

        public void onQAConnectStarted() { events.add("connectStarted"); }
        public void onQAConnected(boolean connected) { events.add("connected " + connected); }
        public void onAddQuestion(String questionId, boolean success) { events.add("addQuestion " + questionId); }
        public void onAddAnswer(String answerId, boolean success) { events.add("addAnswer " + answerId); }
        public void onQuestionMarkedAsDismissed(String questionId) { events.add("dismissed " + questionId); }
        public void onReopenQuestion(String questionId) { events.add("reopen " + questionId); }
        public void onReceiveQuestion(String questionId) { events.add("receiveQuestion " + questionId); }
        public void onReceiveAnswer(String answerId) { events.add("receiveAnswer " + answerId); }
        public void onUserLivingReply(String questionId) { events.add("livingReply " + questionId); }
        public void onUserEndLiving(String questionId) { events.add("endLiving " + questionId); }
        public void onUpvoteQuestion(String questionId, boolean success) { events.add("upvote " + questionId); }
        public void onRevokeUpvoteQuestion(String questionId, boolean success) { events.add("revoke " + questionId); }
        public void onQAActiveStateChange(boolean active) { events.add("active " + active); }
        public void onAttendeeVoteStatusChange(boolean enabled) { events.add("vote " + enabled); }
        public void onAttendeeCommentStatusChange(boolean enabled) { events.add("comment " + enabled); }
        public void onAttendeeViewStatusChange(boolean enabled) { events.add("view " + enabled); }
        public void onUserDeleteQuestions(List<String> questionIds) { events.add("deleteQuestions " + questionIds); }
        public void onUserDeleteAnswers(List<String> answerIds) { events.add("deleteAnswers " + answerIds); }
    }

    private static final JsonParser PARSER = new JsonParser();

    /**
     * Initialises the SDK on the test application with a listener that ignores the result. It then
     * idles the main looper, so that work the initialisation posts has run before the in-meeting
     * service is asked for its controller.
     */
    private static InMeetingQAController qaController() {
        ZoomSDK sdk = ZoomSDK.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication(), "key", "secret", "localhost", new ZoomSDKInitializeListener() {
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            }

            public void onZoomAuthIdentityExpired() {
            }
        });
        ShadowLooper.idleMainLooper();
        return sdk.getInMeetingService().getInMeetingQAController();
    }

    /** The in-meeting service hands out one Q&A controller; the engine's Q&A status events reach its listeners on the
     * main thread, and with no webinar running every request is refused. */
    @Test
    public void qaControllerPassesEngineEventsAndRefusesOutsideAWebinar() {
        InMeetingQAController controller = qaController();
        // A second request must return the same instance, so listeners added to one controller are
        // kept.
        assertSame(controller, ZoomSDK.getInstance().getInMeetingService().getInMeetingQAController());
        RecordingQAListener listener = new RecordingQAListener();
        controller.addQAListener(listener);

        // Three status changes go in through the UI bridge, and nothing reaches the listener until
        // the main looper runs.
        SdkConfUIBridge.getInstance().onConfStatusChanged2(30, 1);
        SdkConfUIBridge.getInstance().onConfStatusChanged2(32, 0);
        SdkConfUIBridge.getInstance().onConfStatusChanged2(34, 1);
        assertTrue(listener.events.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("active true", "vote false", "view true"), listener.events);

        // No webinar is running, so every request fails: actions return false, the question list
        // is null and the count is 0.
        assertFalse(controller.isQAEnabled());
        assertFalse(controller.addQuestion("When is the test?", false));
        assertNull(controller.getAllQuestionList());
        assertEquals(0, controller.getAllQuestionCount());
        assertFalse(controller.deleteQuestion(""));

        // Once removed, the listener receives nothing from a further change, and its count stays
        // at the three events recorded before.
        controller.removeQAListener(listener);
        SdkConfUIBridge.getInstance().onConfStatusChanged2(33, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(3, listener.events.size());
    }

    /**
     * The card holds a bold head, a colour setting and three body blocks. These are a message with
     * an action id, a section holding a select and a plain message, and a fields block with one
     * editable and one read-only item.
     */
    private static final String CARD = "{\"head\":{\"text\":\"Homework\",\"style\":{\"bold\":true}},"
            + "\"settings\":{\"color\":\"#FF0000\"},"
            + "\"body\":[{\"type\":\"message\",\"text\":\"Open\",\"action_id\":\"open\"},"
            + "{\"type\":\"section\",\"sections\":[{\"type\":\"select\",\"action_id\":\"class\",\"text\":\"Class\"},"
            + "{\"type\":\"message\",\"text\":\"Read only\"}]},"
            + "{\"type\":\"fields\",\"action_id\":\"marks\",\"items\":[{\"id\":\"maths\",\"key\":\"Maths\",\"value\":\"9\",\"editable\":true},"
            + "{\"id\":\"art\",\"key\":\"Art\",\"value\":\"7\"}]}]}";

    /** A card's actionable message and editable field are found by their action ids, a select inside a section by
     * its id; a plain message or a read-only field is not an action target. */
    @Test
    public void messageTemplateFindsActionTargets() {
        MessageTemplate template = MessageTemplate.fromJson(PARSER.parse(CARD).getAsJsonObject());
        assertEquals("Homework", template.getHead().getText());
        assertEquals(3, template.getBody().size());

        // findItem takes the block's action id and, for a fields block, the item id. The read-only
        // field and an unknown action id both give null.
        assertEquals("Open", ((MessageBlock) template.findItem("open", null)).getText());
        assertEquals("9", ((FieldItem) template.findItem("marks", "maths")).getValue());
        assertNull(template.findItem("marks", "art"));
        assertNull(template.findItem("missing", null));
        // A select is found by its own id even when it sits inside a section, and an empty id
        // finds nothing.
        assertEquals("class", template.findSelect("class").getId());
        assertNull(template.findSelect(""));
    }

    /** A style sets the typeface and colour; a colour name the parser does not know falls back to the theme's
     * orange when it is "orange", and leaves the colour otherwise. */
    @Test
    public void textStyleAppliesTypefaceAndColour() {
        Context context = RuntimeEnvironment.getApplication();
        TextView text = new TextView(context);
        JsonObject style = PARSER.parse("{\"bold\":true,\"italic\":true,\"color\":\"#00FF00\"}").getAsJsonObject();
        TextStyle.fromJson(style).applyTo(text);
        // Bold and italic together give BOLD_ITALIC. A six-digit hex colour is applied fully
        // opaque, so #00FF00 reads back as 0xFF00FF00.
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        assertEquals(0xFF00FF00, text.getCurrentTextColor());

        // This style has neither bold nor italic, and the typeface returns to NORMAL, so each
        // apply sets the typeface from its own style rather than keeping the last one.
        TextStyle.fromJson(PARSER.parse("{\"color\":\"orange\"}").getAsJsonObject()).applyTo(text);
        assertEquals(ContextCompat.getColor(context, R.color.zm_v2_orange), text.getCurrentTextColor());
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());

        // Blue is set first so that the unknown colour name can be seen to leave the colour
        // unchanged.
        TextStyle.fromJson(PARSER.parse("{\"color\":\"#0000FF\"}").getAsJsonObject()).applyTo(text);
        TextStyle.fromJson(PARSER.parse("{\"color\":\"mauve\"}").getAsJsonObject()).applyTo(text);
        assertEquals(0xFF0000FF, text.getCurrentTextColor());
    }

    /** The dialog headers bind their title and sub-titles (an empty list leaves no adapter, no title gives no header),
     * the avatar header hides the avatar when it has none, and the titled alert shows on a live activity only. */
    @Test
    public void dialogHelpersBindTheirViews() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();

        // The title goes to the name view, and each sub-title becomes one item of the small-titles
        // list, in order.
        View header = DialogUtils.createListDialogHeader(activity, Arrays.asList("Grade 5", "Section B"), "Choose a class");
        assertEquals("Choose a class", ((TextView) header.findViewById(R.id.txtName)).getText().toString());
        ListView titles = header.findViewById(R.id.headSmallTitles);
        assertEquals(2, titles.getAdapter().getCount());
        assertEquals("Section B", titles.getAdapter().getItem(1));
        // An empty sub-title list leaves the list without an adapter, and an empty title yields no
        // header at all.
        assertNull(((ListView) DialogUtils.createListDialogHeader(activity, new ArrayList<>(), "Empty")
                .findViewById(R.id.headSmallTitles)).getAdapter());
        assertNull(DialogUtils.createListDialogHeader(activity, Arrays.asList("x"), ""));

        // With no avatar resource the avatar view is hidden; passing one shows it.
        View avatarHeader = DialogUtils.createAvatarDialogHeader(activity, "Teacher", null);
        assertEquals(View.GONE, avatarHeader.findViewById(R.id.avatarView).getVisibility());
        assertEquals(View.VISIBLE, DialogUtils.createAvatarDialogHeader(activity, "Teacher", R.drawable.zm_no_avatar)
                .findViewById(R.id.avatarView).getVisibility());

        // The same string serves as title and message; on a live activity the dialog is shown and
        // returned.
        Dialog dialog = DialogUtils.showTitledAlertDialog(activity, R.string.zm_lbl_yesterday, R.string.zm_lbl_yesterday,
                android.R.string.ok);
        assertNotNull(dialog);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Once the activity is finishing, the helper returns null instead of showing a dialog.
        activity.finish();
        assertNull(DialogUtils.showTitledAlertDialog(activity, R.string.zm_lbl_yesterday, R.string.zm_lbl_yesterday,
                android.R.string.ok));
    }
}
