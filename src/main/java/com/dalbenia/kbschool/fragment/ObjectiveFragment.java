/*
 * Shows the student's objective exams for one academic month, chosen from a spinner, and opens a
 * detail screen when an exam is tapped. After the activity is created, the stored IDs are read,
 * the views are bound and the academic months are fetched. Filling the spinner selects its last
 * month, which fires the selection listener. The listener stores that month number and fetches
 * that month's exams into the list. Both requests first check connectivity and share one progress
 * dialog, which is shown before each call and dismissed in every callback.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ObjectiveDetailActivity;
import com.dalbenia.kbschool.adapter.ExamsAdapter;
import com.dalbenia.kbschool.model.AcademicMonthsModelClass;
import com.dalbenia.kbschool.model.ExamMonthModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ObjectiveFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "com.dalbenia.kbschool.fragment.ObjectiveFragment";
    private Activity activity;
    private Context context;
    private ListView mListView;
    private String mAcadamicYearId;
    private String mOrgId;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private String mUserId;
    private String mBranchId;
    private String mStudentEnrollmentID;
    private String classId;
    private SharedPreferences mSharedPref;
    /**
     * Month number of the selected spinner entry, sent as the month parameter of the exams
     * request.
     */
    private int mMonthStr;
    /**
     * Never changed here, so the exams request and the detail screen always receive type 0.
     */
    private int typeId = 0;
    private Typeface fontMuseo;
    private TextView mShowNodataText;
    private Spinner staticMonths;
    private String currentMonth;
    private String currentYear;
    /**
     * Backs the spinner adapter, so a spinner position is also an index into this list.
     */
    private ArrayList<AcademicMonthsModelClass> mMonthsList = new ArrayList<>();
    /**
     * Replaced by each exams response; list positions in onItemClick index into it.
     */
    private ArrayList<ExamMonthModelClass> mExamList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exams, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the search action while this fragment's menu is active.
        menu.findItem(R.id.action_search).setVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }

        // Each lookup falls back to the field's current value, which is null on first creation.
        // The IDs must be numeric strings because both requests parse them with Integer.parseInt,
        // which throws on null or non-numeric text.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        classId = mSharedPref.getString("ClassidKey", classId);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        mOrgId = mSharedPref.getString("orgnizationIdKey", mOrgId);
        mBranchId = mSharedPref.getString("BranchIdKey", mBranchId);


        // Must run before getAcademicMonths, because the months response writes to the spinner and
        // list views that setUpIds looks up.
        setUpIds();
        getAcademicMonths();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mListView = ((ListView) getView().findViewById(R.id.exams_list));
        staticMonths = ((Spinner) getView().findViewById(R.id.static_months));
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);

        // currentMonth is the full month name in English, such as "March", and
        // currentYear is the four-digit year as text. The months response is cut off at the entry
        // matching both.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MMMM", Locale.ENGLISH);
        currentMonth = df.format(c.getTime());
        currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Every new spinner selection, including the one made after the months load, stores that
        // month's number and reloads the exam list.
        staticMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                mMonthStr = mMonthsList.get(position).getMonth();
                GetExams();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mListView.setOnItemClickListener(this);
    }

    private void getAcademicMonths() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is made only when an active network is both available and connected;
        // otherwise a toast is shown and the spinner stays empty.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicMonthsExam();
        } else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAcademicMonthsExam() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        // The academic year, organisation and class IDs are parsed from the stored strings and
        // sent with the school API key; the call runs asynchronously and its callbacks update the
        // views.
        Call<ArrayList<AcademicMonthsModelClass>> monthCall = ApiClient.getClient1(context).create(ApiInterface.class).GetAcademicMonthsExam(Integer.parseInt(mAcadamicYearId), Integer.parseInt(mOrgId),
                Integer.parseInt(classId), Utility.getSchoolApiKey(context));
        monthCall.enqueue(new Callback<ArrayList<AcademicMonthsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<AcademicMonthsModelClass>> call, Response<ArrayList<AcademicMonthsModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // A null body, such as from an unsuccessful HTTP status, is treated as an error
                // and shows the alert dialog.
                if (response != null && response.body() != null) {
                    ArrayList<AcademicMonthsModelClass> responseMode = response.body();
                    // Cleared first so that a repeated load does not append duplicate months.
                    mMonthsList.clear();
                    if (responseMode != null) {
                        // For example, if the server returns January to December of the current
                        // year and the current month is March, the loop adds January, February and
                        // March, then stops. If no entry matches, every month is kept.
                        for (AcademicMonthsModelClass ammc : responseMode) {
                            String monthName = ammc.getMonthName();
                            String year = ammc.getYear();
                            int month = ammc.getMonth();
                            // Each entry is rebuilt holding only its name, year and month number.
                            AcademicMonthsModelClass exModelClass = new AcademicMonthsModelClass();
                            exModelClass.setMonthName(monthName);
                            exModelClass.setYear(year);
                            exModelClass.setMonth(month);
                            mMonthsList.add(exModelClass);
                            // months after the current one are not listed
                            if (monthName.equalsIgnoreCase(currentMonth) && currentYear.equalsIgnoreCase(year))
                                break;
                        }
                        // ArrayAdapter shows each entry through its toString().
                        ArrayAdapter staticAdapter = new ArrayAdapter(context, R.layout.custom_textview, mMonthsList);
                        staticMonths.setAdapter(staticAdapter);
                        // Selecting the last entry, which is the current month when one matched,
                        // triggers the selection listener, and that listener loads the exams.
                        staticMonths.setSelection(mMonthsList.size() - 1);
                    } else {
                        mListView.setVisibility(View.GONE);
                        mShowNodataText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AcademicMonthsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // A network or parsing failure also dismisses the dialog and shows the generic
                // alert.
                Utility.showAlertDialog(activity);
            }
        });
    }


    private void GetExams() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the same connectivity test as the months request; when offline, the previous exam
        // list stays on screen.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getObjectiveExams();
        } else {
            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getObjectiveExams() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        // Sends the selected month number and typeId together with the parsed class, branch,
        // academic year, organisation and enrollment IDs.
        Call<ArrayList<ExamMonthModelClass>> getExamsResult = ApiClient.getClient1(context).create(ApiInterface.class).GetExams(Integer.parseInt(classId), Integer.parseInt(mBranchId), Integer.parseInt(mAcadamicYearId), Integer.parseInt(mOrgId), mMonthStr, Integer.parseInt(mStudentEnrollmentID), typeId, Utility.getSchoolApiKey(context));
        getExamsResult.enqueue(new Callback<ArrayList<ExamMonthModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ExamMonthModelClass>> call, Response<ArrayList<ExamMonthModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    mExamList.clear();
                    // The field now refers to the response list, so later clicks read the same
                    // list the adapter shows.
                    mExamList = response.body();
                    // An empty list hides the ListView and shows the "No Data Available" text; a
                    // non-empty one swaps both back.
                    if (mExamList != null && mExamList.size() > 0) {
                        ExamsAdapter adapter = new ExamsAdapter(context, mExamList);
                        mListView.setAdapter(adapter);
                        mShowNodataText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ExamMonthModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position maps straight into mExamList because the adapter was built from that list.
        ExamMonthModelClass obj = mExamList.get(position);
        int ExaminationID = obj.getExamId();
        String ExamName = obj.getExamName();
        String Date = obj.getDateOfExam();
        Intent intent = new Intent(activity, ObjectiveDetailActivity.class);
        intent.putExtra("ExaminationID", ExaminationID);
        intent.putExtra("ExamName", ExamName);
        intent.putExtra("Date", Date);
        // Forwards the same type that filtered the list, always 0 here.
        intent.putExtra("TypeId", typeId);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event on every resume, with the stored user name or an empty string
        // when none is saved.
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String itemName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", itemName);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_OBJECTIVE_EXAMS", params);
    }
}
