/*
 * Tests three order screens for student 5001. Order tracking shows the shipment id and status for
 * order 7001, and for order 7002 hides the shipment id and says there is no shipment yet. The
 * order items screen groups the items of order 7002 by category. The filter screen lists two
 * academic years and saves the chosen order type and year to shared preferences when applied.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersFilterActivity;
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersItemsActivity;
import com.dalbenia.kbschool.activity.TrackOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Builds the intent with transaction id "TXN" plus the sale id, for example TXN7001, and waits
     * until the description has text, which marks the answer as bound.
     */
    private static TrackOrderActivity track(int saleId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackOrderActivity.class)
                .putExtra("TransactionId", "TXN" + saleId).putExtra("SchoolStoreSaleId", saleId);
        TrackOrderActivity activity = Robolectric.buildActivity(TrackOrderActivity.class, intent).setup().get();
        TextView desc = activity.findViewById(R.id.txv_desc);
        ServerRule.waitFor(() -> desc.getText().length() > 0);
        return activity;
    }

    @Test
    public void trackingShowsTheShipmentOfAShippedOrderAndSaysSoForAnother() throws Exception {
        StorePrefs.student("5001");
        TrackOrderActivity shipped = track(7001);
        assertEquals("AWB7001", ((TextView) shipped.findViewById(R.id.txv_shipment_id)).getText().toString());
        assertEquals("Delivered", ((TextView) shipped.findViewById(R.id.txv_status)).getText().toString());

        TrackOrderActivity pending = track(7002);
        assertEquals(View.GONE, pending.findViewById(R.id.txv_shipment_id).getVisibility());
        assertEquals("No shipment yet for order 7002", ((TextView) pending.findViewById(R.id.txv_desc)).getText().toString());
    }

    @Test
    public void orderItemsAreListedByCategory() throws Exception {
        StorePrefs.student("5001");
        // SaleTotal and Date go in as extras beside the ids, so the screen gets them from the
        // caller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySchoolStoreOrdersItemsActivity.class)
                .putExtra("TransactionId", "TXN7002").putExtra("SchoolStoreSaleId", 7002).putExtra("SaleTotal", 210.0)
                .putExtra("Date", "02 Jul 2026");
        MySchoolStoreOrdersItemsActivity activity = Robolectric.buildActivity(MySchoolStoreOrdersItemsActivity.class, intent).setup().get();
        ListView items = activity.findViewById(R.id.lst_orders);
        ServerRule.waitFor(() -> items.getAdapter() != null);

        // One category, Stationery, holding two items in its nested list.
        assertEquals(1, items.getAdapter().getCount());
        View stationery = items.getAdapter().getView(0, null, items);
        assertEquals("Stationery", ((TextView) stationery.findViewById(R.id.txv_cat_name)).getText().toString());
        assertEquals(2, ((ListView) stationery.findViewById(R.id.lst_item)).getAdapter().getCount());
        // The scroll view is visible once the items are bound.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrl).getVisibility());
    }

    @Test
    public void theFilterOffersTheStudentsOrderYearsAndStoresTheChoice() throws Exception {
        StorePrefs.student("5001");
        MySchoolStoreOrdersFilterActivity activity = Robolectric.buildActivity(MySchoolStoreOrdersFilterActivity.class).setup().get();
        RadioGroup years = activity.findViewById(R.id.rgp_academic_years);
        ServerRule.waitFor(() -> years.getChildCount() > 0);

        // Two years are offered. The test picks the second year and the delivered filter.
        assertEquals(2, years.getChildCount());
        ((RadioButton) years.getChildAt(1)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rbtn_delivered)).setChecked(true);
        // onApply is called directly with a null view, so the saved values come from the checked
        // radio buttons alone.
        activity.onApply(null);

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        // The defaults of -1 and empty make missing keys fail. Delivered is stored as order type
        // 2, and the second year as id 6, 2025-2026.
        assertEquals(2, prefs.getInt("OrderType", -1));
        assertEquals(6, prefs.getInt("SelectedAcademicYearId", -1));
        assertEquals("2025-2026", prefs.getString("SelectedAcademicYear", ""));
    }
}
