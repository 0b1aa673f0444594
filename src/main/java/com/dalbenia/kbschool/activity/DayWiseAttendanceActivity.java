/*
 * Shows one student's attendance for a single month as a table, with one row per day listing the
 * subject held in each period plus that day's totals and percentages. init reads the title, month
 * and year from the launching intent and the student, academic-year and organization IDs from
 * shared preferences. loadAttendanceDetails checks connectivity before getAttendance makes an
 * asynchronous Retrofit call. The callback either builds the grid with createTableUI or shows the
 * "not available" message, and shows an alert dialog when the request fails or returns no body.
 * Three text-view factory methods style the header cells, ordinary cells and the absent-count
 * cell.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.AttendanceMainModel;
import com.dalbenia.kbschool.model.DayWiseAttendanceModel;
import com.dalbenia.kbschool.model.PeriodSubjectModel;
import com.dalbenia.kbschool.model.PeriodWiseAttendanceModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayWiseAttendanceActivity extends AppCompatActivity {

    /**
     * Application context, used for preferences, assets, system services and the API client.
     */
    private Context context;
    /**
     * The activity itself; views, the progress dialog and alert dialogs are built with it.
     */
    private Activity activity;

    private Typeface mMuseoSlab500;
    private TextView mShowNodataText;
    private SharedPreferences mSharedPref;

    /**
     * These ID defaults stay "0" when preferences lack a key, and are later passed to
     * Integer.parseInt.
     */
    private String mUserId = "0";
    private String mClassId = "0";
    private String mStudentEnrollmentID = "0";
    private String mAcadamicYearId="0";
    private String mBranchSectionId="0";
    private String mOrgId="0";

    private TransparentProgressDialog mProgressbar;

    private Spinner mMonthsSp;
    private int selPos = 0;
    private ConnectivityManager conMgr;
    private TableLayout mAttendanceTl;
    /**
     * Body of the latest successful response; it is replaced on each successful call.
     */
    private AttendanceMainModel mainAttendanceModel;
    /**
     * Month and year come from the launching intent and default to 0 when the extra is missing.
     * They are sent to the API unchanged.
     */
    private int monthNo;
    private int yearNo;
    private TextView monthNameTv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_wise_attendance);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();

    }

    private void init() {

        activity=this;

        context = getApplicationContext();
        Intent mIntent=getIntent();
        String titleName=mIntent.getStringExtra("title");
        // A missing "month" or "year" extra yields 0 rather than an error.
        monthNo=mIntent.getIntExtra("month",0);
        yearNo=mIntent.getIntExtra("year",0);

        // Concatenating with an empty string turns a missing title into the text "null" instead of
        // throwing.
        setTitle(""+titleName);


        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup keeps the field's "0" default when the key is absent.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);

        mStudentEnrollmentID= mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey", mBranchSectionId);

        mMuseoSlab500=Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // The organization ID falls back to a fixed default, not to "0" like the other IDs.
        mOrgId=mSharedPref.getString("orgnizationIdKey", "48");

        mProgressbar= new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mAttendanceTl=findViewById(R.id.tl_attendance);
        mShowNodataText = (TextView)findViewById(R.id.alert_message_text);
        mShowNodataText.setText("Attendance not Available");
        mShowNodataText.setTypeface(mMuseoSlab500);


        // The fetch starts once per creation of the activity, and nothing here triggers a reload
        // later.
        loadAttendanceDetails();
    }

    private void loadAttendanceDetails() {
            // The network must exist, be available and be connected. Otherwise only a toast
            // appears and the layout keeps whatever it showed before.
            conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
                getAttendance();

            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
    }

    private void getAttendance() {
        // The guard avoids calling show on a dialog that is already visible.
        if (mProgressbar != null && mProgressbar.isShowing() == false) {
            mProgressbar.show();
        }


        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        // Integer.parseInt throws NumberFormatException on any non-numeric stored ID. The "0"
        // defaults parse to 0.
        final Call<AttendanceMainModel> response = apiService.getDayWiseAttendanceReport(Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcadamicYearId), Integer.parseInt(mOrgId), monthNo, yearNo, Utility.getSchoolApiKey(context));
        response.enqueue(new Callback<AttendanceMainModel>() {
            @Override
            public void onResponse(Call<AttendanceMainModel> call, Response<AttendanceMainModel> response) {

                // The dialog is dismissed before any branch runs, so it closes on every outcome.
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }

                // Retrofit gives a null body for unsuccessful HTTP responses, so those responses
                // also reach the alert branch.
                if (response != null && response.body() != null) {
                    mainAttendanceModel=response.body();

                    // Old rows are cleared before deciding, so an empty result leaves no stale
                    // table behind.
                    mAttendanceTl.removeAllViews();


                    if (mainAttendanceModel != null) {
                        List<DayWiseAttendanceModel> attendanceModelList = mainAttendanceModel.getData();
                        // When the day list is null or empty, the message is shown and the table
                        // is made INVISIBLE, which keeps its layout space.
                        if (attendanceModelList != null && attendanceModelList.isEmpty() == false) {
                            createTableUI(mainAttendanceModel);
                            mShowNodataText.setVisibility(View.GONE);
                            mAttendanceTl.setVisibility(View.VISIBLE);

                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mAttendanceTl.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mAttendanceTl.setVisibility(View.INVISIBLE);
                    }


                }

                else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(retrofit2.Call<AttendanceMainModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });

    }

    /**
     * Callers must pass a model whose data list is non-null; onResponse checks this first. The
     * header holds Date, then one column per period name, then five summary columns. Each day row
     * follows the same column order.
     */
    private void createTableUI(AttendanceMainModel mainAttendanceModel) {

        mAttendanceTl.removeAllViews();

        TableRow tableHeaderRow = new TableRow(activity);
        // A single WRAP_CONTENT params object is reused for every cell added to every row.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        TextView sno= getHeaderElementTextView("Date", 1.5f);
        tableHeaderRow.addView(sno, params);

        List<String> periodsList = mainAttendanceModel.getPeriods();
        // A null or empty period list produces a header with only Date and the summary columns.
        if (periodsList != null && periodsList.isEmpty()==false){

            for (int i=0;i<periodsList.size();i++) {

                TextView periodName = getHeaderElementTextView("" + periodsList.get(i), 1.5f);
                tableHeaderRow.addView(periodName, params);
            }
        }

        TextView totalPeriods = getHeaderElementTextView("Total", 1f);
        TextView presentDayes = getHeaderElementTextView("Present", 1f);
        TextView absentDayes = getHeaderElementTextView("Absent", 1f);
        TextView presentPercentage = getHeaderElementTextView("Present(%)", 1f);
        TextView absentPercentage = getHeaderElementTextView("Absent(%)", 1f);


        tableHeaderRow.addView(totalPeriods, params);
        tableHeaderRow.addView(presentDayes, params);
        tableHeaderRow.addView(absentDayes, params);
        tableHeaderRow.addView(presentPercentage, params);
        tableHeaderRow.addView(absentPercentage, params);

        tableHeaderRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        mAttendanceTl.addView(tableHeaderRow);

        List<DayWiseAttendanceModel> attendanceModelList=mainAttendanceModel.getData();



        // Example: with periods ["P1","P2"] and a day whose only entry is P2 with subject Maths,
        // the row reads date, ---, Maths, then the five totals.
        for (int j=0;j<attendanceModelList.size();j++)
        {
            DayWiseAttendanceModel dayWiseAttendanceModel=attendanceModelList.get(j);

            TableRow tableRow = new TableRow(activity);

            TextView dayNameText= getElementTextView(""+dayWiseAttendanceModel.getAttendanceDateDisp(), 1.5f);
            tableRow.addView(dayNameText, params);

            // A null period list is treated as empty here, matching the header.
            List<String> monthSubjectlList=periodsList != null ? periodsList : new ArrayList<String>();
            List<PeriodSubjectModel> monthWisePeriodSubjectList=new ArrayList<>();
            monthWisePeriodSubjectList.clear();

            // This day's per-period entries; the matching loop below iterates over them.
            List<PeriodWiseAttendanceModel> dayWiseAttendanceList=dayWiseAttendanceModel.getData();

            for(int i=0;i<monthSubjectlList.size();i++)
            {
                PeriodSubjectModel periodSubjectModel=new PeriodSubjectModel();

                String periodNameString=monthSubjectlList.get(i);
                periodSubjectModel.setPeriodName(periodNameString);

                // "---" is the placeholder for a period that has no entry that day.
                String subjectNameString="---";

                for(int k=0;k<dayWiseAttendanceList.size();k++){

                    // Period names are compared case-insensitively, and the first matching entry
                    // wins because of the break.
                    if(periodNameString.equalsIgnoreCase(dayWiseAttendanceList.get(k).getPeriods())){
                        subjectNameString=dayWiseAttendanceList.get(k).getSubjectName();
                        break;
                    }
                }

                periodSubjectModel.setSubjectName(subjectNameString);

                monthWisePeriodSubjectList.add(periodSubjectModel);

            }




            // The cells are added in period-list order, so they line up with the header columns.
            for (int i=0;i<monthWisePeriodSubjectList.size();i++) {

                PeriodSubjectModel subjectModel=monthWisePeriodSubjectList.get(i);
                TextView subjectView = getElementTextView(""+subjectModel.getSubjectName(), 1.5f);
                tableRow.addView(subjectView, params);

            }

            // The pattern keeps at most two fraction digits and drops trailing zeros. For example,
            // 66.666 becomes "66.67" and 50.0 becomes "50".
            DecimalFormat twoDForm = new DecimalFormat("##.##");


            TextView totalPeriodsTv = getElementTextView(String.valueOf(dayWiseAttendanceModel.getToatalClasses()), 1f);
            TextView presentPeriodsTv = getElementTextView(String.valueOf(dayWiseAttendanceModel.getToatalPresent()), 1f);
            // The absent count uses its own factory so that a count above zero is drawn in red.
            TextView absentPeriodsTv = getElementAbsentTextView(String.valueOf(dayWiseAttendanceModel.getToatalAbsent()), 1f);
            TextView presentPercentageTv = getElementTextView((twoDForm.format(dayWiseAttendanceModel.getPresentPercentage())), 1f);
            TextView absentPercentageTv = getElementTextView((twoDForm.format(dayWiseAttendanceModel.getAbsentPercentage())), 1f);


            tableRow.addView(totalPeriodsTv, params);
            tableRow.addView(presentPeriodsTv, params);
            tableRow.addView(absentPeriodsTv, params);
            tableRow.addView(presentPercentageTv, params);
            tableRow.addView(absentPercentageTv, params);




            // Rows alternate by index, so the first data row (j=0) is white and the next is grey.
            if(j%2==0) {
                tableRow.setBackgroundColor(Color.WHITE);
            }else{
                tableRow.setBackgroundColor(Color.parseColor("#D8D8D8"));
            }

            mAttendanceTl.addView(tableRow);
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the activity, and the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The width of 0 with a weight makes the cell take its share of the row from the weight. The
     * height fills the row and the border drawable outlines the cell.
     */
    TextView getElementTextView(String Text,float weight) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,weight));
        textView.setText(Text);
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(mMuseoSlab500);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 10, 5, 20);
        textView.setBackgroundResource(R.drawable.border);
        return textView;

    }

    /**
     * The text is parsed to decide the colour. For example, "2" turns red, while "0" or
     * non-numeric text stays black because the parse failure leaves absentPeriods at 0.
     */
    TextView getElementAbsentTextView(String Text,float weight) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT,weight));
        textView.setText(Text);
        textView.setTextSize(16);

        int absentPeriods=0;
        if(Text!=null) {
            try {
                absentPeriods = Integer.parseInt(Text.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            if (absentPeriods > 0) {
                textView.setTextColor(Color.RED);
            } else {
                textView.setTextColor(Color.BLACK);
            }
        }

        else {
            textView.setTextColor(Color.BLACK);
        }
        textView.setTypeface(mMuseoSlab500);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 10, 5, 20);
        textView.setBackgroundResource(R.drawable.border);
        return textView;

    }


    /**
     * Header cells use wrap-content width and white serif text on top of the primary-colour row
     * background.
     */
    TextView getHeaderElementTextView(String Text,float weight) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT,weight));
        textView.setText(Text);
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.SERIF);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.border);
        textView.setPadding(5, 7, 5, 7);
        return textView;
    }



}
