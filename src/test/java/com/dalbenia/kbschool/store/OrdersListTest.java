/*
 * Tests the student's order list. Student 5001 has two orders: a delivered one that can be tracked
 * but not cancelled, and an unpaid one showing pay now. Cancelling the unpaid one through the
 * comment dialog must reload the list with status Cancelled, hide its cancel button and store the
 * comment as the reason in the server's store_orders table.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrdersListTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theStudentsOrdersAreListedAndAnUnpaidOneCanBeCancelled() throws Exception {
        StorePrefs.student("5001");
        MySchoolStoreOrdersActivity activity = Robolectric.buildActivity(MySchoolStoreOrdersActivity.class).setup().get();
        ListView orders = activity.findViewById(R.id.lst_orders);
        ServerRule.waitFor(() -> orders.getAdapter() != null);
        assertEquals(2, orders.getAdapter().getCount());
        View delivered = orders.getAdapter().getView(0, null, orders);
        // The delivered order offers tracking but no cancelling.
        assertEquals(View.GONE, delivered.findViewById(R.id.txv_cancel_order).getVisibility());
        assertEquals(View.VISIBLE, delivered.findViewById(R.id.txv_track).getVisibility());

        ShadowDialog.reset();
        // The current adapter is kept so a refresh can be detected. After the cancel, the wait
        // ends once the list holds a different adapter instance.
        ListAdapter before = orders.getAdapter();
        View unpaid = before.getView(1, null, orders);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.txv_pay_now).getVisibility());
        unpaid.findViewById(R.id.txv_cancel_order).performClick();
        // The dialog is read right after the click, with no wait.
        Dialog cancel = ServerRule.shownDialog();
        ((EditText) cancel.findViewById(R.id.edt_comment)).setText("Bought elsewhere");
        cancel.findViewById(R.id.txv_cancel).performClick();
        ServerRule.waitFor(() -> orders.getAdapter() != before);

        View cancelled = orders.getAdapter().getView(1, null, orders);
        assertEquals("Cancelled", ((TextView) cancelled.findViewById(R.id.txv_status)).getText().toString());
        assertEquals(View.GONE, cancelled.findViewById(R.id.txv_cancel_order).getVisibility());
        // Row 1 of store_orders is the same order as list position 1.
        assertEquals("Bought elsewhere", serverRule.server.table("store_orders").get(1).getAsJsonObject().get("CancelledReason").getAsString());
    }
}
