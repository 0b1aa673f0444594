/*
 * Screen on which a student's gate pass request is filled in and sent to the school server. At
 * start it reads identity values from shared preferences, sets the form to today's date and the
 * current time, and lets the relationship spinner fill the escort's name from stored parent names.
 * The date and time pickers both write into one shared Calendar, so the last pick of either kind
 * sets where the next dialog opens. On save, the fields are checked, the network is checked, and a
 * Retrofit call posts a parameter map. The server's reply text is shown in a dialog whose OK
 * button closes the screen.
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
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click, time-set and date-set listener, so the picker dialogs call back
 * into onTimeSet and onDateSet here.
 */
public class RequestNewGatePassActivity extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    /**
     * Static reference set in onCreate; used as the owner of the progress dialog and of the error
     * alerts shown through Utility.
     */
    public static Activity activity;
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only when this code and
     * RESULT_OK both match.
     */
    private static final int CAMERA_CAPTURE = 1;
    Context context;
    /**
     * Filled in init from string preferences through Integer.parseInt; a stored value that is not
     * a decimal integer throws NumberFormatException there.
     */
    int orgId, branchId, academicYearId, userId, studentEnrollmentId;
    LinearLayout relationLl;
    ImageView mPhoto, mStudentPhoto;
    TextView mCapturePhoto, mStudentName, mClassAndSection, mEnrollmentCode, mRelationShipText;
    EditText mFromDateEt, mToDateEt;
    LinearLayout mToDateLl;
    Spinner mRelationship;
    EditText mRelation, mName, mReason, mTime;
    String[] relationships = {"Father", "Mother", "Other"};
    /**
     * Escort code sent as Goingwith: 1 for Father, 2 for Mother, 3 for Other, set by the spinner
     * listener.
     */
    int goingWith = 1;
    String studentName = "", studentPhoto = "", classSection = "", enrollmentCode = "", userName = "", selectedRelationship = "", name = "", reason = "", permissionGivenBy = "", date = "", time = "", imageDataString = "";
    /**
     * fromDate tells onDateSet which field the open picker fills; dateComp is true only when the
     * chosen from date is after the to date, and it blocks saving in multi-date mode.
     */
    boolean fromDate, toDate, dateComp;
    /**
     * Shared by both pickers: onDateSet and onTimeSet write into it, and createDateDialog and
     * createTimePickerDialog take their starting values from it.
     */
    Calendar calendar = Calendar.getInstance();
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    TimePickerDialog timePickerDialog;
    DatePickerDialog dateDialog;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    Intent intent;
    /**
     * Set from the multiple_dates extra; switches the form between one fixed date and an editable
     * from/to range.
     */
    boolean isSupportMultipleDates = false;
    /**
     * Hold the trimmed field texts read at save time; requestStudentNewGatePass overwrites
     * toDateStr with its reformatted value.
     */
    String fromDateStr = "", toDateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_new_gate_pass);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Student Gate Pass Entry");
        // Must be set before init, which passes this reference to the progress dialog constructor.
        activity = this;
        context = getApplicationContext();
        init();
    }

    private void init() {
        intent = getIntent();
        // The hasExtra check keeps the default of false when the caller sends no flag.
        if (intent.hasExtra("multiple_dates")) {
            isSupportMultipleDates = intent.getBooleanExtra("multiple_dates", false);
        }

        mSharedPref = getApplicationContext().getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Each default is the field's current value as text, which is "0" here because the int
        // fields are still unset.
        orgId = Integer.parseInt(mSharedPref.getString("orgnizationIdKey", orgId + ""));
        branchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", branchId + ""));
        academicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", academicYearId + ""));
        userId = Integer.parseInt(mSharedPref.getString("UseridKey", userId + ""));
        userName = mSharedPref.getString("UserNameKey", "");
        enrollmentCode = mSharedPref.getString("EnrollmentCode", "");
        studentEnrollmentId = Integer.parseInt(mSharedPref.getString("studentEnrollmentIdKey", "0"));
        studentName = mSharedPref.getString("Name", "");
        studentPhoto = mSharedPref.getString("ProfilePicPath", "");
        classSection = mSharedPref.getString("SectionNameKey", "");
        mToDateLl = findViewById(R.id.to_date_ll);
        TextView mFromDateTxv = findViewById(R.id.from_date_txv);

        relationLl = findViewById(R.id.relation_ll);
        // The relation entry stays hidden until the spinner selects Other.
        relationLl.setVisibility(View.GONE);
        mPhoto = findViewById(R.id.img_pic);
        mCapturePhoto = findViewById(R.id.txv_capture_photo);

        mRelationship = findViewById(R.id.spn_relationship);
        mRelation = findViewById(R.id.edt_relation);
        mName = findViewById(R.id.edt_name);
        mReason = findViewById(R.id.edt_reason);
        mFromDateEt = findViewById(R.id.edt_from_date);
        mToDateEt = findViewById(R.id.edt_to_date);
        mTime = findViewById(R.id.edt_time);

        mFromDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromDate = true;
                createDateDialog();
            }
        });

        mToDateEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fromDate makes onDateSet send the picked date to the to-date field.
                fromDate = false;
                toDate = true;
                createDateDialog();
            }
        });

        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createTimePickerDialog();
            }
        });

        if (isSupportMultipleDates) {
            mToDateLl.setVisibility(View.VISIBLE);
            mFromDateTxv.setText("From Date :");
            mFromDateEt.setEnabled(true);
        } else {
            mToDateLl.setVisibility(View.GONE);
            mFromDateTxv.setText("Date :");
            mFromDateEt.setEnabled(false);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_dropdown_item, relationships);
        mRelationship.setAdapter(adapter);
        // Setting the adapter triggers an initial selection callback for position 0, so the form
        // starts as Father with the stored father name.
        mRelationship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedRelationship = relationships[position];
                // Any captured photo is dropped when the escort changes.
                imageDataString = "";
                if (selectedRelationship.equalsIgnoreCase("Father")) {
                    relationLl.setVisibility(View.GONE);
                    name = mSharedPref.getString("Father_name", "");
                    goingWith = 1;
                } else if (selectedRelationship.equalsIgnoreCase("Mother")) {
                    relationLl.setVisibility(View.GONE);
                    name = mSharedPref.getString("Mother_name", "");
                    goingWith = 2;
                } else {
                    // For Other, relation and name are cleared so the user must type them; the
                    // save check rejects an empty relation.
                    name = "";
                    selectedRelationship = "";
                    goingWith = 3;
                    mRelation.requestFocus();
                    relationLl.setVisibility(View.VISIBLE);
                }
                // For Father or Mother this writes the relationship label into the hidden relation
                // field, and save reads the value back from that field.
                mRelation.setText(selectedRelationship);
                mName.setText(name);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        calendar = Calendar.getInstance();
        // Dates are shown as "dd MMM yyyy", e.g. "05 Mar 2024"; the request later parses this text
        // again, so the display format and the US locale must match what that parsing accepts.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String strDate = sdf1.format(calendar.getTime());
        mFromDateEt.setText(strDate);
        mToDateEt.setText(strDate);
        // Time is shown in 12-hour form with AM/PM, and this text is sent unchanged as the time
        // parameter.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        String time = sdf.format(calendar.getTime());
        mTime.setText(time);
    }

    private void requestStudentGatePass() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request is sent only when an active network is available and connected; otherwise a
        // toast is shown and nothing else happens.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            requestStudentNewGatePass();
        } else
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
    }

    private void requestStudentNewGatePass() {
        // The progress dialog stays up until onResponse or onFailure dismisses it, or until onStop
        // does if the screen stops first.
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        int isBulk = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        if (isSupportMultipleDates) {
            // The request is marked bulk when the from and to texts differ; equal dates in range
            // mode still count as a single-day pass.
            if (!fromDateStr.equalsIgnoreCase(toDateStr))
                isBulk = 1;
            // The display text is parsed with the Date(String) constructor and reformatted, so "05
            // Mar 2024" becomes "03/05/2024"; in single-date mode EndDate is sent empty.
            toDateStr = dateFormat.format(new Date(toDateStr));
        } else
            toDateStr = "";


        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("StudentEnrollmentID", String.valueOf(studentEnrollmentId));
        paramMap.put("AcademicYearID", String.valueOf(academicYearId));
        paramMap.put("UserID", String.valueOf(userId));
        // The UserName parameter carries the enrollment code read from preferences, not userName.
        paramMap.put("UserName", enrollmentCode);
        paramMap.put("date", dateFormat.format(new Date(fromDateStr)));
        paramMap.put("time", time);
        paramMap.put("Reason", reason);
        paramMap.put("Relation", selectedRelationship);
        paramMap.put("Name", name);
        paramMap.put("Goingwith", String.valueOf(goingWith));
        paramMap.put("IsIOS", String.valueOf(0));
        paramMap.put("IsBulk", String.valueOf(isBulk));
        paramMap.put("EndDate", toDateStr);
        // The request is a flat string map; numeric values are sent as their decimal text.
        paramMap.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // enqueue runs the call asynchronously and Retrofit delivers the callbacks on the main
        // thread, so the dialogs below can be shown directly.
        apiInterface.requestStudentGatePass(paramMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Any non-null body is shown as-is, whether the server's text reports success or
                // an error; only a null body falls through to the generic alert.
                if (response != null && response.body() != null) {
                    String responseMsg = response.body();
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RequestNewGatePassActivity.this);
                    // set dialog message
                    alertDialogBuilder
                            .setMessage(responseMsg)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // Finishing on OK returns the user to the previous screen once the
                                // server has answered.
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            })
                            .setCancelable(false);

                    // create alert dialog
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    public void createDateDialog() {
        // The picker opens on the shared calendar's date, which is today until a date is picked.
        dateDialog = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR), // Initial year selection
                calendar.get(Calendar.MONTH), // Initial month selection
                calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );

        Calendar minCal = Calendar.getInstance();
        // A minimum of the current moment keeps any day before today from being chosen.
        dateDialog.setMinDate(minCal);
        dateDialog.setThemeDark(false);
        dateDialog.setAccentColor(ContextCompat.getColor(context, R.color.ColorPrimary));
        dateDialog.show(getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields change, so a time picked earlier stays in the shared calendar.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        if (isSupportMultipleDates) {
            // fromDate is cleared after use, so a later pick with no flag set goes to the to-date
            // field.
            if (fromDate) {
                mFromDateEt.setText(dateFormat.format(calendar.getTime()));
                fromDate = false;
            } else {
                mToDateEt.setText(dateFormat.format(calendar.getTime()));
                toDate = false;
            }
        } else
            mFromDateEt.setText(dateFormat.format(calendar.getTime()));


        try {
            if (isSupportMultipleDates) {
                // Reset before parsing, so a parse failure or equal dates leave the range valid;
                // only a from date after the to date sets it true, e.g. from "10 Mar 2024" and to
                // "05 Mar 2024".
                dateComp = false;
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                Date date1 = formatter.parse(mFromDateEt.getText().toString().trim());
                Date date2 = formatter.parse(mToDateEt.getText().toString().trim());

                // Both parsed values are midnight of their day, so the same day is neither before
                // nor after and leaves dateComp false.
                if (date1.before(date2)) {
                } else if (date1.after(date2)) {
                    dateComp = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createTimePickerDialog() {
        // The dialog starts at the shared calendar's hour, minute and second and shows a 24-hour
        // clock, while onTimeSet writes the result in 12-hour form.
        timePickerDialog = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                true    // 24 hour view
        );
        timePickerDialog.show(getSupportFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        // E.g. hour 14 and minute 5 give "02:05 PM".
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        String strTime = sdf.format(calendar.getTime());

        mTime.setText(strTime);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CAMERA_CAPTURE) {
            try {
                // The camera returns a thumbnail bitmap under the "data" extra; if the extra is
                // missing, the calls that follow throw, and the catch only logs the exception.
                Bundle extras = data.getExtras();
                Bitmap thePic = (Bitmap) extras.getParcelable("data");

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                thePic.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] mImageBytes = stream.toByteArray();
                // The bitmap is compressed as lossless PNG, encoded to Base64 and kept in
                // imageDataString until the spinner changes the escort.
                imageDataString = Base64.encodeToString(mImageBytes, Base64.DEFAULT);

                mPhoto.setImageResource(android.R.color.transparent);
                mPhoto.setBackgroundResource(android.R.color.transparent);
                // The string is decoded straight back to a bitmap for display, and the capture
                // hint is hidden once a picture is shown.
                if (imageDataString.length() > 0 && !imageDataString.equalsIgnoreCase("null")) {
                    byte[] decodedString = Base64.decode(imageDataString, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    mPhoto.setImageBitmap(decodedByte);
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
            // Starts the system camera; the result arrives in onActivityResult under
            // CAMERA_CAPTURE.
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(captureIntent, CAMERA_CAPTURE);
        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "Whoops - your device doesn't support capturing images!";
            Toast toast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save item added here is handled as save_activity in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            // The Up button in the action bar behaves like the back button.
            onBackPressed();
            return true;
        } else if (itemId == R.id.save_activity) {
            // Values are read from the views only here, just before the checks, so edits typed
            // after the last picker or spinner change are included.
            selectedRelationship = mRelation.getText().toString().trim();
            name = mName.getText().toString().trim();
            reason = mReason.getText().toString().trim();
            fromDateStr = mFromDateEt.getText().toString().trim();
            time = mTime.getText().toString().trim();
            toDateStr = mToDateEt.getText().toString().trim();


            // In multi-date mode the save also needs dateComp to be false; the to date is not
            // checked for emptiness because both date fields start filled with today.
            if (selectedRelationship.length() > 0 && name.length() > 0 && reason.length() > 0 && fromDateStr.length() > 0 && time.length() > 0) {
                if (isSupportMultipleDates) {
                    if (!dateComp) {
                        requestStudentGatePass();
                    } else
                        Toast.makeText(getApplicationContext(), "Invalid Date Range Selection!", Toast.LENGTH_SHORT).show();
                } else
                    requestStudentGatePass();
            } else {
                // Each save attempt reports only the first empty field, in form order.
                if (selectedRelationship.length() == 0)
                    Toast.makeText(context, "Enter relation", Toast.LENGTH_SHORT).show();
                else if (name.length() == 0)
                    Toast.makeText(context, "Enter name", Toast.LENGTH_SHORT).show();
                else if (reason.length() == 0)
                    Toast.makeText(context, "Enter reason", Toast.LENGTH_SHORT).show();
                else if (fromDateStr.length() == 0)
                    Toast.makeText(context, "Enter date", Toast.LENGTH_SHORT).show();
                else if (time.length() == 0)
                    Toast.makeText(context, "Enter time", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Closes the progress dialog if the screen stops while a request is pending; the callbacks
        // then find it not showing and skip dismissing it.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
