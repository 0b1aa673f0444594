/*
 * Shows a fee-payment summary passed in through intent extras and saved preferences, lets the user
 * pick an online payment gateway loaded from the server, and then registers the payment and opens
 * OnlinePaymentActivity with a URL built from the returned payment id. onCreate reads the
 * preferences and extras, takes FeeAccountID from the first entry of the fee JSON, builds the fee
 * table and the reusable alert dialog in setUps, and then requests the gateway list, which fills
 * the radio group. The pay button sends the same form map to one of two status-checking endpoints,
 * chosen by whether a transactionId extra was supplied. A non-success status opens a dialog whose
 * Cancel closes the screen and whose Proceed anyway calls a third endpoint that has no status
 * check. The static mActivityObj is set on create and cleared on destroy, and every network
 * callback compares it with the current instance before showing any dialog.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.GatewayModelClass;
import com.dalbenia.kbschool.model.JsonModelClass;
import com.dalbenia.kbschool.model.PayOnlineValidateTimeModel;
import com.dalbenia.kbschool.model.SavingResponseModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles the pay button and both dialog buttons, telling them apart by comparing the
 * view reference.
 */
public class SelectPaymentGateWayActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = SelectPaymentGateWayActivity.class.getCanonicalName();

    /**
     * Static pointer to the live instance. Callbacks show alert dialogs only while it equals this,
     * so a response that arrives after onDestroy has cleared it does not open a dialog on a
     * finished activity.
     */
    public static Activity mActivityObj;
    private ConnectivityManager conMgr;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;

    TextView branchName;
    TextView studentName;
    TextView className;
    TextView enrollmentCode;
    TextView amount;

    RadioGroup gatewayGroup;

    Button paynow;
    TableLayout tl_feedetails;

    Button mCancel, mProceedAnyway;
    private SpannableString content;

    TextView mTransactionId;

    LinearLayout mTransactionIdLL;
    LinearLayout mInclusiveTaxesLL;
    TextView mShowNodataText;
    TextView mPayOnlineAlertText,mHeader;
    Dialog mPayOnlineDialog;
    /**
     * jsonarray is sent to the server unchanged as dtfeejson and supplies FeeAccountID, while
     * array holds the per-installment rows shown in the fee table.
     */
    String username, studentEnrollmentCode, payingAmount, gatewayName, branchId, organisationId, mBranch, mEnrollmentCode, mName, mClass, mSection, mUserId, mClassId, mStudentEnrollmentID, mAcademicYearId, jsonarray,array;
    /**
     * Base payment page URL ending in a postData query parameter, to which a payment id is
     * appended before OnlinePaymentActivity is started.
     */
    private String payOnLineUrl = "";

    private Typeface mLatoFont;

    MyClassBoardDB db = null;
    int feeAccountID;

    /**
     * The value 0 means no gateway is selected, and onClick refuses to pay while it stays 0. It is
     * set from the checked radio button id, which is the gateway id.
     */
    int gateWayID = 0;
    String transactionId;
    /**
     * Installment concessions as "id-concession" pairs joined with "$". It is appended to the
     * payment URL only when isAvailOffer is true, and it stays empty if no installment carries a
     * Concession.
     */
    String opconcessionStr = "";
    ArrayList<GatewayModelClass> mGatewayList = new ArrayList<>();

    /**
     * Prints at most two decimals and no trailing zeros or grouping: 1250.50 becomes "1250.5" and
     * 1200.0 becomes "1200".
     */
    DecimalFormat df = new DecimalFormat("###.##");

    ArrayList<JsonModelClass> mList=new ArrayList<>();
    /**
     * Read from the "AvailOffer" extra. Bundle.getBoolean returns false when that key is absent.
     */
    private boolean isAvailOffer=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateways);
        mActivityObj = this;
        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        getSupportActionBar().setTitle("Online Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActivityObj = this;
        // Each getString passes the current field as its default. These fields are still null
        // here, so a missing key leaves the field null.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        mAcademicYearId = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        organisationId = mSharedPref.getString("orgnizationIdKey", organisationId);
        mBranch = mSharedPref.getString("branchnameKey", mBranch);
        mEnrollmentCode = mSharedPref.getString("EnrollmentCode", mEnrollmentCode);
        mName = mSharedPref.getString("Name", mName);
        mClass = mSharedPref.getString("AcademicClassName", mClass);
        mSection = mSharedPref.getString("AcademicSection", mSection);

        // The page path and query name are fixed here. Only the host part comes from the string
        // resource.
        payOnLineUrl = getString(R.string.payonline_url) + "/OnlinePayment_App.aspx?postData=";
        // The extra replaces the academic year read from preferences above, and falls back to "0"
        // when absent. The launching intent must carry extras because getExtras() is dereferenced
        // directly.
        mAcademicYearId = getIntent().getExtras().getString("AcademicYearId", "0");

        // transactionId is set only when the extra exists. Its presence later shows the
        // transaction id and tax rows and routes payment to the school-store endpoint.
        if(getIntent().hasExtra("transactionId")) {
            transactionId = getIntent().getExtras().getString("transactionId", "");
        }

        // Falls back to the field, which is null, so the caller must supply payingAmount: setUps
        // parses it with Float.parseFloat.
        payingAmount = getIntent().getExtras().getString("payingAmount", payingAmount);
        jsonarray = getIntent().getExtras().getString("jsonarray", jsonarray);
        array = getIntent().getExtras().getString("array", array);
        isAvailOffer = getIntent().getExtras().getBoolean("AvailOffer");

        // Only the first element's FeeAccountID is read. If the JSON cannot be parsed,
        // feeAccountID keeps its default of 0 and the gateway request is still sent with that
        // value.
        try {
            JSONArray jarr = new JSONArray(jsonarray);
            JSONObject jobject = jarr.getJSONObject(0);
            feeAccountID = jobject.getInt("FeeAccountID");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // setUps must run first because it assigns mProgressbar, gatewayGroup, paynow and
        // mShowNodataText, which the gateway request and its callback use.
        setUps();
        GetPaymentGateways();
    }

    private void setUps() {
        // The dialog is built once and reused for every non-success status. Because it cannot be
        // cancelled, the user has to press Cancel or Proceed anyway, and both presses go to
        // onClick.
        mPayOnlineDialog = new Dialog(this);
        mPayOnlineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayOnlineDialog.setContentView(R.layout.dialog_payonline);

        mPayOnlineDialog.setCancelable(false);

        mPayOnlineAlertText = mPayOnlineDialog.findViewById(R.id.txv_text);
        mCancel = mPayOnlineDialog.findViewById(R.id.btn_cancel);
        mProceedAnyway = mPayOnlineDialog.findViewById(R.id.btn_proceed_anyway);

        mPayOnlineAlertText.setTypeface(mLatoFont);
        mCancel.setTypeface(mLatoFont, Typeface.BOLD);
        mProceedAnyway.setTypeface(mLatoFont, Typeface.BOLD);

        mCancel.setOnClickListener(this);
        mProceedAnyway.setOnClickListener(this);

        // Hidden until the gateway response turns out to be an empty list.
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setText("Currently Online payment facility is not available.Please pay at school.");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mLatoFont);

        tl_feedetails = (TableLayout) findViewById(R.id.tl_feedetails);
        paynow = (Button) findViewById(R.id.proceed_pay_tv);
        mProgressbar = new TransparentProgressDialog(SelectPaymentGateWayActivity.this, R.drawable.spinner_loading_imag);
        branchName = (TextView) findViewById(R.id.branch);
        studentName = (TextView) findViewById(R.id.studentname);
        className = (TextView) findViewById(R.id.classname);
        enrollmentCode = (TextView) findViewById(R.id.enrollmentcode);
        amount = (TextView) findViewById(R.id.amount);

        gatewayGroup = (RadioGroup) findViewById(R.id.paymenttype);

        mTransactionId=(TextView)findViewById(R.id.txv_transaction_id);
        mTransactionIdLL=(LinearLayout)findViewById(R.id.ll_transaction_id);

        mInclusiveTaxesLL=(LinearLayout)findViewById(R.id.ll_inclusive_taxes);

        // Parses the installment array into models, collects the concession string, sorts the
        // models by installment id and adds one table row per model. A JSONException here leaves
        // the table with the rows added so far.
        try {
            tl_feedetails.removeAllViews();
            JSONArray jarr = new JSONArray(array);
            mList.clear();
            StringBuilder builder= new StringBuilder();

            for(int i=0;i<jarr.length();i++){
                JSONObject jobject = jarr.getJSONObject(i);
                int feeInstallmentID = jobject.getInt("FeeInstallmentID");
                String installmentName = jobject.getString("InstallmentName");
                String feeType = jobject.getString("FeeType");
                String balance = jobject.getString("Balance");
                double gstAmount = jobject.getDouble("GST");
                // TaxName is optional. When it is empty, the row label below falls back to "GST".
                String taxName="";
                if(jobject.has("TaxName")) {
                    taxName = jobject.getString("TaxName");
                }

                JsonModelClass jsonModelClass= new JsonModelClass();
                jsonModelClass.setFeeInstallmentID(feeInstallmentID);
                jsonModelClass.setInstallmentName(installmentName);
                jsonModelClass.setFeeType(feeType);
                jsonModelClass.setBalance(balance);
                jsonModelClass.setGstAmount(gstAmount);
                jsonModelClass.setTaxName(taxName);
                mList.add(jsonModelClass);

                // Filled in JSON order, before sorting. Installment 3 with Concession "500" and
                // installment 5 with "200" give "3-500$5-200$" at this point.
                if(jobject.has("Concession")) {
                    builder.append(jobject.getInt("FeeInstallmentID")).append("-").append(jobject.getString("Concession")).append("$");
                }
            }

            // Drops the trailing "$", turning "3-500$5-200$" into "3-500$5-200". With no
            // concessions the builder is empty and opconcessionStr keeps "".
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
                opconcessionStr=builder.toString();
            }

            // Sorts ascending by FeeInstallmentID so the rows appear in installment order whatever
            // order the server sent them in.
            Collections.sort(mList, new Comparator<JsonModelClass>() {
                @Override
                public int compare(final JsonModelClass object1, final JsonModelClass object2) {
                    return object1.getFeeInstallmentID() - object2.getFeeInstallmentID();
                }
            });

            for(int i=0;i<mList.size();i++){
                JsonModelClass jsonModelClass=mList.get(i);

                String feeType = jsonModelClass.getFeeType();
                String installmentName = jsonModelClass.getInstallmentName();
                String balance = jsonModelClass.getBalance();
                double gstAmount = jsonModelClass.getGstAmount();
                String taxName = jsonModelClass.getTaxName();

                // Balance arrives as a string. A non-numeric value throws NumberFormatException,
                // which the JSONException catch below does not handle, so it leaves onCreate.
                float balanceAmount =  Float.parseFloat(balance);

                TableRow row= new TableRow(this);
                String value = feeType + "-" + installmentName + " :" + df.format(balanceAmount);

                // With GST the row shows base, tax and total. For example FeeType "Tuition",
                // InstallmentName "Term1", Balance 1000, GST 180 and no TaxName give
                // "Tuition-Term1 :1000+GST(180)=1180".
                if (gstAmount > 0) {
                    value = feeType + "-" + installmentName + " :" + df.format(balanceAmount) + "+" + (Utility.isStringHasValue(taxName)?taxName:"GST") + "(" + df.format(gstAmount) + ")=" + df.format(balanceAmount + gstAmount);
                }

                // Weight 1 on a zero-width cell lets the single text view fill the row width.
                TextView elementTextView = getElementTextView(value, 1);
                // Replaces the ColorPrimaryDark set inside getElementTextView.
                elementTextView.setTextColor(getResources().getColor(R.color.ColorPrimary));

                row.addView(elementTextView);
                tl_feedetails.addView(row);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        content =  new SpannableString("Note");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        // The displayed total is the payingAmount extra as given. It is not recomputed from the
        // row balances above.
        float amounttotal = Float.parseFloat(payingAmount.toString());
        branchName.setText(mBranch);
        studentName.setText(": "+ mName);
        enrollmentCode.setText(": " + mEnrollmentCode);
        className.setText(": " + mClass + "-" + mSection);
        amount.setText(": " + df.format(amounttotal));

        // A non-empty transactionId shows both the transaction id row and the inclusive-taxes row.
        // Otherwise both are hidden.
        if(transactionId!=null && transactionId.length()>0) {
            mTransactionId.setText(": " + transactionId);
            mTransactionIdLL.setVisibility(View.VISIBLE);
            mInclusiveTaxesLL.setVisibility(View.VISIBLE);
        }else{
            mTransactionIdLL.setVisibility(View.GONE);
            mInclusiveTaxesLL.setVisibility(View.GONE);
        }

        branchName.setTypeface(mLatoFont);
        studentName.setTypeface(mLatoFont);
        enrollmentCode.setTypeface(mLatoFont);
        className.setTypeface(mLatoFont);
        amount.setTypeface(mLatoFont);
        paynow.setTypeface(mLatoFont);
        paynow.setOnClickListener(this);
    }

    /**
     * Connectivity gate for the gateway request. Without a network only a toast appears and
     * nothing retries, so the radio group stays empty until the screen is opened again.
     */
    private void GetPaymentGateways() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {

            getPaymentGateWays();
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPaymentGateWays() {
        // Shows the spinner unless it is already up. Every path through the callback dismisses it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // organisationId and branchId come from preferences as strings and are parsed here. A
        // missing or non-numeric value throws NumberFormatException before the request is sent.
        Call<ArrayList<GatewayModelClass>> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).GetPaymentGateWays(Integer.parseInt(organisationId), Integer.parseInt(branchId), feeAccountID,Utility.getSchoolApiKey(this));

        call.enqueue(new Callback<ArrayList<GatewayModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<GatewayModelClass>> call, Response<ArrayList<GatewayModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    mGatewayList.clear();
                    // The list reference is replaced by the response body, so mGatewayList now
                    // holds the server's list.
                    mGatewayList = response.body();
                    if (mGatewayList != null && mGatewayList.size() > 0) {

                        for (int i = 0; i < mGatewayList.size(); i++) {
                            GatewayModelClass gatewayModelClass = mGatewayList.get(i);
                            String gatewayType = gatewayModelClass.getPaymentGatewayName();
                            int gatewayId = gatewayModelClass.getPaymentGatewayID();
                            // Each gateway becomes a radio button whose view id is its gateway id,
                            // so getCheckedRadioButtonId yields the gateway id directly. A gateway
                            // id of 0 would look the same as no selection in onClick.
                            RadioButton button = new RadioButton(new ContextThemeWrapper(SelectPaymentGateWayActivity.this, R.style.MyRadioButton));


                            button.setText(gatewayType);
                            button.setId(gatewayId);
                            button.setTextColor(getResources().getColor(R.color.ColorPrimary));
                            button.setTypeface(mLatoFont);

                            button.setTextSize((float) 16);
                            button.setTextColor(getResources().getColor(R.color.ColorPrimary));

                            gatewayGroup.addView(button);
                        }
                        // The listener is attached before check() below. The programmatic check
                        // therefore fires it, which sets gateWayID and shows the pay button
                        // without a tap.
                        gatewayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                gateWayID = gatewayGroup.getCheckedRadioButtonId();
                                gatewayName = gatewayGroup.getCheckedRadioButtonId() + "";
                                paynow.setVisibility(View.VISIBLE);

                            }
                        });


                        // Preselects the first gateway in server order.
                        if (mGatewayList.size() > 0)
                            gatewayGroup.check(mGatewayList.get(0).getPaymentGatewayID());

                    } else {
                        // An empty gateway list shows the not-available message and hides the pay
                        // button, so no payment can start.
                        mShowNodataText.setVisibility(View.VISIBLE);
                        paynow.setVisibility(View.GONE);

                    }
                } else {
                    // A response with no body, such as an HTTP error, shows the generic alert, but
                    // only while this instance is still the current one.
                    if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GatewayModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Network or parse failures take the same alert path as a missing body.
                if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);

            }
        });

    }

    /**
     * Connectivity gate for the status-checking registration used when there is no transactionId.
     */
    private void payOnlineWithStatusChecking() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getPayOnlineWithStatusCheckingResult();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPayOnlineWithStatusCheckingResult() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // All three payment requests send this same set of keys. They differ only in the endpoint
        // and the response type.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrganisationID", organisationId);
        map.put("UserId", mUserId);
        map.put("UserName", studentEnrollmentCode);
        map.put("PaymentGatewayID", String.valueOf(gateWayID));

        map.put("SID", mStudentEnrollmentID);
        map.put("BranchID", branchId);
        map.put("AcademicYearID", mAcademicYearId);
        // payingAmount is sent as received in the extra, not in the DecimalFormat form shown on
        // screen.
        map.put("Amount", String.valueOf(payingAmount));
        map.put("dtfeejson", jsonarray);
        map.put("apikey", Utility.getSchoolApiKey(this));

        Call<PayOnlineValidateTimeModel> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).getPayOnlineWithStatusChecking(map);

        call.enqueue(new Callback<PayOnlineValidateTimeModel>() {
            @Override
            public void onResponse(Call<PayOnlineValidateTimeModel> call, Response<PayOnlineValidateTimeModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    PayOnlineValidateTimeModel model = response.body();
                    int status = model.getStatus();
                    String message = model.getMessage();
                    // Status 1 means message carries the payment id. Any other status means
                    // message is text for the user, shown in the dialog.
                    if (status == 1) {
                        Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                        intent.putExtra("OnlinePaymentId", message);

                        // With an offer, payment id "123" and concessions "3-500" give a URL
                        // ending in "postData=123&OPConcession=3-500".
                        if(isAvailOffer) {
                            intent.putExtra("PayOnlineUrl", payOnLineUrl + message+"&OPConcession="+opconcessionStr);
                        }else {
                            intent.putExtra("PayOnlineUrl", payOnLineUrl + message);
                        }

                        startActivity(intent);
                    } else {
                        // The dialog lets the user finish via Cancel or continue via Proceed
                        // anyway, which calls payOnline and skips the status check.
                        mPayOnlineAlertText.setText(message);
                        // The text is set before the showing check, so a dialog that is already
                        // visible still gets the latest message.
                        if (mPayOnlineDialog != null && !mPayOnlineDialog.isShowing() && mActivityObj == SelectPaymentGateWayActivity.this) {
                            mPayOnlineDialog.show();
                        }
                    }
                } else {
                    if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<PayOnlineValidateTimeModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);

            }
        });
    }

    /**
     * Reached only from the dialog's Proceed anyway button.
     */
    private void payOnline() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getPayOnlineResult();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The response body is the payment id as a plain string. There is no status field, so any
     * non-null body opens the payment page.
     */
    private void getPayOnlineResult() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("OrganisationID", organisationId);
        map.put("UserId", mUserId);
        map.put("UserName", studentEnrollmentCode);
        map.put("PaymentGatewayID", String.valueOf(gateWayID));

        map.put("SID", mStudentEnrollmentID);
        map.put("BranchID", branchId);
        map.put("AcademicYearID", mAcademicYearId);
        map.put("Amount", String.valueOf(payingAmount));
        map.put("dtfeejson", jsonarray);
        map.put("apikey", Utility.getSchoolApiKey(this));

        Call<String> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).getPayOnlineResult(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String paymentID = response.body();
                    Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                    intent.putExtra("OnlinePaymentId", paymentID);
                    if(isAvailOffer) {
                        intent.putExtra("PayOnlineUrl", payOnLineUrl + paymentID+"&OPConcession="+opconcessionStr);
                    }else {
                        intent.putExtra("PayOnlineUrl", payOnLineUrl + paymentID);
                    }
                    startActivity(intent);
                } else {
                    if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);

            }
        });
    }

    /**
     * The action bar home arrow behaves exactly like the back button.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The zero width plus a weight lets TableRow split the row width by weight. textPrecentage is
     * passed straight through as that weight.
     */
    TextView getElementTextView(String text, float textPrecentage) {
        TextView textView = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, textPrecentage);

        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize((float) 14);
        textView.setTextColor(getResources().getColor(R.color.ColorPrimaryDark));
        textView.setTypeface(mLatoFont);
        textView.setGravity(Gravity.LEFT);
        textView.setPadding(10, 10, 10, 10);

        return textView;
    }

    @Override
    public void onClick(View v) {
        if (v == paynow) {
            // A gateway id of 0 means no radio button has been checked yet, so the user is asked
            // to choose before any request is sent.
            if(gateWayID == 0){
                new AlertDialog.Builder(this).setMessage("Please select card Type/Bank")
                        .setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
            }else{
                // A transactionId from the launching intent selects the school-store endpoint.
                // Otherwise the regular status-checking endpoint is used.
                if(transactionId!=null && transactionId.length()>0) {
                    payOnlineWithStatusCheckingSchoolStoreResult();
                }else{
                    payOnlineWithStatusChecking();
                }
            }
        }else if(v==mCancel){
            if(mPayOnlineDialog!=null && mPayOnlineDialog.isShowing()){
                mPayOnlineDialog.dismiss();
            }
            finish();
        }else if(v==mProceedAnyway){
            if(mPayOnlineDialog!=null && mPayOnlineDialog.isShowing()){
                mPayOnlineDialog.dismiss();
            }
            payOnline();
        }
    }

    /**
     * Logs a page-view analytics event on every resume, not only the first. The user name is an
     * empty string when the key is absent.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = prefs.getString("usernamekey", "");
        Bundle fireBaseBundle = new Bundle();
        fireBaseBundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_PAYMENT_GATEWAY_SELECTION", fireBaseBundle);
    }

    /**
     * Connectivity gate for the school-store registration used when a transactionId was supplied.
     */
    private void payOnlineWithStatusCheckingSchoolStoreResult() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getPayOnlineWithStatusCheckingSchoolStoreResult();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same form map as the other registrations but a different endpoint and a SavingResponseModel
     * response. On success the URL never carries the concession string, even when isAvailOffer is
     * true.
     */
    private void getPayOnlineWithStatusCheckingSchoolStoreResult() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("OrganisationID", organisationId);
        map.put("UserId", mUserId);
        map.put("UserName", studentEnrollmentCode);
        map.put("PaymentGatewayID", String.valueOf(gateWayID));

        map.put("SID", mStudentEnrollmentID);
        map.put("BranchID", branchId);
        map.put("AcademicYearID", mAcademicYearId);
        map.put("Amount", String.valueOf(payingAmount));
        map.put("dtfeejson", jsonarray);
        map.put("apikey", Utility.getSchoolApiKey(this));

        Call<SavingResponseModel> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).getPayOnlineWithStatusCheckingSchoolStoreResult(map);

        call.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    SavingResponseModel model = response.body();
                    int status = model.getStatus();
                    String message = model.getMessage();
                    if (status == 1) {
                        Intent intent = new Intent(getApplicationContext(), OnlinePaymentActivity.class);
                        intent.putExtra("OnlinePaymentId", message);
                        intent.putExtra("PayOnlineUrl", payOnLineUrl + message);
                        startActivity(intent);
                    } else {
                        // A non-success status reuses the same dialog, so Proceed anyway still
                        // falls back to payOnline.
                        mPayOnlineAlertText.setText(message);
                        if (mPayOnlineDialog != null && !mPayOnlineDialog.isShowing() && mActivityObj == SelectPaymentGateWayActivity.this) {
                            mPayOnlineDialog.show();
                        }
                    }
                } else {
                    if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (mActivityObj == SelectPaymentGateWayActivity.this) Utility.showAlertDialog(mActivityObj);

            }
        });
    }

    /**
     * Dismisses the spinner when the screen leaves view. The callbacks check isShowing first, so a
     * later response does not dismiss it twice.
     */
    @Override
    protected void onStop() {
        if(mProgressbar!=null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance. A newer instance may already have
        // replaced it, and clearing it then would silence that instance's alerts.
        if (mActivityObj == this) {
            mActivityObj = null;
        }
        super.onDestroy();
    }
}
