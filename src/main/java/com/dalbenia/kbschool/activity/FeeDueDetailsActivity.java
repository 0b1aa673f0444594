/*
 * Shows the unpaid fee installments of one fee account for the logged-in student and passes the
 * selected ones on to the payment gateway screen. onCreate reads the student, branch and academic
 * ids from shared preferences and the fee account id from the launching intent, then setUpIds
 * builds the views and a reusable terms dialog. Every onResume reloads the dues from the server
 * into mFeeInstallmentList and a new FeeDuesAdapter. Tapping proceed fetches the branch terms and
 * shows the dialog, and only Continue with the box ticked runs payNormalFee, which turns the
 * selected installments into two JSON arrays. setPayAmount is public and reachable through the
 * static instance; it keeps payingAmount and the bottom total in step with the selection.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.FeeDuesAdapter;
import com.dalbenia.kbschool.model.FeeDueDetailsModelClass;
import com.dalbenia.kbschool.model.FeeDueInstallmentModel;
import com.dalbenia.kbschool.model.FeeDueInstallmentModelClass;
import com.dalbenia.kbschool.model.MakePaymentBranchSettingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeDueDetailsActivity extends AppCompatActivity {

    /**
     * Loaded once per onCreate from the app assets and applied to the pay label and the total
     * label.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns the most recently created
     * screen, or null if none is alive.
     */
    public static FeeDueDetailsActivity instance;
    private static final String TAG = FeeDueDetailsActivity.class.getName();
    private TextView mPay, payingTotalAmount_tv, mShowNodataText, mCancel, mContinue;
    private ListView mFeePaidDetails;
    private TableRow mFeeDuesHeader;
    /**
     * Rebuilt from the server on every successful load; the adapter receives this same list, and
     * payNormalFee reads the isSelected flags from these objects.
     */
    private ArrayList<FeeDueInstallmentModelClass> mFeeInstallmentList = new ArrayList<>();
    private LinearLayout mBottomLL;
    /**
     * url starts empty and is filled only by the branch settings response, so the accept link does
     * nothing until the terms have been loaded.
     */
    private String mUserId, mStudentEnrollmentID, branchId, organisationId, studentEnrollmentCode, url = "";
    /**
     * themeId defaults to 0, which falls to the default branch of the theme switch unless
     * preferences store another value.
     */
    private int feeAccountId, mAcademicYearId, mClassId, primaryColor, primaryColor1, themeId = 0;
    private Context context;
    private Activity activity;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private Button proceedToPay;
    public static FeeDueDetailsActivity getInstance() {
        return instance;
    }

    /**
     * Raised by the first pass of payNormalFee when any installment is selected; onResume and the
     * second pass reset it.
     */
    private boolean isInstallmentChecked;
    private Dialog mTermsConditionsDialog;
    private TextView mTermsNoteTv;
    private CheckBox mAcceptChk;
    private TextView mAccept;
    /**
     * Overwritten for every detail row parsed, so after a load it holds the tax name of the last
     * row, which setPayAmount then uses as the label for the whole tax amount.
     */
    private String taxName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_due_details);
        activity = FeeDueDetailsActivity.this;
        context = getApplicationContext();
        instance = this;
        getSupportActionBar().setTitle("Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Each read falls back to the field's current value (null or 0 at this point) when the key
        // is missing.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        // Fee account whose dues are listed; 0 when the launching intent's extras lack the key.
        feeAccountId = getIntent().getExtras().getInt("FeeAccountId", 0);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        setUpIds();
    }

    /**
     * Initializing the xml variables
     */
    private void setUpIds() {
        // One spinner is shared by both network calls; every show and dismiss checks isShowing so
        // overlapping calls never stack or double-dismiss it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        //Setting dialog for showing terms and conditions
        mTermsConditionsDialog = new Dialog(this);
        // Built once and reused on every attempt; it cannot be cancelled by back or by touching
        // outside, so only Cancel or Continue closes it.
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        mTermsConditionsDialog.setCancelable(false);

        mTermsNoteTv = mTermsConditionsDialog.findViewById(R.id.txv_note_text);
        mAcceptChk = mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = mTermsConditionsDialog.findViewById(R.id.btn_continue);

        // Starts unticked with a grey Continue; the grey is only visual, and the Continue handler
        // checks the box itself.
        mAcceptChk.setChecked(false);
        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));

        // Changes only the button colour to reflect the tick; it does not enable or disable
        // anything.
        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.ColorPrimary));
                } else {
                    mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray
                    ));
                }
            }
        });

        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No link is opened when the server sent nothing or the literal text "null".
                if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")) {
                    Uri webpage = Uri.parse(url);

                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        webpage = Uri.parse("http://" + url);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starting only when some app resolves the intent avoids an
                    // ActivityNotFoundException on devices with no browser.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                    mTermsConditionsDialog.dismiss();
                }
            }
        });

        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tick is the real gate for payment; without it the dialog stays open and a
                // toast asks for acceptance.
                if (mAcceptChk.isChecked()) {
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()) {
                        mTermsConditionsDialog.dismiss();
                    }
                    // Runs after the dialog is dismissed; the selection check happens here, not
                    // when proceed is tapped.
                    payNormalFee();
                } else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT
                    ).show();
                }
            }
        });

        mPay = findViewById(R.id.txv_pay);
        payingTotalAmount_tv = findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = findViewById(R.id.list_feepaiddetails);
        proceedToPay = findViewById(R.id.proceed_pay_tv);

        mShowNodataText = findViewById(R.id.alert_message_text);
        mBottomLL = findViewById(R.id.bb_ll);
        // Text is preset but hidden; the load response decides whether it or the list is shown.
        mShowNodataText.setText("No Data Available");
        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mFeeDuesHeader = findViewById(R.id.table_headers);

        // Themes 1 and default paint the bar and header with the stored primary colour; theme 2
        // uses a drawable instead. primaryColor is read in every branch and falls back to the app
        // colour.
        switch (themeId) {
            case 1:
                primaryColor = mSharedPref.getInt("primary_color", getResources().getColor(R.color
                        .ColorPrimary));
                mBottomLL.setBackgroundColor(primaryColor);
                mFeeDuesHeader.setBackgroundColor(primaryColor);
                break;

            case 2:
                primaryColor = mSharedPref.getInt("primary_color", getResources().getColor(R.color
                        .ColorPrimary));
                mBottomLL.setBackground(getResources().getDrawable(R.drawable
                        .login_button_shape_new));
                mFeeDuesHeader.setBackground(getResources().getDrawable(R.drawable
                        .login_button_shape_new));
                break;

            default:
                primaryColor = mSharedPref.getInt("primary_color", getResources().getColor(R.color
                        .ColorPrimary));
                mBottomLL.setBackgroundColor(primaryColor);
                mFeeDuesHeader.setBackgroundColor(primaryColor);
        }

        // Both stay hidden until the first dues response arrives, so no stale empty state flashes.
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);

        // Proceed does not look at the selection; it only loads the terms, and an empty selection
        // is reported after Continue.
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTermsAndConditions();
            }
        });
    }

    /**
     * Checks the network connection before loading the terms and conditions
     */
    private void getTermsAndConditions() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // Counts as online only when an active network exists and reports both available and
        // connected; otherwise no request is made and a toast is shown.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork
                .isConnected();

        if (isConnected) {
            getTermsAndConditionsFromBranchSettings();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method will get terms and conditions from branch settings
     */
    private void getTermsAndConditionsFromBranchSettings() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // branchId must hold a numeric string, since it is parsed before the request is built.
        ApiInterface apiservice = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<MakePaymentBranchSettingsModel>> call1 =
                apiservice.getTermsAndConditions(Integer.parseInt(branchId),
                        Utility.getSchoolApiKey(context));

        call1.enqueue(new Callback<ArrayList<MakePaymentBranchSettingsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<MakePaymentBranchSettingsModel>> call, Response
                    <ArrayList<MakePaymentBranchSettingsModel>> response) {
                String terms;
                // Dismissed before the body is inspected so the spinner closes on every outcome,
                // including the alert paths.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    ArrayList<MakePaymentBranchSettingsModel> makePaymentBranchSettingsModels =
                            response.body();

                    // Only the first settings entry is used; an empty list shows an alert instead
                    // of the dialog.
                    if (makePaymentBranchSettingsModels.size() > 0) {
                        MakePaymentBranchSettingsModel makePaymentBranchSettingsModel =
                                makePaymentBranchSettingsModels.get(0);
                        terms = makePaymentBranchSettingsModel.getTermsAndConditions();
                        // Replaced on every response, even when the server sends null, so the
                        // accept link always follows the latest settings.
                        url = makePaymentBranchSettingsModel.getTermsAndConditionsURL();

                        // When terms are missing or the text "null", the note keeps whatever it
                        // showed before.
                        if (terms != null && !terms.equalsIgnoreCase("null")) {

                            // The two-argument fromHtml exists from API 24; older devices use the
                            // single-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                mTermsNoteTv.setText(Html.fromHtml(terms, Html
                                        .FROM_HTML_MODE_COMPACT));
                            } else {
                                mTermsNoteTv.setText(Html.fromHtml(terms));
                            }
                        }

                        // Reset on every attempt so acceptance must be given again each time the
                        // dialog opens.
                        mAcceptChk.setChecked(false);
                        mContinue.setBackgroundColor(ContextCompat.getColor(context, R.color
                                .dark_gray));
                        if (mTermsConditionsDialog != null && !mTermsConditionsDialog
                                .isShowing()) {
                            mTermsConditionsDialog.show();
                        }
                    } else {
                        Constants.showAlertDialog(activity);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MakePaymentBranchSettingsModel>> call, Throwable
                    t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A transport failure shows the same generic alert as a missing body.
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Sum of paid amount and tax as text, set by setPayAmount; stays "0" until that runs and is
     * forwarded to the gateway unchanged.
     */
    private String payingAmount = "0";

    /**
     * This is for payNormal fee
     */
    private void payNormalFee() {
        // array holds the payment lines for the server; array1 holds a per-row summary with fee
        // type, installment name, total balance and tax.
        JSONArray array = new JSONArray();
        JSONArray array1 = new JSONArray();
        // Two passes over the same list: the first builds array and detects any selection, the
        // second builds array1 only when something was selected.
        if (mFeeInstallmentList != null && mFeeInstallmentList.size() > 0) {
            for (int indx = 0; indx < mFeeInstallmentList.size(); indx++) {
                if (mFeeInstallmentList.get(indx).isSelected()) {
                    isInstallmentChecked = true;
                    for (int i = 0; i < mFeeInstallmentList.get(indx).getFeeDuesDetails().size();
                         i++) {
                        try {
                            FeeDueDetailsModelClass feeDueDetailsModelClass =
                                    mFeeInstallmentList.get
                                            (indx).getFeeDuesDetails().get(i);

                            JSONObject object = new JSONObject();
                            object.put("FeeAccountID", feeDueDetailsModelClass.getFeeAccountId());
                            object.put("FineAmount", feeDueDetailsModelClass.getFineAmount());
                            object.put("PaymentTypeID", feeDueDetailsModelClass.getpType());
                            object.put("AssignFeeTypeID", feeDueDetailsModelClass
                                    .getAssignFeeTypeId());
                            object.put("FeeInstallmentID", feeDueDetailsModelClass
                                    .getFeeInstallmentStudentID());
                            // PaidAmount is the row balance alone; the fine travels separately in
                            // FineAmount.
                            object.put("PaidAmount", feeDueDetailsModelClass.getBalance());
                            // Normal fee lines always send Quantity 0 and IsGroupWise 0.
                            object.put("Quantity", 0);
                            object.put("IsGroupWise", 0);
                            object.put("StudentMiscFeeDetailsID", feeDueDetailsModelClass
                                    .getFeePlanFeeTypeID());
                            array.put(object);

                            // Tax is the balance times the percentage over 100, e.g. balance
                            // "1000" at 18 gives 1000 * 0.18 = 180. The main line is already
                            // added, so a non-numeric balance that throws here leaves that line
                            // without a tax line.
                            double gstAmt = Double.valueOf(feeDueDetailsModelClass.getBalance()) *
                                    (feeDueDetailsModelClass.getGstPercentage() / 100);

                            // A zero or negative result adds no tax line, so rows without a tax
                            // percentage send a single object.
                            if (gstAmt > 0) {
                                JSONObject gstObj = new JSONObject();
                                gstObj.put("FeeAccountID", feeDueDetailsModelClass
                                        .getFeeAccountId());
                                gstObj.put("FineAmount", 0);
                                // Tax lines carry a fixed PaymentTypeID of 10 and no fine,
                                // AssignFeeTypeID takes the fee type id, and Quantity carries the
                                // row's pType.
                                gstObj.put("PaymentTypeID", 10);
                                gstObj.put("AssignFeeTypeID", feeDueDetailsModelClass.getFeeTypeId());
                                gstObj.put("FeeInstallmentID", feeDueDetailsModelClass
                                        .getFeeInstallmentStudentID());
                                gstObj.put("PaidAmount", gstAmt);
                                gstObj.put("Quantity", feeDueDetailsModelClass.getpType());
                                gstObj.put("IsGroupWise", 0);
                                gstObj.put("StudentMiscFeeDetailsID", feeDueDetailsModelClass
                                        .getFeePlanFeeTypeID());

                                array.put(gstObj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Reset and raised again by the same selection test, so the flag ends true exactly as
            // after the first pass.
            if (isInstallmentChecked) {
                isInstallmentChecked = false;
                for (int indx = 0; indx < mFeeInstallmentList.size(); indx++) {
                    if (mFeeInstallmentList.get(indx).isSelected()) {
                        isInstallmentChecked = true;
                        for (int i = 0; i < mFeeInstallmentList.get(indx).getFeeDuesDetails().size
                                (); i++) {
                            try {
                                FeeDueDetailsModelClass feeDueDetailsModelClass =
                                        mFeeInstallmentList.get
                                                (indx).getFeeDuesDetails().get(i);
                                JSONObject object1 = new JSONObject();
                                object1.put("FeeType", feeDueDetailsModelClass.getFeeType());
                                object1.put("InstallmentName", feeDueDetailsModelClass
                                        .getInstallmentName());
                                // Balance here includes the fine, e.g. balance "1000" and fine
                                // "50" give 1050.0; a missing or non-numeric value throws and that
                                // row is left out of array1.
                                object1.put("Balance", Double.parseDouble(feeDueDetailsModelClass
                                        .getBalance()) + Double.parseDouble
                                        (feeDueDetailsModelClass.getFineAmount()));
                                object1.put("FeeInstallmentID", feeDueDetailsModelClass
                                        .getFeeInstallmentStudentID());
                                // Same tax formula as the first pass, so each summary row's GST
                                // matches its tax line in array.
                                double gstAmt = Double.valueOf(feeDueDetailsModelClass.getBalance
                                        ()) * (feeDueDetailsModelClass.getGstPercentage() / 100);
                                object1.put("GST", gstAmt);
                                object1.put("TaxName", feeDueDetailsModelClass.getTaxName());
                                array1.put(object1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The academic year is passed as a string, both arrays as JSON text, and
                // AvailOffer is always false from this screen.
                Intent in = new Intent(activity, SelectPaymentGateWayActivity.class);
                in.putExtra("AcademicYearId", String.valueOf(mAcademicYearId));
                in.putExtra("jsonarray", array.toString());
                in.putExtra("array", array1.toString());
                in.putExtra("payingAmount", payingAmount);
                in.putExtra("AvailOffer", false);
                startActivity(in);
            } else {
                // The list has rows but none is selected.
                Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");
            }
        } else {
            // Nothing was loaded, so there is nothing to select.
            Constants.showAlertDialog(activity, "Payment", "Please select installment to pay");
        }
    }

    /**
     * Checks the network connection before loading the fee details
     */
    private void loadFeeDetails() {
        // Called from onResume; without a connection the list keeps its previous contents and only
        // a toast is shown.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork
                .isConnected();
        if (isConnected) {
            getStudentFeeDueDetailsFeeAccountWise();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * get Student FeeDue DetailsFeeAccount Wise
     */
    private void getStudentFeeDueDetailsFeeAccountWise() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface apiservice = ApiClient.getClient1(context).create(ApiInterface.class);
        // mStudentEnrollmentID must hold a numeric string, since it is parsed before the call is
        // made.
        Call<ArrayList<FeeDueInstallmentModel>> call = apiservice
                .GetStudentFeeDueDetailsFeeAccountWise(Integer
                        .parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId, feeAccountId,
                        Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<FeeDueInstallmentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<FeeDueInstallmentModel>> call, Response<ArrayList
                    <FeeDueInstallmentModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    ArrayList<FeeDueInstallmentModel> feeDueInstallmentModels = response.body();
                    String dueDate;
                    // Cleared only on a usable response; on failure or a null body the old list
                    // and adapter stay in place.
                    mFeeInstallmentList.clear();
                    // The selections go with the old list, and so does the amount to pay.
                    setPayAmount(0.0, 0);

                    // Each server installment is copied into a new model object, so the old
                    // objects, along with any selection made on them, are dropped.
                    for (FeeDueInstallmentModel feeDueInstallmentModel :
                            feeDueInstallmentModels) {
                        String installmentName = feeDueInstallmentModel.getInstallmentName();
                        String dueDate1 = feeDueInstallmentModel.getDueDate1();
                        int freezeBit = feeDueInstallmentModel.getFreezeBit();

                        FeeDueInstallmentModelClass feeDueInstallmentModelClass = new
                                FeeDueInstallmentModelClass();
                        feeDueInstallmentModelClass.setDueDate1(dueDate1);
                        feeDueInstallmentModelClass.setInstallmentName(installmentName);
                        feeDueInstallmentModelClass.setFreezeBit(freezeBit);

                        ArrayList<FeeDueDetailsModelClass> feeDuesDetails =
                                feeDueInstallmentModel.getFeeDuesDetails();

                        ArrayList<FeeDueDetailsModelClass> feeDueDetailsModelClassList = new
                                ArrayList<>();

                        // Every detail field is copied one by one into a new object, which is what
                        // the adapter and payNormalFee later read.
                        for (FeeDueDetailsModelClass feeDueDetailsModel :
                                feeDuesDetails) {
                            dueDate = feeDueDetailsModel.getDueDate();
                            String feeType = feeDueDetailsModel.getFeeType();
                            String instllName = feeDueDetailsModel.getInstallmentName();
                            String feeAcntId = feeDueDetailsModel.getFeeAccountId();
                            String balance = feeDueDetailsModel.getBalance();
                            String fineAmt = feeDueDetailsModel.getFineAmount();
                            String assFeeTypeId = feeDueDetailsModel.getAssignFeeTypeId();
                            int feeTypeId = feeDueDetailsModel.getFeeTypeId();
                            String installId = feeDueDetailsModel.getInstallmentId();
                            String amtToBePaid = feeDueDetailsModel.getAmountToBePaid();
                            String discount = feeDueDetailsModel.getConcession();
                            String amtPaid = feeDueDetailsModel.getAmountPaid();
                            String feePlanFeeTypeID = feeDueDetailsModel.getFeePlanFeeTypeID();
                            String feeInstallmentStudentID = feeDueDetailsModel
                                    .getFeeInstallmentStudentID();
                            String occuranceID = feeDueDetailsModel.getOccuranceID();
                            String fineStatus = feeDueDetailsModel.getFineStatus();
                            String postponedDate = feeDueDetailsModel.getPostponedDate();
                            String feeAccountNme = feeDueDetailsModel.getFeeAccountName();
                            int pType = feeDueDetailsModel.getpType();
                            boolean isTF = feeDueDetailsModel.isTransportFees();
                            double gstP = feeDueDetailsModel.getGstPercentage();
                            // Stored in the field as well as on the row; see taxName for why only
                            // the last row's name reaches the label.
                            taxName = feeDueDetailsModel.getTaxName();
                            int isTransportFee;

                            // The boolean transport flag is stored as 1 or 0.
                            if (isTF) {
                                isTransportFee = 1;
                            } else {
                                isTransportFee = 0;
                            }

                            FeeDueDetailsModelClass feeDueDetailsModelObj = new
                                    FeeDueDetailsModelClass();
                            feeDueDetailsModelObj.setDueDate(dueDate);
                            feeDueDetailsModelObj.setFeeType(feeType);
                            feeDueDetailsModelObj.setInstallmentName(instllName);
                            feeDueDetailsModelObj.setFeeAccountId(feeAcntId);
                            feeDueDetailsModelObj.setBalance(balance);
                            feeDueDetailsModelObj.setFineAmount(fineAmt);
                            feeDueDetailsModelObj.setAssignFeeTypeId(assFeeTypeId);
                            feeDueDetailsModelObj.setFeeTypeId(feeTypeId);
                            feeDueDetailsModelObj.setInstallmentId(installId);
                            // The payment type is kept both as its string form and, below, as the
                            // int that payNormalFee sends.
                            feeDueDetailsModelObj.setPaymentTypeId(String.valueOf(pType));
                            feeDueDetailsModelObj.setAmountToBePaid(amtToBePaid);
                            feeDueDetailsModelObj.setDiscount(discount);
                            feeDueDetailsModelObj.setAmountPaid(amtPaid);
                            feeDueDetailsModelObj.setFeePlanFeeTypeID(feePlanFeeTypeID);
                            feeDueDetailsModelObj.setFeeInstallmentStudentID
                                    (feeInstallmentStudentID);
                            feeDueDetailsModelObj.setOccuranceID(occuranceID);
                            feeDueDetailsModelObj.setFineStatus(fineStatus);
                            feeDueDetailsModelObj.setPostponedDate(postponedDate);
                            feeDueDetailsModelObj.setFeeAccountName(feeAccountNme);
                            feeDueDetailsModelObj.setpType(pType);
                            feeDueDetailsModelObj.setIsTransportFee(isTransportFee);
                            feeDueDetailsModelObj.setGstPercentage(gstP);
                            feeDueDetailsModelObj.setTaxName(taxName);

                            feeDueDetailsModelClassList.add(feeDueDetailsModelObj);
                        } //End of FeeDueDetailsModel For Loop

                        feeDueInstallmentModelClass.setFeeDuesDetails
                                (feeDueDetailsModelClassList);
                        mFeeInstallmentList.add(feeDueInstallmentModelClass);
                    } // End of feeDueInstallmentModels For Loop

                    // A new adapter is built per load rather than notifying the old one, so the
                    // list always reflects the fresh objects.
                    FeeDuesAdapter feeDuesadapter = new FeeDuesAdapter(context,
                            mFeeInstallmentList);
                    mFeePaidDetails.setAdapter(feeDuesadapter);

                    // An empty response swaps the list for the no-data text; otherwise the
                    // reverse.
                    if (mFeeInstallmentList.size() == 0) {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mFeePaidDetails.setVisibility(View.GONE);
                    } else {
                        mShowNodataText.setVisibility(View.GONE);
                        mFeePaidDetails.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<FeeDueInstallmentModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Example: paidAmt 1000 and gstAmt 180 set payingAmount to "1180.0", the label to "Pay" over
     * "(1000+GST(180))", and the total to "1180". A paidAmt of 0 clears both labels even when
     * gstAmt is positive.
     */
    public void setPayAmount(Double paidAmt, double gstAmt) {
        payingAmount = String.valueOf(paidAmt + gstAmt);
        // The pattern drops trailing zeros and keeps at most two decimals, so 1180.0 shows as
        // "1180" and 12.5 as "12.5".
        DecimalFormat decim = new DecimalFormat("###.##");
        if (paidAmt == 0) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");
        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(decim.format(paidAmt));
            if (gstAmt > 0) {
                String payText;

                // Uses the tax name from the last loaded row when it has a value, otherwise the
                // word GST.
                if (Utility.isStringHasValue(taxName)) {
                    payText = "Pay <br>(" + decim.format(paidAmt) + "+" + taxName + "(" +
                            decim.format(gstAmt) + "))";
                } else {
                    payText = "Pay <br>(" + decim.format(paidAmt) + "+GST(" + decim.format(gstAmt)
                            + "))";
                }

                mPay.setText(Html.fromHtml(payText));
                // With tax, the total shown becomes the sum, replacing the base amount set just
                // above.
                payingTotalAmount_tv.setText(decim.format(paidAmt + gstAmt));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logs a page event with the stored user name on every resume, defaulting to an empty
        // name.
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_FEE_DUES", params);

        // Cleared so an earlier selection check cannot carry into the next payment attempt.
        isInstallmentChecked = false;

        // No reload while the terms dialog is open, so coming back from the terms page in a
        // browser keeps the current selection; otherwise the total is blanked and the dues are
        // fetched again.
        if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing()) {
            payingTotalAmount_tv.setText(" ");
            loadFeeDetails();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {

        // Closes the spinner when the screen leaves view; a callback that arrives later sees it is
        // not showing and skips its dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
