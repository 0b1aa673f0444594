/*
 * Tests adding a delivery address from the store's address list. The first test starts from a
 * student with no addresses, fills the form, and picks a place from the locality suggestions. It
 * then checks that saving without a pincode is refused, that the saved row reaches
 * store_addresses, and that the list hands the new address back for delivery. The second test
 * checks that the suggestions follow the text as it is typed, not an earlier text.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.AddDeliveryAddressActivity;
import com.dalbenia.kbschool.activity.DeliveryAddressesActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AddAddressTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Sets the text directly, without key events.
     */
    private static void type(AddDeliveryAddressActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anAddressAddedAtCheckoutWithAChosenPlaceIsDeliveredTo() throws Exception {
        // Student 5002 has no saved addresses, so the list opens on its empty state.
        StorePrefs.student("5002");
        ActivityController<DeliveryAddressesActivity> controller = Robolectric.buildActivity(DeliveryAddressesActivity.class).setup();
        DeliveryAddressesActivity addresses = controller.get();
        ServerRule.waitFor(() -> addresses.findViewById(R.id.rl_noaddresses).getVisibility() == View.VISIBLE);
        // the screen ignores taps in the first second of the clock (a double-tap guard)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        addresses.findViewById(R.id.rl_new_address).performClick();

        // Screens.next gets the add screen that the tap started.
        AddDeliveryAddressActivity activity = Screens.next(AddDeliveryAddressActivity.class);
        // the form starts on the title it saves
        assertTrue(((RadioButton) activity.findViewById(R.id.rbtn_home)).isChecked());
        type(activity, R.id.edt_first_name_address, "Anita");
        type(activity, R.id.edt_last_name_address, "Kumar");
        type(activity, R.id.edt_mobileno_address, "9876543211");
        type(activity, R.id.edt_flat_address, "7B");
        type(activity, R.id.edt_street_address, "Lake Road");
        AutoCompleteTextView locality = activity.findViewById(R.id.edt_location_address);
        // The field is focused before typing, as a user's typing would leave it.
        locality.requestFocus();
        locality.setText("lake vie");
        // typed in two steps; the suggestions answer the text as typed
        ShadowLooper.idleMainLooper();
        locality.append("w");
        // Only one suggestion matches "lake view", and it arrives from the server, so it is
        // awaited.
        ServerRule.waitFor(() -> locality.getAdapter().getCount() == 1);
        // a tap on the suggestion
        locality.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("Lake View Apartments, Lake Road, Ulsoor, Bengaluru, Karnataka 560008", locality.getText().toString());

        Shadows.shadowOf(activity).clickMenuItem(R.id.action_save);
        // Saving without a pincode only shows this toast, and the screen stays open.
        assertEquals("Enter Pincode", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        type(activity, R.id.edt_pincode_address, "560008");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_save);
        // The screen finishes once the save has gone through, so the new row is in the table after
        // this.
        ServerRule.waitFor(activity::isFinishing);
        JsonArray saved = serverRule.server.table("store_addresses");
        // The new address is the table's last row; the student, the default "Home" title and the
        // chosen place's latitude come through.
        JsonObject address = saved.get(saved.size() - 1).getAsJsonObject();
        assertEquals("5002", address.get("StudentEnrollmentID").getAsString());
        assertEquals("Home", address.get("AddressTitle").getAsString());
        assertEquals("12.9817", address.get("Latitude").getAsString());

        // back on the checkout's address list, the new address is the one delivered to
        controller.pause().resume();
        ListView list = addresses.findViewById(R.id.lst_address);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The list's delivery button has the same first-second tap guard, so the clock is moved on
        // again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        list.getAdapter().getView(0, null, list).findViewById(R.id.txv_deliverthiaddress).performClick();
        assertEquals(200, Shadows.shadowOf(addresses).getResultCode());
        // The list hands back the id the server gave the row, not a fixed value.
        assertEquals(address.get("SchoolStoreStudentAddressDetailsID").getAsInt(),
                Shadows.shadowOf(addresses).getResultIntent().getIntExtra("addressId", 0));
    }

    @Test
    public void theSuggestionsAnswerTheTextAsTyped() throws Exception {
        StorePrefs.student("5002");
        // An addressId of -1 opens the form with no address to edit.
        AddDeliveryAddressActivity activity = Robolectric.buildActivity(AddDeliveryAddressActivity.class,
                new Intent().putExtra("addressId", -1)).setup().get();
        AutoCompleteTextView locality = activity.findViewById(R.id.edt_location_address);
        locality.requestFocus();
        locality.setText("jayanagar");
        ShadowLooper.idleMainLooper();
        // After "jayanagar", one suggestion.
        assertEquals(1, locality.getAdapter().getCount());
        locality.setText("mg road");
        ShadowLooper.idleMainLooper();
        // Replacing the text brings the suggestion for "mg road" to the top, not one left from the
        // text before.
        assertEquals("MG Road, MG Road, Bengaluru, Karnataka 560001", locality.getAdapter().getItem(0));
    }
}
