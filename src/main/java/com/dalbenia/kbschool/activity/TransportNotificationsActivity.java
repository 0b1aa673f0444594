/*
 * Fetches the transport notifications for the student enrollment ID kept in shared preferences and
 * shows them in a list, or a no-data message when the list is empty. onCreate reads that ID, then
 * initializations binds the views and runs the connectivity check, which sends one asynchronous
 * Retrofit request only when a network is connected. The callback dismisses the shared progress
 * dialog and either installs a TransportNotificationsAdapter or shows an alert; onStop also
 * dismisses that dialog. Back and the home arrow both lead toward ProfileActivity, and each resume
 * logs an analytics page event.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.TransportNotificationsAdapter;
import com.dalbenia.kbschool.model.TransportNotificationsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransportNotificationsActivity extends AppCompatActivity {

    /**
     * Defaults to "0" and is replaced in onCreate by the value stored under studentEnrollmentIdKey
     * when that key exists; it is parsed with Integer.parseInt when the request is built.
     */
    private String studentEnrollmentId = "0";
    private ListView mNotifications;
    private TransparentProgressDialog mProgressbar;
    private TextView mNoData;
    private Activity activity;
    private Typeface fontFace;
    private SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transport_notifications);
        this.fontFace = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        this.activity = this;
        getSupportActionBar().setTitle("Transport Notifications");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The ID has to be read before initializations runs, because initializations starts the
        // request that sends it.
        this.mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        this.studentEnrollmentId = this.mSharedPref.getString("studentEnrollmentIdKey", this.studentEnrollmentId);
        initializations();
    }

    private void initializations() {
        this.mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        this.mNotifications = (ListView) findViewById(R.id.lst_notification);
        this.mNoData = (TextView) findViewById(R.id.txv_no_data);
        this.mNotifications.setDividerHeight(0);
        this.mNoData.setTypeface(this.fontFace);
        // Loading starts only after both views are bound, so the callback can always reach
        // mNotifications and mNoData.
        getTransportNotificationsGPS();
    }

    private void getTransportNotificationsGPS() {
        this.conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // All three checks must pass; otherwise only a toast is shown, the list and empty-state
        // views keep their layout defaults, and nothing retries later.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getTransportGPSNotifications();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTransportGPSNotifications() {
        // The guard keeps the dialog from being shown twice; every callback path below dismisses
        // it.
        if (mProgressbar != null && mProgressbar.isShowing() == false)
            mProgressbar.show();

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // The stored string is parsed here, so "123" is sent as 123, together with the school API
        // key from Utility.
        retrofit2.Call<ArrayList<TransportNotificationsModelClass> > result = apiInterface.GetTransportNotificationsGPS(
                Integer.parseInt(this.studentEnrollmentId),
                Utility.getSchoolApiKey(this));

        retrofit2.Call<ArrayList<TransportNotificationsModelClass>> finalResult = result;
        finalResult.enqueue(new retrofit2.Callback<ArrayList<TransportNotificationsModelClass> >() {
            @Override
            public void onResponse(Call<ArrayList<TransportNotificationsModelClass> > call, Response<ArrayList<TransportNotificationsModelClass> > response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // A null body goes to the alert; an empty but non-null list still gets an adapter
                // and falls into the no-data branch.
                if (response != null && response.body() != null) {
                    ArrayList<TransportNotificationsModelClass> notificationsList = new ArrayList<>();
                    notificationsList = response.body();
                    TransportNotificationsAdapter lstAdapter = new TransportNotificationsAdapter(getApplicationContext(),notificationsList);
                    mNotifications.setAdapter(lstAdapter);
                    // Exactly one of the list and the no-data text ends up visible: a list of 3
                    // shows the list, a list of 0 shows mNoData.
                    if( notificationsList.size() > 0){
                        mNotifications.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    }
                    else {
                        mNotifications.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<TransportNotificationsModelClass> > call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Transport or conversion failures end in the same alert as a null body.
                Utility.showAlertDialog(activity);
            }
        });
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

    @Override
    public void onBackPressed() {
        // When ProfileActivity.mActivityObj is null, ProfileActivity is started before finishing;
        // otherwise finish alone closes this screen.
        if (ProfileActivity.mActivityObj == null)
            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the page event and stored username are
        // logged each time the screen returns to the foreground.
        SharedPreferences sharedPref = this.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(TransportNotificationsActivity.this);
        firebaseAnalytics.logEvent("PAGE_TRANSPORT_NOTIFICATIONS", bundle);
    }

    @Override
    protected void onStop() {
        // Dismissing here keeps the dialog from staying up after the activity stops while a
        // request is pending; the callbacks check isShowing before dismissing again.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
