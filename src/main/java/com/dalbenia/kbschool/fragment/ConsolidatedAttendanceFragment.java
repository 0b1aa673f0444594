/*
 * Shows a student's attendance per subject as a table, with a summed total row. onActivityCreated
 * reads the ids from shared preferences, and init hides the table, then checks connectivity and
 * starts one asynchronous request. A non-empty reply is drawn by createTableUI as a header row,
 * one row per subject and a total row, using three TextView builders. The call is kept in
 * mAttendanceCall so onDestroyView can cancel it, and onFailure skips the alert for a cancelled
 * call.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ConsolidatedAttendanceModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsolidatedAttendanceFragment extends Fragment {

    private TableLayout mAttendanceTl;

    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private Context context;
    private Activity activity;
    private TextView mShowNodataText;
    private LinearLayout mainLL;
    private SharedPreferences mSharedPref;
    private Typeface mMuseoSlab500;
    /**
     * Each id falls back to "0" when its preference key is missing.
     */
    private String mUserId = "0", mStudentEnrollmentID = "0", mClassId = "0", mAcadamicYearId = "0", mBranchSectionId = "0", mOrgId = "0";
    /**
     * The request in flight, cancelled with the view it would fill.
     */
    private Call<ArrayList<ConsolidatedAttendanceModel>> mAttendanceCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_consolidated_attendance, container, false);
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
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // The organisation id falls back to the literal "48" when its key is missing, unlike the
        // other ids.
        mOrgId = mSharedPref.getString("orgnizationIdKey", "48");

        init();
    }

    /**
     * The table container starts invisible, so nothing shows until a reply arrives.
     */
    private void init() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAttendanceTl = (TableLayout) getView().findViewById(R.id.tl_attendance);
        mainLL = (LinearLayout) getView().findViewById(R.id.ll_main);

        mainLL.setVisibility(View.INVISIBLE);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("Attendance not Available");
        mShowNodataText.setTypeface(mMuseoSlab500);

        loadAttendanceDetails();


    }

    /**
     * Without an active, connected network only a toast is shown, and the table stays hidden.
     */
    private void loadAttendanceDetails() {
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAttendance();
        } else {

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAttendance() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        // The arguments are the enrollment, academic year, organisation and branch section ids in
        // that order; each must be an integer string or parseInt throws.
        Call<ArrayList<ConsolidatedAttendanceModel>> call = apiService.getConsolidatedAttendanceReport(Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcadamicYearId), Integer.parseInt(mOrgId), Integer.parseInt(mBranchSectionId),
                Utility.getSchoolApiKey(context));
        // Stored before enqueue so onDestroyView can cancel it even while it is still queued.
        mAttendanceCall = call;

        call.enqueue(new Callback<ArrayList<ConsolidatedAttendanceModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ConsolidatedAttendanceModel>> call, Response<ArrayList<ConsolidatedAttendanceModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<ConsolidatedAttendanceModel> arrayList = response.body();
                    // Clears old rows before either branch, so an empty reply leaves no stale
                    // table behind the no-data text.
                    mAttendanceTl.removeAllViews();

                    if (arrayList != null && !arrayList.isEmpty()) {
                        createTableUI(arrayList);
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
            public void onFailure(Call<ArrayList<ConsolidatedAttendanceModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A call cancelled in onDestroyView is no failure to report.
                if (call.isCanceled()) {
                    return;
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The reply would fill this view after the fragment has left its activity, where
        // getResources throws.
        if (mAttendanceCall != null) {
            mAttendanceCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Rows are added in order: a header in the primary colour, one row per subject, then a yellow
     * total row. Column weights of 1.5, 1, 1 and 1 over zero widths give the subject column a
     * third of the row and each count two ninths.
     */
    private void createTableUI(ArrayList<ConsolidatedAttendanceModel> arrayList) {

        mAttendanceTl.removeAllViews();
        TableRow tr = new TableRow(activity);
        TextView subjectname = getHeaderElementTextView("Subject Name", 1.5f);
        TextView total = getHeaderElementTextView("Total", 1f);
        TextView present = getHeaderElementTextView("Present", 1f);
        TextView absent = getHeaderElementTextView("Absent", 1f);

        tr.addView(subjectname);
        tr.addView(total);
        tr.addView(present);
        tr.addView(absent);
        tr.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
        mAttendanceTl.addView(tr);

        for (int i = 0; i < arrayList.size(); i++) {

            ConsolidatedAttendanceModel consolidatedAttendanceModel = arrayList.get(i);
            TableRow tr1 = new TableRow(activity);
            TextView subjectname1 = getElementTextView(String.valueOf(consolidatedAttendanceModel.getSubjectName()), 1.5f);
            TextView total1 = getElementTextView(String.valueOf(consolidatedAttendanceModel.getGrTotclass()), 1f);
            TextView present1 = getElementTextView(String.valueOf(consolidatedAttendanceModel.getGrTotPresent()), 1f);
            TextView absent1 = getElementTextView(String.valueOf(consolidatedAttendanceModel.getGrTotAbsent()), 1f);
            tr1.addView(subjectname1);
            tr1.addView(total1);
            tr1.addView(present1);
            tr1.addView(absent1);
            // Rows alternate by index: 0, 2, 4 are white, and 1, 3, 5 are light grey.
            if (i % 2 == 0) {
                tr1.setBackgroundColor(Color.WHITE);
            } else {
                tr1.setBackgroundColor(Color.parseColor("#D8D8D8"));

            }
            mAttendanceTl.addView(tr1);

        }
        // The total row adds up the subjects' counts.
        int totalClasses = 0, totalPresent = 0, totalAbsent = 0;
        for (ConsolidatedAttendanceModel subject : arrayList) {
            totalClasses += subject.getGrTotclass();
            totalPresent += subject.getGrTotPresent();
            totalAbsent += subject.getGrTotAbsent();
        }
        TableRow tr2 = new TableRow(activity);
        tr2.setBackgroundColor(getResources().getColor(R.color.yellow));
        // Choice 1 gives plain black text; only choice 0 gives underlined blue.
        TextView bottomTextView = getElementMonthTextView("Total", 1.5f, 1);
        TextView totalclasses = getElementTextView(String.valueOf(totalClasses), 1.0f);
        TextView presentClasses = getElementTextView(String.valueOf(totalPresent), 1.0f);
        TextView absentclass = getElementTextView(String.valueOf(totalAbsent), 1.0f);
        tr2.addView(bottomTextView);
        tr2.addView(totalclasses);
        tr2.addView(presentClasses);
        tr2.addView(absentclass);
        mAttendanceTl.addView(tr2);

    }

    /**
     * A zero width with a weight lets the row share its width in proportion to the weights.
     */
    TextView getElementTextView(String name, float weight) {
        TextView month = new TextView(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        month.setLayoutParams(params);
        month.setText(name);
        month.setTextSize(16);
        month.setTextColor(Color.BLACK);
        month.setTypeface(mMuseoSlab500);
        month.setGravity(Gravity.CENTER);
        month.setPadding(0, 10, 0, 20);
        month.setBackgroundResource(R.drawable.border);
        return month;
    }

    /**
     * Same cell as getElementTextView, except that choice 0 underlines the text and turns it blue.
     */
    TextView getElementMonthTextView(String name, float weight, int choice) {
        TextView month = new TextView(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        month.setLayoutParams(params);
        month.setText(name);
        month.setTextSize(16);
        if (choice == 0) {
            month.setPaintFlags(month.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            month.setTextColor(Color.BLUE);
        } else {
            month.setTextColor(Color.BLACK);
        }
        month.setTypeface(mMuseoSlab500);
        month.setGravity(Gravity.CENTER);
        month.setPadding(0, 10, 0, 20);
        month.setBackgroundResource(R.drawable.border);
        return month;
    }

    /**
     * Header cells use white serif text with tighter padding than the body cells.
     */
    TextView getHeaderElementTextView(String name, float weight) {
        TextView month = new TextView(activity);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        month.setLayoutParams(params);
        month.setText(name);
        month.setTextSize(16);
        month.setTextColor(Color.WHITE);
        month.setTypeface(Typeface.SERIF);
        month.setGravity(Gravity.CENTER);
        month.setBackgroundResource(R.drawable.border);
        month.setPadding(5, 7, 5, 7);
        return month;
    }
}
