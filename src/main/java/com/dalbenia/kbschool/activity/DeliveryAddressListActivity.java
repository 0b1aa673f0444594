/*
 * Lists the student's school-store delivery addresses and lets the user add a new one. onResume
 * calls getAddresses, which checks connectivity and then fetches the list through Retrofit using
 * the enrollment ID stored in preferences. The response either fills the ListView through
 * AddressAdapter or shows the empty-state panel. Tapping the new-address panel opens
 * AddDeliveryAddressActivity, and the list is fetched again on return because onResume runs again.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.AddressAdapter;
import com.dalbenia.kbschool.model.AddressModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryAddressListActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "com.dalbenia.kbschool.activity.DeliveryAddressListActivity";
    /**
     * A static reference that is set in onCreate and cleared in onDestroy. Callbacks use it for
     * alert dialogs, and it is also handed to the adapter.
     */
    public static Activity myActivity;
    Context context;
    private TransparentProgressDialog mProgressbar;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    ListView mAddress;
    TextView mAddAddress;
    AddressAdapter addressAdapter;
    RelativeLayout mNoDataRL;
    RelativeLayout mAddAddressRL;
    Typeface typeface;
    /**
     * Stays null until the first response with a body arrives.
     */
    ArrayList<AddressModel> mAddressList = null;
    /**
     * Time of the last accepted click, measured on the elapsedRealtime clock, used to debounce
     * taps.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address_list);
        myActivity = this;
        context = getApplicationContext();

        typeface = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        getSupportActionBar().setTitle("Choose Delivery Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mAddress = (ListView) findViewById(R.id.lst_address);
        mNoDataRL = (RelativeLayout) findViewById(R.id.rl_noaddresses);
        // The list starts visible and the empty panel hidden until a response decides which one to
        // show.
        mNoDataRL.setVisibility(View.GONE);
        mAddress.setVisibility(View.VISIBLE);
        mAddAddress = (TextView) findViewById(R.id.txv_new_address);
        mAddAddressRL = (RelativeLayout) findViewById(R.id.rl_new_address);

        mAddAddress.setTypeface(typeface, Typeface.BOLD);
        mAddAddressRL.setOnClickListener(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Taps within 1000 ms of the last accepted tap are ignored. For example, a second tap 400
        // ms after the first returns early and does not move the timestamp.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        if (view == mAddAddressRL) {
            Intent mAddAddressIntent = new Intent(getApplicationContext(), AddDeliveryAddressActivity.class);
            mAddAddressIntent.putExtra("addressId", -1);
            startActivity(mAddAddressIntent);
        }

    }

    private void getAddresses() {
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // A network that is missing, unavailable or not connected gets a long toast, and no
        // request is made.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreAddresses();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_LONG).show();

        }
    }

    private void getSchoolStoreAddresses() {

        if (mProgressbar != null && mProgressbar.isShowing() == false) {
            mProgressbar.show();
        }
        // A missing enrollment ID becomes "0", and Integer.parseInt throws on any non-numeric
        // stored value.
        String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
        ApiInterface apiService =
                ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        final Call<ArrayList<AddressModel>> response = apiService.GetSchoolStoreAddresses(Integer.parseInt(studentEnrollmentId),  Utility.getSchoolApiKey(context));
        response.enqueue(new Callback<ArrayList<AddressModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressModel>> call, Response<ArrayList<AddressModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }
                // A null body, which Retrofit returns for unsuccessful HTTP responses, leads to
                // the same alert as a network failure.
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(myActivity);
                } else {

                    mAddressList = new ArrayList<>();
                    mAddressList.clear();
                    // The field is replaced by the response list itself, so the empty list created
                    // above is discarded.
                    mAddressList = response.body();
                    if (mAddressList.size() > 0) {
                        mAddress.setVisibility(View.VISIBLE);
                        mNoDataRL.setVisibility(View.GONE);
                        // The adapter is given the list view, the no-data panel and a true flag
                        // along with the data.
                        addressAdapter = new AddressAdapter(getApplicationContext(), myActivity, mAddressList, mAddress, mNoDataRL, true);
                        mAddress.setAdapter(addressAdapter);

                    } else {
                        mAddress.setVisibility(View.GONE);
                        mNoDataRL.setVisibility(View.VISIBLE);

                    }


                }

            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<AddressModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground closes the dialog. A response that arrives later finds it not
        // showing and skips the dismiss.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static reference stops it from pointing at a destroyed activity.
        myActivity = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Fetching on every resume picks up an address added in AddDeliveryAddressActivity once
        // the user comes back.
        getAddresses();
        String UserName = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", UserName);
        // Logs a page view tagged with the stored user name, which is empty when the name is
        // missing.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DELIVERY_ADDRESSES_LIST", bundle);

        getAddresses();
        super.onResume();

    }
}
