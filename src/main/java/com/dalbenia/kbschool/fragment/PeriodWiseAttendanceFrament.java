/*
 * Shows a student's attendance one month at a time as a table of per-subject counts, with a
 * spinner to pick the month and a tappable title that opens a day-by-day screen. onActivityCreated
 * reads the user, class, enrollment, year, branch-section and organisation IDs from private
 * preferences, and init then wires the views and requests the monthly report once. The response
 * fills the spinner with one MonthlyAttendanceModel per month. Each spinner selection stores
 * selPos and calls createTableUI, which rebuilds the table for that month from the cell factory
 * methods at the end. Tapping the month title passes that month's number, year and display name to
 * DayWiseAttendanceActivity.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DayWiseAttendanceActivity;
import com.dalbenia.kbschool.model.MonthlyAttendanceModel;
import com.dalbenia.kbschool.model.SubjectWiseAttendanceModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeriodWiseAttendanceFrament extends Fragment {

    /**
     * All the IDs default to "0" and are parsed with Integer.parseInt when the request is built,
     * so stored values must be decimal integers.
     */
    private String mUserId = "0";
    private String mStudentEnrollmentID = "0";
    private String mClassId = "0";
    private String mAcadamicYearId = "0";
    private String mBranchSectionId = "0";
    private String mOrgId = "0";

    private TableLayout mAttendanceTl;
    private Activity activity;
    private Context context;
    /**
     * Null until the first response arrives; its indexes match spinner positions, because the
     * spinner adapter is built from this list.
     */
    private ArrayList<MonthlyAttendanceModel> attendanceList;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private TextView mShowNodataText;
    private LinearLayout mainLL;
    private TextView monthNameTv;
    private Spinner mMonthsSp;
    /**
     * The last spinner position, read by the month-title click to choose which month to open.
     */
    private int selPos = 0;
    /**
     * Loaded from the Roboto-Regular.ttf asset and used for body cells and the no-data text.
     */
    private Typeface mMuseoSlab500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_period_wise_attendance_frament, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mBranchSectionId = mSharedPref.getString("BranchSectionIDKey", mBranchSectionId);
        // Must be loaded before init, which applies it to the no-data text.
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mOrgId = mSharedPref.getString("orgnizationIdKey", "48");
        init();
    }

    private void init() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAttendanceTl = getView().findViewById(R.id.tl_attendance);
        mainLL = getView().findViewById(R.id.ll_main);
        // INVISIBLE keeps the layout's space while it is hidden, unlike GONE.
        mainLL.setVisibility(View.INVISIBLE);
        monthNameTv = getView().findViewById(R.id.month_name);
        monthNameTv.setTypeface(Typeface.SERIF);
        mMonthsSp = getView().findViewById(R.id.months_sp);

        // The table is drawn only from this listener, so it appears once the spinner reports a
        // selection after onResponse sets the adapter.
        mMonthsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                selPos = pos;
                // Guards against a selection made before any attendance data has arrived.
                if (attendanceList != null && !attendanceList.isEmpty() && attendanceList.size() >= pos)
                    createTableUI(attendanceList, pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mShowNodataText = getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("Attendance not Available");
        mShowNodataText.setTypeface(mMuseoSlab500);

        monthNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until data is loaded; the month it opens is the one at
                // selPos.
                if (attendanceList != null && !attendanceList.isEmpty() && attendanceList.size() != -1) {
                    MonthlyAttendanceModel model = attendanceList.get(selPos);
                    Intent intent = new Intent(getActivity(), DayWiseAttendanceActivity.class);
                    intent.putExtra("month", model.getMonthNo());
                    intent.putExtra("year", model.getYearNo());
                    intent.putExtra("title", model.getMonthDisp());
                    startActivity(intent);
                }
            }
        });

        // Runs once per onActivityCreated; unlike the gate-pass screen, the report is not
        // refetched on resume.
        loadAttendanceDetails();
    }

    private void loadAttendanceDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getAttendance();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAttendance() {
        if (mProgressbar != null)
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        ApiClient.getClient1(context)
                .create(ApiInterface.class)
                .getMonthlyAttendanceReport(Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcadamicYearId), Integer.parseInt(mOrgId), Integer.parseInt(mBranchSectionId), Utility.getSchoolApiKey(context))
                .enqueue(new Callback<ArrayList<MonthlyAttendanceModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MonthlyAttendanceModel>> call, Response<ArrayList<MonthlyAttendanceModel>> response) {
                        if (mProgressbar != null)
                            if (mProgressbar.isShowing())
                                mProgressbar.dismiss();
                        if (response != null && response.body() != null) {
                            attendanceList = response.body();
                            // The old table is cleared first, so an empty response leaves no stale
                            // rows behind the no-data text.
                            mAttendanceTl.removeAllViews();
                            if (attendanceList != null && !attendanceList.isEmpty()) {
                                // ArrayAdapter shows each month through the model's toString, and
                                // custom_textview must have a TextView as its root for this
                                // constructor.
                                ArrayAdapter<MonthlyAttendanceModel> monthsAdapter = new ArrayAdapter<>(
                                        context, R.layout.custom_textview, attendanceList);
                                mMonthsSp.setAdapter(monthsAdapter);
                                mShowNodataText.setVisibility(View.GONE);
                                mainLL.setVisibility(View.VISIBLE);
                            } else {
                                mShowNodataText.setVisibility(View.VISIBLE);
                                mainLL.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            Utility.showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MonthlyAttendanceModel>> call, Throwable t) {
                        if (mProgressbar != null)
                            if (mProgressbar.isShowing())
                                mProgressbar.dismiss();
                        // Unlike the gate-pass screen, this callback does not check for
                        // cancellation before showing the alert.
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    /**
     * Builds one header row, one row per subject and a closing totals row, so a month with 3
     * subjects gives 5 rows. The selPos parameter shadows the field of the same name.
     */
    private void createTableUI(ArrayList<MonthlyAttendanceModel> attList, int selPos) {
        mAttendanceTl.removeAllViews();
        MonthlyAttendanceModel attDetails = attList.get(selPos);
        monthNameTv.setText("" + attDetails.getMonthDisp());
        monthNameTv.setVisibility(View.VISIBLE);
        // OR-ing the flag keeps the existing paint flags and adds an underline, marking the title
        // as tappable.
        monthNameTv.setPaintFlags(monthNameTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TableRow headingTr = new TableRow(activity);
        TextView subName = getHeaderElementTextView("Subject Name", 1.5f);
        TextView total = getHeaderElementTextView("Total", 1f);
        TextView presents = getHeaderElementTextView("Present", 1f);
        TextView absent = getHeaderElementTextView("Absent", 1f);
        headingTr.addView(subName);
        headingTr.addView(total);
        headingTr.addView(presents);
        headingTr.addView(absent);
        headingTr.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        mAttendanceTl.addView(headingTr);
        List<SubjectWiseAttendanceModel> monthlyAtt = attDetails.getData();
        // A month whose data list is empty still gets the header row and the totals row.
        for (int i = 0; i < monthlyAtt.size(); i++) {
            SubjectWiseAttendanceModel subDetails = (monthlyAtt.get(i));
            TableRow row = new TableRow(activity);
            TextView subjectName = getElementTextView(subDetails.getSubjectName() + "", 1.5f);
            TextView tot = getElementTextView(subDetails.getNwp() + "", 1);
            TextView present = getElementTextView(subDetails.getNop() + "", 1);
            // The absent column uses its own factory so that a count above zero is shown in red.
            TextView absant = getElementAbsentTextView(subDetails.getNoa() + "", 1);
            row.addView(subjectName);
            row.addView(tot);
            row.addView(present);
            row.addView(absant);
            // Rows alternate in colour: even indexes are white and odd ones grey, so i=0 is white
            // and i=1 is grey.
            if (i % 2 == 0)
                row.setBackgroundColor(android.graphics.Color.WHITE);
            else
                row.setBackgroundColor(android.graphics.Color.parseColor("#D8D8D8"));
            mAttendanceTl.addView(row);
        }
        // The yellow totals row takes the month-level totals from the model rather than summing
        // the subject rows above it.
        TableRow row = new TableRow(activity);
        row.setBackgroundColor(getResources().getColor(R.color.yellow));

        // Flag 1 gives plain black text; flag 0 would give underlined blue.
        TextView subjectName = getElementMonthTextView("Total", 1.5f, 1);
        TextView tot = getElementTextView(attDetails.getTotclassheld() + "", 1);
        TextView present = getElementTextView(attDetails.getTotPresent() + "", 1);
        TextView absant = getElementTextView(attDetails.getTotAbsent() + "", 1);
        row.addView(subjectName);
        row.addView(tot);
        row.addView(present);
        row.addView(absant);
        mAttendanceTl.addView(row);
    }

    /**
     * Text that is not an integer is logged and counts as 0, so "3" shows red while "0" or
     * non-numeric text shows black. The side padding is 5, against 0 in the other body cells.
     */
    TextView getElementAbsentTextView(String name, float width) {
        TextView rowDate = new TextView(activity);
        // A width of 0 with a weight makes the columns share the row by weight: 1.5 against 1+1+1
        // gives the subject column 1.5/4.5, one third of the row.
        TableRow.LayoutParams rowSp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, width);
        rowDate.setLayoutParams(rowSp);
        rowDate.setText(name);
        rowDate.setTextSize(16);
        int absentValue = 0;
        if (null != name) {
            try {
                absentValue = Integer.parseInt(name.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (absentValue > 0) {
                rowDate.setTextColor(Color.RED);
            } else rowDate.setTextColor(Color.BLACK);
        } else {
            rowDate.setTextColor(Color.BLACK);
        }
        rowDate.setTypeface(mMuseoSlab500);
        rowDate.setGravity(Gravity.CENTER);
        rowDate.setPadding(5, 10, 5, 20);
        rowDate.setBackgroundResource(R.drawable.border);
        return rowDate;
    }

    TextView getElementTextView(String name, float width) {
        TextView rowDate = new TextView(activity);
        TableRow.LayoutParams rowSp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, width);
        rowDate.setLayoutParams(rowSp);
        rowDate.setText(name);
        rowDate.setTextSize(16);
        rowDate.setTextColor(Color.BLACK);
        rowDate.setTypeface(mMuseoSlab500);
        rowDate.setGravity(Gravity.CENTER);
        rowDate.setPadding(0, 10, 0, 20);
        rowDate.setBackgroundResource(R.drawable.border);
        return rowDate;
    }

    /**
     * Same cell as getElementTextView except for the flag, which picks the colour and underline.
     */
    TextView getElementMonthTextView(String name, float width, int flag) {
        TextView rowDate = new TextView(activity);
        TableRow.LayoutParams rowSp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, width);
        rowDate.setLayoutParams(rowSp);
        rowDate.setText(name);
        rowDate.setTextSize(16);
        if (flag == 0) {
            rowDate.setPaintFlags(rowDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            rowDate.setTextColor(Color.BLUE);
        } else
            rowDate.setTextColor(Color.BLACK);
        rowDate.setTypeface(mMuseoSlab500);
        rowDate.setGravity(Gravity.CENTER);
        rowDate.setPadding(0, 10, 0, 20);
        rowDate.setBackgroundResource(R.drawable.border);
        return rowDate;
    }

    /**
     * Header cells use white serif text with tighter vertical padding, drawn over the row's
     * primary-colour background.
     */
    TextView getHeaderElementTextView(String name, float width) {
        TextView rowHeader = new TextView(activity);
        TableRow.LayoutParams rowSp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, width);
        rowHeader.setLayoutParams(rowSp);
        rowHeader.setText(name);
        rowHeader.setTextSize(16);
        rowHeader.setTextColor(Color.WHITE);
        rowHeader.setTypeface(Typeface.SERIF);
        rowHeader.setGravity(Gravity.CENTER);
        rowHeader.setBackgroundResource(R.drawable.border);
        rowHeader.setPadding(5, 7, 5, 7);
        return rowHeader;
    }
}
