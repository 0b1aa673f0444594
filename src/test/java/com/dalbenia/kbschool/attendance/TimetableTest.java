/*
 * Tests for the timetable screen. The parent fragment shows the class teacher and one tab per
 * weekday that has periods, and each day's periods live in a child DayFragment. dayTexts finds a
 * day's page by its first subject and returns null until that page has a view, so tests wait on
 * it. Other tests change the served timetable before opening the screen, hold the server's lock so
 * that its answer comes only after the screen is gone, or recreate the activity, and then check
 * that each day keeps its own periods.
 */
package com.dalbenia.kbschool.attendance;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.fragment.DayFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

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
public class TimetableTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signInWithClass();
    }

    @Test
    public void eachWeekdayTabShowsThatDaysPeriods() throws Exception {
        Fragment timetable = Screens.open("timetable");
        View view = timetable.getView();
        // This waits for the header's teacher name and for Monday's page, which load separately.
        ServerRule.waitFor(() -> texts(view).contains("Meena Iyer") && dayTexts(timetable, "Monday") != null);
        assertTrue(texts(view).contains("Class Teacher  : Meena Iyer"));
        TabLayout tabs = view.findViewById(R.id.tabs);
        // The data covers two weekdays, so there are two tabs, Monday and Tuesday.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Tuesday", tabs.getTabAt(1).getText().toString());

        String monday = dayTexts(timetable, "Monday");
        // A break row shows "--" in the staff line. Periods follow in time order within the day.
        assertTrue(monday, monday.contains("09:00 - 09:45\nMathematics\nMeena Iyer\n09:45 - 10:00\nBreak\n--\n10:00 - 10:45\nScience\nArjun Rao"));
        assertFalse(monday.contains("English"));
        String tuesday = dayTexts(timetable, "Tuesday");
        assertTrue(tuesday, tuesday.contains("09:00 - 09:45\nEnglish\nLata Sen"));
    }

    @Test
    public void aPeriodWithoutAWeekdayIsLeftOut() throws Exception {
        // A Drawing period with WeekDayNo 1 is appended to the first timetable's data before the
        // screen opens. It must appear on neither Monday's nor Tuesday's page.
        JsonObject period = new JsonObject();
        period.addProperty("WeekDayNo", 1);
        period.addProperty("Duration", "11:00 - 11:45");
        period.addProperty("SubjectName", "Drawing");
        period.addProperty("StaffName", "Kavya Das");
        serverRule.server.table("timetables").get(0).getAsJsonObject().getAsJsonArray("data").add(period);

        Fragment timetable = Screens.open("timetable");
        ServerRule.waitFor(() -> dayTexts(timetable, "Monday") != null && dayTexts(timetable, "Tuesday") != null);
        assertFalse(dayTexts(timetable, "Monday").contains("Drawing"));
        assertFalse(dayTexts(timetable, "Tuesday").contains("Drawing"));
    }

    @Test
    public void leavingBeforeTheTimetableArrivesDoesNotCrash() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", "timetable").putExtra("MenuTitle", "timetable");
        // the server answers only once the user has left the screen
        synchronized (serverRule.server) {
            Robolectric.buildActivity(NavigationActivity.class, intent).setup().pause().stop().destroy();
        }
        // Passes once a toast appears, which shows that the late answer was handled without a
        // crash.
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void turningTheDeviceKeepsEachDaysPeriods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", "timetable").putExtra("MenuTitle", "timetable");
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        Fragment timetable = controller.get().getSupportFragmentManager().findFragmentByTag("timetable");
        ServerRule.waitFor(() -> dayTexts(timetable, "Monday") != null && dayTexts(timetable, "Tuesday") != null);

        // recreate destroys the activity and builds a new one, as a rotation does. The fragment is
        // looked up again by its tag because the old reference belongs to the destroyed activity.
        controller.recreate();
        Fragment turned = controller.get().getSupportFragmentManager().findFragmentByTag("timetable");
        ServerRule.waitFor(() -> dayTexts(turned, "Monday") != null && dayTexts(turned, "Tuesday") != null);
        // After recreation Monday's page must not show Tuesday's English period.
        assertFalse(dayTexts(turned, "Monday").contains("English"));
        controller.destroy();
    }

    /** The texts of the shown day page that holds the day's first period, or null. */
    private static String dayTexts(Fragment timetable, String day) {
        // Only two days exist: Monday starts with Mathematics, and any other day is matched by
        // English.
        String first = day.equals("Monday") ? "Mathematics" : "English";
        for (Fragment f : timetable.getChildFragmentManager().getFragments()) {
            // Fragments without a view are skipped, and so is a page that does not yet show the
            // day's first subject.
            if (f instanceof DayFragment && f.getView() != null && texts(f.getView()).contains(first)) {
                return texts(f.getView());
            }
        }
        return null;
    }
}
