/*
 * Shows one month's attendance for the stored student enrollment as a table built at runtime.
 * onCreate reads the enrollment and academic-year ids from shared preferences and the month name,
 * month id and year from the intent extras, then getStudentAttendanceByMonth checks connectivity
 * and getAttendanceByMonth enqueues a Retrofit call. The callback parses a JSON object whose
 * comma-separated "Columns" string gives the header row and whose "Attendance" array gives one row
 * per entry. The first column is shown as text and every other column as an icon chosen by whether
 * its value contains "Present", "Absent" or neither. A progress dialog covers the request and is
 * dismissed on response, on failure or in onStop, and onResume logs an analytics page event with
 * the stored user name.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAttendanceActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous callback can pass this activity to Utility.showAlertDialog.
     */
    private AppCompatActivity myActivity;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    String mClassId, mUserId, mAcadamicYearId;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private TableLayout mListView;
    private Typeface fontMuseo;
    String mStudentEnrollmentID;
    public String TAG = DetailAttendanceActivity.class.getName();
    String date;
    int monthId, yearId;
    String monthName;
    TextView nodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        myActivity = DetailAttendanceActivity.this;


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);



        // onResume reads the same preferences file for the analytics user name.
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        // The default is the field's current value, still null here, so a missing key leaves the
        // field null.
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mClassId = mSharedPref.getString("ClassidKey", mClassId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        mAcadamicYearId = mSharedPref.getString("academicyearIdKey", mAcadamicYearId);
        // getInt returns 0 for a missing MonthID or YearId, and that 0 is sent to the server as
        // is.
        Bundle extras = getIntent().getExtras();
        monthName = extras.getString("MonthName");
        monthId = extras.getInt("MonthID");
        yearId = extras.getInt("YearId");
        getSupportActionBar().setTitle(monthName);

        // Loaded before setUpIds because setUpIds applies this font to the no-data text.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        setUpIds();

        getStudentAttendanceByMonth();
    }

    private void setUpIds() {
        // Created here but shown only once the request starts in getAttendanceByMonth.
        mProgressbar = new TransparentProgressDialog(DetailAttendanceActivity.this, R.drawable.spinner_loading_imag);
        mListView = (TableLayout) findViewById(R.id.tl_daily_attendance);
        nodata = (TextView) findViewById(R.id.nodata_text);
        // Stays hidden until a response arrives with an empty Attendance array.
        nodata.setVisibility(View.GONE);
        nodata.setTypeface(fontMuseo);
    }

    /**
     * With no connected network only a toast is shown, and there is no retry, so the table stays
     * empty.
     */
    private void getStudentAttendanceByMonth() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getAttendanceByMonth();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAttendanceByMonth() {
        // The isShowing check keeps a second call from showing the dialog twice.
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // The enrollment and academic-year ids are stored as strings and must parse as decimal
        // integers, since parseInt runs before the call is enqueued.
        Call<String> call = apiInterface.GetStudentAttendanceByMonth(Integer.parseInt(mStudentEnrollmentID), Integer.parseInt(mAcadamicYearId),
                monthId, yearId, Utility.getSchoolApiKey(DetailAttendanceActivity.this));
        // Retrofit runs the request in the background and calls back on the Android main thread,
        // so the views can be changed directly in the callback.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // A null body, which Retrofit gives for non-success HTTP codes, goes to the
                // generic alert instead of the table.
                if (response != null && response.body() != null) {
                    String res = response.body();
                    try {
                        JSONObject jsonObjectresponce = new JSONObject(res);
                        // A missing "Attendance" or "Columns" key throws JSONException, which the
                        // catch below turns into a toast and a closed screen.
                        JSONArray jsonArrayAttendance = jsonObjectresponce.getJSONArray("Attendance");

                        if(jsonArrayAttendance.length()>0){
                            nodata.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            // Clears the table left by an earlier response before the new one is
                            // added.
                            mListView.removeAllViews();
                            // header row built from the comma-separated column names
                            String sColoumName = jsonObjectresponce.getString("Columns");
                            // For example "Date,Mon,Tue" gives three columns, and each attendance
                            // object is looked up by those same three keys.
                            String[] sColoum = sColoumName.split(",");
                            // The header and data rows go into this inner table, which is added to
                            // mListView as one child after every row is built.
                            TableLayout tableLayout = new TableLayout(DetailAttendanceActivity.this);
                            TableRow tableRow = new TableRow(DetailAttendanceActivity.this);
                            for (int i = 0; i < sColoum.length; i++) {
                                // Width 0 with weight 1 gives each header cell an equal share of
                                // the row, matching the body cells.
                                TextView textView = getHeaderElementTextView(sColoum[i], (float) 1.0);
                                tableRow.addView(textView);

                            }
                            tableRow.setBackgroundColor(getResources().getColor(R.color.ColorPrimary));
                            tableLayout.addView(tableRow);
                            for (int i = 0; i < jsonArrayAttendance.length(); i++) {
                                JSONObject jObj = jsonArrayAttendance.getJSONObject(i);
                                TableRow tableRow1 = new TableRow(DetailAttendanceActivity.this);
                                for (int j = 0; j < sColoum.length; j++) {
                                    String value = "";
                                    // Column 0 is plain text, such as a date, while later columns
                                    // become icon cells.
                                    if (j == 0) {
                                        // A missing key leaves an empty cell, so every row still
                                        // has one cell per header column.
                                        if (jObj.has(sColoum[j]))

                                        {
                                            value = jObj.getString(sColoum[j]);
                                        }
                                        tableRow1.addView(getElementTextView(value));
                                    } else {
                                        RelativeLayout relativeLayout = getElementRelativeLayout();
                                        value = "";
                                        if (jObj.has(sColoum[j])) {
                                            value = jObj.getString(sColoum[j]);
                                        }
                                        // This is a substring test, checked in order: "Present"
                                        // gets ic_action_right, "Absent" gets ic_action_wrong, and
                                        // anything else, such as "" or "Holiday", gets
                                        // ic_action_dash.
                                        if (value.contains("Present")) {
                                            relativeLayout.addView(getElementImageView(R.drawable.ic_action_right));

                                        } else if (value.contains("Absent")) {
                                            relativeLayout.addView(getElementImageView(R.drawable.ic_action_wrong));

                                        } else {
                                            relativeLayout.addView(getElementImageView(R.drawable.ic_action_dash));
                                        }
                                        tableRow1.addView(relativeLayout);
                                    }

                                }
                                tableLayout.addView(tableRow1);
                            }
                            mListView.addView(tableLayout);

                        }
                        else {
                            // An empty array swaps the table for the no-data text but keeps the
                            // rows already in mListView.
                            nodata.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        // Malformed JSON closes the screen after the toast.
                        finish();
                    }

                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure also dismisses the dialog before showing the
                // generic alert.
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The action-bar up button acts like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Body text cell: width 0 and weight 1 match getHeaderElementTextView, so body columns line up
     * with the header.
     */
    TextView getElementTextView(String value) {
        TextView tv = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0);
        tv.setLayoutParams(params);
        tv.setText(value);
        tv.setTextSize(14);
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(fontMuseo);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(5, 10, 5, 10);
        tv.setBackgroundResource(R.drawable.border);

        return tv;
    }

    /**
     * The text is white because the header row's background is set to ColorPrimary in the
     * callback.
     */
    TextView getHeaderElementTextView(String value, float weight) {
        TextView tv = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
        tv.setLayoutParams(params);
        tv.setText(value);
        tv.setTextSize(16);
        tv.setTextColor(Color.WHITE);
         tv.setTypeface(Typeface.SERIF);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.border);
        tv.setPadding(5, 7, 5, 7);
        return tv;
    }

    /**
     * The drawable id is applied as the background, not the image source, and the padding is kept
     * inside that background.
     */
    ImageView getElementImageView(int value) {
        ImageView tv = new ImageView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        tv.setMaxHeight(10);
        tv.setMaxWidth(10);
        tv.setPadding(5, 7, 5, 7);
        tv.setBackgroundResource(value);


        return tv;
    }

    /**
     * Wraps an icon so it is centred in a cell with the same weight, padding and border as the
     * text cells.
     */
    RelativeLayout getElementRelativeLayout() {
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.0);
        RelativeLayout reLayout = new RelativeLayout(this);
        reLayout.setLayoutParams(params);
        reLayout.setPadding(5, 10, 5, 10);
        reLayout.setGravity(Gravity.CENTER);
        reLayout.setBackgroundResource(R.drawable.border);
        return reLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user name defaults to "" when none is stored, and the event is logged on every
        // resume.
        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String mMailId = sharedPreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", mMailId);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_DETAIL_ATTENDANCE", params);

    }

    @Override
    protected void onStop() {
        // Dismissed here so the dialog does not stay attached after the activity stops while a
        // request is still pending.
        if (mProgressbar != null) {
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }


}
