/*
 * Shows the student's school-store delivery addresses in a list, or an empty-state panel when
 * there are none, and opens the add-address screen from a button. onActivityCreated binds the
 * views, preferences and loading spinner. Each onResume logs an analytics page event, checks
 * connectivity and requests the addresses again, so the list refreshes whenever the fragment
 * returns to the foreground, for example after the add screen closes. The Retrofit callback
 * dismisses the spinner and decides whether the list or the empty panel is visible. The static
 * myActivity is set on creation and cleared in onDestroy.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.AddDeliveryAddressActivity;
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

public class DeliveryAddressListFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "com.dalbenia.kbschool.fragment.DeliveryAddressListFragment";
    /**
     * Public static reference to the host activity, assigned in onActivityCreated and set back to
     * null in onDestroy.
     */
    public static Activity myActivity;
    private Context context;
    private ListView mAddress;
    private RelativeLayout mNoDataRL;
    private TextView mAddAddress;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private ArrayList<AddressModel> mAddressList = null;
    private AddressAdapter addressAdapter;
    private Typeface typeface;
    private RelativeLayout mAddAddressRL;
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds, used to debounce
     * onClick.
     */
    private long mLastClickTime = 0;
    /**
     * Read from the fragment arguments and handed to the adapter unchanged.
     */
    private boolean isAtDelivery = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_delivery_address_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myActivity = getActivity();
        context = myActivity.getApplicationContext();
        typeface = Utility.getFontStyle(context);
        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(myActivity,
                R.drawable.spinner_loading_imag);

        // Requires the fragment to have been created with an arguments bundle; if the key is
        // absent, the value is false.
        isAtDelivery = getArguments().getBoolean("IsAtDelivery", false);

        mAddress = (ListView) getView().findViewById(R.id.lst_address);
        mNoDataRL = (RelativeLayout) getView().findViewById(R.id.rl_noaddresses);

        // Starts with the list shown and the empty panel hidden; the server response later picks
        // between them.
        mNoDataRL.setVisibility(View.GONE);
        mAddress.setVisibility(View.VISIBLE);
        mAddress.setDividerHeight(0);

        mAddAddress = (TextView) getView().findViewById(R.id.txv_new_address);
        mAddAddressRL = (RelativeLayout) getView().findViewById(R.id.rl_new_address);

        mAddAddress.setTypeface(typeface, Typeface.BOLD);

        mAddAddressRL.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // Only accepted taps update the timestamp, so the window is measured from the last
        // accepted tap: taps at 5000 ms and 5600 ms give 600 < 1000, so the second tap is dropped.
        mLastClickTime = SystemClock.elapsedRealtime();
        if (view == mAddAddressRL) {
            Intent addressIntent = new Intent(context, AddDeliveryAddressActivity.class);
            // Sends -1 as addressId instead of the id of an existing address.
            addressIntent.putExtra("addressId", -1);
            startActivity(addressIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored user name, or an empty string if none is stored, is attached to the analytics
        // event.
        String userName = (context.getSharedPreferences("", Context.MODE_PRIVATE)).getString("usernamekey", "");
        Bundle mBundle = new Bundle();
        mBundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(myActivity);
        mFirebaseAnalytics.logEvent("PAGE_DELIVERY_ADDRESSES_LIST", mBundle);

        // Runs on every resume rather than once, so changes made on other screens appear when the
        // user returns.
        getAddresses();
    }

    private void getAddresses() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is made only if there is an active network that is both available and
        // connected; otherwise a toast is shown and no spinner appears.
        if (connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreAddresses();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void getSchoolStoreAddresses() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // The enrollment id is stored as a string, defaults to "0", and is parsed to an int for
        // the call.
        String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<AddressModel>> call = apiInterface.GetSchoolStoreAddresses(Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be updated directly.
        call.enqueue(new Callback<ArrayList<AddressModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressModel>> call, Response<ArrayList<AddressModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A null response body is treated as an error and shows the alert dialog instead
                // of changing the list.
                if (response != null && response.body() != null) {
                    mAddressList = new ArrayList<>();
                    mAddressList.clear();

                    // The list field is replaced by the list the server returned.
                    mAddressList = response.body();

                    if (mAddressList.size() > 0) {
                        mAddress.setVisibility(View.VISIBLE);
                        mNoDataRL.setVisibility(View.GONE);

                        // The adapter gets the list view, the empty panel and the isAtDelivery
                        // flag along with the data.
                        addressAdapter = new AddressAdapter(context, myActivity, mAddressList, mAddress, mNoDataRL, isAtDelivery);
                        mAddress.setAdapter(addressAdapter);
                    } else {
                        mAddress.setVisibility(View.GONE);
                        mNoDataRL.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AddressModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the spinner from staying on screen after the user leaves;
        // callbacks that arrive later check isShowing before they dismiss.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The static reference is cleared before super.onDestroy.
        myActivity = null;
        super.onDestroy();
    }
}
