/*
 * Robolectric tests of the announcements screen and its detail screen, run against the
 * ServerRule's server with a sign-in before each test. The list test hosts AnnouncementsFragment,
 * waits for its rows, checks their order and the year filter, then clicks a row and reads the
 * started intent. The search test filters by a query and then loads more. The detail test starts
 * DetailAnnouncementActivity from a hand-built intent and inspects its WebView and its two
 * attachment lists.
 */
package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailAnnouncementActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // Runs before each test, so every screen here opens signed in.
        Screens.signIn();
    }

    @Test
    // laid out with real text sizes, so a row as tall as the screen would hide the next ones
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theYearsAnnouncementsAreListedNewestFirstAndOpenTheirDetail() throws Exception {
        FragmentHost.host(new AnnouncementsFragment());
        View view = FragmentHost.fragment.getView();
        // Only the newest and oldest titles are waited for. If Annual day is missing, its indexOf
        // of -1 makes the first comparison below false, and the assertion fails with the shown
        // text as its message.
        ServerRule.waitFor(() -> texts(view).contains("Winter uniform") && texts(view).contains("School reopens"));
        String shown = texts(view);
        // Newest first means each title appears earlier in the joined text than the next older
        // one: Winter uniform, then Annual day, then School reopens.
        assertTrue(shown, shown.indexOf("Winter uniform") < shown.indexOf("Annual day") && shown.indexOf("Annual day") < shown.indexOf("School reopens"));
        // Last year's results belongs to another academic year, so it must not show until the year
        // spinner changes.
        assertFalse(shown.contains("Last year's results"));

        RecyclerView list = view.findViewById(R.id.listview_announcements);
        // Position 1 is the second row. Robolectric only records the started activity, so the
        // intent is read back from the application's shadow and checked for its class and its
        // AnnouncementId extra.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailAnnouncementActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("AnnouncementId"));

        // another year
        ((Spinner) view.findViewById(R.id.spn_academic_years)).setSelection(1);
        // Selecting the second spinner entry lists that year. The wait ends when the other year's
        // announcement shows, and the current year's title must then be gone.
        ServerRule.waitFor(() -> texts(view).contains("Last year's results"));
        assertFalse(texts(view).contains("Winter uniform"));
    }

    @Test
    public void searchFiltersAndLoadMoreFindsNoOlderPage() throws Exception {
        FragmentHost.host(new AnnouncementsFragment());
        View view = FragmentHost.fragment.getView();
        ServerRule.waitFor(() -> texts(view).contains("Winter uniform"));
        ((AnnouncementsFragment) FragmentHost.fragment).onQueryTextChange("annual");
        ServerRule.waitFor(() -> !texts(view).contains("Winter uniform"));
        assertTrue(texts(view).contains("Annual day rehearsal timings"));

        view.findViewById(R.id.txv_load_more).performClick();
        // The load-more link is gone once no older page comes back.
        ServerRule.waitFor(() -> view.findViewById(R.id.txv_load_more).getVisibility() == View.GONE);
        String shown = texts(view);
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one counts
        // every occurrence. A text holding Winter uniform once splits into 2 parts, which gives 1,
        // so the title was not added again.
        assertEquals(shown, 1, shown.split("Winter uniform", -1).length - 1);
    }

    @Test
    public void theDetailShowsTheTextAndSplitsTheAttachments() throws Exception {
        // Built by hand with the AnnouncementId that the list test saw, plus Date and Heading
        // extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAnnouncementActivity.class)
                .putExtra("AnnouncementId", "302").putExtra("Date", "08-Dec-2026 03:30 PM").putExtra("Heading", "Annual day rehearsal timings");
        DetailAnnouncementActivity detail = Robolectric.buildActivity(DetailAnnouncementActivity.class, intent).setup().get();
        View ll = detail.findViewById(R.id.ll_main);
        // ll_main turns visible once the detail has loaded, so the checks below wait on it.
        ServerRule.waitFor(() -> ll.getVisibility() == View.VISIBLE);
        android.webkit.WebView text = detail.findViewById(R.id.announcements_description_detail);
        // The WebView's last loaded data is Base64 text, so it is decoded and read as UTF-8 to get
        // the HTML.
        String html = new String(android.util.Base64.decode(shadowOf(text).getLastLoadData().data, android.util.Base64.DEFAULT), "UTF-8");
        assertTrue(html, html.contains("Rehearsals run from 2 PM to 4 PM"));
        // Attachments go either to the files list or to the images and videos list; here one lands
        // in files and none in the other.
        assertEquals(1, ((android.widget.ListView) detail.findViewById(R.id.listview_announcements_files)).getAdapter().getCount());
        assertEquals(0, ((android.widget.ListView) detail.findViewById(R.id.listview_announcements_images_videos)).getAdapter().getCount());
    }
}
