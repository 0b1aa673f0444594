/*
 * Shows one student's online assignment. It reads the user, branch, organisation and enrollment
 * ids from shared preferences, and the assignment, question bank question and academic year ids
 * from the launching intent. It then fetches the details with one Retrofit call, but only when a
 * network is connected. The response fills the title, dates, marks and remarks, loads the question
 * and answer HTML into two video-capable WebViews, and sorts attached and submitted file URLs into
 * document lists and image/video lists backed by DetailAdapter. The image/video lists are kept in
 * fields so that scrolling and onPause can pause their players and onDestroy can release them. The
 * main layout stays hidden until a successful response has been applied.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.OnlineAssignmentFilesModel;
import com.dalbenia.kbschool.model.OnlineAssignmentSubmittedFilesModel;
import com.dalbenia.kbschool.model.StudentOnlineAssignmentsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.dalbenia.kbschool.utils.VideoEnabledWebChromeClient;
import com.dalbenia.kbschool.utils.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity holding the view references and the request parameters; the fields below are filled in
 * onCreate, setUpIds and the response callback, in that order.
 */
public class DetailedOnlineAssignmentActivity extends BaseActivity {

	/**
	 * mListFiles and mListImgsVids show the assignment's attached files, split into documents and
	 * images/videos; the two answer lists show the student's submitted files, split the same way.
	 */
	private ExpandedListViewCustom mListFiles, mListImgsVids,
			mAnsListFiles, mAnsListImagesOrVideos;
	private Typeface mLatoFont;
	private AppCompatActivity myActivity;
	/**
	 * mQuestionWebview receives model.getDescription() and mDescWV receives model.getAnswer() in
	 * the response callback.
	 */
	private VideoEnabledWebView mDescWV,mQuestionWebview;
    /**
     * Read in setUpIds with a default of "0" and sent as the first argument of the details
     * request.
     */
    private String mStudentEnrollmentID;

	/**
	 * Shown before the request starts and dismissed in both the success and the failure callback.
	 */
	private TransparentProgressDialog mProgressbar;

	private TextView mSubject, mHeading, mAssignmentDate;
    private TextView mDeadLineDate;

	private LinearLayout mMainLL;

    /**
     * Assigned in the response callback only when the matching file list is non-empty; until then
     * they are null, which resetVideos and releaseVideos check before looping.
     */
    private ArrayList<FilePathModelClass> videoOrImgList, ansVideoOrImgList;
	/**
	 * Its initial "0" doubles as the fallback passed to getString when the key is absent.
	 */
	private String userId = "0";

    private SharedPreferences mSharedPref;
	/**
	 * Parsed from strings in preferences and sent with the request; a missing key gives 0.
	 */
	private int branchId, orgId;
	private TextView ObtainedMarksTv,  maxMarksTv,mTeacherRemarks;
	private LinearLayout mSubmittedFilesLL;
    /**
     * These three come from the intent extras, default to 0, and select which assignment the
     * request returns.
     */
    private int assignmentId;
    private int questionBankQuestionId;
    private int academicYearId;
    private TextView mTeacherRemarksHeader, mStaffCorrectionsHeader, mSubmittedDate;
    /**
     * Scroll offset at which videos were last paused; the scroll listener measures distance from
     * this value, not from the previous scroll event.
     */
    private int lastScrollPosition;
    /**
     * Taken from the response and used only to build the max marks label.
     */
    private int maxMarks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_online_assignment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setTitle("Online Assignment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mLatoFont = Typeface.createFromAsset(getAssets(),
                "Roboto-Regular.ttf");
        mSharedPref = getSharedPreferences("", MODE_PRIVATE);
        userId = mSharedPref.getString(
                "UseridKey", userId);
        // The stored values must be integer text, because Integer.parseInt throws
        // NumberFormatException on anything else, including an empty string.
        branchId = Integer.parseInt(mSharedPref.getString(
               "BranchIdKey", "0"));
        orgId = Integer.parseInt(mSharedPref.getString(
                "orgnizationIdKey", "0"));
        myActivity = this;

        // getExtras() returns null when the intent carries no extras, so the three getInt calls
        // below need the launching intent to supply a bundle.
        Bundle arguments = getIntent().getExtras();
        assignmentId = arguments.getInt("AssignmentId",0);
        questionBankQuestionId = arguments.getInt("QuestionBankQuestionId",0);
        academicYearId = arguments.getInt("AcademicYearId",0);
        // setUpIds reads the enrollment id through mSharedPref, so the field must be assigned
        // before that call.
        mSharedPref = getSharedPreferences("",
                MODE_PRIVATE);

        // Runtime permissions exist only from Android 6.0 (API 23, M), so the permission request
        // is made only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        // setUpIds must run before getAssignmentDetails: the request reads mStudentEnrollmentID
        // and the progress dialog, and the callback writes into the views bound there.
        setUpIds();
        getAssignmentDetails();
    }

    /**
     * Binds the views, reads the enrollment id, creates the progress dialog, hides the main layout
     * until data arrives, installs the scroll listener that pauses videos, and gives both WebViews
     * a link handler and a chrome client that can go fullscreen.
     */
    private void setUpIds() {
        mStudentEnrollmentID = mSharedPref.getString(
                "studentEnrollmentIdKey", "0");

        mProgressbar = new TransparentProgressDialog(this,
                R.drawable.spinner_loading_imag);

        mSubject = (TextView) findViewById(R.id.subject_assignments);
        mHeading = (TextView) findViewById(R.id.heading_assignments);

        mMainLL = (LinearLayout) findViewById(R.id.ll_main);

        mDescWV = findViewById(R.id.webview);
        mQuestionWebview = findViewById(R.id.questionWebview);
        mListFiles = (ExpandedListViewCustom) findViewById(R.id.list_files);
        mListImgsVids = (ExpandedListViewCustom) findViewById(R.id.list_images_videos);
        mAnsListFiles = (ExpandedListViewCustom) findViewById(R.id.ans_list_files);
        mAnsListImagesOrVideos = (ExpandedListViewCustom) findViewById(R.id.ans_list_images_videos);

        maxMarksTv = (TextView) findViewById(R.id.max_marks_tv);
        ObtainedMarksTv = (TextView) findViewById(R.id.obtained_marks_tv);

        mAssignmentDate = (TextView) findViewById(R.id.assignment_date_tv);

        mDeadLineDate = (TextView) findViewById(R.id.assignment_due);
        mSubmittedDate = (TextView) findViewById(R.id.submitted_due);
        mTeacherRemarks = (TextView) findViewById(R.id.txv_remarks);
        mTeacherRemarksHeader = (TextView) findViewById(R.id.txv_staff_remarks_header);

        mSubmittedFilesLL = (LinearLayout) findViewById(R.id.ll_submitted_files);
        mStaffCorrectionsHeader = (TextView) findViewById(R.id.txv_staff_corrections_header);

        // onResponse sets this back to VISIBLE only after a non-null body has been applied, so
        // failed or skipped loads leave the content hidden.
        mMainLL.setVisibility(View.GONE);

        final ScrollView mScroll = (ScrollView) findViewById(R.id.scroll_view);
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // yScroll is the absolute distance from lastScrollPosition. For example, with
                // lastScrollPosition 0 and scroll 200, yScroll is 200, so videos pause and
                // lastScrollPosition becomes 200; scrolling back to 100 then gives 100, and
                // nothing happens.
                int scroll = mScroll.getScrollY();
                int yScroll =0;
                if(lastScrollPosition>scroll){
                    int lastScroll = lastScrollPosition-scroll;
                    yScroll = lastScroll;
                }

                if(scroll>lastScrollPosition){
                    int newScroll = scroll-lastScrollPosition;
                    yScroll=newScroll;
                }
                // pause playing videos once the page has scrolled far enough
                if(yScroll>150){
                    // Because the reference point moves only when the threshold is passed, small
                    // steps add up. Three 60-pixel moves from 0 give 60, 120 and then 180, and
                    // videos pause on the third.
                    lastScrollPosition = scroll;

                    resetVideos();
                }

            }
        });

        // JavaScript is enabled so that scripts inside the loaded question HTML can run; the
        // scroll bars are hidden because the WebView sits inside the ScrollView.
        mQuestionWebview.getSettings().setJavaScriptEnabled(true);
        mQuestionWebview.getSettings().setDefaultFontSize(16);
        mQuestionWebview.setHorizontalScrollBarEnabled(false);
        mQuestionWebview.setVerticalScrollBarEnabled(false);
        // Each link tap is handed to another app through ACTION_VIEW. The method returns true so
        // the WebView itself never navigates. When no activity resolves the intent, the tap does
        // nothing, and exceptions from parsing or launching are printed and swallowed.
        mQuestionWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                   Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {

                        // NEW_TASK starts the handling app in its own task rather than on this
                        // activity's back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        // Both chrome clients receive the same mMainLL, videoLayout and loading view, so the two
        // WebViews share one fullscreen container.
        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        final VideoEnabledWebChromeClient client1 = new VideoEnabledWebChromeClient(mMainLL,videoLayout, loadingView, mQuestionWebview) {
            // Overrides progress reporting with an empty body, so page-load progress produces no
            // UI change.
            public void onProgressChanged(WebView view, int progress) {

            }


        };
        client1.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen adds FULLSCREEN and KEEP_SCREEN_ON. Leaving it clears
                // FULLSCREEN and keeps the KEEP_SCREEN_ON flag that onCreate set for the whole
                // activity.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // LOW_PROFILE dims the system bars during fullscreen playback; the flag exists
                    // from API 14 (ICE_CREAM_SANDWICH), hence the version check.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        // Attaching the chrome client is what lets HTML5 video in the question view request
        // fullscreen.
        mQuestionWebview.setWebChromeClient(client1);

        // The answer WebView is configured the same way as the question view: scripts on, 16-point
        // default font, no scroll bars.
        mDescWV.getSettings().setJavaScriptEnabled(true);
        mDescWV.getSettings().setDefaultFontSize(16);
        mDescWV.setHorizontalScrollBarEnabled(false);
        mDescWV.setVerticalScrollBarEnabled(false);
        // Link taps in the answer HTML are also routed to external apps, with the same
        // swallow-on-failure behaviour.
        mDescWV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(getPackageManager()) != null) {

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });

        // A second client is needed because each VideoEnabledWebChromeClient is constructed for
        // one WebView; this one wraps mDescWV.
        final VideoEnabledWebChromeClient client = new VideoEnabledWebChromeClient(mMainLL,videoLayout, loadingView, mDescWV) {
            public void onProgressChanged(WebView view, int progress) {

            }


        };
        // The fullscreen toggle applies the same window flags as for the question view, so leaving
        // fullscreen restores visible system UI and keeps the screen on.
        client.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        // Without this call, video in the answer HTML could not switch to the shared fullscreen
        // container.
        mDescWV.setWebChromeClient(client);
    }

    /**
     * Rebuilds the staff corrections section from the submitted files. Each file gets one inflated
     * row, which is added only when it has teacher remarks or a staff-uploaded file. The header
     * then says "Yet to correct" when no row was added, which covers null and empty input.
     */
    private void createSubmittedFilesUI(List<OnlineAssignmentSubmittedFilesModel> submittedFiles) {
        // Clearing first means that calling this again replaces the rows instead of appending
        // duplicates.
        mSubmittedFilesLL.removeAllViews();
        if(submittedFiles!=null&&submittedFiles.size()>0){
            for(OnlineAssignmentSubmittedFilesModel model:submittedFiles){
                View layout = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ll_online_assignment_submitted_files, null);
                TextView txvStaffRemarksHeader = (TextView) layout.findViewById(R.id.txv_staff_remarks_heading);
                TextView txvStaffRemarks = (TextView) layout.findViewById(R.id.txv_staff_remarks);
                ExpandedListViewCustom staffUploadList = (ExpandedListViewCustom) layout.findViewById(R.id.staff_upload);
                String submittedFilePath = model.getSubmittedFilePath();
                String remarks = model.getTeacherRemarks();
                String teacherFilePath = model.getStaffUploadedFilePath();

                boolean isTeacherRemarks=false,isSubmittedFile=false;
                // The literal text "null", compared case-insensitively, counts as absent, just
                // like null or an empty string; the same three-way check recurs throughout the
                // response handling.
                if(remarks!=null&&remarks.length()>0&&!remarks.equalsIgnoreCase("null")){
                    isTeacherRemarks=true;
                    txvStaffRemarksHeader.setVisibility(View.VISIBLE);
                    txvStaffRemarks.setVisibility(View.VISIBLE);
                    txvStaffRemarks.setText(Html.fromHtml(remarks));
                }else{
                    txvStaffRemarksHeader.setVisibility(View.GONE);
                    txvStaffRemarks.setVisibility(View.GONE);
                    // The remarks view is hidden in this branch, so the "--" text is not
                    // displayed.
                    txvStaffRemarks.setText("--");
                }
                if(teacherFilePath!=null&&teacherFilePath.length()>0&&!teacherFilePath.equalsIgnoreCase("null")){
                    // In this method isSubmittedFile is set only by a staff-uploaded file path,
                    // not by the student's own submitted file path.
                    isSubmittedFile=true;
                    staffUploadList.setVisibility(View.VISIBLE);
                    ArrayList<FilePathModelClass> fileNamesTP = new ArrayList<>();
                    // Backslashes become slashes and spaces become %20, and the file name is the
                    // text after the last slash. For example, "Uploads\Staff\my file.pdf" becomes
                    // "Uploads/Staff/my%20file.pdf", with file name and display name
                    // "my%20file.pdf".
                    String filepath = teacherFilePath.replace("\\", "/").replace(" ", "%20");
                    String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
                    FilePathModelClass fpmct = new FilePathModelClass();
                    fpmct.setFileName(filename);
                    fpmct.setFilePath(filepath);
                    fpmct.setDisplayFileName(filename);

                    fileNamesTP.add(fpmct);
                    // Each row gets its own adapter over a one-item list holding that row's staff
                    // upload.
                    DetailAdapter detailAdapter = new DetailAdapter(this, this, fileNamesTP, "Assignments");
                    staffUploadList.setAdapter(detailAdapter);
                }else{
                    staffUploadList.setVisibility(View.GONE);
                }
                if(isTeacherRemarks||isSubmittedFile) {
                    mSubmittedFilesLL.addView(layout);
                }

            }
        }
        // The child count reflects only rows that passed the remarks-or-staff-file test, not how
        // many files were submitted.
        if(mSubmittedFilesLL.getChildCount()==0){
            mStaffCorrectionsHeader.setText(Html.fromHtml("<b>Staff Corrections : </b>Yet to correct"));
        }else {
            mStaffCorrectionsHeader.setText(Html.fromHtml("<b>Staff Corrections : </b>"));
        }
    }

    @Override
    protected void onPause() {
        resetVideos();
        super.onPause();
    }
    /**
     * For every item in both media lists whose PlayerView has a player, stops playback without
     * releasing it, shows the thumbnail and download icon again, and hides the video view. Items
     * that were never played have no player and are left untouched.
     */
    private void resetVideos(){
        if (videoOrImgList != null
                && videoOrImgList.size() > 0) {
            for (FilePathModelClass fpmc : videoOrImgList) {
                if (fpmc.getPlayerView() != null
                        && fpmc.getPlayerView().getPlayer() != null) {
                    fpmc.getPlayerView().getPlayer().setPlayWhenReady(false);
                    fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                    fpmc.getImage().setVisibility(View.VISIBLE);
                    fpmc.getVideoView().setVisibility(View.GONE);
                }
            }
        }
        if (ansVideoOrImgList != null
                && ansVideoOrImgList.size() > 0) {
            for (FilePathModelClass fpmc : ansVideoOrImgList) {
                if (fpmc.getPlayerView() != null
                        && fpmc.getPlayerView().getPlayer() != null) {
                    fpmc.getPlayerView().getPlayer().setPlayWhenReady(false);
                    fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                    fpmc.getImage().setVisibility(View.VISIBLE);
                    fpmc.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Same walk over both media lists as resetVideos, but it releases each player. A released
     * player cannot be used again, so this runs only from onDestroy.
     */
    private void releaseVideos(){
        if (videoOrImgList != null
                && videoOrImgList.size() > 0) {
            for (FilePathModelClass fpmc : videoOrImgList) {
                if (fpmc.getPlayerView() != null
                        && fpmc.getPlayerView().getPlayer() != null) {
                    fpmc.getPlayerView().getPlayer().release();
                    fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                    fpmc.getImage().setVisibility(View.VISIBLE);
                    fpmc.getVideoView().setVisibility(View.GONE);
                }
            }
        }
        if (ansVideoOrImgList != null
                && ansVideoOrImgList.size() > 0) {
            for (FilePathModelClass fpmc : ansVideoOrImgList) {
                if (fpmc.getPlayerView() != null
                        && fpmc.getPlayerView().getPlayer() != null) {
                    fpmc.getPlayerView().getPlayer().release();
                    fpmc.getDownloadImage().setVisibility(View.VISIBLE);
                    fpmc.getImage().setVisibility(View.VISIBLE);
                    fpmc.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
         // Players are released before the activity is torn down, so their decoders and resources
         // are freed with the screen.
         releaseVideos();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the request only when the active network is available and connected. Otherwise it
     * shows a toast; no retry is scheduled and the main layout stays hidden.
     */
    private void getAssignmentDetails() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected()) {
            getOnlineAssignmentsDetails();
        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the progress dialog, then sends the enrollment, assignment, question bank question,
     * academic year, organisation and branch ids plus the school API key. It fills the whole
     * screen from the first element of the returned list.
     */
    private void getOnlineAssignmentsDetails() {
        // The isShowing guard keeps the dialog from being shown twice if a request is started
        // while one is pending.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<ArrayList<StudentOnlineAssignmentsModel>> call3 = apiInterface.GetOnlineAssignmentsDetails(mStudentEnrollmentID, assignmentId, questionBankQuestionId, academicYearId, orgId,branchId, Utility.getSchoolApiKey(this));
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can update views directly.
        call3.enqueue(new Callback<ArrayList<StudentOnlineAssignmentsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentOnlineAssignmentsModel>> call, Response<ArrayList<StudentOnlineAssignmentsModel>> response) {

                // The dialog is dismissed first in both callbacks, so it never outlives the
                // request.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                // Retrofit gives a null body for non-2xx responses, so those fall through to the
                // alert dialog just like a network failure.
                if (response != null && response.body() != null) {
                    ArrayList<StudentOnlineAssignmentsModel> assignmentsDetailsModelList = response.body();
                    // Only the first returned element is used. An empty list leaves this freshly
                    // constructed model, so the screen is filled from that model's default values.
                    StudentOnlineAssignmentsModel model = new StudentOnlineAssignmentsModel();
                    if(assignmentsDetailsModelList.size()>0){
                        model = assignmentsDetailsModelList.get(0);
                    }
                    maxMarks = model.getMaxMarks();
                              maxMarksTv.setText("Max Marks : " + maxMarks);

                    String obtainedMarks = model.getMarks();
                    String grades = model.getGrades();
                    boolean hasMarks=false, hasGrades=false;
                    // Marks and grades combine as follows: marks "18" with grade "A" shows "18
                    // (A)"; marks "18" alone shows "18"; grade "B" alone shows "B"; neither shows
                    // "--".
                    if (obtainedMarks!=null &&obtainedMarks.length() > 0 && !obtainedMarks.equalsIgnoreCase("null")) {
                        hasMarks=true;
                    }
                    if (grades!=null && grades.length()>0 && !grades.equalsIgnoreCase("null")){
                        hasGrades=true;
                    }
                    if(!hasMarks &&!hasGrades)
                        ObtainedMarksTv.setText("Obtained Marks : --");
                    else {
                        if(hasMarks && hasGrades) {
                            obtainedMarks = obtainedMarks + " (" + grades + ")";
                        }else if (!hasMarks)
                            obtainedMarks = grades;
                        ObtainedMarksTv.setText("Obtained Marks : " + obtainedMarks);
                    }

                    String description = null;
                    try {
                        // The HTML is sent as Base64 with the "base64" encoding so that characters
                        // such as '#' or '%' need no URL-escaping for loadData. Java requires
                        // every platform to support UTF-8, so the catch exists only for the
                        // checked exception.
                        description = Base64.encodeToString(model.getDescription().getBytes("UTF-8"), Base64.DEFAULT);
                        mQuestionWebview.loadData(description, "text/html; charset=utf-8", "base64");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The answer view reuses the same Base64 approach. A null answer is
                        // skipped, so the answer view stays empty.
                        if (model.getAnswer() != null) {
                            description = Base64.encodeToString(model.getAnswer().getBytes("UTF-8"), Base64.DEFAULT);
                            mDescWV.loadData(description, "text/html; charset=utf-8", "base64");
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The dates are shown exactly as the server formats them; the assignment and
                    // submission dates are wrapped in parentheses.
                    String date = model.getAssignmentDate();
                    String deadlineDate = model.getDeadlineDate();
                    String submittedFileDate = model.getSubmissionDate();

                    String teacherRemarks = model.getTeacherRemarks();
                    String remarksGivenBy = model.getRemarksGivenBy();
                    String remarksGivenDate = model.getRemarksGivenDate();
                    // Subject and title go through Html.fromHtml, so markup or entities in them
                    // are rendered rather than shown literally.
                    mSubject.setText(Html.fromHtml(model.getSubjectName()));
                    mHeading.setText(Html.fromHtml(model.getTitle()));
                    mAssignmentDate.setText("(" +date+")");

                    mDeadLineDate.setText(deadlineDate);
                    mSubmittedDate.setText("(" +submittedFileDate+")");
                    if (teacherRemarks!=null&&teacherRemarks.length() > 0 && !teacherRemarks.equalsIgnoreCase("null")) {
                        mTeacherRemarks.setText(Html.fromHtml(teacherRemarks));
                    }else{
                        mTeacherRemarks.setText("--");
                    }
                    // When a remarks author is present, the header adds the author and, in
                    // parentheses, the remarks date.
                    if(remarksGivenBy!=null && remarksGivenBy.length()>0 && !remarksGivenBy.equalsIgnoreCase("null")){
                        mTeacherRemarksHeader.setText("Assignment Remarks(if any) : "+remarksGivenBy+" ("+remarksGivenDate+")");
                    }else{
                        mTeacherRemarksHeader.setText("Assignment Remarks(if any) :");
                    }

                    // Attached files are processed only when the list is non-empty. Otherwise
                    // neither question list gets a new adapter and videoOrImgList keeps its
                    // earlier value.
                    List<OnlineAssignmentFilesModel> onlineAssignmentFileTemp = model.getAssignmentfiles();
                    if (onlineAssignmentFileTemp != null
                            && onlineAssignmentFileTemp.size() > 0) {

                        ArrayList<FilePathModelClass> fileNamesTemp = new ArrayList<>();
                        videoOrImgList = new ArrayList<>();
                        fileNamesTemp.clear();
                        videoOrImgList.clear();
                        for (int i = 0; i < onlineAssignmentFileTemp.size(); i++) {
                            OnlineAssignmentFilesModel model1 = onlineAssignmentFileTemp
                                    .get(i);
                            String filepath = model1.getDirectoryPath();
                            String title = model1.getFileName();
                            if (filepath == null) {
                                continue;
                            }

                            // This uses the same URL normalisation as the staff uploads.
                            // An entry whose getDirectoryPath() is null is skipped, like the
                            // submitted-file path below.
                            filepath = filepath.replace("\\", "/").replace(" ","%20");
                            String filename = filepath.substring(filepath
                                    .lastIndexOf("/") + 1);
                            FilePathModelClass fpmc = new FilePathModelClass();
                            fpmc.setFileName(filename);
                            fpmc.setFilePath(filepath);
                            // Attached files show the server-provided file name, while submitted
                            // answer files below display the encoded name taken from the path.
                            fpmc.setDisplayFileName(title);
                            // The extension comes from the normalised path and is compared
                            // case-insensitively. A video or image extension sends the item to the
                            // media list, so "Files/clip.MP4" goes to videoOrImgList and
                            // "Files/notes.docx" goes to the document list.
                            String extension = new Filename(filepath, '/', '.').extension();

                            if (extension
                                    .equalsIgnoreCase("AVI")
                                    || extension
                                    .equalsIgnoreCase("MP4")
                                    || extension
                                    .equalsIgnoreCase("M4P")
                                    || extension
                                    .equalsIgnoreCase("M4V")
                                    || extension
                                    .equalsIgnoreCase("WMV")
                                    || extension
                                    .equalsIgnoreCase("MOV")
                                    || extension
                                    .equalsIgnoreCase("WEBM")
                                    || extension
                                    .equalsIgnoreCase("MPG")
                                    || extension
                                    .equalsIgnoreCase("MP2")
                                    || extension
                                    .equalsIgnoreCase("MPEG")
                                    || extension
                                    .equalsIgnoreCase("MPE")
                                    || extension
                                    .equalsIgnoreCase("MPV")
                                    || extension
                                    .equalsIgnoreCase("OGG")
                                    || extension
                                    .equalsIgnoreCase("FLV")
                                    || extension
                                    .equalsIgnoreCase("MKV")
                                    ||extension.equalsIgnoreCase("png")
                                    ||extension.equalsIgnoreCase("jpg")
                                    ||extension.equalsIgnoreCase("jpeg")
                                    ||extension.equalsIgnoreCase("heic")
                                    ||extension.equalsIgnoreCase("heif")) {

                                videoOrImgList.add(fpmc);

                            } else {
                                fileNamesTemp.add(fpmc);
                            }
                        }
                        // Both question adapters are set even when one of the lists ended up
                        // empty.
                        DetailAdapter detailAdapter = new DetailAdapter(
                                DetailedOnlineAssignmentActivity.this, DetailedOnlineAssignmentActivity.this, fileNamesTemp, "Assignments");
                        mListFiles.setAdapter(detailAdapter);


                        DetailAdapter detailAdapterImages = new DetailAdapter(
                                DetailedOnlineAssignmentActivity.this, DetailedOnlineAssignmentActivity.this, videoOrImgList, "Assignments");
                        mListImgsVids.setAdapter(detailAdapterImages);
                    }
                    // The same submitted-files list feeds both the answer file lists and, below,
                    // the staff corrections section.
                    List<OnlineAssignmentSubmittedFilesModel> onlineAssignmentAnswersFileTemp = model.getSubmittedFiles();

                    if (onlineAssignmentAnswersFileTemp != null
                            && onlineAssignmentAnswersFileTemp.size() > 0) {
                        ArrayList<FilePathModelClass> ansFileNamesTemp = new ArrayList<>();
                        ansVideoOrImgList = new ArrayList<>();
                        for (int i = 0; i < onlineAssignmentAnswersFileTemp.size(); i++) {
                            OnlineAssignmentSubmittedFilesModel model2 = onlineAssignmentAnswersFileTemp
                                    .get(i);
                            String filepath = model2.getSubmittedFilePath();
                            // Entries whose path is null, empty or the text "null" are skipped and
                            // appear in neither answer list.
                            if (filepath!=null&&filepath.length() > 0 && !filepath.equalsIgnoreCase("null")) {

                                filepath = filepath.replace("\\", "/").replace(" ","%20");
                                String filename = filepath.substring(filepath
                                        .lastIndexOf("/") + 1);
                                FilePathModelClass fpmc = new FilePathModelClass();
                                fpmc.setFileName(filename);
                                fpmc.setFilePath(filepath);
                                fpmc.setDisplayFileName(filename);
                                // The same extension test as for the attached files decides
                                // between the answer media list and the answer document list.
                                String extension = new Filename(filepath, '/', '.').extension();

                                if (extension.equalsIgnoreCase("AVI")
                                        || extension
                                        .equalsIgnoreCase("MP4")
                                        || extension
                                        .equalsIgnoreCase("M4P")
                                        || extension
                                        .equalsIgnoreCase("M4V")
                                        || extension
                                        .equalsIgnoreCase("WMV")
                                        || extension
                                        .equalsIgnoreCase("MOV")
                                        || extension
                                        .equalsIgnoreCase("WEBM")
                                        || extension
                                        .equalsIgnoreCase("MPG")
                                        || extension
                                        .equalsIgnoreCase("MP2")
                                        || extension
                                        .equalsIgnoreCase("MPEG")
                                        || extension
                                        .equalsIgnoreCase("MPE")
                                        || extension
                                        .equalsIgnoreCase("MPV")
                                        || extension
                                        .equalsIgnoreCase("OGG")
                                        || extension
                                        .equalsIgnoreCase("FLV")
                                        || extension
                                        .equalsIgnoreCase("MKV")
                                        ||extension.equalsIgnoreCase("png")
                                        ||extension.equalsIgnoreCase("jpg")
                                        ||extension.equalsIgnoreCase("jpeg")
                                        ||extension.equalsIgnoreCase("heic")
                                        ||extension.equalsIgnoreCase("heif")) {

                                    ansVideoOrImgList.add(fpmc);

                                } else {
                                    ansFileNamesTemp.add(fpmc);
                                }
                            }
                        }
                        // Unlike the question lists, each answer list is hidden when it has no
                        // items and gets an adapter only when it has some.
                        if(ansFileNamesTemp.size()>0) {
                            mAnsListFiles.setVisibility(View.VISIBLE);
                            DetailAdapter detailAdapter = new DetailAdapter(
                                    DetailedOnlineAssignmentActivity.this, DetailedOnlineAssignmentActivity.this, ansFileNamesTemp, "Assignments");
                            mAnsListFiles.setAdapter(detailAdapter);
                        }else{
                            mAnsListFiles.setVisibility(View.GONE);
                        }

                        // ansVideoOrImgList was assigned just above, so this branch depends only
                        // on whether any image or video path was found.
                        if(ansVideoOrImgList!=null && ansVideoOrImgList.size()>0) {
                            mAnsListImagesOrVideos.setVisibility(View.VISIBLE);
                            DetailAdapter detailAdapterImages = new DetailAdapter(
                                    DetailedOnlineAssignmentActivity.this, DetailedOnlineAssignmentActivity.this, ansVideoOrImgList, "Assignments");
                            mAnsListImagesOrVideos.setAdapter(detailAdapterImages);
                        }else{
                            mAnsListImagesOrVideos.setVisibility(View.GONE);
                        }
                    }
                    // Called even when the list is null or empty, so the corrections header still
                    // gets its "Yet to correct" text.
                    createSubmittedFilesUI(onlineAssignmentAnswersFileTemp);

                    // Revealed only after all of the fields above have been filled.
                    mMainLL.setVisibility(View.VISIBLE);
                } else {
                    // A missing body is reported with the same alert as a failed call, and the
                    // content stays hidden.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentOnlineAssignmentsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();

                Utility.showAlertDialog(myActivity);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mSubscribedCoursesMobileSP = getSharedPreferences("", MODE_PRIVATE);
        String userName = mSubscribedCoursesMobileSP.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_ONLINE_ASSIGNMENT_ANSWERS", params);

    }
}
