/*
 * Shows one student's other, non-term exams for a chosen academic year and opens a report for the
 * exams the user picks. Once the view exists, onActivityCreated reads the enrollment and
 * current-year IDs from shared preferences and calls setupIds, which wires the listeners and
 * starts the academic-year request. That response fills the spinner and preselects the current
 * year, and the spinner listener then requests that year's exams into a multi-choice list. The
 * report button passes the chosen examination IDs as one comma-separated string, together with the
 * year, to OtherExamsReportActivity; the isAll flag, kept in step with the "all" checkbox, decides
 * whether every ID or only the checked ones are sent.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.OtherExamsReportActivity;
import com.dalbenia.kbschool.model.OtherExamsDetailsModel;
import com.dalbenia.kbschool.model.StudentAcademicYearsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherExamsReportCardFragment extends Fragment {

    private static final String TAG = OtherExamsReportCardFragment.class.getName();
    /**
     * Student enrollment ID read from preferences as a string and parsed to an int for each API
     * call.
     */
    private String mStudentEnrollmentID;
    /**
     * academicYearId is the year picked in the spinner and is sent with the exam request and the
     * report intent; mCurrentAcademicYearId comes from preferences and only decides which spinner
     * row is preselected.
     */
    private int academicYearId,mCurrentAcademicYearId;
    private NonScrollListView mExamsListView;
    private Spinner mAcademicYearsSp;
    private TransparentProgressDialog mProgressbar;
    private TextView noDataAvailable;
    private ConnectivityManager conMgr;
    private LinearLayout mMainLl;
    private Activity activity;
    private Context context;
    /**
     * Exam rows shown in the list, in server order, so a list position is also an index into this
     * list when collecting checked IDs.
     */
    private ArrayList<OtherExamsDetailsModel> otherExamsDetailsModelArrayList = new ArrayList<>();
    private List<StudentAcademicYearsModel> academicYearList = new ArrayList<>();
    private ScrollView mScrl;
    private StringBuilder allExamIdsb;
    /**
     * Comma-separated IDs of every exam in the latest response, sent unchanged when the "all" box
     * is checked.
     */
    private String allExamIDS="";
    private Button getReportBt;
    private CheckBox mAllCb;
    /**
     * Mirrors the "all" checkbox; when true, the report uses allExamIDS and ignores individual row
     * checks.
     */
    private boolean isAll=false;

    public OtherExamsReportCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_exams_report, container, false);
        return view;
    }

    /**
     * Runs after onCreateView, so getView() is non-null inside setupIds; the preference reads must
     * come first because both network requests use mStudentEnrollmentID.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        SharedPreferences loginPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = loginPreferences.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // Falls back to "0" when no current year is stored, and then getCurrentAcademicYearPos
        // selects the first spinner row.
        mCurrentAcademicYearId = Integer.parseInt(loginPreferences.getString("academicyearIdKey","0"));
        setupIds();
    }

    private void setupIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mScrl = (ScrollView) getView().findViewById(R.id.scrl);
        mAcademicYearsSp = (Spinner) getView().findViewById(R.id.spn_academic_years);
        noDataAvailable = (TextView) getView().findViewById(R.id.nodata_available);
        mExamsListView = (NonScrollListView) getView().findViewById(R.id.lst_exams);
        mMainLl = (LinearLayout) getView().findViewById(R.id.main_layout);
        getReportBt = (Button) getView().findViewById(R.id.get_report_bt);
        mAllCb = (CheckBox) getView().findViewById(R.id.all_cb);

        // The main layout and the exam list stay hidden until a response arrives, so the user
        // cannot press the report button against an empty list.
        mMainLl.setVisibility(View.GONE);
        mScrl.setVisibility(View.GONE);
        noDataAvailable.setVisibility(View.GONE);
        mExamsListView.setDividerHeight(0);

        // Setting the adapter and selection in the academic-years response fires this listener,
        // which is how the first exam load starts; each later change of year reloads the exams.
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a selection event arriving before any years have been loaded.
                if (academicYearList.size() > 0) {
                    academicYearId = academicYearList.get(position).getAcademicYearId();
                    loadOtherExamsDetails();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Checking the box checks every row and unchecking it clears every row; isAll is set first
        // so the report button sees the new mode.
        mAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAll=isChecked;
                if (isChecked){
                    selectAll();
                }else {
                    unSelectAll();
                }
            }
        });
        // Picking a row by hand leaves "all" mode. If the box was checked, setChecked(false) runs
        // the checkbox listener, which clears isAll and calls unSelectAll.
        mExamsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAllCb.setChecked(false);
            }
        });
        getReportBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SparseBooleanArray checked = mExamsListView.getCheckedItemPositions();
                // Rejects the press only when no row is recorded as checked and "all" mode is off.
                if ((checked==null||checked.size()<=0)&&!isAll){
                    Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent=new Intent(context,OtherExamsReportActivity.class);
                    if (isAll) {
                        intent.putExtra("Examination_IDs",allExamIDS);
                        intent.putExtra("ExamName","All Exams");
                        intent.putExtra("AcademicYearId", academicYearId);
                        startActivity(intent);
                    }else {
                        // Join the IDs of all checked exams into a comma-separated list
                        StringBuilder sb = new StringBuilder();
                        // The checked-position array can still hold entries for rows that were
                        // later unchecked, so a non-zero size does not prove a selection; the
                        // empty-builder test below covers that case.
                        final SparseBooleanArray checked1 = mExamsListView.getCheckedItemPositions();
                        if (checked1!=null&&checked1.size()>0) {
                            // Walks the data list by index and asks the array whether each
                            // position is checked. Example: IDs 5, 7 and 9 with rows 0 and 2
                            // checked build "5,9," and the trim below leaves "5,9".
                            for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
                                if (checked1.get(i)) {
                                    sb.append(otherExamsDetailsModelArrayList.get(i).getExaminationID()).append(",");
                                }
                            }
                            if (sb.length() > 0) {
                                sb.setLength(sb.length() - 1);
                                intent.putExtra("Examination_IDs", ""+sb);
                                intent.putExtra("ExamName", "Exam Report");
                                intent.putExtra("AcademicYearId", academicYearId);
                                startActivity(intent);
                            }else {
                                Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(context, "please select atleast one", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        loadAcademicYearClasses();
    }

    /**
     * Unchecks every row position that has an exam; used when the "all" box is cleared.
     */
    void unSelectAll(){
        for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
            mExamsListView.setItemChecked(i, false);
        }
    }
    /**
     * Checks every exam row so the list shows the "all" selection; the report itself is driven by
     * isAll, not by these checks.
     */
    void selectAll(){
        for (int i = 0; i < otherExamsDetailsModelArrayList.size(); i++) {
            mExamsListView.setItemChecked(i, true);
        }
    }

    /**
     * Needs an active, available and connected network; otherwise it only shows a toast and no
     * request is made, so the spinner stays empty.
     */
    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
            getAcademicYears();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the student's academic years asynchronously with Retrofit; the callbacks run on the
     * main thread, so they can update views directly.
     */
    private void getAcademicYears() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        // Throws NumberFormatException if the stored enrollment ID is not numeric.
        Call<ArrayList<StudentAcademicYearsModel>> listCall = apiService.GetAcademicYears(Integer.parseInt(mStudentEnrollmentID), Utility.getSchoolApiKey(context));
        listCall.enqueue(new Callback<ArrayList<StudentAcademicYearsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentAcademicYearsModel>> call, Response<ArrayList<StudentAcademicYearsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    academicYearList.clear();
                    // The response list becomes the spinner's backing data, so spinner positions
                    // index straight into academicYearList in the selection listener.
                    academicYearList = response.body();

                    ArrayAdapter<StudentAcademicYearsModel> academicyearsArrayAdapter = new ArrayAdapter<StudentAcademicYearsModel>(context,
                            R.layout.custom_textview, academicYearList);
                    academicyearsArrayAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
                    mAcademicYearsSp.setAdapter(academicyearsArrayAdapter);
                    if (academicYearList.size() > 0) {
                        // Selecting the current year triggers onItemSelected and so the first exam
                        // request.
                        mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                    }
                    mMainLl.setVisibility(View.VISIBLE);
                } else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<ArrayList<StudentAcademicYearsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Linear search for the row whose year ID equals mCurrentAcademicYearId. Example: IDs 3, 4 and
     * 5 with current year 4 return 1; no match returns 0, the first row.
     */
    private int getCurrentAcademicYearPos(List<StudentAcademicYearsModel> academicYearList) {
        for (int i = 0; i < academicYearList.size(); i++) {
            if (mCurrentAcademicYearId == (academicYearList.get(i).getAcademicYearId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same connectivity gate as loadAcademicYearClasses, used before each exam request for the
     * selected year.
     */
    private void loadOtherExamsDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected())
            getOtherExamsDetails();
        else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the exams for the student and academicYearId, then rebuilds the list data and
     * allExamIDS from the response.
     */
    private void getOtherExamsDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<OtherExamsDetailsModel>> listCall = apiService.GetOtherExamsDetails(Integer.parseInt(mStudentEnrollmentID), academicYearId,Utility.getSchoolApiKey(context));
        listCall.enqueue(new Callback<ArrayList<OtherExamsDetailsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OtherExamsDetailsModel>> call, Response<ArrayList<OtherExamsDetailsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    ArrayList<OtherExamsDetailsModel> otherExmsList=response.body();
                    // Clears the old year's rows before adding the new ones so positions keep
                    // matching the adapter.
                    otherExamsDetailsModelArrayList.clear();
                    allExamIdsb=new StringBuilder();
                    if (otherExmsList.size()>0){
                        OtherExamsDetailsModel otherExamsDetailsModel=new OtherExamsDetailsModel();
                        otherExamsDetailsModel.setExamName("All Exams");
                        otherExamsDetailsModel.setExaminationID("0");
                        for (OtherExamsDetailsModel otherExamsDetailsModel1:otherExmsList){
                            otherExamsDetailsModelArrayList.add(otherExamsDetailsModel1);
                            // Every ID is followed by a comma, giving for example "5,7,9,", and
                            // the last comma is trimmed below.
                            allExamIdsb.append(otherExamsDetailsModel1.getExaminationID()).append(",");
                        }
                        allExamIDS = allExamIdsb.toString();
                        // Safe to drop the last character here because this branch runs only for a
                        // non-empty list, so the builder ends in a comma.
                        allExamIDS=allExamIdsb.substring(0,allExamIdsb.length()-1);
                        mExamsListView.setAdapter(new ArrayAdapter<OtherExamsDetailsModel>(context,
                                R.layout.custom, otherExamsDetailsModelArrayList));
                        // Multiple choice mode lets getCheckedItemPositions report several rows
                        // for the report button.
                        mExamsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                        noDataAvailable.setVisibility(View.GONE);
                        mScrl.setVisibility(View.VISIBLE);
                    }else {
                        mScrl.setVisibility(View.GONE);
                        noDataAvailable.setVisibility(View.VISIBLE);
                    }
                } else
                    Utility.showAlertDialog(activity);
            }
            @Override
            public void onFailure(Call<ArrayList<OtherExamsDetailsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Declares an options menu so onCreateOptionsMenu is called and can hide the search item.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item can come from the host's menu; it is hidden when present because this
        // screen has nothing to search.
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (searchMenuItem != null)
            searchMenuItem.setVisible(false);
    }

}
