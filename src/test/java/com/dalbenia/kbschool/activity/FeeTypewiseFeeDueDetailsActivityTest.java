/*
 * Checks the per-fee-type due screen for account 1: which dues a tick selects, how GST adds to the
 * amount to pay, and how the balance bounds a partial amount. The dues are built as three child
 * views of a linear layout once the server answers. The pay button's label shows the running
 * total, so each step is checked through that text.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeeTypewiseFeeDueDetailsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aPartialAmountMayNotExceedTheBalanceAndIsPaidAsEntered() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeeTypewiseFeeDueDetailsActivity.class).putExtra("FeeAccountId", 1);
        FeeTypewiseFeeDueDetailsActivity activity = Robolectric.buildActivity(FeeTypewiseFeeDueDetailsActivity.class, start).setup().get();
        LinearLayout dues = activity.findViewById(R.id.ll_fee_dues);
        // The three dues rows are added as children of the layout, not through an adapter, so the
        // count is read from the layout.
        ServerRule.waitFor(() -> dues.getChildCount() == 3);
        TextView total = activity.findViewById(R.id.payingTotalAmount_tv);

        // Ticking the lab fee ticks the tuition fee before it; the lab fee's 18% GST is paid with it.
        dues.getChildAt(1).findViewById(R.id.feeDueCheck_cb).performClick();
        // 11040 is the tuition balance 7500 plus the lab fee with GST: 11040 - 7500 = 3540, which
        // is 3000 × 1.18.
        assertEquals("Pay (11040)", total.getText().toString());

        ShadowDialog.reset();
        // Tapping the first row's balance opens the amount dialog, prefilled with that due's
        // balance, 7500.00.
        dues.getChildAt(0).findViewById(R.id.ll_fee_bal).performClick();
        Dialog amount = ShadowDialog.getLatestDialog();
        EditText entered = amount.findViewById(R.id.editAmount_et);
        assertEquals("7500.00", entered.getText().toString());
        entered.setText("8000");
        // 8000 is above the 7500 balance, so the warning text shows.
        assertEquals(View.VISIBLE, amount.findViewById(R.id.amountVal_tv).getVisibility());
        amount.findViewById(R.id.dialogOkButton).performClick();
        // The dialog stays open because the amount was refused.
        assertTrue(amount.isShowing());

        entered.setText("5000");
        amount.findViewById(R.id.dialogOkButton).performClick();
        // Paying 5000 of the tuition instead of 7500 lowers the total by 2500: 5000 + 3540 = 8540,
        // and the row now shows 5000 as its balance.
        assertEquals("Pay (8540)", total.getText().toString());
        assertEquals("5000", ((TextView) dues.getChildAt(0).findViewById(R.id.feeDueBalance_tv)).getText().toString());
    }
}
