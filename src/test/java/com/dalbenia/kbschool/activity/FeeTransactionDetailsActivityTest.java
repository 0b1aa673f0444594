package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeeTransactionDetailsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aPaymentOpensItsReceiptWhichIsEmailed() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        FeeTransactionDetailsActivity list = Robolectric.buildActivity(FeeTransactionDetailsActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.tl_feepaiddetails);
        ServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.txv_receipt).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FeeTransactionReceiptActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra("PaymentReceiptDownloadUrl");
        assertTrue(url, url.startsWith("http://127.0.0.1:8086/web/Receipt/PrintReceipt_NewWeb?bid=b-12&mcbtransactionid=MCB-880142"));

        FeeTransactionReceiptActivity receipt = Robolectric.buildActivity(FeeTransactionReceiptActivity.class, opened).setup().get();
        WebView page = receipt.findViewById(R.id.webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The receipt page hands its PDF over as a download; the page script passes the bytes on.
        shadowOf(page).getDownloadListener().onDownloadStart("blob:http://127.0.0.1:8086/r1", "", "", "application/pdf", 10);
        new FeeTransactionReceiptActivity.JavaScriptInterface().getBase64FromBlobData("data:application/pdf;base64,JVBERi0xLjQK");
        View email = receipt.findViewById(R.id.img_email);
        assertEquals(View.VISIBLE, email.getVisibility());

        ShadowDialog.reset();
        email.performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String message = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        assertEquals("Receipt MCB-880142 has been sent to parent1@example.com", message);
        assertEquals("JVBERi0xLjQK", serverRule.server.table("receipt_mails").get(0).getAsJsonObject().get("FileBytes").getAsString());
    }
}
