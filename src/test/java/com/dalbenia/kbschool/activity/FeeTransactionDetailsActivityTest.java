/*
 * Follows a fee payment from the paid list to its receipt, whose PDF is then saved, opened and
 * mailed. The receipt page's PDF reaches the screen through a web view download and a JavaScript
 * bridge. Robolectric runs no page script, so the first test fetches the receipt page and the PDF
 * itself, then calls the download listener and the bridge in the order the page would. The
 * download and email buttons show only after the bridge has received the PDF as a base64 data URL.
 * The second test checks the wait dialog: it goes with a destroyed screen, Back dismisses it, and
 * a further Back finishes the screen.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FeeTransactionDetailsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aPaymentOpensItsReceiptWhosePdfIsSavedAndEmailed() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        FeeTransactionDetailsActivity list = Robolectric.buildActivity(FeeTransactionDetailsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.tl_feepaiddetails);
        // The paid list fills only after the server answers; exactly one payment is expected.
        ServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.txv_receipt).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FeeTransactionReceiptActivity.class.getName(), opened.getComponent().getClassName());
        // The receipt address reaches the receipt screen as an extra, carrying the payment's
        // transaction id MCB-880142.
        String url = opened.getStringExtra("PaymentReceiptDownloadUrl");
        assertTrue(url, url.startsWith("http://127.0.0.1:8086/web/Receipt/PrintReceipt_NewWeb?bid=b-12&mcbtransactionid=MCB-880142"));

        FeeTransactionReceiptActivity receipt = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, opened).setup().get();
        WebView page = receipt.findViewById(R.id.webview);
        // The receipt screen loads exactly the address it was given.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The receipt page fetches its PDF and hands it over as a download (a blob); the screen's
        // script reads the blob into its bridge. Robolectric runs no page script: the test takes its steps.
        Matcher fetched = Pattern.compile("fetch\\('([^']+)'\\)").matcher(new String(read(new URL(url)), StandardCharsets.UTF_8));
        assertTrue(fetched.find());
        // That address may be relative, so it is resolved against the receipt page's URL.
        byte[] pdf = read(new URL(new URL(url), fetched.group(1)));
        // Called as the web view would call it for the page's blob download: an empty user agent
        // and content disposition, the PDF mime type and the byte count.
        shadowOf(page).getDownloadListener().onDownloadStart("blob:http://127.0.0.1:8086/r1", "", "", "application/pdf", pdf.length);
        // Until the script hands the PDF over there is nothing to save or send.
        assertEquals(View.GONE, receipt.findViewById(R.id.img_download).getVisibility());
        // The bridge here is a new instance, yet the screen's email button then shows, so what the
        // bridge receives is kept beyond the instance.
        new FeeTransactionReceiptActivity.JavaScriptInterface().getBase64FromBlobData("data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf));
        View email = receipt.findViewById(R.id.img_email);
        assertEquals(View.VISIBLE, email.getVisibility());

        // Download saves the receipt as <transaction>.pdf and opens it: the transaction's student, fee items and amount
        // (as on a device, the app's external files lie under the external storage that its file provider shares)
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(receipt.getExternalFilesDir(null).getPath().replaceFirst("/Android/.*", "")));
        receipt.findViewById(R.id.img_download).performClick();
        // The saved file is named after the transaction id and placed in the app's Downloads
        // directory.
        File saved = new File(receipt.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "MCB-880142.pdf");
        // PDFBox loads the saved file; its extracted text must name the student with the
        // enrollment code, a fee item and the amount paid.
        try (PDDocument document = PDDocument.load(saved)) {
            String text = new PDFTextStripper().getText(document);
            assertTrue(text, text.contains("Aarav Kumar (DPS-5001)") && text.contains("Admission Fee") && text.contains("Amount: Rs.5000"));
        }
        // After saving, the screen opens the file with an intent of PDF type.
        assertEquals("application/pdf", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());

        // The reset makes the next dialog found the one the email tap produces.
        ShadowDialog.reset();
        email.performClick();
        // The mail goes through the server in the background, so the test waits for an AlertDialog
        // that is showing.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String message = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals("Receipt MCB-880142 has been sent to parent1@example.com", message);
        // The server's recorded mail carries the same PDF bytes, base64-encoded, that the bridge
        // received.
        assertEquals(Base64.getEncoder().encodeToString(pdf), serverRule.server.table("receipt_mails").get(0).getAsJsonObject().get("FileBytes").getAsString());
    }

    @Test
    public void aReceiptPageThatHandsOverNoPdfCanBeLeft() {
        // Robolectric loads no page, so no download ever starts
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), FeeTransactionReceiptActivity.class)
                .putExtra("PaymentReceiptDownloadUrl", RuntimeEnvironment.getApplication().getString(R.string.payonline_url) + "/Receipt/PrintReceipt_NewWeb?bid=b-12")
                .putExtra("TransactionId", "MCB-880142");
        // the screen goes (e.g. the device turns) while its wait dialog shows: the dialog goes with it
        ActivityController<FeeTransactionReceiptActivity> turned = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, opened).setup();
        // The wait dialog shows from setup onward because no download ever arrives.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        turned.pause().stop().destroy();
        // After destroy the dialog is no longer showing, so the screen dismisses it itself rather
        // than leaving it behind.
        assertFalse(waiting.isShowing());

        // Back closes the wait dialog, and Back again leaves the screen
        FeeTransactionReceiptActivity receipt = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, opened).setup().get();
        Dialog stuck = ShadowDialog.getLatestDialog();
        // The first Back goes to the dialog, which has focus, and only dismisses it.
        stuck.onBackPressed();
        assertFalse(stuck.isShowing());
        // With the dialog gone, Back reaches the activity and finishes it.
        receipt.onBackPressed();
        assertTrue(receipt.isFinishing());
    }

    /**
     * Reads the whole response body at the address; try-with-resources closes the stream even when
     * reading fails.
     */
    private static byte[] read(URL address) throws IOException {
        try (InputStream in = address.openStream()) {
            return in.readAllBytes();
        }
    }
}
