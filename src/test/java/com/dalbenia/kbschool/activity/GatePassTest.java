/*
 * Robolectric tests of the gate pass screens, run against a local server whose tables the tests
 * read and seed through serverRule.server. One test saves a request from
 * RequestNewGatePassActivity and then looks for it in the Pending tab of GatePassTabbedActivity.
 * Others open the pre-approved list and its QR code screen, check validation, search and the date
 * range pickers, and leave screens while a reply is held back to check that no dialog stays up.
 * texts flattens a view tree to its visible text so assertions can search it, and fragment finds a
 * tab's fragment by its type.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.fragment.FragmentHost;
import com.dalbenia.kbschool.fragment.PendingGatePassFragment;
import com.dalbenia.kbschool.fragment.PreApprovedGatePassFragment;
import com.dalbenia.kbschool.fragment.PreviousGatePassesFragment;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class GatePassTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // Android creates the providers of the manifest at start; Robolectric only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        // commit() writes synchronously, so each activity built later in a test already sees the
        // school key, enrollment, academic year, user and father's details.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("studentEnrollmentIdKey", "5001")
                .putString("academicyearIdKey", "7").putString("UseridKey", "1001")
                .putString("Father_name", "Ravi Kumar").putString("Father_phone", "9876543210").commit();
    }

    /** All the texts shown under a view. */
    public static String texts(View v) {
        // Walks the tree depth first in child order, adding each visible TextView's text (EditText
        // included) followed by a newline, so neighbouring views can be matched together as
        // "a\nb".
        StringBuilder s = new StringBuilder();
        // isShown() is false for a view that is hidden itself or sits under a hidden parent, so
        // text in gone or invisible parts does not enter the result.
        if (v instanceof TextView && v.isShown()) {
            s.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager holds at
     * this moment. A tab that has not been created yet fails with an AssertionError naming the
     * type, instead of returning null.
     */
    private static <T extends Fragment> T fragment(GatePassTabbedActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void aRequestedPassIsStoredAndListedAsPending() throws Exception {
        RequestNewGatePassActivity request = Robolectric.buildActivity(RequestNewGatePassActivity.class).setup().get();
        ((EditText) request.findViewById(R.id.edt_relation)).setText("Uncle");
        ((EditText) request.findViewById(R.id.edt_name)).setText("Sunil Rao");
        ((EditText) request.findViewById(R.id.edt_reason)).setText("Fever");
        // Clears Robolectric's record of earlier dialogs, so a dialog from before the save is not
        // taken for its reply.
        ShadowDialog.reset();
        shadowOf(request).clickMenuItem(R.id.save_activity);
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog);
        TextView message = ServerRule.shownDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Gate pass requested for"));
        // The table held three passes before this save, so the new one is at index 3, and the
        // Pending tab shows it as GP4.
        assertEquals("Sunil Rao", serverRule.server.table("gate_passes").get(3).getAsJsonObject().get("Name").getAsString());

        GatePassTabbedActivity tabs = Robolectric.buildActivity(GatePassTabbedActivity.class).setup().get();
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(1);
        View pending = fragment(tabs, PendingGatePassFragment.class).getView();
        // The list loads asynchronously, so the test polls until the reason "Fever" of the new
        // pass is drawn.
        ServerRule.waitFor(() -> texts(pending).contains("Fever"));
        String shown = texts(pending);
        assertTrue(shown, shown.contains("GP4") && shown.contains("Sunil Rao (Uncle)"));
        String time = serverRule.server.table("gate_passes").get(3).getAsJsonObject().get("time").getAsString();
        // Requiring a non-empty stored time keeps the "Exit Time : " check from passing on the
        // bare label.
        assertTrue(shown, !time.isEmpty() && shown.contains("Exit Time : " + time));
        // the other child's pass and the decided ones are not pending
        assertFalse(shown, shown.contains("Doctor visit") || shown.contains("Dental appointment"));
    }

    @Test
    public void leavingPendingPassesBeforeTheirReplyLeavesNoDialog() throws Exception {
        // The pending list is handed to FragmentHost through this static field, which is set
        // before the host is built below.
        FragmentHost.fragment = new PendingGatePassFragment();
        // the server answers only once the user has left the screen
        synchronized (serverRule.server) {
            ActivityController<FragmentHost> host = Robolectric.buildActivity(FragmentHost.class).setup();
            // While the reply is held back, a progress dialog must already be up. It is kept here
            // so its state can be checked after the screen is gone.
            Dialog progress = ServerRule.shownDialog();
            assertNotNull(progress);
            host.pause().stop().destroy();
            // Destroying the host must also dismiss the progress dialog it opened.
            assertFalse(progress.isShowing());
        }
        // the cancelled request's reply, after the screen has gone, shows no alert
        ServerRule.assertNoAlertAfter(() -> !ServerRule.asking());
    }

    @Test
    public void leavingTheGatePassTabsWhileTheyReloadLeavesNoDialog() throws Exception {
        ActivityController<GatePassTabbedActivity> tabs = Robolectric.buildActivity(GatePassTabbedActivity.class).setup();
        // the History tab is shown beside Pending, so all three lists load
        ((ViewPager) tabs.get().findViewById(R.id.pager)).setCurrentItem(1);
        // Both views are captured once, because the wait below polls these same views.
        View history = fragment(tabs.get(), PreviousGatePassesFragment.class).getView();
        View preApproved = fragment(tabs.get(), PreApprovedGatePassFragment.class).getView();
        // The wait also needs every dialog to be closed, so the first load has fully finished
        // before the reload starts.
        ServerRule.waitFor(() -> texts(history).contains("Dental appointment") && texts(preApproved).contains("GP1")
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // coming back reloads each list; the user leaves before the server answers
        synchronized (serverRule.server) {
            // pause then resume starts the reload while the server's lock is held, so each list's
            // progress dialog stays open.
            tabs.pause().resume();
            // There is one progress dialog per list, Pending, History and Pre-approved, which
            // makes 3. distinct() counts a dialog recorded twice only once.
            assertEquals(3, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).distinct().count());
            // With the replies still held back, destroying the activity must close all three
            // dialogs.
            tabs.pause().stop().destroy();
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        }
    }

    @Test
    public void preApprovedPassesAreListedAndOpenAsAQrCode() throws Exception {
        GatePassTabbedActivity tabs = Robolectric.buildActivity(GatePassTabbedActivity.class).setup().get();
        View preApproved = fragment(tabs, PreApprovedGatePassFragment.class).getView();
        ServerRule.waitFor(() -> texts(preApproved).contains("GP1"));
        // A seeded pass with the reason "Family function" must not be in the pre-approved list.
        assertFalse(texts(preApproved).contains("Family function"));

        // The id joins the pass number and a date with "@". The QR screen receives it in the
        // gate_pass_id extra.
        Intent qr = new Intent(tabs, GatePassQrcodeActivity.class).putExtra("gate_pass_id", "GP1@12/09/2026");
        GatePassQrcodeActivity code = Robolectric.buildActivity(GatePassQrcodeActivity.class, qr).setup().get();
        ImageView image = code.findViewById(R.id.qr_code_iv);
        // zxing draws the 600 px code off the main thread
        ServerRule.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 600);
        // The label under the code shows the extra unchanged.
        assertEquals("GP1@12/09/2026", ((TextView) code.findViewById(R.id.gate_pass_tv)).getText().toString());
    }

    @Test
    public void aRequestWithoutReasonIsNotSent() {
        RequestNewGatePassActivity request = Robolectric.buildActivity(RequestNewGatePassActivity.class).setup().get();
        ((EditText) request.findViewById(R.id.edt_relation)).setText("Uncle");
        ((EditText) request.findViewById(R.id.edt_name)).setText("Sunil Rao");
        shadowOf(request).clickMenuItem(R.id.save_activity);
        // The toast is the only outcome: the gate_passes table still holds its three seeded rows,
        // so nothing was sent.
        assertEquals("Enter reason", ShadowToast.getTextOfLatestToast());
        assertEquals(3, serverRule.server.table("gate_passes").size());
    }

    @Test
    public void aToDatePickedAfterTheFromDatePickerWasCancelledFillsTheToDate() throws Exception {
        // The multiple_dates extra opens the screen with the from and to date fields that are used
        // below.
        Intent range = new Intent(RuntimeEnvironment.getApplication(), RequestNewGatePassActivity.class).putExtra("multiple_dates", true);
        RequestNewGatePassActivity request = Robolectric.buildActivity(RequestNewGatePassActivity.class, range).setup().get();
        // The prefilled from date is kept so the end of the test can show that cancelling its
        // picker left it untouched.
        String today = ((EditText) request.findViewById(R.id.edt_from_date)).getText().toString();
        request.findViewById(R.id.edt_from_date).performClick();
        // The picker is added as a fragment tagged "Datepickerdialog", possibly after the click
        // returns, so the test polls for it.
        ServerRule.waitFor(() -> request.getSupportFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog fromPicker = (DatePickerDialog) request.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        fromPicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_cancel).performClick();

        request.findViewById(R.id.edt_to_date).performClick();
        ServerRule.waitFor(() -> request.getSupportFragmentManager().findFragmentByTag("Datepickerdialog") != null
                && request.getSupportFragmentManager().findFragmentByTag("Datepickerdialog") != fromPicker);
        DatePickerDialog toPicker = (DatePickerDialog) request.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Months are zero-based as in Calendar, so (nextYear, 0, 10) is 10 January. After OK the
        // field must read "10 Jan " plus the year.
        toPicker.onDayOfMonthSelected(nextYear, 0, 10);
        toPicker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("10 Jan " + nextYear, ((EditText) request.findViewById(R.id.edt_to_date)).getText().toString());
        // Cancelling the from picker first must not have changed the from date.
        assertEquals(today, ((EditText) request.findViewById(R.id.edt_from_date)).getText().toString());
    }

    @Test
    public void aPassFoundBySearchOpensItsOwnQrCode() throws Exception {
        // A deep copy of the first seeded pass, given Id 4 and a December date, adds a second
        // pre-approved pass. deepCopy keeps these edits off row 0.
        JsonObject second = serverRule.server.table("gate_passes").get(0).getAsJsonObject().deepCopy();
        second.addProperty("Id", 4);
        second.addProperty("CreatedDate", "18 Dec 2026 10:00 AM");
        serverRule.server.table("gate_passes").add(second);
        GatePassTabbedActivity tabs = Robolectric.buildActivity(GatePassTabbedActivity.class).setup().get();
        PreApprovedGatePassFragment preApproved = fragment(tabs, PreApprovedGatePassFragment.class);
        ServerRule.waitFor(() -> texts(preApproved.getView()).contains("GP4"));
        // The search is driven straight through the fragment's query listener.
        preApproved.onQueryTextChange("GP4");
        RecyclerView list = preApproved.getView().findViewById(R.id.date_range_gate_pass_rv);
        // After filtering, exactly one row must be laid out.
        ServerRule.waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A real down and up touch pair just inside the row's top-left corner is dispatched, so
        // the tap goes through the RecyclerView's own touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getLeft() + 1, row.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, row.getLeft() + 1, row.getTop() + 1, 0));
        // The expected id is "GP" plus Id 4, then "@", then the created date 18 Dec 2026 as
        // 12/18/2026. This shows the filtered row opens its own pass and not the first one.
        assertEquals("GP4@12/18/2026", shadowOf(tabs).getNextStartedActivity().getStringExtra("gate_pass_id"));
    }
}
