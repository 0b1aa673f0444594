/*
 * Loads one student's marks for an examination from the school API and shows them as a table and
 * as a bar chart of percentages per subject. onCreate reads ids from shared preferences and exam
 * details from the extras, binds views in setUpIds, then GetStudentMarksDetails checks
 * connectivity before getStudentMarks enqueues the request. A response with a body fills mIPEList;
 * DisplayIPETable builds rows from it, then calls displayGraph, which derives chart entries and
 * labels from the same list. The progress dialog opened for the request is dismissed on response,
 * on failure and in onStop.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IPEDetailActivity extends AppCompatActivity
{
    private static final String TAG = IPEDetailActivity.class.getName();

    private TableLayout mMarks;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private TextView mExamNameText, mExamDateText, mShowNodataText;
    private String mStudentEnrollmentID, mExamName, mExamDate, mBranchSectionId;
    private int mExamId, mTypeId;
    private Context context;
    private Activity activity;

    private BarChart mChart;
    /**
     * Filled by addValuesToBarEntryLabels and addValuesToBARENTRY, where index i of each matches
     * position i of mIPEList.
     */
    private ArrayList<String> barEntryLabels;
    private ArrayList<BarEntry> BARENTRY;
    private BarDataSet Bardataset;
    private BarData BARDATA;
    /**
     * Replaced by the response's result list when that list is non-empty; otherwise it stays empty
     * after being cleared.
     */
    private ArrayList<ResultModelClass> mIPEList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ipe_details);

        activity = this;
        context = getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        } else{
            fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        }

        //Toolbar settings
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mChart = (BarChart) findViewById(R.id.barChart);

        barEntryLabels = new ArrayList<String>();
        BARENTRY = new ArrayList<BarEntry>();

        getSupportActionBar().setTitle("IPE Result");

        SharedPreferences mPref = getSharedPreferences("", MODE_PRIVATE);
        // Both fields start null, so a missing key leaves them null, and getStudentMarks then
        // fails in Integer.parseInt with NumberFormatException.
        mStudentEnrollmentID = mPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mBranchSectionId = mPref.getString("BranchSectionIDKey", mBranchSectionId);

        // getExtras() must be non-null here; the two getInt calls yield 0 when their key is
        // absent.
        mExamName = getIntent().getExtras().getString("ExamName");
        mExamId = getIntent().getExtras().getInt("ExaminationID");
        mTypeId = getIntent().getExtras().getInt("TypeId");
        mExamDate = getIntent().getExtras().getString("Date");

        // setUpIds must run first: it creates the progress dialog that getStudentMarks shows, and
        // it writes mExamName and mExamDate, which must already be read from the extras.
        setUpIds();

        GetStudentMarksDetails();
    }

    // Method to set up all the Views
    private void setUpIds()
    {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mMarks = (TableLayout) findViewById(R.id.marks_table);

        mExamNameText = (TextView) findViewById(R.id.exam_name);
        mExamDateText = (TextView) findViewById(R.id.exam_date);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text_assessment);

        mExamNameText.setText(mExamName);
        mExamDateText.setText("Date Of Exam : " + mExamDate);
        mShowNodataText.setText("No Data Available");

        mExamNameText.setTypeface(fontMuseo);
        mShowNodataText.setTypeface(fontMuseo);

        mShowNodataText.setVisibility(View.GONE);
    }

    // Checking for all possible invalid states and proceeding to do Network operation
    private void GetStudentMarksDetails()
    {
        //If Possible to perform network operation then perform it otherwise show error
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // The request goes out only when an active network exists and reports itself both
        // available and connected; otherwise only a toast is shown and nothing is displayed.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
            getStudentMarks();
        } else
        {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentMarks() {

        // The isShowing check avoids showing the same dialog twice.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface mApiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // The section and enrollment ids are stored as strings and parsed here, so a non-numeric
        // stored value throws before the call is made.
        Call<StudentMarksModel> groupResult = mApiInterface.GetStudentMarks(mExamId,
                                                                            Integer.parseInt(mBranchSectionId),
                                                                            Integer.parseInt(mStudentEnrollmentID),
                                                                            mTypeId,
                                                                            Utility.getSchoolApiKey(context));
        groupResult.enqueue(new Callback<StudentMarksModel>()
        {
            @Override
            public void onResponse(Call<StudentMarksModel> call, Response<StudentMarksModel> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Any response with a body, even one with an empty result list, reaches
                // DisplayIPETable, giving a header-only table and an empty chart; only a missing
                // body shows the alert dialog.
                if (response != null && response.body() != null) {

                    mIPEList.clear();
                    StudentMarksModel mGroupMarks = response.body();
                    if (mGroupMarks != null)
                    {
                        ArrayList<ResultModelClass> mResultModel = mGroupMarks.getOverAllResult();
                        if (mResultModel != null && mResultModel.size() > 0) {
                            mIPEList = mResultModel;
                        }

                        DisplayIPETable();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<StudentMarksModel> call, Throwable t)
            {
                if (mProgressbar != null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }

                // Network or conversion failures show the same alert as a missing body.
                Utility.showAlertDialog(activity);
            }
        });
    }

    // Display the IPE table on UI
    private void DisplayIPETable() {

        // Creating table layout
        TableLayout tableMain = new TableLayout(this);

        // Creating table row
        TableRow tRow = new TableRow(this);

        // Each call builds a new TableLayout, header row first, and appends it to mMarks at the
        // end without removing earlier children.
        TextView subjectName    = getHeaderElementTextView("Subject Name");
        TextView marksAcquired  = getHeaderElementTextView("Marks acquired");
        TextView highestMarks   = getHeaderElementTextView("Highest marks");
        TextView rankInClass    = getHeaderElementTextView("Rank in the class");

        tRow.addView(subjectName);
        tRow.addView(marksAcquired);
        tRow.addView(highestMarks);
        tRow.addView(rankInClass);
        tRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));

        tableMain.addView(tRow);

        // One row per result, in list order, holding subject, obtained/max marks, highest marks
        // and class rank.
        for (int i = 0; i < mIPEList.size(); i++)
        {
            ResultModelClass linkData = mIPEList.get(i);

            // Creating table row
            TableRow tableRow = new TableRow(this);

            // Display min max marks with two decimal places
            String minMarks = linkData.getMinMarks();
            // The server's literal "null" means no mark and is shown as "AB"; other values are
            // rounded to at most two decimals, e.g. "45.678" becomes "45.68" and "40.0" becomes
            // "40".
            if(minMarks.equalsIgnoreCase("null")){
                minMarks = "AB";
            }else{
                DecimalFormat formatter = new DecimalFormat("##.##");
                minMarks = formatter.format(Double.parseDouble(minMarks));
            }
            String maxMarks = linkData.getIpeMaxMarks();
            String highest  = linkData.getHighestMarks();
            DecimalFormat formatter = new DecimalFormat("##.##");
            // Unlike the obtained mark, these two are parsed with no "null" check, so a
            // non-numeric value throws NumberFormatException here.
            maxMarks = formatter.format(Double.parseDouble(maxMarks));
            highest = formatter.format(Double.parseDouble(highest));

            // For example, an obtained 45.68 out of 60 shows as "45.68/60", and an absent mark as
            // "AB/60".
            String marksAcquiredStr = minMarks+"/"+maxMarks;

            subjectName     = getElementTextView(linkData.getSubjectName());
            marksAcquired   = getElementTextView(marksAcquiredStr);
            highestMarks    = getElementTextView(highest);
            rankInClass     = getElementTextView(linkData.getSubjectrank());

            // Add the table cell of each row for the above fields
            tableRow.addView(subjectName);
            tableRow.addView(marksAcquired);
            tableRow.addView(highestMarks);
            tableRow.addView(rankInClass);

            // Alternates white and light gray backgrounds, starting with white on the first data
            // row.
            if (i % 2 == 0){
                tableRow.setBackgroundColor(Color.WHITE);
            }else {
                tableRow.setBackgroundColor(getResources().getColor(R.color.gray_accentlite));
            }

            tableMain.addView(tableRow);
        }
        mMarks.addView(tableMain);

        // Displays the IPE result BarChart
        displayGraph();
    }

    // Bar Graph Fucntion to display all the subject marks
    public void displayGraph()
    {
        // The two helpers append to BARENTRY and barEntryLabels, which the dataset and chart data
        // below are built from, so they must run first.
        addValuesToBARENTRY();
        addValuesToBarEntryLabels();
        mChart.setDescription("");

        YAxis yAxisLeft = mChart.getAxisLeft();
        // Both axes are pinned to 0 to 100 because each bar is a percentage of the subject's
        // maximum marks.
        yAxisLeft.setAxisMaxValue(100f);
        yAxisLeft.setAxisMinValue(0f);

        YAxis yAxisRight = mChart.getAxisRight();
        yAxisRight.setAxisMaxValue(100f);
        yAxisRight.setAxisMinValue(0f);

        Bardataset = new BarDataSet(BARENTRY, "Result");
        BARDATA = new BarData(barEntryLabels, Bardataset);

        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);

        mChart.setData(BARDATA);
        // Bars grow vertically over 3000 milliseconds.
        mChart.animateY(3000);
    }

    // Creating each table header cells and setting params for the same
    TextView getHeaderElementTextView(String text)
    {
        TextView header = new TextView(this);

        // Zero width with weight 1 makes the four header cells share the row width equally.
        header.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        header.setText(text);
        header.setTextSize(14);
        header.setTextColor(Color.WHITE);
        header.setTypeface(fontMuseo);
        header.setGravity(Gravity.CENTER);
        header.setBackgroundResource(R.drawable.border);
        header.setPadding(5, 7, 5, 7);

        return header;
    }

    TextView getElementTextView(String text)
    {
        TextView value = new TextView(this);

        // Uses the same equal-width sizing as the header cells, so data columns line up under
        // them.
        value.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f));
        value.setText(text);
        value.setTextSize(14);
        value.setTextColor(Color.BLACK);
        value.setTypeface(fontMuseo);
        value.setGravity(Gravity.CENTER);
        value.setPadding(5, 10, 5, 10);
        value.setBackgroundResource(R.drawable.border);

        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            // Home behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void addValuesToBarEntryLabels() {
        // Inserting at index i keeps each subject label at the same x index as its bar entry.
        for(int i = 0; i < mIPEList.size(); i++)
            barEntryLabels.add(i, mIPEList.get(i).getSubjectName());
    }

    /**
     * Each bar is obtained marks times 100 divided by the maximum, e.g. 45 of 60 gives 4500 / 60 =
     * 75; a "null" or "AB" mark becomes a zero-height bar at the same x index.
     */
    public void addValuesToBARENTRY() {

        for(int i = 0; i < mIPEList.size(); i++) {
            String minMarks = mIPEList.get(i).getMinMarks();
            if(minMarks.equalsIgnoreCase("null")){
                minMarks = "AB";
            }

            if(minMarks.equalsIgnoreCase("AB")){
                BARENTRY.add(new BarEntry(0, i));
            }else{
                float result = Float.parseFloat(minMarks) * 100;
                result = result / Float.parseFloat(mIPEList.get(i).getIpeMaxMarks());
                BARENTRY.add(new BarEntry(result, i));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page event with the stored user name, or an empty string when none is stored.
        SharedPreferences sharedpreferences = getSharedPreferences("", MODE_PRIVATE);
        String userNameValue = sharedpreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userNameValue);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_IPE_EXAM_DETAILS", params);
    }

    @Override
    protected void onStop() {
        // Dismisses a still-open request dialog when the screen stops, e.g. if the user leaves
        // before the response arrives.
        if (mProgressbar!=null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
