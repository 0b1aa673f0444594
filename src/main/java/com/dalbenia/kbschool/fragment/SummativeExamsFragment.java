/*
 * Lists a student's summative exams and routes each row's actions. On every resume it checks
 * connectivity, fetches the exams for the stored enrollment and academic year, and binds them to
 * the recycler with this fragment as the row callback. Viewing the question paper or uploading
 * answers first records the action on the server with a flag of 1 or 2, and only a status-1 reply
 * opens the web view or the upload screen. Viewing the answer sheet opens the results screen
 * directly. The ids read from preferences in onActivityCreated are shared by both requests.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SummativeExamResultsActivity;
import com.dalbenia.kbschool.activity.UploadSummativeExamAnswersActivity;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.dalbenia.kbschool.adapter.SummativeExamsListAdapter;
import com.dalbenia.kbschool.model.SavingResponseModel;
import com.dalbenia.kbschool.model.SummativeExamModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the adapter's row-action callback, so each of the three overridden actions arrives
 * here with the tapped exam's model.
 */
public class SummativeExamsFragment extends Fragment implements SummativeExamsListAdapter.SummativeExam {
    private static final String TAG = SummativeExamsFragment.class.getName();
    /**
     * Read once from preferences as strings that default to "0". The two used by the list request
     * are parsed as integers, so a stored value that is not numeric makes parseInt throw.
     */
    private String studentEnrollmentId, academicYearId, orgId, branchId;
    /**
     * Holds this fragment as the callback handed to each new adapter; it is set in
     * onActivityCreated, before any fetch can run.
     */
    SummativeExamsListAdapter.SummativeExam summativeExam;
    private RecyclerView mExamsList;
    private TextView mNoData;
    private Context context;
    private Activity myActivity;
    private TransparentProgressDialog mProgressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summative_exams, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enables options-menu callbacks so onCreateOptionsMenu can hide the search action.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is expected to contain an action_search item, because the result is used
        // without a null check.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assigned here, and onResume runs after onActivityCreated, so the list callback never
        // builds an adapter with this field unset.
        summativeExam = this;

        myActivity = getActivity();
        // The application context is used for preferences, system services, toasts and intents,
        // while the dialogs still take the activity.
        context = myActivity.getApplicationContext();

        // One dialog instance is reused by both requests: each request shows it only if it is not
        // already showing, and both callbacks dismiss it.
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        SharedPreferences mPref = context.getSharedPreferences("", Context.MODE_PRIVATE);

        studentEnrollmentId = mPref.getString("studentEnrollmentIdKey", "0");
        academicYearId = mPref.getString("academicyearIdKey", "0");
        orgId = mPref.getString("orgnizationIdKey", "0");
        branchId =  mPref.getString("BranchIdKey", "0");

        // Relies on getView, which is available here because onCreateView has already returned the
        // inflated layout.
        initializations();
    }
    private void initializations() {
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mExamsList = (RecyclerView) getView().findViewById(R.id.rcv_exams);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mExamsList.setLayoutManager(layoutManager);
        // Both views start hidden, so nothing is shown until the first response chooses between
        // the list and the empty message.
        mNoData.setVisibility(View.GONE);
        mExamsList.setVisibility(View.GONE);
    }
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mSharedPref.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("PAGE_SUMMATIVE_EXAMS", params);
        // Refetches on every resume, so coming back from the web view, upload or results screen
        // reloads the list.
        getExams();
    }
    private void getExams() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass before the request is sent; when offline, only a toast is
        // shown and the current list stays as it is.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSummativeExams();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    private void getSummativeExams() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The stored ids are parsed here, so with the "0" defaults the request goes out for
        // enrollment 0 and academic year 0.
        Call<ArrayList<SummativeExamModelClass>> call = apiService.GetSummativeExams(Integer.parseInt(studentEnrollmentId),
                Integer.parseInt(academicYearId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SummativeExamModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<SummativeExamModelClass>> call, Response<ArrayList<SummativeExamModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {

                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<SummativeExamModelClass> exams = new ArrayList<>();
                    exams = response.body();
                    // A new adapter is built for each response rather than updating the old one,
                    // which replaces whatever list was shown before.
                    SummativeExamsListAdapter summativeExamsListAdapter = new SummativeExamsListAdapter(context, exams, summativeExam);
                    mExamsList.setAdapter(summativeExamsListAdapter);
                    // An empty but non-null list shows the no-data text, while a null response or
                    // body falls through to the generic alert instead.
                    if (exams.size() > 0) {
                        mExamsList.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mExamsList.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SummativeExamModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }
    @Override
    public void viewQuestionPaper(SummativeExamModelClass model) {
        // Flag 1 marks a question-paper view, and the reply handler opens the web view for it.
        saveViewQuestionPaperStatus(model, 1);
    }
    @Override
    public void uploadAnswers(SummativeExamModelClass model) {
        // Flag 2 marks an answer upload; any flag other than 1 leads to the upload screen in the
        // reply handler.
        saveViewQuestionPaperStatus(model, 2);
    }
    @Override
    public void viewAnswerSheet(SummativeExamModelClass model) {
        // Opens the results screen without a server call or a connectivity check, and passes the
        // exam's details including its marks.
        Intent mIntent = new Intent(context, SummativeExamResultsActivity.class);
        mIntent.putExtra("ExamId", model.getExamId());
        mIntent.putExtra("ExamName", model.getExamName());
        mIntent.putExtra("ExamDate", model.getExamDate());
        mIntent.putExtra("ExamTime", model.getTime());
        mIntent.putExtra("ExamDuration", model.getDuration());
        mIntent.putExtra("MaxMarks",model.getMaxMarks());
        mIntent.putExtra("Marks",model.getMarks());
        startActivity(mIntent);
    }

    /**
     * Uses the same connectivity check as the list fetch; when offline, no request is made and no
     * screen opens.
     */
    private void saveViewQuestionPaperStatus(SummativeExamModelClass model, int viewOrUpload) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveViewOnlineSummativeExaminationToStudent(model, viewOrUpload);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Records the view or upload action on the server before navigating. Navigation happens only
     * when the reply's status is 1 and the fragment is still attached; any other status shows the
     * server's message to the user.
     */
    private void saveViewOnlineSummativeExaminationToStudent(final SummativeExamModelClass model, final int viewOrUpload) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("OnlineSummativeExaminationID", String.valueOf(model.getExamId()));
        params.put("AcademicYearID", academicYearId);
        params.put("BranchID", branchId);
        params.put("OrganisationID", orgId);
        params.put("StudentEnrollmentID", studentEnrollmentId);
        // The flag is sent as its decimal string, "1" or "2", next to the exam id and the stored
        // ids.
        params.put("IsViewQuetionPaper", String.valueOf(viewOrUpload));
        params.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<SavingResponseModel> call = apiService.SaveViewOnlineSummativeExaminationToStudent(params);
        call.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    SavingResponseModel mResponse = response.body();
                    int status = mResponse.getStatus();
                    String message = mResponse.getMessage();
                    if (status == 1) {
                        // getString and startActivity need an attached fragment, so a reply that
                        // arrives after the user has left is dropped here.
                        if (!isAdded()) {
                            return;
                        }
                        if(viewOrUpload == 1){
                            SharedPreferences mPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
                            // Appends the exam's GUID to the configured base URL, so a base of B
                            // gives B/signin/summativeexam?ExamGUID= followed by the GUID.
                            String payOnLineUrl =  getString(R.string.payonline_url) + "/signin/summativeexam?ExamGUID=" + model.getExamGUID();
                            Intent mIntent = new Intent(context, WebViewActivity.class);
                            mIntent.putExtra("URL", payOnLineUrl);
                            mIntent.putExtra("Title", model.getExamName());
                            startActivity(mIntent);
                        }else {
                            // Passes the same extras as the results screen except Marks.
                            Intent mIntent = new Intent(context, UploadSummativeExamAnswersActivity.class);
                            mIntent.putExtra("ExamId", model.getExamId());
                            mIntent.putExtra("ExamName", model.getExamName());
                            mIntent.putExtra("ExamDate", model.getExamDate());
                            mIntent.putExtra("ExamTime", model.getTime());
                            mIntent.putExtra("ExamDuration", model.getDuration());
                            mIntent.putExtra("MaxMarks",model.getMaxMarks());
                            startActivity(mIntent);
                        }
                    } else {
                        // Any status other than 1 shows the server's message in an info dialog
                        // instead of navigating.
                        Utility.showInfoDialog(myActivity, message);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A transport failure only dismisses the progress dialog and shows the generic
                // alert, so nothing opens.
                Utility.showAlertDialog(myActivity);
            }
        });
    }
}
