/*
 * Pre-fills place, latitude and longitude from shared preferences and checks them on Save. It then
 * posts them as a Location entry to SaveStudentProfileDetails for the stored enrolment and user
 * ids. Only a reply with a body stores the values back under the same keys and closes the screen.
 * An empty reply or a failed call leaves the stored location unchanged and keeps the screen open
 * for another try.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets the family's residential location (ParentFragment's "Locate Address on Map"). A plain
 * stand-in for a map picker: the place name and its coordinates are typed in. Saving sends them
 * with the profile details and stores them under the keys ParentFragment shows.
 */
public class MapPlacePickerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Passed to Utility.showAlertDialog when saving fails.
     */
    private Activity activity;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    private EditText mPlace, mLatitude, mLongitude;
    private Button mSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_place_picker);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Locate Address");
        activity = this;
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mPlace = (EditText) findViewById(R.id.edt_place);
        mLatitude = (EditText) findViewById(R.id.edt_latitude);
        mLongitude = (EditText) findViewById(R.id.edt_longitude);
        mSave = (Button) findViewById(R.id.btn_save);
        // These are the same keys the save writes, so the fields show the last saved location.
        mPlace.setText(mSharedPref.getString("Current_Nearest_Location", ""));
        mLatitude.setText(mSharedPref.getString("Current_Latitude", ""));
        mLongitude.setText(mSharedPref.getString("Current_Longitude", ""));
        // Save is the only view wired to onClick, so onClick does not check which view was tapped.
        mSave.setOnClickListener(this);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
    }

    @Override
    public void onClick(View v) {
        // The values are captured once as finals, so the callback stores exactly what was sent
        // even if the fields change meanwhile.
        final String place = mPlace.getText().toString().trim();
        final String latitude = mLatitude.getText().toString().trim();
        final String longitude = mLongitude.getText().toString().trim();
        // A place name is required before the coordinates are checked.
        if (place.length() == 0) {
            Toast.makeText(getApplicationContext(), "Enter Location", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Both values must parse and fall in range: latitude -90 to 90, longitude -180 to 180.
            // For example, 12.97 and 77.59 pass, but 95 as a latitude fails, as does empty text.
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                // An out-of-range value is raised as a NumberFormatException so it shares the
                // parse error's message and early return.
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(getApplicationContext(), "Enter a valid latitude and longitude", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after validation passes, so a rejected input never leaves a spinner up.
        mProgressbar.show();
        HashMap<String, String> params = new HashMap<>();
        // Each id defaults to "0" when it is not stored.
        params.put("StudentEnrollmentId", mSharedPref.getString("studentEnrollmentIdKey", "0"));
        params.put("UserID", mSharedPref.getString("UseridKey", "0"));
        params.put("EntryGroupType", "Location");
        params.put("CurrentNearestLocation", place);
        // The trimmed text is sent rather than the parsed doubles, so the server gets the digits
        // as typed.
        params.put("Currentlatitude", latitude);
        params.put("Currentlongitude", longitude);
        params.put("apikey", Utility.getSchoolApiKey(this));
        ApiInterface apiInterface = ApiClient.getClient1(this).create(ApiInterface.class);
        apiInterface.SaveStudentProfileDetails(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // Stored only once a reply has a body, under the keys onCreate reads, so the
                    // next opening shows these values.
                    mSharedPref.edit().putString("Current_Nearest_Location", place)
                            .putString("Current_Latitude", latitude)
                            .putString("Current_Longitude", longitude).commit();
                    // The server's reply text is the message shown to the user.
                    Toast.makeText(getApplicationContext(), response.body(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A reply without a body keeps the screen and the typed values so the user can
                    // retry.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A failed call ends the same way and also leaves the stored location untouched.
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
