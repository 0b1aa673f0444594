/*
 * Robolectric tests of the store home screen against the ServerRule test server. Each test signs
 * in student 5001, builds the home activity and waits for its category grid to get an adapter. It
 * then reads the kits of the first academic year from the nested year list. The first test checks
 * the counts and that buying the second kit opens the kit-categories screen for kit 302. The
 * second test buys the first kit, answers the language dialog, and checks that the two spinner
 * choices reach the server's store_student_languages table before the category-wise items screen
 * opens.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.SchoolStoreHomeActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatsActivity;
import com.dalbenia.kbschool.utils.MyGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Stores the student's preferences before building, because the activity reads them during
     * setup. The method returns only once the categories grid has an adapter, which is taken as
     * the sign that the server's answer is bound.
     */
    private SchoolStoreHomeActivity open() throws Exception {
        StorePrefs.student("5001");
        SchoolStoreHomeActivity activity = Robolectric.buildActivity(SchoolStoreHomeActivity.class).setup().get();
        MyGridView categories = activity.findViewById(R.id.lst_categories);
        ServerRule.waitFor(() -> categories.getAdapter() != null);
        return activity;
    }

    /** The kits of the first academic year, as the home screen shows them. */
    private static ListAdapter kits(SchoolStoreHomeActivity activity) {
        // Inflates the first year row with no recycled view and asserts that it is 2026-2027, so
        // the test fails here if the years arrive in another order; the kits are that row's nested
        // grid adapter.
        ListView years = activity.findViewById(R.id.lst_academic_year_wise_kits);
        View year = years.getAdapter().getView(0, null, years);
        assertEquals("2026-2027", ((TextView) year.findViewById(R.id.txv_academic_year)).getText().toString());
        return ((MyGridView) year.findViewById(R.id.lst_kits)).getAdapter();
    }

    /**
     * Clicks the Buy text of the kit at position and then polls. On each poll, answered runs
     * first, so a caller can act in between. The poll then asks whether an activity start has been
     * recorded. peek leaves the intent queued so that getNextStartedActivity can take it and
     * return it.
     */
    private static Intent buy(ListAdapter kits, int position, Runnable answered) throws Exception {
        View kit = kits.getView(position, null, null);
        kit.findViewById(R.id.txv_buy).performClick();
        ServerRule.waitFor(() -> {
            answered.run();
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheStudentsKitsAndCategoriesAndOpensAUniformKitByCategory() throws Exception {
        SchoolStoreHomeActivity activity = open();
        ListAdapter kits = kits(activity);
        assertEquals(2, kits.getCount());
        assertEquals(2, ((MyGridView) activity.findViewById(R.id.lst_categories)).getAdapter().getCount());
        assertEquals("0", ((TextView) activity.findViewById(R.id.txv_cartcount)).getText().toString());

        // Position 1 is the uniform kit; the empty runnable means no dialog is expected.
        Intent next = buy(kits, 1, () -> { });
        assertEquals(SchoolStoreKitCatsActivity.class.getName(), next.getComponent().getClassName());
        // A default of 0 makes a missing extra fail the check instead of passing unnoticed.
        assertEquals(302, next.getIntExtra("SchoolStoreItemGroupId", 0));
        assertEquals(7, activity.getSharedPreferences("", Context.MODE_PRIVATE).getInt("AcademicYearId", 0));
    }

    @Test
    public void aBookKitAsksForLanguageSubjectsAndStoresTheChoice() throws Exception {
        SchoolStoreHomeActivity activity = open();
        // Clears the dialogs Robolectric has recorded so far, so the dialog looked for afterwards
        // comes from this click.
        ShadowDialog.reset();
        View kit = kits(activity).getView(0, null, null);
        kit.findViewById(R.id.txv_buy).performClick();
        // Checking for tl_languages skips any other dialog shown before the language one.
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null
                && ServerRule.shownDialog().findViewById(R.id.tl_languages) != null);

        Dialog dialog = ServerRule.shownDialog();
        LinearLayout rows = dialog.findViewById(R.id.tl_languages);
        // There is one row per language, each with its own subjects spinner; the test picks item 1
        // in the first row and item 2 in the second.
        assertEquals(2, rows.getChildCount());
        ((Spinner) rows.getChildAt(0).findViewById(R.id.spn_subjects)).setSelection(1);
        ((Spinner) rows.getChildAt(1).findViewById(R.id.spn_subjects)).setSelection(2);
        dialog.findViewById(R.id.txv_update).performClick();
        ServerRule.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolStoreKitCatWiseItemsActivity.class.getName(), next.getComponent().getClassName());
        // The saved tabledata holds two comma pairs joined by a slash, one pair for each of the
        // two rows answered above.
        assertEquals("2,21/3,32", serverRule.server.table("store_student_languages").get(0).getAsJsonObject().get("tabledata").getAsString());
    }
}
