/*
 * Lists the course packs available to the student, each with a buy action, and starts an online
 * payment for the pack the user picks. On each resume it logs an analytics page event and loads
 * data in two steps. A SOAP call yields the master class id and database name, and a Retrofit call
 * then fetches the packs and binds them through an adapter that receives this fragment as its
 * BuyCoursePack callback. A purchase flows from buyCoursePack, which totals price plus GST, to
 * saveOnlinePaymentDetailsLearning, which records the payment. The returned payment id is then
 * appended to the payment page URL opened in OnlinePaymentActivity.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dalbenia.kbschool.activity.OnlinePaymentActivity;
import com.dalbenia.kbschool.activity.SoapObjectProvider;
import com.dalbenia.kbschool.adapter.DesignMateCoursePacksAdapter;
import com.dalbenia.kbschool.interfaces.BuyCoursePack;
import com.dalbenia.kbschool.model.ApiResponse;
import com.dalbenia.kbschool.model.DesignMateCoursePacksModel;
import com.dalbenia.kbschool.model.LearningPaymentDetailsResponse;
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

/**
 * Implements BuyCoursePack so the adapter can call back into this fragment when a pack's buy
 * action fires.
 */
public class DesignMateSubscribedCoursePacksFragment extends Fragment implements BuyCoursePack {

    private ListView mCoursePacks;
    private TextView mNoData;
    /**
     * enrollmentCode is read along with the ids and is the only input to getEmailId; the ids
     * default to "0" and are parsed to int when requests are built.
     */
    private String studentEnrollmentId = "0", userId = "0", academicYearId = "0", organizationId = "0",
            branchId = "0", dbName = "", enrollmentCode = "";
    private Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    /**
     * Set from the SOAP result and used only to request the pack list; payment requests use the
     * pack's own master class id instead.
     */
    private int masterClassId;
    /**
     * Holds this fragment and is handed to the adapter as the purchase callback.
     */
    private BuyCoursePack buyCoursePack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_designmate_course_packs, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after the view exists, so initializations can find views; the preferences must be
        // loaded here before onResume starts the requests that read them.
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Assigned before any adapter is built, because getCoursePacks passes this reference to
        // DesignMateCoursePacksAdapter.
        buyCoursePack = this;
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        enrollmentCode = mSharedPref.getString("EnrollmentCode", "");

        initializations();
    }

    /**
     * The list and the no-data text start hidden until a response picks one to show.
     */
    private void initializations() {

        mCoursePacks = (ListView) getView().findViewById(R.id.lst_course_packs);
        mNoData = (TextView) getView().findViewById(R.id.alert_message_text);

        mCoursePacks.setDividerHeight(0);

        mCoursePacks.setVisibility(View.GONE);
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
        mFirebaseAnalytics.logEvent("PAGE_SUBSCRIBED_COURSE_PACKS", bundle);

        if (Utility.hasNetworkConnection(context)) {
            // Only the SOAP step starts here; its onPostExecute calls getCoursePacks after
            // masterClassId and dbName are parsed.
            new GetStudentDetailsLearning().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the packs with masterClassId, the parsed enrollment id and dbName. A null body shows
     * an alert, a status other than 1 or an empty result shows the no-data text, and status 1 with
     * rows binds the adapter with the purchase callback.
     */
    private void getCoursePacks() {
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
                // The dialog is dismissed before any branch runs, so it never lingers over the
                // result.
                if (mProgressbar != null) {
                    if ((mProgressbar.isShowing())) {
                        mProgressbar.dismiss();
                    }
                }

                // Retrofit gives a null body for a non-2xx HTTP status, so such replies take the
                // alert path.
                if (response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        ArrayList<DesignMateCoursePacksModel> objects = response.body().getResult();
                        if (objects.size() > 0) {
                            DesignMateCoursePacksAdapter adapter = new DesignMateCoursePacksAdapter(context, objects, buyCoursePack);
                            mCoursePacks.setAdapter(adapter);

                            mCoursePacks.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mCoursePacks.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mCoursePacks.setVisibility(View.GONE);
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

    // The payment e-mail is derived from the student's enrollment code
    private String getEmailId() {
        // For example, an enrollment code of ABC123 gives ABC123 followed by the fixed suffix.
        return (enrollmentCode + "@school.example");
    }

    @Override
    public void buyCoursePack(DesignMateCoursePacksModel model) {
        if (Utility.hasNetworkConnection(context)) {
            double amount = (model.getAmount() + model.getGst());
            saveOnlinePaymentDetailsLearning(
                    model.getCoursePackId(),
                    model.getMasterClassId(),
                    amount
            );
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers a pending payment with the server and, on status 1, opens the payment web page for
     * it. The masterClassId parameter shadows the field of the same name, so the pack's value is
     * the one sent.
     */
    private void saveOnlinePaymentDetailsLearning(int coursePackId, int masterClassId, double amount) {
        String emailId = getEmailId();
        if (emailId != null && emailId.length() > 0) {
            if (mProgressbar != null) {
                if (!(mProgressbar.isShowing())) {
                    mProgressbar.show();
                }
            }
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            // The stored ids are parsed to int here, and the amount is sent in Java's double text
            // form, so 1180.0 goes as "1180.0".
            Call<LearningPaymentDetailsResponse> call = apiService.saveOnlinePaymentDetailsLearning(
                    Integer.valueOf(studentEnrollmentId),
                    Integer.valueOf(academicYearId),
                    masterClassId,
                    Integer.valueOf(branchId),
                    Integer.valueOf(organizationId),
                    coursePackId,
                    dbName,
                    String.valueOf(amount),
                    emailId
            );

            call.enqueue(new Callback<LearningPaymentDetailsResponse>() {
                @Override
                public void onResponse(Call<LearningPaymentDetailsResponse> call, Response<LearningPaymentDetailsResponse> response) {
                    // The dialog is dismissed first so it does not cover the payment screen or the
                    // alert.
                    if (mProgressbar != null) {
                        if ((mProgressbar.isShowing())) {
                            mProgressbar.dismiss();
                        }
                    }

                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            // The result is the id of the saved payment record, which the payment
                            // page receives as its postData query value.
                            int paymentId = response.body().getResult();
                            Intent intent = new Intent(context, OnlinePaymentActivity.class);
                            // The URL joins the payonline_url string resource, the page path and
                            // the id; for id 57 it ends in OnlinePayment_Web.aspx?postData=57.
                            intent.putExtra("PayOnlineUrl", context.getString(R.string.payonline_url) + "/OnlinePayment_Web.aspx?postData=" + paymentId);
                            startActivity(intent);
                        } else {
                            // A status other than 1 means the payment was not saved, so no payment
                            // page opens.
                            Utility.showAlertDialog(activity);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<LearningPaymentDetailsResponse> call, Throwable t) {
                    if (mProgressbar != null) {
                        if ((mProgressbar.isShowing())) {
                            mProgressbar.dismiss();
                        }
                    }
                    Utility.showAlertDialog(activity);
                }
            });
        } else {
            Toast.makeText(context, "Please add email id", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This SOAP step runs off the main thread. When it finishes, it stores the master class id and
     * database name that getCoursePacks needs.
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
                // A non-numeric stored id makes parseInt throw, and the catch below leaves
                // soapObject null.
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
                        // Only the first row is used; an empty array leaves the fields at their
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
