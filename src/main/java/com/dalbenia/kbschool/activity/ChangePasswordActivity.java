/*
 * Lets a signed-in user change their password against the school server. On creation it reads the
 * stored user, organisation and theme settings, builds the form and a reusable alert dialog, then
 * fetches the server's password rules (a complexity label plus minimum and maximum length), which
 * also set the keyboard type of the two new-password fields. On submit, onClick checks the four
 * fields against those rules in a fixed order and, if a network is connected, posts them. The
 * server's reply text is shown in the alert. Dismissing that alert sends the user to login with a
 * cleared task only when the reply matches the stored success message.
 */
package com.dalbenia.kbschool.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ChangePasswordSettingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for both the submit button and the alert's OK text, so onClick
 * tells the two apart by comparing the view reference.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mDialogeAlertYes;
    private Toolbar toolbar;
    private static final String TAG = ChangePasswordActivity.class.getName();
    private EditText userName_et;
    ShowHidePasswordEditText oldPassword_et;
    ShowHidePasswordEditText newPassword_et;
    ShowHidePasswordEditText confirmNewPassword_et;
    private Button submit;
    private ConnectivityManager conMgr;
    private Context context;
    private MyClassBoardDB db;
    private boolean isValid;
    private Dialog mDialogAlert;
    private TransparentProgressDialog mProgressbar;
    private Typeface mMuseoSlab500;
    private String oldpassword;
    private String newpassword;
    private String confirmpassword;
    private String username;
    private String studentEnrollmentId;
    private String userId;
    /**
     * Both start as empty strings so the equalsIgnoreCase calls in onClick can run before any
     * server reply has arrived.
     */
    private String passwordComplex="", resultStr = "";
    private int maxLength;
    /**
     * minLength and maxLength stay 0 until the settings reply arrives, so a submit before then
     * fails the length check for any non-empty password: length 5 passes 5 >= 0 but fails 5 <= 0.
     */
    private int minLength,themeId;
    private TextView mAlertText;
    /**
     * The OK handler compares the server reply against this text; any other reply leaves the user
     * on this screen after the dialog closes.
     */
    private String response="Password Changed Successfully. Please Login with your new Password and Password sent to registered email.";
    private int userTypeId = 0;
    private int orgId = 0;
    int primaryColor;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String usernameStr, passwordStr;
    private AppCompatActivity myActivity;
    FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_change_password);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        context = getApplicationContext();
        myActivity=ChangePasswordActivity.this;
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each getter falls back to the field's current value, which at this point is still its
        // Java default (0 or null).
        themeId = mSharedPref.getInt("ThemeIdKey",themeId);
        userId = mSharedPref.getString("UseridKey",userId);

        getSupportActionBar();
        // The up arrow shown here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey",studentEnrollmentId);
        userId = mSharedPref.getString("UseridKey",userId);
        // orgId and userTypeId select which organisation's rules the settings request returns, so
        // they must be read before setUpIds starts that request.
        orgId = mSharedPref.getInt("MainOrganisationId",orgId);
        userTypeId = mSharedPref.getInt("MainUserTypeId",userTypeId);
        db = new MyClassBoardDB(context);
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // Must run before setUpIds, which copies usernameStr into the username field.
        getProfileData();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Also starts the settings request, so it has to come after context and the stored ids are
        // set.
        setUpIds();
    }

    private void setUpIds() {
        userName_et=(EditText) findViewById(R.id.username_et);
        oldPassword_et=(ShowHidePasswordEditText)findViewById(R.id.old_password_et);
        newPassword_et=(ShowHidePasswordEditText)findViewById(R.id.new_password_et);
        confirmNewPassword_et=(ShowHidePasswordEditText)findViewById(R.id.confirm_password_et);
        submit=(Button)findViewById(R.id.submit_tv);


        userName_et.setText(usernameStr);
        userName_et.setTypeface(mMuseoSlab500);
        oldPassword_et.setTypeface(mMuseoSlab500);
        newPassword_et.setTypeface(mMuseoSlab500);
        confirmNewPassword_et.setTypeface(mMuseoSlab500);
        submit.setTypeface(mMuseoSlab500);


        // Only theme 2 uses a fixed drawable. Themes 0 and 1, and any other id, use the shared
        // button background from Constants.
        switch (themeId) {
            case 0:
                submit.setBackground(Constants.getButtonBg(getApplicationContext()));
                break;
            case 1:
                submit.setBackground(Constants.getButtonBg(getApplicationContext()));
                break;
            case 2:
                submit.setBackground(getResources().getDrawable(R.drawable.login_button_shape_new));
                break;
            default:
                submit.setBackground(Constants.getButtonBg(getApplicationContext()));


        }

        submit.setOnClickListener(this);

        // One spinner serves both requests. Each callback dismisses it, and onPause and onStop
        // hide it if the screen leaves during a request.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // Built once and reused to show each change-password reply. Its OK text routes back into
        // onClick.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);

        WindowManager.LayoutParams windowParams = mDialogAlert.getWindow().getAttributes();
        windowParams.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(windowParams);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);

        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
        getChangePasswordSettings();
    }


    /**
     * Requests the rules only when an active network reports both available and connected. When
     * offline, an info dialog is shown and the rules keep their defaults: empty complexity and
     * both lengths 0.
     */
    private void getChangePasswordSettings() {
        ConnectivityManager conMgr;
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr
                .getActiveNetworkInfo().isConnected()) {
            changePasswordSettings();
        } else {
            Utility.showInfoDialog(myActivity,"Please check your internet connection");
        }
    }

    /**
     * Fetches the password rules for the stored organisation and user type, passing the school API
     * key.
     */
    private void changePasswordSettings() {
        if (mProgressbar != null && !mProgressbar.isShowing()){
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ChangePasswordSettingsModel> call = apiService.GetChangePasswordSettings(orgId,userTypeId,Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ChangePasswordSettingsModel>() {
            @Override
            public void onResponse(Call<ChangePasswordSettingsModel> call, Response<ChangePasswordSettingsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // When a body arrives, the three rule fields are stored for onClick's checks.
                // Otherwise the generic alert is shown and the defaults remain.
                if (response != null && response.body() != null) {
                    ChangePasswordSettingsModel model = response.body();
                    passwordComplex = model.getPasswordComplex();
                    minLength = model.getMinLength();
                    maxLength = model.getMaxLength();
                    // "Only Numerics" gives both new-password fields a numeric password keyboard,
                    // and "Only Alphabets" gives them a text password keyboard. Any other label
                    // leaves the layout's input type unchanged, and the old-password field is
                    // never changed.
                    if (passwordComplex.equalsIgnoreCase("Only Numerics")){
                        newPassword_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType
                                .TYPE_NUMBER_VARIATION_PASSWORD);
                        confirmNewPassword_et.setInputType(InputType.TYPE_CLASS_NUMBER |
                                InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    }else if (passwordComplex.equalsIgnoreCase("Only Alphabets")){
                        newPassword_et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType
                                .TYPE_CLASS_TEXT);
                        confirmNewPassword_et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                InputType.TYPE_CLASS_TEXT);
                    }
                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<ChangePasswordSettingsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The checks stop at the first failure, each with its own message, in this order:
        // username, old, new and confirm present; old differs from new; new matches confirm;
        // length in range; then the complexity rule.
        if(v==submit){
            try {
                username=userName_et.getText().toString();
                oldpassword=oldPassword_et.getText().toString();
                newpassword=newPassword_et.getText().toString();
                confirmpassword=confirmNewPassword_et.getText().toString();
                // A field counts as filled only if it is non-empty and is not the literal text
                // "null".
                if(username.length()>0 && username != null && !username.equals("") &&
                        !username.equals("null")) {
                    if(oldpassword.length()>0 && oldpassword != null && !oldpassword.equals("") &&
                            !oldpassword.equals("null")) {
                        if(newpassword.length()>0 && newpassword != null && !newpassword.equals("") &&
                                !newpassword.equals("null")) {
                            if(confirmpassword.length()>0 && confirmpassword != null && !confirmpassword.equals("") &&
                                    !confirmpassword.equals("null")) {
                                // The comparison ignores case, so "Abc1" and "abc1" count as the
                                // same password here, and they also count as matching at the
                                // confirm check below.
                                if(oldpassword.equalsIgnoreCase(newpassword)){
                                    Utility.showInfoDialog(myActivity,"Old password and new password should not be same.");
                                }else{
                                    if(newpassword.equalsIgnoreCase(confirmpassword)){
                                        // Both bounds are inclusive. With min 6 and max 10, a
                                        // password of 6 or 10 characters passes, while 5 or 11
                                        // characters fails.
                                        if ((newpassword.length() >= minLength) && (newpassword.length() <=
                                                maxLength) ){
                                            // The complexity label picks the validator from
                                            // Constants. A label not listed here, including the
                                            // empty default when the settings never loaded, skips
                                            // the content check and submits directly.
                                            if (passwordComplex.equalsIgnoreCase("Only Numerics")){
                                                if (Constants.isValidNumber(newpassword)){
                                                    loadChangePasswordData();
                                                }else {
                                                    Utility.showInfoDialog(myActivity,"Please enter numbers only");
                                                }
                                            }else if (passwordComplex.equalsIgnoreCase("Only Alphabets")){
                                                if(Constants.isValidAlphabets(newpassword)){
                                                    loadChangePasswordData();
                                                }else {
                                                    Utility.showInfoDialog(myActivity,"Please enter alphabets only");
                                                }
                                            }else if (passwordComplex.equalsIgnoreCase("Alphabets and Numerics")){
                                                if (Constants.isValidNumChar(newpassword)){
                                                    loadChangePasswordData();
                                                }else {
                                                    Utility.showInfoDialog(myActivity,"Please enter alphanumeric characters only");
                                                }
                                            }else{
                                                loadChangePasswordData();
                                            }
                                        }else{
                                            Utility.showInfoDialog(myActivity,"Your new password must have at least minimum "+minLength+" and maximum "+maxLength+ " characters");
                                        }
                                    }else{
                                        Utility.showInfoDialog(myActivity,"New password and confirm password should be the same.");
                                    }
                                }
                            }else{
                                Utility.showInfoDialog(myActivity,"Enter Confirm New Password");
                            }
                        }else{
                            Utility.showInfoDialog(myActivity,"Enter New Password");
                        }
                    }else{
                        Utility.showInfoDialog(myActivity,"Enter Old Password");
                    }
                }else{
                    Utility.showInfoDialog(myActivity,"Enter Valid Username");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // This is the OK text of the reply dialog. It always closes the dialog, whatever the reply
        // was.
        if (v==mDialogeAlertYes){
            mDialogAlert.dismiss();
            // Only the exact success message from the server logs the user out
            if (resultStr.equalsIgnoreCase(response)) {
                // commit writes the flag synchronously, so LoginActivity sees the user as logged
                // out as soon as it starts.
                mEditor.putBoolean("isloggedin", false);
                mEditor.commit();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("From", "FromSplash");
                // NEW_TASK together with CLEAR_TASK removes this and every other activity in the
                // task, so back cannot return to the signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The stored username prefills the form and labels the change-password analytics event. It is
     * an empty string if none was saved.
     */
    private void getProfileData() {
        usernameStr = mSharedPref.getString("usernamekey","");
    }


    @Override
    public void onPause() {
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }

    /**
     * The toolbar's up arrow acts like the back button. Other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses the same connectivity test as the settings request, but offline it shows a short toast
     * instead of a dialog.
     */
    private void loadChangePasswordData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr
                .getActiveNetworkInfo().isConnected()) {
            changePassword();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the username, the current, new and confirm passwords, and the school API key as one
     * map to the change endpoint.
     */
    private void changePassword() {
        if (mProgressbar != null && !mProgressbar.isShowing()){
            mProgressbar.show();
        }
        final HashMap<String, String> postParam = new HashMap<String, String>();
        postParam.put("username", username);
        postParam.put("CurrentPassword", oldpassword);
        postParam.put("NewPassword", newpassword);
        postParam.put("ConfirmPassword", confirmpassword);
        postParam.put("apikey", Utility.getSchoolApiKey(context));
        final ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiInterface.GetChangePassword(postParam);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null ) {
                    // The raw reply is kept so the OK handler can decide whether to log out. It
                    // also becomes the alert text, so a success or an error message from the
                    // server appears in the same dialog.
                    resultStr = response.body();
                    mAlertText.setText(resultStr);
                    Bundle params = new Bundle();
                    params.putString("user_name", usernameStr);
                    // The event is logged whenever a body arrives, whether or not the server
                    // reported success.
                    mFirebaseAnalytics.logEvent("EVENT_CHANGE_PASSWORD", params);
                    mDialogAlert.show();

                } else {
                    // A null body shows only the generic alert. resultStr keeps its earlier value.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // On a transport failure the spinner is closed first, so it is not left over the
                // alert.
                Utility.showAlertDialog(myActivity);
            }
        });
    }
    /**
     * Logs a page-view event each time the screen comes to the front, reading the username fresh
     * from preferences rather than from the field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String usernameStr = sharedPreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", usernameStr);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_CHANGE_PASSWORD", params);
    }

}
