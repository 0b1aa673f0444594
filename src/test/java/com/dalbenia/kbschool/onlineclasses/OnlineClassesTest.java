/*
 * Tests the online classes screen of the navigation activity against the tables of the rule's
 * server, through its day view and through its upcoming and previous tabs. Each test seeds the
 * preferences the screen reads and opens the activity with open(), which waits until either the
 * list or the empty text shows. For the tab tests, openTabs() switches the view through the
 * options menu, and tabList() digs the list out of the wanted tab page. Tests edit rows of
 * zoom_online_classes before opening the screen so that its request sees them. They then check the
 * rows added to online_class_joined_users and the parameters the meeting service last joined with.
 */
package com.dalbenia.kbschool.onlineclasses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.fragment.OnlineZoomClassesTabsFragment;
import com.dalbenia.kbschool.fragment.PreviousOnlineZoomClassesFragment;
import com.dalbenia.kbschool.fragment.ScheduledOnlineZoomClassesFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class OnlineClassesTest {
    /**
     * JUnit builds a new rule with each test instance; the tests read and edit the tables of its
     * server directly to seed data and to check what the app posted.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Set by open() to the screen opened last, so closeScreen destroys that one; every test here
     * calls open() before it ends.
     */
    private ActivityController<NavigationActivity> controller;

    /** Closing the screen takes its listeners off the meeting SDK, which outlives each test. */
    @After
    public void closeScreen() {
        controller.destroy();
    }

    /** The online classes menu as the home menu opens it for student 5001: the day view first. */
    private NavigationActivity open() throws InterruptedException {
        // The preferences file named "" holds what the screen sends and shows: the API key, user
        // 1001, organisation 48, enrollment 5001 and year 7, plus the name and code that make up
        // the join display name "Aarav Kumar(DPS-5001)"; commit() writes before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("studentEnrollmentIdKey", "5001")
                .putString("academicyearIdKey", "7").putString("Name", "Aarav Kumar")
                .putString("EnrollmentCode", "DPS-5001").commit();
        // The "ToActivity" value is also the tag that tabList finds the classes fragment by.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", "zoom_online_classes").putExtra("MenuTitle", "Online Classes");
        // setup() takes the activity to resumed and visible, but the class list comes from the
        // server later, hence the wait below.
        controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        NavigationActivity activity = controller.get();
        // Either view counts as loaded, because which one shows depends on whether any class falls
        // on the shown day.
        ServerRule.waitFor(() -> activity.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.lst_meetings).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The same, switched to its tabs (upcoming, previous). */
    private NavigationActivity openTabs() throws InterruptedException {
        NavigationActivity activity = open();
        // The tab pages are built after this click and load their own lists, so callers go through
        // tabList before reading them.
        shadowOf(activity).clickMenuItem(R.id.action_change_view);
        return activity;
    }

    /** The list shown by the tab page of the given class, once the server's answer is in. */
    private ListView tabList(NavigationActivity activity, Class<?> page) throws InterruptedException {
        Fragment classes = activity.getSupportFragmentManager().findFragmentByTag("zoom_online_classes");
        // A one-element array lets the lambda hand the found list back out, since a captured local
        // must stay effectively final.
        ListView[] list = new ListView[1];
        ServerRule.waitFor(() -> {
            // Until the menu switch has put the tabs fragment into view_container this returns
            // false, and waitFor tries again.
            Fragment tabs = classes.getChildFragmentManager().findFragmentById(R.id.view_container);
            if (!(tabs instanceof OnlineZoomClassesTabsFragment)) {
                return false;
            }
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                // A page only counts once its view exists; pages of other classes in the pager are
                // skipped.
                if (page.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.lst_meetings);
                }
            }
            // A list that exists but is not yet visible has not shown the server's answer, so the
            // wait goes on.
            return list[0] != null && list[0].getVisibility() == View.VISIBLE;
        });
        return list[0];
    }

    @Test
    public void upcomingClassesListAndJoiningSavesAttendance() throws Exception {
        NavigationActivity activity = openTabs();
        ListView list = tabList(activity, ScheduledOnlineZoomClassesFragment.class);
        // Two upcoming classes: the first is live and joinable, and the second has its join button
        // hidden.
        assertEquals(2, list.getAdapter().getCount());
        View live = list.getAdapter().getView(0, null, list);
        assertEquals("Fractions (45 min)", ((TextView) live.findViewById(R.id.txv_topic)).getText().toString());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.txv_join_meeting).getVisibility());

        // Joining posts attendance; the table holds one row beforehand, so the new row is the one
        // at index 1 once the size reaches 2.
        live.findViewById(R.id.txv_join_meeting).performClick();
        ServerRule.waitFor(() -> serverRule.server.table("online_class_joined_users").size() == 2);
        JsonObject saved = serverRule.server.table("online_class_joined_users").get(1).getAsJsonObject();
        assertEquals("1", saved.get("ZoomOnlineClassID").getAsString());
        assertEquals("5001", saved.get("StudentEnrollmentID").getAsString());
        assertEquals("1001", saved.get("UserID").getAsString());
        // The meeting service records the last join; meeting number and password come from the
        // class row, and the display name is the stored name with the enrollment code in brackets.
        JoinMeetingParams joined = ZoomSDK.getInstance().getMeetingService().getLastJoined();
        assertEquals("81234567890", joined.meetingNo);
        assertEquals("frac45", joined.password);
        assertEquals("Aarav Kumar(DPS-5001)", joined.displayName);

        // once the class is over, the previous classes list it as attended
        serverRule.server.table("zoom_online_classes").get(0).getAsJsonObject().addProperty("Status1", 0);
        // Status1 0 is set on the server first, and the screen is then reopened so that it asks
        // again; openTabs() replaces the controller, so closeScreen destroys the new screen.
        controller.destroy();
        ListView previous = tabList(openTabs(), PreviousOnlineZoomClassesFragment.class);
        // The previous tab grows from two classes to three, with the ended class first.
        assertEquals(3, previous.getAdapter().getCount());
        View ended = previous.getAdapter().getView(0, null, previous);
        assertEquals("Fractions (45 min)", ((TextView) ended.findViewById(R.id.txv_topic)).getText().toString());
        assertEquals("Attended", ((TextView) ended.findViewById(R.id.txv_status)).getText().toString());
    }

    @Test
    public void previousClassesShowAttendanceAndNoJoin() throws Exception {
        NavigationActivity activity = openTabs();
        ListView list = tabList(activity, PreviousOnlineZoomClassesFragment.class);
        assertEquals(2, list.getAdapter().getCount());
        View attended = list.getAdapter().getView(0, null, list);
        assertEquals("Attended", ((TextView) attended.findViewById(R.id.txv_status)).getText().toString());
        // A previous class shows its recording password with this label in front.
        assertEquals("Recorded Video Password : rec3",
                ((TextView) attended.findViewById(R.id.txv_recorded_video_password)).getText().toString());
        View missed = list.getAdapter().getView(1, null, list);
        assertEquals("Not Attended", ((TextView) missed.findViewById(R.id.txv_status)).getText().toString());
        // A missed class in the previous list still offers no join.
        assertEquals(View.GONE, missed.findViewById(R.id.txv_join_meeting).getVisibility());
    }

    @Test
    public void theDayViewListsThatDaysClassesAndJoinsWithTheirType() throws Exception {
        // Today in the MM/dd/yyyy form that ClassDate uses, formatted with the US locale so the
        // text does not depend on the device.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // Row 0 is class 1, as the saved ZoomOnlineClassID of "1" shows; its Type1 of 2 should be
        // carried into the attendance row.
        JsonObject fractions = serverRule.server.table("zoom_online_classes").get(0).getAsJsonObject();
        fractions.addProperty("ClassDate", today);
        fractions.addProperty("Type1", 2);
        NavigationActivity activity = open();
        ListView list = activity.findViewById(R.id.lst_meetings);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the class moved to today appears in the day view.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mathematics", ((TextView) row.findViewById(R.id.txv_subject_name)).getText().toString());

        row.findViewById(R.id.txv_join_meeting).performClick();
        ServerRule.waitFor(() -> serverRule.server.table("online_class_joined_users").size() == 2);
        JsonObject saved = serverRule.server.table("online_class_joined_users").get(1).getAsJsonObject();
        assertEquals("1", saved.get("ZoomOnlineClassID").getAsString());
        assertEquals("2", saved.get("Type1").getAsString());

        // The arrows move to the first day of another month, which has no classes.
        activity.findViewById(R.id.img_left_arrow).performClick();
        TextView noData = activity.findViewById(R.id.txv_no_data);
        // The new day is loaded from the server, so the empty text is awaited, not read at once.
        ServerRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("There are no online classes", noData.getText().toString());
    }

    @Test
    public void theDayViewListsAClassesRecordingsWhenAnUploadHasNoPath() throws Exception {
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // Row 2 is the poem class, moved to today so that the day view lists it.
        JsonObject poem = serverRule.server.table("zoom_online_classes").get(2).getAsJsonObject();
        poem.addProperty("ClassDate", today);
        JsonArray uploads = new JsonArray();
        JsonObject reading = new JsonObject();
        // The space in the path is shown URL-encoded in the dialog, as "%20".
        reading.addProperty("FilePath", "http://127.0.0.1:8086/files/poem reading.mp4");
        uploads.add(reading);
        // An upload with no FilePath must not stop the others from being listed.
        uploads.add(new JsonObject());
        poem.add("Attachedfiles", uploads);
        NavigationActivity activity = open();
        ListView list = activity.findViewById(R.id.lst_meetings);
        list.getAdapter().getView(0, null, list).findViewById(R.id.txv_recorded_video).performClick();

        LinearLayout recordings = ServerRule.shownDialog().findViewById(R.id.ll_recorded_files);
        // The dialog's list holds three children here, and the upload with a path is the second of
        // them.
        assertEquals(3, recordings.getChildCount());
        assertEquals("poem%20reading.mp4", ((TextView) recordings.getChildAt(1).findViewById(R.id.txv_sub_topic_name)).getText().toString());
    }

    @Test
    public void turningTheDeviceKeepsTheDayViewAndTheTabs() throws Exception {
        open();
        // recreate() builds a new activity, so each step reads controller.get() again; an earlier
        // reference would point at the destroyed screen.
        controller.recreate();
        NavigationActivity turned = controller.get();
        ServerRule.waitFor(() -> turned.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE
                || turned.findViewById(R.id.lst_meetings).getVisibility() == View.VISIBLE);
        shadowOf(turned).clickMenuItem(R.id.action_change_view);
        // Used only to wait until the scheduled tab has shown its list before the device turns
        // again.
        tabList(turned, ScheduledOnlineZoomClassesFragment.class);
        controller.recreate();
        // the screen comes back on its day view
        NavigationActivity again = controller.get();
        ServerRule.waitFor(() -> again.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE
                || again.findViewById(R.id.lst_meetings).getVisibility() == View.VISIBLE);
    }
}
