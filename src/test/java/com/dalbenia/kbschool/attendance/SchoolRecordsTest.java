/*
 * Tests for the library, discipline, anecdotes and lunch menu screens, each opened for the
 * signed-in student and read through GatePassTest.texts. The library and discipline tests also
 * open a row's detail activity. The discipline test switches the academic year to one with no
 * records. Another test searches a discipline screen that never loaded records. The lunch menu
 * test switches between months of its own spinner.
 */
package com.dalbenia.kbschool.attendance;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailLibraryActivity;
import com.dalbenia.kbschool.activity.DisciplineDetailActivity;
import com.dalbenia.kbschool.fragment.DisciplineFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolRecordsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signInWithClass();
    }

    @Test
    public void libraryListsTheIssuedBooksAndOpensOne() throws Exception {
        View view = Screens.open("library").getView();
        ServerRule.waitFor(() -> texts(view).contains("The Jungle Book"));
        // Each book row shows the title and, on the next line, the author.
        assertTrue(texts(view).contains("Charlotte's Web\nE. B. White"));

        ListView books = ((PullToRefreshListView) view.findViewById(R.id.listview_library)).getRefreshableView();
        // the pull-to-refresh header is the list's first row
        books.performItemClick(null, 2, 0);
        DetailLibraryActivity book = Screens.next(DetailLibraryActivity.class);
        String shown = texts(book.findViewById(android.R.id.content));
        // The detail shows each field as a label and value, one per line, in this order.
        assertTrue(shown, shown.contains("Book Title: The Jungle Book\nAuthor: Rudyard Kipling\nStatus: Returned\n"
                + "Issue Date: 02 Nov 2026\nReturn Date: 16 Nov 2026\nAccess Number: LIB-0107"));
    }

    @Test
    public void disciplineRecordsOfTheYearOpenTheirDetail() throws Exception {
        View view = Screens.open("discipline").getView();
        RecyclerView records = view.findViewById(R.id.discipline_rv);
        ServerRule.waitFor(() -> texts(view).contains("Classroom conduct"));
        assertTrue(texts(view).contains("Classroom conduct\n20 Nov 2026\nTalking during the test"));

        // The record's button opens its detail, which loads the full record by itself; hence the
        // wait below.
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_details_bt).performClick();
        DisciplineDetailActivity detail = Screens.next(DisciplineDetailActivity.class);
        View content = detail.findViewById(android.R.id.content);
        ServerRule.waitFor(() -> texts(content).contains("Disturbing the class"));
        // The detail shows the category, the description, the date with time, and the action
        // taken, in that order.
        assertTrue(texts(content), texts(content).contains("Classroom conduct\nDisturbing the class\n19 Nov 2026 10:30 AM\nParents informed"));

        // last year: nothing recorded
        ((Spinner) view.findViewById(R.id.academic_year_sp)).setSelection(1);
        ServerRule.waitFor(() -> view.findViewById(R.id.no_data_tv).isShown());
        assertFalse(texts(view).contains("Classroom conduct"));
    }

    @Test
    public void searchingBeforeAnyRecordsLoadedKeepsTheScreen() throws Exception {
        // a student with no academic year yet: no discipline request is made
        Screens.signIn("5099");
        DisciplineFragment fragment = (DisciplineFragment) Screens.open("discipline");
        // The search starts only once no dialog is showing, so that the screen's start-up has
        // finished.
        ServerRule.waitFor(() -> ServerRule.shownDialog() == null);
        // There is no assertion: the test passes if a search on a screen with nothing loaded does
        // not throw.
        fragment.onQueryTextChange("late");
    }

    @Test
    public void anecdotesShowTheStudentsAndTheClasssEntries() throws Exception {
        View view = Screens.open("anecdotes").getView();
        ServerRule.waitFor(() -> texts(view).contains("Helped a classmate"));
        String shown = texts(view);
        // An anecdote shows its title, its text, and "By <staff> at <date>".
        assertTrue(shown, shown.contains("Helped a classmate\nShared his notes during revision\nBy Meena Iyer at 03 Dec 2026"));
        assertTrue(shown, shown.contains("Clean classroom award"));
    }

    @Test
    public void lunchMenuShowsTheChosenMonthByDate() throws Exception {
        View view = Screens.open("lunchmenu").getView();
        Spinner months = view.findViewById(R.id.static_spinner);
        // The month spinner fills from the server with three months; position 1 is December 2026.
        ServerRule.waitFor(() -> months.getAdapter() != null && months.getAdapter().getCount() == 3);
        assertEquals("December 2026", months.getAdapter().getItem(1).toString());
        months.setSelection(1);
        ServerRule.waitFor(() -> texts(view).contains("Vegetable pulao"));
        String shown = texts(view);
        // Days are shown as ordinals, each followed by that day's menu.
        assertTrue(shown, shown.contains("1st\nChapati, dal, salad\n2nd\nVegetable pulao, raita"));
        assertFalse(shown.contains("Idli"));

        // Position 0 is another month whose menu has Idli and not December's pulao.
        months.setSelection(0);
        ServerRule.waitFor(() -> texts(view).contains("Idli, sambar"));
        assertFalse(texts(view).contains("Vegetable pulao"));
    }
}
