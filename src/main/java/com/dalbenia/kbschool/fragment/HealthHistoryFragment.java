/*
 * Shows the current student's health history as a list fetched from the school API, mirroring the
 * health details screen with a different endpoint, layout and adapter. It reads the ids from
 * shared preferences after the activity is created, finds the views, and sends one asynchronous
 * Retrofit request only when a network is connected. The response callback dismisses the progress
 * dialog and shows either the populated list or the no-data text, while failures and empty bodies
 * raise an alert. The fields filled during setup are shared with the callback, onPause and
 * onResume. Each resume logs a page event to Firebase Analytics.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.HealthHistoryAdapter;
import com.dalbenia.kbschool.model.GeneralHealthModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthHistoryFragment extends Fragment {
    public static final String TAG = HealthHistoryFragment.class.getCanonicalName();
    private Activity activity;
    private Context context;
    /**
     * Each id starts as "0" and stays that way when the preference has no value for its key.
     */
    private String branchId = "0";
    private String branchSectionId = "0";
    private String studentEnrollmentId = "0";
    private String acadamicYearId = "0";
    private String userId = "0";
    private String orgId = "0";
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;
    private TextView mShowNodataText;
    private ListView mListView;

    public HealthHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager places the returned view
        // into the container.
        View rootView = inflater.inflate(R.layout.fragment_health_history,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        activity = getActivity();
        // The application context serves preferences, assets, connectivity and toasts, while the
        // activity is kept for dialogs and passed to the adapter.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // This reads the same preference file as the other health fragments, so the ids match
        // across both tabs.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        acadamicYearId = mSharedPref.getString("academicyearIdKey", acadamicYearId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // The views and the progress dialog must exist before the request starts, because the
        // request and its callback use them.
        SetUpUI();
        loadHealthDetails();
    }

    /**
     * Both views begin hidden, so the screen stays blank behind the spinner until the response
     * picks the list or the no-data text.
     */
    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_health_history);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    private void loadHealthDetails() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check must come first, because getActiveNetworkInfo returns null with no
        // network. When offline, the user sees only a toast and no request is made.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentHealthHistory();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentHealthHistory() {
        // This guard avoids showing the spinner again if it is already visible.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();// Show progress alert

        }
        String apiKey = Utility.getSchoolApiKey(context);
        ApiInterface mServicesHealth = ApiClient
                .getClient1(context).create(ApiInterface.class);
        // Integer.parseInt needs numeric strings. A stored "0" sends 0, while any non-numeric
        // stored value throws NumberFormatException here.
        Call<ArrayList<GeneralHealthModelClass>> mListCall = mServicesHealth.GetStudentHealthHistory(
                Integer.parseInt(studentEnrollmentId),
                Integer.parseInt(acadamicYearId),
                Integer.parseInt(orgId), apiKey);
        // The request runs asynchronously, and its callbacks are delivered on the main thread,
        // where view updates are allowed.
        mListCall.enqueue(new Callback<ArrayList<GeneralHealthModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<GeneralHealthModelClass>> mCall, Response<ArrayList<GeneralHealthModelClass>> response) {
                // The spinner is closed before any branch, so every outcome of the request ends
                // with it dismissed.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();// dismiss progress alert
                }

                // A null body, which Retrofit returns for unsuccessful HTTP responses, leads to
                // the alert dialog and leaves both views hidden.
                if (response != null && response.body() != null) {
                    ArrayList<GeneralHealthModelClass> mListHealth = response.body();
                    ArrayList<GeneralHealthModelClass> mList = new ArrayList<>();
                    // This adapter takes the application context, the list and the activity, in
                    // that order. It is set before the size check, so an empty list still replaces
                    // any earlier adapter.
                    HealthHistoryAdapter mAdapter = new HealthHistoryAdapter(context, mListHealth, activity);
                    mListView.setAdapter(mAdapter);
                    // For example, 2 records make the list visible, while 0 records show "No Data
                    // Available" instead.
                    if (mListHealth.size() > 0) {
                        mShowNodataText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<ArrayList<GeneralHealthModelClass>> mCall, Throwable t) {
                // On a transport or parsing failure the spinner closes and the same alert appears
                // as for a null body.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();// dismiss progress alert
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onPause() {
        // The spinner is closed when the fragment pauses. A callback that arrives later finds it
        // not showing and does not dismiss it again.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume logs PAGE_HEALTH_HISTORY with the stored user name, which is an empty
        // string when none is stored.
        SharedPreferences mSharedpreference = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mSharedpreference.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);

        FirebaseAnalytics mFireBaseAnalytis = FirebaseAnalytics.getInstance(activity);
        mFireBaseAnalytis.logEvent("PAGE_HEALTH_HISTORY", params);
    }
}
