/*
 * Runs a two-step username recovery screen. The parent mobile and the student date of birth are
 * checked against a lookup endpoint first. Only after a match does the screen fill in the
 * registered parent email and swap the check button for the send button. Sending then posts that
 * email and the matched user id to a second endpoint and shows the reply in a shared alert. The
 * fields mobileNo, dob, regMail, userId and isSuccess carry state between the click handler and
 * the two asynchronous callbacks, so the send step depends on a prior successful check.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ForgotUsernameDetailsModel;
import com.dalbenia.kbschool.model.ForgotUsernameModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is Forgot Username Activity class
 */

public class ForgotUsernameActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private EditText mFatherMotherMobile;
    private EditText mStudentDOB;
    private EditText mFatherMotherEmail;
    private TextInputLayout mFatherMotherEmailTIL;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    private Button mSend;
    private Button mBackToLogin;
    private Button mCheckDetails;
    private Typeface mMuseoSlab500;

    /**
     * Copied from the input fields on each button click, then read by the request methods.
     */
    private String mobileNo;
    private String dob;
    private String email;
    /**
     * Email address returned by the lookup; this, not the edited field text, is what the send
     * request posts.
     */
    private String regMail = "";
    private Dialog mDialogAlert;
    private TextView mAlertText;
    private TextView mDialogeAlertYes;

    /**
     * Kept so onDateSet can tell that the callback came from the dialog this screen opened.
     */
    private DatePickerDialog dateOfBirthDialog;
    /**
     * Last picked date; the picker opens at it, and it starts as the current date.
     */
    private Calendar myCalendar = Calendar.getInstance();

    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPref;

    /**
     * User id from the first detail entry of the lookup, posted later as Userid.
     */
    private int userId;
    /**
     * Set true only when the send request returns a body; the alert's OK button reads it to decide
     * whether to close the screen.
     */
    private boolean isSuccess=false;

    /**
     * This is onCreate overridden method
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Username");


        activity = this;
        context = getApplicationContext();
        mSharedPref = context.getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // Loaded before setUpUI because setUpUI applies this typeface to the buttons and fields.
        mMuseoSlab500 = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        setUpUI();
    }

    /**
     * In this function we assign all UI attributes to the view
     */
    private void setUpUI() {
        mSend = (Button) findViewById(R.id.btn_send_username);
        mCheckDetails = (Button) findViewById(R.id.btn_check_details);
        mBackToLogin = (Button) findViewById(R.id.btn_back_to_login);
        mFatherMotherMobile = (EditText) findViewById(R.id.edt_father_mother_mobile);
        mStudentDOB = (EditText) findViewById(R.id.edt_student_dob);
        mFatherMotherEmail = (EditText) findViewById(R.id.edt_father_mother_email);
        mFatherMotherEmailTIL = (TextInputLayout) findViewById(R.id.til_father_mother_email);
        mSend.setOnClickListener(this);
        mCheckDetails.setOnClickListener(this);
        mBackToLogin.setOnClickListener(this);
        mStudentDOB.setOnClickListener(this);

        mSend.setTypeface(mMuseoSlab500);
        mBackToLogin.setTypeface(mMuseoSlab500);
        mFatherMotherMobile.setTypeface(mMuseoSlab500);
        mStudentDOB.setTypeface(mMuseoSlab500);
        mFatherMotherEmail.setTypeface(mMuseoSlab500);

        // One spinner serves both requests; each request shows it if it isn't already showing, and
        // each callback dismisses it.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // A single alert dialog is reused for every lookup and send result; only its text and the
        // isSuccess flag change between uses.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // Routes the alert's OK text to onClick, where it is matched by view identity.
        mDialogeAlertYes.setOnClickListener(this);


        // Starting state: only the check step is shown, and the email field and send button stay
        // hidden until a lookup finds an address.
        mFatherMotherEmailTIL.setVisibility(View.GONE);
        mSend.setVisibility(View.GONE);
        mCheckDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on which view was clicked, compared by reference against the stored views.
        if (view == mSend) {   // for sending user credentials
            mobileNo = mFatherMotherMobile.getText().toString().trim();
            dob = mStudentDOB.getText().toString().trim();
            email = mFatherMotherEmail.getText().toString().trim();

            // Proceeds only when all three values are non-empty and not the literal text "null" in
            // any case. Otherwise the first missing one is reported, in the order mobile, DOB,
            // email. For example, a filled mobile with an empty DOB gives "Enter Student DOB".
            if ((mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) && (dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null")) && (email != null && email.length() > 0 && !email.equalsIgnoreCase("null"))) {
                // Format checks run only after the presence checks pass: phone first, then email.
                if (Constants.isValidPhoneNum(mobileNo)) {
                    if (Constants.isValidEmail(email)) {
                        sentEmailForUserData();
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter Valid Email", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            } else if ((mobileNo == null || mobileNo.length() == 0 || mobileNo.equalsIgnoreCase("null"))) {
                Toast.makeText(getApplicationContext(), "Enter Father/Mother Mobile No", Toast.LENGTH_LONG).show();
            } else if ((dob == null || dob.length() == 0 || dob.equalsIgnoreCase("null"))) {
                Toast.makeText(getApplicationContext(), "Enter Student DOB", Toast.LENGTH_LONG).show();
            } else if ((email == null || email.length() == 0 || email.equalsIgnoreCase("null"))) {
                Toast.makeText(getApplicationContext(), "Enter Father/Mother Email", Toast.LENGTH_LONG).show();
            }
        } else if (view == mCheckDetails) { // for checking mobile number and date of birth
            // The check step reads only mobile and DOB, because the email is not known until the
            // lookup returns.
            mobileNo = mFatherMotherMobile.getText().toString().trim();
            dob = mStudentDOB.getText().toString().trim();

            if ((mobileNo != null && mobileNo.length() > 0 && !mobileNo.equalsIgnoreCase("null")) && (dob != null && dob.length() > 0 && !dob.equalsIgnoreCase("null"))) {
                if (Constants.isValidPhoneNum(mobileNo)) {
                    checkDetailsResult();
                } else {
                    Toast.makeText(getApplicationContext(), "Enter Valid Mobile No", Toast.LENGTH_LONG).show();
                }
            } else if ((mobileNo == null || mobileNo.length() == 0 || mobileNo.equalsIgnoreCase("null"))) {
                Toast.makeText(getApplicationContext(), "Enter Father/Mother Mobile No", Toast.LENGTH_LONG).show();
            } else if ((dob == null || dob.length() == 0 || dob.equalsIgnoreCase("null"))) {
                Toast.makeText(getApplicationContext(), "Enter Student DOB", Toast.LENGTH_LONG).show();
            }

        } else if (view == mBackToLogin) {
            Intent returnIntent = new Intent();
            // Result code 565 lets the calling screen tell a deliberate return to login apart from
            // other exits.
            setResult(565, returnIntent);
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (view == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
            }
            // Closes the screen only after a successful send. Failed lookups reset the flag, so
            // their OK just dismisses the alert.
            if(isSuccess)
                finish();
        } else if (view == mStudentDOB) {
            showDOBDialog();
        }
    }

    /**
     * This is showDOBDialog funtion to navigate user to date of birth dialog
     */
    private void showDOBDialog() {
        // The picker opens on the previously chosen date, or on today before any choice.
        dateOfBirthDialog = DatePickerDialog.newInstance(this, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendarMax = Calendar.getInstance();
        // The latest selectable date is the same day one year earlier, so dates within the past
        // year cannot be picked.
        calendarMax.set(Calendar.YEAR, calendarMax.get(Calendar.YEAR) - 1);
        dateOfBirthDialog.setMaxDate(calendarMax);
        dateOfBirthDialog.setThemeDark(false);
        dateOfBirthDialog.setAccentColor(Color.parseColor("#009688"));
        dateOfBirthDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }


    /**
     * This is onDateSet to select date and set the selected date to the edittext
     *
     * @param view
     * @param year
     * @param month
     * @param dayOfMonth
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {

        // Ignores date callbacks from any other picker instance.
        if (view == dateOfBirthDialog) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDOBLabel();
        }
    }

    /**
     * This is updateDOBLabel to set the date of birth to editext after selecting
     */
    private void updateDOBLabel() {
        // Day, English month abbreviation and four-digit year. checkForgotUserCredentials parses
        // this label back with new Date(String), so the two formats must change together.
        String myFormat = "dd MMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        mStudentDOB.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * This is checkDetailsResult method to check the father/mother mobile and student date of birth detils is valid or not
     * by accessing API
     */
    private void checkDetailsResult() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected before any request is
        // made.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            checkForgotUserCredentials();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is checkForgotUserCredentials method to check father/mother mobile and student date of birth exists valid or not
     * by accessing the API with checkForgotUserCredentials method
     */
    private void checkForgotUserCredentials() {
        // Guards against showing the spinner twice if the user triggers the check while a request
        // is still running.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The server receives the DOB as MM/dd/yyyy, while the screen shows it as dd MMM yyyy.
        SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        ApiInterface apiService =
                ApiClient.getClientWithStaticHeader(context).create(ApiInterface.class);
        // The displayed label is parsed into a Date and reformatted to the request format.
        Call<ForgotUsernameModel> call = apiService.CheckForgotUserCredentials(mobileNo, format1.format(new Date(dob).getTime()), "YOUR_API_KEY");
        call.enqueue(new Callback<ForgotUsernameModel>() {
            @Override
            public void onResponse(Call<ForgotUsernameModel> call, Response<ForgotUsernameModel> response) {
                // An answer that arrives after the screen is gone has no window to show its
                // dialogs on, so it is dropped.
                if (isDestroyed()) return;
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ForgotUsernameModel forgotUsernameModel = response.body();
                    if (forgotUsernameModel != null) {
                        // A bit value of 1 leads into the details branch; any other value shows
                        // "Invalid details".
                        if (forgotUsernameModel.getBit() == 1) {
                            ArrayList<ForgotUsernameDetailsModel> forgotUsernameDetailsModel = forgotUsernameModel.getDetails();
                            if (forgotUsernameDetailsModel != null && forgotUsernameDetailsModel.size() > 0) {
                                // Only the first detail entry is used, even if the list holds
                                // several.
                                ForgotUsernameDetailsModel forgotUsernameDetails = forgotUsernameDetailsModel.get(0);
                                String fatherMailId = forgotUsernameDetails.getFatherEmailId();
                                String motherMailId = forgotUsernameDetails.getMotherEmailId();
                                // Stored before the email checks, so it is overwritten even when
                                // no email is registered.
                                userId = forgotUsernameDetails.getUserId();
                                // The father's email is preferred; the mother's is used only when
                                // the father's is empty or "null". Either match switches the
                                // screen to the send step and records the address in regMail.
                                if (fatherMailId != null && fatherMailId.length() > 0 && !fatherMailId.equalsIgnoreCase("null")) {
                                    mFatherMotherEmail.setText(fatherMailId);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail = fatherMailId;
                                } else if (motherMailId != null && motherMailId.length() > 0 && !motherMailId.equalsIgnoreCase("null")) {
                                    mFatherMotherEmail.setText(motherMailId);
                                    mFatherMotherEmailTIL.setVisibility(View.VISIBLE);
                                    mSend.setVisibility(View.VISIBLE);
                                    mCheckDetails.setVisibility(View.GONE);
                                    regMail = motherMailId;
                                } else {
                                    // Clears the flag so that OK on this alert only dismisses it
                                    // and does not close the screen.
                                    isSuccess=false;
                                    mAlertText.setText("Father/Mother email not registered");
                                    mDialogAlert.show();
                                }

                            } else {
                                isSuccess=false;
                                mAlertText.setText("Invalid details");
                                mDialogAlert.show();
                            }

                        } else {
                            isSuccess=false;
                            mAlertText.setText("Invalid details");
                            mDialogAlert.show();
                        }
                    }

                } else {
                    // A missing response or body falls back to the shared generic alert.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ForgotUsernameModel> call, Throwable t) {
                // A failed call also drops out once the screen is destroyed; otherwise it closes
                // the spinner and shows the same generic alert.
                if (isDestroyed()) return;
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    /**
     * This is sentEmailForUserData method to check weteher internet is available or not
     * If internet is not there it will show proper message
     */
    private void sentEmailForUserData() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same connectivity gate as the check step, applied before the send request.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            sendUsernameToEmail();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This is sendUsernameToEmail method to send user data to the registered email
     *
     */
    private void sendUsernameToEmail() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Form fields for the send request: the email from the lookup, the user id as text, and
        // the key.
        HashMap<String, String> map = new HashMap<>();
        map.put("Email", regMail);
        map.put("Userid", String.valueOf(userId));
        map.put("apikey", "YOUR_API_KEY");
        ApiInterface apiService =
                ApiClient.getClientWithStaticHeader(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiService.SentEmailForUserData(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (isDestroyed()) return;
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // Any non-null body counts as success; its text becomes the alert message, and
                    // OK then closes the screen.
                    String status = response.body();
                    isSuccess=true;
                    mAlertText.setText(status);
                    mDialogAlert.show();
                } else {
                    // A missing body leaves isSuccess unchanged and shows the generic alert
                    // instead.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (isDestroyed()) return;
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    /**
     * This is onOptionsItemSelected overridden method to finsh current activity on menu item selected
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow goes back without setting a result, unlike the back-to-login button,
            // which sets 565.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen name to analytics on every resume, including returns from the date
        // picker.
        mFirebaseAnalytics.setCurrentScreen(this, "PAGE_FORGOT_USERNAME", null);
    }


}
