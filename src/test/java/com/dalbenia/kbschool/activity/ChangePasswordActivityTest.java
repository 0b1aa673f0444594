/*
 * Tests ChangePasswordActivity against the password rules that the server serves from its
 * password_settings table. Each test seeds the preferences the screen reads, builds the screen and
 * waits for the loading dialog to go before acting. submit fills the form and waits for whichever
 * dialog answers: the app's alert or a platform message dialog. The first test walks through
 * length, character and wrong-password failures, then a success that logs the parent out and
 * stores the new password on the server. The second test checks the input types that each
 * restrictive rule sets.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private ChangePasswordActivity activity;

    /** Opens the screen under the given complexity rule and waits for the rules to arrive. */
    private void openWithRule(String rule) throws InterruptedException {
        // Edits the server's first password_settings row before the screen asks for it, so the
        // rules arrive with this complexity.
        serverRule.server.table("password_settings").get(0).getAsJsonObject().addProperty("Passwordcomplex", rule);
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putInt("MainOrganisationId", 48).putInt("MainUserTypeId", 3).commit();
        // Each call builds a fresh activity, so a second call checks a new screen under the new
        // rule.
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The loading dialog shows until the rules arrive, so no shown dialog means the rules are
        // in place.
        ServerRule.waitFor(() -> ServerRule.shownDialog() == null);
    }

    /** Fills the form, submits and returns the text of the dialog that answers. */
    private String submit(String oldPassword, String newPassword) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.old_password_et)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.new_password_et)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.confirm_password_et)).setText(newPassword);
        // Clearing the recorded dialogs stops the wait below from matching an earlier answer that
        // is still on record.
        ShadowDialog.reset();
        activity.findViewById(R.id.submit_tv).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && (ServerRule.shownDialog().findViewById(R.id.alert_text) != null
                || ServerRule.shownDialog().findViewById(android.R.id.message) != null));
        Dialog dialog = ServerRule.shownDialog();
        // Some answers use the app's alert layout and others a plain message dialog, so the text
        // is read from whichever view exists.
        TextView text = dialog.findViewById(R.id.alert_text) != null ? dialog.findViewById(R.id.alert_text) : dialog.findViewById(android.R.id.message);
        return text.getText().toString();
    }

    @Test
    public void theServersRulesHoldAndANewPasswordSendsTheParentBackToLogin() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("usernamekey", "parent1")
                .putInt("MainOrganisationId", 48).putInt("MainUserTypeId", 3).putBoolean("isloggedin", true).commit();
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // The password rules have arrived when the spinner is gone.
        ServerRule.waitFor(() -> ServerRule.shownDialog() == null);

        // "ab12" has 4 characters, below the server's minimum of 6.
        assertEquals("Your new password must have at least minimum 6 and maximum 12 characters", submit("demo123", "ab12"));
        // The hyphen breaks the alphanumeric rule, even though the length of 8 fits.
        assertEquals("Please enter alphanumeric characters only", submit("demo123", "abc-1234"));
        // A valid new password with a wrong current password reaches the server, which refuses it.
        assertEquals("Your current password is incorrect.", submit("wrong1", "newpass1"));

        String done = submit("demo123", "newpass1");
        assertEquals("Password Changed Successfully. Please Login with your new Password and Password sent to registered email.", done);
        // The login screen and the cleared isloggedin flag are checked only after OK on the
        // success alert is pressed.
        ServerRule.shownDialog().findViewById(R.id.ok_alert_dialog).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("isloggedin", true));
        // The first parents row is the account whose password changed; its stored password must
        // now be the new one.
        assertEquals("newpass1", serverRule.server.table("parents").get(0).getAsJsonObject().get("Password").getAsString());
    }

    /** Under either restrictive rule the new password and its confirmation stay masked; digits only get the number pad. */
    @Test
    public void theNewPasswordStaysMaskedUnderTheAlphabetsAndNumericsRules() throws Exception {
        openWithRule("Only Alphabets");
        for (int id : new int[]{R.id.new_password_et, R.id.confirm_password_et}) {
            // Masked text: the text class with the password variation.
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                    ((EditText) activity.findViewById(id)).getInputType());
        }
        openWithRule("Only Numerics");
        for (int id : new int[]{R.id.new_password_et, R.id.confirm_password_et}) {
            // The number class with the number password variation gives a number pad whose digits
            // stay hidden.
            assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD,
                    ((EditText) activity.findViewById(id)).getInputType());
        }
    }
}
