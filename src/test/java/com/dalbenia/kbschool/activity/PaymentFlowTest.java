/*
 * Drives the fee-payment screens under Robolectric against the server whose tables ServerRule
 * exposes, building each next activity from the intent the previous one started. The main test
 * runs from ticking dues through the terms dialog, the gateway choice and the gateway page to the
 * cancellation screen and a status refresh, checking the amounts and ids the server records on the
 * way. The other tests check that an empty selection starts nothing, that dues removed on the
 * server while the screen is paused clear the pay line, and how an offer's concession and tax
 * change the amount sent to the gateway.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Dues -> terms -> gateway -> gateway page -> status check; the stand-in gateway takes no payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {
    /**
     * Each test gets its own ServerRule; its server's tables are JsonArrays that tests read and
     * edit in place, and screens see those edits on their next load.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Clicks a proceed button, waits for the terms dialog, ticks acceptance and presses continue;
     * callers then check what the screen started or showed.
     */
    private static Dialog acceptTerms(View proceed) throws Exception {
        // Clearing Robolectric's dialog record first means the dialog found next can only be one
        // raised by this click.
        ShadowDialog.reset();
        proceed.performClick();
        // Only the terms dialog has btn_continue, so this wait skips any other dialog that may
        // show first.
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.btn_continue) != null);
        Dialog terms = ServerRule.shownDialog();
        ((CheckBox) terms.findViewById(R.id.chk_accept_terms_conditions)).setChecked(true);
        terms.findViewById(R.id.btn_continue).performClick();
        return terms;
    }

    @Test
    public void payingDuesEndsAsACancelledUnpaidPayment() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeeDueDetailsActivity.class).putExtra("FeeAccountId", 1);
        FeeDueDetailsActivity dues = Robolectric.buildActivity(FeeDueDetailsActivity.class, start).setup().get();
        ListView list = dues.findViewById(R.id.list_feepaiddetails);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Ticking Term 2 ticks the earlier Term 1 as well: 7500 + 3000 + 7500, plus 18% GST on the lab fee.
        list.getAdapter().getView(0, null, list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.feeDueCheck_cb).performClick();
        // The text view shows the total without decimals, while the intent extra checked below
        // carries the same sum as "18540.0".
        assertEquals("18540", ((TextView) dues.findViewById(R.id.payingTotalAmount_tv)).getText().toString());

        acceptTerms(dues.findViewById(R.id.proceed_pay_tv));
        Intent toGateway = shadowOf(dues).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), toGateway.getComponent().getClassName());
        // 7500 + 3000 + 7500 = 18000, and 18% of the 3000 lab fee adds 540, giving 18540.0.
        assertEquals("18540.0", toGateway.getStringExtra("payingAmount"));

        SelectPaymentGateWayActivity gateways = Robolectric.buildActivity(SelectPaymentGateWayActivity.class, toGateway).setup().get();
        RadioGroup choices = gateways.findViewById(R.id.paymenttype);
        // The gateway screen goes on only once the radio button with id 1 is checked.
        ServerRule.waitFor(() -> choices.getCheckedRadioButtonId() == 1);
        gateways.findViewById(R.id.proceed_pay_tv).performClick();
        // The next activity is started after the server answers, so it is peeked at until it
        // appears and only then taken.
        ServerRule.waitFor(() -> shadowOf(gateways).peekNextStartedActivity() != null);
        Intent toPayment = shadowOf(gateways).getNextStartedActivity();
        String paymentId = toPayment.getStringExtra("OnlinePaymentId");
        String pageUrl = toPayment.getStringExtra("PayOnlineUrl");
        assertEquals("http://127.0.0.1:8086/web/OnlinePayment_App.aspx?postData=" + paymentId, pageUrl);
        // The table already holds one payment, so the one just saved is at index 1.
        JsonObject saved = serverRule.server.table("online_payments").get(1).getAsJsonObject();
        assertEquals(paymentId, saved.get("OPTransactionID").getAsString());
        assertEquals("18540.0", saved.get("Amount").getAsString());

        // The stand-in gateway's page takes nothing and sends the WebView on to the cancel page.
        String page;
        try (InputStream in = new URL(pageUrl).openStream()) {
            // The "\A" delimiter matches only at the start of input, so the single token read is
            // the whole page.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        String cancelUrl = "http://127.0.0.1:8086/web/OnlinePaymentReceipt_AppCancel.aspx?postData=" + paymentId;
        // The page is passed as the failure message so a mismatch prints what the server sent.
        assertTrue(page, page.contains("url=OnlinePaymentReceipt_AppCancel.aspx?postData=" + paymentId));

        OnlinePaymentActivity payment = Robolectric.buildActivity(OnlinePaymentActivity.class, toPayment).setup().get();
        WebView web = payment.findViewById(R.id.webview);
        // The payment screen loads the URL it was given in the intent.
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
        ShadowDialog.reset();
        // Robolectric's WebView fetches nothing, so the client's page-finished callback is called
        // by hand with the cancel URL the gateway page leads to.
        shadowOf(web).getWebViewClient().onPageFinished(web, cancelUrl);
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Transaction Failed", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work from the button so that both screens are finishing when
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(payment.isFinishing());
        // Dismissing the failure alert closes the gateway screen too, not only the payment screen.
        assertTrue(gateways.isFinishing());

        // The cancellation screen is the activity the payment screen started on the failed result.
        Intent toCancel = shadowOf(payment).getNextStartedActivity();
        TransactionCancelACtivity cancelled = Robolectric.buildActivity(TransactionCancelACtivity.class, toCancel).setup().get();
        assertEquals("Your transaction has been cancelled.", ((TextView) cancelled.findViewById(R.id.txt_cancel)).getText().toString());
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());

        // its status refresh names the fee account that the dues were paid to
        FeeTransactionStatusActivity status = Robolectric.buildActivity(FeeTransactionStatusActivity.class).setup().get();
        // The status list holds two attempts, the one just made and one already on the server.
        ListView attempts = status.findViewById(R.id.tl_feepaiddetails);
        ServerRule.waitFor(() -> attempts.getAdapter() != null && attempts.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = attempts.getAdapter().getView(i, null, attempts);
            // The row is matched by the end of its transaction id text, so only the new attempt's
            // refresh is pressed.
            if (((TextView) row.findViewById(R.id.txv_online_transaction_id)).getText().toString().endsWith(paymentId)) {
                row.findViewById(R.id.refresh_btn).performClick();
            }
        }
        ServerRule.waitFor(() -> serverRule.server.table("payment_status_checks").size() == 1);
        JsonObject check = serverRule.server.table("payment_status_checks").get(0).getAsJsonObject();
        assertEquals(paymentId, check.get("OpTransactionId").getAsString());
        // The status check carries fee account 1, the account the dues screen was opened for.
        assertEquals("1", check.get("FeeAccountId").getAsString());
    }

    @Test
    public void nothingTickedIsRefusedBeforeAnyPayment() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeeDueDetailsActivity.class).putExtra("FeeAccountId", 1);
        FeeDueDetailsActivity dues = Robolectric.buildActivity(FeeDueDetailsActivity.class, start).setup().get();
        ListView list = dues.findViewById(R.id.list_feepaiddetails);
        // The list has its two rows but none is ticked before proceeding.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        acceptTerms(dues.findViewById(R.id.proceed_pay_tv));
        assertEquals("Please select installment to pay",
                ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(dues).getNextStartedActivity());
        // Still only the row the table began with: no payment was recorded for an empty selection.
        assertEquals(1, serverRule.server.table("online_payments").size());
    }

    @Test
    public void duesPaidMeanwhileLeaveNoAmountToPay() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeeDueDetailsActivity.class).putExtra("FeeAccountId", 1);
        // The controller is kept so the screen can be paused and resumed later in the test.
        ActivityController<FeeDueDetailsActivity> controller = Robolectric.buildActivity(FeeDueDetailsActivity.class, start).setup();
        FeeDueDetailsActivity dues = controller.get();
        ListView list = dues.findViewById(R.id.list_feepaiddetails);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.feeDueCheck_cb).performClick();
        TextView pay = dues.findViewById(R.id.txv_pay);
        // Ticking only the first row puts 10500 in the pay line.
        assertTrue(pay.getText().toString(), pay.getText().toString().contains("10500"));

        // paid meanwhile: back on the screen, the dues load again and none of this account is left
        JsonArray installments = serverRule.server.table("fee_due_installments");
        // Walking the array from the end keeps the indexes of rows not yet visited valid while
        // rows are removed.
        for (int i = installments.size() - 1; i >= 0; i--) {
            if (installments.get(i).getAsJsonObject().get("FeeAccountID").getAsInt() == 1) {
                installments.remove(i);
            }
        }
        // Pausing and resuming makes the screen load its dues again, now from the emptied table.
        controller.pause().resume();
        ServerRule.waitFor(() -> dues.findViewById(R.id.alert_message_text).getVisibility() == View.VISIBLE);
        // With no dues left the alert text is shown and the pay line is emptied rather than
        // keeping the old 10500.
        assertEquals("", pay.getText().toString());
    }

    @Test
    public void anOfferPaysTheDuesLessItsConcession() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OfferFeeDueDetailsActivity.class).putExtra("ConcessionSettingId", 301);
        OfferFeeDueDetailsActivity offer = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class, start).setup().get();
        ListView list = offer.findViewById(R.id.list_feepaiddetails);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Each row shows its amount after the concession.
        assertEquals("Rs.7125", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txv_payable_amount)).getText().toString());

        acceptTerms(offer.findViewById(R.id.proceed_pay_tv));
        Intent toGateway = shadowOf(offer).getNextStartedActivity();
        // Two rows of 7125 give 14250.0.
        assertEquals("14250.0", toGateway.getStringExtra("payingAmount"));
        // The gateway is told this payment takes an offer.
        assertTrue(toGateway.getBooleanExtra("AvailOffer", false));
    }

    @Test
    public void anOffersTaxIsPaidWithItsDues() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        // Only the first offer due gets an 18% GST percentage; the second stays untaxed.
        serverRule.server.table("offer_fee_dues").get(0).getAsJsonObject().addProperty("GST_Percentage", 18);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OfferFeeDueDetailsActivity.class).putExtra("ConcessionSettingId", 301);
        OfferFeeDueDetailsActivity offer = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class, start).setup().get();
        ListView list = offer.findViewById(R.id.list_feepaiddetails);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // 7125 + 7125 after the offer, plus 18% tax on the first term's 7125
        acceptTerms(offer.findViewById(R.id.proceed_pay_tv));
        // 18% of 7125 is 1282.5, and 14250 + 1282.5 = 15532.5.
        assertEquals("15532.5", shadowOf(offer).getNextStartedActivity().getStringExtra("payingAmount"));
    }
}
