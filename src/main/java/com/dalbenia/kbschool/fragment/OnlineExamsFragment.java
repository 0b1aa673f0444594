/*
 * Loads the signed-in student's online exams from a SOAP service and shows them in a vertical
 * list, or a no-data message when none come back. When the host activity is ready, the enrollment
 * and academic year ids are read from shared preferences and both views start hidden. Each time
 * the fragment resumes, it logs a page-view analytics event and, if the network is up, starts an
 * AsyncTask to fetch the exams. The task's background step only stores the SOAP reply. Back on the
 * main thread it parses the JSON result with Gson, copies each exam into the adapter's model type
 * and binds a new adapter.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SoapObjectProvider;
import com.dalbenia.kbschool.adapter.OnlineExamListAdapter;
import com.dalbenia.kbschool.model.OnlineExamModelClass;
import com.dalbenia.kbschool.model.OnlineExamSubjectModelClass;
import com.dalbenia.kbschool.model.OnlineExamsModel;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class OnlineExamsFragment extends Fragment {
    Activity myActivity;
    /**
     * Application context taken in onActivityCreated; onResume and getExams read it, so they rely
     * on onActivityCreated having run first.
     */
    Context context;
    RecyclerView mExamsList;
    TextView mNoData;
    /**
     * Ids are kept as strings and parsed with Integer.parseInt in the background task. A missing
     * key leaves them null, so the parse throws and the task ends with soapObject null and shows
     * the alert dialog.
     */
    String studentEnrollmentId, academicYearId;
    private TransparentProgressDialog mProgressbar;
    private static final String TAG = OnlineExamsFragment.class.getCanonicalName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.fragment_online_exams, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Without this, onCreateOptionsMenu below is never called and the search item could not be
        // hidden.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The search item comes from a menu inflated elsewhere; this screen only hides it.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        myActivity = getActivity();

        context = myActivity.getApplicationContext();

        // Shown in onPreExecute and dismissed at the end of onPostExecute on every path.
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The fallback is the field's current value, which is null on a fresh instance.
        studentEnrollmentId = preferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = preferences.getString("academicyearIdKey", academicYearId);

        // getView is non-null here because onCreateView has already returned the inflated layout.
        initializations();
    }

    private void initializations() {
        mNoData = getView().findViewById(R.id.txv_no_data);
        mExamsList = getView().findViewById(R.id.rcv_students);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mExamsList.setLayoutManager(layoutManager);
        // Both views stay hidden until onPostExecute decides which one to show.
        mNoData.setVisibility(View.GONE);
        mExamsList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = preferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("PAGE_ONLINE_EXAMS", bundle);

        // Runs on every resume, so returning to the screen refetches the exams and replaces the
        // adapter.
        getExams();
    }

    private void getExams() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline only a toast is shown, and the views keep whatever visibility they already
        // had.
        if (conMgr.getActiveNetworkInfo() == null
                || !conMgr.getActiveNetworkInfo().isAvailable()
                || !conMgr.getActiveNetworkInfo().isConnected()) {
            Toast
                    .makeText(context,
                            "Check your Network Connection", Toast.LENGTH_SHORT)
                    .show();
        } else {


            new GetStudentOnlineExaminations().execute();
        }
    }

    /**
     * The generic parameters go unused: execute passes no arguments and doInBackground always
     * returns null, so the reply travels through the soapObject field instead.
     */
    public class GetStudentOnlineExaminations extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // Any exception here leaves soapObject null, which onPostExecute treats as a
                // failed call.
                soapObject = SoapObjectProvider.GetStudentOnlineExaminations(context,
                        Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId));


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {

                try {

                    // The property holds a JSON array as a string; if it is absent, the generic
                    // alert dialog is shown instead.
                    if (soapObject.getProperty("GET_StudentOnlineExaminationsResult") != null) {

                        String detailsAsString = soapObject.getProperty("GET_StudentOnlineExaminationsResult").toString();

                        // The TypeToken keeps the element type, so Gson builds OnlineExamsModel
                        // objects rather than untyped maps.
                        ArrayList<OnlineExamsModel> models = new Gson().fromJson(detailsAsString,
                                new TypeToken<ArrayList<OnlineExamsModel>>() {
                                }.getType());

                        ArrayList<OnlineExamModelClass> onlinesExamsList = new ArrayList<>();

                        // A JSON null, for which Gson returns null, or an empty array gives an
                        // empty list. That list still reaches the adapter below and makes the
                        // no-data text visible.
                        if (models != null && models.size() > 0) {

                            for (OnlineExamsModel m : models) {


                                ArrayList<OnlineExamSubjectModelClass> subjectsList = m.getOnlineExamSubjects();

                                // Copies field by field into the adapter's model; the subjects
                                // list is passed by reference, not copied.
                                OnlineExamModelClass oes = new OnlineExamModelClass();

                                oes.setExamDate(m.getExamDate());
                                oes.setExamName(m.getExamName());
                                oes.setIsExamDone(m.getIsExamDone());
                                oes.setIsValidExamDate(m.getIsValidExamDate());
                                oes.setOnlineExaminationId(m.getOnlineExaminationId());
                                oes.setPublishedDate(m.getPublishedDate());

                                oes.setOnlineExamSubjects(subjectsList);

                                onlinesExamsList.add(oes);

                            }
                        }

                        // A new adapter is set even when the list is empty, so rows from an
                        // earlier fetch are cleared.
                        OnlineExamListAdapter adapterObj = new OnlineExamListAdapter(context,
                                onlinesExamsList);
                        mExamsList.setAdapter(adapterObj);

                        if (onlinesExamsList.size() > 0) {
                            mExamsList.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        } else {
                            mExamsList.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.showAlertDialog(myActivity);
                }

            } else {
                Utility.showAlertDialog(myActivity);
            }
            // Runs on every path so the spinner never stays up; the isShowing check skips
            // dismissing one already closed.
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
        }

    }
}
