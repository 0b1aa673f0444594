/*
 * Checks the digital library, handbook and classroom screens, each opened through the hub by its
 * menu name, against the server's data for a signed-in student with academic year 2026-2027. Every
 * test reads the screen's whole text with texts and checks which rows belong to the chosen year or
 * class. Other tests check that leaving a screen before its reply shows no dialog, that a handbook
 * attachment without an address leaves the other attachments shown, and that pulling to refresh
 * after opening offline loads the entries.
 */
package com.dalbenia.kbschool.assignments;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LibraryAndClassroomTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // The stored academic year decides which year's books and entries are listed.
        Screens.signIn().putString("AcademicYearKey", "2026-2027").commit();
    }

    @Test
    public void theDigitalLibraryListsTheYearsBooksAndOpensOne() throws Exception {
        View view = screen("digitallibrary");
        ServerRule.waitFor(() -> texts(view).contains("The Jungle Book"));
        String shown = texts(view);
        assertTrue(shown, shown.contains("Panchatantra Tales") && shown.contains("Chapter 1"));
        // A book from another year stays off the list.
        assertFalse(shown.contains("Old atlas"));

        RecyclerView list = view.findViewById(R.id.digital_library_rv);
        // Clicking the first book's view link starts the web view with that book's file address,
        // read here from the application's started-activity queue.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_view_book).performClick();
        Intent book = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8086/files/library/jungle-book.png", book.getStringExtra("URL"));
    }

    @Test
    public void leavingTheDigitalLibraryBeforeItsAnswerIsQuiet() throws Exception {
        // The screen is built and destroyed inside a block synchronized on the server object, and
        // no dialog may be showing at that point.
        synchronized (serverRule.server) {
            ActivityController<NavigationActivity> library = Robolectric.buildActivity(NavigationActivity.class,
                    new Intent().putExtra("ToActivity", "digitallibrary")).setup();
            library.pause().stop().destroy();
            assertNull(ServerRule.shownDialog());
        }
        // Once ServerRule reports no request in flight, the late reply must still not show a
        // dialog.
        ServerRule.waitFor(() -> !ServerRule.asking());
        assertNull(ServerRule.shownDialog());
    }

    @Test
    public void theHandBookShowsTheChosenYearsEntries() throws Exception {
        View view = screen("handbook");
        ServerRule.waitFor(() -> texts(view).contains("School rules"));
        String shown = texts(view);
        assertTrue(shown, shown.contains("Arrive by 8 AM in full uniform.") && shown.contains("Rules booklet") && shown.contains("Exam guidelines"));
        assertFalse(shown.contains("Last year's calendar"));

        ((Spinner) view.findViewById(R.id.year_spinner)).setSelection(1);
        ServerRule.waitFor(() -> texts(view).contains("Last year's calendar"));
        assertFalse(texts(view).contains("School rules"));
    }

    @Test
    public void aHandBookAttachmentWithoutAnAddressLeavesTheOthersShown() throws Exception {
        JsonObject noAddress = new JsonObject();
        noAddress.addProperty("FileName", "Bus routes");
        // This adds an attachment with only FileName to the first handbook in the server's table;
        // the table key is used as spelled there.
        serverRule.server.table("handbooks").get(0).getAsJsonObject().getAsJsonArray("attchments").add(noAddress);
        View view = screen("handbook");
        ServerRule.waitFor(() -> texts(view).contains("School rules"));
        assertTrue(texts(view).contains("Rules booklet"));
    }

    @Test
    public void pullingTheHandBookAfterAnOfflineOpenLoadsTheYearAndItsEntries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // The handbook is opened with no active network, and the network is restored afterwards.
        network.setActiveNetworkInfo(null);
        View view = screen("handbook");
        network.setActiveNetworkInfo(online);
        // The swipe layout's private listener is fetched by reflection and called as a pull
        // gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        ServerRule.waitFor(() -> texts(view).contains("School rules"));
    }

    @Test
    public void classroomAnnouncementsFollowTheChosenClass() throws Exception {
        View view = screen("googleclassroomannouncements");
        ServerRule.waitFor(() -> texts(view).contains("Bring your science notebook tomorrow"));
        assertTrue(texts(view).contains("Quiz moved to Friday"));
        assertFalse(texts(view).contains("Welcome to Grade 4"));

        ((Spinner) view.findViewById(R.id.spn_academic_years)).setSelection(1);
        ServerRule.waitFor(() -> texts(view).contains("Welcome to Grade 4"));
        assertFalse(texts(view).contains("Quiz moved to Friday"));
    }

    @Test
    public void classroomCourseWorkIsListedForTheStudentsClass() throws Exception {
        View view = screen("googleclassroomassignments");
        ServerRule.waitFor(() -> texts(view).contains("Read chapter 5"));
        assertTrue(texts(view).contains("Read and underline new words."));
        assertFalse(texts(view).contains("Times tables"));
    }

    /** The view of the screen that the hub shows for that menu name. */
    private static View screen(String menuName) {
        // The hub adds each screen's fragment under its menu name as the tag.
        return AssignmentsTest.open(menuName).getSupportFragmentManager().findFragmentByTag(menuName).getView();
    }
}
