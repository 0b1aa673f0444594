/*
 * Shows a student's fee payment transactions for the current academic year in a list fetched over
 * the network, and lets each row request a status update for its payment. The user, enrollment,
 * branch, organisation, academic year and class values are read once from private shared
 * preferences in onCreate, and the requests reuse them. Loading runs from onCreate and again from
 * every onResume, each time behind a connectivity check, so the first start issues two list
 * requests. A row callback posts that payment's details to an update endpoint and, on a non-null
 * reply, reloads the list. One progress dialog is shown before each request and dismissed in every
 * callback and in onStop.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.FeeTransactionStatusAdapter;
import com.dalbenia.kbschool.model.FeeTransactionStatusModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own row callback: the adapter is handed this instance, so its calls to
 * updateTransactionStatusByPayment arrive here.
 */
public class FeeTransactionStatusActivity extends AppCompatActivity implements FeeTransactionStatusAdapter.TransactionStatusByPayment{
    /**
     * Static and assigned in onCreate before setUpIds, which applies it to the no-data text.
     */
    public static Typeface mLatoFont;
    public String TAG = FeeTransactionStatusActivity.class.getName();
    private TransparentProgressDialog  mProgressbar;
    private Context context;
    private TextView mShowNodataText;
    private ListView mListView;
    /**
     * Stays "0" when the preference key is absent; it is parsed with Integer.parseInt for the
     * update request, so any stored value must be a numeric string.
     */
    private String organisationId = "0";
    private ConnectivityManager conMgr;
    private Activity activity;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * mStudentEnrollmentID is parsed with Integer.parseInt for every list request, so the stored
     * value must be numeric; a missing key leaves it null.
     */
    private String mUserId, mStudentEnrollmentID, mBranchId, datePaid;
    /**
     * Default to 0 when the AcademicYearId or AcademicClassId key is missing.
     */
    private int mAcademicYearId, mClassId;
    private FeeTransactionStatusAdapter.TransactionStatusByPayment transactionStatusByPayment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feetransactiondetails);
        // Kept in a field because inside the anonymous Retrofit callbacks "this" refers to the
        // callback, not the activity.
        transactionStatusByPayment = this;
        activity = this;
        context = getApplicationContext();
        getSupportActionBar().setTitle("Fee Transaction Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read passes the field's current value as the default, so a missing key leaves the
        // field as it was.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        // Must run before setUpIds, which reads mLatoFont.
        mLatoFont=Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        setUpIds();
        loadFeeTransactionDetails();
    }

    private void setUpIds() {
        // Built with the activity rather than the application context, because a dialog needs an
        // activity window.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = findViewById(R.id.tl_feepaiddetails);
        mShowNodataText = findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        // Stays hidden until a response proves the list is empty.
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);

    }

    @Override
    public void onResume() {
        super.onResume();
        String mUserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUserName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTION_STATUS", bundle);
        // Refetches on every return to the screen, so changes made elsewhere show up without a
        // manual refresh.
        loadFeeTransactionDetails();
    }

    private void loadFeeTransactionDetails() {
        // Hidden before each attempt so an old "No Data Available" message does not linger; when
        // offline it stays hidden and only the toast appears.
        mShowNodataText.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is why it is
        // checked before the other two calls.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getViewTransactionsStatus();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getViewTransactionsStatus() {
        // Shown only if not already showing, so back-to-back loads reuse one dialog.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Asynchronous; Retrofit on Android delivers onResponse and onFailure on the main thread,
        // so the views can be touched directly.
        ApiClient.getClient1(context).create(ApiInterface.class).GetViewTransactionsStatus(Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, Utility.getSchoolApiKey(context)).enqueue(new Callback<ArrayList<FeeTransactionStatusModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeTransactionStatusModelClass>> call, Response<ArrayList<FeeTransactionStatusModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for unsuccessful HTTP codes, so those replies show
                // the alert instead of the list.
                if (response != null && response.body() != null) {
                    ArrayList<FeeTransactionStatusModelClass> arrayList = new ArrayList<>();
                    arrayList = response.body();
                    // A new adapter is built on every load, and it receives the row callback.
                    FeeTransactionStatusAdapter feeTransactionStatusAdapter = new FeeTransactionStatusAdapter(context, arrayList,transactionStatusByPayment);
                    mListView.setAdapter(feeTransactionStatusAdapter);
                    // For example, an empty body of size 0 hides the list and shows the no-data
                    // text, while one row shows the list.
                    if (arrayList.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mShowNodataText.setVisibility(View.GONE);
                    } else {
                        mListView.setVisibility(View.GONE);
                        mShowNodataText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FeeTransactionStatusModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Network or parsing errors end up here and get the same alert as a null body.
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        // Dismissed before stopping so the dialog does not stay attached to a stopped activity;
        // later callbacks only dismiss it if isShowing.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }

    @Override
    public void updateTransactionStatusByPayment(FeeTransactionStatusModelClass feeTransactionStatusModelClass) {
        refreshTransactionByPayment(feeTransactionStatusModelClass);
    }

    private void refreshTransactionByPayment(FeeTransactionStatusModelClass feeTransactionStatusModelClass) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getRefreshTransactionByPayment(feeTransactionStatusModelClass);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getRefreshTransactionByPayment(FeeTransactionStatusModelClass feeTransactionStatusModelClass) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Sends the row's transaction, gateway, branch, amount, date, fee account, user and
        // enrollment code fields, plus organisationId parsed to int (0 when the preference was
        // missing).
        ApiClient.getClient1(context).create(ApiInterface.class).updateTransactionStatusByPaymentID(
                feeTransactionStatusModelClass.getOpTransactionId(),
                feeTransactionStatusModelClass.getPaymentGatewayId(),
                feeTransactionStatusModelClass.getBranchId(),
                feeTransactionStatusModelClass.getAmount(),
                feeTransactionStatusModelClass.getCreatedDate(),
                feeTransactionStatusModelClass.getFeeAccountId(),
                Integer.parseInt(organisationId),
                feeTransactionStatusModelClass.getUserName(),
                feeTransactionStatusModelClass.getStudentEnrollmentCode(),
                Utility.getSchoolApiKey(context)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Any non-null string body counts as success without its content being inspected,
                // and the whole list is refetched to show the new status.
                if (response != null && response.body() != null) {
                    loadFeeTransactionDetails();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A failed update leaves the list as it was and only shows the alert.
                Utility.showAlertDialog(activity);
            }
        });
    }
}
