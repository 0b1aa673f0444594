/*
 * Robolectric tests of the health, check-up and past medical history screens, each run as student
 * 5001, whom signedIn signs in before every test. The tests open a menu entry through Screens.
 * Where a case needs other data, they first edit the server's seeded tables. They read the result
 * from the views through texts, or from adapter rows built with getView. The past medical history
 * tests drive the add and edit form dialog, found through addPastMedicalHistory, and check the
 * toast, the answer dialog or the saved row.
 */
package com.dalbenia.kbschool.health;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signIn("5001").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
    }

    @Test
    public void theTabsShowTheCheckUpAndTheHistory() throws Exception {
        FragmentActivity activity = Screens.open("health").requireActivity();
        View root = activity.findViewById(R.id.content_navigation);
        // The check-up and the history tabs both load from the server, so the test waits until
        // text from each appears.
        ServerRule.waitFor(() -> texts(root).contains("Term 1 check-up") && texts(root).contains("Dr. Mehta"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("BMI: 16.8") && shown.contains("VisionR: 6/9") && shown.contains("Dental Hygiene: Good"));
        assertTrue(shown, shown.contains("Fever") && shown.contains("Medicine: Paracetamol"));
        // The text Fair must not appear anywhere on the screen.
        assertFalse(shown.contains("Fair"));
    }

    @Test
    public void aHistoryRowReusedForAnEntryWithoutAttachmentShowsNoFiles() throws Exception {
        // A copy of the seeded entry becomes a second entry with a file, so list position 1 has an
        // attachment while position 0 has none.
        JsonObject withReport = serverRule.server.table("health_history").get(0).getAsJsonObject().deepCopy();
        withReport.addProperty("MedicalHistoryID", 2);
        withReport.addProperty("StudentMedicalHistoryType", "Sprain");
        withReport.addProperty("FilePath", "http://127.0.0.1:8086/files/xray-report.pdf");
        serverRule.server.table("health_history").add(withReport);
        FragmentActivity activity = Screens.open("health").requireActivity();
        ServerRule.waitFor(() -> texts(activity.findViewById(R.id.content_navigation)).contains("Sprain"));
        ListView history = activity.findViewById(R.id.lst_health_history);

        // A null convertView makes the adapter inflate a fresh row, which holds one file for
        // position 1.
        View row = history.getAdapter().getView(1, null, history);
        ListView files = row.findViewById(R.id.listview_health_files);
        assertEquals(1, files.getAdapter().getCount());
        // Handing that same row back as convertView for position 0 makes the adapter reuse it; its
        // files list must then be empty or have no adapter, rather than still show the sprain's
        // file.
        history.getAdapter().getView(0, row, history);
        assertTrue(files.getAdapter() == null || files.getAdapter().getCount() == 0);
    }

    @Test
    public void aCheckUpWithoutABmiIsNotCalledUnderweight() throws Exception {
        // A check-up record with identifiers and an entry date but no BMI value at all.
        JsonObject checkUp = new JsonObject();
        checkUp.addProperty("StudentEnrollmentID", 5001);
        checkUp.addProperty("AcademicYearID", 7);
        checkUp.addProperty("OrganisationID", 48);
        checkUp.addProperty("EntryDate", "10 Feb 2027");
        serverRule.server.table("health_bmi").add(checkUp);
        View root = Screens.open("healthinfo").requireActivity().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(root).contains("10 Feb 2027"));
        String shown = texts(root);
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is how
        // often Underweight occurs, which must be exactly two.
        assertEquals(shown, 2, shown.split("Underweight", -1).length - 1);
    }

    @Test
    public void aPastMedicalHistoryIsSavedWithTheDatePicked() throws Exception {
        FragmentActivity activity = Screens.open("healthinfo").requireActivity();
        View root = activity.findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(root).contains("Cavity, lower left"));
        assertTrue(texts(root).contains("Underweight"));

        root.findViewById(R.id.txv_medical_history).performClick();
        ServerRule.waitFor(() -> texts(root).contains("Chicken pox") && texts(root).contains("Peanut allergy"));
        Dialog form = addPastMedicalHistory(root);
        ((Spinner) form.findViewById(R.id.spn_past_medical_history)).getOnItemSelectedListener()
                .onItemSelected(null, null, 1, 1);
        form.findViewById(R.id.edt_past_medical_history_observed_on).performClick();
        // The observed-on field opens the library's date picker as a fragment tagged
        // Datepickerdialog.
        ServerRule.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months are zero-based here, so month index 2 shows as Mar in the field after OK is
        // tapped.
        picker.onDayOfMonthSelected(2025, 2, 14);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("14 Mar 2025", ((EditText) form.findViewById(R.id.edt_past_medical_history_observed_on)).getText().toString());
        ((EditText) form.findViewById(R.id.edt_past_medical_history_comments)).setText("Inhaler at school");
        form.findViewById(R.id.btn_save_past_medical_history).performClick();

        // The form itself is also a dialog, so the wait holds out for an AlertDialog, which is the
        // save's answer.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ServerRule.shownDialog() != null);
        AlertDialog answer = (AlertDialog) ServerRule.shownDialog();
        assertEquals("Asthma observed on 14 Mar 2025 saved", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        // Confirming the answer makes the screen reload its list, which then shows the new record
        // with its date and comments.
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> texts(root).contains("Asthma"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("14 Mar 2025") && shown.contains("Inhaler at school"));
        // Index 1 holds the new row, after the single seeded record.
        JsonObject saved = serverRule.server.table("student_past_medical_histories").get(1).getAsJsonObject();
        assertEquals("5001", saved.get("StudentEnrollmentID").getAsString());

        // reopened for editing, the new record keeps its "History available" tick
        ListView histories = root.findViewById(R.id.lst_past_medical_history);
        // Position 1 is the new record; its edit icon reuses the same form dialog, now labelled
        // Update, and the tick must be restored from the saved record.
        histories.getAdapter().getView(1, null, histories).findViewById(R.id.img_edit).performClick();
        Button update = form.findViewById(R.id.btn_save_past_medical_history);
        ServerRule.waitFor(() -> form.isShowing() && "Update".contentEquals(update.getText()));
        assertTrue(((CheckBox) form.findViewById(R.id.chk_history_available)).isChecked());
    }

    @Test
    public void aPastMedicalHistoryWithoutCommentsIsNotSent() throws Exception {
        FragmentActivity activity = Screens.open("healthinfo").requireActivity();
        View root = activity.findViewById(R.id.content_navigation);
        root.findViewById(R.id.txv_medical_history).performClick();
        ServerRule.waitFor(() -> texts(root).contains("Chicken pox"));
        Dialog form = addPastMedicalHistory(root);
        ((Spinner) form.findViewById(R.id.spn_past_medical_history)).getOnItemSelectedListener()
                .onItemSelected(null, null, 0, 0);
        // With position 0 chosen and no comments, saving stops at a toast: the form stays open and
        // the table keeps its one seeded row.
        form.findViewById(R.id.btn_save_past_medical_history).performClick();
        assertEquals("Please enter comments", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertEquals(1, serverRule.server.table("student_past_medical_histories").size());
    }

    @Test
    public void editingAPastMedicalHistoryWithoutADateLeavesTheScreenUp() throws Exception {
        // The seeded record loses its ObservedDate, so the edit form meets a missing date.
        serverRule.server.table("student_past_medical_histories").get(0).getAsJsonObject().remove("ObservedDate");
        View root = Screens.open("healthinfo").requireActivity().findViewById(R.id.content_navigation);
        root.findViewById(R.id.txv_medical_history).performClick();
        ServerRule.waitFor(() -> texts(root).contains("Chicken pox"));
        ListView histories = root.findViewById(R.id.lst_past_medical_history);
        histories.getAdapter().getView(0, null, histories).findViewById(R.id.img_edit).performClick();
        // Editing that record must leave no dialog on screen, while the list with its comments
        // stays shown.
        ServerRule.waitFor(() -> ServerRule.shownDialog() == null);
        assertTrue(texts(root).contains("Recovered fully"));
    }

    /** Taps the add button of past medical history and waits for its form. */
    private static Dialog addPastMedicalHistory(View root) throws InterruptedException {
        // The form counts as shown only once its spinner can be found, not as soon as any dialog
        // appears.
        root.findViewById(R.id.img_past_medical_history_add).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.spn_past_medical_history) != null);
        return ServerRule.shownDialog();
    }
}
