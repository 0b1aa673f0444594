/*
 * Checks that both fields are filled and that a network is active, then posts the credentials with
 * device details to GetLogin while a spinner shows. The reply decides the path. A zero status or
 * missing data shows the server's message in this screen's alert dialog. Otherwise saveSession
 * writes the session to shared preferences, and the activity moves on and finishes: to
 * ChangePasswordActivity when the server asks for a new password, else to ProfileActivity. A
 * missing body or a failed call shows Utility's generic alert and keeps this screen open.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LoginModel;
import com.dalbenia.kbschool.model.LoginResponse;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the parent in with username and password. The session is stored under the keys that
 * SplashActivity's auto-login reads (isloggedin, user_guid_key) and the keys it writes after its
 * own login; then, like SplashActivity, it opens ChangePasswordActivity or ProfileActivity.
 * Started by SplashActivity, and with the extra "From" by ChangePasswordActivity and FeeActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The application context, used for toasts and for the next screen's intents.
     */
    private Context context;
    /**
     * The activity itself, passed to Utility.showAlertDialog on failures.
     */
    private Activity activity;
    private SharedPreferences mSharedPref;
    /**
     * A single editor kept for the activity's life; saveSession fills it and commits once.
     */
    private SharedPreferences.Editor mEditor;
    private EditText mUsername, mPassword;
    private Button mLogin;
    private TextView mForgotPassword, mForgotUsername;
    private TransparentProgressDialog mProgressbar;
    private Dialog mDialogAlert;
    private TextView mAlertText, mDialogeAlertYes;
    /**
     * Copied from the fields on each login tap; login and saveSession use these copies rather than
     * rereading the views.
     */
    private String username = "", password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Login");
        context = getApplicationContext();
        activity = LoginActivity.this;
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        mUsername = (EditText) findViewById(R.id.username_et);
        mPassword = (EditText) findViewById(R.id.password_et);
        mLogin = (Button) findViewById(R.id.login_button);
        mForgotPassword = (TextView) findViewById(R.id.forgot_password_tv);
        mForgotUsername = (TextView) findViewById(R.id.forgot_username_tv);
        // Pre-fills the username saved under usernamekey by saveSession, so a returning user types
        // only the password.
        mUsername.setText(mSharedPref.getString("usernamekey", ""));
        mLogin.setOnClickListener(this);
        mForgotPassword.setOnClickListener(this);
        mForgotUsername.setOnClickListener(this);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        // Dims the screen behind the alert dialog, which shows the server's rejection message.
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0F;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        // The dialog can close on an outside touch or through its OK text, which onClick
        // dismisses.
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // The dialog's OK goes through the same onClick as the screen's views and is matched by
        // reference.
        mDialogeAlertYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields; any other view is ignored.
        if (v == mLogin) {
            // The username is trimmed but the password is kept as typed, so leading or trailing
            // spaces in a password count.
            username = mUsername.getText().toString().trim();
            password = mPassword.getText().toString();
            // The checks run in order: a missing username is reported first, and no request is
            // made until both fields are filled.
            if (username.length() == 0) {
                Toast.makeText(context, "Enter Username", Toast.LENGTH_SHORT).show();
            } else if (password.length() == 0) {
                Toast.makeText(context, "Enter Password", Toast.LENGTH_SHORT).show();
            } else {
                ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null with no network, so both checks must pass
                // before login runs.
                if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()) {
                    login();
                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == mForgotPassword) {
            startActivity(new Intent(this, ForgotPasswordActivity.class));
        } else if (v == mForgotUsername) {
            startActivity(new Intent(this, ForgotUsernameActivity.class));
        } else if (v == mDialogeAlertYes) {
            mDialogAlert.dismiss();
        }
    }

    private void login() {
        // Prevents showing the spinner twice if login is tapped again while a request is pending.
        if (!mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        String versionName = "";
        // If the package lookup fails, the version name stays empty and login still goes ahead.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("UserName", username);
        dataMap.put("Password", password);
        dataMap.put("OrganisationID", String.valueOf(48));
        // Android, the maker and the model joined with commas into one string.
        dataMap.put("device_type", "Android," + Build.MANUFACTURER + "," + Build.MODEL);
        dataMap.put("device_id", Utility.getDeviceId(this));
        // The RegisterId saved in preferences, or the default when none is stored.
        dataMap.put("device_token", mSharedPref.getString("RegisterId", ""));
        dataMap.put("usercurrentversion", versionName);
        dataMap.put("packagename", getPackageName());
        dataMap.put("apikey", "YOUR_API_KEY");
        ApiInterface apiService = ApiClient.getClientWithStaticHeader(context).create(ApiInterface.class);
        Call<LoginResponse> call = apiService.GetLogin(dataMap);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // On every reply path the spinner is dismissed before anything else happens.
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    LoginResponse mLoginResponse = response.body();
                    LoginModel loginData = mLoginResponse.getData();
                    // Either a zero status or absent data counts as a rejected login; the server's
                    // message text is shown.
                    if (mLoginResponse.getStatus() == 0 || loginData == null) {
                        mAlertText.setText(mLoginResponse.getMessage());
                        mDialogAlert.show();
                    } else {
                        // The session is saved before the next screen starts, so that screen can
                        // read it from preferences.
                        saveSession(loginData);
                        // IsChangePassword 1 forces the change-password screen; any other value
                        // leads to the profile.
                        if (loginData.getIsChangePassword() == 1) {
                            startActivity(new Intent(context, ChangePasswordActivity.class));
                        } else {
                            startActivity(new Intent(context, ProfileActivity.class));
                        }
                        // Finishing takes login off the back stack, so back from the next screen
                        // does not return here.
                        finish();
                    }
                } else {
                    // Retrofit gives no body for an error status, which falls through to the
                    // generic alert.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Network or conversion failures end the same way as an empty reply.
                Utility.showAlertDialog(activity);
            }
        });
    }

    /** The keys SplashActivity writes after its login, and the session its auto-login reads. */
    private void saveSession(LoginModel loginData) {
        String ablyApiKey = loginData.getAblyApiKey();
        mEditor.putBoolean("isloggedin", true);
        mEditor.putString("passwordkey", password);
        mEditor.putString("user_guid_key", loginData.getUserGUID());
        // NavigationActivity reads ThemeIdKey to choose its home menu: 2 gives the alternate
        // layout.
        mEditor.putInt("ThemeIdKey", loginData.getThemeID());
        // A null key is stored as the default instead of null.
        mEditor.putString("AblyApiKey", ablyApiKey == null ? "" : ablyApiKey);
        mEditor.putString("usernamekey", loginData.getUsername());
        // User and enrolment ids are each stored under two keys. MapPlacePickerActivity reads
        // UseridKey and studentEnrollmentIdKey when saving a location.
        mEditor.putString("UseridKey", String.valueOf(loginData.getUserId()));
        mEditor.putString("studentEnrollmentIdKey", String.valueOf(loginData.getStudentEnrollmentId()));
        mEditor.putString("main_user_id", String.valueOf(loginData.getUserId()));
        mEditor.putString("main_student_enrollment_id", String.valueOf(loginData.getStudentEnrollmentId()));
        mEditor.putString("OrganisationNameKey", loginData.getOrgName());
        mEditor.putString("BranchLogo", String.valueOf(loginData.getBranchLogoPath()));
        mEditor.putString("OAuthToken", loginData.getoAuthToken());
        mEditor.putString("SchoolApiKey", loginData.getSchoolApiKey());
        mEditor.putInt("MainOrganisationId", loginData.getOrgId());
        mEditor.putString("orgnizationIdKey", String.valueOf(loginData.getOrgId()));
        mEditor.putInt("MainUserTypeId", loginData.getUserTypeId());
        mEditor.putBoolean("MaskEmail", loginData.isMaskEmail());
        mEditor.putBoolean("MaskMobile", loginData.isMaskMobile());
        // commit writes synchronously, so the values are stored before the next screen is started.
        mEditor.commit();
    }
}
