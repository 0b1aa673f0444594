/*
 * Shows the Zoom online classes a student has on one chosen day and lets the student join one. At
 * start it reads the student's ids from private preferences, starts Zoom SDK setup with the key
 * pair from its arguments, wires a week calendar and month arrows, and loads today's classes.
 * Every date change goes through loadData, which formats the date and, when a network is up, asks
 * the school API for that day's list and fills the ListView adapter. The adapter calls back
 * joinMeeting, which stores the meeting fields and joins through the Zoom SDK. When Zoom reports
 * the student is in the meeting, the stored ids are posted to record attendance.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineZoomClassesOnDateAdapter;
import com.dalbenia.kbschool.initsdk.InitAuthSDKCallback;
import com.dalbenia.kbschool.initsdk.InitAuthSDKHelper;
import com.dalbenia.kbschool.joinmeetingonly.JoinMeetingHelper;
import com.dalbenia.kbschool.model.OnlineZoomClassesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.MeetingError;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomError;
import us.zoom.sdk.ZoomSDK;

/**
 * Acts as its own SDK setup callback, meeting status listener, row join callback and arrow click
 * handler, so all these events share the fields below.
 */
public class OnlineZoomClassesOnDateFragment  extends Fragment implements InitAuthSDKCallback, MeetingServiceListener,
        OnlineZoomClassesOnDateAdapter.ScheduledMeeting, View.OnClickListener {

    private static final String TAG = OnlineZoomClassesOnDateFragment.class.getCanonicalName();

    private Activity activity;
    private Context context;
    private Typeface typeface;
    private ListView mMeetings;
    private TextView mNoData, mMonthYear;
    private ImageView mLeftArrow, mRightArrow;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    /**
     * Fields of the meeting last picked through joinMeeting; they stay set until the next pick,
     * and the attendance report reads them.
     */
    private String meetingNo = "0";
    private String name = "";
    private String enrollmentCode = "";
    private String userID = "0", studentEnrollmentID = "0";
    private String password = "";
    private int type, meetingId;
    private String organizationName;
    /**
     * orgId and academicYearId, like studentEnrollmentID, go through Integer.parseInt in the class
     * query, so a stored value must be numeric or that call throws.
     */
    private String orgId = "0";
    private String userTypeId = "0";
    private String branchId = "0";
    private String academicYearId = "0";

    private String sdkKey = "", sdkSecret = "";
    private String monthName, year;
    /**
     * Month (0 to 11, as in Calendar) and year currently shown; the arrows step them, and loadData
     * takes its year text from yearInt rather than from the calendar it is passed.
     */
    private int monthInt, yearInt;

    /**
     * Day sent to the API in MM/dd/yyyy form, rewritten by every loadData call.
     */
    private String date = "";
    /**
     * Set after the first successful list response, so onResume refetches only on later resumes;
     * the first load is started from initializations.
     */
    private boolean isNotFirstTime = false;

    private ArrayList<OnlineZoomClassesModel> meetings = new ArrayList<>();
    private OnlineZoomClassesOnDateAdapter.ScheduledMeeting scheduledMeeting;

    /**
     * Taken once when the fragment is built and used as today, both for the initial load and for
     * the today check on date clicks.
     */
    private Calendar myCalendar = Calendar.getInstance();

    private WeekCalendar weekCalendar;

    public OnlineZoomClassesOnDateFragment() {
    }

    /**
     * Puts the key pair into the arguments as well as the fields, because a fragment recreated by
     * the system goes through the empty constructor and gets the pair back only from the arguments
     * in onActivityCreated.
     */
    public OnlineZoomClassesOnDateFragment(String sdkKey, String sdkSecret) {
        this.sdkKey = sdkKey;
        this.sdkSecret = sdkSecret;
        Bundle args = new Bundle();
        args.putString("sdkKey", sdkKey);
        args.putString("sdkSecret", sdkSecret);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_online_zoom_classes_on_date, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            sdkKey = getArguments().getString("sdkKey");
            sdkSecret = getArguments().getString("sdkSecret");
        }

        // The adapter receives this callback, so row taps land in joinMeeting.
        scheduledMeeting = this;

        activity = getActivity();
        // The application context serves toasts, preferences and API clients, while the activity
        // itself is kept for dialogs and analytics.
        context = activity.getApplicationContext();

        typeface = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        organizationName = sharedPreferences.getString("OrganisationNameKey", organizationName);
        userID = sharedPreferences.getString("UseridKey", userID);
        studentEnrollmentID = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentID);
        orgId = sharedPreferences.getString("orgnizationIdKey", orgId);
        userTypeId = sharedPreferences.getString("UserTypeIdKey", userTypeId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        academicYearId = sharedPreferences.getString("academicyearIdKey", academicYearId);
        enrollmentCode = sharedPreferences.getString("EnrollmentCode","");
        name = sharedPreferences.getString("Name",name);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // The setup result arrives later in onZoomSDKInitializeResult; the view work below does
        // not wait for it.
        InitAuthSDKHelper.getInstance().initSDK(context,this, sdkKey, sdkSecret);
        initializations();
    }

    private void initializations() {
        mMeetings = getView().findViewById(R.id.lst_meetings);
        mNoData = getView().findViewById(R.id.txv_no_data);
        mMonthYear = getView().findViewById(R.id.txv_month_year);
        mLeftArrow = getView().findViewById(R.id.img_left_arrow);
        mRightArrow = getView().findViewById(R.id.img_right_arrow);

        mLeftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);

        mMeetings.setDividerHeight(0);

        mNoData.setTypeface(typeface);
        // The list and the empty message both start hidden until the first response decides which
        // one to show.
        mMeetings.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        weekCalendar = getView().findViewById(R.id.weekCalendar);

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(dateTime.getMillis());

                monthInt = calendar.get(Calendar.MONTH);
                yearInt = calendar.get(Calendar.YEAR);


                // A click on the day held in myCalendar resets the strip's start date to it, and
                // any other day is only marked selected. Either way monthInt and yearInt already
                // follow the clicked day before loadData reads yearInt.
                if(calendar.get(Calendar.DAY_OF_MONTH) == myCalendar.get(Calendar.DAY_OF_MONTH) &&
                        monthInt == myCalendar.get(Calendar.MONTH) && yearInt == myCalendar.get(Calendar.YEAR)) {
                    weekCalendar.setStartDate(new DateTime(calendar));
                } else {
                    weekCalendar.setSelectedDate(new DateTime(calendar));
                }
                loadData(calendar);
            }
        });

        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
                // A week swipe changes only the header text, taking the month and year from the
                // week's first day; it loads no data and leaves monthInt and yearInt unchanged.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(firstDayOfTheWeek.getMillis());
                String month = new SimpleDateFormat("MMMM", Locale.US).format(calendar.getTime());
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                mMonthYear.setText(month + " " + year);
            }
        });

        // Starts on today, setting the month and year fields first because loadData reads yearInt.
        monthInt = myCalendar.get(Calendar.MONTH);
        yearInt = myCalendar.get(Calendar.YEAR);
        weekCalendar.setStartDate(new DateTime(myCalendar));

        loadData(myCalendar);

        // Adds this fragment as meeting listener if the SDK already has a meeting service;
        // onZoomSDKInitializeResult adds it again after a successful setup.
        registerListener();
    }

    private void loadData(Calendar calendar) {
        // The month name comes from the calendar but the year comes from yearInt, so callers set
        // yearInt first. The date string is two-digit month, two-digit day and four-digit year,
        // joined by slashes.
        monthName = new SimpleDateFormat("MMMM", Locale.US).format(calendar.getTime());
        year = String.valueOf(yearInt);
        mMonthYear.setText(monthName + " " + year);
        date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.getTime());
        getStudentZoomOnlineClasses();
    }

    @Override
    public void onClick(View v) {
        // The fresh calendar only supplies the time of day; its date is replaced below by the
        // first day of the new month.
        Calendar calendar = Calendar.getInstance();

        if(v == mLeftArrow) {
            // Months wrap across years. From January (0) the left arrow gives -1, which becomes
            // December (11) of yearInt - 1. From December (11) the right arrow gives 12, which
            // becomes January (0) of yearInt + 1.
            monthInt = monthInt - 1;
            if(monthInt == -1) {
                monthInt = 11;
                yearInt = yearInt - 1;
            }
        } else if(v == mRightArrow) {
            monthInt = monthInt + 1;
            if(monthInt == 12) {
                monthInt = 0;
                yearInt = yearInt + 1;
            }
        }

        // Jumps to day 1 of the target month, selects it on the week strip and loads that day's
        // classes.
        calendar.set(yearInt, monthInt, 1);
        weekCalendar.setSelectedDate(new DateTime(calendar));
        loadData(calendar);
    }

    private void registerListener() {
        if (null != ZoomSDK.getInstance()) {
            MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
            if (meetingService != null) {
                meetingService.addListener(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is removed only when the SDK reports that it is initialized.
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (zoomSDK.isInitialized()) {
            zoomSDK.getMeetingService().removeListener(this);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPreferences.getString("usernamekey",
                "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        // Logs a page view with the stored user name on every resume.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SCHEDULED_ZOOM_ONLINE_CLASSES", bundle);

        // Refreshes the current date's list on later resumes only, since the first load is already
        // started from onActivityCreated.
        if(isNotFirstTime)
            getStudentZoomOnlineClasses();
    }

    /**
     * Uses the meetingNo and password set by joinMeeting. The Zoom display name is the stored name
     * with the enrollment code in parentheses, so name A and code 12 show as A(12).
     */
    public void onClickBtnJoinMeeting() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(context, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            return;
        }

        zoomSDK.getMeetingService();

        // ret is the helper's result code and is only logged.
        int ret = JoinMeetingHelper.getInstance().joinMeetingWithNumber(context, meetingNo, password, (name + "(" + enrollmentCode + ")"));

        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode,
                                       int internalErrorCode) {

        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode
                + ", internalErrorCode=" + internalErrorCode);

        // A join that fails because the client is incompatible gets a toast; other failures are
        // only logged.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == MeetingError.MEETING_ERROR_CLIENT_INCOMPATIBLE) {
            Toast.makeText(context, "Version of ZoomSDK is too low!", Toast.LENGTH_LONG).show();
        }

        // Reaching the in-meeting state reports attendance with the meetingId and type saved by
        // the last joinMeeting call.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
            saveOnlineClassesJoinedUsers();
        }
    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {

        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        // On success, turns on the meeting settings below and adds this fragment as meeting
        // listener; on failure, only a toast with both codes is shown.
        if (errorCode != ZoomError.ZOOM_ERROR_SUCCESS) {
            Toast.makeText(context, "Failed to initialize Zoom SDK. Error: " + errorCode + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
        } else {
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

    @Override
    public void joinMeeting(OnlineZoomClassesModel model) {
        // Called by the adapter for a tapped row. All four fields are stored before the check, so
        // a row with a null or empty meeting number overwrites them but starts no join.
        meetingNo = model.getMeetingNo();
        meetingId = model.getMeetingId();
        type = model.getType1();
        password = model.getPassword();
        if (meetingNo != null && meetingNo.length() > 0)
            onClickBtnJoinMeeting();
    }

    private void getStudentZoomOnlineClasses() {
        // Queries the API only when the active network is present, available and connected;
        // otherwise a short toast is shown and the list keeps its old contents.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentZoomOnlineClassesByDate();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentZoomOnlineClassesByDate() {
        // The spinner is shown only if it is not already up, so overlapping loads share one
        // dialog.
        if(mProgressbar!=null && !mProgressbar.isShowing())
            mProgressbar.show();

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        // The stored ids are parsed here, so a non-numeric preference value throws before the call
        // is sent.
        Call<ArrayList<OnlineZoomClassesModel>> call = apiService.GetStudentZoomOnlineClassesByDate(Integer.parseInt(studentEnrollmentID),
                Integer.parseInt(academicYearId),
                Integer.parseInt(orgId),
                date,
                Utility.getSchoolApiKey(context));

        // The call runs asynchronously, so callbacks run in the order responses arrive, and each
        // one replaces the whole list and adapter.
        call.enqueue(new Callback<ArrayList<OnlineZoomClassesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OnlineZoomClassesModel>> call, Response<ArrayList<OnlineZoomClassesModel>> response) {
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // A null body, such as Retrofit gives for an error status, shows the generic alert
                // and leaves the list and the first-time flag unchanged.
                if (response != null && response.body() != null) {
                    meetings.clear();
                    // The list field is swapped for the response list, and a new adapter is built
                    // for it on each response.
                    meetings = response.body();
                    OnlineZoomClassesOnDateAdapter adapter = new OnlineZoomClassesOnDateAdapter(context, activity, meetings, scheduledMeeting);
                    mMeetings.setAdapter(adapter);

                    isNotFirstTime = true;

                    // An empty day hides the list and shows the no-classes text instead.
                    if(meetings.size()>0) {
                        mMeetings.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mMeetings.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText("There are no online classes");
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OnlineZoomClassesModel>> call, Throwable t) {
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void saveOnlineClassesJoinedUsers() {
        // Uses the same network check as the class query; without a connection, attendance is not
        // sent and is not retried.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveOnlineClassJoinedStudent();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveOnlineClassJoinedStudent() {
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        // Form fields of the attendance report, with the numeric fields sent as their decimal
        // text.
        HashMap<String, String> data = new HashMap<>();
        data.put("ZoomOnlineClassID", String.valueOf(meetingId));
        data.put("StudentEnrollmentID", studentEnrollmentID);
        data.put("UserID", userID);
        data.put("Type1", String.valueOf(type));
        data.put("apikey", Utility.getSchoolApiKey(context));

        Call<String> call = apiService.SaveOnlineClassJoinedUsers(data);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a missing body counts as an error; the text of a successful response is not
                // read.
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(mProgressbar!=null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onStop() {
        // Closes a spinner that is still up when the screen stops, since the request callbacks may
        // not have run yet.
        if(null != mProgressbar && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
