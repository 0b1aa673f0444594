/*
 * Shows one student's marks in objective exams for a single subject in a given month as a bar
 * chart. When the hosting activity is created, student and school identifiers are read from shared
 * preferences and month, year and exam filters from the activity's intent extras. The subject list
 * is then fetched into a spinner, and each subject selection triggers a second request whose first
 * result's marks are plotted, one coloured bar per exam. Both requests check connectivity first
 * and share one progress dialog, shown before the call and dismissed in each callback. Each resume
 * logs a page event to Firebase Analytics.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dalbenia.kbschool.model.ExamSubjectModelClass;
import com.dalbenia.kbschool.model.MonthSubjectWiseExamAnalysisModelClass;
import com.dalbenia.kbschool.model.ObjectiveExamSubjectDetailsModel;
import com.dalbenia.kbschool.model.SubjectModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonthSubjectWiseExamsAnalysisFragment extends Fragment {

    private TransparentProgressDialog mProgressbar;

    private SharedPreferences mSharedPref;
    /**
     * Identifiers read from shared preferences as strings and parsed with Integer.parseInt only
     * when a request is built. Each read falls back to the field's current value, which is null on
     * first read, except branchId, which falls back to "0".
     */
    private String mUserId, mAcadamicYearId, mCourseYearId, mCourseTypeId, mOrgId, branchId, mLocId, mStudentEnrollmentID;
    private String classId;
    private Activity activity;
    private Context context;
    private BarChart mChart;
    private Typeface fontMuseo;
    /**
     * Month and year of the analysis, taken from intent extras and sent only with the exam-marks
     * request.
     */
    private int month, year;
    private Spinner staticSubjects;
    /**
     * Replaced by the subject response body; spinner positions index straight into this list, so
     * it must stay the list the adapter wraps.
     */
    private ArrayList<SubjectModelClass> subjectList = new ArrayList<>();
    /**
     * Name of the subject chosen in the spinner, sent as the subject filter of the exam-marks
     * request.
     */
    private String monthName = "", selectedSubject = "";
    /**
     * Taken from intent extras and sent with both the subject request and the exam-marks request.
     */
    private int typeId = 0, examType = 0;
    private TableLayout mMarks;
    /**
     * Made visible only when the exam response holds no subject entries.
     */
    private TextView mNoData;
    private ConnectivityManager conMgr;
    private static final String TAG = MonthSubjectWiseExamsAnalysisFragment.class.getName();

    public MonthSubjectWiseExamsAnalysisFragment() {
        // Required empty public constructor
    }

    /**
     * Only inflates the layout; views are looked up later through getView(), which is non-null
     * once this has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_month_sub_wise_exam_analysis, container, false);
    }

    /**
     * Runs after onCreateView, so initializations() can find views through getView(); it also sets
     * context and activity, which onResume relies on later.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        context = activity.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }


        // Same preferences file that onResume reads the user name from.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mCourseYearId = mSharedPref.getString("CourseYearIDKey", mCourseYearId);
        mCourseTypeId = mSharedPref.getString("CourseTypeIDKey", mCourseTypeId);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mLocId = mSharedPref.getString("LocIdKey", mLocId);
        branchId = mSharedPref.getString("BranchIdKey", "0");


        Bundle bundle = activity.getIntent().getExtras();

        // Each getInt default is the field's current value, so a missing extra leaves 0 on a fresh
        // fragment.
        month = bundle.getInt("Month", month);
        year = bundle.getInt("Year", year);
        examType = bundle.getInt("ExamType", examType);
        monthName = bundle.getString("MonthName", "");
        typeId = bundle.getInt("TypeId", typeId);

        initializations();

    }

    /**
     * Hides all three result views until an exam response decides which to show. It registers the
     * spinner listener before loading subjects so the selection made when the adapter is set is
     * caught. It configures the chart once, and only then starts the subject load.
     */
    private void initializations() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        staticSubjects = (Spinner) getView().findViewById(R.id.static_spinner);
        mMarks = (TableLayout) getView().findViewById(R.id.marks_table);
        mChart = (BarChart) getView().findViewById(R.id.chart_month_exam_marks);
        mNoData = (TextView) getView().findViewById(R.id.alert_message_text_assessment);

        mChart.setVisibility(View.GONE);
        mMarks.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        staticSubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes subjectList, the same list handed to the adapter, so the
                // name matches the row shown. Setting a non-empty adapter makes the spinner select
                // its first row, so the first subject's exams load without a tap.
                selectedSubject = subjectList.get(position).getSubjectName();
                getExams();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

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

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(fontMuseo);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Both axes start at zero so bar heights are measured from zero marks, not from the
        // smallest mark.
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTypeface(fontMuseo);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinValue(0);
        mChart.setFitsSystemWindows(false);

        mChart.animateY(2500);

        getSubject();

    }

    /**
     * Goes on only when an active network is both available and connected; otherwise a toast is
     * shown, the spinner stays empty and no exam request can follow.
     */
    private void getSubject() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSubjectDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*Loads the subjects for the spinner*/
    private void getSubjectDetails() {

        // Shown only if not already showing, so overlapping requests share one dialog.
        if (mProgressbar != null) {

            if (!mProgressbar.isShowing()) {

                mProgressbar.show();
            }
        }

        ApiInterface apiservice = ApiClient.getClient1(context).create(ApiInterface.class);
        // Subject request filtered by class, academic year, type, exam type, enrollment and
        // branch; the string identifiers are parsed here.
        Call<ArrayList<SubjectModelClass>> call = apiservice.GetSubjectDetails(Integer.parseInt(classId), Integer.parseInt(mAcadamicYearId), typeId, examType, Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(branchId),
                Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SubjectModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<SubjectModelClass>> call, Response<ArrayList<SubjectModelClass>> response) {

                if (mProgressbar != null) {

                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }

                // A response without a body, such as a non-success status in Retrofit, shows the
                // alert dialog and leaves the previous spinner contents in place.
                if (response != null && response.body() != null) {

                    subjectList.clear();
                    // The old list is emptied, then the field is pointed at the response list,
                    // which the new adapter below wraps.
                    subjectList = response.body();

                    ArrayAdapter<SubjectModelClass> arrayAdapter = new ArrayAdapter<>(context, R.layout.custom_textview, subjectList);
                    staticSubjects.setAdapter(arrayAdapter);

                } else {

                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SubjectModelClass>> call, Throwable t) {

                if (mProgressbar != null) {

                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }

                Utility.showAlertDialog(activity);

            }
        });

    }

    /*Student objective exam marks details, subject wise*/
    private void getExams() {

        // Same connectivity gate as getSubject, run on every subject selection.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentObjectiveExamMarksDetailsBySubjectWise();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentObjectiveExamMarksDetailsBySubjectWise() {

        if (mProgressbar != null) {

            if (!mProgressbar.isShowing()) {

                mProgressbar.show();
            }
        }

        ApiInterface apiservice = ApiClient.getClient1(context).create(ApiInterface.class);
        // Sends the month, year and selectedSubject filters along with the identifiers also used
        // by the subject request.
        Call<ObjectiveExamSubjectDetailsModel> call = apiservice.GetStudentObjectiveExamMarksDetailsBySubjectWise(Integer.parseInt(classId), Integer.parseInt(branchId), Integer.parseInt(mAcadamicYearId),
                Integer.parseInt(mOrgId), month, year, Integer.parseInt(mStudentEnrollmentID),  typeId, examType, selectedSubject, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ObjectiveExamSubjectDetailsModel>() {
            @Override
            public void onResponse(Call<ObjectiveExamSubjectDetailsModel> call, Response<ObjectiveExamSubjectDetailsModel> response) {

                if (mProgressbar != null) {

                    if (mProgressbar.isShowing()) {

                        mProgressbar.dismiss();
                    }
                }

                if (response != null && response.body() != null) {

                    ObjectiveExamSubjectDetailsModel objectiveExamSubjectDetailsModel = response.body();
                    ArrayList<ExamSubjectModelClass> examSubjectModelClassArrayList = new ArrayList<>();

                    examSubjectModelClassArrayList = objectiveExamSubjectDetailsModel.getExamSubjectDetails();

                    mChart.removeAllViews();

                    // Only the first subject entry of the response is plotted. If that entry's
                    // marks list is empty, the chart is still shown, with no bars.
                    if (examSubjectModelClassArrayList.size() > 0) {

                        setData(examSubjectModelClassArrayList.get(0).getSubMarksList());

                        mChart.setVisibility(View.VISIBLE);
                        mMarks.setVisibility(View.GONE);
                        mNoData.setVisibility(View.GONE);
                    } else {

                        mChart.setVisibility(View.GONE);
                        mMarks.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }

                } else {

                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ObjectiveExamSubjectDetailsModel> call, Throwable t) {

                if (mProgressbar != null) {

                    if (mProgressbar.isShowing()) {

                        mProgressbar.dismiss();
                    }
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Builds one bar per exam at x index i with height getMarks() cast to float. The x labels are
     * just the indices "0", "1" and so on, while exam names go to the legend with matching
     * colours. For marks 12, 18 and 15, the entries are (12,0), (18,1) and (15,2), the labels are
     * "0", "1" and "2", and the legend pairs each exam name with palette colours 0 to 2.
     */
    private void setData(ArrayList<MonthSubjectWiseExamAnalysisModelClass> examSubMarksList) {

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        // Exam names in bar order; the legend uses this array to name each bar.
        String[] exams = new String[examSubMarksList.size()];

        for (int i = 0; i < examSubMarksList.size(); i++) {

            entries.add(new BarEntry((float) examSubMarksList.get(i).getMarks(), i));
            labels.add(String.valueOf(i));
            exams[i] = examSubMarksList.get(i).getExamName();
        }

        int[] MY_COLORS = {Color.rgb(136, 180, 187), Color.rgb(42, 109, 130), Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120), Color.rgb(106, 167, 134), Color.rgb(53, 194, 209), Color.rgb(148, 212, 212), Color.rgb(64, 89, 128), Color.rgb(149, 165, 124), Color.rgb(217, 184, 162), Color.rgb(191, 134, 134), Color.rgb(179, 48, 80), Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0), Color.rgb(106, 150, 31), Color.rgb(179, 100, 53), Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140), Color.rgb(118, 174, 175), Color.rgb(140, 234, 255), Color.rgb(207, 248, 246), Color.rgb(255, 140, 157)};
        int[] COLORS = new int[examSubMarksList.size()];

        // The palette has 25 colours, so with more exams than that the colours repeat from the
        // start of the palette.
        if (examSubMarksList.size() > 0) {

            for (int j = 0; j < examSubMarksList.size(); j++) {

                // For example, the 27th exam (j = 26) gets 26 % 25 = 1, the second palette colour,
                // the same as the second exam.
                COLORS[j] = MY_COLORS[j % MY_COLORS.length];
            }
        }

        // A single data set holds every bar. Its label does not appear because the custom legend
        // below replaces the default entries.
        BarDataSet ds1 = new BarDataSet(entries, "DataSet 1");
        ds1.setColors(COLORS);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();

        dataSets.add(ds1);

        // Uses the BarData constructor that takes string x-values, so labels must have one element
        // per entry.
        BarData data = new BarData(labels, dataSets);
        data.setValueTextSize(10);
        data.setValueTypeface(fontMuseo);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        // The colours and exams arrays have the same length and order, so legend item k names and
        // colours bar k.
        l.setCustom(COLORS, exams);
        l.setXEntrySpace(10);
        l.setYEntrySpace(10);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setWordWrapEnabled(true);

        // Replaces any earlier chart data, so switching subjects shows only the latest subject's
        // bars.
        mChart.setData(data);
    }

    //Analytics from firebase
    @Override
    public void onResume() {
        super.onResume();
        String userNamekey = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userNamekey);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_MONTHLY_SUBJECT_WISE_EXAMS", params);
    }

}
