/*
 * Fetches the student's objective exam details and lists them. onActivityCreated reads the IDs
 * from preferences and calls setUpIds, which binds the views and then calls getExams. getExams
 * checks the network and calls getObjectiveExamDetailsByExamType, which sends the IDs with typeId
 * and examType. The returned exam list goes into the static mExamList and is shown through
 * ExamMonthsAdapter, or the no-data text is shown when it is empty.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ExamMonthsAdapter;
import com.dalbenia.kbschool.model.ExamMonthWiseDataModelClass;
import com.dalbenia.kbschool.model.ObjectiveExamDetailsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IPEFragment extends Fragment{
    public static final String TAG = "com.dalbenia.kbschool.fragment.IPEFragment";
    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    /**
     * Static and public, so it is shared by every instance and readable from other classes; each
     * response replaces it.
     */
    public static ArrayList<ExamMonthWiseDataModelClass> mExamList = new ArrayList<>();
    private ConnectivityManager conMgr = null;
    private ListView mListView;
    private TextView mShowNodataText;
    private Typeface fontMuseo;
    /**
     * Only branchId has a fallback. The other IDs must be stored as numeric strings, because they
     * are parsed when the request is built.
     */
    private String mOrgId, mUserId, mLocId,mCourseTypeId, mCourseYearId, mAcadamicYearId, branchId, classId;
    private String mStudentEnrollmentID;
    /**
     * Both values are passed unchanged to the API call and to the adapter.
     */
    private int typeId = 1, examType = -1;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public IPEFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = context.getSharedPreferences("",Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name",username);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_IPE_EXAMS",bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ipe_exams, container,false);
    }

    /**
     * Reads the IDs before setUpIds, because setUpIds starts the request that uses them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(
                    this.context.getAssets(),
                    "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(
                    this.context.getAssets(),
                    "Roboto-Regular.ttf");
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = sharedPreferences.getString("UseridKey", mUserId);
        mStudentEnrollmentID = sharedPreferences.getString("studentEnrollmentIdKey",mStudentEnrollmentID);
        classId = sharedPreferences.getString("ClassidKey",classId);
        mAcadamicYearId = sharedPreferences.getString("academicyearIdKey",mAcadamicYearId);
        mCourseYearId = sharedPreferences.getString("CourseYearIDKey",mCourseYearId);
        mCourseTypeId = sharedPreferences.getString("CourseTypeIDKey",mCourseTypeId);
        mOrgId = sharedPreferences.getString("orgnizationIdKey", mOrgId);
        mLocId = sharedPreferences.getString("LocIdKey", mLocId);
        branchId = sharedPreferences.getString("BranchIdKey", "0");
        setUpIds();
    }

    /**
     * Must run after onCreateView, because it looks up views through getView().
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);
        mListView = (ListView) getView().findViewById(R.id.exams_list);
        getExams();
    }

    /**
     * Here we are calling api's to get exams data
     */
    private void getExams() {
        // Without an active, connected network only a toast is shown and no request is sent.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getObjectiveExamDetailsByExamType();
        } else {
            Toast.makeText(getActivity(), "Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Here we getting diff types of exams when we are passing various params
     */
    private void getObjectiveExamDetailsByExamType() {
        // The dialog is shown only if it is not already visible; both callbacks dismiss it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface request = ApiClient.getClient1(context).create(ApiInterface.class);
        // The IDs are parsed with Integer.parseInt in the order the API method takes them, with
        // typeId and examType passed as they are.
        Call<ObjectiveExamDetailsModel> call = request.GetObjectiveExamDetailsByExamType(Integer.parseInt(classId),
                Integer.parseInt(branchId), Integer.parseInt(mAcadamicYearId), Integer.parseInt(mOrgId), 0,
                Integer.parseInt(mStudentEnrollmentID), typeId, examType, Utility.getSchoolApiKey(context));

        call.enqueue(new Callback<ObjectiveExamDetailsModel>() {
            @Override
            public void onResponse(Call<ObjectiveExamDetailsModel> call, Response<ObjectiveExamDetailsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // Clears the old list object, which an earlier adapter may still hold, before
                    // pointing the field at the new list from the response.
                    mExamList.clear();
                    mExamList = response.body().getExamDetails();
                    // A new adapter is created for every response; the list is shown only when it
                    // has entries.
                    ExamMonthsAdapter endergyDateAdapter = new ExamMonthsAdapter(context,
                            mExamList, examType, typeId);
                    mListView.setAdapter(endergyDateAdapter);
                    if (mExamList.size() > 0) {
                        mShowNodataText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    // A response with no body and a network failure both end in the same alert.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ObjectiveExamDetailsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }

        });
    }
}
