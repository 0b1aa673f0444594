/*
 * Lists the DesignMate course packs the student has not subscribed to and starts an online payment
 * for the pack the user picks. Loading happens in two steps. On each resume, after an analytics
 * event, the GetStudentDetailsLearning SOAP task fetches the master class id and database name
 * into fields. getCoursePacks then sends those fields in a Retrofit request. The fragment
 * implements BuyCoursePack and passes itself to the adapter, so a buy tap comes back to
 * buyCoursePack. That method saves the payment details and opens OnlinePaymentActivity with a URL
 * built from the returned record id.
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

public class DesignMateCoursePacksFragment extends Fragment implements BuyCoursePack {

    private Context context;
    private Activity activity;
    private ListView mCoursePacks;
    private TextView mNoData;

    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;

    /**
     * Identifiers read from shared preferences are kept as strings. Each one stays "0" if its key
     * is absent and is parsed with Integer.parseInt whenever a request needs it.
     */
    private String studentEnrollmentId = "0";
    private String userId = "0";
    private String academicYearId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    /**
     * dbName and masterClassId stay at "" and 0 until the SOAP step fills them from its first
     * result row.
     */
    private String dbName = "";
    private String enrollmentCode = "";
    private int masterClassId;

    /**
     * Holds this fragment, which the adapter calls back when a pack is bought.
     */
    private BuyCoursePack buyCoursePack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designmate_course_packs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        buyCoursePack = this;
        mProgressbar = new TransparentProgressDialog(activity,
                R.drawable.spinner_loading_imag);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each lookup uses the field's initial value as its default.
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey", userId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        // enrollmentCode is used only to build the email address sent with a payment.
        enrollmentCode = mSharedPref.getString("EnrollmentCode", "");

        initializations();
    }

    private void initializations() {
        mCoursePacks = getView().findViewById(R.id.lst_course_packs);
        mNoData = getView().findViewById(R.id.alert_message_text);

        mCoursePacks.setDividerHeight(0);
        // The list and the no-data message both stay hidden until the course-pack response decides
        // which one to show.
        mCoursePacks.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        String userName = (context.getSharedPreferences("", Context.MODE_PRIVATE)).getString("usernamekey", "");
        Bundle mBundle = new Bundle();
        mBundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_DESIGNMATE_COURSE_PACKS", mBundle);

        // Without a network, neither step runs and only a toast is shown.
        if (Utility.hasNetworkConnection(context)) {
            new GetStudentDetailsLearning().execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getCoursePacks() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Depends on masterClassId and dbName set by GetStudentDetailsLearning. It is called only
        // from that task's onPostExecute, so it always runs after that step.
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiInterface.getDesginmateNotSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentId), dbName);
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response.body() != null) {
                    // Status 1 with a non-empty result shows the list. Any other status, or an
                    // empty result, shows the no-data message. A null body shows the alert
                    // instead.
                    if (response.body().getStatus() == 1) {
                        ArrayList<DesignMateCoursePacksModel> coursePacksResultList = response.body().getResult();
                        if (coursePacksResultList.size() > 0) {
                            // The adapter gets buyCoursePack so its rows can report a purchase
                            // back to this fragment.
                            DesignMateCoursePacksAdapter adapter = new DesignMateCoursePacksAdapter(context, coursePacksResultList, buyCoursePack);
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
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        /**
         * Assigned in doInBackground on a worker thread and read in onPostExecute on the main
         * thread. It stays null if the SOAP call throws.
         */
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the spinner appears before the background
            // work starts.
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception, including a NumberFormatException from the stored id strings, is
                // caught and printed. soapObject then stays null and onPostExecute shows the
                // alert.
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context, Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        // The result property holds a JSON array as text, and only its first
                        // element is read. For example, [{"MasterClassID":5,"DBName":"d"}] sets
                        // masterClassId to 5 and dbName to "d".
                        String lResponse = soapObject.getProperty("GetStudentDetails_LearningResult")
                                .toString();
                        JSONArray lResultJsonArray = new JSONArray(lResponse);
                        // An empty array leaves masterClassId and dbName unchanged, but the
                        // course-pack request is still made with them.
                        if (lResultJsonArray.length() > 0) {
                            JSONObject lJsonObject = lResultJsonArray.getJSONObject(0);
                            masterClassId = lJsonObject.getInt("MasterClassID");
                            dbName = lJsonObject.getString("DBName");
                        }

                        // Connectivity is checked again because time has passed since the check in
                        // onResume.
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

    @Override
    public void buyCoursePack(DesignMateCoursePacksModel model) {
        if (Utility.hasNetworkConnection(context)) {
            // The charge is the pack amount plus GST; for example, 1000 + 180 gives 1180.0. The
            // master class id comes from the chosen model, not from the field.
            saveOnlinePaymentDetailsLearning(model.getCoursePackId(), model.getMasterClassId(), model.getAmount() + model.getGst());
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private String getEmailId() {
        // Builds the address by appending a fixed domain suffix to the enrollment code.
        return enrollmentCode + "@mail.example";
    }

    /**
     * The masterClassId parameter hides the field of the same name, so the request uses the value
     * passed in from the model.
     */
    private void saveOnlinePaymentDetailsLearning(int coursePackId, int masterClassId, double amount) {
        String emailId = getEmailId();
        if (emailId != null && emailId.length() > 0) {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // The amount is sent as String.valueOf of a double, so 1180.0 is sent as "1180.0". All
            // stored ids are parsed here.
            Call<LearningPaymentDetailsResponse> call = apiInterface
                    .saveOnlinePaymentDetailsLearning(Integer.parseInt(studentEnrollmentId),
                            Integer.parseInt(academicYearId), masterClassId, Integer.parseInt(branchId),
                            Integer.parseInt(organizationId), coursePackId, dbName, String.valueOf(amount), emailId);
            call.enqueue(new Callback<LearningPaymentDetailsResponse>() {
                @Override
                public void onResponse(Call<LearningPaymentDetailsResponse> call, Response<LearningPaymentDetailsResponse> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }

                    if (response.body() != null) {
                        if (response.body().getStatus() == 1) {
                            // The result is the id of the saved payment record. It is appended as
                            // postData to the payonline_url resource, so id 42 gives
                            // .../OnlinePayment_Web.aspx?postData=42.
                            int paymentDetailsId = response.body().getResult();
                            String url = context.getString(R.string.payonline_url) + "/OnlinePayment_Web.aspx?postData=" + paymentDetailsId;
                            Intent mIntent = new Intent(context, OnlinePaymentActivity.class);
                            mIntent.putExtra("PayOnlineUrl", url);
                            startActivity(mIntent);
                        } else {
                            Utility.showAlertDialog(activity);
                        }
                    } else {
                        Utility.showAlertDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<LearningPaymentDetailsResponse> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }

                    Utility.showAlertDialog(activity);
                }
            });
        } else {
            // Shown instead of a request when the email address is null or empty.
            Toast.makeText(context, "Please add email id", Toast.LENGTH_SHORT).show();
        }
    }
}
