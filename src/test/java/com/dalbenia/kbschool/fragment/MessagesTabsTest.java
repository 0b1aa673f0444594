/*
 * Checks the messages screen, whose tabs are child fragments, through its regular messages tab.
 * regular() finds the MessagesFragment among the screen's child fragments and returns its view.
 * That view is null until the fragment has been created, so each wait tests for null first. The
 * second test follows a message's attachment link into the PDF viewer and checks how many pages it
 * shows.
 */
package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.PdfViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signIn();
    }

    @Test
    public void theRegularTabListsTheParentsMessagesNewestFirst() throws Exception {
        Fragment tabs = Screens.open("messages");
        ServerRule.waitFor(() -> regular(tabs) != null && texts(regular(tabs)).contains("Library week"));
        String shown = texts(regular(tabs));
        // Newest first means the later message comes earlier in the combined text.
        assertTrue(shown, shown.indexOf("Library week") < shown.indexOf("Parent-teacher meeting"));
        // This message must not appear in the regular tab.
        assertFalse(shown.contains("Fee for term 3"));
    }

    @Test
    public void aMessagesPdfAttachmentOpensInThePdfViewer() throws Exception {
        Fragment tabs = Screens.open("messages");
        ServerRule.waitFor(() -> regular(tabs) != null && shownLink(regular(tabs)) != null);
        shownLink(regular(tabs)).performClick();
        Intent pdf = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8086/files/Messages/agenda.pdf", pdf.getStringExtra("URL"));
        // the file the message names is a one-page PDF: the viewer shows its one page
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, pdf).setup().get();
        ViewGroup pages = viewer.findViewById(R.id.ll_pdf_pages);
        // The wait ends on either a page or a toast; the toast check then tells a failed load
        // apart from a shown page.
        ServerRule.waitFor(() -> pages.getChildCount() > 0 || ShadowToast.getLatestToast() != null);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(1, pages.getChildCount());
    }

    /** The shown "View attachment" link under the view (rows without a file hide theirs). */
    private static View shownLink(View v) {
        // isShown holds only when the view and every ancestor up to the window are visible, so
        // links hidden in rows without a file are skipped.
        if (v.getId() == R.id.txv_view_attachment && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // The search is depth-first over the children in order, and the first match found is
            // returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownLink(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View regular(Fragment tabs) {
        // getFragments lists only fragments the child manager has added, so the result stays null
        // until the tab exists.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f instanceof MessagesFragment) {
                return f.getView();
            }
        }
        return null;
    }
}
