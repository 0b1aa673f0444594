/*
 * Lists the school-store notifications for the student whose enrollment id is stored in shared
 * preferences. onCreate binds the layout, builds the progress dialog and reads the enrollment id.
 * It then starts a single fetch if a network is connected, and the asynchronous callback sets a
 * list adapter and shows either the list or the no-data text. onResume only records an analytics
 * page event, so the list is loaded once per creation and is not refreshed on return. onStop
 * closes any progress dialog still open.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreNotificationsAdapter;
import com.dalbenia.kbschool.databinding.ActivitySchoolStoreNotificationsBinding;
import com.dalbenia.kbschool.model.NotificationsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolStoreNotificationsActivity extends AppCompatActivity {
    /**
     * Generated from the layout by data binding; its lstNotifications and txvNoData fields take
     * the place of findViewById lookups.
     */
    private ActivitySchoolStoreNotificationsBinding binding;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    /**
     * Kept as a string and parsed with Integer.parseInt when the request is built; the "0" default
     * applies when no id is stored.
     */
    private String studentEnrollmentId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_school_store_notifications);
        activity = this;
        context = this.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(context);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        // A divider height of 0 removes the line the list would otherwise draw between rows.
        binding.lstNotifications.setDividerHeight(0);

        this.getSupportActionBar().setTitle("School Store Notifications");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getStudentNotifications();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // After finish the event still goes to the superclass, and that return value is used.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getStudentNotifications() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The request is attempted only with an active, available and connected network; otherwise
        // only a toast is shown.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreNotifications();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreNotifications() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Only the enrollment id and the API key identify the request, so the list belongs to one
        // student.
        Call<ArrayList<NotificationsModel>> call = apiInterface.GetSchoolStoreNotifications(
                Integer.parseInt(studentEnrollmentId),
                Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<NotificationsModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<NotificationsModel>> call, @NonNull Response<ArrayList<NotificationsModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body, which Retrofit gives for an unsuccessful status, shows the shared
                // error dialog and leaves both views untouched.
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(activity);
                    return;
                }

                ArrayList<NotificationsModel> notificationsModelArrayList = new ArrayList<>();

                notificationsModelArrayList = response.body();
                SchoolStoreNotificationsAdapter adapter = new SchoolStoreNotificationsAdapter(context, notificationsModelArrayList);
                binding.lstNotifications.setAdapter(adapter);

                // With 0 notifications the no-data text replaces the list; with 1 or more the list
                // is shown.
                if (notificationsModelArrayList.size() > 0) {
                    binding.lstNotifications.setVisibility(View.VISIBLE);
                    binding.txvNoData.setVisibility(View.GONE);
                } else {
                    binding.lstNotifications.setVisibility(View.GONE);
                    binding.txvNoData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<NotificationsModel>> call, @NonNull Throwable t) {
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
        SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
        // The stored user name, or empty text if there is none, is attached to the page event as
        // user_name.
        String username = sp.getString("usernamekey", "");

        Bundle bundle2 = new Bundle();
        bundle2.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_SCHOOL_STORE_NOTIFICATIONS", bundle2);
    }

    @Override
    protected void onStop() {
        // Dismissing on stop means a response arriving after the screen is hidden finds the dialog
        // already closed.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
