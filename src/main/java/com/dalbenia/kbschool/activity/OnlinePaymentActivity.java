/*
 * Loads the payment page whose address comes in the intent extra "PayOnlineUrl" into a WebView and
 * watches each finished page. When a page address starts with the receipt or cancel address built
 * from the payonline_url string, it checks the network and asks the API for the status of the
 * payment id from the intent. A reply of "Y" shows a success dialog, and any other reply shows a
 * failure dialog; each dialog closes this screen and some earlier ones. Back presses, from the key
 * or the home arrow, first ask the user to confirm cancelling.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePaymentActivity extends AppCompatActivity {

    private static final String TAG = OnlinePaymentActivity.class.getCanonicalName();
    private Context context;
    private WebView mPaymentView;
    private ProgressDialog mProgress;
    /**
     * Set in onCreate and used as the window context for the progress and alert dialogs, including
     * from the network callbacks; onDestroy clears it only while it still refers to this instance,
     * so a newer instance keeps its reference.
     */
    public static Activity myActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payment);

        myActivity = this;
        context = getApplicationContext();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //setting the title
        getSupportActionBar().setTitle("Payment");

        // The launching intent must carry extras, because a null result from getExtras() would
        // throw here before the WebView is set up.
        String url = getIntent().getExtras().getString("PayOnlineUrl");

        mPaymentView = findViewById(R.id.webview);
        WebSettings webSettings = mPaymentView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.getAllowContentAccess();

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        // Both addresses share the payonline_url base, and onPageFinished compares them by
        // lowercase prefix, so a query string after the page name still matches.
        final String receiptURL = getString(R.string.payonline_url) + "/OnlinePaymentReceipt_app.aspx";
        final String failedURL = getString(R.string.payonline_url) + "/OnlinePaymentReceipt_AppCancel.aspx";

        // Shown before the first load and dismissed when the first page finishes;
        // getTransactionStatusByPaymentId reuses this same dialog for the status call.
        mProgress = ProgressDialog.show(myActivity, "", "Please wait for a moment...");
        mPaymentView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can run once per page and redirect, so the dismiss is guarded by
                // isShowing.
                if (mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // The receipt page and the cancel page both start the same status check, so the
                // server reply decides success or failure, not which page loaded; the check runs
                // again each time a matching page finishes.
                if ((url.toLowerCase().startsWith(receiptURL.toLowerCase())) || (url.toLowerCase().startsWith(failedURL.toLowerCase()))) {
                    getTransactionStatus();
                }
            }
        });

        mPaymentView.loadUrl(url);

        // The back key first steps back through the page history, and returns false only when
        // there is none, so onBackPressed then shows the cancel confirmation.
        mPaymentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && mPaymentView.canGoBack()) {
                    mPaymentView.goBack();
                    return true;
                }
                return false; // pass on to be processed as normal
            }
        });

        mPaymentView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    //checking for the network connectivity and calling the function
    private void getTransactionStatus() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network or it is not connected, the user only gets a toast; no
        // status call is made and the page stays as it is.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getTransactionStatusByPaymentId();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //getting the Transaction Status By Payment Id
    private void getTransactionStatusByPaymentId() {
        // Display the progress bar
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress.show();
        }

        //reading the payment id passed in the intent
        String transactionId = getIntent().getExtras().getString("OnlinePaymentId", "0");

        // The payment id from the extras, or "0" when absent, is sent with the school API key;
        // Retrofit runs the callbacks on the main thread, so they can touch dialogs directly.
        final ApiInterface transactionService =
                ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        //getting the transaction status data
        transactionService.getTransactionStatusByPaymentId(transactionId, Utility.getSchoolApiKey(getApplicationContext())).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Both callbacks dismiss the progress dialog before showing any other
                        // dialog, so the two never stack.
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        if(response != null && response.body() != null) {
                            // Only a body equal to "Y" in any case counts as success; for example
                            // "y" succeeds, while "N" leads to the failure dialog. A null response
                            // or body goes to the shared alert instead.
                            if (response.body().equalsIgnoreCase("Y"))
                                showSuccessOrderDialog();
                            else
                                showCancelOrderDialog();
                        } else {
                            Utility.showAlertDialog(myActivity);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        Utility.showAlertDialog(myActivity);
                    }
                });
    }

    //Showing the success order alert
    private void showSuccessOrderDialog(){
        // The dialog is themed through MyDialogTheme and cannot be cancelled, so only OK dismisses
        // it and runs the cleanup below.
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(myActivity, R.style.MyDialogTheme));

        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                // The gateway selection screen is closed only while its static reference is set,
                // then this screen finishes, leaving the user on whatever lies below both.
                if (SelectPaymentGateWayActivity.mActivityObj != null)
                    SelectPaymentGateWayActivity.mActivityObj.finish();

                finish();
            }
        });
        builder.setTitle("Acknowledgement");
        builder.setMessage("Dear Parent your payment is successful");
        AlertDialog alert = builder.create();
        alert.show();
    }

    //Showing the order cancelled order alert
    private void showCancelOrderDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(myActivity, R.style.MyDialogTheme));

        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                // Opens the cancel screen with the same two extras that onBack sends, but also
                // closes NavigationActivity and the gateway selection screen, which onBack leaves
                // open.
                Intent intent = new Intent(getApplicationContext(), TransactionCancelACtivity.class);
                intent.putExtra("ToActivity", "feedetails");
                intent.putExtra("FromActivity", "PaymentCancel");
                startActivity(intent);

                if(NavigationActivity.mActivityObj != null)
                    NavigationActivity.mActivityObj.finish();

                if (SelectPaymentGateWayActivity.mActivityObj != null)
                    SelectPaymentGateWayActivity.mActivityObj.finish();

                finish();
            }
        });
        builder.setTitle("Acknowledgement");
        builder.setMessage("Transaction Failed");
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * "PROCEED TO PAY" only closes the dialog and keeps the payment page; "Cancel" goes through
     * onBack. Touches outside cannot dismiss it, because cancelable is false.
     */
    private void showAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
        builder.setMessage("Are you sure you want to cancel transaction?");

        builder.setCancelable(false);
        builder.setPositiveButton("PROCEED TO PAY", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                onBack();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id){
            // The home arrow goes through onBackPressed, so it asks the same confirmation as the
            // back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is not called, so back never finishes this screen directly; it only leaves through
     * onBack or one of the result dialogs.
     */
    @Override
    public void onBackPressed() {
        showAlert();
    }

    /**
     * Opens the cancel screen and finishes only this activity; earlier screens stay open.
     */
    private void onBack(){
        Intent intent = new Intent(getApplicationContext(), TransactionCancelACtivity.class);
        intent.putExtra("ToActivity", "feedetails");
        intent.putExtra("FromActivity", "PaymentCancel");
        startActivity(intent);
        finish();
    }

    //start of google analytics
    @Override
    protected void onResume() {
        super.onResume();

        //analytics
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // Runs on every resume, so PAGE_ONLINE_PAYMENT is logged each time the screen returns to
        // the foreground, with the user name stored under usernamekey.
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_ONLINE_PAYMENT", params);
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance's reference when an older instance is destroyed after
        // it.
        if (myActivity == this) {
            myActivity = null;
        }
        super.onDestroy();
    }
}
