/*
 * Checks the attendance screens against ServerRule's server: the month-wise and consolidated tabs,
 * the day-by-day table, the monthly list and its daily detail. texts joins each view's text with
 * newlines, so a whole table row is checked as one string of cells in order. The tests that leave
 * a screen before its reply idle the main looper after a pause, then check that no dialog is
 * showing and no late data appeared.
 */
package com.dalbenia.kbschool.attendance;

import static com.dalbenia.kbschool.Screens.find;
import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DayWiseAttendanceActivity;
import com.dalbenia.kbschool.activity.DetailAttendanceActivity;
import com.dalbenia.kbschool.fragment.AttendanceFragment;
import com.dalbenia.kbschool.fragment.AttendanceTabsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // The signed-in student here includes a class.
        Screens.signInWithClass();
    }

    @Test
    public void monthWiseTabShowsEachSubjectOfTheChosenMonthAndOpensItsDays() throws Exception {
        View view = Screens.open("attendance").getView();
        ServerRule.waitFor(() -> texts(view).contains("November 2026") && texts(view).contains("Mathematics"));
        String shown = texts(view);
        // The Total row sums each column: 20+20=40, 18+19=37 and 2+1=3.
        assertTrue(shown, shown.contains("Mathematics\n20\n18\n2\nScience\n20\n19\n1\nTotal\n40\n37\n3"));

        ((Spinner) view.findViewById(R.id.months_sp)).setSelection(1);
        ServerRule.waitFor(() -> texts(view).contains("December 2026"));
        assertTrue(texts(view).contains("Total\n16\n16\n0"));

        ((Spinner) view.findViewById(R.id.months_sp)).setSelection(0);
        ServerRule.waitFor(() -> texts(view).contains("November 2026"));
        // Clicking the month name opens that month's day table, titled with the month.
        view.findViewById(R.id.month_name).performClick();
        DayWiseAttendanceActivity days = Screens.next(DayWiseAttendanceActivity.class);
        assertEquals("November 2026", days.getTitle().toString());
        View table = days.findViewById(R.id.tl_attendance);
        ServerRule.waitFor(() -> texts(table).contains("02 Nov (Mon)"));
        assertTrue(texts(table), texts(table).contains("Date\nP1\nP2\nTotal\nPresent\nAbsent"));
        // Each date lists the subject for each period, then the total, present and absent counts,
        // then two percentages: 2 present of 2 gives 100 and 0. In the next row, an empty period
        // shows as ---, and 0 present of 1 gives 0 and 100.
        assertTrue(texts(table), texts(table).contains("02 Nov (Mon)\nMathematics\nScience\n2\n2\n0\n100\n0"));
        assertTrue(texts(table), texts(table).contains("03 Nov (Tue)\nEnglish\n---\n1\n0\n1\n0\n100"));
    }

    @Test
    public void consolidatedTabTotalsTheYearBySubject() throws Exception {
        AttendanceTabsFragment tabs = (AttendanceTabsFragment) Screens.open("attendance");
        View view = tabs.getView();
        ServerRule.waitFor(() -> texts(view).contains("November 2026"));
        view.findViewById(R.id.rbtn_consolidated).performClick();
        ServerRule.waitFor(() -> texts(view).contains("55"));
        String shown = texts(view);
        // The yearly totals are 60+58=118, 55+57=112 and 5+1=6, with no month heading.
        assertTrue(shown, shown.contains("Mathematics\n60\n55\n5\nScience\n58\n57\n1\nTotal\n118\n112\n6"));
        assertFalse(shown.contains("November 2026"));
    }

    @Test
    public void leavingTheConsolidatedTabBeforeItsReplyLeavesTheMonthWiseTabUp() throws Exception {
        AttendanceTabsFragment tabs = (AttendanceTabsFragment) Screens.open("attendance");
        View view = tabs.getView();
        ServerRule.waitFor(() -> texts(view).contains("November 2026"));
        view.findViewById(R.id.rbtn_consolidated).performClick();
        // The tab switches are run at once, so the month-wise tab is back before the consolidated
        // reply can arrive.
        tabs.getParentFragmentManager().executePendingTransactions();
        view.findViewById(R.id.rbtn_month_wise).performClick();
        tabs.getParentFragmentManager().executePendingTransactions();

        ServerRule.waitFor(() -> texts(view).contains("November 2026") && texts(view).contains("Mathematics"));
        // The pause gives the consolidated request time to come back, and idling runs whatever it
        // posted; neither a dialog nor its total of 118 may appear.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ServerRule.shownDialog());
        assertFalse(texts(view).contains("118"));
    }

    @Test
    public void monthlyAttendanceListsTheMonthsAndOpensAMonthsDays() throws Exception {
        AttendanceFragment attendance = (AttendanceFragment) Screens.open("monthlyattendance");
        View view = attendance.getView();
        ServerRule.waitFor(() -> texts(view).contains("November"));
        String shown = texts(view);
        // Each percentage is present over total: 20/22 gives 90.91, 18.5/20 gives 92.5, and the
        // total 38.5/42 gives 91.67.
        assertTrue(shown, shown.contains("October\n20/22\n90.91\nNovember\n18.5/20\n92.5\nTotal\n38.5/42\n91.67"));

        // its view made again (as on coming back to it) loads the year again and totals it once
        attendance.getParentFragmentManager().beginTransaction().detach(attendance).commitNow();
        attendance.getParentFragmentManager().beginTransaction().attach(attendance).commitNow();
        ServerRule.waitFor(() -> texts(attendance.getView()).contains("Total"));
        assertTrue(texts(attendance.getView()), texts(attendance.getView()).contains("Total\n38.5/42\n91.67"));

        // find returns the view showing this text in the list.
        find(attendance.getView(), "November").performClick();
        DetailAttendanceActivity detail = Screens.next(DetailAttendanceActivity.class);
        View table = detail.findViewById(R.id.tl_daily_attendance);
        ServerRule.waitFor(() -> texts(table).contains("03 Nov 2026"));
        assertTrue(texts(table), texts(table).contains("Date\nMorning\nAfternoon\n02 Nov 2026\n03 Nov 2026\n04 Nov 2026"));
    }

    @Test
    public void leavingMonthlyAttendanceBeforeItsReplyIsQuiet() throws Exception {
        FragmentManager screens = Screens.open("monthlyattendance").getParentFragmentManager();
        // a fresh screen, left before the main looper runs its reply
        AttendanceFragment attendance = new AttendanceFragment();
        // commitNow runs both transactions synchronously, so the new fragment is removed before
        // its reply can reach the main looper.
        screens.beginTransaction().replace(R.id.content_navigation, attendance, "monthlyattendance").commitNow();
        screens.beginTransaction().remove(attendance).commitNow();

        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(ServerRule.shownDialog());
    }

    @Test
    public void aMonthWithoutDailyRecordsSaysSo() throws Exception {
        // October 2026 has no daily records on the server, so the screen shows the no-data text
        // and hides the table.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAttendanceActivity.class)
                .putExtra("MonthName", "October").putExtra("MonthID", 10).putExtra("YearId", 2026);
        DetailAttendanceActivity detail = Robolectric.buildActivity(DetailAttendanceActivity.class, intent).setup().get();
        ServerRule.waitFor(() -> detail.findViewById(R.id.nodata_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.tl_daily_attendance).getVisibility());
    }
}
