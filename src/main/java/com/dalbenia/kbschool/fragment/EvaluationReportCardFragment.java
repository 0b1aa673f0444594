/*
 * Lets a student pick an academic year, a term and an evaluation from three chained spinners, then
 * opens a report card screen for that choice. Stored ids are read from shared preferences once the
 * activity exists, and the views and listeners are wired before academic years are requested. When
 * the years arrive, the stored current year is preselected. Its selection listener requests that
 * year's terms, and choosing a term fills the evaluation spinner from the term's own data. The
 * listeners write shared fields (academicYearId, termId, term, evaluationId, evaluation), and the
 * button's click handler reads them to build the Intent.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.EvaluationReportCardActivity;
import com.dalbenia.kbschool.model.EvaluationsModelClass;
import com.dalbenia.kbschool.model.StudentAcademicYearsModel;
import com.dalbenia.kbschool.model.TermEvaluationsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluationReportCardFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = EvaluationReportCardFragment.class.getName();
    /**
     * The spinners form a chain: years feed the terms request, and the selected term supplies the
     * evaluations.
     */
    private Spinner mAcademicYearsSp, mTermsSpn, mEvaluationsSpn;
    private Context context;
    TextView mAcademicYear, mNoData;
    LinearLayout mLL;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * These stay empty until a selection is made; onClick refuses to open the report while
     * evaluationId is empty.
     */
    String term = "", evaluation = "", evaluationId = "";
    /**
     * Loaded from preferences and used only to choose which academic year is preselected.
     */
    int mCurrentAcademicYearId;
    Activity activity;
    Button mGetReport;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mUserId, mOrganizationId, mStudentEnrollmentID, studentEnrollmentCode, academicYearStr, branchSectionId;
    /**
     * academicYearId is sent with the terms request; a termId of 0 means no term has been chosen
     * yet.
     */
    int branchId, academicYearId, termId;
    /**
     * The three lists back the spinner adapters and are replaced wholesale when a response or a
     * term selection arrives.
     */
    private List<StudentAcademicYearsModel> academicYearList = new ArrayList<>();
    ArrayList<TermEvaluationsModelClass> terms = new ArrayList<>();
    ArrayList<EvaluationsModelClass> evaluations = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_evaluation_report, container, false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs after onCreateView, so getView() is non-null inside setUpIds. Each string lookup passes
     * the field's current value as its default, which is null on first creation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mOrganizationId = mSharedPref.getString("orgnizationIdKey", mOrganizationId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        studentEnrollmentCode = mSharedPref.getString("EnrollmentCode", studentEnrollmentCode);
        academicYearStr = mSharedPref.getString("AcademicYearKey", academicYearStr);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        // The ids are stored as text and parsed here; a missing key yields 0.
        branchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", "0"));
        mCurrentAcademicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", "0"));
        setUpIds();
    }

    /**
     * Both the data layout and the no-data message stay hidden until the academic-year response
     * decides which one to show. Listeners are registered before the load, so the selection made
     * after the response triggers the terms request.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAcademicYearsSp = getView().findViewById(R.id.spn_academic_years);
        mTermsSpn = getView().findViewById(R.id.spn_terms);
        mEvaluationsSpn = getView().findViewById(R.id.spn_evaluations);
        mAcademicYear = getView().findViewById(R.id.txv_academic_year);
        mNoData = getView().findViewById(R.id.txv_nodata_available);
        mLL = getView().findViewById(R.id.ll_data);
        mGetReport = getView().findViewById(R.id.btn_get_report);
        mAcademicYear.setText(academicYearStr);
        mLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mGetReport.setOnClickListener(this);
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With an empty list, the previous academicYearId is kept and then used for the
                // terms request.
                if (academicYearList.size() > 0) {
                    academicYearId = academicYearList.get(position).getAcademicYearId();
                }
                // a new academic year invalidates the previously loaded terms and evaluations
                terms.clear();
                mTermsSpn.setAdapter(null);
                // Resetting termId to 0 makes onClick refuse until a term of the new year is
                // selected.
                termId =0;
                term= "";
                evaluations.clear();
                mEvaluationsSpn.setAdapter(null);
                getTerms();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mTermsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Guards against a callback arriving while the term list is empty.
                if (terms != null && terms.size() > 0) {
                    termId = terms.get(position).getTermId();
                    term = terms.get(position).getTermName();
                    // The evaluation list comes from the selected term, so no separate request is
                    // made. If the term has no evaluations, the evaluation spinner and the chosen
                    // evaluation are cleared.
                    evaluations = terms.get(position).getEvaluations();
                    if (evaluations != null && evaluations.size() > 0) {
                        // ArrayAdapter labels each row with the model's toString().
                        ArrayAdapter adapter = new ArrayAdapter<EvaluationsModelClass>(context, R.layout.custom_textview, evaluations);
                        mEvaluationsSpn.setAdapter(adapter);
                    } else {
                        // Uses an empty list rather than a possibly null one, so the evaluation
                        // listener's bounds check always has a list to read.
                        evaluations = new ArrayList<>();
                        mEvaluationsSpn.setAdapter(null);
                        evaluationId = "";
                        evaluation = "";
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        mEvaluationsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads from whichever list the term listener last assigned; the bounds check
                // skips positions outside it.
                if (evaluations != null && position < evaluations.size()) {
                    evaluationId = evaluations.get(position).getEvaluationId();
                    evaluation = evaluations.get(position).getEvaluationName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        loadAcademicYearClasses();

    }

    /**
     * The request is made only when there is an active network that is both available and
     * connected. Otherwise a toast is shown and the spinners stay empty.
     */
    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicYears();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog is shown only if it is not already visible, so overlapping requests share one
     * dialog. Retrofit's enqueue runs asynchronously and delivers the callbacks on the Android
     * main thread.
     */
    private void getAcademicYears() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface mApiService = ApiClient.getClient1(context).create(ApiInterface.class);

        // The enrollment id is stored as a string and parsed to int for the API.
        Call<ArrayList<StudentAcademicYearsModel>> mService = mApiService.GetAcademicYears(Integer.parseInt(mStudentEnrollmentID), Utility.getSchoolApiKey(context));
        mService.enqueue(new Callback<ArrayList<StudentAcademicYearsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentAcademicYearsModel>> call, Response<ArrayList<StudentAcademicYearsModel>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // Retrofit gives a null body for unsuccessful responses, which ends up in the
                // alert dialog just like a network failure.
                if (response != null && response.body() != null) {
                    academicYearList.clear();
                    // The spinner adapter below is bound to this new list, not the one just
                    // cleared.
                    academicYearList = response.body();
                    ArrayAdapter<StudentAcademicYearsModel> academicYearsModelArrayAdapter = new ArrayAdapter<StudentAcademicYearsModel>(context, R.layout.custom_textview, academicYearList);
                    mAcademicYearsSp.setAdapter(academicYearsModelArrayAdapter);
                    if (academicYearList.size() > 0) {
                        // For example, with year ids [3, 5, 7] and a stored current id of 5,
                        // position 1 is selected. Its listener then sets academicYearId to 5 and
                        // requests that year's terms.
                        mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                        mLL.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mLL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentAcademicYearsModel>> call, Throwable t) {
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
     * A linear scan returns the first index whose id matches the stored current year, or 0 when
     * none matches. For example, with 9 against [3, 5, 7] the first year is used.
     */
    private int getCurrentAcademicYearPos(List<StudentAcademicYearsModel> classesList2) {
        int academicPos = 0;
        for (int i = 0; i < classesList2.size(); i++) {

            if (mCurrentAcademicYearId == classesList2.get(i).getAcademicYearId()) {
                academicPos = i;
                return academicPos;
            }
        }
        return academicPos;
    }

    /**
     * Passes the selected ids and names as Intent extras under the keys below.
     */
    @Override
    public void onClick(View view) {
        // For example, choosing a term whose evaluation list is empty clears evaluationId, so the
        // toast is shown instead.
        if (termId != 0 && evaluationId.length() > 0) {
            Intent intent = new Intent(context, EvaluationReportCardActivity.class);
            intent.putExtra("TermId", termId);
            intent.putExtra("AcademicYearId", academicYearId);
            intent.putExtra("TermName", term);
            intent.putExtra("EvaluationId", evaluationId);
            intent.putExtra("Evaluation", evaluation);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Evaluation Report card is not Available! ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uses the same connectivity check as the academic-year load; when offline, the term spinner
     * stays empty after the year change cleared it.
     */
    private void getTerms() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getEvaluationReportCardTerms();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is keyed by the enrollment id and by academicYearId as it stands when this
     * method is called.
     */
    private void getEvaluationReportCardTerms() {
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface mapiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<TermEvaluationsModelClass>> mService = mapiService.GetEvaluationReportCardTerms(Integer.parseInt(mStudentEnrollmentID), academicYearId, Utility.getSchoolApiKey(context));
        mService.enqueue(new Callback<ArrayList<TermEvaluationsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<TermEvaluationsModelClass>> call, Response<ArrayList<TermEvaluationsModelClass>> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                if (response != null && response.body() != null) {
                    terms.clear();
                    // Binding the new adapter leads the term listener to select the first term,
                    // which in turn fills the evaluation spinner.
                    terms = response.body();
                    ArrayAdapter adapter = new ArrayAdapter<TermEvaluationsModelClass>(context, R.layout.custom_textview, terms);
                    mTermsSpn.setAdapter(adapter);
                    // The data layout is shown even for an empty term list; termId then stays 0
                    // from the reset in the year listener.
                    mLL.setVisibility(View.VISIBLE);
                    mNoData.setVisibility(View.GONE);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TermEvaluationsModelClass>> call, Throwable t) {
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
     * Dismisses the loading dialog when the fragment pauses. The response callbacks dismiss only
     * if it is still showing, so a later response does not dismiss it twice.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Logs a page-view analytics event on every resume, tagged with the stored user name, or an
     * empty name when none is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = mSharedPreferences.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name", user_name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_EVALUATION_REPORT_CARD", params);

    }
}
