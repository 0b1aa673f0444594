/*
 * Shows a student's fees in one of three layouts picked from a spinner: by fee type, by
 * installment, or by due month. onCreate reads the student's ids and theme from shared
 * preferences, then setUpIds binds the views, colours the totals bar and fills the spinner, whose
 * selection listener drives everything after that. Each selection checks connectivity, shows a
 * progress dialog and starts an asynchronous Retrofit call. Its callback dismisses the dialog and
 * either puts a new adapter on the single shared ListView or shows the no-data text. Only the
 * fee-type layout works out and writes the totals bar.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.FeeDueDateWiseFeeDetailsAdapter;
import com.dalbenia.kbschool.adapter.FeeInstallmentWiseFeeDetailsAdapter;
import com.dalbenia.kbschool.adapter.FeeTypeWiseFeeDetailsAdapter;
import com.dalbenia.kbschool.model.DueDateWiseFeeDetailsModelClass;
import com.dalbenia.kbschool.model.FeeDetailsTypeModelClass;
import com.dalbenia.kbschool.model.FeeTypeWiseFeeDetailsModel;
import com.dalbenia.kbschool.model.FeeTypeWiseFeeDetailsModelClass;
import com.dalbenia.kbschool.model.InstallmentWiseFeeDetailsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeDetailsActivity extends AppCompatActivity
{
    Context context;
    Activity activity;

    private static final String TAG = FeeDetailsActivity.class.getName();
    private TransparentProgressDialog mProgressbar;

    RelativeLayout mTotalRl;
    TextView totalAmount_tv,totalPaid_tv,totalBalance_tv;
    private ConnectivityManager conMgr;
    ListView mFeeDetails;
    Spinner mFeeDetailsType;

    /**
     * The string ids default to "0" so that the Integer.parseInt calls in the request methods
     * still get a number when a preference key is missing.
     */
    String userId = "0";
    String studentEnrollmentCode="",studentEnrollmentId="0",organisationId="0",branchSectionId="0";
    String branchId = "0";
    /**
     * Stay 0 unless onCreate finds the matching int preference. They are sent as-is with the
     * fee-type request, and academicYearId is sent with all three.
     */
    int classId,academicYearId;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    /**
     * Set in onCreate, so getInstance returns the most recently created screen, or null when none
     * has been created or the last one has been destroyed.
     */
    public static FeeDetailsActivity instance;
    /**
     * Static, so every instance and any caller of the class share the last loaded font.
     */
    public static Typeface mFont;
    TextView mShowNodataText;
    int primaryColor;
    /**
     * Holds the value of the selected spinner item, not its position. It stays -1 until the first
     * selection arrives.
     */
    int feeDetailsType = -1;
    /**
     * Counts selections, so a callback can tell whether its request is still the current one.
     */
    private int mRequestNo = 0;

    public static FeeDetailsActivity getInstance()
    {
        return instance;
    }
    private int themeId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_details);

        activity = FeeDetailsActivity.this;
        context = getApplicationContext();
        // Publishes this instance for getInstance. It is cleared again in onDestroy.
        instance = this;


        getSupportActionBar().setTitle("Fee Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        prefs = context.getSharedPreferences("", MODE_PRIVATE);
        editor = prefs.edit();

        // Read before setUpIds, which picks the totals bar background from it.
        themeId = prefs.getInt("ThemeIdKey",0);
        userId = prefs.getString("UseridKey", userId);
        // Enrollment, organisation and section ids are stored as strings and parsed to int only
        // when a request is built.
        studentEnrollmentId = prefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentEnrollmentCode = prefs.getString("EnrollmentCode",studentEnrollmentCode);
        branchId = prefs.getString("BranchIdKey", branchId);
        organisationId = prefs.getString("orgnizationIdKey",organisationId);
        branchSectionId = prefs.getString("BranchSectionIDKey", branchSectionId);
        classId = prefs.getInt("AcademicClassId",classId);
        academicYearId = prefs.getInt("AcademicYearId",academicYearId);

        // The dialog is built on the activity rather than the application context, because a
        // dialog needs an activity window to attach to.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // Must run after setContentView, because it looks up views, and after the preference
        // reads, because it uses themeId and prefs.
        setUpIds();


    }

    private void setUpIds()
    {
        totalAmount_tv = (TextView) findViewById(R.id.totalAmount_tv);
        totalBalance_tv = (TextView) findViewById(R.id.totalBalance_tv);
        totalPaid_tv = (TextView) findViewById(R.id.totalPaid_tv);
        mFeeDetailsType = (Spinner) findViewById(R.id.spn_fee_details_type);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFeeDetails = (ListView) findViewById(R.id.list_fee_details);

        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mTotalRl = (RelativeLayout) findViewById(R.id.total_rl);

        // Theme 2 uses a drawable background. Theme 1 and every other value use the stored primary
        // colour, falling back to ColorPrimary when none is saved.
        if(themeId == 1)
        {
            primaryColor = prefs.getInt("primary_color",getResources().getColor(R.color.ColorPrimary));
            mTotalRl.setBackgroundColor(primaryColor);
        }
        else if (themeId == 2)
        {
            mTotalRl.setBackground(getResources().getDrawable(R.drawable.login_button_shape_new));
        }
        else
        {
            primaryColor = prefs.getInt("primary_color",getResources().getColor(R.color.ColorPrimary));
            mTotalRl.setBackgroundColor(primaryColor);
        }

        // Hidden at first. It appears only when a response arrives with an empty list.
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mFont);

        totalAmount_tv.setTypeface(mFont);
        totalBalance_tv.setTypeface(mFont);
        totalPaid_tv.setTypeface(mFont);


        // Runs for every selection, including the spinner's initial report of position 0 after its
        // adapter is set. That is how the fee-type layout loads on first open.
        mFeeDetailsType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes feeDetailsTypes, whose order matches the spinner rows.
                // getValue gives 0, 1 or 2, for example position 2 gives 2, the due-month request.
                feeDetailsType = feeDetailsTypes.get(position).getValue();
                mRequestNo++;
                // Hides both views before the request so rows from the previous layout never show
                // while the new one loads. After a failure they stay hidden.
                mFeeDetails.setVisibility(View.GONE);
                mShowNodataText.setVisibility(View.GONE);

                // A value outside 0 to 2 starts no request and leaves both views hidden.
                if(feeDetailsType == 0)
                {
                    getFeeTypeWiseFeeDetails();
                }
                else if(feeDetailsType == 1)
                {
                    getInstallmentWiseFeeDetails();
                }
                else if(feeDetailsType == 2)
                {
                    getDueMonthWiseFeeDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Called after the listener is attached, so the initial selection event reaches it and
        // triggers the first load.
        addFeeDetailsTypesToSpinner();
    }

    /**
     * The field initializer runs before onCreate, so the list already exists when the listener
     * reads it.
     */
    ArrayList<FeeDetailsTypeModelClass> feeDetailsTypes = new ArrayList<>();
    private void addFeeDetailsTypesToSpinner()
    {
        // Clearing first keeps a repeated call from adding the three entries twice.
        feeDetailsTypes.clear();

        FeeDetailsTypeModelClass feeDetailsTypeModelClass = new FeeDetailsTypeModelClass();
        feeDetailsTypeModelClass.setFeeDetailsType("Fee Type Wise");
        feeDetailsTypeModelClass.setValue(0);
        feeDetailsTypes.add(feeDetailsTypeModelClass);

        FeeDetailsTypeModelClass feeDetailsTypeModelClass2 = new FeeDetailsTypeModelClass();
        feeDetailsTypeModelClass2.setFeeDetailsType("Installment Wise");
        feeDetailsTypeModelClass2.setValue(1);
        feeDetailsTypes.add(feeDetailsTypeModelClass2);

        FeeDetailsTypeModelClass feeDetailsTypeModelClass3 = new FeeDetailsTypeModelClass();
        feeDetailsTypeModelClass3.setFeeDetailsType("Due Month Wise");
        feeDetailsTypeModelClass3.setValue(2);
        feeDetailsTypes.add(feeDetailsTypeModelClass3);


        // ArrayAdapter shows each item's toString() in the row. custom_textview must have a
        // TextView as its root, because no separate text view id is given.
        ArrayAdapter<FeeDetailsTypeModelClass> feeDetailsTypeAdapter  = new ArrayAdapter<FeeDetailsTypeModelClass>(context, R.layout.custom_textview, feeDetailsTypes);
        feeDetailsTypeAdapter.setDropDownViewResource(R.layout.custom_textview);
        mFeeDetailsType.setAdapter(feeDetailsTypeAdapter);
    }


    private void getFeeTypeWiseFeeDetails()
    {
        // A request is sent only when an active network reports both available and connected.
        // Otherwise a toast appears and the list stays hidden.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getFeeTypeWiseDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getFeeTypeWiseDetails()
    {
        // Shows the dialog only if it is not already up, so a quick change of selection does not
        // stack a second one.
        if (mProgressbar != null)
        {
            if (!mProgressbar.isShowing())
            {
                mProgressbar.show();
            }
        }

        final int requestNo = mRequestNo;
        // Sends enrollment, academic year, class and section ids with the school API key.
        // Integer.parseInt throws NumberFormatException if a stored id is not numeric. enqueue
        // returns at once, and the callbacks run later on the main thread.
        ApiClient.getClient1(context).create(ApiInterface.class).GetFeeTypeWiseFeeDetails(Integer.parseInt(studentEnrollmentId),academicYearId,classId,Integer.parseInt(branchSectionId),Utility.getSchoolApiKey(context))
                .enqueue(new Callback<ArrayList<FeeTypeWiseFeeDetailsModel>>() {
                             @Override
                             public void onResponse(Call<ArrayList<FeeTypeWiseFeeDetailsModel>> call, Response<ArrayList<FeeTypeWiseFeeDetailsModel>> response) {
                                 if (requestNo != mRequestNo) return;
                                 // The dialog is dismissed before the body is checked, so it
                                 // closes whether the result is data or an alert.
                                 if (mProgressbar != null)
                                 {
                                     if (mProgressbar.isShowing())
                                     {
                                         mProgressbar.dismiss();
                                     }
                                 }
                                 // Retrofit leaves the body null for a non-success HTTP status, so
                                 // such responses end up at the alert dialog.
                                 if (response != null && response.body() != null) {

                                     ArrayList<FeeTypeWiseFeeDetailsModel> feeTypeWiseDetails = response.body();

                                     ArrayList<FeeTypeWiseFeeDetailsModelClass> feeTypeWiseFeeDetailsModelClasses = new ArrayList<>();
                                     double totalSum=0,balance=0,paid=0;
                                     for(FeeTypeWiseFeeDetailsModel ftwfd : feeTypeWiseDetails)
                                     {
                                         String feeType = ftwfd.getFeeType();
                                         double amount = ftwfd.getFeeTypeAmount();
                                         double concessionAmount = ftwfd.getConcession();
                                         double paidAmount = ftwfd.getPaid();
                                         double balanceAmount = ftwfd.getBalance();

                                         // What is owed after concession: an amount of 5000 with a
                                         // concession of 500 gives 4500. Paid and balance come
                                         // from the server unchanged and are not worked out from
                                         // this figure.
                                         double totalAmount = amount - concessionAmount;

                                         FeeTypeWiseFeeDetailsModelClass fee = new FeeTypeWiseFeeDetailsModelClass();
                                         fee.setFeeType(feeType);
                                         fee.setBalance(balanceAmount);
                                         fee.setPaid(paidAmount);
                                         fee.setAmountToBePaid(totalAmount);
                                         fee.setConcessionApplicable(ftwfd.isConcessionApplicable());
                                         fee.setConcession(concessionAmount);
                                         feeTypeWiseFeeDetailsModelClasses.add(fee);

                                         // Running totals across all fee types. Two rows of 4500
                                         // and 3000 give a total of 7500, and their paid and
                                         // balance are added the same way.
                                         totalSum += totalAmount;
                                         paid += paidAmount;
                                         balance += balanceAmount;

                                     }

                                     // The pattern has no grouping and up to two fraction digits
                                     // with no trailing zeros, so 7500.0 prints as "7500" and
                                     // 1234.567 prints as "1234.57".
                                     DecimalFormat decimalFormat = new DecimalFormat("###.##");

                                     totalAmount_tv.setText("Total: Rs." + decimalFormat.format(totalSum));
                                     totalBalance_tv.setText("Balance: Rs." + decimalFormat.format(balance));
                                     totalPaid_tv.setText("Paid: Rs." + decimalFormat.format(paid));

                                     // A new adapter replaces whatever layout the list showed
                                     // before. A response to an earlier selection is dropped on
                                     // arrival.
                                     FeeTypeWiseFeeDetailsAdapter feeTypeWiseFeeDetailsAdapter = new FeeTypeWiseFeeDetailsAdapter(context, feeTypeWiseFeeDetailsModelClasses);
                                     mFeeDetails.setAdapter(feeTypeWiseFeeDetailsAdapter);
                                     feeTypeWiseFeeDetailsAdapter.notifyDataSetChanged();


                                     // An empty server list still sets the totals, which all read
                                     // Rs.0, but shows the no-data text instead of the list.
                                     if (feeTypeWiseFeeDetailsModelClasses.size() > 0)
                                     {
                                         mFeeDetails.setVisibility(View.VISIBLE);
                                         mShowNodataText.setVisibility(View.GONE);

                                     }
                                     else
                                     {
                                         mFeeDetails.setVisibility(View.GONE);
                                         mShowNodataText.setVisibility(View.VISIBLE);
                                     }
                                 }
                                 else
                                 {
                                     // The totals bar is left showing the last values it was
                                     // given.
                                     Utility.showAlertDialog(activity);
                                 }
                             }

                             @Override
                             public void onFailure(Call<ArrayList<FeeTypeWiseFeeDetailsModel>> call, Throwable t) {
                                 if (requestNo != mRequestNo) return;
                                 // A network or parsing failure also closes the dialog and shows
                                 // the same generic alert as a null body.
                                 if (mProgressbar != null)
                                 {
                                     if (mProgressbar.isShowing())
                                     {
                                         mProgressbar.dismiss();
                                     }
                                 }
                                 Utility.showAlertDialog(activity);
                             }
                         }
                );
    }

    /**
     * Same connectivity check as the fee-type path, leading to the installment request.
     */
    private void getInstallmentWiseFeeDetails()
    {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getInstallmentWiseDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getInstallmentWiseDetails()
    {
        if (mProgressbar != null)
        {
            if (!mProgressbar.isShowing())
            {
                mProgressbar.show();
            }
        }

        final int requestNo = mRequestNo;
        // Unlike the fee-type call, this one sends organisationId in place of classId.
        ApiClient.getClient1(context).create(ApiInterface.class).GetInstallmentWiseFeeDetails(Integer.parseInt(studentEnrollmentId),academicYearId,Integer.parseInt(organisationId),Integer.parseInt(branchSectionId),Utility.getSchoolApiKey(context))
                .enqueue(new Callback<ArrayList<InstallmentWiseFeeDetailsModelClass>>() {
                             @Override
                             public void onResponse(Call<ArrayList<InstallmentWiseFeeDetailsModelClass>> call, Response<ArrayList<InstallmentWiseFeeDetailsModelClass>> response) {
                                 if (requestNo != mRequestNo) return;
                                 if (mProgressbar != null)
                                 {
                                     if (mProgressbar.isShowing())
                                     {
                                         mProgressbar.dismiss();
                                     }
                                 }
                                 if (response != null && response.body() != null) {

                                     ArrayList<InstallmentWiseFeeDetailsModelClass> feeInstallmentWiseFeeDetails = new ArrayList<>();
                                     // The server list goes straight to the adapter without
                                     // conversion. This layout computes no totals, so the totals
                                     // bar keeps the text from an earlier fee-type load, if there
                                     // was one.
                                     feeInstallmentWiseFeeDetails = response.body();


                                     FeeInstallmentWiseFeeDetailsAdapter feeInstallmentWiseFeeDetailsAdapter = new FeeInstallmentWiseFeeDetailsAdapter(context, feeInstallmentWiseFeeDetails);
                                     mFeeDetails.setAdapter(feeInstallmentWiseFeeDetailsAdapter);
                                     feeInstallmentWiseFeeDetailsAdapter.notifyDataSetChanged();


                                     // Same empty-versus-filled switch as the fee-type path.
                                     if (feeInstallmentWiseFeeDetails.size() > 0)
                                     {
                                         mFeeDetails.setVisibility(View.VISIBLE);
                                         mShowNodataText.setVisibility(View.GONE);

                                     }
                                     else
                                     {
                                         mFeeDetails.setVisibility(View.GONE);
                                         mShowNodataText.setVisibility(View.VISIBLE);
                                     }
                                 }
                                 else
                                 {
                                     // A null body gives the generic alert, and the list stays
                                     // hidden from the selection handler.
                                     Utility.showAlertDialog(activity);
                                 }
                             }

                             @Override
                             public void onFailure(Call<ArrayList<InstallmentWiseFeeDetailsModelClass>> call, Throwable t) {
                                 if (requestNo != mRequestNo) return;
                                 // The dialog is closed before the alert so the two do not
                                 // overlap.
                                 if (mProgressbar != null)
                                 {
                                     if (mProgressbar.isShowing())
                                     {
                                         mProgressbar.dismiss();
                                     }
                                 }
                                 Utility.showAlertDialog(activity);
                             }
                         }
                );
    }

    private void getDueMonthWiseFeeDetails()
    {
        // Same connectivity check, leading to the due-month request.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getDueMonthWiseDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getDueMonthWiseDetails()
    {
        if (mProgressbar != null)
        {
            if (!mProgressbar.isShowing())
            {
                mProgressbar.show();
            }
        }

        final int requestNo = mRequestNo;
        // Sends the same ids as the installment call, including organisationId.
        ApiClient.getClient1(context).create(ApiInterface.class).GetDueMonthWiseFeeDetails(Integer.parseInt(studentEnrollmentId),academicYearId,Integer.parseInt(organisationId),Integer.parseInt(branchSectionId),Utility.getSchoolApiKey(context))
                .enqueue(new Callback<ArrayList<DueDateWiseFeeDetailsModelClass>>() {
                             @Override
                             public void onResponse(Call<ArrayList<DueDateWiseFeeDetailsModelClass>> call, Response<ArrayList<DueDateWiseFeeDetailsModelClass>> response) {
                                 if (requestNo != mRequestNo) return;
                                 if (mProgressbar != null)
                                 {
                                     if (mProgressbar.isShowing())
                                     {
                                         mProgressbar.dismiss();
                                     }
                                 }
                                 if (response != null && response.body() != null) {

                                     ArrayList<DueDateWiseFeeDetailsModelClass> dueDateWiseFeeDetails = new ArrayList<>();
                                     // As in the installment path, the response list is used
                                     // directly and the totals bar is not touched.
                                     dueDateWiseFeeDetails = response.body();


                                     FeeDueDateWiseFeeDetailsAdapter feeDueDateWiseFeeDetailsAdapter = new FeeDueDateWiseFeeDetailsAdapter(context, dueDateWiseFeeDetails);
                                     mFeeDetails.setAdapter(feeDueDateWiseFeeDetailsAdapter);
                                     feeDueDateWiseFeeDetailsAdapter.notifyDataSetChanged();


                                     // An empty list shows the no-data text instead of an empty
                                     // ListView.
                                     if (dueDateWiseFeeDetails.size() > 0)
                                     {
                                         mFeeDetails.setVisibility(View.VISIBLE);
                                         mShowNodataText.setVisibility(View.GONE);

                                     }
                                     else
                                     {
                                         mFeeDetails.setVisibility(View.GONE);
                                         mShowNodataText.setVisibility(View.VISIBLE);
                                     }
                                 }
                                 else
                                 {
                                     // Alerts on a null body. Nothing else about the view changes.
                                     Utility.showAlertDialog(activity);
                                 }
                             }

                             @Override
                             public void onFailure(Call<ArrayList<DueDateWiseFeeDetailsModelClass>> call, Throwable t) {
                                 if (requestNo != mRequestNo) return;
                                 // The dialog must be closed here too, or it would stay up after a
                                 // failed call.
                                 if (mProgressbar != null)
                                 {
                                     if (mProgressbar.isShowing())
                                     {
                                         mProgressbar.dismiss();
                                     }
                                 }
                                 Utility.showAlertDialog(activity);
                             }
                         }
                );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The action bar's up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event with the stored user name each time the screen comes to the
        // foreground, not only on first creation. The name is empty if none is saved.
        String u_name = prefs.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", u_name);
        FirebaseAnalytics.getInstance(FeeDetailsActivity.this).logEvent("PAGE_FEE_DETAILS", bundle);
    }


    @Override
    protected void onStop() {

        // Closes a dialog still open from a pending request when the screen stops. A callback that
        // arrives later finds it not showing and skips the dismiss.
        if (mProgressbar != null)
        {
            if (mProgressbar.isShowing())
            {
                mProgressbar.dismiss();
            }
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        if (instance == this)
        {
            instance = null;
        }
        super.onDestroy();
    }
}
