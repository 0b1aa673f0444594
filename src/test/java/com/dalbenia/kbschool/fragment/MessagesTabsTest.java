package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.ServerRule;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("studentEnrollmentIdKey", "5001")
                .putString("academicyearIdKey", "7").putString("UseridKey", "1001").commit();
    }

    @Test
    public void theRegularTabListsTheParentsMessagesNewestFirst() throws Exception {
        FragmentHost host = FragmentHost.host(new MessagesTabsFragment());
        ServerRule.waitFor(() -> regular(host) != null && texts(regular(host)).contains("Library week"));
        String shown = texts(regular(host));
        assertTrue(shown, shown.indexOf("Library week") < shown.indexOf("Parent-teacher meeting"));
        assertFalse(shown.contains("Fee for term 3"));
    }

    private static View regular(FragmentHost host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessagesFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
