/*
 * Shows the current student's health details as a list fetched from the school API. Once the host
 * activity exists it reads the enrollment, academic year and organisation ids from shared
 * preferences, builds the views, and, only when a network is connected, sends one asynchronous
 * Retrofit request. The callback hides the progress dialog and then either fills the list or shows
 * the no-data text. The ids, dialog and views are fields filled in onActivityCreated and SetUpUI,
 * and the callback, onPause and onResume rely on them, so that setup must run first. Each resume
 * logs a page event to Firebase Analytics.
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
import com.dalbenia.kbschool.adapter.HealthDetailsAdapter;
import com.dalbenia.kbschool.model.HealthDetailsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HealthDetailsFragment extends Fragment {
    private Activity activity;
    private Context context;
    /**
     * Each id defaults to "0" and keeps that value when its preference key is absent.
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
    public static final String TAG = HealthDetailsFragment.class.getCanonicalName();

    public HealthDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_health_details,
                container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        activity = getActivity();
        // The application context is used for preferences, assets, the connectivity service and
        // toasts, while the activity itself is kept for the progress dialog, alert dialogs and the
        // adapter.
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // This preference file name matches the one used by the other health fragments, so all of
        // them read the same stored ids.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        acadamicYearId = mSharedPref.getString("academicyearIdKey", acadamicYearId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // SetUpUI must run before loadHealthDetails, because the request shows the progress dialog
        // and its callback writes to the list and text views.
        SetUpUI();
        loadHealthDetails();
    }

    /**
     * Creates the progress dialog and finds the views. Both the list and the no-data text start
     * hidden, so neither is visible until a response decides which one to show.
     */
    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.lst_health_details);
        mShowNodataText = (TextView) getView().findViewById(R.id.txv_no_data);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    private void loadHealthDetails() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when there is no network, so the null check comes
        // first. When offline, only a toast appears, no request is sent, both views stay hidden
        // and nothing retries.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentHealthDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }


    private void getStudentHealthDetails() {
        // The dialog is shown only if it is not already showing, so a repeated call does not show
        // it twice.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();// Show progress alert

        }
        String apiKey = Utility.getSchoolApiKey(context);
        ApiInterface mServicesHealth = ApiClient
                .getClient1(context).create(ApiInterface.class);
        // The stored ids must be decimal integer strings. For example, "1024" becomes 1024, while
        // a non-numeric value throws NumberFormatException before any request is sent.
        Call<ArrayList<HealthDetailsModelClass>> mListCall = mServicesHealth.GetStudentHealthDetails(
                Integer.parseInt(studentEnrollmentId),
                Integer.parseInt(acadamicYearId),
                Integer.parseInt(orgId), apiKey);
        // enqueue runs the request asynchronously, and on Android Retrofit delivers these
        // callbacks on the main thread, so they can touch the views directly.
        mListCall.enqueue(new Callback<ArrayList<HealthDetailsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<HealthDetailsModelClass>> mCall, Response<ArrayList<HealthDetailsModelClass>> response) {
                // The dialog is dismissed in both callbacks, so it never stays up after the
                // request ends.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();// dismiss progress alert
                }

                // Retrofit returns a null body for a non-2xx response, so that case falls through
                // to the generic alert dialog.
                if (response != null && response.body() != null) {
                    ArrayList<HealthDetailsModelClass> mListHealth = response.body();
                    ArrayList<HealthDetailsModelClass> mList = new ArrayList<>();
                    // The adapter is set even for an empty list, and the size check then picks the
                    // visible view. For example, 3 records show the list, while 0 records show "No
                    // Data Available".
                    HealthDetailsAdapter mAdapter = new HealthDetailsAdapter(activity, mListHealth);
                    mListView.setAdapter(mAdapter);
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
            public void onFailure(Call<ArrayList<HealthDetailsModelClass>> mCall, Throwable t) {
                // Network and conversion errors get the same alert as a null body.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();// dismiss progress alert
                }
                Utility.showAlertDialog(activity);
            }
        });
    }


    @Override
    public void onPause() {
        // The dialog is dismissed when the fragment pauses. A callback that arrives later sees
        // isShowing false and skips its own dismiss.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, including a return from the background, and logs
        // PAGE_HEALTH_DETAILS with the stored user name, or with an empty string if none is
        // stored.
        SharedPreferences mSharedpreference = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mSharedpreference.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);

        FirebaseAnalytics mFireBaseAnalytis = FirebaseAnalytics.getInstance(activity);
        mFireBaseAnalytis.logEvent("PAGE_HEALTH_DETAILS", params);
    }

}
