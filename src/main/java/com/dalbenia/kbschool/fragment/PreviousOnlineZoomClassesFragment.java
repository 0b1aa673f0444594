/*
 * Shows a list of online classes fetched from the school API, keeping only entries whose status is
 * 0. When the activity is created, the fragment reads the user, enrollment, organization and
 * academic-year ids from shared preferences and hides both the list and the empty-state text.
 * Every onResume logs an analytics page event and, if a network is connected, starts an
 * asynchronous request. The callback refills the shared meetings list, binds a new adapter and
 * shows either the list or a message. A progress dialog covers the request and is dismissed on
 * response, on failure or in onStop.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineZoomClassesAdapter;
import com.dalbenia.kbschool.model.OnlineZoomClassesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousOnlineZoomClassesFragment extends Fragment {
    private static final String TAG = PreviousOnlineZoomClassesFragment.class.getCanonicalName();
    private Activity activity;
    private Context context;
    private ListView mMeetings;
    private TextView mNoData;
    /**
     * The "0" defaults are returned when a preference key is missing, so the later
     * Integer.parseInt calls receive 0 rather than a null.
     */
    private String userID = "0";
    private String studentEnrollmentID = "0";
    private String organizationName;
    private String orgId = "0";
    private String userTypeId = "0";
    private String branchId = "0";
    private String academicYearId = "0";
    private String name = "";
    private String enrollmentCode = "";
    /**
     * One list instance is cleared and refilled on each response, and that same instance is handed
     * to each new adapter.
     */
    private ArrayList<OnlineZoomClassesModel> meetings = new ArrayList<>();
    private Typeface typeface;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain lst_meetings and txv_no_data, because initializations
        // looks both up by id.
        return inflater.inflate(R.layout.fragment_scheduled_online_zoom_classes, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves preferences, assets, system services and toasts, while
        // the activity itself is kept for dialogs and analytics.
        context = activity.getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        organizationName = sp.getString("OrganisationNameKey", organizationName);
        userID = sp.getString("UseridKey", userID);
        studentEnrollmentID = sp.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = sp.getString("orgnizationIdKey", orgId);
        userTypeId = sp.getString("UserTypeIdKey", userTypeId);
        branchId = sp.getString("BranchIdKey", branchId);
        academicYearId = sp.getString("academicyearIdKey", academicYearId);
        enrollmentCode = sp.getString("EnrollmentCode", "");
        name = sp.getString("Name", name);
        // The dialog is created here because onResume, which runs after onActivityCreated,
        // immediately uses it through getPreviousZoomOnlineClasses.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        initializations();
    }

    private void initializations() {

        mMeetings = (ListView) getView().findViewById(R.id.lst_meetings);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);

        mMeetings.setDividerHeight(0);
        mNoData.setTypeface(typeface);

        // Both views stay hidden until the first response decides which one to show.
        mMeetings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);


    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUsernamekey = sp.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUsernamekey);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_PREVIOUS_ZOOM_ONLINE_CLASSES", bundle);

        // The request repeats on every resume, so coming back to this screen reloads the list.
        getZoomOnlineClasses();
    }

    private void getZoomOnlineClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so it is null-checked before
        // the other two calls. When there is no connection, only a toast appears and the views
        // keep whatever they last showed.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getPreviousZoomOnlineClasses();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getPreviousZoomOnlineClasses() {
        // The isShowing check avoids calling show on a dialog that is already visible when resumes
        // overlap a pending request.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<OnlineZoomClassesModel>> call = apiService.GetStudentZoomOnlineClasses(Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId), Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<OnlineZoomClassesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OnlineZoomClassesModel>> call, Response<ArrayList<OnlineZoomClassesModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // The empty list created here is replaced at once by the response body, which
                    // is only read, not kept.
                    ArrayList<OnlineZoomClassesModel> meetingsModels = new ArrayList<>();
                    meetingsModels = response.body();
                    // Clearing before refilling stops repeated resumes from appending duplicates.
                    meetings.clear();
                    for (OnlineZoomClassesModel model : meetingsModels) {
                        if (model.getStatus() == 0) {
                            meetings.add(model);
                        }
                    }
                    OnlineZoomClassesAdapter adapter = new OnlineZoomClassesAdapter(context, activity, meetings, null);
                    mMeetings.setAdapter(adapter);
                    // For example, if five classes come back and two have status 0, the list shows
                    // two rows; if none has status 0, the message is shown instead.
                    if (meetings.size() > 0) {
                        mMeetings.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mMeetings.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText("There are no previous/expired online classes");
                    }
                } else {
                    // Retrofit gives a null body for non-2xx responses, so an error status lands
                    // here and leaves the views unchanged.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OnlineZoomClassesModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onStop() {
        // The dialog is dismissed before super.onStop so it does not stay on screen after the
        // fragment stops.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
