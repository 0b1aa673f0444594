/*
 * Robolectric tests of the certificates screen and its upload flow, run against the local server
 * that ServerRule supplies. Each test signs a student in through Screens, opens the screen and
 * reads what it shows through texts. The upload tests then go through SubmitCertificatesActivity
 * and attach a file, either directly or through FilePickerActivity, and check the refusal messages
 * or the row the server stored. The listed certificates and the student_certificates table come
 * from the server's seed data, so the enrollment passed to signIn decides whether any certificates
 * appear.
 */
package com.dalbenia.kbschool.health;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.FilePickerActivity;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.SubmitCertificatesActivity;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CertificatesTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theCertificatesAreListedAndOneOpens() throws Exception {
        Screens.signIn("5001").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        // Screens.open shows the menu entry and its fragment; the list is read from the activity's
        // navigation content.
        View root = Screens.open("certificates").requireActivity().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(root).contains("Sports Day Certificate"));
        assertTrue(texts(root).contains("For passport application"));

        RecyclerView list = root.findViewById(R.id.rcv_certificates);
        // Row 0 is an image, which opens inside WebViewActivity with its title and file URL as
        // extras.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txv_view).performClick();
        // The start is recorded on the application's shadow, so the intent is read from there.
        Intent image = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("Bonafide Certificate", image.getStringExtra("Title"));
        assertTrue(image.getStringExtra("URL").endsWith("/BonafideCertificate5001.png"));

        // a document goes to the device's viewer
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txv_view).performClick();
        // Row 1's file is opened with ACTION_VIEW and the file URL as data, for whatever viewer
        // the device has.
        Intent document = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, document.getAction());
        assertTrue(document.getDataString().endsWith("/SportsCertificate5001.pdf"));
    }

    @Test
    public void aDocumentThatNoInstalledAppOpensShowsAMessage() throws Exception {
        Screens.signIn("5001").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        View root = Screens.open("certificates").requireActivity().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(root).contains("Sports Day Certificate"));
        // the device has no viewer for the document
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        RecyclerView list = root.findViewById(R.id.rcv_certificates);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txv_view).performClick();
        assertEquals("No app found to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentWithoutCertificatesSeesNoData() throws Exception {
        // Enrollment 5002 has no certificate rows, so the empty-state text is shown instead of the
        // list.
        Screens.signIn("5002").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        View root = Screens.open("certificates").requireActivity().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> root.findViewById(R.id.txv_no_data).isShown());
        assertEquals("No Data Available", texts(root.findViewById(R.id.txv_no_data)).trim());
    }

    @Test
    public void anUploadedCertificateIsListedWhenTheUploadScreenCloses() throws Exception {
        Screens.signIn("5002").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", "certificates").putExtra("MenuTitle", "certificates");
        // The navigation activity is built through a controller rather than Screens.open, so the
        // same instance can be paused and resumed after the upload.
        ActivityController<NavigationActivity> home = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
        View root = home.get().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> root.findViewById(R.id.txv_no_data).isShown());

        root.findViewById(R.id.txv_upload_documents).performClick();
        SubmitCertificatesActivity upload = Screens.next(SubmitCertificatesActivity.class);
        Spinner types = upload.findViewById(R.id.spn_certificate_types);
        ServerRule.waitFor(() -> types.getAdapter() != null);
        // Position 0 is a prompt rather than a type, so selectable types start at 1; position 3
        // becomes the Birth Certificate listed at the end.
        assertEquals("Select Certificate Type", types.getAdapter().getItem(0).toString());
        types.setSelection(3);
        ((EditText) upload.findViewById(R.id.edt_description)).setText("For the transfer certificate");
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "birth.pdf");
        Files.write(file.toPath(), "%PDF-1.4 birth".getBytes());
        // The captured path is handed straight to onFileCaptured, skipping the attach sheet.
        upload.onFileCaptured(new ArrayList<>(Collections.singletonList(file.getPath())));
        View attached = upload.findViewById(R.id.ll_attached_files);
        ServerRule.waitFor(() -> attached.getVisibility() == View.VISIBLE);
        // Each attached file name is listed, followed by a newline.
        assertEquals("birth.pdf\n", texts(attached));

        // The save item stores the certificate with its uploaded file path and closes the screen,
        // which the wait on isFinishing detects.
        shadowOf(upload).clickMenuItem(R.id.action_save);
        ServerRule.waitFor(() -> upload.isFinishing());
        // Index 2 is the new row, after the two seeded certificates that the refused-upload test
        // also counts.
        JsonObject saved = serverRule.server.table("student_certificates").get(2).getAsJsonObject();
        assertEquals("http://127.0.0.1:8086/files/Certificates/birth.pdf", saved.get("FilePath").getAsString());
        assertTrue(saved.get("IsSubmitted").getAsBoolean());

        // Pausing and resuming the home screen makes the list load again, bringing in the new
        // certificate with its description and the CreatedDate the server set.
        home.pause().resume();
        ServerRule.waitFor(() -> texts(root).contains("Birth Certificate"));
        assertTrue(texts(root), texts(root).contains("For the transfer certificate"));
        assertTrue(texts(root), texts(root).contains(saved.get("CreatedDate").getAsString()));
    }

    @Test
    public void aDocumentTappedInThePickerIsAttached() throws Exception {
        // The file sits in the Download folder of external storage, where the picker lists it as
        // its first row.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/marks.pdf");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "%PDF-1.4 marks".getBytes());
        Screens.signIn("5002").commit();
        Screens.open("certificates").requireView().findViewById(R.id.txv_upload_documents).performClick();
        SubmitCertificatesActivity upload = Screens.next(SubmitCertificatesActivity.class);
        upload.findViewById(R.id.txv_attach_file).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.txv_document) != null);
        ServerRule.shownDialog().findViewById(R.id.txv_document).performClick();
        // The document option starts the picker for a result; the test builds FilePickerActivity
        // from that same intent itself.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();

        // the shown row is tapped, and the list draws its rows again
        ListView files = picker.findViewById(R.id.list_files);
        // Idling lets the ListView lay out its rows, so getChildAt(0) has a child to tap.
        ShadowLooper.idleMainLooper();
        files.getChildAt(0).findViewById(R.id.rl_main).performClick();
        // After the tap, the title counts the selected files.
        ShadowLooper.idleMainLooper();
        assertEquals("1 Selected", picker.getSupportActionBar().getTitle().toString());
        shadowOf(picker).clickMenuItem(R.id.send_ok);
        // The picker's result code and intent are delivered back to the upload screen as if the
        // picker had returned.
        shadowOf(upload).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        View attached = upload.findViewById(R.id.ll_attached_files);
        ServerRule.waitFor(() -> attached.getVisibility() == View.VISIBLE);
        assertEquals("marks.pdf\n", texts(attached));
    }

    @Test
    public void turningTheDeviceWithTheUploadSheetOpenClosesIt() throws Exception {
        Screens.signIn("5002").commit();
        ActivityController<SubmitCertificatesActivity> upload = Robolectric.buildActivity(SubmitCertificatesActivity.class).setup();
        ServerRule.waitFor(() -> ((Spinner) upload.get().findViewById(R.id.spn_certificate_types)).getAdapter() != null);
        upload.get().findViewById(R.id.txv_attach_file).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.txv_document) != null);
        // recreate runs the destroy and create steps of a configuration change while the attach
        // sheet is open; afterwards no dialog may still be shown, and tapping attach must show the
        // sheet again.
        upload.recreate();
        ServerRule.waitFor(() -> ((Spinner) upload.get().findViewById(R.id.spn_certificate_types)).getAdapter() != null);
        assertTrue(ServerRule.shownDialog() == null);
        upload.get().findViewById(R.id.txv_attach_file).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.txv_document) != null);
    }

    @Test
    public void anUploadWithoutATypeOrAFileIsRefused() throws Exception {
        Screens.signIn("5002").commit();
        Screens.open("certificates").requireView().findViewById(R.id.txv_upload_documents).performClick();
        SubmitCertificatesActivity upload = Screens.next(SubmitCertificatesActivity.class);
        Spinner types = upload.findViewById(R.id.spn_certificate_types);
        ServerRule.waitFor(() -> types.getAdapter() != null);

        // With only the prompt selected, saving shows a dialog asking for a type.
        shadowOf(upload).clickMenuItem(R.id.action_save);
        assertEquals("Please select certificate type", ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString());
        ServerRule.shownDialog().dismiss();
        types.setSelection(1);
        // The wait lets the spinner's selection settle before the second save, which now complains
        // about the missing file.
        ServerRule.waitFor(() -> types.getSelectedItemPosition() == 1);
        shadowOf(upload).clickMenuItem(R.id.action_save);
        assertEquals("Please upload certificate", ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString());
        // Neither refused save reaches the server; the table still holds only its two seeded rows.
        assertEquals(2, serverRule.server.table("student_certificates").size());
    }
}
