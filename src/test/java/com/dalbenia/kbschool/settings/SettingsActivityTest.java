/*
 * Tests the settings screen against the preferences file named "": its switches and chosen theme
 * colour are written there, and each row starts its own activity. A second test reads the feedback
 * text the screen hands to the mail intent. Both seed the API and user keys, build the activity,
 * and wait until ServerRule reports no dialog before touching anything.
 */
package com.dalbenia.kbschool.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Switch;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.ChangePasswordActivity;
import com.dalbenia.kbschool.activity.NotificationHelpActivity;
import com.dalbenia.kbschool.activity.RateYourSchoolActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void switchesAndThemeColourAreKeptAndEachRowOpensItsScreen() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        // Notifications start on, so turning the switch off shows up as a change.
        prefs.edit().putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001").putString("orgnizationIdKey", "48")
                .putString("BranchIdKey", "12").putString("studentEnrollmentIdKey", "5001")
                .putBoolean("notification", true).putBoolean("notification_sound", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The screen is not touched while a dialog is up; the wait ends once none is shown.
        ServerRule.waitFor(() -> ServerRule.shownDialog() == null);

        ((Switch) settings.findViewById(R.id.notification_sw)).setChecked(false);
        // The switch listener writes at once; the default of true means a missing key would fail
        // too.
        assertFalse(prefs.getBoolean("notification", true));
        // The colour callback is called directly with dialog id 0, without opening the picker.
        settings.onColorSelected(0, Color.RED);
        assertEquals(Color.RED, prefs.getInt("primary_color", 0));

        // getNextStartedActivity removes the intent it returns, so each assertion sees the
        // activity started by the click just before it.
        settings.findViewById(R.id.txv_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.txv_rate_your_school).performClick();
        assertEquals(RateYourSchoolActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.txv_notification_help).performClick();
        assertEquals(NotificationHelpActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackBodyHasNoNullBranchWhenNoneIsStored() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001").putString("orgnizationIdKey", "48")
                .putString("BranchIdKey", "12").putString("studentEnrollmentIdKey", "5001").commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ServerRule.waitFor(() -> ServerRule.shownDialog() == null);

        settings.findViewById(R.id.txv_send_feedback).performClick();
        // The body is the EXTRA_TEXT of the intent started by the feedback row.
        String body = Shadows.shadowOf(settings).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The body is passed as the failure message, so a failing run prints it.
        assertTrue(body, body.contains("Branch : \n"));
    }
}
