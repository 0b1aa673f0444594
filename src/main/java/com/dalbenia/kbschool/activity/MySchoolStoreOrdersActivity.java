/*
 * Lists a student's school store orders, filtered by status and academic year, and lets the user
 * cancel an order. Each time the screen resumes it reads the filter values from shared preferences
 * and builds the header label. It then runs three network calls in sequence: store settings supply
 * a fee account id, payment gateways for that account set hasPaymentGateways, and the full order
 * list is filtered locally and handed to a new adapter. A cancel request comes back to this
 * activity through the CancelSchoolStoreOrder callback given to the adapter; it posts the
 * cancellation and reloads the orders. One progress dialog is shared by every call, and onDestroy
 * clears the filter keys.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.MySchoolStoreOrdersAdapter;
import com.dalbenia.kbschool.interfaces.CancelSchoolStoreOrder;
import com.dalbenia.kbschool.model.AcademicYearsClassesModel;
import com.dalbenia.kbschool.model.GatewayModelClass;
import com.dalbenia.kbschool.model.MySchoolStoreOrdersModelClass;
import com.dalbenia.kbschool.model.SchoolStoreFeeAccountModel;
import com.dalbenia.kbschool.model.SchoolStoreSettingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CancelSchoolStoreOrder so that it can pass itself to the list adapter as the cancel
 * handler.
 */
public class MySchoolStoreOrdersActivity extends AppCompatActivity implements CancelSchoolStoreOrder {
    private static final String TAG = MySchoolStoreOrdersActivity.class.getName();
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor editor;
    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private TextView mFilteredText;
    private TextView mFilter;
    private TextView mNoData;
    private ListView mOrders;
    private TextView mAcademicYear;
    private Spinner mAcademicYearSpn;
    private Typeface typeface;
    /**
     * Holds this activity itself; it is passed to every adapter built in getSchoolStoreOrders.
     */
    private CancelSchoolStoreOrder cancelSchoolStoreOrder;

    /**
     * The id fields below stay as strings, defaulting to "0", and go through Integer.parseInt just
     * before each request, so they must hold decimal integer text.
     */
    private String userId = "0";
    private String academicYearId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    /**
     * Set from the first settings entry only; if the settings list comes back empty, it keeps its
     * previous value, which is 0 on the first load.
     */
    private int feeAccountId;
    /**
     * Starts true and is recomputed before every order load; the adapter receives whatever value
     * is current.
     */
    private boolean hasPaymentGateways = true;

    /**
     * Filter code: 0 shows all orders, 1 ongoing, 2 delivered and 3 cancelled, matching the labels
     * in onResume and the rules in getSchoolStoreOrders.
     */
    private int orderType;
    /**
     * A value of 0 or less turns off academic year filtering of the order list.
     */
    private int selectedAcademicYearId;
    /**
     * The spinner listener indexes this list by the selected position, so it must line up with the
     * spinner's items.
     */
    private List<AcademicYearsClassesModel> academicYearList = new ArrayList<>();

    /**
     * Reassigned on every connectivity check rather than cached once.
     */
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders);

        activity = MySchoolStoreOrdersActivity.this;
        context = getApplicationContext();
        cancelSchoolStoreOrder = this;

        // The Up arrow this enables arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("School Store Orders");

        mSharedPref = Utility.getSharedPrefs(context);
        editor = mSharedPref.edit();

        typeface = Utility.getFontStyle(context);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Treats the action bar Up arrow the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Clears the filter keys before the activity goes away, so the next launch starts with All
        // Orders and no year; commit writes them synchronously.
        editor.remove("OrderType");
        editor.remove("SelectedAcademicYearId");
        editor.remove("SelectedAcademicYear");
        editor.commit();
        super.onDestroy();
    }

    private void initializations() {
        // Each read falls back to the field's current value, so a missing key leaves "0".
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);

        // One dialog instance is reused by every request; each step shows it only if hidden and
        // dismisses it in both callbacks.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mFilteredText = (TextView) findViewById(R.id.txv_filtered_text);
        mFilter = (TextView) findViewById(R.id.txv_filter);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mAcademicYear = (TextView) findViewById(R.id.txv_academic_year);
        mOrders = (ListView) findViewById(R.id.lst_orders);
        mAcademicYearSpn = (Spinner) findViewById(R.id.spn_academic_year);

        // No divider between rows in the order list.
        mOrders.setDividerHeight(0);

        // Both views stay hidden until the first order response decides which one to show.
        mNoData.setVisibility(View.GONE);
        mOrders.setVisibility(View.GONE);

        mFilteredText.setTypeface(typeface);
        mFilter.setTypeface(typeface, Typeface.BOLD);
        mNoData.setTypeface(typeface);
        mAcademicYear.setTypeface(typeface);

        // Picking a year changes academicYearId, which feeds the settings request, and reruns the
        // whole settings, gateways and orders chain.
        mAcademicYearSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                academicYearId = String.valueOf(academicYearList.get(position).getAcademicYearID());
                getSchoolStoreSettings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // After the filter screen closes, onResume runs again, re-reads the filter keys and
        // reloads the list.
        mFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MySchoolStoreOrdersFilterActivity.class);
                startActivity(intent);
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Logs a page-view analytics event tagged with the stored user name, or an empty string
        // when none is saved.
        SharedPreferences prefs = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SCHOOL_STORE_ORDERS", bundle);

        // The current field values are the defaults, so a missing key keeps the last value (0 on
        // first start, which means all orders and no year).
        orderType = mSharedPref.getInt("OrderType", orderType);
        selectedAcademicYearId = mSharedPref.getInt("SelectedAcademicYearId", selectedAcademicYearId);
        String selectedAcademicYear = mSharedPref.getString("SelectedAcademicYear", "");

        // Any orderType outside 1 to 3 keeps the All Orders label.
        String filter = "All Orders";
        if (orderType == 1) {
            filter = "Ongoing Orders";
        } else if (orderType == 2) {
            filter = "Delivered Orders";
        } else if (orderType == 3) {
            filter = "Cancelled Orders";
        }
        // The year is added only when both an id above 0 and a non-empty name are stored; for
        // example, type 2 with year "AY1" gives "Delivered Orders(AY1)".
        if (selectedAcademicYearId > 0 && selectedAcademicYear.length() > 0) {
            filter = filter + "(" + selectedAcademicYear + ")";
        }
        mFilteredText.setText(filter);

        // Reloads on every resume, including the return from the filter screen.
        getSchoolStoreSettings();
    }

    private void getSchoolStoreSettings() {
        // Without an active, connected network, only a toast is shown: the chain stops and the
        // list keeps its previous content.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreFeeAccountSettings();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreFeeAccountSettings() {
        // Shows the dialog only when it is hidden, so chained calls don't stack dialogs.
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Uses academicYearId, the stored or spinner year, not the list filter's
        // selectedAcademicYearId.
        Call<SchoolStoreSettingsModel> call = apiService.GetSchoolStoreSettings(Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<SchoolStoreSettingsModel>() {
            @Override
            public void onResponse(Call<SchoolStoreSettingsModel> call, Response<SchoolStoreSettingsModel> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // Retrofit gives a null body for unsuccessful HTTP responses; that case shows the
                // generic alert and ends the chain.
                if (response != null
                        && response.body() != null) {
                    ArrayList<SchoolStoreFeeAccountModel> feeSettings = response.body().getSettings();
                    if (feeSettings != null
                            && feeSettings.size() > 0) {
                        SchoolStoreFeeAccountModel settingsObj = feeSettings.get(0);
                        feeAccountId = settingsObj.getFeeAccountId();
                    }

                    // Continues even when no settings came back, using whatever feeAccountId
                    // already holds.
                    getPaymentGateways();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SchoolStoreSettingsModel> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getPaymentGateways() {
        // Same connectivity gate as getSchoolStoreSettings, checked again between steps.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getGateWays();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getGateWays() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // Depends on feeAccountId from the settings step, so it must run after that response.
        Call<ArrayList<GatewayModelClass>> call = apiService.GetPaymentGateWays(Integer.parseInt(organizationId), Integer.parseInt(branchId), feeAccountId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<GatewayModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<GatewayModelClass>> call, Response<ArrayList<GatewayModelClass>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (response != null
                        && response.body() != null) {
                    ArrayList<GatewayModelClass> gateways = response.body();

                    // An empty or missing gateway list sets the flag false for the adapter built
                    // next.
                    if (gateways != null
                            && gateways.size() > 0) {
                        hasPaymentGateways = true;
                    } else {
                        hasPaymentGateways = false;
                    }
                    getOrders();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GatewayModelClass>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getOrders() {
        // Also reached directly after a cancellation, which skips the settings and gateway steps.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreOrders();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreOrders() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Fetches all orders for the enrollment; the year and status filtering happens locally in
        // the response.
        Call<ArrayList<MySchoolStoreOrdersModelClass>> call = apiService.GetSchoolStoreOrders(Integer.parseInt(organizationId), Integer.parseInt(studentEnrollmentId), 0, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<MySchoolStoreOrdersModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<MySchoolStoreOrdersModelClass>> call, Response<ArrayList<MySchoolStoreOrdersModelClass>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (response != null
                        && response.body() != null) {
                    ArrayList<MySchoolStoreOrdersModelClass> orders = new ArrayList<>();
                    ArrayList<MySchoolStoreOrdersModelClass> orders1 = response.body();
                    // Each order first passes the year check, when a year is set, then the status
                    // rule for orderType: ongoing needs mcbOrderStatusId not 5 and orderStatusId
                    // above 0, delivered needs mcbOrderStatusId 5, and cancelled needs
                    // orderStatusId -1. For example, orderStatusId 3 with mcb 5 appears under
                    // delivered only, and orderStatusId -1 with mcb 2 appears under cancelled
                    // only.
                    for (MySchoolStoreOrdersModelClass mysschs : orders1) {
                        if (selectedAcademicYearId > 0) {
                            if (mysschs.getAcademicYearId() == selectedAcademicYearId) {
                                if (orderType == 0) {
                                    orders.add(mysschs);
                                } else if (orderType == 1) {
                                    if (mysschs.getMcbOrderStatusId() != 5) {
                                        if (mysschs.getOrderStatusId() > 0) {
                                            orders.add(mysschs);
                                        }
                                    }
                                } else if (orderType == 2) {
                                    if (mysschs.getMcbOrderStatusId() == 5) {
                                        orders.add(mysschs);
                                    }
                                } else if (orderType == 3) {
                                    if (mysschs.getOrderStatusId() == -1) {
                                        orders.add(mysschs);
                                    }
                                }
                            }
                        } else {
                            // Same status rules as above, with no year check.
                            if (orderType == 0) {
                                orders.add(mysschs);
                            } else if (orderType == 1) {
                                if (mysschs.getMcbOrderStatusId() != 5) {
                                    if (mysschs.getOrderStatusId() > 0) {
                                        orders.add(mysschs);
                                    }
                                }
                            } else if (orderType == 2) {
                                if (mysschs.getMcbOrderStatusId() == 5) {
                                    orders.add(mysschs);
                                }
                            } else if (orderType == 3) {
                                if (mysschs.getOrderStatusId() == -1) {
                                    orders.add(mysschs);
                                }
                            }
                        }
                    }

                    // A new adapter replaces the old one on each load, so the list always shows
                    // the latest filtered result.
                    MySchoolStoreOrdersAdapter mAdapter = new MySchoolStoreOrdersAdapter(context, activity, orders, hasPaymentGateways, cancelSchoolStoreOrder);
                    mOrders.setAdapter(mAdapter);

                    // An empty result, including one where filters matched nothing, shows the
                    // no-data text instead of the list.
                    if (orders.size() > 0) {
                        mNoData.setVisibility(View.GONE);
                        mOrders.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        mOrders.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MySchoolStoreOrdersModelClass>> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void cancelSchoolStoreOrder(int orderId, String comments) {
        cancelOrder(orderId, comments);
    }

    private void cancelOrder(int orderId, String comments) {
        // With no network, the order is not cancelled and only a toast is shown.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            cancelStoreOrder(orderId, comments);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelStoreOrder(int orderId, String comments) {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        // Form fields: the order id is sent as the sale id, together with the stored user id and
        // the reason text.
        HashMap<String, String> cancelOrder = new HashMap<>();
        cancelOrder.put("SchoolStoreSaleID", String.valueOf(orderId));
        cancelOrder.put("UserID", userId);
        cancelOrder.put("CancelledReason", comments);
        cancelOrder.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiService.CancelSchoolStoreOrder(cancelOrder);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (response != null
                        && response.body() != null) {
                    // The returned message is read but not displayed; any non-null body triggers a
                    // reload of the orders with the current filter and gateway flag.
                    String cancelledOrderMsg = response.body();

                    getOrders();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Dismisses the shared dialog when the screen leaves view; the callbacks check isShowing, so a
     * later response doesn't dismiss it twice.
     */
    protected void onStop() {
        if (mProgressbar != null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }
}
