/*
 * Shows a student's outstanding fee installments for one fee account, lets the parent select rows
 * and optionally enter a partial amount, then passes the selection on to the payment gateway
 * screen. onResume and pull-to-refresh call loadFeeDetails, whose network callback refills
 * mFeeDetailsList, and addFeeDuesToView then inflates one row per entry. Row taps change
 * selection, balance or fine amount on the shared models, and getFinalAmount recomputes the total
 * shown on the pay label. Pressing pay runs payFee, which serialises the selected rows into
 * jsonarray and array and then fetches the branch terms. SelectPaymentGateWayActivity opens only
 * after the user ticks the checkbox in that terms dialog and presses Continue.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FeeTypewiseFeeDueDetailModel;
import com.dalbenia.kbschool.model.FeeTypewiseFeeDueDetailModelClass;
import com.dalbenia.kbschool.model.MakePaymentBranchSettingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.ConvolutionMatrix;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The loaded dues, the current selection and the JSON payloads are kept in fields, so the network
 * callbacks, row listeners and dialog buttons all read and write the same state.
 */
public class FeeTypewiseFeeDueDetailsActivity extends AppCompatActivity {

    private static final String TAG = FeeTypewiseFeeDueDetailsActivity.class.getName();
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private Context context;
    private Activity activity;
    private ConnectivityManager conMgr;
    private Typeface mMuseoSlab500;
    private Button proceedToPay;
    private Dialog dialog;
    /**
     * payFee sets this while scanning rows. It becomes true once at least one selected row has
     * been serialised and is reset at the start of each scan.
     */
    private boolean isPaymentChecked;
    /**
     * Validation message view of the amount dialog opened most recently. It is reassigned every
     * time a row's balance area is tapped.
     */
    private TextView amountVal_tv;
    /**
     * Shows "Pay (n)" with the rounded total. It is cleared on pause, on resume and on
     * pull-to-refresh, so no total from the old list shows while data reloads.
     */
    private TextView payingTotalAmount_tv;
    private LinearLayout mFeeDues;
    private TextView mAccept;
    private TextView mCancel;
    private TextView mContinue;
    private Dialog mTermsConditionsDialog;
    private CheckBox mAcceptChk;
    /**
     * Payloads built by payFee. jsonarray holds one fee object per selected row, plus a GST object
     * when GST is positive. array holds one summary object per selected row. The Continue button
     * reads both, so payFee must have run before it.
     */
    private JSONArray jsonarray, array;
    /**
     * Unrounded total that setPayAmount stores as text, e.g. 1550.5 becomes "1550.5". It is passed
     * unchanged to the gateway screen.
     */
    private String payingAmount = "0";
    /**
     * These are read from shared preferences in initializations. mStudentEnrollmentID and branchId
     * are later parsed with Integer.parseInt, so they must hold numeric text.
     */
    private String username, branchId, organisationId, studentEnrollmentCode, mUserId, mStudentEnrollmentID;

    /* For handling Pull to refresh functionality */
    private PullToRefreshListView mPullToRefreshListView;
    private TextView mShowNodataText;
    /**
     * mClassId and mAcademicYearId come from shared preferences. feeAccountId comes from the
     * launching intent's "FeeAccountId" extra and defaults to 0.
     */
    private int mClassId, mAcademicYearId, feeAccountId;
    private TextView mTermsNoteTv;
    /**
     * Terms and conditions link taken from the branch settings response. The Accept label opens it
     * only when it is non-empty and not the literal text null.
     */
    private String url = "";
    /**
     * Snapshot of mFeeDetailsList taken by payFee, so the payload reflects which rows existed at
     * the moment the button was pressed.
     */
    private ArrayList<FeeTypewiseFeeDueDetailModel> selectedFeeDetailsArrayList;
    /**
     * Single list behind all rows. The fetch callback refills it, row listeners change selection,
     * balance and fine amount in place, and getFinalAmount and payFee read it. Index i matches the
     * tag set on row i's views.
     */
    private ArrayList<FeeTypewiseFeeDueDetailModel> mFeeDetailsList = new ArrayList<FeeTypewiseFeeDueDetailModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_typewise_fee_due_details);

        // Loading is not started here. onResume always follows onCreate and calls loadFeeDetails,
        // which covers the first display too.
        initializations();
    }

    /**
     * Reads session identifiers, builds the progress dialog and typeface, then wires the views.
     * This must finish before setUpIds, because the listeners created there use context, activity
     * and mMuseoSlab500.
     */
    private void initializations() {
        context = getApplicationContext();
        activity = this;

        getSupportActionBar().setTitle("Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize shared Preference and its editor
        mSharedPref = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        selectedFeeDetailsArrayList = new ArrayList<>();

        // Each getString passes the field's current value as the default. That value is still null
        // here, so a missing key leaves the field null.
        mUserId = mSharedPref.getString("UseridKey",mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey",organisationId);
        mClassId = mSharedPref.getInt("AcademicClassId",mClassId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId",mAcademicYearId);
        // getExtras is dereferenced directly, so the activity expects to be started with an extras
        // bundle.
        feeAccountId = getIntent().getExtras().getInt("FeeAccountId", 0);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "museo_sans_500.ttf");

        setUpIds();

    }

    /**
     * Finds the list screen views, applies the typeface and attaches the refresh and pay
     * listeners. The terms dialog is created first so its views exist before any payment flow can
     * reach them.
     */
    private void setUpIds() {

        createTermAndConditionsDialog();

        payingTotalAmount_tv = (TextView)findViewById(R.id.payingTotalAmount_tv);
        mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.list_feepaiddetails);
        proceedToPay = (Button)findViewById(R.id.proceed_pay_tv);
        mShowNodataText = (TextView)findViewById(R.id.alert_message_text);
        mFeeDues = (LinearLayout)findViewById(R.id.ll_fee_dues);


        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);

        mShowNodataText.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        proceedToPay.setTypeface(mMuseoSlab500);

        //Listener to get refresh data when pull up or down
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Do work to refresh the list here.

                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Clearing the label before the reload keeps the screen from showing a total
                // computed from the list that is about to be replaced.
                payingTotalAmount_tv.setText("");
                // Pull-to-refresh goes through the same connectivity check and fetch as onResume.
                loadFeeDetails();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        //Set Mode for Pull down or up
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mPullToRefreshListView.setVisibility(View.VISIBLE);

        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payFee();

            }
        });

    }

    /**
     * Builds the terms dialog once and keeps it for reuse. getTermsAndConditionsFromBranchSettings
     * refills its note text and resets the checkbox before each show. Because it is not
     * cancelable, back and outside taps do nothing; only Cancel or Continue close it.
     */
    private void createTermAndConditionsDialog() {

        mTermsConditionsDialog = new Dialog(this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        mTermsConditionsDialog.setCancelable(false);

        mTermsNoteTv = (TextView) mTermsConditionsDialog.findViewById(R.id.txv_note_text);
        mAcceptChk = (CheckBox) mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = (TextView) mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = (TextView) mTermsConditionsDialog.findViewById(R.id.btn_continue);

        mAcceptChk.setChecked(false);
        // Continue starts gray because the checkbox starts unchecked. The change listener below
        // keeps the colour in step with the checkbox.
        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));

        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked) {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.ColorPrimary));
                } else {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));
                }
            }
        });

        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal text "null" is rejected as well as null and empty, so a missing link
                // that arrives as text is never opened.
                if(url != null && url.length() > 0 && !url.equalsIgnoreCase("null")){

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()){
                    mTermsConditionsDialog.dismiss();
                }
            }
        });

        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gray colour is only a visual hint. This check is what actually blocks going
                // on without acceptance.
                if (mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()){
                        mTermsConditionsDialog.dismiss();
                    }
                    // jsonarray and array are the ones payFee built just before the terms were
                    // fetched, so they match the selection behind the shown total.
                    Intent intent = new Intent(context, SelectPaymentGateWayActivity.class);
                    intent.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                    intent.putExtra("jsonarray", jsonarray.toString());
                    intent.putExtra("array", array.toString());
                    intent.putExtra("payingAmount", payingAmount);
                    intent.putExtra("AvailOffer", false);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Guards the branch-settings request with a connectivity check. When offline, the user only
     * gets a toast and the terms dialog is not shown.
     */
    private void getTermsAndConditions(){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {

            getTermsAndConditionsFromBranchSettings();
        }else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the branch payment settings and uses only the first entry. Its note text fills the
     * dialog and its URL feeds the Accept link. An empty list shows one alert and a missing body
     * or a failure shows another, and in those cases the dialog does not open.
     */
    private void getTermsAndConditionsFromBranchSettings(){
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // branchId is parsed from the preference string, so a null or non-numeric value throws
        // NumberFormatException before any request is sent.
        ApiInterface apiInterfaceOrg = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<MakePaymentBranchSettingsModel>> callOrg = apiInterfaceOrg.getTermsAndConditions(
                Integer.parseInt(branchId),
                "YOUR_API_KEY"
        );
        callOrg.enqueue(new Callback<ArrayList<MakePaymentBranchSettingsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<MakePaymentBranchSettingsModel>> call, Response<ArrayList<MakePaymentBranchSettingsModel>> response) {
                // The progress dialog is dismissed first on every response path, so it never stays
                // up over the terms dialog or an alert.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {

                    ArrayList<MakePaymentBranchSettingsModel> branchSettingsList = response.body();
                    if (branchSettingsList.size()>0) {

                        MakePaymentBranchSettingsModel model = branchSettingsList.get(0);
                        String notes = model.getTermsAndConditions();
                        // url is overwritten even when the note text is missing, so the Accept
                        // link always reflects the latest settings response.
                        url = model.getTermsAndConditionsURL();
                        if (notes != null && !notes.equalsIgnoreCase("null")){
                            // The Html.fromHtml overload that takes a flags argument exists from
                            // API 24 (N). Older devices use the single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mTermsNoteTv.setText(Html.fromHtml(notes, Html.FROM_HTML_MODE_COMPACT));
                            }else {
                                mTermsNoteTv.setText(Html.fromHtml(notes));
                            }
                        }


                        // The checkbox and Continue colour are reset on every show, so acceptance
                        // from an earlier attempt does not carry over to a new selection.
                        mAcceptChk.setChecked(false);
                        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));

                        if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing()){
                            mTermsConditionsDialog.show();
                        }

                    }else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MakePaymentBranchSettingsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    // To pay the Amount
    private void payFee() {

        jsonarray = new JSONArray();
        array = new JSONArray();

        selectedFeeDetailsArrayList.clear();
        // The snapshot fixes which rows are used and their order. The model objects themselves are
        // shared with mFeeDetailsList.
        selectedFeeDetailsArrayList.addAll(mFeeDetailsList);

        //Creating JsonArrays to send to the payment gateway activity
        if (selectedFeeDetailsArrayList.size() > 0) {

            isPaymentChecked = false;

            if (selectedFeeDetailsArrayList != null && selectedFeeDetailsArrayList.size() > 0) {

                for (int j = 0; j < selectedFeeDetailsArrayList.size(); j++) {

                    try {
                        if (selectedFeeDetailsArrayList.get(j).isSelected()) {
                            isPaymentChecked = true;
                            String installmentID = selectedFeeDetailsArrayList.get(j).getFeeInstallmentStudentID();

                            JSONObject feeObject = new JSONObject();
                            feeObject.put("FeeAccountID", selectedFeeDetailsArrayList.get(j).getFeeAccountId());
                            feeObject.put("FineAmount", selectedFeeDetailsArrayList.get(j).getFineAmount());
                            feeObject.put("PaymentTypeID", selectedFeeDetailsArrayList.get(j).getPaymentTypeId());
                            feeObject.put("AssignFeeTypeID", selectedFeeDetailsArrayList.get(j).getAssignFeeTypeId());
                            feeObject.put("FeeInstallmentID", installmentID);
                            feeObject.put("Quantity", 0);
                            feeObject.put("IsGroupWise", 0);
                            feeObject.put("StudentMiscFeeDetailsID", selectedFeeDetailsArrayList.get(j).getFeePlanFeeTypeID());
                            // When a late fee row carries a fine, PaidAmount is sent as 0.00 instead
                            // of the balance, and the fine goes in FineAmount. Every other row sends
                            // its balance, e.g. balance 1000 gives PaidAmount 1000.
                            if (Double.valueOf(selectedFeeDetailsArrayList.get(j).getFineAmount()) > 0.0
                                    && selectedFeeDetailsArrayList.get(j).getFeeType().contains("Late Fee/Fine Amount")) {
                                feeObject.put("PaidAmount", "0.00");
                            } else {
                                feeObject.put("PaidAmount", selectedFeeDetailsArrayList.get(j).getBalance());
                            }

                            jsonarray.put(feeObject);

                            // GST is balance times percentage over 100, e.g. balance 1000 with
                            // GstPercentage 18 gives 1000 * 0.18 = 180. A positive result adds a
                            // second object with PaymentTypeID 10 and the GST as PaidAmount. A
                            // zero percentage adds nothing.
                            double gst = Double.valueOf(selectedFeeDetailsArrayList.get(j).getBalance()) * (selectedFeeDetailsArrayList.get(j).getGstPercentage() / 100.0);
                            if(gst>0) {
                                JSONObject gstObject = new JSONObject();
                                gstObject.put("FeeAccountID", selectedFeeDetailsArrayList.get(j).getFeeAccountId());
                                gstObject.put("FineAmount", 0);
                                gstObject.put("PaymentTypeID", 10);
                                gstObject.put("AssignFeeTypeID", selectedFeeDetailsArrayList.get(j).getAssignFeeTypeId());
                                gstObject.put("FeeInstallmentID", selectedFeeDetailsArrayList.get(j).getFeeInstallmentStudentID());
                                gstObject.put("PaidAmount", gst);
                                gstObject.put("Quantity", selectedFeeDetailsArrayList.get(j).getpType());
                                gstObject.put("IsGroupWise", 0);
                                gstObject.put("StudentMiscFeeDetailsID", selectedFeeDetailsArrayList.get(j).getFeePlanFeeTypeID());
                                jsonarray.put(gstObject);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The second pass builds the summary array. It runs only when the first pass found a
            // selected row, and it applies the same isSelected test.
            if (isPaymentChecked) {

                isPaymentChecked = false;
                for (int j = 0; j < selectedFeeDetailsArrayList.size(); j++) {
                    if (selectedFeeDetailsArrayList.get(j).isSelected()) {
                        isPaymentChecked = true;
                        try {

                            FeeTypewiseFeeDueDetailModel duesModel = selectedFeeDetailsArrayList.get(j);
                            JSONObject jsonObj_status = new JSONObject();
                            jsonObj_status.put("FeeType", duesModel.getFeeType());
                            jsonObj_status.put("InstallmentName", duesModel.getInstallmentName());
                            // Balance here is balance plus fine, e.g. 1000 + 50 = 1050. GST uses
                            // the same formula as the first pass.
                            jsonObj_status.put("Balance", (Double.parseDouble(duesModel.getBalance()) + Double.parseDouble(duesModel.getFineAmount())));
                            jsonObj_status.put("FeeInstallmentID", duesModel.getFeeInstallmentStudentID());
                            jsonObj_status.put("GST", (Double.valueOf(duesModel.getBalance())*(duesModel.getGstPercentage()/100.0)));

                            array.put(jsonObj_status);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The gateway screen is not opened here. It opens from the terms dialog's Continue
                // button, once the settings request succeeds and the user accepts.
                getTermsAndConditions();

            } else {
                Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");
            }
        } else {
            // This branch is reached when no dues are loaded at all, while the branch above covers
            // dues that are loaded but not selected.
            Constants.showAlertDialogContext(activity, "Payment", "Please select installment to pay");
        }
    }

    /*
    * To Load Student Fee Details
    * */
    private void loadFeeDetails() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mShowNodataText.setVisibility(View.GONE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            //Calling Webservice to get Student Fee Due Details

            getStudentFeeDueDetailsFeeAccountWise();
        }else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /*
     * To get Student Fee Due Details fee account wise
     * */
    private void getStudentFeeDueDetailsFeeAccountWise() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // The enrollment id is parsed from its stored string. The request is filtered by academic
        // year, class and the fee account passed in the intent.
        Call<ArrayList<FeeTypewiseFeeDueDetailModelClass>> call = apiInterface.GetStudentFeeDueDetailsFeeAccountWiseNew(
                Integer.parseInt(mStudentEnrollmentID),
                mAcademicYearId,
                mClassId,
                feeAccountId,
                Utility.getSchoolApiKey(context)
        );

        call.enqueue(new Callback<ArrayList<FeeTypewiseFeeDueDetailModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeTypewiseFeeDueDetailModelClass>> call, Response<ArrayList<FeeTypewiseFeeDueDetailModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                mPullToRefreshListView.onRefreshComplete();

                if (response != null && response.body() != null) {
                    ArrayList<FeeTypewiseFeeDueDetailModelClass> feeDetailsList = response.body();

                    // The list is cleared only after a non-null body arrives, so a failed request
                    // leaves the previous rows and selection intact.
                    mFeeDetailsList.clear();

                    for (FeeTypewiseFeeDueDetailModelClass modelClass : feeDetailsList) {

                        // The boolean transport flag is stored on the display model as 1 or 0.
                        int isTransportFee = modelClass.isTransportFee()?1:0;

                        FeeTypewiseFeeDueDetailModel feeDueDetailModel = new FeeTypewiseFeeDueDetailModel();
                        feeDueDetailModel.setDueDate(modelClass.getDueDate());
                        feeDueDetailModel.setFeeType(modelClass.getFeeType());
                        feeDueDetailModel.setInstallmentName(modelClass.getInstallmentName());
                        feeDueDetailModel.setFeeAccountId(modelClass.getFeeAccountId());
                        feeDueDetailModel.setBalance(modelClass.getBalance());
                        // DueAmount gets the same server balance as Balance and is set only here.
                        // It therefore stays the upper limit for partial payments, while Balance
                        // holds any amount the user enters.
                        feeDueDetailModel.setDueAmount(modelClass.getBalance());
                        feeDueDetailModel.setFineAmount(modelClass.getFineAmount());
                        feeDueDetailModel.setAssignFeeTypeId(modelClass.getAssignFeeTypeId());
                        feeDueDetailModel.setInstallmentId(modelClass.getInstallmentId());
                        feeDueDetailModel.setPaymentTypeId(String.valueOf(modelClass.getpType()));
                        feeDueDetailModel.setAmountToBePaid(modelClass.getFeeTypeAmount());
                        feeDueDetailModel.setDiscount(modelClass.getDiscount());
                        feeDueDetailModel.setAmountPaid(modelClass.getAmountPaid());
                        feeDueDetailModel.setFeePlanFeeTypeID(modelClass.getFeePlanFeeTypeID());
                        feeDueDetailModel.setFeeInstallmentStudentID(modelClass.getFeeInstallmentStudentID());
                        feeDueDetailModel.setOccuranceID(modelClass.getOccuranceID());
                        feeDueDetailModel.setFineStatus(modelClass.getFineStatus());
                        feeDueDetailModel.setPostponedDate(modelClass.getPostponedDate());
                        feeDueDetailModel.setFeeAccountName(modelClass.getFeeAccountName());
                        feeDueDetailModel.setpType(modelClass.getpType());
                        feeDueDetailModel.setIsTransportFee(isTransportFee);
                        feeDueDetailModel.setIsAllowPartialPayment(modelClass.getIsAllowPartialPayment());
                        feeDueDetailModel.setGstPercentage(modelClass.getGstPercentage());
                        // A FreezeBit of 1 later forces the row to be selected and locks its
                        // checkbox in addFeeDuesToView.
                        feeDueDetailModel.setFreezeBit(modelClass.getFreezeBit());


                        // Every refresh creates new model objects, so selections and edited
                        // amounts from before the refresh are not carried over.
                        mFeeDetailsList.add(feeDueDetailModel);

                    }
                    addFeeDuesToView();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FeeTypewiseFeeDueDetailModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                mPullToRefreshListView.onRefreshComplete();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /*
    * To add Fee Details Data to View
    * */
    private void addFeeDuesToView() {
        // Getting the current time
        Calendar c = Calendar.getInstance();

        // date format
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");

        // format date to string
        String currentDateTime = formatter.format(c.getTime());

        try {
            formatter.parse(currentDateTime);
        } catch (ParseException e) {
            e.printStackTrace();

        }


        /* Adding Header Data to View */
        mFeeDues.removeAllViews();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(mFeeDetailsList.size()>0){
            mShowNodataText.setVisibility(View.GONE);
            for (int i = 0; i < mFeeDetailsList.size(); i++) {

                final TableLayout feeDueView = (TableLayout) layoutInflater.inflate(R.layout.list_item_fee_dues_new, null);

                final ImageView checkboxImg = (ImageView) feeDueView.findViewById(R.id.feeDueCheck_cb);
                final LinearLayout linearLayout= (LinearLayout) feeDueView.findViewById(R.id.ll_fee_bal);

                ImageView editImg = (ImageView) feeDueView.findViewById(R.id.edit_amount_img);
                TextView feeDueType_tv = (TextView) feeDueView.findViewById(R.id.feeDueType_tv);
                TextView feeDueBalance_tv = (TextView) feeDueView.findViewById(R.id.feeDueBalance_tv);

                TableLayout installments = (TableLayout) feeDueView.findViewById(R.id.installments);



                // The tags store the row index so the listeners can find the matching model. An
                // index stays valid until the list is refilled, and refilling rebuilds these
                // views.
                checkboxImg.setTag(i);
                linearLayout.setTag(i);


                checkboxImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {

                        // Example: with rows 0 to 3 all unselected, tapping row 2 selects rows 0,
                        // 1 and 2. Tapping row 1 afterwards unselects rows 1, 2 and 3.
                        final int itemID = (int) clickedView.getTag();
                        FeeTypewiseFeeDueDetailModel duesModel = mFeeDetailsList.get(itemID);


                        // Unselecting an item unselects all after it; selecting selects all before it
                        if(duesModel.isSelected()){
                            for(int i = itemID; i < mFeeDetailsList.size(); i++){
                                mFeeDetailsList.get(i).setSelected(false);

                                // getCheckboxImg returns the view registered during the last
                                // rebuild. The null check skips models that have no view
                                // registered.
                                if(mFeeDetailsList.get(i).getCheckboxImg() != null) {
                                    mFeeDetailsList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                                }
                            }
                        } else {
                            for(int i = itemID; i >= 0; i--){
                                mFeeDetailsList.get(i).setSelected(true);

                                if(mFeeDetailsList.get(i).getCheckboxImg() != null) {
                                    mFeeDetailsList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.check_box));
                                }
                            }
                        }

                        // The total is recomputed after every toggle, so the pay label follows the
                        // selection.
                        getFinalAmount();

                    }
                });


                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {

                        // Builds a fresh amount dialog for this row on every tap. It is shown only
                        // when the row allows partial payment and is already selected.
                        final int clickedPosition = (int) clickedView.getTag();

                        dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        dialog.setContentView(R.layout.dialog_enter_amount);
                        final EditText userInput = (EditText) dialog.findViewById(R.id.editAmount_et);

                        amountVal_tv = (TextView) dialog.findViewById(R.id.amountVal_tv);

                        userInput.addTextChangedListener(new TextWatcher() {


                            public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {

                                String userEnteredString = s.toString();

                                // An empty field is treated as 0.0, so clearing the box does not
                                // make parseDouble throw.
                                if(userEnteredString.equals("")){
                                    userEnteredString = "0.0";
                                }

                                // The comparison uses DueAmount, the original server balance, not
                                // the edited Balance. This lets the user raise an earlier partial
                                // amount back up to the full due.
                                if (Double.parseDouble(mFeeDetailsList.get(clickedPosition).getDueAmount()) < Double.parseDouble(userEnteredString)) {
                                    amountVal_tv.setText("Payment amount should not be higher than balance amount.");
                                    amountVal_tv.setVisibility(View.VISIBLE);
                                } else {
                                    amountVal_tv.setVisibility(View.GONE);
                                }

                            }

                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {

                            }

                            public void afterTextChanged(Editable s) {
                            }
                        });

                        TextView amountInfo = (TextView) dialog.findViewById(R.id.amountInfo);
                        amountInfo.setText("Fee Type : "+mFeeDetailsList.get(clickedPosition).getFeeType() +
                                "\n\nInstallment Name: " + mFeeDetailsList.get(clickedPosition).getInstallmentName()+
                                "\n\nDue Amount: " + mFeeDetailsList.get(clickedPosition).getDueAmount());

                        // Prefills the field with the current balance, which may already be
                        // edited, and puts the cursor at the end.
                        userInput.setText(""+ ConvolutionMatrix.roundBalance(mFeeDetailsList.get(clickedPosition).getBalance()));
                        userInput.setSelection(userInput.getText().length());


                        TextView ok_btn = (TextView) dialog.findViewById(R.id.dialogOkButton);
                        TextView cancel_btn = (TextView) dialog.findViewById(R.id.dialogCancelButton);

                        ok_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try
                                {

                                    // parseDouble throws for empty or non-numeric text. The catch
                                    // below only prints the exception, and the dialog stays open
                                    // with no message.
                                    double amount = Double.parseDouble(userInput.getText().toString());

                                    if(amount > 0) {

                                        // Amounts higher than the due amount are ignored
                                        if (!(Double.parseDouble(mFeeDetailsList.get(clickedPosition).getDueAmount().toString())
                                                 < Double.parseDouble(userInput.getText().toString()))) {

                                            // Rows whose fee type names the late fee store the
                                            // entered amount as the fine amount, and all other
                                            // rows store it as the balance. The same test chooses
                                            // the field in the row text and in getFinalAmount.
                                            if (mFeeDetailsList.get(clickedPosition).getFeeType().contains("Late Fee/Fine Amount") || mFeeDetailsList.get(clickedPosition).getFeeType().equalsIgnoreCase("Late Fee/Fine Amount")) {
                                                mFeeDetailsList.get(clickedPosition).setFineAmount(userInput.getText().toString());
                                            } else {
                                                mFeeDetailsList.get(clickedPosition).setBalance(userInput.getText().toString());
                                            }

                                            // Rebuilds the rows so the new amount shows, and
                                            // recomputes the total before the dialog closes.
                                            addFeeDuesToView();

                                            getFinalAmount();

                                            dialog.dismiss();
                                        }
                                    } else {
                                        // A zero or negative amount shows this message and keeps
                                        // the dialog open.
                                        amountVal_tv.setText("Enter Valid Amount!");
                                        amountVal_tv.setVisibility(View.VISIBLE);
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }



                            }
                        });

                        cancel_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                dialog.cancel();
                            }
                        });

                        // Rows without partial payment never get the dialog. The row must be
                        // selected first, so an edit always changes the amount being paid.
                        if (mFeeDetailsList.get(clickedPosition).getIsAllowPartialPayment() == 1) {

                            if (mFeeDetailsList.get(clickedPosition).isSelected()) {
                                dialog.show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please Select before Edit", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });



                DecimalFormat df = new DecimalFormat("###.#");

                if(mFeeDetailsList.get(i).getFeeType().contains("Late Fee/Fine Amount") || mFeeDetailsList.get(i).getFeeType().equalsIgnoreCase("Late Fee/Fine Amount")) {
                    feeDueBalance_tv.setText(mFeeDetailsList.get(i).getFineAmount());
                } else {

                    feeDueBalance_tv.setText(mFeeDetailsList.get(i).getBalance());
                }

                feeDueType_tv.setText(mFeeDetailsList.get(i).getFeeType() + "-" + mFeeDetailsList.get(i).getInstallmentName());


                installments.removeAllViews();

                // Stores this rebuild's checkbox view on the model, so taps on other rows can
                // update its image.
                mFeeDetailsList.get(i).setCheckboxImg(checkboxImg);

                // A frozen row is always selected and cannot be toggled or edited. Its checkbox is
                // disabled, and the balance area loses its border and its click handling.
                if (mFeeDetailsList.get(i).getFreezeBit() == 1){
                    mFeeDetailsList.get(i).setSelected(true);
                    checkboxImg.setImageDrawable(context.getResources().getDrawable(R.drawable.disabled_check));
                    checkboxImg.setEnabled(false);
                    editImg.setVisibility(View.GONE);
                    linearLayout.setBackgroundResource(0);
                    // setClickable(false) runs after setOnClickListener above, which had made the
                    // view clickable, so this order is what actually turns the tap off.
                    linearLayout.setClickable(false);
                } else {
                    // Rows that allow partial payment show the edit icon and a bordered, clickable
                    // balance area. Other rows hide both.
                    if (mFeeDetailsList.get(i).getIsAllowPartialPayment() == 1){
                        editImg.setVisibility(View.VISIBLE);
                        linearLayout.setBackgroundResource(R.drawable.border);
                        linearLayout.setClickable(true);
                    } else {
                        editImg.setVisibility(View.GONE);
                        linearLayout.setBackgroundResource(0);
                        linearLayout.setClickable(false);
                    }


                    // The selection survives the rebuild because it lives on the model. The image
                    // is redrawn here to match it.
                    if (mFeeDetailsList.get(i).isSelected()) {
                        checkboxImg.setImageDrawable(context.getResources().getDrawable(R.drawable.check_box));
                    } else {
                        checkboxImg.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                    }
                    checkboxImg.setEnabled(true);
                }



                // getFinalAmount reads the whole list, so after the last row its result includes
                // every frozen row that was forced to selected above.
                getFinalAmount();


                mFeeDues.addView(feeDueView);
            }
        } else {
            // With no dues, the no-data text shows, and the container stays empty because it was
            // cleared above.
            mShowNodataText.setVisibility(View.VISIBLE);
        }


    }

    /*
    * To get Final Amount To Be Paid By Parent
    * */
    private void getFinalAmount() {

        Double amount = 0.0;
        for(int i = 0 ; i < mFeeDetailsList.size(); i++){
            if(mFeeDetailsList.get(i).isSelected()){
                FeeTypewiseFeeDueDetailModel modelClass = mFeeDetailsList.get(i);
                if (mFeeDetailsList.get(i).getFeeType().contains("Late Fee/Fine Amount") || mFeeDetailsList.get(i).getFeeType().equalsIgnoreCase("Late Fee/Fine Amount")) {
                    amount = amount + Double.valueOf(modelClass.getFineAmount());
                } else {
                    // The row's GST is paid with it, as payFee sends it in its own entry.
                    amount = amount + Double.valueOf(modelClass.getBalance()) + Double.valueOf(modelClass.getBalance()) * (modelClass.getGstPercentage() / 100.0);
                }
            }
        }

        setPayAmount(amount);
    }

    /*
    * To set final Amount value to Paying Amount Text View
    * */
    public void setPayAmount(Double amount){
        payingAmount = amount + "";
        if(amount == 0.0){
            payingTotalAmount_tv.setText("");
        }else {

            int account  = (int) Math.round(amount);
            payingTotalAmount_tv.setText("Pay ("+account+")");
        }

    }


    @Override
    public void onPause() {
        // Dismissing here keeps the progress dialog from outliving the visible screen.
        // mProgressbar is created in onCreate, so it is set by this point.
        if(mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        payingTotalAmount_tv.setText("");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any open terms dialog is dismissed on every resume and the dues are fetched again, so
        // returning to this screen starts from fresh server data and a fresh acceptance.
        payingTotalAmount_tv.setText("");
        if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()){
            mTermsConditionsDialog.dismiss();
        }
        loadFeeDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar Up arrow behaves the same as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
