/*
 * Tests the parent's chat screens: the teachers list, a chat thread with one teacher, replies that
 * quote a message, pull-to-refresh and the SMS list. Fragments are hosted through FragmentHost,
 * and the chat activity is built either from the intent captured when a teacher row is tapped or
 * from one written by hand. messages() reads every adapter row, so a thread can be checked even
 * past the end of the screen. pullDown() plays a touch drag so the pull-to-refresh library starts
 * its refresh. Stored messages are checked in the server's inbox_messages table.
 */
package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailReplyMessageActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // The default sign-in is extended with class, section and location keys before commit, so
        // every screen opened afterwards sees them.
        Screens.signIn().putString("ClassidKey", "5").putString("BranchSectionIDKey", "1051")
                .putString("LocIdKey", "1").commit();
    }

    /** The texts of every row of the chat's list, shown or scrolled away; a quoted message answered follows "> ". */
    private static String messages(DetailReplyMessageActivity activity) {
        // The chat list sits inside a PullToRefreshListView, and getRefreshableView gives the
        // ListView that holds the adapter.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_messages)).getRefreshableView();
        StringBuilder s = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView for every position, so rows scrolled out
            // of view are read too.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.from_messages, R.id.from_reply_messages, R.id.to_messages, R.id.to_reply_messages}) {
                // Not every row holds all four ids, so absent ones are skipped.
                if (row != null && row.findViewById(id) != null) {
                    TextView text = row.findViewById(id);
                    boolean quote = id == R.id.from_reply_messages || id == R.id.to_reply_messages;
                    // Main texts are always taken, and a quote only when visible and non-empty;
                    // for a row whose text "A" answers "B", this appends "A\n> B\n", the form the
                    // reply test waits for.
                    if (!quote || (text.getVisibility() == View.VISIBLE && text.length() > 0)) {
                        s.append(quote ? "> " : "").append(text.getText()).append('\n');
                    }
                }
            }
        }
        return s.toString();
    }

    /** Opens the chat with Meera Iyer from the list of the child's teachers, once its thread is shown. */
    private static ActivityController<DetailReplyMessageActivity> meerasChat() throws Exception {
        // The hosted fragment is reachable only through FragmentHost.fragment.
        FragmentHost.host(new ParentChatFragment());
        View teachers = FragmentHost.fragment.getView();
        // Both teachers being listed marks the load as done.
        ServerRule.waitFor(() -> texts(teachers).contains("Meera Iyer") && texts(teachers).contains("Arjun Rao"));
        ListView list = ((PullToRefreshListView) teachers.findViewById(R.id.listview_messages)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Meera Iyer")) {
                // getChildAt indexes laid-out rows, so the adapter position is the first visible
                // position plus the child index.
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        // The tap only records the intent; its staff code identifies the teacher whose row was
        // tapped.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("t2001", chat.getStringExtra("StaffCode1"));

        ActivityController<DetailReplyMessageActivity> controller = Robolectric.buildActivity(DetailReplyMessageActivity.class, chat).setup();
        View screen = controller.get().getWindow().getDecorView();
        // the thread arrives with the first poll
        ServerRule.waitFor(() -> texts(screen).contains("Please sign this week's reading log."));
        // The controller is returned so that each test can pause, stop and destroy the activity
        // when it is done.
        return controller;
    }

    @Test
    public void aTeacherChatShowsTheThreadAndAReplyIsStoredAndShown() throws Exception {
        ActivityController<DetailReplyMessageActivity> controller = meerasChat();
        DetailReplyMessageActivity activity = controller.get();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Signed and sent with Aarav today."));

        ((EditText) activity.findViewById(R.id.chat_edit_text)).setText("Will Friday work for a meeting?");
        activity.findViewById(R.id.enter_chat).performClick();
        ServerRule.waitFor(() -> messages(activity).contains("Will Friday work for a meeting?"));
        // The table holds two messages before any send, as the empty-reply test checks, so index 2
        // is the one just sent.
        JsonObject sent = serverRule.server.table("inbox_messages").get(2).getAsJsonObject();
        assertEquals("t2001", sent.get("To").getAsString());
        // The input is expected to be cleared after a successful send.
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_edit_text)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aReplyToTheTeachersMessageIsListedWithTheMessageItAnswers() throws Exception {
        ActivityController<DetailReplyMessageActivity> controller = meerasChat();
        DetailReplyMessageActivity activity = controller.get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview_messages)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Please sign this week's reading log.")) {
                list.getChildAt(i).findViewById(R.id.reply_chat).performClick();
            }
        }
        // The dialog is read right after the tap with no wait, so it must be shown synchronously.
        Dialog reply = ServerRule.shownDialog();
        ((EditText) reply.findViewById(R.id.chat_edit_text_reply)).setText("Signed, it is in his bag.");
        reply.findViewById(R.id.enter_chat_reply).performClick();
        // The wait needs the reply followed directly by the quoted message, in the layout that
        // messages() produces.
        ServerRule.waitFor(() -> messages(activity).contains("Signed, it is in his bag.\n> Please sign this week's reading log."));
        controller.pause().stop().destroy();
    }

    /** Drags a finger down the list from its top, as far as a refresh needs. */
    private static void pullDown(View list) {
        // All events share one timestamp: a down at y 10, then twenty moves in 30-pixel steps from
        // 30 to 600, then an up at 600, a drag of 590 pixels.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    @Test
    public void pullingTheTeachersListDownReloadsItAndEndsTheRefresh() throws Exception {
        FragmentHost.host(new ParentChatFragment());
        View teachers = FragmentHost.fragment.getView();
        ServerRule.waitFor(() -> texts(teachers).contains("Meera Iyer"));
        PullToRefreshListView list = teachers.findViewById(R.id.listview_messages);
        pullDown(list);
        // The refresh is on right after the gesture, and the wait shows that it ends once the
        // reload returns.
        assertTrue(list.isRefreshing());
        ServerRule.waitFor(() -> !list.isRefreshing());
        assertTrue(texts(teachers).contains("Meera Iyer"));
    }

    @Test
    public void pullingTheMessagesDownOfflineEndsTheRefresh() throws Exception {
        FragmentHost.host(new MessagesFragment());
        View view = FragmentHost.fragment.getView();
        ServerRule.waitFor(() -> texts(view).contains("Library week"));
        // With no active network, the pull is expected to end at once with the network toast and
        // no refresh left running.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullToRefreshListView list = view.findViewById(R.id.listview_messages);
        pullDown(list);
        assertEquals("Check your Network Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isRefreshing());
    }

    @Test
    public void theTeachersOfTheChildsOwnSectionAreListed() throws Exception {
        // A second child in another section signs in, and its teacher list must differ from the
        // first child's.
        Screens.signIn("5002").putString("BranchSectionIDKey", "1022").commit();
        FragmentHost.host(new ParentChatFragment());
        View teachers = FragmentHost.fragment.getView();
        ServerRule.waitFor(() -> texts(teachers).contains("Kavya Nair"));
        assertFalse(texts(teachers).contains("Meera Iyer"));
    }

    @Test
    public void anEmptyReplyIsNotSent() throws Exception {
        // The chat is opened directly with a staff name, code and user id, without going through
        // the teachers list.
        Intent chat = new Intent(RuntimeEnvironment.getApplication(), DetailReplyMessageActivity.class)
                .putExtra("StaffName", "Arjun Rao").putExtra("StaffCode1", "t2002").putExtra("UserID", 2002);
        ActivityController<DetailReplyMessageActivity> controller = Robolectric.buildActivity(DetailReplyMessageActivity.class, chat).setup();
        controller.get().findViewById(R.id.enter_chat).performClick();
        assertEquals("Enter Message", ShadowToast.getTextOfLatestToast());
        // No message was stored, so the table keeps its two entries.
        assertEquals(2, serverRule.server.table("inbox_messages").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void smsMessagesOfTheChildAreListed() throws Exception {
        FragmentHost.host(new SMSMessagesFragment());
        View view = FragmentHost.fragment.getView();
        // The list is ready once the expected date appears, and the second date must not be listed
        // for this child.
        ServerRule.waitFor(() -> texts(view).contains("15 Dec 2026"));
        assertFalse(texts(view).contains("16 Dec 2026"));
    }
}
