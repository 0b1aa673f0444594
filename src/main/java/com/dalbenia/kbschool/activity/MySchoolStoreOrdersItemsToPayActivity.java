/*
 * Shows the items of one school-store order that is still to be paid, and hands payment off to the
 * gateway selection screen. onCreate reads the sale id, totals, delivery charge and transaction id
 * from the launching intent, and initializations fills the amount summary from them. Each onResume
 * then fetches the order's vendors, categories and items from the server, copies them into the
 * model classes kept in itemVendorsList, and binds that list to the adapter. Tapping pay now turns
 * the same list into a JSON array of per-vendor payment rows, so it reflects whatever the latest
 * completed fetch left in itemVendorsList.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreVendorAdapter;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySchoolStoreOrdersItemsToPayActivity extends AppCompatActivity
{
    private static final String TAG = MySchoolStoreOrdersItemsToPayActivity.class.getName();
    /**
     * Defaults of "0" stay in place when the matching shared-preference key is absent;
     * academicYearId instead comes from the intent extras.
     */
    String userId = "0", organizationId = "0", branchId = "0",academicYearId="0", studentEnrollmentId = "0", transactionId = "", date = "";
    String receiptNo = "", paidDate = "";
    /**
     * paymentId is overwritten for every vendor in the response, so after a fetch it holds the
     * last vendor's payment id.
     */
    int schoolStoreSaleId, paymentId;
    NonScrollListView mOrderItems;
    private ConnectivityManager conMgr;
    private Typeface fontFace;
    /**
     * Pattern "##.##" prints at most two decimals, drops trailing zeros and adds no grouping
     * separators, e.g. 1250.5 prints as "1250.5" and 99.999 rounds to "100".
     */
    private DecimalFormat df;
    TextView mNoData, mTransactionId, mAmountToBePaid, mAmount, mDeliveryCharges, mDeliveryChargesDisplayName, mPayNow;
    double saleAmount, deliveryCharges;
    boolean isKit;
    private MyClassBoardDB db;
    String deliveryChargesDisplayName = "";

    private TransparentProgressDialog mProgressbar;
    private RelativeLayout mActualAmountRL, mDeliveryChargesRL;
    private View mView;
    ScrollView mScrl;
    private SharedPreferences mSharedPref;

    /**
     * Static reference set in onCreate and cleared in onDestroy.
     */
    public static Activity activity = null;
    /**
     * Filled only by getSchoolStoreOrderItems and read by both the adapter and proceedToPay; it is
     * cleared before each successful reload, so repeated onResume calls don't duplicate vendors.
     */
    ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items_to_pay);

        activity = this;
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        db = new MyClassBoardDB(this);
        df = new DecimalFormat("##.##");

        // getExtras is used without a null check, so this screen expects to be started with these
        // extras present.
        Bundle bundle = getIntent().getExtras();
        transactionId = bundle.getString("TransactionId", "");
        date = bundle.getString("Date", "");
        receiptNo = bundle.getString("ReceiptNo", "");
        paidDate = bundle.getString("PaidDate", "");
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId", 0);
        isKit = bundle.getBoolean("IsKit", false);
        // The sale total and delivery charge are taken as given by the caller and are not
        // recomputed from the fetched items.
        saleAmount = bundle.getDouble("SaleTotal", 0);
        deliveryCharges = bundle.getDouble("DeliveryCharges", 0);
        deliveryChargesDisplayName = bundle.getString("DeliveryChargesDisplayName", "");
        academicYearId=bundle.getString("AcademicYearId",String.valueOf(0));

        // A missing, blank or literal "null" label from the caller falls back to the default text
        // shown beside the delivery amount.
        if(deliveryChargesDisplayName == null || deliveryChargesDisplayName.trim().length() == 0 || deliveryChargesDisplayName.equalsIgnoreCase("null"))
            deliveryChargesDisplayName = "Delivery Charges";

        fontFace = Utility.getFontStyle(this);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initializations()
    {
        mSharedPref = Utility.getSharedPrefs(this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mActualAmountRL = findViewById(R.id.rl_actual_amount);
        mDeliveryChargesRL = findViewById(R.id.rl_delivery_charges);
        mView = findViewById(R.id.view);
        mScrl = findViewById(R.id.scrl);
        mTransactionId = findViewById(R.id.txv_transaction_id);
        mNoData = findViewById(R.id.txv_no_data);
        mPayNow = findViewById(R.id.txv_pay_now);
        mAmount = findViewById(R.id.txv_amount);
        mDeliveryCharges = findViewById(R.id.txv_delivery_charges);
        mDeliveryChargesDisplayName = findViewById(R.id.txv_delivery_charges_text);
        mAmountToBePaid = findViewById(R.id.txv_amount_to_be_paid);
        mOrderItems = findViewById(R.id.lst_orders);
        mOrderItems.setDividerHeight(0);

        // Both the empty-state text and the content are hidden until a fetch response decides
        // which to show; if the device is offline neither ever appears.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);

        mTransactionId.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace);
        mDeliveryCharges.setTypeface(fontFace);
        mAmountToBePaid.setTypeface(fontFace, Typeface.BOLD);

        // The transaction id row appears only for a non-empty value that isn't the text "null";
        // otherwise it is removed from the layout.
        if(transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null"))
        {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        }
        else
            mTransactionId.setVisibility(View.GONE);

        // With saleAmount 500 and deliveryCharges 40 these lines show "Rs.500", "Rs.40" and a
        // total of "Rs.540".
        mAmount.setText("Rs." + df.format(saleAmount));
        mDeliveryCharges.setText("Rs." + df.format(deliveryCharges));
        mDeliveryChargesDisplayName.setText(deliveryChargesDisplayName);
        mAmountToBePaid.setText("Rs." + df.format((saleAmount + deliveryCharges)));

        // The sale amount and delivery rows, plus their divider, are shown only when a delivery
        // charge applies; with zero delivery the total alone is shown, since it then equals the
        // sale amount.
        if(deliveryCharges > 0)
        {
            mActualAmountRL.setVisibility(View.VISIBLE);
            mDeliveryChargesRL.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        }
        else
        {
            mActualAmountRL.setVisibility(View.GONE);
            mDeliveryChargesRL.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }

        mPayNow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                proceedToPay();
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = preferences.getString("usernamekey", "");

        Bundle params1 = new Bundle();
        params1.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_ORDER_ITEMS_TO_PAY", params1);

        // Runs on every resume, including the first after onCreate, so returning from the payment
        // screen refetches the order.
        getOrderItems();
    }

    private void getOrderItems()
    {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // All three checks must pass before a request is sent; otherwise only a toast is shown and
        // the screen keeps whatever it displayed before.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
            getSchoolStoreOrderItems();
        else
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    private void getSchoolStoreOrderItems()
    {
        // The show is guarded so overlapping fetches don't try to open the dialog twice.
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // The request is keyed only by the sale id passed in by the caller, plus the school API
        // key.
        Call call = apiService.GetSchoolStoreOrderItems(schoolStoreSaleId, Utility.getSchoolApiKey(this));
        call.enqueue(new Callback<ArrayList<SchoolStoreItemsVendorsModel>>()
        {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreItemsVendorsModel>> call, Response<ArrayList<SchoolStoreItemsVendorsModel>> response)
            {
                // The dialog is dismissed first in both callbacks, so it closes whether the
                // request succeeds or fails.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // On a missing body the method returns before clearing the list, so any previously
                // loaded vendors and the existing adapter stay on screen.
                if(response == null || response.body() == null)
                {
                    Utility.showAlertDialog(MySchoolStoreOrdersItemsToPayActivity.this);
                    return;
                }

                itemVendorsList.clear();

                ArrayList<SchoolStoreItemsVendorsModel> schoolStoreItemsVendorsModelArrayList = response.body();
                if (schoolStoreItemsVendorsModelArrayList != null)
                {
                    for (SchoolStoreItemsVendorsModel schoolStoreItemsVendorsModel : schoolStoreItemsVendorsModelArrayList)
                    {
                        // Each server vendor becomes one SchoolStoreItemsVendorsModelClass
                        // carrying the ids and totals proceedToPay needs later: fee account, sale
                        // id, payment id and total sale amount.
                        paymentId = schoolStoreItemsVendorsModel.getSchoolStorePaymentId();
                        SchoolStoreItemsVendorsModelClass schoolStoreItemsVendorsModelClass = new SchoolStoreItemsVendorsModelClass();

                        schoolStoreItemsVendorsModelClass.setVendorName(schoolStoreItemsVendorsModel.getVendorName());
                        schoolStoreItemsVendorsModelClass.setVendorId(schoolStoreItemsVendorsModel.getVendorId());
                        schoolStoreItemsVendorsModelClass.setSchoolStoreSaleId(schoolStoreItemsVendorsModel.getSchoolStoreSaleId());
                        schoolStoreItemsVendorsModelClass.setSchoolStorePaymentId(schoolStoreItemsVendorsModel.getSchoolStorePaymentId());
                        schoolStoreItemsVendorsModelClass.setTotalSaleAmount(schoolStoreItemsVendorsModel.getTotalSaleAmount());
                        schoolStoreItemsVendorsModelClass.setFeeAccountId(schoolStoreItemsVendorsModel.getFeeAccountId());
                        schoolStoreItemsVendorsModelClass.setPaymentModeId(schoolStoreItemsVendorsModel.getPaymentModeId());

                        // Vendors hold categories and categories hold items; this nested copy
                        // keeps that three-level shape in the model classes handed to the adapter.
                        ArrayList<SchoolStoreItemsVendorCatsModel> vendorCatsModelArrayList = schoolStoreItemsVendorsModel.getSchoolStoreItemVendorCats();
                        ArrayList<SchoolStoreItemsVendorCatsModelClass> vendorCatsClassArrayList = new ArrayList<>();
                        for (SchoolStoreItemsVendorCatsModel schoolStoreItemsVendorCatsModel : vendorCatsModelArrayList)
                        {
                            String categoryName = schoolStoreItemsVendorCatsModel.getSchoolStoreCategoryName();
                            SchoolStoreItemsVendorCatsModelClass schoolStoreItemsVendorCatsModelClass = new SchoolStoreItemsVendorCatsModelClass();
                            schoolStoreItemsVendorCatsModelClass.setSchoolStoreCategoryId(schoolStoreItemsVendorCatsModel.getSchoolStoreCategoryId());
                            schoolStoreItemsVendorCatsModelClass.setSchoolStoreCategoryName(categoryName);

                            ArrayList<SchoolStoreItemsVendorCatItemsModel> vendorCatItemsModelArrayList = schoolStoreItemsVendorCatsModel.getSchoolStoreVendorCatItems();
                            ArrayList<SchoolStoreItemsVendorCatItemsModelClass> vendorCatItemsModelClassArrayList = new ArrayList<>();

                            // A category with no item list still gets added, with an empty item
                            // list rather than null.
                            if (vendorCatItemsModelArrayList != null)
                            {
                                for (SchoolStoreItemsVendorCatItemsModel schoolStoreItemsVendorCatItemsModel : vendorCatItemsModelArrayList)
                                {
                                    SchoolStoreItemsVendorCatItemsModelClass schoolStoreItemsVendorCatItemsModelClass = new SchoolStoreItemsVendorCatItemsModelClass();

                                    schoolStoreItemsVendorCatItemsModelClass.setItemName(schoolStoreItemsVendorCatItemsModel.getItemName());
                                    schoolStoreItemsVendorCatItemsModelClass.setColour(schoolStoreItemsVendorCatItemsModel.getColour());
                                    schoolStoreItemsVendorCatItemsModelClass.setSaleQuantity(schoolStoreItemsVendorCatItemsModel.getSaleQuantity());
                                    schoolStoreItemsVendorCatItemsModelClass.setIsGenderSpecific(schoolStoreItemsVendorCatItemsModel.getIsGenderSpecific());
                                    schoolStoreItemsVendorCatItemsModelClass.setSalePrice(schoolStoreItemsVendorCatItemsModel.getSalePrice());
                                    schoolStoreItemsVendorCatItemsModelClass.setSize(schoolStoreItemsVendorCatItemsModel.getSize());
                                    schoolStoreItemsVendorCatItemsModelClass.setSchoolStoreItemCategoryName(schoolStoreItemsVendorCatItemsModel.getSchoolStoreItemCategoryName());
                                    schoolStoreItemsVendorCatItemsModelClass.setImagePath(schoolStoreItemsVendorCatItemsModel.getImagePath());
                                    schoolStoreItemsVendorCatItemsModelClass.setItemDesctiption(schoolStoreItemsVendorCatItemsModel.getItemDescription());
                                    schoolStoreItemsVendorCatItemsModelClass.setLanguage(schoolStoreItemsVendorCatItemsModel.isLanguage());
                                    schoolStoreItemsVendorCatItemsModelClass.setBrand(schoolStoreItemsVendorCatItemsModel.getBrand());

                                    vendorCatItemsModelClassArrayList.add(schoolStoreItemsVendorCatItemsModelClass);
                                }
                            }
                            schoolStoreItemsVendorCatsModelClass.setSchoolStoreVendorCatItems(vendorCatItemsModelClassArrayList);
                            vendorCatsClassArrayList.add(schoolStoreItemsVendorCatsModelClass);
                        }
                        schoolStoreItemsVendorsModelClass.setSchoolStoreItemVendorCats(vendorCatsClassArrayList);
                        itemVendorsList.add(schoolStoreItemsVendorsModelClass);
                    }
                }

                // A new adapter is built on every successful response rather than refreshing the
                // old one; isKit, transactionId and academicYearId are passed through for it to
                // use.
                SchoolStoreVendorAdapter schoolStoreVendorAdapter = new SchoolStoreVendorAdapter(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.this, itemVendorsList, isKit, transactionId,academicYearId);
                mOrderItems.setAdapter(schoolStoreVendorAdapter);

                // An empty response shows the no-data text and hides the scroll view holding the
                // list and the amounts.
                if (itemVendorsList.size() > 0)
                {
                    mNoData.setVisibility(View.GONE);
                    mScrl.setVisibility(View.VISIBLE);
                }
                else
                {
                    mNoData.setVisibility(View.VISIBLE);
                    mScrl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreItemsVendorsModel>> call, Throwable t)
            {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                Utility.showAlertDialog(MySchoolStoreOrdersItemsToPayActivity.this);
            }
        });
    }

    /**
     * Builds one payment row per vendor in itemVendorsList order. With vendors totalling 300 and
     * 200 and a delivery charge of 40, the rows carry PaidAmount 340 and 200, which add up to the
     * 540 sent as payingAmount. If the list is empty, as before the first fetch completes, the
     * array is sent as "[]" while payingAmount still holds the full total.
     */
    private void proceedToPay()
    {
        JSONArray jsonArray = new JSONArray();

        for(int i = 0; i < itemVendorsList.size(); i++)
        {
            SchoolStoreItemsVendorsModelClass schoolStoreItemsVendorsModelClass = itemVendorsList.get(i);

            // The try sits inside the loop, so a vendor whose row fails to build is left out and
            // the remaining vendors are still added.
            try
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("FeeAccountID", schoolStoreItemsVendorsModelClass.getFeeAccountId());
                // Delivery charges are paid once, together with the first vendor's amount
                if(i == 0)
                    jsonObject.put("PaidAmount", (schoolStoreItemsVendorsModelClass.getTotalSaleAmount() + deliveryCharges));
                else
                    jsonObject.put("PaidAmount", (schoolStoreItemsVendorsModelClass.getTotalSaleAmount()));
                jsonObject.put("FineAmount", 0);
                jsonObject.put("PaymentTypeID", 12);
                // AssignFeeTypeID and FeeInstallmentID are filled from the vendor's sale id and
                // payment id; the other fields are sent as fixed values.
                jsonObject.put("AssignFeeTypeID", schoolStoreItemsVendorsModelClass.getSchoolStoreSaleId());
                jsonObject.put("FeeInstallmentID", schoolStoreItemsVendorsModelClass.getSchoolStorePaymentId());
                jsonObject.put("Quantity", 0);
                jsonObject.put("IsGroupWise", 0);
                jsonObject.put("StudentMiscFeeDetailsID", 0);
                jsonArray.put(jsonObject);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Copies the student's class and section into the "AcademicClassName" and
        // "AcademicSection" keys; commit writes synchronously, so they are stored before the next
        // screen starts.
        SharedPreferences.Editor seditor = mSharedPref.edit();
        String class_name = mSharedPref.getString("Class", "");
        String class_section = mSharedPref.getString("SectionNameKey", "");
        seditor.putString("AcademicClassName", class_name);
        seditor.putString("AcademicSection", class_section);
        seditor.commit();

        // The intent is built from the application context and carries FLAG_ACTIVITY_NEW_TASK,
        // while startActivity itself is called on this activity.
        Intent i = new Intent(getApplicationContext(), SelectPaymentGateWayActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("AcademicYearId", academicYearId);
        i.putExtra("transactionId", transactionId);
        // The per-vendor rows travel as a JSON string under "jsonarray", while "array" is always
        // sent as an empty JSON array.
        i.putExtra("jsonarray", jsonArray.toString());
        i.putExtra("array", "[]");
        // String.valueOf on the double sum yields text such as "540.0", unlike the "Rs." labels
        // formatted with df.
        i.putExtra("payingAmount", String.valueOf(saleAmount + deliveryCharges));
        i.putExtra("AvailOffer", false);

        startActivity(i);
    }

    @Override
    protected void onStop()
    {
        // Closing the dialog when the screen stops keeps it from staying open behind another
        // screen; a response arriving later finds it not showing and skips the dismiss.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();

        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        if (activity == this)
            activity = null;

        super.onDestroy();
    }
}
