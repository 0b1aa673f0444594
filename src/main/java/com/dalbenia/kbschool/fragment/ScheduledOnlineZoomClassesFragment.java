/*
 * Shows a student's scheduled Zoom classes and joins the one the student picks through the Zoom
 * SDK. On activity creation it reads the SDK key and secret from its arguments, loads the
 * student's ids from shared preferences, starts SDK initialization and hides the list until data
 * arrives; every onResume fetches the classes again. The adapter calls back into joinMeeting,
 * which stores the chosen class in fields and starts the join. When the meeting listener later
 * reports the in-meeting status, those same fields are sent to the server to record attendance.
 * One progress dialog is shared by both network calls and by onStop, and each of them dismisses
 * it.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineZoomClassesAdapter;
import com.dalbenia.kbschool.initsdk.InitAuthSDKCallback;
import com.dalbenia.kbschool.initsdk.InitAuthSDKHelper;
import com.dalbenia.kbschool.joinmeetingonly.JoinMeetingHelper;
import com.dalbenia.kbschool.model.OnlineZoomClassesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

public class ScheduledOnlineZoomClassesFragment extends Fragment implements InitAuthSDKCallback, MeetingServiceListener, OnlineZoomClassesAdapter.ScheduledMeeting {

    /**
     * activity and context are set in onActivityCreated; context is the application context and is
     * used for toasts, preferences and the API client.
     */
    private Activity activity;
    private Context context;
    private static final String TAG = ScheduledOnlineZoomClassesFragment.class.getName();
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    private String organizationName;
    private ListView mMeetings;
    private TextView mNoData;
    private Typeface typeface;
    /**
     * meetingNo, password and meetingId hold the class chosen last in joinMeeting. meetingNo and
     * password feed the join call, and meetingId is what saveOnlineClassJoinedStudent reports, so
     * all three must be set before the in-meeting status arrives.
     */
    private String meetingNo = "0";
    private String name = "", enrollmentCode = "";

    /**
     * Ids default to the string "0", so Integer.parseInt in the class request gets 0 when a
     * preference is absent.
     */
    private String userID = "0", studentEnrollmentID = "0";
    private String password = "";
    private String orgId = "0", userTypeId = "0", branchId = "0", academicYearId = "0";
    private String sdkKey = "", sdkSecret = "";
    private int meetingId;

    /**
     * The adapter's join callback; it points at this fragment and is handed to the adapter built
     * from each response.
     */
    OnlineZoomClassesAdapter.ScheduledMeeting scheduledMeeting;

    /**
     * Holds only the classes kept by the status filter; it is cleared and refilled on each
     * successful response.
     */
    private ArrayList<OnlineZoomClassesModel> meetings = new ArrayList<>();

    public ScheduledOnlineZoomClassesFragment() {
    }

    /**
     * The SDK key and secret come only through this constructor, which also keeps them in the
     * arguments, so the fragment the framework recreates with the no-argument constructor gets
     * them back.
     */
    public ScheduledOnlineZoomClassesFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        Bundle args = new Bundle();
        args.putString("sdkKey", sdkKey);
        args.putString("sdkSecret", sdkSecret);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scheduled_online_zoom_classes,
                container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When there are no arguments, the fields keep whatever the constructor set, which is the
        // initial empty strings for the no-argument constructor, and those are passed to initSDK.
        if (getArguments() != null) {
            sdkKey = getArguments().getString("sdkKey");
            sdkSecret = getArguments().getString("sdkSecret");
        }
        scheduledMeeting = ScheduledOnlineZoomClassesFragment.this;
        activity = getActivity();
        context = activity.getApplicationContext();

        // The font asset is loaded once here and applied only to the no-data label.
        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup falls back to the field's current value, so a missing key keeps the defaults
        // declared above. The enrollment code falls back to an empty string, which makes the
        // display name end in "()".
        organizationName = pref.getString("OrganisationNameKey", organizationName);
        userID = pref.getString("UseridKey", userID);
        studentEnrollmentID = pref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = pref.getString("orgnizationIdKey", orgId);
        userTypeId = pref.getString("UserTypeIdKey", userTypeId);
        branchId = pref.getString("BranchIdKey", branchId);
        academicYearId = pref.getString("academicyearIdKey", academicYearId);
        enrollmentCode = pref.getString("EnrollmentCode", "");
        name = pref.getString("Name", name);

        // The progress dialog is bound to the activity rather than the application context,
        // because a dialog needs a window.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Initialization reports back through onZoomSDKInitializeResult; the list setup below runs
        // without waiting for it.
        InitAuthSDKHelper.getInstance().initSDK(context, this, sdkKey, sdkSecret);
        initializations();
    }

    private void initializations() {

        // getView is non-null here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        mMeetings = (ListView) getView().findViewById(R.id.lst_meetings);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);

        mMeetings.setDividerHeight(0);

        mNoData.setTypeface(typeface);

        // Both views start hidden, so nothing shows until the first response picks one of them.
        mMeetings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        registerListener();

    }

    /**
     * Adds this fragment as meeting listener only when the SDK instance and its meeting service
     * exist; a successful initialization in onZoomSDKInitializeResult adds it as well.
     */
    private void registerListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (null != zoomSDK) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            if (null != meetingService) {
                meetingService.addListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        // Removal is skipped when the SDK never finished initializing.
        if (zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page becomes visible it logs a page-view event tagged with the stored user
        // name, then reloads the class list, so returning from a meeting refreshes it.
        SharedPreferences pref2 = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user = pref2.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_SCHEDULED_ZOOM_ONLINE_CLASSES", params);
        getStudentZoomOnlineClasses();
    }

    /**
     * Refuses to join, with a toast, until the SDK is initialized. Otherwise it joins by meeting
     * number and password with a display name built as name(enrollmentCode); for example, name N
     * and code 7 give N(7). The helper's return value is only logged.
     */
    public void onClickBtnJoinMeeting() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            Toast.makeText(context, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();

        JoinMeetingHelper meetingHelper = JoinMeetingHelper.getInstance();
        int ret = meetingHelper.joinMeetingWithNumber(context, meetingNo, password, name + "(" + enrollmentCode + ")");
        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // error code 4: client incompatible
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            Toast.makeText(context, "Version of ZoomSDK is too low!", Toast.LENGTH_LONG).show();
        }

        // Reaching the in-meeting state is the point at which attendance is recorded, using the
        // meetingId stored by joinMeeting.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            saveOnlineClassesJoinedUsers();
        }
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // A non-zero error code means initialization failed, and both codes are shown to the user.
        if (errorCode != 0) {
            Toast.makeText(context, "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        } else {
            // On success it turns on 720p video, the elapsed-time display and video while sharing,
            // then registers this fragment as meeting listener.
            ZoomSDK.getInstance().getMeetingSettingsHelper().enable720p(true);

            ZoomSDK.getInstance().getMeetingSettingsHelper().enableShowMyMeetingElapseTime(true);
            ZoomSDK.getInstance().getMeetingSettingsHelper().setVideoOnWhenMyShare(true);
            ZoomSDK.getInstance().getMeetingService().addListener(this);

            Toast.makeText(context, "Initialize Zoom SDK successfully.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
        Log.e(TAG, "onZoomAuthIdentityExpired");
    }

    /**
     * Entry point from the adapter. The three fields are overwritten even when the meeting number
     * is null or empty; in that case no join starts.
     */
    @Override
    public void joinMeeting(OnlineZoomClassesModel onlineZoomClassesModel) {
        meetingNo = onlineZoomClassesModel.getMeetingNo();
        meetingId = onlineZoomClassesModel.getMeetingId();
        password = onlineZoomClassesModel.getPassword();
        if (meetingNo != null && meetingNo.length() > 0)
            onClickBtnJoinMeeting();
    }

    /**
     * Checks the active network first; when there is none, or it is unavailable or not connected,
     * it shows a toast and makes no request.
     */
    private void getStudentZoomOnlineClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getScheduledZoomOnlineClasses();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getScheduledZoomOnlineClasses() {

        // The dialog is shown only if it is not already showing, so overlapping requests don't
        // stack it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        // The stored ids are parsed to integers here; with absent preferences this sends 0 for
        // enrollment, academic year and organization.
        Call<ArrayList<OnlineZoomClassesModel>> call = apiService.GetStudentZoomOnlineClasses(Integer.parseInt(studentEnrollmentID),
                Integer.parseInt(academicYearId), Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<OnlineZoomClassesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OnlineZoomClassesModel>> call,
                                   Response<ArrayList<OnlineZoomClassesModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body, such as on a non-success HTTP status, shows the generic alert and
                // leaves the previous list and visibility as they were.
                if (response != null && response.body() != null) {
                    ArrayList<OnlineZoomClassesModel> lst = new ArrayList<>();
                    lst = response.body();

                    meetings.clear();
                    for (OnlineZoomClassesModel data : lst) {
                        // Only rows whose status is 1 or 2 are kept. For example, statuses 1, 3, 2
                        // yield two rows, and if none match, the no-data text is shown.
                        if (data.getStatus() == 1 || data.getStatus() == 2) {
                            meetings.add(data);
                        }
                    }

                    // A new adapter is built on each response rather than the old one being
                    // updated.
                    OnlineZoomClassesAdapter adapter = new OnlineZoomClassesAdapter(context, activity, meetings, scheduledMeeting);
                    mMeetings.setAdapter(adapter);
                    if (meetings.size() > 0) {
                        mMeetings.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mMeetings.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText("There are no upcoming online classes");
                    }
                } else {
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

    /**
     * Uses the same network check as the class fetch; when offline, the attendance record is not
     * sent and only a toast appears.
     */
    private void saveOnlineClassesJoinedUsers() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveOnlineClassJoinedStudent();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the joined class, enrollment and user ids with the school API key as a string map. The
     * reply is only checked for a body, and a missing one shows the alert.
     */
    private void saveOnlineClassJoinedStudent(){
        HashMap<String, String> params = new HashMap<>();
        params.put("ZoomOnlineClassID", String.valueOf(meetingId));
        params.put("StudentEnrollmentID", studentEnrollmentID);
        params.put("UserID", userID);
        params.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        Call<String> call = apiService.SaveOnlineClassJoinedUsers(params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                                   Response<String> response) {
                // This call never shows the dialog itself, so this dismiss only affects a dialog
                // still showing from the class fetch.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response == null || response.body() == null) {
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
    public void onStop() {
        // Dismissing here keeps the dialog from staying on screen after the fragment stops while a
        // request is still in flight.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
