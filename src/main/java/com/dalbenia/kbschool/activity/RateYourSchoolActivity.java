/*
 * Lets a user pick one rating from a scale supplied by the server and submit it with a written
 * review. On create, the scale is fetched when online, its last entry is preselected, and the list
 * is shown through RatingAdapter in a non-scrolling list. Tapping submit takes the first selected
 * entry's id, checks the review and rating, then posts the organisation, branch and user ids from
 * shared preferences together with the rating and text. The server's message appears in a dialog,
 * and the screen closes only when the returned status is 1.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.RatingAdapter;
import com.dalbenia.kbschool.model.RatingModel;
import com.dalbenia.kbschool.model.SavingResponseModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateYourSchoolActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private Activity activity;
    private EditText mReview;
    private Button mSubmit;
    private TransparentProgressDialog mProgressbar;
    private NonScrollListView mRatings;
    /**
     * Starts empty, so a tap on submit before the scale arrives finds no selection: ratingId stays
     * 0 and the user is asked to select a rating.
     */
    private ArrayList<RatingModel> ratingScale = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_your_school);
        Constants.setAppTheme(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setTitle("Rate Your School");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = RateYourSchoolActivity.this;
        context = getApplicationContext();

        initialisations();
    }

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

    private void initialisations() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mRatings = findViewById(R.id.lst_ratings);
        mReview = findViewById(R.id.edt_review);
        mSubmit = findViewById(R.id.btn_submit);

        mSubmit.setOnClickListener(this);
        getRatingScale();
    }

    /**
     * Only the submit button is registered with this listener. The review is checked before the
     * rating, so an empty review is reported even when a rating is selected; text made only of
     * spaces still passes the length check.
     */
    @Override
    public void onClick(View view) {
        String review = mReview.getText().toString();
        int ratingId = 0;
        // The first selected entry wins. Its id must be positive to count, so an entry whose id is
        // 0 or less is treated as no selection.
        for (RatingModel model : ratingScale) {
            if (model.isSelected()) {
                ratingId = model.getFeedbackScaleId();
                break;
            }
        }
        if (review.length() > 0) {
            if (ratingId > 0) {
                saveReviewAndRating(review, ratingId);
            } else {
                Utility.showInfoDialog(activity,
                        "Please select rating");
            }
        } else {
            Utility.showInfoDialog(activity,
                    "Please enter review");
        }
    }

    /**
     * When offline, only a toast is shown and the list stays empty; this class never retries the
     * fetch.
     */
    private void getRatingScale() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getUserFeedBackScale();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserFeedBackScale() {
        if (null != mProgressbar) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        ApiInterface mAPIService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<RatingModel>> call = mAPIService.GetUserFeedBackScale(Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<RatingModel>>() {
            @Override
            public void onResponse(Call<ArrayList<RatingModel>> call, Response<ArrayList<RatingModel>> response) {
                if (null != mProgressbar && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body leaves the list unchanged and shows no alert, while a transport
                // failure in onFailure does show one.
                if (null != response && null != response.body()) {
                    // The response list replaces the field, and this same list object goes to the
                    // adapter, so onClick scans the objects the list rows were built from.
                    ratingScale = response.body();
                    if (ratingScale.size() > 0) {
                        // Preselecting the last entry means submit works without a tap; for a
                        // five-entry scale, the fifth entry in server order is the default.
                        ratingScale.get(ratingScale.size() - 1).setSelected(true);
                    }
                    RatingAdapter adapter = new RatingAdapter(context, ratingScale);
                    mRatings.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RatingModel>> call, Throwable t) {
                if (null != mProgressbar && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void saveReviewAndRating(String review, int ratingId) {
        // Connectivity is checked through Utility here, and unlike the scale fetch, being offline
        // shows a dialog instead of a toast.
        if (Utility.hasNetworkConnection(context)) {
            saveUserFeedBack(review, ratingId);
        } else {
            Utility.showInfoDialog(activity,
                    "Please check your internet connection");
        }

    }

    private void saveUserFeedBack(String review, int ratingId) {
        if (null != mProgressbar) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        SharedPreferences sharedPrefs = Utility.getSharedPrefs(context);
        // Each id falls back to "0" when its key is missing, and all values are sent as strings.
        String orgnizationIdKey = sharedPrefs.getString("orgnizationIdKey", "0");
        String branchId = sharedPrefs.getString("BranchIdKey", "0");
        String userId = sharedPrefs.getString("UseridKey", "0");

        // The map keys are the request field names that SaveUserFeedBack sends, and the school API
        // key travels inside the same map.
        HashMap<String, String> map = new HashMap<>();
        map.put("OrganisationID", orgnizationIdKey);
        map.put("BranchID", branchId);
        map.put("UserID", userId);
        map.put("FeedBackRating", String.valueOf(ratingId));
        map.put("FeedBackComments", review);
        map.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface mAPIService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<SavingResponseModel> call = mAPIService.SaveUserFeedBack(map);
        call.enqueue(new Callback<SavingResponseModel>() {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response) {
                if (null != mProgressbar && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (null != response && null != response.body()) {
                    SavingResponseModel model = response.body();
                    // status is captured here so the button listener can read it after the dialog
                    // closes.
                    int status = model.getStatus();
                    String message = model.getMessage();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog cannot be cancelled, so leaving it always runs the status check:
                    // with status 1 the activity finishes, and with any other value the screen
                    // stays open and the user can submit again.
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    if (status == 1) {
                                        finish();
                                    }
                                }
                            });
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.show();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t) {
                if (null != mProgressbar && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Closing the spinner here keeps it from staying on screen while a request is still pending
     * after the activity leaves.
     */
    @Override
    protected void onStop() {
        if (null != mProgressbar && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

}
