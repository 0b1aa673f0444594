/*
 * Shows the details of one disciplinary record for the selected student as a list, or a no-data
 * message when there are none. setUpId reads the record keys from the intent and the student and
 * academic year ids from shared preferences. loadDisciplineDetails then checks the network, and
 * getDesciplanDetails requests the details; its callback decides whether the list or the message
 * is visible. The progress dialog is shown during the request and dismissed on a response, on a
 * failure, or when the screen stops.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DisciplineDetailsRecyclerAdapter;
import com.dalbenia.kbschool.model.CodeOfConductdatum;
import com.dalbenia.kbschool.model.DisciplineDetailsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisciplineDetailActivity extends AppCompatActivity {


    private String mStudentEnrollmentID;
    private int mAcademicYearId;
    private TextView mMainCatNameTv;
    private RecyclerView mListRv;
    private TextView mNoDataTv;
    private TransparentProgressDialog mProgressbar;
    private DisciplineDetailsRecyclerAdapter adapter;
    private String mMainCatNameStr;
    private String transactionIDStr;
    private String dateofIncidenceStr;
    private int cocMainID;
    private Intent intent;
    private Activity activity;
    private DisciplineDetailsModel disciplineModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discipline_detail);
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setUpId();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; the call still falls through to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpId() {
        mListRv = (RecyclerView) findViewById(R.id.discipline_details_rv);
        mListRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);
        mMainCatNameTv = (TextView) findViewById(R.id.main_cat_name_tv);
        // The no-data text stays visible until a response supplies rows.
        mListRv.setVisibility(View.GONE);
        mNoDataTv.setVisibility(View.VISIBLE);

        intent = getIntent();
        // Missing extras give 0 for the category id and null for the strings; all of them are
        // passed unchanged to the request.
        cocMainID = intent.getIntExtra("CocMainID", 0);
        dateofIncidenceStr = intent.getStringExtra("DateofIncidence");
        transactionIDStr = intent.getStringExtra("TransactionID");
        mMainCatNameStr = intent.getStringExtra("main_cat_name");

        mMainCatNameTv.setText(mMainCatNameStr);
        setTitle("Disciplinary");
        final String sharedPrefKey = "";
        SharedPreferences pref = this.getSharedPreferences(sharedPrefKey, MODE_PRIVATE); // 0

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mStudentEnrollmentID = pref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The year id is stored as an int and defaults to 0, while the enrollment id is kept as a
        // string and parsed only when the request is built.
        mAcademicYearId = pref.getInt("Sel_Acedmic_Year_Id", 0);
        loadDisciplineDetails();
    }

    private void loadDisciplineDetails() {
        // Resetting visibility first hides any earlier list while a new request is pending.
        mListRv.setVisibility(View.GONE);
        mNoDataTv.setVisibility(View.VISIBLE);
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an available, connected network, only a toast appears and the screen keeps
        // showing the no-data text.
        if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getDesciplanDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }

    }
    private void getDesciplanDetails() {
        // show progress dialog
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The enrollment id goes through Integer.parseInt, so it must be stored as a decimal
        // integer string; otherwise a NumberFormatException is thrown before the request is sent.
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class)
                .getDesciplanDetails(cocMainID, mAcademicYearId, Integer.parseInt(mStudentEnrollmentID),
                        dateofIncidenceStr, transactionIDStr, Utility.getSchoolApiKey(this)).enqueue(new Callback<DisciplineDetailsModel>() {
            @Override
            public void onResponse(Call<DisciplineDetailsModel> call, Response<DisciplineDetailsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response  != null && response.body() != null) {
                    disciplineModel = response.body();
                    // The list from the model is used directly, so the model must provide a list,
                    // possibly empty, for its size to be checked.
                    List<CodeOfConductdatum> codeOfConductdataList = disciplineModel.getCodeOfConductdata();
                    if (codeOfConductdataList.size() > 0) {
                        // An adapter is built only when rows exist; an empty list leaves the
                        // no-data text showing instead.
                        adapter = new DisciplineDetailsRecyclerAdapter(getApplicationContext(), codeOfConductdataList);
                        mListRv.setAdapter(adapter);
                        mNoDataTv.setVisibility(View.GONE);
                        mListRv.setVisibility(View.VISIBLE);
                    }else {
                        mNoDataTv.setVisibility(View.VISIBLE);
                        mListRv.setVisibility(View.GONE);
                    }
                }else {
                    // A response without a body gets the same shared alert as a failed call.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<DisciplineDetailsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }
    @Override
    protected void onStop() {
        // The dialog is dismissed before the activity stops so it is not left attached to a window
        // that is going away.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
