/*
 * Shows the item categories of one school-store kit in a grid. onCreate reads the kit's level,
 * group id and name from the launching intent. initializations then loads the user, organization,
 * branch, enrollment, year and class ids from shared preferences and hides both the grid and the
 * no-data text. Every onResume logs a page event and, when a network is connected, sends one
 * Retrofit request. Its asynchronous callback installs an adapter and reveals either the grid or
 * the no-data text. The progress dialog opened before the request is closed by the callback or by
 * onStop, whichever runs first.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreKitCatsAdapter;
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolStoreKitCatsActivity extends AppCompatActivity {

    Context context;
    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * Static and assigned in onCreate, so it points at the most recently created instance; both
     * callbacks pass it to Utility.showAlertDialog.
     */
    public static Activity activity;
    TextView mNoData;
    GridView mKitCatData;
    /**
     * The string ids default to "0" so the Integer.parseInt calls in the request still get a
     * number when a preference is missing; a stored value that is not a whole number makes
     * parseInt throw.
     */
    String userId = "0";
    String organizationId = "0";
    String branchId = "0";
    String studentEnrollmentId = "0";
    int academicYearId, classId;
    int assignedLevel;
    int schoolStoreItemGroupId;

    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    String kitName = "";
    private static final String TAG = SchoolStoreKitCatsActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cats);
        activity = SchoolStoreKitCatsActivity.this;
        context = getApplicationContext();
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the kit extras; a missing key keeps the field's current value, which is 0.
        assignedLevel = bundle.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = bundle.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        kitName = bundle.getString("SchoolStoreItemGroupName", "");
        initializations();
    }


    private void initializations() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mSharedPref = Utility.getSharedPrefs(SchoolStoreKitCatsActivity.this);
        mEditor = mSharedPref.edit();

        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mKitCatData = (GridView) findViewById(R.id.lst_kit_cats);
        // Both views start hidden, so neither shows until the request answers; if the request
        // never succeeds they stay hidden.
        mNoData.setVisibility(View.GONE);
        mKitCatData.setVisibility(View.GONE);

        getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and these calls would
        // then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(kitName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
        String username = sp.getString("usernamekey", "");

        Bundle bundle2 = new Bundle();
        bundle2.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_SCHOOL_STORE_KIT_CATS", bundle2);
        // Fetching here rather than in onCreate reloads the grid each time the screen returns to
        // the foreground, replacing the previous adapter.
        getSchoolStoreKits();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSchoolStoreKits() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The request runs only when an active network is both available and connected; otherwise
        // a toast appears and the views keep their current visibility.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreItemCategoriesByKit();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreItemCategoriesByKit() {

        // Shown only if not already visible, so a second fetch while one is pending does not open
        // another dialog.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // The string ids are parsed to ints here, and academicYearId is passed for two parameters.
        Call<ArrayList<SchoolStoreItemsCatsModel>> call = apiInterface.GetSchoolStoreItemCategoriesByKit(
                Integer.parseInt(organizationId),
                Integer.parseInt(branchId),
                Integer.parseInt(studentEnrollmentId),
                classId,
                academicYearId,
                academicYearId,
                assignedLevel,
                schoolStoreItemGroupId,
                Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SchoolStoreItemsCatsModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<SchoolStoreItemsCatsModel>> call, @NonNull Response<ArrayList<SchoolStoreItemsCatsModel>> response) {

                // The dialog is closed first so that it also disappears on the early-return error
                // path.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for an unsuccessful status, so that case is handled
                // like a failure and leaves the grid as it was.
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(activity);
                    return;
                }
                ArrayList<SchoolStoreItemsCatsModel> kitCatItemList = new ArrayList<>();

                kitCatItemList = response.body();
                // Besides the list, the adapter is given the kit's level, group id and name.
                SchoolStoreKitCatsAdapter adapter = new SchoolStoreKitCatsAdapter(context, kitCatItemList, assignedLevel, schoolStoreItemGroupId, kitName);
                mKitCatData.setAdapter(adapter);

                // With a list of size 0 the no-data text replaces the grid; with a size of 1 or
                // more the grid is shown.
                if (kitCatItemList.size() > 0) {
                    mNoData.setVisibility(View.GONE);
                    mKitCatData.setVisibility(View.VISIBLE);
                } else {
                    mNoData.setVisibility(View.VISIBLE);
                    mKitCatData.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<SchoolStoreItemsCatsModel>> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onStop() {
        // Closing the dialog here keeps it from outliving the visible screen; a response that
        // arrives later finds it already closed and skips dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
