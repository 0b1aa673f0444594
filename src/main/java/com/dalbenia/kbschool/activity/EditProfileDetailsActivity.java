/*
 * Loads the school's editable profile settings for the current enrollment and keeps only the
 * entries whose group matches the EntryGroupType extra, ignoring case. For each kept entry it
 * builds a label and an EditText, limited to that entry's maximum length. Save first requires
 * every field to be non-blank. It then posts one form map holding the enrollment, the user, the
 * group, each column name with its trimmed text, and the api key. A reply with a body shows that
 * body in a toast and returns to ProfileTabsActivity. A missing body or a failure shows the shared
 * alert dialog.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.EditableProfileFieldsModelClass;
import com.dalbenia.kbschool.model.EditableProfileSettingsModel;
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
 * Edits the profile fields of one group (extra "EntryGroupType": Student, Father, Mother or
 * Address) that the school's edit settings allow, as PersonalFragment and ParentFragment read
 * them; Save sends the group's values and then reopens ProfileTabsActivity, which reloads them.
 */
public class EditProfileDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private LinearLayout mFieldsLL;
    private Button mSave;
    /**
     * Stays empty when the extra is missing. Then only settings entries with an empty group match,
     * and the title shows no group name.
     */
    private String entryGroupType = "";
    /**
     * Each entry keeps the settings row's column name, its display text and its EditText.
     * Validation and saving read their values from these views.
     */
    private ArrayList<EditableProfileFieldsModelClass> fields = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        activity = this;
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        if (getIntent().hasExtra("EntryGroupType")) {
            entryGroupType = getIntent().getStringExtra("EntryGroupType");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit " + entryGroupType + " Details");
        mFieldsLL = (LinearLayout) findViewById(R.id.ll_fields);
        mSave = (Button) findViewById(R.id.btn_save);
        mSave.setOnClickListener(this);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        if (Utility.hasNetworkConnection(this)) {
            getEditSettings();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getEditSettings() {
        mProgressbar.show();
        int enrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));
        int orgId = Integer.parseInt(mSharedPref.getString("orgnizationIdKey", "0"));
        ApiInterface apiInterface = ApiClient.getClient1(this).create(ApiInterface.class);
        // The reply holds the settings of every group, and showFields picks out this screen's
        // group.
        apiInterface.GetStudentEditSettings(enrollmentId, orgId, Utility.getSchoolApiKey(this))
                .enqueue(new Callback<ArrayList<EditableProfileSettingsModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EditableProfileSettingsModel>> call, Response<ArrayList<EditableProfileSettingsModel>> response) {
                        if (mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        if (response != null && response.body() != null) {
                            showFields(response.body());
                        } else {
                            Utility.showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EditableProfileSettingsModel>> call, Throwable t) {
                        if (mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    /** One labelled EditText per field of this group, holding its current value. */
    private void showFields(ArrayList<EditableProfileSettingsModel> list) {
        // Both are cleared together so the fields list and the views stay in step if the settings
        // are shown again.
        fields.clear();
        mFieldsLL.removeAllViews();
        for (EditableProfileSettingsModel item : list) {
            // Entries without a group are skipped. Matching ignores case, so a group of "father"
            // matches the extra "Father".
            if (item.getEntryGroupType() == null || !item.getEntryGroupType().equalsIgnoreCase(entryGroupType)) {
                continue;
            }
            EditableProfileFieldsModelClass field = new EditableProfileFieldsModelClass();
            field.setColumnName(item.getColumnName());
            field.setColumnDisplayText(item.getColumnDisplayText());
            field.setActualData(item.getActualData());
            field.setMaxLength(item.getMaxLength());
            TextView label = new TextView(this);
            label.setText(item.getColumnDisplayText());
            EditText edt = new EditText(this);
            String actualData = item.getActualData();
            // A value that is the literal text "null", in any case, shows as empty, just like a
            // real null.
            edt.setText(actualData == null || actualData.equalsIgnoreCase("null") ? "" : actualData);
            try {
                // A maximum length that is not a whole number, for example null, "" or "50.0",
                // leaves the field without a length limit. The stack trace is printed and loading
                // goes on.
                edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(item.getMaxLength()))});
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            field.setEdt(edt);
            mFieldsLL.addView(label);
            mFieldsLL.addView(edt);
            fields.add(field);
        }
        // Save is shown only when at least one field was built, because with none there is nothing
        // to send.
        mSave.setVisibility(fields.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mSave) {
            for (EditableProfileFieldsModelClass field : fields) {
                // Stops at the first blank field in display order. For example, if field A is
                // filled and field B holds only spaces, the toast reads "Enter B" and nothing is
                // sent.
                if (field.getEdt().getText().toString().trim().length() == 0) {
                    Toast.makeText(getApplicationContext(), "Enter " + field.getColumnDisplayText(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (Utility.hasNetworkConnection(this)) {
                saveDetails();
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void saveDetails() {
        mProgressbar.show();
        HashMap<String, String> params = new HashMap<>();
        // The ids are sent as the stored strings, without parsing.
        params.put("StudentEnrollmentId", mSharedPref.getString("studentEnrollmentIdKey", "0"));
        params.put("UserID", mSharedPref.getString("UseridKey", "0"));
        params.put("EntryGroupType", entryGroupType);
        for (EditableProfileFieldsModelClass field : fields) {
            // Column names become form keys, so a column with the same name as an earlier key
            // overwrites that key. The apikey entry put after the loop wins over any column named
            // apikey.
            params.put(field.getColumnName(), field.getEdt().getText().toString().trim());
        }
        params.put("apikey", Utility.getSchoolApiKey(this));
        ApiInterface apiInterface = ApiClient.getClient1(this).create(ApiInterface.class);
        apiInterface.SaveStudentProfileDetails(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    Toast.makeText(getApplicationContext(), response.body(), Toast.LENGTH_SHORT).show();
                    // If ProfileTabsActivity is already in the task, CLEAR_TOP closes the screens
                    // above it instead of stacking a second copy.
                    startActivity(new Intent(activity, ProfileTabsActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up leaves the screen without saving.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
