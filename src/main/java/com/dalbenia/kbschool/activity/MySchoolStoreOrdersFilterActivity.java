/*
 * Lets the user choose a school-store order status and an academic year as a filter, then saves
 * both choices to shared preferences and closes. onCreate loads the stored filter and ids from
 * preferences before initializations wires the two radio groups, so the saved status can be
 * pre-checked. The year buttons are built from a network call, and the stored year id decides
 * which one starts checked. The group listeners keep orderType, selectedAcademicYearId and
 * selectedAcademicYear current. onApply writes those fields back under the same keys, where the
 * calling screen can read them.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.AcademicYearsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySchoolStoreOrdersFilterActivity extends AppCompatActivity {

    private Activity activity;
    private Context context;
    /**
     * Order status index. Values 0 to 3 select the All, Ongoing, Delivered and Cancelled buttons
     * in initializations, and the value is saved under OrderType.
     */
    private int orderType = 0;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    /**
     * Ids come from preferences as strings and must hold digits, because getOrderAcademicYears
     * passes them through Integer.parseInt. "0" is the fallback when nothing is stored.
     */
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    private RadioGroup mAcademicYears, mOrderType;
    private LinearLayout mAcademicYearsLL;
    private RadioButton mAll, mOngoing, mDelivered, mCancelled;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * Text of the checked year button. It stays null until a year button is checked and is saved
     * under SelectedAcademicYear in onApply.
     */
    private String selectedAcademicYear;
    /**
     * Restored from preferences (0 if nothing is stored) and compared against each incoming year
     * id to decide which button starts checked.
     */
    private int selectedAcademicYearId;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school_store_orders_filter);
        getSupportActionBar().setTitle("Orders Filter");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        context = getApplicationContext();
        typeface = Utility.getFontStyle(context);
        sharedPreferences = Utility.getSharedPrefs(context);
        editor = sharedPreferences.edit();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // The stored values must be read before initializations runs, because it uses orderType to
        // pick the first checked button.
        orderType = sharedPreferences.getInt("OrderType", orderType);
        selectedAcademicYearId = sharedPreferences.getInt("SelectedAcademicYearId", selectedAcademicYearId);
        organizationId = sharedPreferences.getString("orgnizationIdKey", organizationId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initializations() {
        mOrderType = (RadioGroup) findViewById(R.id.rgp_order_type);
        mAcademicYears = (RadioGroup) findViewById(R.id.rgp_academic_years);
        mAcademicYearsLL = (LinearLayout) findViewById(R.id.ll_academic_years);
        mAll = (RadioButton) findViewById(R.id.rbtn_all);
        mOngoing = (RadioButton) findViewById(R.id.rbtn_ongoing);
        mDelivered = (RadioButton) findViewById(R.id.rbtn_delivered);
        mCancelled = (RadioButton) findViewById(R.id.rbtn_cancelled);
        mAcademicYearsLL.setVisibility(View.GONE);
        mAll.setTypeface(typeface);
        mOngoing.setTypeface(typeface);
        mDelivered.setTypeface(typeface);
        mCancelled.setTypeface(typeface);
        mOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedRbtn = (RadioButton) findViewById(checkedId);
                if (selectedRbtn != null) {
                    // Each button's tag holds its numeric status, so orderType follows the tag
                    // rather than the button's position in the group.
                    orderType = Integer.parseInt(selectedRbtn.getTag().toString().trim());
                }
            }
        });
        mAcademicYears.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedRbtn = (RadioButton) findViewById(checkedId);
                if (selectedRbtn != null) {
                    // These tags are the Integer year ids set when the buttons are built. toString
                    // followed by parseInt turns them back into an int.
                    selectedAcademicYearId = Integer.parseInt(selectedRbtn.getTag().toString().trim());
                    selectedAcademicYear = selectedRbtn.getText().toString().trim();
                }
            }
        });
        // The listener is already registered, so this setChecked also fires it and re-reads
        // orderType from the checked button's tag. A value outside 0 to 3 leaves every button
        // unchecked and keeps orderType as stored.
        if(orderType == 0) {
            mAll.setChecked(true);
        } else if(orderType == 1) {
            mOngoing.setChecked(true);
        } else if(orderType == 2) {
            mDelivered.setChecked(true);
        } else if(orderType == 3) {
            mCancelled.setChecked(true);
        }
        // The year list loads asynchronously, and ll_academic_years stays hidden until a non-empty
        // list arrives.
        getSchoolStoreOrderAcademicYears();
    }

    /**
     * Click handler bound from the layout. It saves the current selections with a synchronous
     * commit so they are stored before finish returns control to the previous screen.
     */
    public void onApply(View view) {
        editor.putInt("OrderType", orderType);
        editor.putInt("SelectedAcademicYearId", selectedAcademicYearId);
        if (selectedAcademicYear != null) {
            editor.putString("SelectedAcademicYear", selectedAcademicYear);
        }
        editor.commit();
        finish();
    }

    private void getSchoolStoreOrderAcademicYears() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is made only when an active network is available and connected. Otherwise a
        // toast is shown, and the year section stays hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getOrderAcademicYears();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getOrderAcademicYears() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreOrderAcademicYears(Integer.parseInt(organizationId), Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context)).enqueue(new Callback<ArrayList<AcademicYearsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<AcademicYearsModelClass>> call, Response<ArrayList<AcademicYearsModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<AcademicYearsModelClass> list = response.body();
                    // Existing buttons are cleared first so they do not pile up if the list loads
                    // again.
                    mAcademicYears.removeAllViews();
                    if (list.size() > 0) {
                        mAcademicYearsLL.setVisibility(View.VISIBLE);
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        for (AcademicYearsModelClass aymc : list) {
                            String academicYear = aymc.getAcademicYear();
                            int academicYearId = Integer.parseInt(aymc.getAcademicYearId());
                            // The button is added to the group before setChecked, so the group
                            // tracks it and its listener fires. For example, with a stored id of 5
                            // and a year with id 5 in the list, that button is checked and
                            // selectedAcademicYear becomes its text.
                            RadioButton rbtn = (RadioButton) layoutInflater.inflate(R.layout.radio_button, null);
                            rbtn.setTag(academicYearId);
                            rbtn.setText(academicYear);
                            mAcademicYears.addView(rbtn);
                            if(selectedAcademicYearId == academicYearId) {
                                rbtn.setChecked(true);
                            }
                        }
                    } else {
                        // With an empty list the section is hidden, and the restored year id is
                        // kept for onApply.
                        mAcademicYearsLL.setVisibility(View.GONE);
                    }
                } else {
                    // A response without a body is handled the same way as a failed call.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AcademicYearsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sharedPref.getString("usernamekey", "");
        Bundle firbundle = new Bundle();
        firbundle.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SCHOOL_STORE_ORDER_FILTER", firbundle);
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed here so it does not stay up after the screen stops. The
        // isShowing checks in the callbacks stop a late response from dismissing it a second time.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
