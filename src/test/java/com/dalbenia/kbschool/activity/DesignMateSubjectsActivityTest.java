/*
 * Drives the DesignMate subject and topic screens through Robolectric against the test server,
 * following a tap from one screen to the next. Both tests first store the signed-in student with
 * academic year 7 and class 105, then wait for the server's two subjects before tapping. In the
 * first test, the intent the subject list starts becomes the topic screen's start intent. A topic
 * tap on that screen then yields a view intent for another app's URI scheme, carrying the license
 * and the topic's credentials. The second test checks that a subject the server gives no topics
 * for keeps the user on the list.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesignMateSubjectsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aCoursePackSubjectOpensItsTopicsAndATopicGoesToTheOutsideApp() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        // The license id 801 put here reappears as LicenseId in the topic URI checked at the end
        // of the test.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DesignMateSubjectsActivity.class)
                .putExtra("MasterClassId", 5).putExtra("Grade", "Grade 5").putExtra("Subjects", "Physics, Chemistry, Biology")
                .putExtra("DesignmateLicenseId", 801).putExtra("CoursePackId", 41).putExtra("IsDemo", false);
        DesignMateSubjectsActivity subjects = Robolectric.buildActivity(DesignMateSubjectsActivity.class, start).setup().get();
        ListView list = subjects.findViewById(R.id.lst_subjects);
        // Subjects load in the background, so the list stays empty until the server answers; the
        // tap must wait for both rows.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(subjects).getNextStartedActivity();
        assertEquals(DesignMateTopicsActivity.class.getName(), opened.getComponent().getClassName());
        // The first row carries subject id 61 into the topic screen's intent.
        assertEquals(61, opened.getIntExtra("SubjectId", 0));

        // The topic viewer is another app: make one answer its scheme, as an installed viewer would.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("eurekaallcontent");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.Viewer");
        // The package manager only takes an intent filter for an activity it already knows, so the
        // viewer is added before its filter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);

        // The recorded intent is reused unchanged as the topic screen's start intent, the way the
        // system would deliver it.
        DesignMateTopicsActivity topics = Robolectric.buildActivity(DesignMateTopicsActivity.class, opened).setup().get();
        ListView topicList = topics.findViewById(R.id.lst_topics);
        ServerRule.waitFor(() -> topicList.getAdapter() != null && topicList.getAdapter().getCount() == 2);
        topicList.performItemClick(null, 1, 0);
        Uri uri = shadowOf(topics).getNextStartedActivity().getData();
        assertEquals("eurekaallcontent", uri.getScheme());
        // The whole URI text is the failure message, so a mismatch shows exactly what was built.
        assertTrue(uri.toString(), uri.toString().contains("&topicid=9102&LicenseId=801"));
        // The topic's credentials reach the viewer whole, whatever characters the password holds.
        assertEquals("dm5001", uri.getQueryParameter("userId"));
        // Read back through getQueryParameter, a password holding '#' and '&' comes out whole only
        // if the URI encoded them; left raw, '#' would start the fragment and '&' a new parameter.
        assertEquals("Dm#5001&2026", uri.getQueryParameter("pwd"));
    }

    @Test
    public void aSubjectWithoutTopicsStaysOnTheList() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DesignMateSubjectsActivity.class)
                .putExtra("MasterClassId", 5).putExtra("CoursePackId", 41).putExtra("IsDemo", false);
        DesignMateSubjectsActivity subjects = Robolectric.buildActivity(DesignMateSubjectsActivity.class, start).setup().get();
        ListView list = subjects.findViewById(R.id.lst_subjects);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        // The second row's subject has no topics, so the tap starts nothing and only a toast
        // appears.
        assertEquals(null, shadowOf(subjects).getNextStartedActivity());
        assertEquals("Topics not available", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
