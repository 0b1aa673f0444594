/*
 * Lists the students that can be added as sibling accounts of the main enrolled student, and adds
 * the one the user confirms. onCreate sets up the recycler view and a reusable confirmation
 * dialog, then fetches candidates when a network is connected. The adapter reports a tapped row
 * through onSiblingClick, which stores that SiblingsModel and opens the dialog. The dialog's OK
 * button triggers onClick, which closes the dialog and posts the add request. On a non-null reply
 * the server text is shown in a toast, and both this screen and any NavigationActivity instance
 * are finished.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SiblingsListRecyclerAdapter;
import com.dalbenia.kbschool.interfaces.SiblingsListener;
import com.dalbenia.kbschool.model.SiblingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own SiblingsListener for row taps from the adapter, and as the click listener of the
 * dialog's OK button.
 */
public class SiblingsListActivity extends AppCompatActivity implements SiblingsListener, View.OnClickListener {

    private SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    /**
     * Holds this activity so the anonymous Retrofit callback can hand it to the adapter, since
     * inside the callback this refers to the callback.
     */
    private SiblingsListener listener;
    /**
     * Set by onSiblingClick before the dialog opens and read by onClick; it is null until a row is
     * tapped, and a later tap overwrites it.
     */
    private SiblingsModel siblingModel;

    private RecyclerView mSiblingsRv;
    private Dialog mDialogAlert;
    private TextView mAlertText;
    private TextView mDialogeAlertYes;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private Context context;
    private TextView mNoDataTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_siblings_list);
        this.getSupportActionBar().setTitle("Add Sibling");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mNoDataTv = (TextView) findViewById(R.id.no_data_tv);

        listener = this;
        activity = this;
        context = getApplicationContext();
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mProgressbar = new TransparentProgressDialog(SiblingsListActivity.this, R.drawable.spinner_loading_imag);
        mSiblingsRv = (RecyclerView) findViewById(R.id.siblings_rv);
        mSiblingsRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        /* confirmation dialog for adding a sibling account */
        mDialogAlert = new Dialog(SiblingsListActivity.this, R.style.Theme_Dialog);
        WindowManager.LayoutParams params = mDialogAlert.getWindow().getAttributes();
        params.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(params);
        // FLAG_DIM_BEHIND makes the dimAmount set above apply to the content behind the dialog.
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        // Touching outside dismisses the dialog without calling onClick, so no add request is
        // sent.
        mDialogAlert.setCanceledOnTouchOutside(true);

        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);

        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // Only the OK view gets a listener, and it routes to this activity's onClick.
        mDialogeAlertYes.setOnClickListener(this);

        getAvailableSiblings();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Because of the isShowing check, one confirmation sends at most one request: the first
        // click dismisses the dialog, so a quick second click finds it closed.
        if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                addStudentAccount(siblingModel);
            }
        }
    }

    private void getAvailableSiblings() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSiblingsToAdd();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSiblingsToAdd() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The ids are read fresh on each call. The enrollment id uses the
        // main_student_enrollment_id key, not studentEnrollmentIdKey, so candidates are always
        // looked up for the main student.
        String orgId = mSharedPref.getString("orgnizationIdKey", "0");
        String branchId = mSharedPref.getString("BranchIdKey", "0");
        String enrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");
        // The year is stored as a string and parsed here; a stored value that is not a whole
        // number makes parseInt throw before any request is sent.
        int academicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", "0"));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Apart from the year, the ids go to this call as strings.
        Call<ArrayList<SiblingsModel>> call = apiInterface.getStudentSiblingsToAdd(branchId, enrollmentId, academicYearId, orgId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SiblingsModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<SiblingsModel>> call, @NonNull Response<ArrayList<SiblingsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(activity);
                    return;
                }
                ArrayList<SiblingsModel> siblingsModelArrayList = response.body();
                // The adapter is replaced only for a non-empty list; with 0 results any earlier
                // adapter stays attached but its view is hidden.
                if (siblingsModelArrayList.size() > 0) {
                    mSiblingsRv.setAdapter(new SiblingsListRecyclerAdapter(getApplicationContext(), siblingsModelArrayList, listener));
                    mSiblingsRv.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                } else {
                    mSiblingsRv.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<SiblingsModel>> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onSiblingClick(SiblingsModel siblingsModel) {
        siblingModel = siblingsModel;
        // The name is upper-cased for the prompt, so a full name of "ab c" appears as 'AB C'.
        mAlertText.setText("Are you Willing to add  '" + siblingsModel.getFullName().toUpperCase() + "' as a Sibling Account?");
        mDialogAlert.show();
    }

    private void addStudentAccount(SiblingsModel siblingsModel) {
        // Connectivity is checked again at confirm time because it may have changed since the list
        // loaded.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            addStudentSiblingAccount(siblingsModel);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void addStudentSiblingAccount(SiblingsModel siblingsModel) {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        String orgId = mSharedPref.getString("orgnizationIdKey", "0");
        String enrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");
        String packageNmae = getApplicationContext().getPackageName();

        // The form fields of the add request are the main enrollment id, the chosen sibling's
        // enrollment id, the organisation id, this app's package name and the API key.
        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", enrollmentId);
        map.put("SiblingStudentEnrollmentID", siblingsModel.getStudentEnrollmentID());
        map.put("OrganisationID", orgId);
        map.put("PackageName", packageNmae);
        map.put("apikey", Utility.getSchoolApiKey(context));
        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiInterface.addStudentSiblingAccount(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response == null || response.body() == null) {
                    Utility.showAlertDialog(activity);
                    return;
                }
                String jsonData = response.body();
                // The server's string reply is shown as it is, so the wording of the result
                // message comes from the server.
                Toast.makeText(getApplicationContext(), jsonData, Toast.LENGTH_SHORT).show();
                // The navigation screen is finished too through its static reference, when one is
                // set, so that after a sibling is added neither screen remains open.
                if (NavigationActivity.mActivityObj != null) {
                    NavigationActivity.mActivityObj.finish();
                }

                finish();
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onStop() {
        // Closing the dialog on stop keeps it from outliving the screen; a later callback then
        // skips its own dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
