/*
 * Shows the items of one school-store order, grouped by category, together with the order's
 * transaction id, receipt number, date and total. onCreate reads these values from the intent
 * extras, and initializations fills the header and hides the list and the empty message. Every
 * onResume then reloads the items by schoolStoreSaleId when a network is available. The response
 * is copied into catWiseItemList, which is handed to SchoolStoreVendorCatsAdapter along with
 * isKit. Whether the list or the "no data" view is shown depends on whether any categories came
 * back.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreVendorCatsAdapter;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatItemsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorCatsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySchoolStoreOrdersItemsActivity extends AppCompatActivity {

    private static final String TAG = MySchoolStoreOrdersItemsActivity.class.getName();

    /**
     * Defaults that the intent extras or preferences overwrite in onCreate and initializations.
     */
    private String transactionId = "0";
    private String receiptNo = "";
    private String date = "";
    private String paidDate = "";
    private String userId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    /**
     * The only value sent to GetSchoolStoreOrderItemsByCat. It is 0 when the extra is missing.
     */
    private int schoolStoreSaleId;
    private double saleTotal;
    private boolean isPaid;
    /**
     * Not used on this screen. It is passed unchanged to the adapter.
     */
    private boolean isKit;
    private Activity activity;
    /**
     * Owned by this screen and reused across reloads. It is cleared at the start of each
     * successful response.
     */
    private ArrayList<SchoolStoreItemsVendorCatsModelClass> catWiseItemList = new ArrayList<SchoolStoreItemsVendorCatsModelClass>();
    private TextView mNoData, mDate, mPayNow, mTransactionId, mReceiptNo, mSaleTotal;
    private TransparentProgressDialog mProgressbar;
    private NonScrollListView mOrderItems;
    private ConnectivityManager conMgr;
    private ScrollView mScrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_order_items);
        getSupportActionBar().setTitle("Order Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        activity = this;
        Bundle bundle = getIntent().getExtras();
        // Missing string extras become "", and the checks in initializations treat that the same
        // as absent.
        transactionId = bundle.getString("TransactionId", "");
        receiptNo = bundle.getString("ReceiptNo", "");
        saleTotal = bundle.getDouble("SaleTotal", 0);
        date = bundle.getString("Date", "");
        paidDate = bundle.getString("PaidDate", "");
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId", 0);
        isPaid = bundle.getBoolean("IsPaid", false);
        isKit = bundle.getBoolean("IsKit", false);
        // The action bar subtitle shows the transaction id, even when it is empty.
        getSupportActionBar().setSubtitle(transactionId);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializations() {
        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("UseridKey", userId);
        organizationId = sharedPreferences.getString("orgnizationIdKey", organizationId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mScrl = (ScrollView) findViewById(R.id.scrl);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mPayNow = (TextView) findViewById(R.id.txv_pay_now);
        mTransactionId = (TextView) findViewById(R.id.txv_transaction_id);
        mReceiptNo = (TextView) findViewById(R.id.txv_receipt_no);
        mDate = (TextView) findViewById(R.id.txv_date);
        mSaleTotal = (TextView) findViewById(R.id.txv_amount);
        mOrderItems = (NonScrollListView) findViewById(R.id.lst_orders);
        // Removes the gaps between the category rows in the list.
        mOrderItems.setDividerHeight(0);
        mPayNow.setVisibility(View.GONE);
        // An empty value or the literal text "null" counts as absent. The row is then hidden
        // instead of showing that text.
        if(transactionId != null && transactionId.length() > 0 && !transactionId.equalsIgnoreCase("null")) {
            mTransactionId.setVisibility(View.VISIBLE);
            mTransactionId.setText(transactionId);
        } else {
            mTransactionId.setVisibility(View.GONE);
        }
        if(receiptNo != null && receiptNo.length() > 0 && !receiptNo.equalsIgnoreCase("null")) {
            mReceiptNo.setVisibility(View.VISIBLE);
            mReceiptNo.setText(receiptNo);
        } else {
            mReceiptNo.setVisibility(View.GONE);
        }
        // The paid date is preferred. Unpaid orders fall back to the order date.
        if(paidDate != null && paidDate.length() > 0 && !paidDate.equalsIgnoreCase("null")) {
            mDate.setText(paidDate);
        } else {
            mDate.setText(date);
        }
        if(saleTotal > 0) {
            // "##.##" keeps at most two decimals and drops trailing zeros. For example, 1250.5
            // shows as Rs.1250.5, 300.0 as Rs.300 and 99.999 rounds to Rs.100.
            mSaleTotal.setText("Rs." + new DecimalFormat("##.##").format(saleTotal));
            mSaleTotal.setVisibility(View.VISIBLE);
        } else {
            mSaleTotal.setVisibility(View.GONE);
        }
        // Both views stay hidden until the response decides which one to show.
        mNoData.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sharedPref.getString("usernamekey", "");
        Bundle firbundle = new Bundle();
        firbundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SCHOOL_STORE_ORDER_ITEMS", firbundle);
        // The fetch runs here rather than in onCreate, so the items reload every time the screen
        // comes back to the front.
        getOrderItems();
    }

    private void getOrderItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The fetch runs only when an active network is connected. Otherwise a toast is shown and
        // both views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreOrderItemsByCat();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreOrderItemsByCat() {
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).GetSchoolStoreOrderItemsByCat(schoolStoreSaleId, Utility.getSchoolApiKey(MySchoolStoreOrdersItemsActivity.this)).enqueue(new Callback<ArrayList<SchoolStoreItemsVendorCatsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreItemsVendorCatsModel>> call, Response<ArrayList<SchoolStoreItemsVendorCatsModel>> response) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<SchoolStoreItemsVendorCatsModel> list = response.body();
                    // Clearing before rebuilding stops a repeat load from duplicating categories.
                    catWiseItemList.clear();
                    if (list != null) {
                        for (SchoolStoreItemsVendorCatsModel item : list) {
                            // The category name is used both as the group label and as the
                            // category's key in the model.
                            String key = item.getSchoolStoreCategoryName();
                            SchoolStoreItemsVendorCatsModelClass schoolStoreVendorCatsModelClass = new SchoolStoreItemsVendorCatsModelClass();
                            schoolStoreVendorCatsModelClass.setSchoolStoreCategoryId(item.getSchoolStoreCategoryId());
                            schoolStoreVendorCatsModelClass.setSchoolStoreCategoryName(key);
                            ArrayList<SchoolStoreItemsVendorCatItemsModel> itemslist = item.getSchoolStoreVendorCatItems();
                            // Each API item is copied field by field into the display model the
                            // adapter expects. Only the fields listed here reach the adapter.
                            ArrayList<SchoolStoreItemsVendorCatItemsModelClass> itemsList = new ArrayList<SchoolStoreItemsVendorCatItemsModelClass>();
                            // A category with no item list still gets a row, with an empty list of
                            // items.
                            if (itemslist != null) {
                                for (SchoolStoreItemsVendorCatItemsModel data : itemslist) {
                                    SchoolStoreItemsVendorCatItemsModelClass newData = new SchoolStoreItemsVendorCatItemsModelClass();
                                    newData.setItemName(data.getItemName());
                                    newData.setColour(data.getColour());
                                    newData.setSaleQuantity(data.getSaleQuantity());
                                    newData.setIsGenderSpecific(data.getIsGenderSpecific());
                                    newData.setSalePrice(data.getSalePrice());
                                    newData.setSize(data.getSize());
                                    newData.setSchoolStoreItemCategoryName(data.getSchoolStoreItemCategoryName());
                                    newData.setImagePath(data.getImagePath());
                                    newData.setItemDesctiption(data.getItemDescription());
                                    newData.setLanguage(data.isLanguage());
                                    itemsList.add(newData);
                                }
                            }
                            schoolStoreVendorCatsModelClass.setSchoolStoreVendorCatItems(itemsList);
                            catWiseItemList.add(schoolStoreVendorCatsModelClass);
                        }
                    }
                    // A new adapter is built on every load, so the list always reflects the latest
                    // copy of catWiseItemList.
                    SchoolStoreVendorCatsAdapter adapter = new SchoolStoreVendorCatsAdapter(getApplicationContext(), MySchoolStoreOrdersItemsActivity.this, catWiseItemList, isKit);
                    mOrderItems.setAdapter(adapter);
                    // The ScrollView is shown only when at least one category came back. An empty
                    // response shows txv_no_data instead.
                    if (catWiseItemList.size() > 0) {
                        mNoData.setVisibility(View.GONE);
                        mScrl.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        mScrl.setVisibility(View.GONE);
                    }
                } else {
                    // A response without a body gets the same alert as a network failure, and the
                    // list stays hidden.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreItemsVendorCatsModel>> call, Throwable t) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onStop() {
        // The dialog is closed when the screen stops so it does not outlive it. The callbacks
        // check isShowing, so a late response does not dismiss it again.
        if(mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
