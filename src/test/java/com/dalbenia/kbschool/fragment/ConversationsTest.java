package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailedConversationActivity;
import com.dalbenia.kbschool.activity.ViewGroupConversationsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("studentEnrollmentIdKey", "5001")
                .putString("academicyearIdKey", "7").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("BranchIdKey", "12").commit();
    }

    @Test
    public void aGroupsTopicOpensWithItsCommentsAndTakesANewOne() throws Exception {
        FragmentHost.host(new ConversationGroupFragment());
        View groups = FragmentHost.fragment.getView();
        ServerRule.waitFor(() -> texts(groups).contains("Grade 5 A parents"));
        RecyclerView list = groups.findViewById(R.id.groups_rv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_cv).performClick();
        Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewGroupConversationsActivity.class.getName(), group.getComponent().getClassName());

        ViewGroupConversationsActivity topics = Robolectric.buildActivity(ViewGroupConversationsActivity.class, group).setup().get();
        View topicsScreen = topics.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(topicsScreen).contains("Carpool for the annual day"));
        topics.findViewById(R.id.cv_main).performClick();
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, topic.getIntExtra("topic_id", 0));

        DetailedConversationActivity detail = Robolectric.buildActivity(DetailedConversationActivity.class, topic).setup().get();
        View screen = detail.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(screen).contains("We live near the lake road"));
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("We can take one more child.");
        detail.findViewById(R.id.img_send).performClick();
        ServerRule.waitFor(() -> texts(screen).contains("We can take one more child."));
        assertEquals("1", serverRule.server.table("conversation_comments").get(1).getAsJsonObject().get("SchoolConversationTopicId").getAsString());
    }
}
