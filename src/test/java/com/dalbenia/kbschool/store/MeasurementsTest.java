/*
 * Tests the baseline measurements screen for a student with measurements (5001) and one without
 * (5002). The first test waits for the chest value in cm, then checks the cm and inch values, the
 * visibility of the inch rows and the shoe size in inches. The second test checks that the rows
 * are hidden and that the chest field stays empty.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.BaseLineMeasurementsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeasurementsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Reads a TextView's text by id; it serves both the asserts and the wait condition.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStudentsUniformAndShoeMeasurementsWithInchRowsOnlyWhereMeasured() throws Exception {
        StorePrefs.student("5001");
        Activity activity = Robolectric.buildActivity(BaseLineMeasurementsActivity.class).setup().get();
        // A non-empty chest value in cm marks the answer as bound.
        ServerRule.waitFor(() -> text(activity, R.id.txv_chest_in_cm).length() > 0);

        assertEquals("71", text(activity, R.id.txv_chest_in_cm));
        assertEquals("28", text(activity, R.id.txv_chest_in_inches));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_chest_in_inches).getVisibility());
        // The half-sleeve inch row is hidden for this student while the chest inch row shows, so
        // inch rows depend on the value measured.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_half_sleeve_in_inches).getVisibility());
        assertEquals("8.3", text(activity, R.id.txv_shoe_size_in_inches));
    }

    @Test
    public void aStudentWithoutMeasurementsSeesNoRows() throws Exception {
        StorePrefs.student("5002");
        Activity activity = Robolectric.buildActivity(BaseLineMeasurementsActivity.class).setup().get();
        // the uniform rows' container goes once the answer (no record) is bound
        View uniformRows = (View) activity.findViewById(R.id.ll_chest_in_cm).getParent();
        // The test waits on the parent container, because the chest text stays empty here and
        // cannot signal that the answer has come.
        ServerRule.waitFor(() -> uniformRows.getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.findViewById(R.id.ll_shoe_size_in_inches).getVisibility());
        assertEquals("", text(activity, R.id.txv_chest_in_cm));
    }
}
