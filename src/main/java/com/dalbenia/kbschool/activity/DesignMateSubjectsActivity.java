/*
 * Lists the subjects of one DesignMate course pack, or of a demo class, and opens the topic screen
 * for a tapped subject. onCreate copies identifiers from preferences and intent extras into
 * fields. initializations then wires the list, hides both the list and the empty message, and
 * starts one network request chosen by the IsDemo flag. The Retrofit callback fills subjectList
 * and calls setData, which shows either the list or the empty message. The progress dialog is
 * shown before each request and dismissed in the callbacks and in onStop.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DesignMateSubjectAdapter;
import com.dalbenia.kbschool.model.ApiResponse;
import com.dalbenia.kbschool.model.DesignMateSubjectsModel;
import com.dalbenia.kbschool.model.DesignMateTopicsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DesignMateSubjectsActivity extends AppCompatActivity {
    private Context context;
    private SharedPreferences mSharedPref;
    private Activity activity;
    private ListView mSubjects;
    private TextView mNoData;
    private TransparentProgressDialog mProgressbar;
    /**
     * The "0" and "" values are the fallbacks used when the matching preference or extra is
     * absent.
     */
    private String studentEnrollmentId = "0", academicYearId = "0", grade = "", subjects = "";
    private int masterClassId, coursePackId;
    /**
     * Shared by the click handler and setData. The handler indexes it by list position, so it must
     * be the same list that was handed to the adapter.
     */
    private ArrayList<DesignMateSubjectsModel> subjectList = new ArrayList<>();
    private boolean isDemo;
    /**
     * Read from the extras with a default of 0 and only forwarded to the topics screen.
     */
    private int designmateLicenseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_subjects);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Topics");
        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        // Each int read passes the field as its default, so an absent extra leaves the field at 0.
        Bundle bundle = getIntent().getExtras();
        masterClassId = bundle.getInt("MasterClassId", masterClassId);
        grade = bundle.getString("Grade", grade);
        subjects = bundle.getString("Subjects", subjects);
        isDemo = bundle.getBoolean("IsDemo", false);
        designmateLicenseId = bundle.getInt("DesignmateLicenseId", 0);
        coursePackId = bundle.getInt("CoursePackId", coursePackId);
        // Replaces the "Topics" title set above with the Grade extra.
        getSupportActionBar().setTitle(grade);
        // Must follow the extras reads, because it branches on isDemo and the requests use
        // masterClassId and coursePackId.
        initializations();
    }

    private void initializations() {
        mSubjects = findViewById(R.id.lst_subjects);
        mNoData = findViewById(R.id.alert_message_text);
        mSubjects.setDividerHeight(0);
        mSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built from subjectList, so the row position is also the list
                // index.
                DesignMateSubjectsModel obj = subjectList.get(position);
                // Only a subject with at least one topic opens the next screen. A count of 0 shows
                // a toast instead.
                if (obj.getTopicsCount() > 0) {
                    Intent pageIntent = new Intent(context, DesignMateTopicsActivity.class);
                    pageIntent.putExtra("MasterClassId", masterClassId);
                    pageIntent.putExtra("Grade", grade);
                    // The next screen receives the tapped subject's name under "Subjects", not the
                    // value this screen received.
                    pageIntent.putExtra("Subjects", obj.getSubjectName());
                    pageIntent.putExtra("DesignmateLicenseId", designmateLicenseId);
                    pageIntent.putExtra("SubjectId", obj.getSubjectId());
                    pageIntent.putExtra("IsDemo", isDemo);
                    startActivity(pageIntent);
                } else {
                    Toast.makeText(context, "Topics not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both views stay hidden until a response arrives. Without a network connection only the
        // toast appears, and neither view is ever made visible.
        mSubjects.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        if (isDemo) {
            if (Utility.hasNetworkConnection(context)) {
                getDesignMateDemo();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (Utility.hasNetworkConnection(context)) {
                getDesginmateCoursePackSubjects();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The action-bar up arrow behaves like the back button.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests demo content for masterClassId, managing the progress dialog and result views the
     * same way as the course-pack request.
     */
    private void getDesignMateDemo() {
        // The isShowing check keeps show from being called on a dialog that is already visible.
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateTopicsModel>> callDemo = apiService.getDesignMateDemo(masterClassId);
        callDemo.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse<DesignMateTopicsModel>> call, @NonNull Response<ApiResponse<DesignMateTopicsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Retrofit returns a null body for a non-2xx HTTP response or an empty body; both
                // cases get the generic alert.
                if (response.body() != null) {
                    // Status 1 counts as success. Any other status shows the empty message.
                    if (response.body().getStatus() == 1) {
                        subjectList.clear();
                        setData();
                    } else {
                        mSubjects.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse<DesignMateTopicsModel>> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Fetches the subjects of coursePackId, closing the progress dialog before any result or alert
     * is shown.
     */
    private void getDesginmateCoursePackSubjects() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateSubjectsModel>> getSubjects = apiService.getDesginmateCoursePackSubjects(coursePackId);
        getSubjects.enqueue(new Callback<ApiResponse<DesignMateSubjectsModel>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse<DesignMateSubjectsModel>> call, @NonNull Response<ApiResponse<DesignMateSubjectsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response.body() != null) {
                    if (response.body().getStatus() == 1) {
                        // clear empties the previous list object before the field is pointed at
                        // the server's list on the next line.
                        subjectList.clear();
                        subjectList = response.body().getResult();
                        setData();
                    } else {
                        mSubjects.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse<DesignMateSubjectsModel>> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Builds a fresh adapter over subjectList and shows the list. An empty list shows the no-data
     * message instead.
     */
    private void setData() {
        if (subjectList.size() > 0) {
            DesignMateSubjectAdapter adapter = new DesignMateSubjectAdapter(context, subjectList);
            mSubjects.setAdapter(adapter);
            mSubjects.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mSubjects.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Records a subjects page view on every resume, tagged with the stored user name or an
        // empty string.
        super.onResume();
        String userId = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userId);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DESIGNMATE_SUBJECTS", bundle);
    }

    @Override
    protected void onStop() {
        // Closes a dialog still showing when the screen stops mid-request, so it is not left on
        // screen. A callback arriving later skips dismiss, because isShowing is then false.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
