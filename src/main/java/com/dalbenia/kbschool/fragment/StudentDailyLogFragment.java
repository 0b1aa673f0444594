/*
 * Builds the web address of a student's daily log and opens it in WebViewActivity with downloading
 * enabled. A spinner picks the period and sets selType and isToday. Tapping the date field opens a
 * material date picker; its onDateSet moves mCal to the chosen day, and getWeekDate turns that day
 * into a Sunday-to-Saturday range that is shown in the field and kept in fromDateStr and
 * toDateStr. The Show Log button calls loadData, which puts selType, the date part and the stored
 * student GUID into the query string.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class StudentDailyLogFragment extends Fragment implements DatePickerDialog.OnDateSetListener
{
    private Activity activity;
    private Context context;

    private EditText mWeekDayEt;
    private EditText mDateRangEt;
    private Button mShowLogBt;
    private Spinner selSp;
    private LinearLayout mWeekLl;
    private DatePickerDialog dateDialog;
    private Calendar calendar;

    private String mUserId,mStudentEnrollmentID,mAcademicYearId,mOrganizationId;
    private String mBranchID="", mStudentGuId="";
    /**
     * The period code sent as SelectWeeek: codes 1 and 2 send an empty date, and code 3 sends a
     * from-to date range.
     */
    private int selType = 1;
    /**
     * Tells position 0 apart from position 3, which both use code 3: "today" computes its own
     * dates, while position 3 uses the week picked in the dialog.
     */
    private boolean isToday = false;
    private Calendar mCal;
    private String school;
    private String fromDateStr = "", toDateStr = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_student_daily_log, container, false);
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set for this fragment to take part in options-menu callbacks.
        setHasOptionsMenu(true);
        activity     	      = getActivity();
        context 		      = activity.getApplicationContext();
        SharedPreferences mSharedPref =context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The first four lookups fall back to the field's own current value, while the branch,
        // GUID and school lookups fall back to an empty string.
        mUserId			      = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID  = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcademicYearId	      = mSharedPref.getString("academicyearIdKey", mAcademicYearId);
        mOrganizationId		  = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID			  = mSharedPref.getString("BranchIdKey", "");
        mStudentGuId          = mSharedPref.getString("StudentGUID", "");
        school 				  = mSharedPref.getString("schoolNameURLkey","");
        setUpIds();

    }

    private void setUpIds()
    {
        selSp = getView().findViewById(R.id.sel_sp);
        mShowLogBt = getView().findViewById(R.id.show_log_bt);
        mWeekDayEt = getView().findViewById(R.id.edt_week_day);


        mShowLogBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadData();
            }
        });
        mWeekLl = getView().findViewById(R.id.week_range_ll);
        // This binds the same view as mWeekDayEt, so tapping the week field opens the picker, and
        // getWeekDate writes the chosen range back into it.
        mDateRangEt = getView().findViewById(R.id.edt_week_day);
        mDateRangEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                createDateDialog();
            }
        });
        selSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resets the week row, selType and isToday before each choice, so the week row is
                // visible only for position 3 and isToday is true only for position 0; positions
                // past 3 leave selType at 0.
                mWeekLl.setVisibility(View.GONE);
                selType = 0;
                isToday = false;
                if (position == 0) {
                    selType = 3;
                    isToday = true;
                }
                else if (position == 1) {
                    selType = 1;
                }
                else if (position == 2) {
                    selType = 2;
                }
                else if (position == 3) {
                    selType = 3;
                    mWeekLl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void loadData()
    {
        // Codes 1 and 2 clear both dates, so a range picked earlier is not carried into their
        // request.
        if (selType == 1)
        {
            fromDateStr = "";
            toDateStr = "";
        } else if (selType == 2) {
            fromDateStr = "";
            toDateStr = "";
        }

        //Today date calculation
        if (isToday) {
            // For "today", both ends of the range are the current date, formatted as the day, the
            // short US month name and a four-digit year.
            if (selType == 3) {
                calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                fromDateStr = sdf.format(calendar.getTime());
                toDateStr = sdf.format(calendar.getTime());
            }
        }

        String environmentDetail;
        // For code 3, each space in the dates becomes %20 and the two ends are joined with a
        // hyphen, so the range can go into the query string as a single value.
        if (selType == 1 || selType == 2) {
            environmentDetail = "";
        } else {
            environmentDetail = fromDateStr.replaceAll(" ", "%20") + "-" + toDateStr.replaceAll(" ", "%20");
        }

        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The base address comes from the payonline_url string resource, followed by the period
        // code, the date part and the student GUID as query parameters.
        String dailyLog = getString(R.string.payonline_url)+"/Signin/StudentDailyLog_App?SelectWeeek="+selType+"&date="+
                environmentDetail +"&STUGUID="+ mStudentGuId;

        Intent showPdfIntent = new Intent(context, WebViewActivity.class);
        showPdfIntent.putExtra("URL", dailyLog);
        showPdfIntent.putExtra("Title", "Student Daily Log");
        showPdfIntent.putExtra("isDownload", true);
        // The download path joins the period code, the date part and the GUID, so each period and
        // range gets its own file name.
        showPdfIntent.putExtra("download_path", ""+selType+environmentDetail+mStudentGuId);
        startActivity(showPdfIntent);
    }

    void getWeekDate(){
        DateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Moves mCal to the Sunday of the week that contains the picked day, where the week is
        // defined by the default locale's first day of week.
        mCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        fromDateStr = sdf.format(mCal.getTime());

        // Adding 6 days from that Sunday gives the Saturday that closes the week; for example,
        // picking a Wednesday in a Sunday-first locale yields that week's Sunday through Saturday.
        mCal.add(Calendar.DATE, 6);
        toDateStr = sdf.format(mCal.getTime());
        mDateRangEt.setText(fromDateStr+" - "+toDateStr);

    }

    public void createDateDialog(){
        // A new calendar is created for each dialog, so the picker always opens on today rather
        // than on the end of the previous range.
        mCal = Calendar.getInstance();
        dateDialog = DatePickerDialog.newInstance(this, mCal.get(Calendar.YEAR), mCal.get(Calendar.MONTH),mCal.get(Calendar.DAY_OF_MONTH));
        dateDialog.setThemeDark(false);
        dateDialog.setAccentColor(ContextCompat.getColor(context, R.color.ColorPrimary));


        dateDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged; mCal is never
        // null here because createDateDialog sets it before showing the dialog.
        mCal.set(Calendar.YEAR,year);
        mCal.set(Calendar.MONTH,monthOfYear);
        mCal.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        getWeekDate();
    }
}
