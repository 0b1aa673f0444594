/*
 * Tests the fee details screen and holds storeStudent, the setup that the other fee and DesignMate
 * tests share. storeStudent writes the student's enrollment code, branch section, GUID, name, year
 * and class through the Screens sign-in editor and commits them. The details screen loads the
 * year's fees and shows them first by fee type, then by installment after the spinner changes. A
 * year for which the server has no fees shows a no-data message instead.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeeDetailsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The stored values that the fee summary and the student choice leave for the fee screens. */
    public static void storeStudent(int academicYearId, int classId) {
        // commit, unlike apply, writes synchronously, so the values are in place when the next
        // activity is built.
        Screens.signIn()
                .putString("EnrollmentCode", "DPS-5001")
                .putString("BranchSectionIDKey", "1051")
                .putString("StudentGUID", "3c9a5e2d-7b41-4f6e-8a2c-000000005001")
                .putString("Name", "Aarav Kumar")
                .putInt("AcademicYearId", academicYearId)
                .putInt("AcademicClassId", classId)
                .commit();
    }

    @Test
    public void feeDetailsShowTotalsByFeeTypeThenByInstallment() throws Exception {
        storeStudent(7, 105);
        FeeDetailsActivity activity = Robolectric.buildActivity(FeeDetailsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_fee_details);
        TextView total = activity.findViewById(R.id.totalAmount_tv);

        // Four fee-type rows totalling 29000, with 5000 paid, leave a balance of 24000 (29000 -
        // 5000).
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("Total: Rs.29000", total.getText().toString());
        assertEquals("Paid: Rs.5000", ((TextView) activity.findViewById(R.id.totalPaid_tv)).getText().toString());
        assertEquals("Balance: Rs.24000", ((TextView) activity.findViewById(R.id.totalBalance_tv)).getText().toString());

        ((Spinner) activity.findViewById(R.id.spn_fee_details_type)).setSelection(1);
        // Selection handlers run on the main looper; idling it makes the spinner's choice take
        // effect before the wait for the new list.
        ShadowLooper.idleMainLooper();
        // The second spinner entry reloads the list by installment, two rows here, the first term
        // holding 15500 of the 24000 balance.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Term 1", ((TextView) row.findViewById(R.id.txv_installment)).getText().toString());
        assertEquals("Rs.15500", ((TextView) row.findViewById(R.id.txv_balance)).getText().toString());
    }

    @Test
    public void aYearWithoutFeesShowsNoData() throws Exception {
        // Year 6 with class 104 is a year for which the test server holds no fees.
        storeStudent(6, 104);
        FeeDetailsActivity activity = Robolectric.buildActivity(FeeDetailsActivity.class).setup().get();
        TextView noData = activity.findViewById(R.id.alert_message_text);
        ServerRule.waitFor(() -> noData.getVisibility() == android.view.View.VISIBLE);
        assertEquals("No Data Available", noData.getText().toString());
    }
}
