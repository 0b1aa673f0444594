/*
 * Checks the profile screens under Robolectric with credentials seeded into shared preferences and
 * data from the server ServerRule exposes. One test follows a father's details from the profile
 * tab through the editor, its validation and save, to a reloaded profile whose stored values
 * changed. Another checks that the place picker rejects an out-of-range latitude and, once valid,
 * keeps the place in preferences and the coordinates on the server. The last hosts each profile
 * tab alone and tears it down at once, checking that no dialog shows either while the screen goes
 * or after its request fails.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.fragment.FragmentHost;
import com.dalbenia.kbschool.fragment.ParentFragment;
import com.dalbenia.kbschool.fragment.PersonalFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The same private preferences the tests seed and the screens write profile values into, such
     * as Father_phone.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Test
    public void theParentEditsTheFathersDetailsAndTheProfileShowsThem() throws Exception {
        // Registers Picasso's content provider, which Robolectric does not start by itself, so
        // Picasso is usable when the profile screen runs.
        Robolectric.setupContentProvider(PicassoProvider.class);
        prefs().edit().putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("studentEnrollmentIdKey", "5001").commit();
        ProfileTabsActivity profile = Robolectric.buildActivity(ProfileTabsActivity.class).setup().visible().get();
        // The profile has loaded once the father's phone from the server is stored in preferences.
        ServerRule.waitFor(() -> "9876543210".equals(prefs().getString("Father_phone", "")));
        ((com.google.android.material.tabs.TabLayout) profile.findViewById(R.id.tabs)).getTabAt(1).select();
        // The edit icon exists only after the second tab's view is built and its data shown.
        ServerRule.waitFor(() -> profile.findViewById(R.id.img_edit_father_details) != null
                && profile.findViewById(R.id.img_edit_father_details).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.img_edit_father_details).performClick();
        Intent intent = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals("Father", intent.getStringExtra("EntryGroupType"));

        EditProfileDetailsActivity editor = Robolectric.buildActivity(EditProfileDetailsActivity.class, intent).setup().get();
        LinearLayout fields = editor.findViewById(R.id.ll_fields);
        // The editor builds its fields from the server's reply, so their count is awaited.
        ServerRule.waitFor(() -> fields.getChildCount() == 6);
        EditText phone = (EditText) fields.getChildAt(3);
        assertEquals("9876543210", phone.getText().toString());
        ((EditText) fields.getChildAt(1)).setText("");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter Father Name", ShadowToast.getTextOfLatestToast());

        ((EditText) fields.getChildAt(1)).setText("Ravi K. Kumar");
        phone.setText("9000000001");
        editor.findViewById(R.id.btn_save).performClick();
        // A successful save starts the profile screen again; that intent is built below.
        ServerRule.waitFor(() -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals("Father details updated", ShadowToast.getTextOfLatestToast());

        Robolectric.buildActivity(ProfileTabsActivity.class, Shadows.shadowOf(editor).getNextStartedActivity()).setup().get();
        // The reloaded profile stores the new phone, proving the server kept the edit.
        ServerRule.waitFor(() -> "9000000001".equals(prefs().getString("Father_phone", "")));
        assertEquals("Ravi K. Kumar", prefs().getString("Father_name", ""));
    }

    @Test
    public void theLocationNeedsValidCoordinatesAndIsKeptWithTheProfile() throws Exception {
        prefs().edit().putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("studentEnrollmentIdKey", "5001").commit();
        MapPlacePickerActivity picker = Robolectric.buildActivity(MapPlacePickerActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.edt_place)).setText("Near City Park");
        ((EditText) picker.findViewById(R.id.edt_latitude)).setText("95");
        ((EditText) picker.findViewById(R.id.edt_longitude)).setText("77.59");
        picker.findViewById(R.id.btn_save).performClick();
        assertEquals("Enter a valid latitude and longitude", ShadowToast.getTextOfLatestToast());

        ((EditText) picker.findViewById(R.id.edt_latitude)).setText("12.97");
        picker.findViewById(R.id.btn_save).performClick();
        // The picker closes itself once the location is saved.
        ServerRule.waitFor(picker::isFinishing);
        assertEquals("Near City Park", prefs().getString("Current_Nearest_Location", ""));
        // The latitude is saved to the server's parents row as well as the place name to
        // preferences.
        assertEquals("12.97", serverRule.server.table("parents").get(0).getAsJsonObject().get("Currentlatitude").getAsString());
    }

    /** The parent leaves either tab while its editable fields are asked for: no spinner or alert outlives the screen. */
    @Test
    public void leavingAProfileTabBeforeItsEditableFieldsArriveLeavesNoDialog() throws Exception {
        // No user id is seeded here, unlike the other tests.
        prefs().edit().putString("SchoolApiKey", "demo-school-api-key").putString("orgnizationIdKey", "48")
                .putString("studentEnrollmentIdKey", "5001").commit();
        for (Fragment tab : new Fragment[]{new PersonalFragment(), new ParentFragment()}) {
            // FragmentHost shows whatever fragment this static field holds, so it is set before
            // each screen is built.
            FragmentHost.fragment = tab;
            // Building and tearing down the screen happens while this test holds the server
            // object's monitor; the assertion inside checks that no dialog is showing as the
            // screen goes.
            synchronized (serverRule.server) {
                ActivityController<FragmentHost> screen = Robolectric.buildActivity(FragmentHost.class).setup();
                screen.pause().stop().destroy();
                assertNull(ServerRule.shownDialog());
            }
            // the cancelled call's failure, which comes at once, shows no alert either
            ServerRule.assertNoAlertAfter(() -> ServerRule.shownDialog() == null);
        }
    }
}
