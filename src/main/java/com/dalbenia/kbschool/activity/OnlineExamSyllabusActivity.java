/*
 * Lists the syllabus subjects of one online exam. onCreate reads stored login values and the exam
 * id, name and date from the launching intent, binds the views with both the list and the no-data
 * text hidden, then getExamsSyllabus starts GetStudentOnlineExaminationSyallabus when a network is
 * connected. The task fetches the SOAP reply in the background into its soapObject field.
 * onPostExecute parses the JSON array in it with Gson into SyllabusSubjectsModelClass items for
 * OnlineExamSyllabusAdapter, showing the list when it has items and the no-data text when it is
 * empty or parsing fails.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineExamSyllabusAdapter;
import com.dalbenia.kbschool.model.SyllabusSubjectsModelClass;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class OnlineExamSyllabusActivity extends AppCompatActivity {
    private static final String TAG=OnlineExamSyllabusActivity.class.getName();
    Context context;
    int examId;
    String studentEnrollmentId,userId,academicYearId,examName,examDate;
    private TransparentProgressDialog mProgressbar;
    TextView mExamName,mExamDate,mNoData;
    ListView mSyllabus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_syllabus);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        this.getSupportActionBar().setDisplayUseLogoEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        context=getApplicationContext();
        mProgressbar = new TransparentProgressDialog(OnlineExamSyllabusActivity.this, R.drawable.spinner_loading_imag);
        SharedPreferences loginStatus = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each read falls back to the field's current value, still null here, when the key is
        // missing.
        studentEnrollmentId = loginStatus.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = loginStatus.getString("UseridKey", userId);
        academicYearId = loginStatus.getString("academicyearIdKey", academicYearId);
        Bundle b = getIntent().getExtras();
        // Missing keys fall back to exam id 0 and an empty name and date.
        examId = b.getInt("OnlineExaminationId",0);
        examName = b.getString("ExamName","");
        examDate = b.getString("ExamDate","");

        mExamName=findViewById(R.id.txv_exam_name);
        mExamDate=findViewById(R.id.txv_date);
        mSyllabus=findViewById(R.id.lst_syllabus);
        mNoData=findViewById(R.id.txv_no_data);
        // Neither view shows until onPostExecute decides; with no network only a toast appears and
        // both stay hidden.
        mSyllabus.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mExamName.setText(examName);
        mExamDate.setText(examDate);

        // Called last so the views it depends on are already bound.
        getExamsSyllabus();
    }


    private void getExamsSyllabus(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active, connected network the request is not made and nothing retries it.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            OnlineExamSyllabusActivity.GetStudentOnlineExaminationSyallabus db = new OnlineExamSyllabusActivity.GetStudentOnlineExaminationSyallabus();
            db.execute();
        } else {
            Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the syllabus request; doInBackground stores the reply in soapObject and onPostExecute
     * reads it on the main thread.
     */
    public class GetStudentOnlineExaminationSyallabus extends AsyncTask<String, String, String> {

        SoapObject soapObject;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... Params) {
            try {
                // The request carries only the exam id; any exception leaves soapObject null,
                // which onPostExecute handles by showing the alert dialog.
                soapObject=SoapObjectProvider.GetOnlineExaminationSyllabus(context,examId);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the reply travels only through the soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Dismissed before any branch so the spinner is gone whether the reply is good, empty
            // or missing.
            if (mProgressbar != null && mProgressbar.isShowing()){

                mProgressbar.dismiss();
            }
            if(soapObject!=null){
                try{

                    // A reply without this property is handled like no reply at all: the alert
                    // dialog, with both views left hidden.
                    if(soapObject.getProperty("GET_OnlineExaminationSyllabusResult")!=null){
                        String response = soapObject.getProperty("GET_OnlineExaminationSyllabusResult").toString();
                        Gson gson=new Gson();
                         // The TypeToken keeps the generic element type so Gson builds
                         // SyllabusSubjectsModelClass objects rather than plain maps.
                         ArrayList<SyllabusSubjectsModelClass> syllabusSubjectsModelClasses
                                =gson.fromJson(response,new TypeToken<ArrayList<SyllabusSubjectsModelClass>>(){}.getType());
                        // The adapter is set before the size check, so even an empty result
                        // replaces whatever the list held.
                        OnlineExamSyllabusAdapter subjectList=new OnlineExamSyllabusAdapter(context,syllabusSubjectsModelClasses);
                        mSyllabus.setAdapter(subjectList);
                        // An empty array shows the no-data text instead of an empty list.
                        if(syllabusSubjectsModelClasses.size()>0){
                            mSyllabus.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        }else {
                            mSyllabus.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }


                    }else {
                        Utility.showAlertDialog(OnlineExamSyllabusActivity.this);
                    }

                }catch (Exception e) {
                    // A malformed reply or a null parse result lands here and shows the no-data
                    // text.
                    e.printStackTrace();
                    mSyllabus.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                }

            }else {
                Utility.showAlertDialog(OnlineExamSyllabusActivity.this);
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow closes the screen; the call still falls through to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every return to the foreground, with an empty user name when none is
        // stored.
        SharedPreferences loginStatus = this.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = loginStatus.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.logEvent("PAGE_ONLINE_EXAM_SYLLABUS", params);
    }

    @Override
    protected void onStop() {
        // Dismissed here so the dialog does not stay attached after the screen stops, even if the
        // task is still running.
        if(mProgressbar!=null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
