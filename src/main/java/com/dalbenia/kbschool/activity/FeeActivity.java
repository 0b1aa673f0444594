/*
 * Shows a student's fee summary for one academic year picked from the action bar. Stored ids are
 * read from shared preferences, then the student's year and class list is fetched and attached as
 * the action bar's list navigation. Each selection saves the chosen year and class, then runs two
 * requests in a fixed chain: visible fee offers first, then fee dues. Only a successful dues
 * response reveals the main layout with the total balance. The three text links open other fee
 * screens, and the menu offers logout.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.FeeAccountsAdapter;
import com.dalbenia.kbschool.adapter.FeeOffersAdapter;
import com.dalbenia.kbschool.model.AcademicYearsClassesModel;
import com.dalbenia.kbschool.model.FeeAccountsModelClass;
import com.dalbenia.kbschool.model.FeeOffersModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own list navigation listener, so year selections from the action bar come back to
 * onNavigationItemSelected, and as the click listener for the three link views.
 */
public class FeeActivity extends AppCompatActivity implements ActionBar.OnNavigationListener, View.OnClickListener {

    private static final String TAG = FeeActivity.class.getCanonicalName();
    /**
     * These static fields are assigned in initializations() and shared by every instance of the
     * activity, so a newer instance overwrites them.
     */
    private static SharedPreferences mSharedPref;
    private static SharedPreferences.Editor mEditor;
    private static Typeface font;
    Context context;
    Activity activity;
    ArrayList<FeeOffersModel> feeOffersModelArrayList = new ArrayList<>();
    NonScrollListView mFeeAccounts, mFeeOffersListView;
    TextView mTotalBalanceText, mTotalBalance, mViewFeeDetails, mViewTransactions, mOnlineTransactionsStatus, mNoData;
    RelativeLayout mMainRL;
    /**
     * Set only in onNavigationItemSelected. The offers and dues requests read them, so those
     * requests must not run before a year has been selected.
     */
    int academicYearId, classId;
    /**
     * Ids are stored as strings and parsed with Integer.parseInt before each request, so a stored
     * value that is not numeric throws NumberFormatException there.
     */
    String branchId = "0";
    String studentEnrollmentId = "0";
    String organisationId = "0";
    String studentAcademicYearId = "0";
    Bundle extras;
    boolean isFeeDue;
    LinearLayout mFeeBottomLL;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Replaced by the response body in getAcademicYearClasses. The navigation adapter and
     * onNavigationItemSelected both index into it, so they must refer to the same list.
     */
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fee);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Fee Details Screen", null);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Must follow setContentView, because initializations() looks up views in the inflated
        // layout and starts the first network request.
        initializations();

        // getExtras() returns null when the activity was started without extras, so that case
        // defaults the flag to false.
        extras = getIntent().getExtras();
        if (extras == null) {
            isFeeDue = false;
        } else {
            isFeeDue = extras.getBoolean("IS_FEE_DUE");
        }


    }


    public void initializations() {

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        activity = this;
        context = getApplicationContext();

        // Each current field value is passed as the default, so a missing key leaves the id at
        // "0".
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        studentAcademicYearId = mSharedPref.getString("academicyearIdKey", studentAcademicYearId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        font = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");
        // Switches the action bar to list navigation now. The year adapter is only attached once
        // the year list arrives.
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        mMainRL = (RelativeLayout) findViewById(R.id.rl_main);
        mTotalBalanceText = (TextView) findViewById(R.id.txv_total_balance_text);
        mTotalBalance = (TextView) findViewById(R.id.txv_total_balance);
        mViewFeeDetails = (TextView) findViewById(R.id.txv_view_fee_details);
        mViewTransactions = (TextView) findViewById(R.id.txv_view_transactions);
        mOnlineTransactionsStatus = (TextView) findViewById(R.id.txv_online_transactions_status);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mFeeBottomLL = (LinearLayout) findViewById(R.id.fee_bottom_ll);
        mFeeAccounts = (NonScrollListView) findViewById(R.id.lst_fee_accounts);
        mFeeAccounts.setDividerHeight(0);
        mFeeOffersListView = (NonScrollListView) findViewById(R.id.lst_fee_offers);

        // The main layout stays hidden until the dues response arrives, so nothing half-loaded is
        // shown.
        mMainRL.setVisibility(View.GONE);
        mFeeAccounts.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mTotalBalanceText.setTypeface(font);
        mTotalBalance.setTypeface(font);
        mViewFeeDetails.setTypeface(font, Typeface.BOLD);
        mViewTransactions.setTypeface(font);
        mOnlineTransactionsStatus.setTypeface(font);
        mNoData.setTypeface(font);

        mViewFeeDetails.setOnClickListener(this);
        mViewTransactions.setOnClickListener(this);
        mOnlineTransactionsStatus.setOnClickListener(this);

        // Starts the load chain: years, then a selection, then offers, then dues.
        loadAcademicYearClasses();

    }

    @Override
    public void onClick(View v) {
        // Matches on view identity against the fields set in initializations(), not on view ids.
        if (v == mViewFeeDetails) {
            startActivity(new Intent(context, FeeDetailsActivity.class));
        } else if (v == mViewTransactions) {
            startActivity(new Intent(context, FeeTransactionDetailsActivity.class));
        } else if (v == mOnlineTransactionsStatus) {
            startActivity(new Intent(context, FeeTransactionStatusActivity.class));
        }


    }


    private void loadAcademicYearClasses() {

        // When offline, only a toast is shown. Nothing retries, and the screen stays hidden until
        // the activity is created again.
        conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicYearClasses();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAcademicYearClasses() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Both ids are parsed here, so a non-numeric stored value fails before any request is
        // sent.
        Call<ArrayList<AcademicYearsClassesModel>> mCall = apiService.GetAcademicYearClasses(Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId), Utility.getSchoolApiKey(context));
        mCall.enqueue(new Callback<ArrayList<AcademicYearsClassesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AcademicYearsClassesModel>> call, Response<ArrayList<AcademicYearsClassesModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Retrofit gives a null body for unsuccessful HTTP responses, so server errors
                // also end up in the alert dialog.
                if (response != null && response.body() != null) {
                    // clear() empties the old list object before the field is pointed at the new
                    // response list.
                    academicYearList.clear();
                    academicYearList = response.body();

                    // With an empty list no adapter is attached. No year can then be selected, so
                    // the fee requests never start and the main layout stays hidden.
                    if (academicYearList != null && academicYearList.size() > 0) {


                        ArrayAdapter<AcademicYearsClassesModel> aYearAdapter = new ArrayAdapter<AcademicYearsClassesModel>(
                                getApplicationContext(), R.layout.navigation_drop_list, R.id.text1,
                                academicYearList);

                        // Registers this activity for selection events from this adapter.
                        // onNavigationItemSelected is the only place the fee request chain begins.
                        getSupportActionBar().setListNavigationCallbacks(aYearAdapter, FeeActivity.this);


                        aYearAdapter.setDropDownViewResource(R.layout.spinner_row_layout);

                    }
                } else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<AcademicYearsClassesModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {

        // itemPosition indexes academicYearList, which is the same list given to the adapter. For
        // example, position 1 reads the second year's AcademicYearID and ClassID.
        academicYearId = academicYearList.get(itemPosition).getAcademicYearID();

        classId = academicYearList.get(itemPosition).getClassID();

        mEditor.putInt("AcademicYearId", academicYearId);
        mEditor.putInt("AcademicClassId", classId);
        mEditor.putString("AcademicClassName",academicYearList.get(itemPosition).getClassName());
        mEditor.putString("AcademicSection",academicYearList.get(itemPosition).getSection());
        // commit() writes synchronously, so the saved year and class are in preferences before the
        // offer request is sent.
        mEditor.commit();

        getFeePayOfferDetails();

        return true;
    }

    /**
     * Returns the index of the first entry whose AcademicYearID equals the stored academic year
     * id, or 0 when none match. With stored "7" and year ids [5, 7], the loop breaks at i = 1 and
     * returns 1.
     */
    private int setCurrentAcademicYear(List<AcademicYearsClassesModel> yearList) {

        int year = 0;

        for (int i = 0; i < yearList.size(); i++) {
            if (Integer.parseInt(studentAcademicYearId) == (yearList.get(i).getAcademicYearID())) {
                year = i;
                break;
            }
        }
        return year;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // The action bar up arrow behaves exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_logout:
                // Logout asks for confirmation first. Choosing NO only cancels the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want logout?");
                builder.setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // The logged-in flag is cleared whether or not the server logout
                                // can be reached. The server call is only attempted with a network
                                // connection.
                                mEditor.putBoolean("isloggedin", false);
                                mEditor.commit();

                                if (Utility.hasNetworkConnection(context)) {
                                    Utility.logoutStudent(context);

                                }
                                Intent intent = new Intent(FeeActivity.this, LoginActivity.class);
                                intent.putExtra("From", "FromSplash");
                                // CLEAR_TASK with NEW_TASK empties the back stack, so back from
                                // the login screen cannot return to fee data.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();

                            }
                        });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

                // Falls through to the superclass, whose result is returned for the logout item
                // and for unhandled items.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the same connectivity check as loadAcademicYearClasses before the offer request.
     */
    private void getFeePayOfferDetails() {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getFeeOfferDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getFeeOfferDetails() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Uses the academic year chosen in onNavigationItemSelected. The organisation and branch
        // ids come from preferences.
        Call<ArrayList<FeeOffersModel>> mCall = apiService.GetFeePayOfferDetails(Integer.parseInt(organisationId), academicYearId, Integer.parseInt(branchId), Utility.getSchoolApiKey(context));
        mCall.enqueue(new Callback<ArrayList<FeeOffersModel>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeOffersModel>> call, Response<ArrayList<FeeOffersModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    // Cleared before refilling, so a second year selection replaces the previous
                    // offers instead of appending to them.
                    feeOffersModelArrayList.clear();
                    for (FeeOffersModel offersModel : response.body()) {
                        // Only offers whose visible flag is exactly 1 are kept. Any other value
                        // drops the offer from the list.
                        if (offersModel.getOfferVisible() == 1) {
                            feeOffersModelArrayList.add(offersModel);
                        }
                    }
                    FeeOffersAdapter feeOffersAdapter = new FeeOffersAdapter(context, feeOffersModelArrayList);
                    mFeeOffersListView.setAdapter(feeOffersAdapter);

                    // Dues are requested only after the offers succeed. If the offers fail, the
                    // dues never load and the main layout stays hidden.
                    getFeeDuesDetails();

                } else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<FeeOffersModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getFeeDuesDetails() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentFeeDueDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentFeeDueDetails() {


        // The progress dialog from the offers request was just dismissed in its callback, so it is
        // shown again for this request.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Sends the selected year and class together with the enrollment id from preferences.
        Call<ArrayList<FeeAccountsModelClass>> mCall = apiService.GetStudentFeeDueDetails(Integer.parseInt(studentEnrollmentId), academicYearId, classId, Utility.getSchoolApiKey(context));

        mCall.enqueue(new Callback<ArrayList<FeeAccountsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeAccountsModelClass>> call, Response<ArrayList<FeeAccountsModelClass>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {

                    ArrayList<FeeAccountsModelClass> feeAccountsModelList = new ArrayList<>();

                    feeAccountsModelList = response.body();

                    FeeAccountsAdapter feeAccountsAdapter = new FeeAccountsAdapter(context, activity, feeAccountsModelList);
                    // The adapter receives the activity as well as the application context, unlike
                    // the offers adapter.
                    mFeeAccounts.setAdapter(feeAccountsAdapter);

                    // The overall balance is carried by the first account entry
                    double totalBalance = 0;
                    // Only the first entry's overall balance is used. For example, entries whose
                    // first overall balance is 1250.5 display "Rs.1250.5". An empty list keeps 0,
                    // hides the accounts list and shows the no-data text.
                    if (feeAccountsModelList.size() > 0) {
                        totalBalance = feeAccountsModelList.get(0).getOverAllBalance();
                        mFeeAccounts.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mFeeAccounts.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }

                    // The pattern prints at most two decimal places and drops trailing zeros, so
                    // 1200.0 formats as "1200" and 1250.50 as "1250.5".
                    DecimalFormat df = new DecimalFormat("###.##");
                    mTotalBalance.setText("Rs." + df.format(totalBalance));

                    // This is the only place the main layout becomes visible, and it shows even
                    // when there are no accounts.
                    mMainRL.setVisibility(View.VISIBLE);

                } else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<FeeAccountsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Finishes the activity explicitly before the default back handling runs.
        FeeActivity.this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This local variable hides the static field of the same name but reads the same
        // preferences file.
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);

        String user_name = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a page event each time the screen resumes, tagged with the stored user name or an
        // empty string.
        mFirebaseAnalytics.logEvent("PAGE_FEE_ACCOUNTS", bundle);

    }

    @Override
    protected void onStop() {

        // Dismisses the progress dialog when the activity stops. Callbacks that arrive later
        // dismiss it only while it is showing, so they do nothing at that point.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onStop();
    }
}
