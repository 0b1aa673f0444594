/*
 * Checks the list of payment attempts and their status. The server's one attempt shows its online
 * transaction id and "Not paid", and its refresh button asks the server for that attempt's status.
 * That request is checked through the server's recorded status checks.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeeTransactionStatusActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void anUnpaidAttemptIsListedAndItsStatusRefreshed() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        FeeTransactionStatusActivity activity = Robolectric.buildActivity(FeeTransactionStatusActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.tl_feepaiddetails);
        // Rows arrive only after the server answers; exactly one is expected.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Online Transaction Id: 9001", ((TextView) row.findViewById(R.id.txv_online_transaction_id)).getText().toString());
        assertEquals("Not paid", ((TextView) row.findViewById(R.id.txv_status)).getText().toString());

        row.findViewById(R.id.refresh_btn).performClick();
        // The refresh call runs in the background, so the test waits for its record before reading
        // the transaction id sent, which matches the row's 9001.
        ServerRule.waitFor(() -> serverRule.server.table("payment_status_checks").size() == 1);
        assertEquals("9001", serverRule.server.table("payment_status_checks").get(0).getAsJsonObject().get("OpTransactionId").getAsString());
    }
}
