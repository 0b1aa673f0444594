/*
 * Robolectric tests that sign in a student with a class and check the event calendar, holidays,
 * circulars and events screens against the data ServerRule serves. Most tests go through openAt.
 * It waits for the first load to settle, then picks a month and a year in the two spinners. After
 * that a test reads every text on the screen through GatePassTest.texts, narrows the list with a
 * search or switches month, and follows taps into DetailEventActivity or into the viewer intent
 * the app starts for a downloaded file.
 */
package com.dalbenia.kbschool.attendance;

import static com.dalbenia.kbschool.Screens.find;
import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailEventActivity;
import com.dalbenia.kbschool.fragment.CircularFragment;
import com.dalbenia.kbschool.fragment.EventCalenderFragment;
import com.dalbenia.kbschool.utils.Utility;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * JUnit applies this rule around every test in the class, and the screens below load their
     * lists while it is in place.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Runs before each test, so every screen opens for a signed-in student who has a class.
     */
    @Before
    public void signedIn() {
        Screens.signInWithClass();
    }

    /** Opens the screen and picks the month and year in its two spinners. */
    private static View openAt(String menuName, int month, int yearPosition) throws Exception {
        // The month argument is a position in static_spinner. Callers pass 11, and the wait below
        // expects that position to read "Dec".
        View view = Screens.open(menuName).getView();
        // The spinners are set only after the first load has ended, shown either by an adapter on
        // the list or by the alert message. A selection made earlier could overlap that first
        // request.
        ServerRule.waitFor(() -> ((PullToRefreshListView) view.findViewById(R.id.listview_eventcalender)).getRefreshableView().getAdapter() != null
                || view.findViewById(R.id.alert_message_text).isShown());
        ((Spinner) view.findViewById(R.id.static_spinner)).setSelection(month);
        ((Spinner) view.findViewById(R.id.date_spinner)).setSelection(yearPosition);
        // This waits until the month spinner reads "Dec", so a month position that is not December
        // would stall here.
        ServerRule.waitFor(() -> "Dec".equals(((Spinner) view.findViewById(R.id.static_spinner)).getSelectedItem()));
        return view;
    }

    @Test
    public void eventCalendarShowsTheMonthsEventsAndOpensTheirDetail() throws Exception {
        // Month position 11 and year position 0 select December of the first listed year. That is
        // why the event below is dated 10 Dec 2026.
        View view = openAt("eventcalendar", 11, 0);
        ServerRule.waitFor(() -> texts(view).contains("Science exhibition"));
        String shown = texts(view);
        // texts puts each text on its own line, so the title, the type, the date and the
        // description must sit in this order. The full text is the failure message.
        assertTrue(shown, shown.contains("Science exhibition\nAcademic\n10 Dec 2026\nProjects on display in the main hall"));
        // Winter break belongs to the holidays list, and it must not appear on the event calendar.
        assertFalse(shown.contains("Winter break"));
        assertFalse(shown.contains("Sports day"));

        // The row's button is found by its label. Tapping it opens the event's detail screen.
        find(view, "View attachment").performClick();
        DetailEventActivity detail = Screens.next(DetailEventActivity.class);
        assertEquals("Science exhibition", ((android.widget.TextView) detail.findViewById(R.id.event_heading_detail)).getText().toString());
        assertEquals("Projects on display in the main hall", ((android.widget.TextView) detail.findViewById(R.id.event_class)).getText().toString());
        // The detail lists exactly one attached file; the download test below saves it as
        // exhibition.pdf.
        assertEquals(1, ((ListView) detail.findViewById(R.id.listview_event_filepath)).getAdapter().getCount());
    }

    @Test
    public void aShorterSearchBringsBackTheEventsThatALongerOneHid() throws Exception {
        View view = openAt("eventcalendar", 11, 0);
        ServerRule.waitFor(() -> texts(view).contains("Science exhibition"));
        EventCalenderFragment calendar = FragmentManager.findFragment(view);
        // The search is driven by calling the fragment's listener directly. The check just after
        // it does not wait, so filtering must take effect within this call.
        calendar.onQueryTextChange("sciencex");
        assertFalse(texts(view).contains("Science exhibition"));
        // The shorter query must bring the hidden event back. To do that, the filter has to search
        // the month's full list and not the result of the longer query.
        calendar.onQueryTextChange("science");
        ServerRule.waitFor(() -> texts(view).contains("Science exhibition"));
    }

    @Test
    public void anEventsFileIsDownloadedAndThenOpensInTheDevicesViewer() throws Exception {
        View view = openAt("eventcalendar", 11, 0);
        ServerRule.waitFor(() -> texts(view).contains("Science exhibition"));
        find(view, "View attachment").performClick();
        View row = ((ListView) Screens.next(DetailEventActivity.class).findViewById(R.id.listview_event_filepath)).getChildAt(0);
        // The first tap on the file row must download the file into the app's storage folder under
        // SchoolDocs/EventCalendar.
        row.findViewById(R.id.cv_files).performClick();
        File saved = new File(Utility.getStorageDir(RuntimeEnvironment.getApplication()), "SchoolDocs/EventCalendar/exhibition.pdf");
        ServerRule.waitFor(saved::exists);

        // The second tap on the same row, with the file now on disk, must start a viewer instead
        // of downloading again.
        row.findViewById(R.id.cv_files).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The viewer gets a content URI, not a file path, and the URI ends with the saved file's
        // relative path.
        assertEquals("content", open.getData().getScheme());
        assertTrue(open.getDataString(), open.getDataString().endsWith("/SchoolDocs/EventCalendar/exhibition.pdf"));
    }

    @Test
    public void holidaysShowOnlyTheMonthsHolidays() throws Exception {
        // The same month on the holidays screen lists only holidays.
        View view = openAt("holidays", 11, 0);
        ServerRule.waitFor(() -> texts(view).contains("Winter break"));
        assertFalse(texts(view).contains("Science exhibition"));
    }

    @Test
    public void circularsShowTheMonthsNotices() throws Exception {
        View view = openAt("circulars", 11, 0);
        ServerRule.waitFor(() -> texts(view).contains("Fee reminder"));
        String shown = texts(view);
        assertTrue(shown, shown.contains("Bus timings"));
        // Christmas is not among December's circulars, so a match here would mean entries from
        // another list leaked in.
        assertFalse(shown.contains("Christmas"));
        // each opens its own file
        ListView list = ((PullToRefreshListView) view.findViewById(R.id.listview_eventcalender)).getRefreshableView();
        StringBuilder files = new StringBuilder();
        // The loop starts after the pull-to-refresh header, so header rows are skipped, and it
        // takes the first two circulars. getView builds each row fresh from the adapter, so
        // neither row has to be on screen.
        for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + 2; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.attachment_tv).performClick();
            // Each tap must start DetailEventActivity with the circular's own file path in the
            // "filepath" extra.
            files.append(Screens.next(DetailEventActivity.class).getIntent().getStringExtra("filepath")).append('\n');
        }
        // The check does not depend on order; it only needs both paths among the two taps.
        assertTrue(files.toString(), files.toString().contains("/files/fee-reminder.pdf") && files.toString().contains("/files/bus-timings.pdf"));

        ((Spinner) view.findViewById(R.id.static_spinner)).setSelection(10);
        // Position 10, the month before December, has no circulars, so the alert message must show
        // and the old entries must go.
        ServerRule.waitFor(() -> view.findViewById(R.id.alert_message_text).isShown());
        assertFalse(texts(view).contains("Fee reminder"));
    }

    @Test
    public void circularsOfAnotherMonthShowAfterASearchThatFoundNothing() throws Exception {
        View view = openAt("circulars", 11, 0);
        ServerRule.waitFor(() -> texts(view).contains("Fee reminder"));
        ((CircularFragment) FragmentManager.findFragment(view)).onQueryTextChange("picnic");
        assertFalse(texts(view).contains("Fee reminder"));

        ((Spinner) view.findViewById(R.id.static_spinner)).setSelection(10);
        // Each idle runs the pending work on the main thread before the next selection. Moving
        // away from December and back must show December's circulars again, in spite of the empty
        // search result.
        ShadowLooper.idleMainLooper();
        ((Spinner) view.findViewById(R.id.static_spinner)).setSelection(11);
        ShadowLooper.idleMainLooper();
        assertTrue(texts(view), texts(view).contains("Fee reminder"));
    }

    @Test
    public void eventsOfTheChosenTypeOpenTheirDetail() throws Exception {
        // The events screen has no month spinners. It lists the first event type by default.
        View view = Screens.open("events").getView();
        ListView list = view.findViewById(R.id.listview_newsletter);
        ServerRule.waitFor(() -> texts(view).contains("Maths olympiad"));
        String shown = texts(view);
        // Maths olympiad must come before Science exhibition in the shown text.
        assertTrue(shown, shown.indexOf("Maths olympiad") < shown.indexOf("Science exhibition"));
        assertFalse(shown.contains("Inter-house football"));

        ((Spinner) view.findViewById(R.id.spn_event_types)).setSelection(1);
        ServerRule.waitFor(() -> texts(view).contains("Inter-house football"));
        assertFalse(texts(view).contains("Maths olympiad"));

        // A click on the first row of the new list opens that event. Its detail shows "All
        // classes" in the class field.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailEventActivity detail = Screens.next(DetailEventActivity.class);
        assertEquals("Inter-house football", ((android.widget.TextView) detail.findViewById(R.id.event_heading_detail)).getText().toString());
        assertEquals("All classes", ((android.widget.TextView) detail.findViewById(R.id.event_class)).getText().toString());
    }
}
