package com.dalbenia.kbschool.attendance;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.fragment.DayFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        ServerRule.waitFor(() -> texts(view).contains("Meena Iyer") && dayTexts(timetable, "Monday") != null);
        assertTrue(texts(view).contains("Class Teacher  : Meena Iyer"));
        TabLayout tabs = view.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Tuesday", tabs.getTabAt(1).getText().toString());

        String monday = dayTexts(timetable, "Monday");
        assertTrue(monday, monday.contains("09:00 - 09:45\nMathematics\nMeena Iyer\n09:45 - 10:00\nBreak\n--\n10:00 - 10:45\nScience\nArjun Rao"));
        assertFalse(monday.contains("English"));
        String tuesday = dayTexts(timetable, "Tuesday");
        assertTrue(tuesday, tuesday.contains("09:00 - 09:45\nEnglish\nLata Sen"));
    }

    /** The texts of the shown day page that holds the day's first period, or null. */
    private static String dayTexts(Fragment timetable, String day) {
        String first = day.equals("Monday") ? "Mathematics" : "English";
        for (Fragment f : timetable.getChildFragmentManager().getFragments()) {
            if (f instanceof DayFragment && f.getView() != null && texts(f.getView()).contains(first)) {
                return texts(f.getView());
            }
        }
        return null;
    }
}
