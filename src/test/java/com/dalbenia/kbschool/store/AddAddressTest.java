package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.AddDeliveryAddressActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlacesAdapter.class, instrumentedPackages = "com.dalbenia.kbschool.adapter.GooglePlacesAutocompleteAdapter")
public class AddAddressTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private AddDeliveryAddressActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddDeliveryAddressActivity.class).putExtra("addressId", -1);
        return Robolectric.buildActivity(AddDeliveryAddressActivity.class, intent).setup().get();
    }

    private static void type(AddDeliveryAddressActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aNewAddressIsSavedForTheStudentAndHandedBack() throws Exception {
        StorePrefs.student("5002");
        AddDeliveryAddressActivity activity = open();
        type(activity, R.id.edt_first_name_address, "Anita");
        type(activity, R.id.edt_last_name_address, "Kumar");
        type(activity, R.id.edt_mobileno_address, "9876543211");
        type(activity, R.id.edt_flat_address, "7B Lake View");
        type(activity, R.id.edt_street_address, "MG Road");
        type(activity, R.id.edt_pincode_address, "560001");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_save);
        ServerRule.waitFor(activity::isFinishing);

        assertEquals(200, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals("Home", result.getStringExtra("title"));
        assertEquals("Anita Kumar", result.getStringExtra("name"));
        JsonObject saved = null;
        for (JsonElement record : serverRule.server.table("store_addresses")) {
            if (record.getAsJsonObject().get("SchoolStoreStudentAddressDetailsID").getAsInt() == result.getIntExtra("addressId", 0)) {
                saved = record.getAsJsonObject();
            }
        }
        assertEquals("5002", saved.get("StudentEnrollmentID").getAsString());
        assertEquals("560001", saved.get("Pincode").getAsString());
    }

    @Test
    public void anAddressWithoutPincodeIsNotSent() {
        StorePrefs.student("5002");
        AddDeliveryAddressActivity activity = open();
        type(activity, R.id.edt_first_name_address, "Anita");
        type(activity, R.id.edt_last_name_address, "Kumar");
        type(activity, R.id.edt_mobileno_address, "9876543211");
        type(activity, R.id.edt_flat_address, "7B Lake View");
        type(activity, R.id.edt_street_address, "MG Road");
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_save);

        assertEquals("Enter Pincode", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertEquals(1, serverRule.server.table("store_addresses").size());
    }
}
