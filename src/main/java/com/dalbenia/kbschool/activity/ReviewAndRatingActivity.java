/*
 * Collects a text review and a whole-star rating from the user and sends them to the server
 * together with school and parent details read from shared preferences. initialisations wires the
 * views and the rating label, and a submit click checks both inputs and the network before
 * building the request. The asynchronous callback hides the progress dialog, then either shows the
 * server's reply in a dialog that closes the screen or shows a generic error. onStop also hides
 * the dialog so it is not left on screen.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

public class ReviewAndRatingActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mReview;
    private RatingBar mRating;
    private TextView mRatingStatus;
    private Button mSubmit;

    // UI related
    private TransparentProgressDialog mProgressbar;
    /**
     * context is the application context, used for resources, preferences, the network check and
     * the API key; activity is used for every dialog, since dialogs need an activity window.
     */
    private Context context;
    private Activity activity;
    private Call<String> mSaveCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_rating);
        getSupportActionBar().setTitle("Rating And Review");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        context = getApplicationContext();

        initialisations();
    }

    // On clicking home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Initialisations
    private void initialisations() {

        mProgressbar = new TransparentProgressDialog(ReviewAndRatingActivity.this,
                R.drawable.spinner_loading_imag);

        mReview = (EditText) findViewById(R.id.edt_review);
        mRating = (RatingBar) findViewById(R.id.rating_bar);
        mRatingStatus = (TextView) findViewById(R.id.txv_rating_status);
        mSubmit = (Button) findViewById(R.id.btn_submit);

        // The rating is truncated to an int, so 4.5 stars shows "Very Good"; a value of 0 matches
        // no branch and leaves the previous label and color unchanged.
        mRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int ratingStatus = (int) rating;
                if (ratingStatus == 5) {
                    mRatingStatus.setText("Excellent");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.color1));
                } else if (ratingStatus == 4) {
                    mRatingStatus.setText("Very Good");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.mcb_blue));
                } else if (ratingStatus == 3) {
                    mRatingStatus.setText("Good");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.otp_color));
                } else if (ratingStatus == 2) {
                    mRatingStatus.setText("Average");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.color6));
                } else if (ratingStatus == 1) {
                    mRatingStatus.setText("Bad");
                    mRatingStatus.setTextColor(context.getResources().getColor(R.color.mcb_red));
                }
            }
        });

        // The listener is attached first so that this programmatic change fires it and the label
        // starts as "Excellent"; setting the rating before attaching the listener would leave the
        // label blank.
        mRating.setRating(5);

        mSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String review = mReview.getText().toString();
        // The cast truncates, so a half star below one becomes 0 and triggers the rating prompt.
        int rating = (int) mRating.getRating();

        // The review is checked before the rating, so an empty review is reported even when the
        // rating is also missing; whitespace-only text counts as a review.
        if (review.length() > 0) {
            if (rating > 0) {
                saveReviewAndRating(review, rating);
            } else {
                Utility.showInfoDialog(activity, "Please select rating");
            }
        } else {
            Utility.showInfoDialog(activity, "Please enter review");
        }
    }

    // To rate and review
    private void saveReviewAndRating(String review, int rating) {
        if (Utility.hasNetworkConnection(context)) {
            saveStudentReviewRatings(review, rating);
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    // To save into server
    private void saveStudentReviewRatings(String review, int rating) {

        // The guard keeps a second tap from calling show on a dialog that is already visible.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        SharedPreferences sharedPref = Utility.getSharedPrefs(context);

        // Missing keys give "0" for the organisation and branch ids and an empty string for the
        // name, phones and emails.
        String organisationId = sharedPref.getString("orgnizationIdKey", "0");
        String branchId = sharedPref.getString("BranchIdKey", "0");
        String name = sharedPref.getString("Name", "");
        String fatherPhone = sharedPref.getString("FatherPhoneKey", "");
        String motherPhone = sharedPref.getString("MotherPhoneKey", "");
        String fatherEmail = sharedPref.getString("FatherEmailKey", "");
        String motherEmail = sharedPref.getString("MotherEmailKey", "");

        String phone;
        String email;
        // The father's phone is preferred and is treated as absent when null, empty or the text
        // "null" in any case; for example "NULL" falls back to the mother's phone, which is used
        // unchecked even if it is empty.
        if (fatherPhone == null || fatherPhone.length() == 0 || fatherPhone.equalsIgnoreCase("null")) {
            phone = motherPhone;
        } else {
            phone = fatherPhone;
        }

        // Emails use the same fallback as phones: the father's unless it is null, empty or "null",
        // otherwise the mother's.
        if (fatherEmail == null || fatherEmail.length() == 0 || fatherEmail.equalsIgnoreCase("null")) {
            email = motherEmail;
        } else {
            email = fatherEmail;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("OrganisationID", organisationId);
        params.put("BranchID", branchId);
        params.put("RatingGivenByName", name);
        params.put("Phone", phone);
        params.put("Email", email);
        params.put("comments", review);
        // Every value is sent as a string, so a rating of 4 goes out as "4".
        params.put("rating", String.valueOf(rating));
        params.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService1 = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        Call<String> call = apiService1.SaveStudentReviewRatings(params);
        mSaveCall = call;
        // The request runs in the background, and Retrofit delivers these callbacks on the main
        // thread, where the dialogs can be touched.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Retrofit gives a null body for unsuccessful HTTP responses, so those fall
                // through to the generic error dialog.
                if (response != null && response.body() != null) {
                    String review = response.body();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    // The server's text is shown verbatim, and the dialog cannot be cancelled, so
                    // only the button closes it and ends the screen.
                    alertDialogBuilder.setMessage(review)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                    // Finishing returns the user to the previous screen after a
                                    // successful submission.
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // On failure the screen stays open with the typed review, so the user can submit
                // again.
                Utility.showAlertDialog(activity);
            }
        });
    }

    // Dismiss the progress dialog when the activity is no longer visible
    @Override
    protected void onStop() {
        // Dismissing here avoids leaving the dialog attached to a screen that is no longer
        // visible; if the response arrives later, the isShowing checks in the callback skip the
        // dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mSaveCall != null) {
            mSaveCall.cancel();
        }
        super.onDestroy();
    }
}
