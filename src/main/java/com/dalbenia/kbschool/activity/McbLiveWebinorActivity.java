/*
 * Shows the details of one webinar program and lets the user register interest in it. onCreate
 * reads the subscriber, program and contact values from the launching intent's extras.
 * initializations then binds the views, sets the interest label from registrationStatus and starts
 * the fetch behind a connectivity check. The fetch fills the text views, the speaker image and two
 * HTML web views from the first record returned, and only then shows the main layout. Tapping the
 * label while the status is 0 posts the stored contact values, and a reply status of 1 closes the
 * screen with result code 100 once the user confirms the dialog.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.SavingResponseModel;
import com.dalbenia.kbschool.model.WebinarProgramDataModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for both the interest label and the meeting link, and onClick tells them apart by
 * comparing view references.
 */
public class McbLiveWebinorActivity extends AppCompatActivity implements View.OnClickListener
{
    private Context context;
    private Activity activity;
    private ImageView mSpeakerImg;
    private WebView mShortNote,mAboutProgramPoints;
    private TextView mTitle, mCaption, mDateTime, mInterested, mSpeaker, mDesignation, mInfo, mUrl, mPassword;
    /**
     * registrationStatus 1 means the seat is confirmed and 0 means not yet registered; any other
     * value hides the interest label. It is set only from the extras and never updated here, so a
     * successful registration ends the screen instead of refreshing it.
     */
    private int programId, registrationStatus, subscriberId;
    /**
     * Each contact value falls back to an empty string when its extra is absent, so none of them
     * reaches the registration map as null.
     */
    private String mobile = "", studentName = "", emailAddress = "", fatherName = "", schoolName = "";
    /**
     * Meeting link from the fetched record. It stays empty until a fetch succeeds, and onClick
     * parses whatever value it holds at tap time.
     */
    private String url = "";
    private TransparentProgressDialog mProgressbar;
    private RelativeLayout mMainRL;
    private ConnectivityManager conMgr;
    /** The fetch in flight, cancelled when the screen is destroyed. */
    private Call<?> mFetchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcb_live_webinor);
        getSupportActionBar().setTitle("Sample Webinars");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        // The application context serves system services, toasts, the API client and Glide. The
        // activity reference is kept for dialogs, which need a window.
        context = getApplicationContext();

        Bundle bundleFromPrevious = getIntent().getExtras();
        subscriberId = bundleFromPrevious.getInt("SubscriberId");
        programId = bundleFromPrevious.getInt("ProgramId");
        registrationStatus = bundleFromPrevious.getInt("RegisterStatus");
        mobile = bundleFromPrevious.getString("Mobile", "");
        studentName = bundleFromPrevious.getString("StudentName", "");
        emailAddress = bundleFromPrevious.getString("EmailAddress", "");
        fatherName = bundleFromPrevious.getString("FatherName", "");
        schoolName = bundleFromPrevious.getString("SchoolName", "");

        context.getSharedPreferences("", Context.MODE_PRIVATE);

        initializations();
    }

    private void initializations()
    {
        // One spinner is shared by both network calls. Each call shows it only if it is not
        // already showing, and every callback path dismisses it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mMainRL = (RelativeLayout) findViewById(R.id.rl_main);

        mTitle = (TextView) findViewById(R.id.txv_title);
        mCaption = (TextView) findViewById(R.id.txv_caption);
        mDateTime = (TextView) findViewById(R.id.txv_date_time);
        mInterested = (TextView) findViewById(R.id.txv_interested);
        mShortNote = (WebView) findViewById(R.id.web_short_note);
        mAboutProgramPoints = (WebView) findViewById(R.id.web_outcome_of_program_points);
        mSpeaker = (TextView) findViewById(R.id.txv_speaker);
        mDesignation = (TextView) findViewById(R.id.txv_designation);
        mInfo = (TextView) findViewById(R.id.txv_info);
        mSpeakerImg = (ImageView) findViewById(R.id.img_speaker);
        mUrl = (TextView) findViewById(R.id.txv_url);
        mPassword = (TextView) findViewById(R.id.txv_password);

        // Kept hidden until a non-empty response has been bound, so the user never sees the views
        // half filled.
        mMainRL.setVisibility(View.GONE);
        mInterested.setOnClickListener(this);
        mUrl.setOnClickListener(this);

        if(registrationStatus==1)
        {
            mInterested.setText("Congratulations!! your seat is confirmed.");
            mInterested.setVisibility(View.VISIBLE);
        }
        else if(registrationStatus==0)
        {
            mInterested.setText("I am Interested");
            // The underline marks the label as tappable. It is added to the view's existing paint
            // flags.
            mInterested.setPaintFlags(mInterested.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mInterested.setVisibility(View.VISIBLE);
        }
        else
        {
            mInterested.setVisibility(View.GONE);
        }

        // Runs last, so the label state is already set when the request starts.
        loadWebinarProgramDetails();
    }

    private void loadWebinarProgramDetails()
    {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Fetches only when there is active network info that is both available and connected.
        // Otherwise it shows a toast, and the spinner never appears.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
            getMcbLiveWebinarProgramData();
        }
        else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMcbLiveWebinarProgramData()
    {
        if (mProgressbar != null && !mProgressbar.isShowing())
        {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        // The request carries the program id from the extras and the school API key.
        Call<ArrayList<WebinarProgramDataModel>> call = apiService.GetWebinarProgramData(programId, Utility.getSchoolApiKey(context));
        mFetchCall = call;
        // Retrofit runs the call in the background and delivers these callbacks on the main
        // thread, which is why they can touch views directly.
        call.enqueue(new retrofit2.Callback<ArrayList<WebinarProgramDataModel>>()
        {
            @Override
            public void onResponse(Call<ArrayList<WebinarProgramDataModel>> call, Response<ArrayList<WebinarProgramDataModel>> response)
            {
                if (mProgressbar != null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }

                String title, caption, day, outcomeOfProgram, shortNote, designation, speakerName, informationAboutSpeaker, profilePic, meetingPwd;

                // A null body shows the generic alert. An empty list is ignored without any
                // message, and the main layout stays hidden.
                if (response != null && response.body() != null)
                {
                    ArrayList<WebinarProgramDataModel> mWebinarProgramList = new ArrayList<>();

                    mWebinarProgramList = response.body();

                    if (mWebinarProgramList != null && mWebinarProgramList.size() > 0)
                    {
                        // Only the first record is used; any further records are ignored.
                        WebinarProgramDataModel mWebinarProgramObject = mWebinarProgramList.get(0);

                        // A field the record lacks reads as empty; the others are trimmed. The
                        // meeting URL and password are the only fields left untrimmed, and they
                        // are null-checked further down instead.
                        speakerName = trimmed(mWebinarProgramObject.getSpeakerName());
                        profilePic = trimmed(mWebinarProgramObject.getProfilePic());
                        title = trimmed(mWebinarProgramObject.getTitle());
                        day = trimmed(mWebinarProgramObject.getDay());
                        caption = trimmed(mWebinarProgramObject.getCaption());
                        outcomeOfProgram = trimmed(mWebinarProgramObject.getOutcomeOfProgram());
                        shortNote = trimmed(mWebinarProgramObject.getShortNote());
                        designation = trimmed(mWebinarProgramObject.getDesignation());
                        informationAboutSpeaker = trimmed(mWebinarProgramObject.getInformationAboutSpeaker());
                        url = mWebinarProgramObject.getMeetingUrl();
                        meetingPwd = mWebinarProgramObject.getMeetingPwd();

                        // Each view is set only when its value is non-empty, so an empty field
                        // keeps the layout's default text. Html.fromHtml renders any markup tags
                        // inside the strings.
                        if (title.length() > 0)
                        {
                            mTitle.setText(Html.fromHtml(title));
                        }

                        if (caption.length() > 0)
                        {
                            mCaption.setText(Html.fromHtml(caption));
                        }

                        if (day.length() > 0)
                        {
                            mDateTime.setText(Html.fromHtml(day));
                        }

                        if (profilePic.length() > 0)
                        {
                            // Loads the speaker image with a circular crop. Because Glide is given
                            // the application context, the request follows the application's
                            // lifecycle rather than this activity's.
                            Glide.with(context)
                                    .load(profilePic)
                                    .apply(RequestOptions.circleCropTransform())
                                    .into(mSpeakerImg);
                        }

                        if (speakerName.length() > 0)
                        {
                            mSpeaker.setText(Html.fromHtml(speakerName));
                        }

                        if (designation.length() > 0)
                        {
                            mDesignation.setText(Html.fromHtml(designation));
                        }

                        if (informationAboutSpeaker.length() > 0)
                        {
                            mInfo.setText(Html.fromHtml(informationAboutSpeaker));
                        }

                        // The link and password are shown only for a confirmed seat. The literal
                        // text "null" counts as missing, and since the comparison ignores case, a
                        // value of "NULL" also hides the view.
                        if(registrationStatus==1)
                        {
                            if (url != null && url.length() > 0 && !url.equalsIgnoreCase("null"))
                            {
                                mUrl.setText(url);
                                mUrl.setPaintFlags(mUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                mUrl.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                mUrl.setVisibility(View.GONE);
                            }

                            if (meetingPwd != null && meetingPwd.length() > 0 && !meetingPwd.equalsIgnoreCase("null"))
                            {
                                mPassword.setText("Password : "+meetingPwd);
                                mPassword.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                mPassword.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            mUrl.setVisibility(View.GONE);
                            mPassword.setVisibility(View.GONE);
                        }

                        try
                        {
                            // The HTML is base64-encoded before loadData so that characters such
                            // as '#' or '%' in the markup are not read as URL syntax. The declared
                            // charset matches the UTF-8 bytes produced here.
                            String data = shortNote;
                            String base64 = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
                            mShortNote.loadData(base64, "text/html; charset=utf-8", "base64");
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            // UTF-8 is a charset every Java runtime must support, so this handler
                            // does not run in practice.
                            e.printStackTrace();
                        }

                        try
                        {
                            String data = outcomeOfProgram;
                            String base64 = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
                            mAboutProgramPoints.loadData(base64, "text/html; charset=utf-8", "base64");
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                        }

                        // Shown only after every field above has been bound.
                        mMainRL.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Also reached when the HTTP call succeeds but the body cannot be read, for
                    // example on an error status.
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<WebinarProgramDataModel>> call, Throwable t)
            {
                if (mProgressbar != null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }
                // A call cancelled in onDestroy is no failure to report.
                if (call.isCanceled())
                {
                    return;
                }
                // Covers transport errors and response parsing failures alike, with the same
                // generic alert.
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void saveWebinarProgramRegistrationDetails()
    {
        // This local variable shadows the conMgr field, which is used only by the fetch path.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
            saveWebinarProgramRegistration();
        }
        else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveWebinarProgramRegistration()
    {
        if (mProgressbar != null && !mProgressbar.isShowing())
        {
            mProgressbar.show();
        }

        // Both ids are sent as decimal strings; for example, a subscriberId of 42 is sent as "42".
        // The contact values go exactly as they came in the extras.
        HashMap<String, String> map = new HashMap<>();
        map.put("LiveClassSubscribersDetailID", String.valueOf(subscriberId));
        map.put("WebinarProgramID", String.valueOf(programId));
        map.put("Mobile", mobile);
        map.put("StudentName", studentName);
        map.put("EmailAddress", emailAddress);
        map.put("FatherName", fatherName);
        map.put("SchoolName", schoolName);
        map.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        Call<SavingResponseModel> call = apiService.SaveWebinarProgramRegistration(map);
        call.enqueue(new retrofit2.Callback<SavingResponseModel>()
        {
            @Override
            public void onResponse(Call<SavingResponseModel> call, Response<SavingResponseModel> response)
            {
                // The registration is kept; its reply has no screen once the user has left.
                if (isDestroyed())
                {
                    return;
                }
                if (mProgressbar != null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null)
                {
                    int status;
                    String message = "";
                    SavingResponseModel mSavingResponseModel = response.body();
                    status = mSavingResponseModel.getStatus();
                    // The server's message is shown as it is, whatever the status.
                    message = mSavingResponseModel.getMessage();

                    // The dialog cannot be cancelled, so the OK button is the only way to close
                    // it. This makes sure a status of 1 always reaches finish.
                    final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {

                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    // Only status 1 returns result code 100 with an empty intent
                                    // and closes the screen. Any other status leaves the screen
                                    // open, so the user can tap the label again.
                                    if (status == 1)
                                    {
                                        Intent intent = new Intent();
                                        setResult(100, intent);
                                        finish();
                                    }
                                }
                            }).setCancelable(false);
                    alert.create().show();
                }
                else
                {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SavingResponseModel> call, Throwable t)
            {
                if (isDestroyed())
                {
                    return;
                }
                if (mProgressbar != null && mProgressbar.isShowing())
                {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        if(view==mInterested)
        {
            // With status 1 the label shows the confirmation text, and tapping it does nothing.
            if(registrationStatus==0)
            {
                saveWebinarProgramRegistrationDetails();
            }
        }
        else if(view==mUrl)
        {
            // The link view is visible only when url is non-empty and not "null", so taps normally
            // parse a real value. The resolveActivity check starts the intent only when some app
            // can handle it, avoiding an ActivityNotFoundException.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (i.resolveActivity(getPackageManager()) != null)
            {
                startActivity(i);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow acts like back. No result is set on this path, so the caller gets
                // the default cancelled result instead of 100.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy()
    {
        // A reply after this would show its dialogs on a screen that is gone.
        if (mFetchCall != null)
        {
            mFetchCall.cancel();
        }
        if (mProgressbar != null && mProgressbar.isShowing())
        {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    /** A program field as shown: trimmed, or empty when the record lacks it. */
    private static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }
}
