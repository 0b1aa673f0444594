/*
 * Loads the student's online assignments into a vertical RecyclerView each time the fragment
 * resumes. The academic year ID comes from the fragment arguments in onCreate. The enrollment,
 * branch and organisation IDs are read from preferences in onActivityCreated, which also binds the
 * views. onResume then checks connectivity and runs one asynchronous request. That request shows
 * either the assignment list or a no-data message.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineAssignmentRecyclersAdapter;
import com.dalbenia.kbschool.model.OnlineAssignmentModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineAssignmentsFragment extends Fragment {
    private Activity activity;
    private Context context;
    private RecyclerView mOnlineAssignmentsRv;
    private ConnectivityManager conMgr;
    private String mStudentEnrollmentID;
    private String mUserId;
    private int mBranchId;
    private int mOrgId;
    /**
     * Stays 0 when the fragment has no arguments or no "academic_year_id" entry.
     */
    private int mAcademicYearId = 0;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private TextView mNoDataTv;

    /**
     * Refetches on every resume, so returning to this screen always reloads the data. The views it
     * touches are already bound, because onActivityCreated runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOnlineAssignmentsData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        // Passed to the API as the stored string, without parsing.
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The "0" default means a missing key yields 0 rather than an exception, but a stored
        // non-numeric value still makes parseInt throw.
        mBranchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", "0"));
        mOrgId = Integer.parseInt(mSharedPref.getString("orgnizationIdKey", "0"));

        setUpIds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_online_assignments, container, false);
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mOnlineAssignmentsRv = (RecyclerView) getView().findViewById(R.id.online_assignments_rv);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mOnlineAssignmentsRv.setLayoutManager(mLayoutManager);
        mNoDataTv = (TextView) getView().findViewById(R.id.no_data_tv);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before the views exist, so mAcademicYearId is set by the time
        // the first request is built.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAcademicYearId = bundle.getInt("academic_year_id", 0);
        }
    }

    private void loadOnlineAssignmentsData() {
        // Resets the no-data state before each load, so a message from an earlier empty response
        // does not stay visible.
        mNoDataTv.setVisibility(View.GONE);
        mOnlineAssignmentsRv.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getOnlineAssignmentsData();
        } else {
            // When offline, only a toast is shown and any adapter set by an earlier load stays in
            // place.
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getOnlineAssignmentsData() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        // The call carries the enrollment ID, academic year, branch and organisation IDs and the
        // school API key.
        Call<ArrayList<OnlineAssignmentModel>> loadOnlineAssignments = ApiClient.getClient1(context).create(ApiInterface.class)
                .GetOnlineAssignmentsData(mStudentEnrollmentID, mAcademicYearId, mBranchId, mOrgId, Utility.getSchoolApiKey(context));
        loadOnlineAssignments.enqueue(new Callback<ArrayList<OnlineAssignmentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<OnlineAssignmentModel>> call, Response<ArrayList<OnlineAssignmentModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    ArrayList<OnlineAssignmentModel> list = response.body();
                    // The body is non-null at this point, so only its size picks between the list
                    // and the no-data text.
                    if (list.size() > 0) {
                        // The academic year ID is also handed to the adapter, along with the list.
                        OnlineAssignmentRecyclersAdapter mOnlineAssignmentsAdapter = new OnlineAssignmentRecyclersAdapter(context, list, mAcademicYearId);
                        mOnlineAssignmentsRv.setAdapter(mOnlineAssignmentsAdapter);
                        mNoDataTv.setVisibility(View.GONE);
                        mOnlineAssignmentsRv.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataTv.setVisibility(View.VISIBLE);
                        mOnlineAssignmentsRv.setVisibility(View.GONE);
                    }
                } else {
                    // A null body, such as from an unsuccessful HTTP status, shows the generic
                    // alert and leaves the views as they were.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<OnlineAssignmentModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // On a network or parsing failure the dialog is dismissed and the same alert is
                // shown.
                Utility.showAlertDialog(activity);
            }
        });
    }
}
