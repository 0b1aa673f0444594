/*
 * Collects a username plus either an email address or a mobile number, checks them, and sends a
 * password reset request to the server. The radio group sets searchBy (0 for email, 1 for mobile).
 * That choice decides which input field is visible and which value is sent. A request click copies
 * the fields into shared strings, validates them, checks connectivity, and then queues a Retrofit
 * call. The server's message appears in a reusable alert dialog, and the returned bit decides
 * whether pressing OK closes the screen. setUpUI must run before any click, because it creates the
 * spinner and dialog that the callbacks use.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ForgotPasswordModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the click listener for the request, back and dialog OK buttons, and onClick
 * tells them apart by comparing view identity.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private Activity myActivity;
    private Typeface mMuseoSlab500;
    private Button mRequestForNewPWTV, mBacktoLoginTV;
    private EditText mUsername,mMobile,mEmail;
    private TextInputLayout mMobileTIL,mEmailTIL;
    private RadioGroup mSearchBy;
    private RadioButton mSearchByEmail,mSearchByMobile;
    private TransparentProgressDialog mProgressbar;
    private Dialog mDialogAlert;
    private TextView mAlertText,mDialogeAlertYes;
    /**
     * These are refilled from the trimmed field text on every request click and read later by
     * getForgotPassword and the response callback, so they always hold the latest submission.
     */
    String username = "",mobileNo = "",email = "";
    /**
     * bit stays 0 until a server response sets it, and only the value 1 makes the dialog OK button
     * finish the activity; searchBy starts at 0, matching the email field that is visible by
     * default.
     */
    int bit,searchBy = 0;
    //Firebase Analytics Initialize
    FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        //Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //Action Bar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");
        myActivity = this;
        // myActivity is kept because Utility.showAlertDialog is called with the activity from
        // inside the network callbacks.
        context = getApplicationContext();
        // The typeface is loaded from assets once and applied to every button, field and radio
        // button in setUpUI.
        mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        setUpUI();
    }

    private void setUpUI() {
        mRequestForNewPWTV = (Button)findViewById(R.id.request_new_pw_textview);
        mBacktoLoginTV = (Button)findViewById(R.id.backto_login_textview);
        mUsername = (EditText)findViewById(R.id.emailid_edit);
        mMobile = (EditText)findViewById(R.id.edt_mobile);
        mEmail = (EditText)findViewById(R.id.edt_email);
        mMobileTIL = (TextInputLayout) findViewById(R.id.til_mobile);
        mEmailTIL = (TextInputLayout) findViewById(R.id.til_email);

        mSearchBy = (RadioGroup) findViewById(R.id.rgrp_search_by);
        mSearchByEmail = (RadioButton) findViewById(R.id.rbtn_search_by_email);
        mSearchByMobile = (RadioButton) findViewById(R.id.rbtn_search_by_mobile);

        // Email search is shown by default
        mSearchByEmail.isChecked();
        // Shows the email field and hides the mobile field, matching the starting value searchBy =
        // 0.
        mEmailTIL.setVisibility(View.VISIBLE);
        mMobileTIL.setVisibility(View.GONE);

        mRequestForNewPWTV.setOnClickListener(this);
        mBacktoLoginTV.setOnClickListener(this);
        mRequestForNewPWTV.setTypeface(mMuseoSlab500);
        mBacktoLoginTV.setTypeface(mMuseoSlab500);
        mUsername.setTypeface(mMuseoSlab500);
        mMobile.setTypeface(mMuseoSlab500);
        mEmail.setTypeface(mMuseoSlab500);
        mSearchByEmail.setTypeface(mMuseoSlab500);
        mSearchByMobile.setTypeface(mMuseoSlab500);

        // The listener reads the email button's state rather than checkedId, so any checked state
        // other than email counts as mobile. A hidden field keeps its text, but only the value
        // matching searchBy is validated and sent.
        mSearchBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mSearchByEmail.isChecked()) {
                    searchBy = 0;
                    mEmailTIL.setVisibility(View.VISIBLE);
                    mMobileTIL.setVisibility(View.GONE);
                } else {
                    searchBy = 1;
                    mEmailTIL.setVisibility(View.GONE);
                    mMobileTIL.setVisibility(View.VISIBLE);
                }
            }
        });

        // The spinner is created once and reused by every request.
        mProgressbar = new TransparentProgressDialog(ForgotPasswordActivity.this, R.drawable.spinner_loading_imag);

        // The alert dialog is built once and reused for every response; onResponse only replaces
        // its text before showing it.
        mDialogAlert = new Dialog(ForgotPasswordActivity.this,R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount=5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        // Closing the dialog by touching outside it skips the OK handler, so the activity stays
        // open even when bit is 1.
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView)mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes =(TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The username must be non-empty and must not be the literal text "null" in any case, so
        // "NULL" counts as missing. After that, only the field for the active search type is
        // validated. For example, an empty username shows "Enter Username" whatever the email
        // holds.
        if(v==mRequestForNewPWTV) {
            username = mUsername.getText().toString().trim();
            mobileNo = mMobile.getText().toString().trim();
            email = mEmail.getText().toString().trim();
            boolean isValidData = false;

            if (username != null && username.length() > 0 && !username.equalsIgnoreCase("null")) {
                if (searchBy == 0) {
                    if (email != null && email.length() > 0 && !email.equalsIgnoreCase("null")) {
                        if (Constants.isValidEmail(email)) {
                            isValidData = true;
                        }
                    }
                } else {
                    if (mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) {
                        if (Constants.isValidPhoneNum(mobileNo)) {
                            isValidData = true;
                        }
                    }
                }

                // Only valid data goes on to the network check; otherwise the toast names
                // whichever field is active.
                if (isValidData) {
                    loadForgotPasswordData();
                } else {
                    if (searchBy == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Enter Username", Toast.LENGTH_LONG).show();
            }
        }
        // These are separate ifs rather than else-ifs, but a view can match only one of the three
        // buttons.
        if(v==mBacktoLoginTV){
            Intent backToLoginIntent = new Intent();
            // Returns result code 565 with an empty Intent, so the launching activity can tell
            // this exit apart.
            setResult(565, backToLoginIntent);
            finish();
            // The transition override runs after finish so that the closing animation slides
            // left-to-right.
            overridePendingTransition(R.anim.left_in,R.anim.right_out);
        }

        if(v == mDialogeAlertYes){
            if (mDialogAlert!=null&&mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
            // Only bit 1 closes the screen; any other value leaves the form open so the user can
            // correct it and retry.
            if(bit==1){
                finish();
            }
        }
    }

    private void loadForgotPasswordData() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network counts as disconnected, so the request is never sent offline.
        boolean isConnected = activeNetwork != null && activeNetwork.isAvailable() &&  activeNetwork.isConnected();
        if(isConnected){
            getForgotPassword();
        }
        else {
            Toast.makeText(getApplicationContext(),"Check your Network Connection",Toast.LENGTH_SHORT).show();
        }
    }

    private void getForgotPassword() {
        // The guard stops a second show if the spinner is already up, for example after a quick
        // double tap.
        if(mProgressbar!=null&&!mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // searchBy 1 sends the mobile number; any other value sends the email.
        String searchValue =searchBy == 1 ? mobileNo: email;

        HashMap<String,String> optionsMap = new HashMap<>();
        optionsMap.put("Usename",username);
        optionsMap.put("MobileOrMail",searchValue);
        // searchBy is sent as "0" or "1" so the server knows which kind of value MobileOrMail
        // holds.
        optionsMap.put("rbtntype",String.valueOf(searchBy));
        optionsMap.put("apikey","YOUR_API_KEY");

        ApiInterface apiService =
                ApiClient.getClientWithStaticHeader(getApplicationContext()).create(ApiInterface.class);

        Call<ForgotPasswordModel> call = apiService.GetForgotPassword(optionsMap);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<ForgotPasswordModel>() {
            @Override
            public void onResponse(Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                // An answer that arrives after the screen is gone has no window to show its
                // dialogs on, so it is dropped.
                if (isDestroyed()) return;
                if(mProgressbar!=null&&mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Only a non-null body counts as an answer; an error status with no body falls
                // through to the generic alert, and bit stays unchanged.
                if(response!=null&&response.body()!=null){
                    Bundle userNameBundle = new Bundle();
                    userNameBundle.putString("user_name", username);
                    // Logs the reset event with the submitted username as its parameter.
                    mFirebaseAnalytics.logEvent("EVENT_FORGOT_PASSWORD", userNameBundle);
                    ForgotPasswordModel forgotPwObj = response.body();
                    // The returned bit is stored for the OK handler, which runs after the user
                    // reads the message.
                    bit = forgotPwObj.getBit();
                    mAlertText.setText(forgotPwObj.getMessage());
                    mDialogAlert.show();
                }
                else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
                if (isDestroyed()) return;
                if(mProgressbar!=null&&mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Failures such as network or parse errors only close the spinner and show the
                // generic alert, leaving the form filled in for a retry.
                Utility.showAlertDialog(myActivity);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves the same as the system back button.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Firebase Analytics
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_FORGOT_PASSWORD", null);
    }
}
