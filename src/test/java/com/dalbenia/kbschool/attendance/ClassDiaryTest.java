/*
 * Tests for the class diary screen. The first test waits for the initial load that follows the
 * year spinner, then calls onDateSet directly to pick a day. It checks that day's entries, the
 * dates on either side, and the class-work HTML loaded into a WebView, then steps forward a day at
 * a time until it reaches an empty day. The second test overrides the stored user, class and
 * section ids so that another child's diary loads for the same date.
 */
package com.dalbenia.kbschool.attendance;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.fragment.ClassDiaryFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ClassDiaryTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signInWithClass();
    }

    @Test
    public void aChosenDateShowsThatDaysEntriesAndTheArrowsStepADay() throws Exception {
        ClassDiaryFragment diary = (ClassDiaryFragment) Screens.open("classdiary");
        View view = diary.getView();
        RecyclerView list = view.findViewById(R.id.listview_dairy);
        // the year's spinner first loads today's diary
        ServerRule.waitFor(() -> texts(view).contains("Grade 5 (2026-2027)")
                && (list.getAdapter() != null || view.findViewById(R.id.txv_no_data).isShown()));

        // The month in onDateSet starts at zero, so 11 is December: 14 Dec 2026, shown as a
        // Monday. The picker argument is passed as null.
        diary.onDateSet(null, 2026, 11, 14);
        ServerRule.waitFor(() -> texts(view).contains("Science"));
        String shown = texts(view);
        assertTrue(shown, shown.contains("14th Dec, 2026\nMonday"));
        // Besides the entries, the text shows the previous day, the 13th, and the next day, the
        // 15th.
        assertTrue(shown, shown.contains("English") && shown.contains("13th Dec, 2026") && shown.contains("15th Dec, 2026"));
        // The 14th has two entries, one of them English and another Science.
        assertEquals(2, list.getAdapter().getItemCount());
        WebView classWork = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_class_work);
        // The WebView's last loadData payload is decoded as MIME Base64 into UTF-8 text, and then
        // searched for the class-work line.
        String html = new String(Base64.getMimeDecoder().decode(shadowOf(classWork).getLastLoadData().data), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("Read chapter 6 aloud"));

        // One step forward gives the 15th, whose entries include History and not English.
        view.findViewById(R.id.txv_next_date).performClick();
        ServerRule.waitFor(() -> texts(view).contains("History"));
        assertFalse(texts(view).contains("English"));

        // A further step gives the 16th, which has no entries, so the "No Diary Data" message
        // shows.
        view.findViewById(R.id.txv_next_date).performClick();
        ServerRule.waitFor(() -> view.findViewById(R.id.txv_no_data).isShown());
        assertTrue(texts(view).contains("No Diary Data"));
    }

    @Test
    public void theOtherChildGetsHerOwnDiary() throws Exception {
        // The preferences written after sign-in replace the user, class and section ids, so that
        // the diary requests are made for the other child.
        Screens.signIn("5002").putString("UseridKey", "1003").putString("ClassidKey", "102").putString("BranchSectionIDKey", "1022").commit();
        ClassDiaryFragment diary = (ClassDiaryFragment) Screens.open("classdiary");
        View view = diary.getView();
        RecyclerView list = view.findViewById(R.id.listview_dairy);
        // The date is picked only after the first load has ended in a list or in the no-data
        // message.
        ServerRule.waitFor(() -> list.getAdapter() != null || view.findViewById(R.id.txv_no_data).isShown());

        diary.onDateSet(null, 2026, 11, 14);
        ServerRule.waitFor(() -> texts(view).contains("Mathematics"));
        // On the same date this child sees Mathematics and none of the first child's Science
        // entry.
        assertFalse(texts(view).contains("Science"));
    }
}
