/*
 * Tests the delivery address list reached from the store checkout: choosing a saved address ends
 * the screen with result 200, its id and its pincode. A student with none sees the empty state
 * with the add button.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DeliveryAddressesActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void choosingASavedAddressHandsItBackForDelivery() throws Exception {
        // Student 5001 has one saved address, id 1, with pincode 560041.
        StorePrefs.student("5001");
        DeliveryAddressesActivity activity = Robolectric.buildActivity(DeliveryAddressesActivity.class).setup().get();
        ListView addresses = activity.findViewById(R.id.lst_address);
        // The adapter is set only when the addresses have loaded.
        ServerRule.waitFor(() -> addresses.getAdapter() != null);

        assertEquals(1, addresses.getAdapter().getCount());
        // the card shows its text beside the menu
        assertTrue(addresses.getChildAt(0).findViewById(R.id.txv_personname).getWidth() > 0);
        View row = addresses.getAdapter().getView(0, null, addresses);
        assertEquals("Home", ((TextView) row.findViewById(R.id.txv_personname)).getText().toString());
        assertEquals("Ravi Kumar - 9876543210", ((TextView) row.findViewById(R.id.txv_personmobile)).getText().toString());
        // the row ignores taps in the first second of the clock (a double-tap guard)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        row.findViewById(R.id.txv_deliverthiaddress).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The screen closes itself after setting its result.
        assertTrue(activity.isFinishing());
        assertEquals(200, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("addressId", 0));
        assertEquals("560041", shadow.getResultIntent().getStringExtra("pincode"));
    }

    @Test
    public void aStudentWithoutAddressesIsAskedToAddOne() throws Exception {
        // Student 5002 has no saved addresses.
        StorePrefs.student("5002");
        DeliveryAddressesActivity activity = Robolectric.buildActivity(DeliveryAddressesActivity.class).setup().get();
        ServerRule.waitFor(() -> activity.findViewById(R.id.rl_noaddresses).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_new_address).getVisibility());
    }
}
