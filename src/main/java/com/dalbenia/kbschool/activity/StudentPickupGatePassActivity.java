/*
 * Builds a pickup request for the logged-in student. onCreate loads the student's ids, header
 * details and parent contacts from shared preferences, then fills the header and a relationship
 * spinner. The form collects the person picking up, up to three extra visitors and a reason.
 * Choosing Father or Mother prefills the name and mobile inputs from stored values and hides them,
 * while Other shows them blank. Saving validates the three main inputs, checks connectivity and
 * sends every field as a string map through the Retrofit API. The server's text reply then appears
 * in a dialog that closes the screen.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentPickupGatePassActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Session ids read in onCreate; each is parsed from a stored string and stays 0 when its key
     * is absent.
     */
    private int orgId, branchId, academicYearId, userId, studentEnrollmentId;
    private String studentName = "", studentPhoto = "", classSection = "", enrollmentCode = "";
    /**
     * selectedRelationship always holds one of the relationships entries, set by the spinner
     * listener; visitorName and visitorMobileNo are first the prefilled parent values and are
     * overwritten with the edit-text contents on save.
     */
    private String selectedRelationship = "", visitorName = "", visitorMobileNo = "";
    private String visitorName1 = "", visitorMobileNo1 = "";
    private String visitorName2 = "", visitorMobileNo2 = "";
    private String visitorName3 = "", visitorMobileNo3 = "";
    /**
     * searchedMobileNo is loaded from the father's stored phone and only feeds the "valid with"
     * label in getStudentDetails.
     */
    private String searchedMobileNo = "", pocName = "", pocMobileNo = "";
    private String reasonStr = "";
    private Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * Request code that pairs startActivityForResult in onClick with the check in
     * onActivityResult.
     */
    private static final int CAMERA_CAPTURE = 1;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private Drawable mDefaultBackground;
    private ConnectivityManager conMgr;
    /**
     * Static handle to the live instance, used for the progress dialog and the Utility error
     * alert; onDestroy clears it.
     */
    public static Activity activity;
    private Typeface typeface;
    private Spinner mRelationship;
    private ImageView mStudentPhoto, mPhoto;
    private RadioGroup mHasMoreVisitors, mNoOfVisitors;
    private TextView mStudentName, mEnrollmentCode, mClassAndSection, mRelationShipText, mCapturePhoto, mVisitorName, mVisitorMobile, mValidWith;
    private EditText mVisitorName1, mVisitorMobile1, mVisitorName2, mVisitorMobile2, mVisitorName3, mVisitorMobile3;
    private EditText mVisitorNameEDT, mVisitorMobileNoEDT, mReasonEDT;
    EditText mDateEt;
    private TextInputLayout mVisitorNameTIL, mVisitorMobileNoTIL;
    /**
     * isValid is 1 when the chosen relationship supplied both a stored name and phone, else 0;
     * visitorCount tracks how many extra visitor rows the radio groups expose.
     */
    private int isValid, visitorCount;
    private LinearLayout mVisitorDetailsLL, mVisitorInfo1, mVisitorInfo2, mVisitorInfo3, mVisitors;
    /**
     * Spinner positions index straight into this array, so the adapter in getStudentDetails must
     * be built from this same array in this order.
     */
    private String[] relationships = {"Father", "Mother", "Other"};
    /**
     * Base64 text of the captured photo; it is cleared whenever the relationship changes.
     */
    private String imageDataString = "";
    private String TAG = StudentPickupGatePassActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_details_for_visit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().setTitle("Request New PickUp");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        activity = StudentPickupGatePassActivity.this;
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        typeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // Every id and contact below comes from this preferences file, written elsewhere at login;
        // nothing is fetched over the network on this screen.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // The default is the field's current value as text, "0" for a fresh instance, so a missing
        // key yields 0; a stored non-numeric string would throw NumberFormatException and abort
        // onCreate.
        orgId = Integer.parseInt(mSharedPref.getString("orgnizationIdKey", orgId + ""));
        branchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", branchId + ""));
        academicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", academicYearId + ""));
        userId = Integer.parseInt(mSharedPref.getString("UseridKey", userId + ""));
        enrollmentCode = mSharedPref.getString("EnrollmentCode", "");
        studentEnrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));
        studentName = mSharedPref.getString("Name", "");
        studentPhoto = mSharedPref.getString("ProfilePicPath", "");
        classSection = mSharedPref.getString("SectionNameKey", "");
        searchedMobileNo = mSharedPref.getString("Father_phone", "");
        // Views are bound after all preference values are loaded because initializations writes
        // them straight into the header.
        initializations();
    }

    private void initializations() {
        mRelationship = findViewById(R.id.spn_relationship);
        mStudentPhoto = findViewById(R.id.img_student_pic);
        mPhoto = findViewById(R.id.img_pic);
        mStudentName = findViewById(R.id.txv_student_name);
        mEnrollmentCode = findViewById(R.id.txv_student_enrollment_code);
        mClassAndSection = findViewById(R.id.txv_student_class_section);
        mRelationShipText = findViewById(R.id.txv_relationship_text);
        mCapturePhoto = findViewById(R.id.txv_capture_photo);
        mValidWith = findViewById(R.id.txv_valid_with);
        mVisitorNameTIL = findViewById(R.id.til_visitor_name);
        mVisitorMobileNoTIL = findViewById(R.id.til_visitor_mobile);
        mVisitorNameEDT = findViewById(R.id.edt_visitor_name);
        mVisitorMobileNoEDT = findViewById(R.id.edt_visitor_mobile);
        mReasonEDT = findViewById(R.id.edt_reason);
        mDateEt = findViewById(R.id.edt_date);
        // The date box is display-only and shows today's date as a two-digit day, an English month
        // abbreviation (Locale.US) and a four-digit year.
        mDateEt.setEnabled(false);
        mDateEt.setClickable(false);

        //Get current date
        Calendar myCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        mDateEt.setText(sdf.format(myCalendar.getTime()));

        mVisitorDetailsLL = findViewById(R.id.ll_visitor_details);
        mVisitorName = findViewById(R.id.txv_visitor_name);
        mVisitorMobile = findViewById(R.id.txv_visitor_mobile);
        mVisitorDetailsLL.setVisibility(View.GONE);
        mVisitorName1 = findViewById(R.id.edt_visitor_name1);
        mVisitorMobile1 = findViewById(R.id.edt_visitor_mobile1);
        mVisitorName2 = findViewById(R.id.edt_visitor_name2);
        mVisitorMobile2 = findViewById(R.id.edt_visitor_mobile2);
        mVisitorName3 = findViewById(R.id.edt_visitor_name3);
        mVisitorMobile3 = findViewById(R.id.edt_visitor_mobile3);

        mVisitors = findViewById(R.id.ll_visitors);
        mVisitorInfo1 = findViewById(R.id.ll_visitor_info1);
        mVisitorInfo2 = findViewById(R.id.ll_visitor_info2);
        mVisitorInfo3 = findViewById(R.id.ll_visitor_info3);

        mHasMoreVisitors = findViewById(R.id.rgp_has_more_visitors);
        mNoOfVisitors = findViewById(R.id.rgp_no_of_visitors);

        // Answering Yes shows the extra-visitor block and forces the count group to One, which in
        // turn hides rows two and three through the listener below; No hides the block.
        mHasMoreVisitors.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_yes) {
                    mVisitors.setVisibility(View.VISIBLE);
                    ((RadioButton) findViewById(R.id.rbtn_one)).setChecked(true);
                    visitorCount = 1;
                } else {
                    mVisitors.setVisibility(View.GONE);
                    visitorCount = 0;
                }
                // Either answer starts the visitor rows empty.
                mVisitorName1.setText("");
                mVisitorMobile1.setText("");
                mVisitorName2.setText("");
                mVisitorMobile2.setText("");
                mVisitorName3.setText("");
                mVisitorMobile3.setText("");
            }
        });

        // Picking fewer visitors hides the surplus rows and blanks their text, so hidden rows are
        // sent as empty strings on save rather than stale input.
        mNoOfVisitors.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_one) {
                    mVisitorInfo1.setVisibility(View.VISIBLE);
                    mVisitorInfo2.setVisibility(View.GONE);
                    mVisitorInfo3.setVisibility(View.GONE);
                    mVisitorName2.setText("");
                    mVisitorMobile2.setText("");
                    mVisitorName3.setText("");
                    mVisitorMobile3.setText("");
                    visitorCount = 1;
                } else if (checkedId == R.id.rbtn_two) {
                    mVisitorInfo1.setVisibility(View.VISIBLE);
                    mVisitorInfo2.setVisibility(View.VISIBLE);
                    mVisitorInfo3.setVisibility(View.GONE);
                    mVisitorName3.setText("");
                    mVisitorMobile3.setText("");
                    visitorCount = 2;
                } else if (checkedId == R.id.rbtn_three) {
                    mVisitorInfo1.setVisibility(View.VISIBLE);
                    mVisitorInfo2.setVisibility(View.VISIBLE);
                    mVisitorInfo3.setVisibility(View.VISIBLE);
                    visitorCount = 3;
                }
            }
        });

        // Default state: a single row prepared but the whole block hidden. Checking these radio
        // buttons fires the listeners above, which then set the rows and count to match.
        mVisitorInfo1.setVisibility(View.VISIBLE);
        mVisitorInfo2.setVisibility(View.GONE);
        mVisitorInfo3.setVisibility(View.GONE);
        mVisitors.setVisibility(View.GONE);
        ((RadioButton) findViewById(R.id.rbtn_no)).setChecked(true);
        ((RadioButton) findViewById(R.id.rbtn_one)).setChecked(true);

        mStudentName.setTypeface(typeface);
        mEnrollmentCode.setTypeface(typeface);
        mClassAndSection.setTypeface(typeface);
        mRelationShipText.setTypeface(typeface);
        mCapturePhoto.setTypeface(typeface);
        mVisitorName1.setTypeface(typeface);
        mVisitorMobile1.setTypeface(typeface);
        mVisitorName2.setTypeface(typeface);
        mVisitorMobile2.setTypeface(typeface);
        mVisitorName3.setTypeface(typeface);
        mVisitorMobile3.setTypeface(typeface);
        mValidWith.setTypeface(typeface, Typeface.BOLD);
        mVisitorNameEDT.setTypeface(typeface);
        mVisitorMobileNoEDT.setTypeface(typeface);
        // Underlines the capture label so it reads as a link; this activity is its click listener,
        // and onClick launches the camera.
        mCapturePhoto.setPaintFlags(mCapturePhoto.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mCapturePhoto.setOnClickListener(this);

        mStudentName.setText(studentName);
        mEnrollmentCode.setText(enrollmentCode);
        mClassAndSection.setText(classSection);
        mDefaultBackground = getResources().getDrawable(R.drawable.student);
        try {
            // A literal "null" string or an empty path is treated as no photo, and a path
            // containing "NoPicture" also uses the bundled placeholder. Otherwise Glide loads the
            // URL as a circle and falls back to the placeholder on error.
            if (studentPhoto != null && studentPhoto.length() > 0 && !studentPhoto.equalsIgnoreCase("null")) {
                if (studentPhoto.contains("NoPicture")) {
                    mStudentPhoto.setImageResource(R.drawable.student);

                } else {
                    Glide.with(context).load(studentPhoto).apply(RequestOptions.circleCropTransform().error(mDefaultBackground))
                            .into(mStudentPhoto);
                }
            } else {
                mStudentPhoto.setImageResource(R.drawable.student);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This listener is registered before getStudentDetails sets the adapter, so the spinner's
        // initial selection of position 0 (Father) runs it and prefills the form on first display.
        mRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                selectedRelationship = relationships[position];
                // Any earlier capture is discarded, and the capture link is shown again, when the
                // relationship changes.
                imageDataString = "";
                mCapturePhoto.setVisibility(View.VISIBLE);
                mVisitorDetailsLL.setVisibility(View.GONE);
                if (selectedRelationship.equalsIgnoreCase("Father")) {
                    visitorName = mSharedPref.getString("Father_name", "");
                    visitorMobileNo = mSharedPref.getString("Father_phone", "");
                    mVisitorDetailsLL.setVisibility(View.VISIBLE);
                } else if (selectedRelationship.equalsIgnoreCase("Mother")) {
                    visitorName = mSharedPref.getString("Mother_name", "");
                    visitorMobileNo = mSharedPref.getString("Mother_phone", "");
                    mVisitorDetailsLL.setVisibility(View.VISIBLE);
                } else {
                    visitorName = "";
                    visitorMobileNo = "";
                    mVisitorDetailsLL.setVisibility(View.GONE);
                }
                mVisitorName.setText(visitorName);
                mVisitorMobile.setText(visitorMobileNo);
                mVisitorNameEDT.setText(visitorName);
                mVisitorMobileNoEDT.setText(visitorMobileNo);
                // With both stored values present the input layouts are hidden, but the edit texts
                // still hold the values, so the save check passes without typing. Example: Mother
                // with name and phone stored hides the inputs; Other, or a parent with an empty
                // stored phone, shows them for manual entry.
                if (visitorName != null && visitorName.length() > 0 && visitorMobileNo != null && visitorMobileNo.length() > 0) {
                    mVisitorNameTIL.setVisibility(View.GONE);
                    mVisitorMobileNoTIL.setVisibility(View.GONE);
                    isValid = 1;
                } else {
                    mVisitorNameTIL.setVisibility(View.VISIBLE);
                    mVisitorMobileNoTIL.setVisibility(View.VISIBLE);
                    isValid = 0;
                }
                // imageData starts empty here, so the visitor photo preview is reset to the
                // placeholder on every selection.
                String imageData = "";
                try {
                    if (imageData.length() > 0) {
                        Glide.with(context).load(imageData).apply(RequestOptions.circleCropTransform()).into(mPhoto);
                    } else {
                        mPhoto.setImageResource(R.drawable.nopicture);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        getStudentDetails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled capture, leaves the current photo and
        // imageDataString unchanged.
        if (resultCode == RESULT_OK && requestCode == CAMERA_CAPTURE) {
            try {
                // With no output URI set, the camera app returns a small thumbnail Bitmap in the
                // "data" extra; a missing extra throws and is swallowed by the catch, leaving the
                // previous state.
                Bitmap thePic = (Bitmap) data.getExtras().getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect; the bytes become a
                // Base64 string with default flags.
                thePic.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                imageDataString = Base64.encodeToString(byteArray, 0);
                mPhoto.setImageResource(android.R.color.transparent);
                mPhoto.setBackgroundResource(android.R.color.transparent);
                if (imageDataString.length() > 0 && (!imageDataString.equalsIgnoreCase("null"))) {
                    // The string is decoded back into a bitmap only to display it; the capture
                    // link is hidden once a photo is shown.
                    byte[] decodedString = Base64.decode(imageDataString, 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    mPhoto.setImageBitmap(bitmap);
                    mCapturePhoto.setVisibility(View.GONE);
                } else {
                    mPhoto.setImageResource(R.drawable.nopicture);
                    mCapturePhoto.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, CAMERA_CAPTURE);
        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support capturing images!";
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.save_activity) {
            // The extra visitor rows are read without validation; rows that were hidden or cleared
            // come through as empty strings.
            visitorName1 = mVisitorName1.getText().toString().trim();
            visitorMobileNo1 = mVisitorMobile1.getText().toString().trim();
            visitorName2 = mVisitorName2.getText().toString().trim();
            visitorMobileNo2 = mVisitorMobile2.getText().toString().trim();
            visitorName3 = mVisitorName3.getText().toString().trim();
            visitorMobileNo3 = mVisitorMobile3.getText().toString().trim();

            visitorName = mVisitorNameEDT.getText().toString().trim();
            visitorMobileNo = mVisitorMobileNoEDT.getText().toString().trim();
            reasonStr = mReasonEDT.getText().toString().trim();
            // All three main inputs must be non-empty after trimming; otherwise the first empty
            // one in the order name, mobile, reason is reported. Example: name "Ravi", mobile "",
            // reason "doctor" gives "Please enter visitor mobile number".
            if (visitorName.length() > 0 && visitorMobileNo.length() > 0 && reasonStr.length() > 0) {
                saveStudentParentVisitorEntry();
            } else if (visitorName.trim().length() == 0) {
                Toast.makeText(context, "Please enter visitor name", Toast.LENGTH_SHORT).show();
            } else if (visitorMobileNo.trim().length() == 0) {
                Toast.makeText(context, "Please enter visitor mobile number", Toast.LENGTH_SHORT).show();
            } else if (reasonStr.trim().length() == 0) {
                Toast.makeText(context, "Please enter the reason", Toast.LENGTH_SHORT).show();
            }
            // The save item is consumed whether or not the request was sent.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveStudentParentVisitorEntry() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is sent only when an active network is both available and connected;
        // otherwise only a toast is shown.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            requestStudentPickupVisit();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestStudentPickupVisit() {
        // The isShowing guard keeps a second tap on save from stacking another show on the same
        // dialog.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Every value is sent as a string, and these keys are the field names the server endpoint
        // receives; IsIOS is fixed at 0 for this Android client.
        HashMap<String, String> param = new HashMap<>();
        param.put("OrganisationID", String.valueOf(orgId));
        param.put("BranchID", String.valueOf(branchId));
        param.put("AcademicYearID", String.valueOf(academicYearId));
        param.put("StudentEnrollmentID", String.valueOf(studentEnrollmentId));
        param.put("VisitorName", visitorName);
        param.put("Relationship", selectedRelationship);
        param.put("MobileNo", visitorMobileNo);
        param.put("Remarks", reasonStr);
        param.put("CreatedBy", String.valueOf(userId));
        param.put("VisitorName1", visitorName1);
        param.put("MobileNo1", visitorMobileNo1);
        param.put("VisitorName2", visitorName2);
        param.put("MobileNo2", visitorMobileNo2);
        param.put("VisitorName3", visitorName3);
        param.put("MobileNo3", visitorMobileNo3);
        param.put("IsIOS", String.valueOf(0));
        // The API key comes from Utility for the current school and travels inside the same map as
        // the form fields.
        param.put("apikey", Utility.getSchoolApiKey(context));
        ApiInterface apiService =
                ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> responseCall = apiService.requestStudentPickupVisit(param);

        // enqueue runs the call off the main thread and delivers onResponse or onFailure back on
        // the main thread, so the UI work inside the callbacks is allowed there.
        responseCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The progress dialog is dismissed first in both callbacks; the isShowing check
                // covers onStop having already dismissed it.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A non-null body is taken as the server's message whatever its wording, and the
                // non-cancelable dialog only closes the screen through OK. A null body, as from an
                // error status, goes to Utility's generic alert instead.
                if (response != null && response.body() != null) {
                    String message = response.body();
                    AlertDialog.Builder builder = new AlertDialog.Builder(StudentPickupGatePassActivity.this);
                    builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Network or conversion failures leave the form intact so the user can retry.
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getStudentDetails() {
        pocName = "pocName";
        pocMobileNo = "pocMobileNo";
        String emergencyContact = "";
        String fatherPhone = mSharedPref.getString("Father_phone", "");
        String motherPhone = mSharedPref.getString("Mother_phone", "");
        // The label names the parent whose stored phone equals searchedMobileNo, checking father
        // first. Because searchedMobileNo was loaded from the father's phone, a non-empty father
        // phone such as "555" matches the father branch; an empty one leaves the label blank.
        if (searchedMobileNo != null && searchedMobileNo.length() > 0 && !searchedMobileNo.equalsIgnoreCase("null")) {
            if (fatherPhone != null && searchedMobileNo.equalsIgnoreCase(fatherPhone)) {
                emergencyContact = "Valid with father mobile number";
            } else if (motherPhone != null && searchedMobileNo.equalsIgnoreCase(motherPhone)) {
                emergencyContact = "Valid with mother mobile number";
            }
        }
        mValidWith.setText(emergencyContact);
        // Setting this adapter is what triggers the spinner listener's first onItemSelected, so
        // this call must stay after the listener is registered.
        ArrayAdapter aa = new ArrayAdapter<>(StudentPickupGatePassActivity.this, R.layout.simple_spinner_dropdown_item, relationships);
        aa.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        mRelationship.setAdapter(aa);
    }

    @Override
    protected void onStop() {
        // The progress dialog is closed when the screen stops, so it is not left attached to an
        // invisible activity.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance that has already replaced it keeps its handle.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
