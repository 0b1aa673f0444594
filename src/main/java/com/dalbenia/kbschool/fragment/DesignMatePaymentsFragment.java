/*
 * Shows the student's subscribed course packs as a payment list, or a no-data message when there
 * are none. On each resume it logs an analytics page event and then loads data in two steps. First
 * an AsyncTask calls the SOAP learning-details service to get a master class id and database name.
 * Its completion then starts a Retrofit call that lists the packs using those values. The ids
 * loaded from shared preferences in onActivityCreated, and the masterClassId and dbName fields set
 * by the first step, are the state the second step reads, and one progress dialog covers both
 * steps.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SoapObjectProvider;
import com.dalbenia.kbschool.adapter.DesignMatePaymentsAdapter;
import com.dalbenia.kbschool.model.ApiResponse;
import com.dalbenia.kbschool.model.DesignMateCoursePacksModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignMatePaymentsFragment extends Fragment {

    private ListView mPayments;
    private TextView mNoData;
    /**
     * Each id defaults to "0" so a missing preference key falls back to it; the ids stay strings
     * and are parsed to int only when a request is built.
     */
    private String studentEnrollmentId = "0", userId = "0", academicYearId = "0", organizationId = "0", branchId = "0", dbName = "";
    private Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    /**
     * Set only when the SOAP result has at least one row; otherwise it keeps its previous value.
     */
    private int masterClassId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_designmate_payments, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);

        initializations();
    }

    /**
     * The list and the no-data text both start hidden, so neither shows until a response decides
     * which one to reveal.
     */
    private void initializations() {

        mPayments = (ListView) getView().findViewById(R.id.lst_payments);
        mNoData = (TextView) getView().findViewById(R.id.alert_message_text);

        // A zero divider height removes the separator lines between rows.
        mPayments.setDividerHeight(0);

        mPayments.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_DESIGNMATE_PAYMENTS", bundle);

        if (Utility.hasNetworkConnection(context)) {
            // Only the SOAP step is started here; its onPostExecute calls getCoursePacks once
            // masterClassId and dbName are known.
            new GetStudentDetailsLearning().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the packs with masterClassId, the parsed enrollment id and dbName. A null body
     * shows an alert, a status other than 1 or an empty result shows the no-data text, and status
     * 1 with rows binds DesignMatePaymentsAdapter and shows the list.
     */
    private void getCoursePacks() {
        // The guard keeps an already visible dialog from being shown a second time.
        if (mProgressbar != null) {
            if (!(mProgressbar.isShowing())) {
                mProgressbar.show();
            }
        }

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateSubscribedCoursePacks(
                masterClassId,
                Integer.valueOf(studentEnrollmentId),
                dbName
        );

        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                // The dialog is dismissed before any branch runs, so it never stays over the
                // result.
                if (mProgressbar != null) {
                    if ((mProgressbar.isShowing())) {
                        mProgressbar.dismiss();
                    }
                }

                // Retrofit gives a null body for a non-2xx HTTP status, so such replies take the
                // alert path rather than the no-data path.
                if(response.body() != null) {
                    if(response.body().getStatus() == 1) {
                        ArrayList<DesignMateCoursePacksModel> objects = response.body().getResult();
                        if(objects.size() > 0) {
                            DesignMatePaymentsAdapter adapter = new DesignMatePaymentsAdapter(context, objects);
                            mPayments.setAdapter(adapter);

                            mPayments.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mPayments.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPayments.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {
                if (mProgressbar != null) {
                    if ((mProgressbar.isShowing())) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * The first step of the chain calls the SOAP service off the main thread. When it finishes, it
     * stores the master class id and database name for getCoursePacks.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {

        /**
         * Written in doInBackground and read in onPostExecute; it stays null if the call throws,
         * which leads to the alert at the end.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (!(mProgressbar.isShowing())) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... voids) {
            try {
                // If either stored id is not numeric, parseInt throws, the catch below swallows it
                // and soapObject stays null.
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,
                        Integer.parseInt(studentEnrollmentId),
                        Integer.parseInt(academicYearId)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if ((mProgressbar.isShowing())) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        String jsonString = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
                        JSONArray jsonArray = new JSONArray(jsonString);
                        // Only the first row is used; with an empty array the fields keep their
                        // previous values and the pack request still runs.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            masterClassId = jsonObject.getInt("MasterClassID");
                            dbName =  jsonObject.getString("DBName");
                        }

                        if (Utility.hasNetworkConnection(context)) {
                            getCoursePacks();
                        } else {
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(activity);
                    e.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(activity);
            }
        }
    }
}
