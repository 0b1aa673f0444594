/*
 * Covers the fee summary screen: the year's balance, the accounts and offers it lists, the links
 * to the detail and due screens, and the logout menu. The first test stores the student with year
 * 0 and waits for the main layout to show, which happens once the server's summary is in. That
 * summary also stores the academic year, here 7, for the fee screens that follow. The second test
 * goes through the logout prompt and checks four results: the login flag, the new login screen,
 * the finishing activity and the server's record of the logout.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeeActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theYearsFeeSummaryWithOffersAccountsAndLinks() throws Exception {
        FeeDetailsActivityTest.storeStudent(0, 0);
        FeeActivity activity = Robolectric.buildActivity(FeeActivity.class).setup().get();
        View main = activity.findViewById(R.id.rl_main);
        // The main layout stays hidden until the summary loads, so its visibility marks the data
        // as ready.
        ServerRule.waitFor(() -> main.getVisibility() == View.VISIBLE);

        assertEquals("Rs.24000", ((TextView) activity.findViewById(R.id.txv_total_balance)).getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.lst_fee_accounts)).getAdapter().getCount());
        // Only the offer the school shows is listed.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lst_fee_offers)).getAdapter().getCount());
        // storeStudent put 0 as the year, so reading 7 shows that the screen wrote the year from
        // the summary.
        assertEquals(7, RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getInt("AcademicYearId", 0));

        activity.findViewById(R.id.txv_view_fee_details).performClick();
        assertEquals(FeeDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ListView accounts = activity.findViewById(R.id.lst_fee_accounts);
        // The second account row, index 1, is built with getView and its payment link clicked;
        // that row's account id, 2, is what the due screen receives.
        accounts.getAdapter().getView(1, null, accounts).findViewById(R.id.txv_make_payment).performClick();
        Intent dues = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeeDueDetailsActivity.class.getName(), dues.getComponent().getClassName());
        assertEquals(2, dues.getIntExtra("FeeAccountId", 0));
    }

    @Test
    public void logoutAsksThenClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        FeeDetailsActivityTest.storeStudent(0, 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("isloggedin", true).commit();
        FeeActivity activity = Robolectric.buildActivity(FeeActivity.class).setup().get();
        // Clearing the recorded dialogs first makes getLatestDialog return the logout prompt
        // rather than anything shown before it.
        ShadowDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the confirm button run before the checks.
        ShadowLooper.idleMainLooper();

        // The default is true, so a missing key would fail as well: the logout must write false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("isloggedin", true));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // With CLEAR_TASK set, the login screen does not sit above the screens the user left.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        // The logout call reaches the server in the background, so the test waits for its one
        // recorded logout before reading the user id.
        ServerRule.waitFor(() -> serverRule.server.table("logouts").size() == 1);
        assertEquals("1001", serverRule.server.table("logouts").get(0).getAsJsonObject().get("UserId").getAsString());
    }
}
