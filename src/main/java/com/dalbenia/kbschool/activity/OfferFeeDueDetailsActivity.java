/*
 * Shows the student's offer fee dues for one concession setting and hands a payment request to the
 * gateway screen. Each time the screen resumes, it checks connectivity, fetches the dues, copies
 * them into FeeDueDetailsModelClass rows, sums the payable total and fills the list. Tapping
 * proceed fetches the branch terms-and-conditions link and shows a non-cancellable dialog. Payment
 * starts only when the checkbox is ticked and continue is pressed: payOfferFee then builds two
 * JSON arrays from the same list and starts SelectPaymentGateWayActivity. The dues list, the total
 * string and the terms link are fields shared between these callbacks.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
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

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OfferFeeDuesAdapter;
import com.dalbenia.kbschool.model.FeeDueDetailsModelClass;
import com.dalbenia.kbschool.model.MakePaymentBranchSettingsModel;
import com.dalbenia.kbschool.model.OfferFeeDueDetailsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Session identifiers are read once in onCreate, while the dues list and payingAmount are rebuilt
 * on every successful fetch, so the gateway receives values from the last completed fetch.
 */
public class OfferFeeDueDetailsActivity extends AppCompatActivity{
    private final static String TAG = OfferFeeDueDetailsActivity.class.getName();
    /**
     * Each identifier field starts as null and is filled from stored preferences; a missing key
     * falls back to the field's current value, which is still null at that point.
     */
    String mUserId;
    String mStudentEnrollmentID;
    String studentEnrollmentCode;
    String branchId;
    String organisationId;

    /**
     * Academic year and class ids default to 0 when not stored and are sent as they are in the
     * dues request; the year is also forwarded to the gateway as a string.
     */
    int mAcademicYearId;
    int mClassId;
    ListView mFeePaidDetails;
    TextView mShowNodataText;
    TextView mPay;
    TextView payingTotalAmount_tv;

    SharedPreferences mSharedPref;
    Context context;
    Activity activity;
    /**
     * Holds the tax name of the last fee row read in the fetch loop, so with mixed rows the label
     * shown in setPayAmount comes from the final row.
     */
    String taxName = "";

    /**
     * Static, so one typeface is shared by every instance of this class, and it is replaced each
     * time onCreate runs.
     */
    public static Typeface mMuseoSlab500;
    /**
     * Source of truth for display and payment: cleared and refilled on each successful fetch, and
     * read by the adapter, the proceed button and payOfferFee.
     */
    ArrayList<FeeDueDetailsModelClass> offerFeeDuesList = new ArrayList<>();
    /**
     * Kept as a string so it can go straight into the gateway intent; it stays "0" until a fetch
     * succeeds and setPayAmount runs.
     */
    String payingAmount = "0";

    TableRow mOfferFeeDuesHeader;
    private TransparentProgressDialog mProgressbar;
    Dialog mTermsConditionsDialog;

    TextView mAccept;
    TextView mCancel;
    TextView mContinue;

    CheckBox mAcceptChk;
    /**
     * Terms link taken from branch settings; the accept text opens it only when it is non-empty
     * and not the literal text null.
     */
    String url = "";

    JSONArray jsonarray = new JSONArray();
    JSONArray array = new JSONArray();
    Button proceedToPay;

    /**
     * Selects which concession offer's dues are fetched; it comes from the launching intent and
     * stays 0 if the extra is absent.
     */
    private int concessionSettingId = 0;

    private int themeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_fee_due_details);
        Constants.setAppTheme(getApplicationContext(), getWindow(), getSupportActionBar());
        activity = OfferFeeDueDetailsActivity.this;
        context = getApplicationContext();

        getSupportActionBar().setTitle("Offer Fee Due Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Each getter receives the field itself as its default, so an absent key leaves that field
        // unchanged.
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode",studentEnrollmentCode);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mAcademicYearId = mSharedPref.getInt("AcademicYearId", mAcademicYearId);
        mClassId = mSharedPref.getInt("AcademicClassId", mClassId);
        // Unlike the values above, this one comes from the intent rather than from preferences.
        concessionSettingId = getIntent().getIntExtra("ConcessionSettingId", concessionSettingId);

        themeId = mSharedPref.getInt("ThemeIdKey", themeId);

        // The font file must exist in the app assets, otherwise createFromAsset throws and the
        // screen cannot open.
        mMuseoSlab500 = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Regular.ttf");

        // Views and listeners must be bound here, because onResume runs after onCreate and
        // immediately uses payingTotalAmount_tv and the list.
        setUpIds();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like back and closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the progress spinner and the terms dialog once, then binds the screen views; the same
     * dialog instance is reused for every payment attempt.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mTermsConditionsDialog = new Dialog(OfferFeeDueDetailsActivity.this);
        mTermsConditionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTermsConditionsDialog.setContentView(R.layout.dialog_fee_terms_conditions);
        // Non-cancellable, so the dialog closes only through the cancel or continue buttons.
        mTermsConditionsDialog.setCancelable(false);
        mAcceptChk = mTermsConditionsDialog.findViewById(R.id.chk_accept_terms_conditions);
        mAccept = mTermsConditionsDialog.findViewById(R.id.txv_accept_terms_conditions);
        mCancel = mTermsConditionsDialog.findViewById(R.id.btn_cancel);
        mContinue = mTermsConditionsDialog.findViewById(R.id.btn_continue);

        // Starts unticked with a grey continue button; the check listener switches to the theme
        // background when ticked and back to grey when unticked.
        mAcceptChk.setChecked(false);
        mContinue.setBackgroundResource(R.drawable.grey_button);

        mAcceptChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mContinue.setBackgroundResource(R.drawable.theme_button);
                }else {
                    mContinue.setBackgroundResource(R.drawable.grey_button);
                }
            }
        });

        mAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until getTermsAndConditionsFromBranchSettings has stored a usable
                // URL.
                if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null")){
                    Intent webViewIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                    webViewIntent.putExtra("URL",url);
                    webViewIntent.putExtra("Title","Fee");
                    startActivity(webViewIntent);
                }
            }
        });

        // Cancel only closes the dialog; the checkbox state is left as is until the next proceed
        // tap resets it.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()){
                    mTermsConditionsDialog.dismiss();
                }

            }
        });

        // Continue does not start payment unless the box is ticked; otherwise it only shows a
        // toast and the dialog stays open.
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAcceptChk.isChecked()){
                    if (mTermsConditionsDialog != null && mTermsConditionsDialog.isShowing()){
                        mTermsConditionsDialog.dismiss();
                    }
                    payOfferFee();
                }else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mPay = findViewById(R.id.txv_pay);
        payingTotalAmount_tv = findViewById(R.id.payingTotalAmount_tv);
        mFeePaidDetails = findViewById(R.id.list_feepaiddetails);

        proceedToPay = findViewById(R.id.proceed_pay_tv);
        mShowNodataText = findViewById(R.id.alert_message_text);
        LinearLayout bbLayout = findViewById(R.id.bb_ll);
        mShowNodataText.setText("No Data Available");

        mPay.setTypeface(mMuseoSlab500);
        payingTotalAmount_tv.setTypeface(mMuseoSlab500);
        mOfferFeeDuesHeader = findViewById(R.id.table_headers_offer);

        // The list and the no-data text are both hidden until the first fetch decides which one to
        // show.
        mShowNodataText.setVisibility(View.GONE);
        mFeePaidDetails.setVisibility(View.GONE);

        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terms are requested only when at least one due exists; an empty list shows an
                // alert and makes no network call.
                if (offerFeeDuesList != null && offerFeeDuesList.size() > 0){
                    getBranchSettings();
                } else {
                    Constants.showAlertDialog(activity,"Payment","No dues are there");
                }
            }
        });

    }

    /**
     * Builds the gateway payload from offerFeeDuesList into new local arrays on every call.
     * jsonarray carries one payment entry per due plus an optional tax entry. array carries a
     * per-due summary with net balance and tax.
     */
    private void payOfferFee() {
        if (offerFeeDuesList != null && offerFeeDuesList.size() > 0){
            JSONArray jsonarray = new JSONArray();
            JSONArray array = new JSONArray();
            // A balance or concession that cannot be parsed throws before the row's entry is
            // added, so that row is skipped by the catch and the loop moves on to the next row.
            for (int i = 0; i < offerFeeDuesList.size(); i++) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("FeeAccountID", offerFeeDuesList.get(i).getFeeAccountId());
                    object.put("FineAmount", offerFeeDuesList.get(i).getFineAmount());
                    object.put("PaymentTypeID", offerFeeDuesList.get(i).getPaymentTypeId());
                    object.put("AssignFeeTypeID", offerFeeDuesList.get(i).getAssignFeeTypeId());
                    object.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                    double balanceAmount = Double.parseDouble(offerFeeDuesList.get(i).getBalance());
                    double concessionAmount = Double.parseDouble(offerFeeDuesList.get(i).getConcession());
                    // PaidAmount leaves out the fine, which travels separately in FineAmount; a
                    // balance of 1000 with a concession of 200 sends "800.0".
                    double paidAmount = balanceAmount - concessionAmount;
                    object.put("PaidAmount", String.valueOf(paidAmount));
                    object.put("Quantity", 0);
                    object.put("IsGroupWise", 0);
                    object.put("StudentMiscFeeDetailsID", offerFeeDuesList.get(i).getFeePlanFeeTypeID());
                    jsonarray.put(object);

                    // Tax is charged on balance minus concession: with balance 1000, concession
                    // 200 and 18 percent, 800 × 0.18 gives 144, so a tax entry is added. A zero or
                    // negative result adds nothing.
                    double gstAmount = (Double.parseDouble(offerFeeDuesList.get(i).getBalance())-Double.parseDouble(offerFeeDuesList.get(i).getConcession())) * ((offerFeeDuesList.get(i).getGstPercentage())/100);

                    // Tax is sent as a separate entry with payment type 10
                    if (gstAmount > 0){
                        JSONObject gstObject = new JSONObject();
                        gstObject.put("FeeAccountID",offerFeeDuesList.get(i).getFeeAccountId());
                        gstObject.put("FineAmount",0);
                        gstObject.put("PaymentTypeID",10);
                        // The tax entry uses the fee type id, while the main entry uses the
                        // assigned fee type id; its FineAmount is 0, so the fine appears only on
                        // the main entry.
                        gstObject.put("AssignFeeTypeID",offerFeeDuesList.get(i).getFeeTypeId());
                        gstObject.put("FeeInstallmentID",offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                        gstObject.put("PaidAmount",gstAmount);
                        gstObject.put("Quantity",offerFeeDuesList.get(i).getpType());
                        gstObject.put("IsGroupWise",0);
                        gstObject.put("StudentMiscFeeDetailsID",offerFeeDuesList.get(i).getFeePlanFeeTypeID());
                        jsonarray.put(gstObject);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // A second pass over the same rows builds the summary array, whose figures include the
            // fine, unlike the payment entries.
            for (int i = 0; i < offerFeeDuesList.size(); i++) {
                try {
                    JSONObject finalObject = new JSONObject();
                    double balanceAmount = Double.parseDouble(offerFeeDuesList.get(i).getBalance());
                    double concessionAmount = Double.parseDouble(offerFeeDuesList.get(i).getConcession());
                    double fineAmount = Double.parseDouble(offerFeeDuesList.get(i).getFineAmount());
                    // Net balance adds the fine back: balance 1000, concession 200 and fine 50
                    // give 850.0, which is sent as a string.
                    double netBalance = (balanceAmount - concessionAmount) + fineAmount;
                    finalObject.put("FeeType", offerFeeDuesList.get(i).getFeeType());
                    finalObject.put("InstallmentName", offerFeeDuesList.get(i).getInstallmentName());
                    finalObject.put("Balance", String.valueOf(netBalance));
                    finalObject.put("FeeInstallmentID", offerFeeDuesList.get(i).getFeeInstallmentStudentID());
                    finalObject.put("Concession", offerFeeDuesList.get(i).getConcession());
                    // The summary tax is taken on balance minus concession, without the fine, so
                    // at 18 percent the example gives 144, matching the tax payment entry.
                    double gstAmount = (balanceAmount - concessionAmount) * ((offerFeeDuesList.get(i).getGstPercentage())/100);
                    finalObject.put("GST",gstAmount);
                    finalObject.put("TaxName", offerFeeDuesList.get(i).getTaxName());
                    array.put(finalObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // payingAmount was set by setPayAmount during the last fetch and is forwarded
            // unchanged; AvailOffer is always true from this screen.
            Intent sendData = new Intent(activity,SelectPaymentGateWayActivity.class);
            sendData.putExtra("AcademicYearId",String.valueOf(mAcademicYearId));
            sendData.putExtra("jsonarray",jsonarray.toString());
            sendData.putExtra("array",array.toString());
            sendData.putExtra("payingAmount", payingAmount);
            sendData.putExtra("AvailOffer",true);

            startActivity(sendData);

        } else {
            Constants.showAlertDialog(activity,"Payment","No dues are there");
        }
    }

    /**
     * Runs the fetch only when there is an active, available and connected network; offline, it
     * shows a toast and leaves the list as it was.
     */
    private void getStudentFeeTypeOfferDetails() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            getFeeTypeOfferDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getFeeTypeOfferDetails() {
        // The isShowing guard keeps a fetch that starts while the spinner is already visible from
        // showing it a second time.
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        }
        ApiInterface mApiInterface;
        mApiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Expects the stored enrollment id to be a numeric string; parseInt throws before any
        // request is made if it is null or not a number.
        Call<ArrayList<OfferFeeDueDetailsModelClass>> mDueDetails = mApiInterface.GetStudentFeeTypeOfferDetails(Integer.parseInt(mStudentEnrollmentID), mAcademicYearId, mClassId, concessionSettingId, Utility.getSchoolApiKey(context));

        mDueDetails.enqueue(new Callback<ArrayList<OfferFeeDueDetailsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<OfferFeeDueDetailsModelClass>> call, Response<ArrayList<OfferFeeDueDetailsModelClass>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                // A null body, as Retrofit returns on an error status, shows the shared alert and
                // leaves the previous list untouched.
                if (response == null || response.body() == null){
                    Utility.showAlertDialog(activity);
                    return;
                }
                ArrayList<OfferFeeDueDetailsModelClass> feeDuesList = response.body();
                // Clearing before the loop keeps repeated resumes from appending duplicate rows.
                offerFeeDuesList.clear();
                double payingAmountCal = 0;
                double gstAmountCal = 0;
                for (OfferFeeDueDetailsModelClass feeDue : feeDuesList) {

                    String feeAccountName = feeDue.getFeeAccountName();
                    int feeAccountId = feeDue.getFeeAccountId();
                    String assignFeeTypeId = feeDue.getAssignFeeTypeId();
                    String balance = feeDue.getBalance();
                    String concession = feeDue.getConcession();
                    String dueDate = feeDue.getDueDate();
                    String feeInstallmentID = feeDue.getFeeInstallmentStudentID();
                    String feeType = feeDue.getFeeType();
                    String feeTypeId = feeDue.getFeeTypeId();
                    String fineAmount = feeDue.getFineAmount();
                    String installmentName = feeDue.getInstallmentName();
                    String amountPaid = feeDue.getAmountPaid();
                    int getpType = feeDue.getpType();
                    String feePlanFeeTypeID = feeDue.getFeePlanFeeTypeID();
                    double gstPercentage = feeDue.getGstPercentage();
                    // Overwritten on every row, so after the loop it holds the last row's tax
                    // name.
                    taxName = feeDue.getTaxName();

                    FeeDueDetailsModelClass feeDueDetailsModelClass = new FeeDueDetailsModelClass();


                    feeDueDetailsModelClass.setFeeAccountId(String.valueOf(feeAccountId));
                    feeDueDetailsModelClass.setFeeAccountName(feeAccountName);
                    feeDueDetailsModelClass.setAssignFeeTypeId(assignFeeTypeId);
                    feeDueDetailsModelClass.setBalance(balance);
                    feeDueDetailsModelClass.setConcession(concession);
                    feeDueDetailsModelClass.setDueDate(dueDate);
                    feeDueDetailsModelClass.setFeeInstallmentStudentID(feeInstallmentID);
                    // The row's pType becomes the PaymentTypeID used later in payOfferFee's
                    // payment entries.
                    feeDueDetailsModelClass.setPaymentTypeId(String.valueOf(getpType));
                    feeDueDetailsModelClass.setFeeType(feeType);
                    // The fee type id arrives as a string and is parsed here, which throws inside
                    // this callback if the value is not numeric.
                    feeDueDetailsModelClass.setFeeTypeId(Integer.parseInt(feeTypeId));
                    feeDueDetailsModelClass.setFineAmount(fineAmount);
                    feeDueDetailsModelClass.setInstallmentName(installmentName);
                    feeDueDetailsModelClass.setAmountPaid(amountPaid);
                    feeDueDetailsModelClass.setGstPercentage(gstPercentage);
                    feeDueDetailsModelClass.setFeePlanFeeTypeID(feePlanFeeTypeID);
                    feeDueDetailsModelClass.setTaxName(taxName);

                    offerFeeDuesList.add(feeDueDetailsModelClass);
                    double balanceAmount = Double.parseDouble(balance);
                    double concessionAmount = Double.parseDouble(concession);
                    double fine = Double.parseDouble(fineAmount);
                    // Each row adds balance minus concession plus fine: rows of (1000, 200, 50)
                    // and (500, 0, 0) give 850 + 500 = 1350.
                    payingAmountCal = payingAmountCal + (balanceAmount - concessionAmount) + fine;
                    double rowGst = (balanceAmount - concessionAmount) * (gstPercentage / 100);
                    if (rowGst > 0) {
                        gstAmountCal = gstAmountCal + rowGst;
                    }
                }


                // Tax is summed on balance minus concession, as in the tax payment entries, so the
                // shown total and payingAmount include tax.
                setPayAmount(payingAmountCal,gstAmountCal);
                // A new adapter is created on each fetch, over the same list instance.
                OfferFeeDuesAdapter offerFeeDuesAdapter = new OfferFeeDuesAdapter(context, offerFeeDuesList);
                mFeePaidDetails.setAdapter(offerFeeDuesAdapter);
                // Shows either the list or the no-data message, depending on whether the response
                // had any rows.
                if (offerFeeDuesList.size() > 0){
                    mFeePaidDetails.setVisibility(View.VISIBLE);
                    mShowNodataText.setVisibility(View.GONE);

                }else {
                    mFeePaidDetails.setVisibility(View.GONE);
                    mShowNodataText.setVisibility(View.VISIBLE);
                }
            }

            // A failed call keeps the previous list and total and only shows the alert.
            @Override
            public void onFailure(Call<ArrayList<OfferFeeDueDetailsModelClass>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Stores payAmount plus gstAmount as the paying string, then sets the labels. A zero payAmount
     * blanks both labels. Otherwise the total shows payAmount, and a positive gstAmount switches
     * to an HTML breakdown with a total that includes tax.
     */
    public void setPayAmount(Double payAmount, double gstAmount){
        // String.valueOf on a double gives a decimal form, so 1350 is stored as "1350.0".
        payingAmount = String.valueOf(payAmount + gstAmount);
        // An amount of exactly zero, as with an empty dues list, clears both the pay text and the
        // total.
        if (payAmount == 0) {
            payingTotalAmount_tv.setText("");
            mPay.setText("");
        } else {
            mPay.setText("Pay");
            payingTotalAmount_tv.setText(Utility.currencyFormat(context,payAmount));
            if (gstAmount > 0){
                // Builds "Pay", a line break, then the amount plus the tax label with its amount;
                // the label falls back to GST when taxName has no value.
                String paydetails = "Pay <br>("+ Utility.currencyFormat(context,payAmount)+"+"+ (Utility.isStringHasValue(taxName)?taxName:"GST") +"("+ Utility.currencyFormat(context,gstAmount)+"))";
                mPay.setText(Html.fromHtml(paydetails));
                payingTotalAmount_tv.setText(Utility.currencyFormat(context,payAmount + gstAmount));
            }
        }
    }

    /**
     * Refetches on every resume, so the dues are reloaded after returning from the gateway or the
     * web view.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Blanks the total while the new fetch is in progress.
        payingTotalAmount_tv.setText(" ");
        getStudentFeeTypeOfferDetails();
    }

    /**
     * Same connectivity check as the dues fetch, but it leads to the terms request.
     */
    private void getBranchSettings() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            getTermsAndConditionsFromBranchSettings();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTermsAndConditionsFromBranchSettings() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        }
        ApiInterface mApiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Expects the stored branch id to be numeric; parseInt throws before the request
        // otherwise.
        Call<ArrayList<MakePaymentBranchSettingsModel>> mMakePayModel = mApiInterface.getTermsAndConditions(Integer.parseInt(branchId), Utility.getSchoolApiKey(context));

        mMakePayModel.enqueue(new Callback<ArrayList<MakePaymentBranchSettingsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<MakePaymentBranchSettingsModel>> call, Response<ArrayList<MakePaymentBranchSettingsModel>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                if (response == null || response.body() == null){
                    Utility.showAlertDialog(activity);
                    return;
                }
                ArrayList<MakePaymentBranchSettingsModel> makePaymentModel = response.body();
                // Only the first settings row is used; an empty list shows an alert and no dialog.
                if (makePaymentModel.size() > 0) {
                    MakePaymentBranchSettingsModel makePayModel = makePaymentModel.get(0);
                    url = makePayModel.getTermsAndConditionsURL();
                    // Resets the checkbox and continue button on each attempt, so a tick from an
                    // earlier attempt does not carry over.
                    mAcceptChk.setChecked(false);
                    mContinue.setBackgroundResource(R.drawable.grey_button);
                    // The isShowing check keeps the dialog from being shown again if it is already
                    // open when the response arrives.
                    if (mTermsConditionsDialog != null && !mTermsConditionsDialog.isShowing()){
                        mTermsConditionsDialog.show();
                    }

                }else {
                    Constants.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MakePaymentBranchSettingsModel>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }



}
