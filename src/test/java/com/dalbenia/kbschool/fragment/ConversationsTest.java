/*
 * Robolectric tests of the conversation groups, their topics and their comments, run against the
 * ServerRule's server after signing in. openGroup goes from the conversations screen to the first
 * group's ViewGroupConversationsActivity. Clicking a topic records the next started intent, and
 * the test builds that intent into DetailedConversationActivity or
 * StaffPostToStudentCommentsActivity itself. Sends, likes and notification switches are checked
 * both on screen and in the server's tables, with last reading a table's newest record. Building
 * an activity again from the same intent shows what was stored.
 */
package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailedConversationActivity;
import com.dalbenia.kbschool.activity.StaffPostToStudentCommentsActivity;
import com.dalbenia.kbschool.activity.ViewGroupConversationsActivity;
import com.dalbenia.kbschool.model.GroupsConversationModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signIn();
    }

    @Test
    public void aGroupsTopicOpensWithItsCommentsAndTakesATextAndAFileComment() throws Exception {
        ViewGroupConversationsActivity topics = openGroup();
        // The first cv_main in the activity is clicked, which is the first topic card. Robolectric
        // only records the started intent, and that intent carries topic_id 1.
        topics.findViewById(R.id.cv_main).performClick();
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, topic.getIntExtra("topic_id", 0));

        // The recorded intent is set up as an activity here, so the detail screen can be driven.
        DetailedConversationActivity detail = Robolectric.buildActivity(DetailedConversationActivity.class, topic).setup().get();
        View screen = detail.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(screen).contains("We live near the lake road"));
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("We can take one more child.");
        detail.findViewById(R.id.img_send).performClick();
        ServerRule.waitFor(() -> texts(screen).contains("We can take one more child."));
        // One sent comment makes the count 2 Comments, and the saved record at index 1, the
        // second, points back to topic 1.
        assertEquals("2 Comments", ((TextView) detail.findViewById(R.id.txv_comments_count)).getText().toString());
        assertEquals("1", serverRule.server.table("conversation_comments").get(1).getAsJsonObject().get("SchoolConversationTopicId").getAsString());

        File menu = new File(RuntimeEnvironment.getApplication().getCacheDir(), "menu.pdf");
        Files.write(menu.toPath(), "%PDF-1.4 menu".getBytes());
        // Capturing a file opens a dialog with its own message box and send button. The wait needs
        // that send button before text is typed into the box.
        detail.onFileCaptured(new ArrayList<>(Collections.singletonList(menu.getPath())));
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.imgb_send) != null);
        ((EditText) ServerRule.shownDialog().findViewById(R.id.edt_message)).setText("The menu for the ride.");
        ServerRule.shownDialog().findViewById(R.id.imgb_send).performClick();
        ServerRule.waitFor(() -> texts(screen).contains("The menu for the ride.") && texts(screen).contains("menu.pdf"));
        // The newest saved comment keeps the file's name.
        assertEquals("menu.pdf", last(serverRule.server.table("conversation_comments")).get("file").getAsString());
    }

    @Test
    public void aCommentSentWhileOfflineStaysInTheBox() throws Exception {
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), DetailedConversationActivity.class).putExtra("topic_id", 1).putExtra("group_id", 11);
        DetailedConversationActivity detail = Robolectric.buildActivity(DetailedConversationActivity.class, topic).setup().get();
        View screen = detail.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(screen).contains("We live near the lake road"));
        // Clearing the active network info makes ConnectivityManager report no connection when the
        // send is clicked.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EditText box = detail.findViewById(R.id.edt_comment);
        box.setText("Is there a seat from the market?");
        detail.findViewById(R.id.img_send).performClick();
        // The text is still in the box after the click, so an offline send does not clear it.
        assertEquals("Is there a seat from the market?", box.getText().toString());
    }

    @Test
    public void aLikedTopicListsTheStudentAndATopicsNotificationsCanBeTurnedOff() throws Exception {
        ViewGroupConversationsActivity topics = openGroup();
        Switch notify = topics.findViewById(R.id.switch_notification);
        notify.setChecked(false);
        // The size check comes first, because last would fail on an empty table.
        ServerRule.waitFor(() -> serverRule.server.table("conversation_notification_settings").size() > 0
                && last(serverRule.server.table("conversation_notification_settings")).get("EnableNotifications").getAsString().equals("0"));
        // The saved setting names topic 1, the group's first topic.
        assertEquals("1", last(serverRule.server.table("conversation_notification_settings")).get("SchoolConversationTopicID").getAsString());

        topics.findViewById(R.id.cv_main).performClick();
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailedConversationActivity detail = Robolectric.buildActivity(DetailedConversationActivity.class, topic).setup().get();
        TextView likes = detail.findViewById(R.id.txv_like_count);
        ServerRule.waitFor(() -> "0 Likes".equals(likes.getText().toString()));
        detail.findViewById(R.id.txv_like).performClick();
        ServerRule.waitFor(() -> "1 Likes".equals(likes.getText().toString()));
        // The newest saved like has IsLike set to 1.
        assertEquals("1", last(serverRule.server.table("conversation_likes")).get("IsLike").getAsString());
        // the counts come from the saved likes and comments: the topic's, and the comment's once liked
        DetailedConversationActivity again = Robolectric.buildActivity(DetailedConversationActivity.class, topic).setup().get();
        ServerRule.waitFor(() -> "1 Likes".equals(((TextView) again.findViewById(R.id.txv_like_count)).getText().toString()));
        assertEquals("1 Comments", ((TextView) again.findViewById(R.id.txv_comments_count)).getText().toString());
        // The new screen's first comment row starts at 0 Likes. Liking it adds one comment_likes
        // record, and a third screen must then show that comment at 1 Likes.
        View comment = ((android.view.ViewGroup) again.findViewById(R.id.lst_comments)).getChildAt(0);
        assertEquals("0 Likes", ((TextView) comment.findViewById(R.id.txv_like_count)).getText().toString());
        comment.findViewById(R.id.txv_like).performClick();
        ServerRule.waitFor(() -> serverRule.server.table("comment_likes").size() == 1);
        DetailedConversationActivity third = Robolectric.buildActivity(DetailedConversationActivity.class, topic).setup().get();
        ServerRule.waitFor(() -> ((android.view.ViewGroup) third.findViewById(R.id.lst_comments)).getChildCount() == 1 && "1 Likes".equals(((TextView)
                ((android.view.ViewGroup) third.findViewById(R.id.lst_comments)).getChildAt(0).findViewById(R.id.txv_like_count)).getText().toString()));

        // likes is the first screen's like count. Clicking it opens a dialog whose list must name
        // the student who liked the topic.
        likes.performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.lst_list) != null
                && texts(ServerRule.shownDialog().findViewById(R.id.lst_list)).contains("Aarav Kumar"));
    }

    @Test
    public void aStaffPostOpensItsOwnScreenAndTakesTheStudentsComment() throws Exception {
        ViewGroupConversationsActivity topics = openGroup();
        View topicsScreen = topics.getWindow().getDecorView();
        ((RadioButton) topics.findViewById(R.id.rbtn_staff_posts)).setChecked(true);
        ServerRule.waitFor(() -> texts(topicsScreen).contains("Annual day costumes"));
        topics.findViewById(R.id.cv_main).performClick();
        Intent post = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StaffPostToStudentCommentsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(901, post.getIntExtra("topic_id", 0));

        StaffPostToStudentCommentsActivity staff = Robolectric.buildActivity(StaffPostToStudentCommentsActivity.class, post).setup().get();
        View screen = staff.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(screen).contains("Costumes will be handed out on Thursday; please return them on Monday."));
        ((EditText) staff.findViewById(R.id.edt_comment)).setText("Thank you, we will return it on Monday.");
        staff.findViewById(R.id.img_send).performClick();
        ServerRule.waitFor(() -> texts(screen).contains("Thank you, we will return it on Monday."));
        // The saved comment links to the staff post's topic, 901.
        assertEquals("901", last(serverRule.server.table("conversation_comments")).get("SchoolConversationTopicId").getAsString());
    }

    @Test
    public void aSearchInAGroupWithItsPostsOffKeepsItsNotice() {
        // Only the group's id and name are set, and nothing is waited for, so the search runs
        // straight after setup.
        GroupsConversationModel group = new GroupsConversationModel();
        group.setGroupId(11);
        group.setGroupName("Grade 5 A parents");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewGroupConversationsActivity.class).putExtra("group_info", group);
        ViewGroupConversationsActivity topics = Robolectric.buildActivity(ViewGroupConversationsActivity.class, intent).setup().get();
        topics.onQueryTextChange("car");
        // After the search the no-data notice still says that neither post kind is enabled.
        assertEquals("Student posts and staff posts not enabled", ((TextView) topics.findViewById(R.id.no_data_tv)).getText().toString());
    }

    /** The conversations menu's first group (reached from NavigationActivity), with its student topics shown. */
    private static ViewGroupConversationsActivity openGroup() throws Exception {
        View groups = Screens.open("conversations").getView();
        ServerRule.waitFor(() -> texts(groups).contains("Grade 5 A parents"));
        RecyclerView list = groups.findViewById(R.id.groups_rv);
        // Position 0 is the first group, and its group_cv card is clicked. The wait then needs a
        // known student topic before the activity is returned.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_cv).performClick();
        ViewGroupConversationsActivity topics = Screens.next(ViewGroupConversationsActivity.class);
        View topicsScreen = topics.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(topicsScreen).contains("Carpool for the annual day"));
        return topics;
    }

    /**
     * Returns the last element as an object. An empty array has no index -1, so where a table may
     * be empty its size is checked first.
     */
    private static JsonObject last(JsonArray records) {
        return records.get(records.size() - 1).getAsJsonObject();
    }
}
