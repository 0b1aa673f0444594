/*
 * Shows one student's exam marks for a chosen month as a bar chart with one bar per exam.
 * onActivityCreated reads the student and school identifiers from shared preferences and the
 * month, year, exam type and type id from the hosting activity's intent extras. It then calls
 * initializations, which styles the chart and hands off to getExams, where a connectivity check
 * gates the marks request. The Retrofit callback hides the progress dialog and passes the returned
 * list to setData, which builds the bars, their colours and a legend of exam names. onResume logs
 * a page-view analytics event with the stored user name.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.MonthWiseExamAnalysisModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthWiseExamsAnalysisFragment extends Fragment {
    private static final String TAG = MonthWiseExamsAnalysisFragment.class.getCanonicalName();

    BarChart mChart;
    SharedPreferences mSharedPref;
    /**
     * These identifiers are kept as text and parsed to int only when the request is built, so each
     * must hold numeric text by then.
     */
    String mUserId, mStudentEnrollmentID, classId, mAcadamicYearId, mCourseTypeId, mCourseYearId, mLocId, mOrgId;
    String branchId;
    /**
     * These stay 0 when the intent extras lack the matching key.
     */
    int month = 0, year = 0, typeId = 0, examType = 0;
    String monthName = "";
    Activity activity;
    Context context;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private Typeface fontMuseo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_month_wise_exam_analysis, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = this.getActivity();
        context = activity.getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }
        mSharedPref = context.getSharedPreferences("", context.MODE_PRIVATE);
        // The default is the field itself, which is still null at this point, so a missing key
        // leaves the field null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mCourseYearId = mSharedPref.getString("CourseYearIDKey", mCourseYearId);
        mCourseTypeId = mSharedPref.getString("CourseTypeIDKey", mCourseTypeId);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mLocId = mSharedPref.getString("LocIdKey", mLocId);
        // Unlike the other ids this one defaults to "0", so it still parses when the key is
        // absent.
        branchId = mSharedPref.getString("BranchIdKey", "0");

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with extras attached.
        Bundle bundle = activity.getIntent().getExtras();
        month = bundle.getInt("Month", month);
        year = bundle.getInt("Year", year);
        // getInt without a default yields 0 for a missing key.
        examType = bundle.getInt("ExamType");
        monthName = bundle.getString("MonthName", "");
        typeId = bundle.getInt("TypeId");
        // Runs here rather than in onCreateView because initializations calls getView(), which is
        // only non-null once the view has been created.
        initializations();
    }

    private void initializations() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mChart = (BarChart) getView().findViewById(R.id.chart_month_exam_marks);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        mChart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(fontMuseo);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        YAxis yLeft = mChart.getAxisLeft();
        yLeft.setTypeface(fontMuseo);
        yLeft.setDrawAxisLine(true);
        yLeft.setDrawGridLines(true);
        // Both axes start at zero so bar heights stay proportional to the marks, even when every
        // mark is high.
        yLeft.setAxisMinValue(0f);

        YAxis yRight = mChart.getAxisRight();
        yRight.setTypeface(fontMuseo);
        yRight.setDrawAxisLine(true);
        yRight.setDrawGridLines(false);
        yRight.setAxisMinValue(0f);

        mChart.setFitsSystemWindows(false);
        // The two-and-a-half-second rise animation applies to the data drawn when setData later
        // supplies it.
        mChart.animateY(2500);

        getExams();
    }

    private void getExams() {
        // Without an active network that is both available and connected, only a toast is shown
        // and no request is made, so the chart stays empty.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentObjectiveExamMarksDetailsByExamType();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentObjectiveExamMarksDetailsByExamType() {
        {
            // The dialog is shown only when it is not already visible, so repeated calls don't
            // stack dialogs.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
            ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
            // Integer.parseInt throws NumberFormatException on null or non-numeric text, so every
            // stored id must be set before this call.
            Call<ArrayList<MonthWiseExamAnalysisModelClass>> call = apiService.GetStudentObjectiveExamMarksDetailsByExamType(Integer.parseInt(classId),
                    Integer.parseInt(branchId), Integer.parseInt(mAcadamicYearId), Integer.parseInt(mOrgId), month, year, Integer.parseInt(mStudentEnrollmentID), typeId,
                    examType,  Utility.getSchoolApiKey(context));
            // The request runs in the background, and on Android Retrofit delivers both callbacks
            // on the main thread, where touching the dialog and chart is allowed.
            call.enqueue(new Callback<ArrayList<MonthWiseExamAnalysisModelClass>>() {
                @Override
                public void onResponse(Call<ArrayList<MonthWiseExamAnalysisModelClass>> call, Response<ArrayList<MonthWiseExamAnalysisModelClass>> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // A missing body, as on a non-2xx reply, shows the alert dialog instead of
                    // drawing the chart.
                    if (response != null && response.body() != null) {
                        ArrayList<MonthWiseExamAnalysisModelClass> responseModel = new ArrayList<>();
                        responseModel = response.body();
                        setData(responseModel);
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<MonthWiseExamAnalysisModelClass>> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(activity);
                }
            });
        }
    }

    /** adds the data to the chart */
    private void setData(ArrayList<MonthWiseExamAnalysisModelClass> responseModel) {
        // Each exam's list position becomes its bar's x index, and the x labels are just those
        // indexes as text while exam names go to the legend. For example, a reply of [A with 45
        // marks, B with 30] gives entries (45, 0) and (30, 1), labels "0" and "1", and names {A,
        // B}.
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();
        String[] names = new String[responseModel.size()];
        for (int i = 0; i < responseModel.size(); i++) {
            yVals.add(new BarEntry((float) responseModel.get(i).getMarks(), i));
            xVals.add(String.valueOf(i));
            names[i] = responseModel.get(i).getExamName();
        }

        BarDataSet set1 = null;
        int[] colors1 = new int[] { Color.rgb(136, 180, 187), Color.rgb(42, 109, 130), Color.rgb(217, 80, 138),
                Color.rgb(254, 149, 7), Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(53, 194, 209),
                Color.rgb(148, 212, 212), Color.rgb(64, 89, 128), Color.rgb(149, 165, 124), Color.rgb(217, 184, 162),
                Color.rgb(191, 134, 134), Color.rgb(179, 48, 80), Color.rgb(193, 37, 82), Color.rgb(255, 102, 0),
                Color.rgb(245, 199, 0), Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(192, 255, 140),
                Color.rgb(255, 247, 140), Color.rgb(255, 208, 140), Color.rgb(118, 174, 175), Color.rgb(140, 234, 255),
                Color.rgb(207, 248, 246), Color.rgb(255, 140, 157) };
        // There is one colour slot per bar, filled from the palette by position and wrapping
        // round the palette past 25 bars, so bar i and legend entry i share the same colour.
        int[] colors = new int[yVals.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colors1[i % colors1.length];
        }

        set1 = new BarDataSet(yVals, "DataSet 1");
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        // The x label list and the entry indexes line up one to one because both were built in the
        // same loop.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(fontMuseo);
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        // The custom legend pairs each exam name with its bar's colour, replacing the single
        // "DataSet 1" label. The two arrays have the same length, one slot per exam.
        l.setCustom(colors, names);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(10f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);
        mChart.setData(data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // This local shadows the field. context is already set because onActivityCreated runs
        // before onResume.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = (mSharedPref.getString("usernamekey", ""));

        Bundle params = new Bundle();
        params.putString("user_name", userName);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // The event name is fixed for this page, and each resume logs it again.
        mFirebaseAnalytics.logEvent("PAGE_MONTH_WISE_EXAMS_ANALYSIS", params);
    }
}
