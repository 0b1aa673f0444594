/*
 * Shows the shipping status of a school store order. onCreate reads the sale id from the extras,
 * hides the three text views and, when a network is connected, posts the id and the API key. The
 * JSON reply is then parsed: an "Error" field shows only that message in the description view.
 * Otherwise the first "ShipmentData" entry's Shipment supplies the status, instructions and AWB
 * number. Each view becomes visible only when its field is present.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackOrderActivity extends AppCompatActivity {

    private TextView mShipmentId, mStatus, mDesc;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Used as the context for the alert dialogs shown from the network callbacks.
     */
    private Activity activity;
    private String transactionId = "";
    /**
     * Stays 0 when the extra is absent, and is then sent as "0".
     */
    private int schoolStoreSaleId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        activity = TrackOrderActivity.this;
        getSupportActionBar().setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgressbar = new TransparentProgressDialog(TrackOrderActivity.this, R.drawable.spinner_loading_imag);

        Bundle bundle = getIntent().getExtras();
        transactionId = bundle.getString("TransactionId", "");
        schoolStoreSaleId = bundle.getInt("SchoolStoreSaleId", 0);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Routes the action-bar up arrow through the normal back handling.
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializations() {
        mShipmentId = (TextView) findViewById(R.id.txv_shipment_id);
        mStatus = (TextView) findViewById(R.id.txv_status);
        mDesc = (TextView) findViewById(R.id.txv_desc);
        // Hidden until the reply supplies their values, so no empty labels appear.
        mShipmentId.setVisibility(View.GONE);
        mStatus.setVisibility(View.GONE);
        mDesc.setVisibility(View.GONE);
        trackSchoolStoreOrder();
    }

    private void trackSchoolStoreOrder() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connection only a toast appears. The views stay hidden and nothing retries.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            trackOrder();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void trackOrder() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Sent as string form fields; for example, a sale id of 42 is sent as "42".
        HashMap<String, String> map = new HashMap<>();
        map.put("SchoolStoreSaleID", String.valueOf(schoolStoreSaleId));
        map.put("apikey", Utility.getSchoolApiKey(TrackOrderActivity.this));
        Call<String> call = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).TrackSchoolStoreOrder(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String jsonResponse = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonResponse);
                        // An error takes priority: it hides the status and shipment id and reuses
                        // the description view for the message.
                        if (jsonObject.has("Error")) {
                            String error = jsonObject.getString("Error");
                            mShipmentId.setVisibility(View.GONE);
                            mStatus.setVisibility(View.GONE);
                            mDesc.setVisibility(View.VISIBLE);
                            mDesc.setText(error);
                        } else if (jsonObject.has("ShipmentData")) {
                            JSONArray shipmentDataArray = jsonObject.getJSONArray("ShipmentData");
                            if (shipmentDataArray.length() > 0) {
                                JSONObject shipmentDataObject = shipmentDataArray.getJSONObject(0);
                                if (shipmentDataObject.has("Shipment"))  {
                                    JSONObject object = shipmentDataObject.getJSONObject("Shipment");
                                    if (object.has("Status")) {
                                        JSONObject statusObj = object.getJSONObject("Status");
                                        if (statusObj.has("Status")) {
                                            String status = statusObj.getString("Status");
                                            mStatus.setText(status);
                                            mStatus.setVisibility(View.VISIBLE);
                                        }
                                        if (statusObj.has("Instructions")) {
                                            String desc = statusObj.getString("Instructions");
                                            mDesc.setText(desc);
                                            mDesc.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (object.has("AWB")) {
                                        String shipmentId = object.getString("AWB");
                                        mShipmentId.setText(shipmentId);
                                        mShipmentId.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utility.showAlertDialog(activity);
                    }
                } else {
                    // A null body, such as from an unsuccessful HTTP status, shows the generic
                    // alert.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPref = getSharedPreferences("", MODE_PRIVATE);
        String user_name = sharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SCHOOL_STORE_TRACK_ORDER", bundle);
    }

    @Override
    protected void onStop() {
        // Dismisses the spinner when the screen leaves the foreground. A reply arriving later
        // finds it already closed and skips the dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
