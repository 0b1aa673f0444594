/*
 * Shows the saved entries of one dynamic form that a student filled in. onCreate reads the form
 * name, entry date and form id from the launching intent, and the student, branch and
 * academic-year ids from shared preferences. initializations then binds the list, and
 * getDynamicForms checks connectivity before getStudentDynamicFormData sends the Retrofit request.
 * The asynchronous callback either fills the list through a ViewDynamicFormsAdapter or shows an
 * alert. One progress dialog is shown before the request and dismissed on response, on failure or
 * in onStop, whichever comes first.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ViewDynamicFormsAdapter;
import com.dalbenia.kbschool.model.ViewDynamicFormModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewDynamicFormActivity extends AppCompatActivity {

    private ListView mDynamicForm;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private Context context;
    private String formName = "";

    /**
     * These string defaults stay in place when a preference key is absent, so the later
     * Integer.parseInt calls still receive "0".
     */
    private String userId = "0";
    private String studentEnrolmentId = "0";
    private String orgId = "0";
    private String branchId = "0";
    private String academicYearId = "0";
    private String entryDate = "";
    private int formId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dynamic_form);

        activity = this;
        context = getApplicationContext();

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        Bundle bundle = getIntent().getExtras();
        // Each extra falls back to the field's current value, so a missing extra leaves an empty
        // name or date and a formId of 0.
        formName = bundle.getString("FormName", formName);
        entryDate = bundle.getString("EntryDate", entryDate);
        formId = bundle.getInt("FormId", formId);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(formName);
        getSupportActionBar().setSubtitle("Form filled on " + entryDate);
        // Only the enrolment, branch and academic-year ids feed the request, and each is parsed to
        // an int in getStudentDynamicFormData.
        SharedPreferences shared = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = shared.getString("UseridKey", userId);
        studentEnrolmentId = shared.getString("studentEnrollmentIdKey", studentEnrolmentId);
        orgId = shared.getString("orgnizationIdKey", orgId);
        branchId = shared.getString("branchid", branchId);
        academicYearId = shared.getString("academicyearIdKey", academicYearId);

        initializations();
    }

    private void initializations() {
        mDynamicForm = (ListView) findViewById(R.id.lst_view_dynamic_form);
        // A divider height of 0 draws the rows with no separator gap between them.
        mDynamicForm.setDividerHeight(0);

        getDynamicForms();
    }

    private void getDynamicForms() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so no request is made and the list stays
        // empty after the toast.
        if (connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        } else {
            getStudentDynamicFormData();
        }
    }

    private void getStudentDynamicFormData() {
        // The isShowing check avoids calling show on a dialog that is already visible.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface connector = ApiClient.getClient1(context).create(ApiInterface.class);

        // Arguments go in the order enrolment id, branch id, academic year id, form id, school API
        // key; enqueue returns at once and the result arrives in the callback below.
        Call<ArrayList<ViewDynamicFormModelClass>> data = connector.GetStudentDynamicFormData(Integer.parseInt(studentEnrolmentId), Integer.parseInt(branchId), Integer.parseInt(academicYearId), formId, Utility.getSchoolApiKey(context));
        data.enqueue(new Callback<ArrayList<ViewDynamicFormModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ViewDynamicFormModelClass>> call, Response<ArrayList<ViewDynamicFormModelClass>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A null body, as with an unsuccessful HTTP status, leads to the alert; an empty
                // list still sets an adapter, giving an empty screen.
                if (response != null && response.body() != null) {
                    ArrayList<ViewDynamicFormModelClass> studentDynamicFormData = response.body();
                    ViewDynamicFormsAdapter adapter = new ViewDynamicFormsAdapter(context,studentDynamicFormData);
                    mDynamicForm.setAdapter(adapter);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ViewDynamicFormModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this screen; the superclass call still runs after finish.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view event is logged on every resume, including a return from the background,
        // not only on first creation.
        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        String userName = pref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_VIEW_DYNAMIC_FORMS", bundle);
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed here so it is not left showing if the request is still pending
        // when the activity stops.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
