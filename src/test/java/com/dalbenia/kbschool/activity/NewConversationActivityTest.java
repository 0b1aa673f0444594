/*
 * Robolectric tests of posting a new conversation topic from NewConversationActivity, opened with
 * a groups list and group id 11 in its intent. The setup builds that list from the server's
 * conversation_groups table. Saving either posts a topic, which the test then finds in the
 * conversation_topics table, or is refused with a toast while the table stays unchanged.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.model.GroupsConversationModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NewConversationActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private NewConversationActivity activity;

    @Before
    public void openedFromAGroup() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("studentEnrollmentIdKey", "5001")
                .putString("academicyearIdKey", "7").putString("UseridKey", "1001").putString("orgnizationIdKey", "48").commit();
        // the groups as the group screen got them from the server
        ArrayList<GroupsConversationModel> groups = new Gson().fromJson(serverRule.server.table("conversation_groups"),
                new TypeToken<ArrayList<GroupsConversationModel>>() { }.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConversationActivity.class)
                .putParcelableArrayListExtra("groups", groups).putExtra("group_id", 11);
        activity = Robolectric.buildActivity(NewConversationActivity.class, intent).setup().get();
    }

    @Test
    public void aNewTopicIsPostedInTheGroup() throws Exception {
        ((EditText) activity.findViewById(R.id.edt_topic)).setText("Lost water bottle");
        ((EditText) activity.findViewById(R.id.edt_description)).setText("A blue bottle was left in the bus.");
        shadowOf(activity).clickMenuItem(R.id.save_activity);
        // The activity finishing is what shows the post has completed.
        ServerRule.waitFor(() -> activity.isFinishing());
        assertEquals("Your conversation \"Lost water bottle\" is posted.", ShadowToast.getTextOfLatestToast());
        // The table held one topic before, so the new one is at index 1. Its GroupId must be the
        // 11 from the intent.
        JsonObject topic = serverRule.server.table("conversation_topics").get(1).getAsJsonObject();
        assertEquals("11", topic.get("GroupId").getAsString());
        assertEquals("A blue bottle was left in the bus.", topic.get("TopicDescription").getAsString());
    }

    @Test
    public void aTopicNeedsAName() {
        ((EditText) activity.findViewById(R.id.edt_description)).setText("No name given");
        shadowOf(activity).clickMenuItem(R.id.save_activity);
        assertEquals("Enter topic", ShadowToast.getTextOfLatestToast());
        // The table still holds only its one earlier topic, so nothing was posted.
        assertTrue(serverRule.server.table("conversation_topics").size() == 1);
    }
}
