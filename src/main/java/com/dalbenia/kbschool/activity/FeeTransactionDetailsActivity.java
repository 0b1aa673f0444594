/*
 * Shows a student's fee payment history as a list and opens a receipt for a chosen entry. onCreate
 * reads the enrollment, branch, academic year and class IDs from shared preferences, wires up the
 * views, then fetches the transactions through Retrofit; onResume runs the same fetch again. The
 * list adapter gets this activity as its GetFeeReceipt callback. When a row is chosen,
 * sendFeeReceipt builds a receipt URL from that row, the stored student GUID and the academic
 * year, and passes it to FeeTransactionReceiptActivity.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dalbenia.kbschool.adapter.FeeTransactionAdapter;
import com.dalbenia.kbschool.model.FeeTransactionDetailsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.GetFeeReceipt;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeTransactionDetailsActivity extends AppCompatActivity implements GetFeeReceipt {

    private String TAG = FeeTransactionDetailsActivity.class.getName();
    private ListView mData;
    private Context context;
    private Activity activity;
    private TextView mShowNodataText;

    private Typeface mLatoFont;
    private SharedPreferences mSharedPref;
    private String mUserId, mStudentEnrollmentID;
    private String mBranchId;
    private int mAcademicYearId, mClassId;


    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * Each successful response replaces this list rather than adding to it.
     */
    private ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<>();

    private String mStudentGuid;
    /**
     * Points to this activity itself and is handed to the adapter, so row actions come back to
     * sendFeeReceipt.
     */
    private GetFeeReceipt getFeeReceipt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_feetransactiondetails);

        activity = FeeTransactionDetailsActivity.this;
        context = getApplicationContext();

        getFeeReceipt = FeeTransactionDetailsActivity.this;

        getSupportActionBar().setTitle("Fee Transactions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each default is the field's current value, which is still null or 0 at creation, so a
        // missing key leaves the String IDs null and the int IDs 0.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);

        mStudentGuid = mSharedPref.getString("StudentGUID", mStudentGuid);


        // The font is applied only to the no-data message.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // Must run before the load, because loading uses mShowNodataText and mProgressbar.
        setUpIds();

        // onResume always follows onCreate and loads again, so opening the screen issues this
        // request twice.
        loadFeeTransactionDetails();

    }

    private void setUpIds() {


        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);


        mData = (ListView) findViewById(R.id.tl_feepaiddetails);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);


    }


    private void loadFeeTransactionDetails() {

        // Hides any earlier "No Data Available" message, so it doesn't linger while a new load is
        // pending or the device is offline.
        mShowNodataText.setVisibility(View.GONE);

        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // All three checks must pass. When offline, only a toast is shown and the list keeps
        // whatever it showed before.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getFeePaidDetails();

        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    private void getFeePaidDetails() {

        // The guard stops show() from being called on an already visible dialog when two loads
        // overlap.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }


        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        // The enrollment and branch IDs are stored as strings and parsed to int here; the school
        // API key goes with every request.
        Call<ArrayList<FeeTransactionDetailsModelClass>> call = apiService.GetFeePaidDetails(
                Integer.parseInt(mStudentEnrollmentID),
                mAcademicYearId,
                mClassId,
                Integer.parseInt(mBranchId),
                Utility.getSchoolApiKey(context)
        );

        // The request runs asynchronously, and Retrofit delivers both callbacks on the Android
        // main thread, so views can be touched directly.
        call.enqueue(new Callback<ArrayList<FeeTransactionDetailsModelClass>>() {

            @Override
            public void onResponse(Call<ArrayList<FeeTransactionDetailsModelClass>> call, Response<ArrayList<FeeTransactionDetailsModelClass>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A missing body gets the generic alert, while an empty list gets the no-data
                // text.
                if (response != null && response.body() != null) {

                    mFeeDetailsList.clear();
                    // From here on the field refers to the response's own list, and that list is
                    // what the adapter receives.
                    mFeeDetailsList = response.body();

                    // Example: three rows show the list and hide the message; zero rows hide the
                    // list and show "No Data Available".
                    if (mFeeDetailsList != null && mFeeDetailsList.size() > 0) {

                        FeeTransactionAdapter feeTransactionAdapter = new FeeTransactionAdapter(context, mFeeDetailsList, getFeeReceipt);
                        mData.setAdapter(feeTransactionAdapter);

                        mData.setVisibility(View.VISIBLE);

                        mShowNodataText.setVisibility(View.GONE);

                    } else {
                        mData.setVisibility(View.GONE);
                        mShowNodataText.setVisibility(View.VISIBLE);
                    }
                } else {

                    Utility.showAlertDialog(activity);
                }
            }

            // Called for network errors and for responses that cannot be converted; the user sees
            // the same generic alert as for an empty body.
            @Override
            public void onFailure(Call<ArrayList<FeeTransactionDetailsModelClass>> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }


                Utility.showAlertDialog(activity);

            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow acts like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void sendFeeReceipt(FeeTransactionDetailsModelClass feeTransactionDetailsModelClass) {


        mSharedPref.getString("schoolNameURLkey", "");

        String branchGuid = feeTransactionDetailsModelClass.getBranchGuid();


        // pType 12 selects the school store receipt page; any other value uses the standard web
        // receipt action.
        String PrintAction = "PrintReceipt_NewWeb";
        if (feeTransactionDetailsModelClass.getpType() == 12) {
            PrintAction = "PrintReceipt_SchoolStore";
        }

        // The URL is the payonline_url resource, then "/Receipt/", the action name, and the query
        // pairs. The branch GUID, transaction ID and payment mode come from the row, the student
        // GUID and academic year come from preferences, and the other flags are fixed.
        String url = getString(R.string.payonline_url) + "/Receipt/" + PrintAction + "?bid="
                + branchGuid + "&mcbtransactionid=" + feeTransactionDetailsModelClass.getMcbTransactionID()
                + "&sid=" + mStudentGuid + "&receipttype=1&aid=" + mAcademicYearId + "&iscancel=false&PaymentModeID=" + feeTransactionDetailsModelClass.getPaymentModeID()
                + "&MainReceiptType=1&ismapp=1";


        Intent intent = new Intent(context, FeeTransactionReceiptActivity.class);
        intent.putExtra("PaymentReceiptDownloadUrl", url);
        // The transaction ID is passed separately because the receipt screen uses it as the PDF
        // file name and as the email transaction ID.
        intent.putExtra("TransactionId", feeTransactionDetailsModelClass.getMcbTransactionID());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        String lastFeeChartUseridKey = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", lastFeeChartUseridKey);
        // Logs a page view with the stored user name each time the screen comes to the foreground.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_FEE_TRANSACTIONS", bundle);


        // Refreshes the list every time the activity resumes, for example after returning from a
        // receipt.
        loadFeeTransactionDetails();
    }

    @Override
    protected void onStop() {

        // Dismisses the dialog before stopping, so it isn't left attached while the activity is in
        // the background.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onStop();
    }
}
