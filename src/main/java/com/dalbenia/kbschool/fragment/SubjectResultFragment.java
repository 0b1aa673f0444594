/*
 * Shows a student's marks for one examination as a bar chart of per-subject percentages and a
 * table that ends with a TOTAL row. Once the activity exists, it reads the enrollment and section
 * ids from shared preferences and the exam and type ids from the activity's intent. It then finds
 * its views and fetches the marks over Retrofit if a network is connected. The response callback
 * sums the per-subject counts, sorts subjects by id, draws the chart, appends a TOTAL row and
 * builds the table. The subject list, the views and the pending call are fields shared by these
 * steps, and onDestroyView cancels the call and closes its spinner.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ResultModelClass;
import com.dalbenia.kbschool.model.StudentMarksModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SubjectResultFragment extends Fragment {

    private Activity activity;
    private Context context;
    private static final String TAG = SubjectResultFragment.class.getCanonicalName();
    private TransparentProgressDialog mProgressbar;
    private Call<StudentMarksModel> marksCall;
    private String mStudentEnrollmentID;
    private String mBranchSectionId;
    private ConnectivityManager conMgr;
    private Typeface fontMuseo;
    private TableLayout mMarks;
    private LinearLayout mMain;
    private TextView mShowNodataText;
    private int mExamId;
    private int mTypeId;
    /**
     * Subjects from the latest response, sorted by subject id. After a response is handled, the
     * list also ends with the TOTAL row; the chart never shows it because the chart is built
     * before that row is added.
     */
    private ArrayList<ResultModelClass> mSubjectList=new ArrayList<>();

    //Data Set
    private BarDataSet Bardataset;
    private BarChart mChart;
    private BarData BARDATA;
    /**
     * Subject names indexed like BARENTRY, so label i names the bar whose x-index is i.
     */
    private ArrayList<String> barEntryLabels;
    /**
     * One entry per subject, holding its marks as a percentage of that subject's maximum.
     */
    private ArrayList<BarEntry> BARENTRY;

    public SubjectResultFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootview = inflater.inflate(R.layout.fragment_marks_result, container, false);
        return rootview;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity=getActivity();
        // The application context serves assets, preferences, connectivity and the API client,
        // while the activity is used for views, dialogs and toasts.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        // Enable animation Transition
        activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo= Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
        } else {
            fontMuseo= Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
        }
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each current field value is the default, so a missing key keeps what the field held,
        // which is null on first creation; both strings are parsed as ints when the request is
        // built.
        mStudentEnrollmentID=pref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchSectionId=pref.getString("BranchSectionIDKey", mBranchSectionId);

        // Exam and type ids come from the hosting activity's intent extras, not from fragment
        // arguments.
        Bundle extras = getActivity().getIntent().getExtras();
        mExamId=extras.getInt("ExaminationID");
        mTypeId=extras.getInt("TypeId");

        // setUpIds must run before the request, because the response callback writes into the
        // views and lists it creates.
        setUpIds();
        GetStudentMarksDetails();
    }

    private void setUpIds() {
        // One spinner is created per view and is shown and dismissed around the request.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mMain=(LinearLayout)getView().findViewById(R.id.ll_main);
        mChart=(BarChart)getView().findViewById(R.id.objResultBarChart);
        mMarks=(TableLayout) getView().findViewById(R.id.marks_table);
        mShowNodataText=(TextView)getView().findViewById(R.id.alert_message_text_assessment);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
         // Both the no-data text and the main content start hidden. Only a non-empty result
         // reveals mMain; an empty one reveals the no-data text.
         mShowNodataText.setVisibility(View.GONE);
         mMain.setVisibility(View.GONE);


        // Declare the Chart Plotting parameter
        barEntryLabels=new ArrayList<String>();
        BARENTRY = new ArrayList<>();
    }

    private void displayBarChat(){
        // Entries and labels are both filled from the already sorted mSubjectList in the same
        // order, which keeps each bar matched to its subject name.
        addValuesToBARENTRY();
        addValuesToBarEntryLabels();

        mChart.setDescription("");

        YAxis leftAxis = mChart.getAxisLeft();
        // Both Y axes are fixed to 0–100 because every bar is a percentage.
        leftAxis.setAxisMaxValue(100);
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMaxValue(100);
        rightAxis.setAxisMinValue(0);


        // "Result" is the legend label of the single data set.
        Bardataset = new BarDataSet(BARENTRY, "Result");
        BARDATA = new BarData(barEntryLabels, Bardataset);

        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
        mChart.setData(BARDATA);
        // Bars grow upward over 3000 ms when the chart first appears.
        mChart.animateY(3000);
    }

    public void addValuesToBarEntryLabels() {
        for (int i = 0; i < mSubjectList.size(); i++) {
            // The list starts empty and i grows by one each pass, so add at index i appends.
            barEntryLabels.add(i, mSubjectList.get(i).getSubjectName());
        }
    }

    public void addValuesToBARENTRY() {
        float each_mark_percentage=0;
        for (int i = 0; i < mSubjectList.size(); i++) {
            // Marks are scaled by the subject's own maximum; for example 45 of 60 gives 45 * 100 /
            // 60 = 75.
            each_mark_percentage=((Float.parseFloat(mSubjectList.get(i).getSubMarks()))*100)/(Float.parseFloat(mSubjectList.get(i).getMaxMarks()));
            BARENTRY.add(new BarEntry(each_mark_percentage, i));
        }
    }

    /**
     * Checking the Network Connectivity and Calling the API Call method
     */
    private void GetStudentMarksDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; otherwise only a toast appears and both the content and the
        // no-data text stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentMarks();
        } else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method get the student Marks from the Server
     */
    private void getStudentMarks() {
        // The spinner is shown only if it is not already up, so repeated requests do not stack
        // dialogs.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Retrofit retrofit = ApiClient.getClient1(context);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The stored ids are parsed to ints here, and the school API key is sent with every
        // request.
        marksCall =apiInterface.GetStudentMarks(mExamId,Integer.parseInt(mBranchSectionId),Integer.parseInt(mStudentEnrollmentID),
                mTypeId,Utility.getSchoolApiKey(context));
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be changed directly.
        marksCall.enqueue(new Callback<StudentMarksModel>() {
            @Override
            public void onResponse(Call<StudentMarksModel> call, Response<StudentMarksModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A missing body, such as on a non-success HTTP status, shows an alert and leaves
                // both the content and the no-data text hidden.
                if(response==null || response.body()==null){
                    Utility.showAlertDialog(activity);
                    return;
                }

                StudentMarksModel result = response.body();
                // The previous results are cleared before the new list replaces them.
                mSubjectList.clear();
                if (result != null) {
                    ArrayList<ResultModelClass> ResultList = result.getOverAllResult();
                    // An empty result list leaves both the chart and the table hidden, and shows the
                    // no-data text instead.
                    if (ResultList != null && ResultList.size() > 0) {
                        // The field now points at the response's own list, so the TOTAL row is
                        // appended to that list.
                        mSubjectList = ResultList;
                        int CorrectTotal = 0;
                        int InCorrectTotal = 0;
                        int UnAttemptedTotal = 0;
                        int WrongQnsTotal = 0;
                        float SubMarksTotal = 0;
                        // Counts are summed as ints and marks as floats so fractional marks add
                        // up; for example 40.5 + 35 gives 75.5.
                        for (ResultModelClass result_model_each : mSubjectList) {
                            String each_subject_correct = result_model_each.getSubCorrect();
                            String each_subject_incorrect = result_model_each.getSubInCorrect();
                            String each_subject_unAttempted = result_model_each.getSubUnAttempted();
                            String each_subject_wrong_qns = result_model_each.getWrongQns();
                            String each_subject_marks = result_model_each.getSubMarks();
                            CorrectTotal = CorrectTotal + Integer.parseInt(each_subject_correct);
                            InCorrectTotal = InCorrectTotal + Integer.parseInt(each_subject_incorrect);
                            UnAttemptedTotal = UnAttemptedTotal + Integer.parseInt(each_subject_unAttempted);
                            WrongQnsTotal = WrongQnsTotal + Integer.parseInt(each_subject_wrong_qns);

                            SubMarksTotal = SubMarksTotal + Float.parseFloat(each_subject_marks);
                        }

                        // Sorts ascending by numeric subject id. For ids "3" and "1" the compare
                        // gives 3 - 1 = 2, so subject 1 comes first. Sorting after the sums leaves
                        // the totals unchanged.
                        Collections.sort(mSubjectList, new Comparator<ResultModelClass>() {
                            @Override
                            public int compare(ResultModelClass lhs, ResultModelClass rhs) {
                                return Integer.parseInt(lhs.getSubjectId()) - (Integer.parseInt(rhs.getSubjectId()));
                            }
                        });

                        // The chart is drawn before the TOTAL row is appended, so it has no total
                        // bar.
                        displayBarChat();

                        ResultModelClass resultModelClass = new ResultModelClass();
                        resultModelClass.setSubjectName("TOTAL");
                        // TOTAL ranks are copied from the first subject after sorting, because
                        // each subject row carries the total ranks alongside its own.
                        resultModelClass.setSubORank(mSubjectList.get(0).getTotalORank());
                        resultModelClass.setSubRank(mSubjectList.get(0).getTotalRank());
                        resultModelClass.setSubCorrect(String.valueOf(CorrectTotal));
                        resultModelClass.setSubInCorrect(String.valueOf(InCorrectTotal));
                        resultModelClass.setSubUnAttempted(String.valueOf(UnAttemptedTotal));
                        resultModelClass.setWrongQns(String.valueOf(WrongQnsTotal));
                        // String.valueOf on the float gives text such as "75.5", which the table
                        // later formats again like any other row.
                        resultModelClass.setSubMarks(String.valueOf(SubMarksTotal));
                        mSubjectList.add(resultModelClass);
                        DisplayObjectiveTable();
                        // The content is revealed only after both the chart and the table are
                        // built.
                        mMain.setVisibility(View.VISIBLE);

                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<StudentMarksModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Cancelled in onDestroyView: the user has left, so no alert.
                if (call.isCanceled()) {
                    return;
                }
                Utility.showAlertDialog(activity);
            }
        });
    }


    /**
     *  This method display the Objective mark
     */
    private void DisplayObjectiveTable() {
        // Earlier table contents are removed so that a later load does not stack a second table.
        mMarks.removeAllViews();
        TableLayout table_marks = new TableLayout(activity);
        TableRow row = new TableRow(activity);
        // Column weights are 2,1,1,1,1,2,2,2, which sum to 12. With zero width, each cell gets
        // weight/12 of the row, so the subject name takes 1/6.
        TextView subject_name_header=getHeaderElementTextView("Subject Name", 2);
        TextView correct_header=getHeaderElementTextView("C", 1);
        TextView wrong_header=getHeaderElementTextView("W", 1);
        TextView unattempted_header=getHeaderElementTextView("U", 1);
        TextView dropped_header=getHeaderElementTextView("D", 1);
        TextView marks_header=getHeaderElementTextView("Marks", 2);
        TextView class_rank_header=getHeaderElementTextView("Class Rank", 2);
        TextView overall_rank_header=getHeaderElementTextView("Overall Rank", 2);
        row.addView(subject_name_header);
        row.addView(correct_header);
        row.addView(wrong_header);
        row.addView(unattempted_header);
        row.addView(dropped_header);
        row.addView(marks_header);
        row.addView(class_rank_header);
        row.addView(overall_rank_header);
        row.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        table_marks.addView(row);
        for (int i = 0; i < mSubjectList.size(); i++) {
            TableRow row1 = new TableRow(activity);
            TextView subject_name_column=getElementTextView(mSubjectList.get(i).getSubjectName(),2);
            TextView correct_column=getElementTextView(mSubjectList.get(i).getSubCorrect(),1);
            TextView wrong_column=getElementTextView(mSubjectList.get(i).getSubInCorrect(),1);
            TextView unattempted_column=getElementTextView(mSubjectList.get(i).getSubUnAttempted(),1);
            // The D column is filled from getWrongQns.
            TextView dropped_column=getElementTextView(mSubjectList.get(i).getWrongQns(),1);
            // "##.##" keeps at most two decimals and drops trailing zeros: 75.5 stays "75.5", 80.0
            // becomes "80" and 72.333 becomes "72.33".
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            String formatted = decimalFormat.format(Double.parseDouble(mSubjectList.get(i).getSubMarks()));
            TextView marks_column=getElementTextView(formatted,2);
            TextView class_rank_column=getElementTextView(mSubjectList.get(i).getSubRank(),2);
            TextView overall_rank_column=getElementTextView(mSubjectList.get(i).getSubORank(),2);
            row1.addView(subject_name_column);
            row1.addView(correct_column);
            row1.addView(wrong_column);
            row1.addView(unattempted_column);
            row1.addView(dropped_column);
            row1.addView(marks_column);
            row1.addView(class_rank_column);
            row1.addView(overall_rank_column);
            // Rows alternate white and light gray from index 0, so the TOTAL row's colour depends
            // on how many subjects come before it.
            if (i%2 == 0) {
                row1.setBackgroundColor(Color.WHITE);
            }else {
                row1.setBackgroundColor(getResources().getColor(R.color.gray_accentlite));
            }
            table_marks.addView(row1);
        }
        mMarks.addView(table_marks);
    }
    /**
     * Header cells use white text over the border drawable, and the row's primary-colour
     * background shows through behind them.
     */
    TextView getHeaderElementTextView(String text, int weight)
    {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(fontMuseo);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.border);
        textView.setPadding(5, 7, 5, 7);
        return textView;
    }

    /**
     * Body cells match the header cells but use black text and taller vertical padding, 10 instead
     * of 7.
     */
    TextView getElementTextView(String text, int weight)
    {
        TextView textView = new TextView(activity);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,weight);
        textView.setLayoutParams(layoutParams);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(fontMuseo);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 10, 5, 10);
        textView.setBackgroundResource(R.drawable.border);
        return textView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs a subject-result page event tagged with the stored username.
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = pref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics=FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_SUBJECT_RESULT", params);
    }

    @Override
    public void onDestroyView() {
        // A new view asks for the marks again in onActivityCreated, so the pending request and its
        // spinner end with this one.
        if (marksCall != null) {
            // Cancelling sends the callback to onFailure with isCanceled true, which returns
            // without an alert.
            marksCall.cancel();
        }
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

}
