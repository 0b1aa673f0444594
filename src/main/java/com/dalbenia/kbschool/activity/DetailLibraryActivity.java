/*
 * Shows the details of one library loan taken from string extras: title, author, status, issue and
 * return dates and access number, each behind a text label. onCreate does all its setup through
 * setUpIds, which also opens the SharedPreferences that onResume later reads. onResume then logs a
 * Firebase Analytics page event with the stored username each time the page returns to the front.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;

public class DetailLibraryActivity extends AppCompatActivity {
    private static final String TAG = DetailLibraryActivity.class.getName();
    Context context;

    private TextView bookTitle_tv, author_tv, status_tv, reservedDate_tv, accessNum_tv, returnDate_tv, tittle;
    private Typeface fontMuseo;
    private String bookTitle = "", author = "", status = "", reservedDate = "", returnDate = "", accessNum = "";
    private AppCompatActivity myActivity;

    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_details);
        setUpIds();
    }

    /**
     * Must run from onCreate, before onResume, because it sets mSharedPref, which onResume uses.
     */
    private void setUpIds() {

        context = getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        myActivity = this;
        // A missing extra is shown as text by the concatenations below, so an absent Author gives
        // "Author: null".
        bookTitle = getIntent().getStringExtra("BookTitle");
        author = getIntent().getStringExtra("Author");
        status = getIntent().getStringExtra("BookStatus");
        reservedDate = getIntent().getStringExtra("IssueDate");
        returnDate = getIntent().getStringExtra("ReturnDate");
        accessNum = getIntent().getStringExtra("AccessNumber");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(bookTitle);

        // Loaded before the text views are styled with it below.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        bookTitle_tv = (TextView) findViewById(R.id.book_title);
        author_tv = (TextView) findViewById(R.id.author_name);
        status_tv = (TextView) findViewById(R.id.book_status);
        reservedDate_tv = (TextView) findViewById(R.id.reserved_date);
        returnDate_tv = (TextView) findViewById(R.id.returned_date);
        accessNum_tv = (TextView) findViewById(R.id.access_num);

        // setting fonts
        bookTitle_tv.setTypeface(fontMuseo);
        author_tv.setTypeface(fontMuseo);
        status_tv.setTypeface(fontMuseo);
        reservedDate_tv.setTypeface(fontMuseo);
        returnDate_tv.setTypeface(fontMuseo);
        accessNum_tv.setTypeface(fontMuseo);

        // setting values
        bookTitle_tv.setText("Book Title: " + bookTitle);
        author_tv.setText("Author: " + author);
        // The BookStatus extra must be present, since a null status throws here; a
        // case-insensitive match on returned, such as "RETURNED", colors the status with the
        // primary color, and any other value shows it in red.
        if (status.equalsIgnoreCase("returned")) {
            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.ColorPrimary));
        } else {
            status_tv.setText("Status: " + status);
            status_tv.setTextColor(context.getResources().getColor(R.color.red));
        }

        reservedDate_tv.setText("Issue Date: " + reservedDate);
        returnDate_tv.setText("Return Date: " + returnDate);
        accessNum_tv.setText("Access Number: " + accessNum);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // Returning true after onBackPressed stops super from handling the home item again.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Falls back to an empty username when none is stored.
        String username = mSharedPref.getString(
                "usernamekey", "");


        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);

        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logged on every resume, so returning to this page from another screen records another
        // view.
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_LIBRARY", bundle);
    }
}
