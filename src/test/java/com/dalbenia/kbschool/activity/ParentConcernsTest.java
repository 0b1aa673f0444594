/*
 * Robolectric tests of parent concerns. The request list opens a ticket's details, where a closed
 * ticket can be marked satisfied or not satisfied, and the outcome is read back from the server's
 * concerns table. openTicket drives the path from a row's View details link to
 * ParentConcernsDetailsActivity. ticket() finds a row of that table by its id.
 * showsTheOpenTicketAlone checks that the Open tab lists only the open ticket, both before and
 * after the list activity is recreated.
 */
package com.dalbenia.kbschool.activity;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.fragment.StatusWiseParentConcernsFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParentConcernsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signIn();
    }

    /** Opens the concern list (the "All" tab) and taps "View details" of the ticket. */
    private ParentConcernsDetailsActivity openTicket(String ticket) throws Exception {
        ParentConcernRequestsActivity requests = Robolectric.buildActivity(ParentConcernRequestsActivity.class).setup().get();
        // The first fragment is the All tab. The wait lasts until that fragment, its view and the
        // ticket's text all exist.
        ServerRule.waitFor(() -> !requests.getSupportFragmentManager().getFragments().isEmpty()
                && requests.getSupportFragmentManager().getFragments().get(0).getView() != null
                && texts(requests.getSupportFragmentManager().getFragments().get(0).getView()).contains(ticket));
        Fragment all = requests.getSupportFragmentManager().getFragments().get(0);
        assertTrue(all instanceof StatusWiseParentConcernsFragment);
        ListView list = all.getView().findViewById(R.id.lst_concerns);
        // Every laid-out row whose text contains the ticket has its View details link clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(ticket)) {
                list.getChildAt(i).findViewById(R.id.txv_view_details).performClick();
            }
        }
        // The details screen is then built from the intent in the application's record of started
        // activities.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ParentConcernsDetailsActivity activity = Robolectric.buildActivity(ParentConcernsDetailsActivity.class, detail).setup().get();
        // The details arrive asynchronously, so the test waits for their heading.
        ServerRule.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Details of Concern"));
        return activity;
    }

    private JsonObject ticket(int id) {
        // Searches the table row by row for a matching ServiceRequestTicketID. The returned
        // JsonObject is the table's own element, so changes made through it alter the table.
        for (int i = 0; i < serverRule.server.table("concerns").size(); i++) {
            JsonObject t = serverRule.server.table("concerns").get(i).getAsJsonObject();
            if (t.get("ServiceRequestTicketID").getAsInt() == id) {
                return t;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void aClosedTicketCanBeMarkedNotSatisfiedWithAReason() throws Exception {
        ParentConcernsDetailsActivity detail = openTicket("TKT-0071");
        String shown = texts(detail.getWindow().getDecorView());
        // Each remark must directly follow its date, joined by the newline that texts() puts
        // between views.
        assertTrue(shown, shown.contains("Too much homework") && shown.contains("05 Dec 2026\nDiscussed with the class teacher; weekend homework is now halved"));
        Spinner reasons = detail.findViewById(R.id.spn_reasons);
        // The spinner must hold two reasons before one can be chosen.
        ServerRule.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 2);

        ((RadioButton) detail.findViewById(R.id.rbtn_no)).setChecked(true);
        // Index 1 is "No one contacted me", the reason that must end up stored.
        reasons.setSelection(1);
        // Runs pending main-thread work, such as the spinner's selection callback, before the
        // remarks are typed and submit is tapped.
        ShadowLooper.idleMainLooper();
        ((EditText) detail.findViewById(R.id.edt_remarks)).setText("Still no change");
        detail.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog);
        TextView message = ServerRule.shownDialog().findViewById(android.R.id.message);
        assertEquals("Thank you for your feedback on ticket TKT-0071.", message.getText().toString());
        assertEquals("No one contacted me", ticket(71).get("NotSatisfiedReason").getAsString());
        // IsSatisfied "0" records not satisfied, while the close test below expects "1".
        assertEquals("0", ticket(71).get("IsSatisfied").getAsString());
    }

    @Test
    public void aSatisfiedTicketAsksNoMore() throws Exception {
        ParentConcernsDetailsActivity detail = openTicket("TKT-0071");
        detail.findViewById(R.id.btn_close_concern).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog);
        assertEquals("1", ticket(71).get("IsSatisfied").getAsString());

        ParentConcernsDetailsActivity again = openTicket("TKT-0071");
        // Once the ticket is satisfied, opening it again hides the satisfaction section.
        assertEquals(View.GONE, again.findViewById(R.id.ll_satisfactory).getVisibility());
    }

    @Test
    public void notSatisfiedNeedsRemarks() throws Exception {
        ParentConcernsDetailsActivity detail = openTicket("TKT-0071");
        Spinner reasons = detail.findViewById(R.id.spn_reasons);
        ServerRule.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 2);
        ((RadioButton) detail.findViewById(R.id.rbtn_no)).setChecked(true);
        // Lets the radio change take effect before submit is tapped.
        ShadowLooper.idleMainLooper();
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        // No Remarks field was written, so nothing reached the server.
        assertFalse(ticket(71).has("Remarks"));
    }

    @Test
    public void turningTheDeviceKeepsEachStatusTabsOwnTickets() throws Exception {
        ActivityController<ParentConcernRequestsActivity> controller = Robolectric.buildActivity(ParentConcernRequestsActivity.class).setup();
        ServerRule.waitFor(() -> showsTheOpenTicketAlone(controller.get()));
        controller.recreate();
        ServerRule.waitFor(() -> showsTheOpenTicketAlone(controller.get()));
        controller.destroy();
    }

    /** Whether a status tab (Open) lists the open ticket TKT-0072 without the closed TKT-0071. */
    private static boolean showsTheOpenTicketAlone(ParentConcernRequestsActivity requests) {
        for (Fragment f : requests.getSupportFragmentManager().getFragments()) {
            // A fragment without a view yet is skipped.
            ListView list = f.getView() == null ? null : f.getView().findViewById(R.id.lst_concerns);
            if (list != null && list.getVisibility() == View.VISIBLE && list.getChildCount() > 0
                    && texts(list).contains("TKT-0072") && !texts(list).contains("TKT-0071")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anAttachmentTappedOfflineCanBeTriedAgain() throws Exception {
        // The ticket gets an attachment file name before it is opened, so its details list one
        // file.
        ticket(71).addProperty("FileName", "http://127.0.0.1:8086/files/concern-letter.pdf");
        ParentConcernsDetailsActivity detail = openTicket("TKT-0071");
        ListView files = detail.findViewById(R.id.listview_event_filepath);
        ServerRule.waitFor(() -> files.getChildCount() == 1);
        View row = files.getChildAt(0);
        // Clearing the active network info makes the device look offline when the download is
        // tapped.
        shadowOf(detail.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row.findViewById(R.id.download_image).performClick();
        assertEquals("Check your Network Connection", ShadowToast.getTextOfLatestToast());
        // The download button stays visible and the progress bar stays gone, so the download can
        // be tapped again.
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.progressBar1).getVisibility());
    }
}
