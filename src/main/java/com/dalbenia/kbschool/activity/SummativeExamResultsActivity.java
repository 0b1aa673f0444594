/*
 * Shows one student's result for a summative exam. Header values come from the launching Intent's
 * extras, and the answer files come from an asynchronous Retrofit request keyed by the stored
 * enrollment id and the exam id. Each submitted file goes either to a media list (video and image
 * extensions) or to a general file list, and each list is bound to its own view through
 * DetailAdapter. The same response then builds one row per item that has staff remarks or a
 * staff-uploaded file. The media list is shared state: resetVideos pauses its players on pause or
 * on a large scroll, and releaseVideos frees them on destroy.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.SummativeExamAnswerFilesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummativeExamResultsActivity extends BaseActivity {

    private AppCompatActivity myActivity;

    private LinearLayout mMainLL, mSubmittedFilesLL;
    private ExpandedListViewCustom mAnsListFiles;
    private ExpandedListViewCustom mAnsListImagesOrVideos;
    private TextView mMaxMarks, mObtainedMarks, mExamName, mExamDate, mTime, mDuration;
    private TextView mStaffCorrectionsHeader;

    private TransparentProgressDialog mProgressbar;

    /**
     * Scroll offset at the last video reset, starting at 0; it moves only when the view has
     * scrolled more than 150 pixels away from it.
     */
    private int lastScrollPosition;

    private Typeface mLatoFont;

    /**
     * Null until the first response with items arrives, so both video helpers do nothing before
     * then; each response replaces it with a new list.
     */
    private ArrayList<FilePathModelClass> ansVideoOrImgList;
    private String mStudentEnrollmentID;
    private int examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summative_exam_results);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getSupportActionBar().setTitle("Summative Exam Results");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mLatoFont = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);

        // Falls back to "0" when no enrollment id has been stored, and that value is still sent to
        // the server.
        mStudentEnrollmentID = sharedPreferences.getString("studentEnrollmentIdKey", "0");

        myActivity = SummativeExamResultsActivity.this;

        // Runtime permissions only exist from API 23, so the request is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }

        // setUpIds must run first: it creates the progress dialog, finds the views and reads
        // examId, and the request and its callback use all three.
        setUpIds();
        getExamAnswerDetails();

    }

    private void setUpIds() {

        // Created before the request starts; the request code shows it only when it is non-null
        // and not already showing.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        mMainLL = (LinearLayout) findViewById(R.id.ll_main);
        mAnsListFiles = (ExpandedListViewCustom) findViewById(R.id.ans_list_files);
        mAnsListImagesOrVideos = (ExpandedListViewCustom) findViewById(R.id.ans_list_images_videos);
        mMaxMarks = (TextView) findViewById(R.id.max_marks_tv);
        mObtainedMarks = (TextView) findViewById(R.id.obtained_marks_tv);

        mSubmittedFilesLL = (LinearLayout) findViewById(R.id.ll_submitted_files);
        mStaffCorrectionsHeader = (TextView) findViewById(R.id.txv_staff_corrections_header);
        mExamName = (TextView) findViewById(R.id.txv_exam_name);
        mExamDate = (TextView) findViewById(R.id.txv_date);
        mTime = (TextView) findViewById(R.id.txv_time);
        mDuration = (TextView) findViewById(R.id.txv_duration);

        // Kept hidden until a response with a non-null body arrives, so a failed or skipped
        // request leaves only the empty screen.
        mMainLL.setVisibility(View.GONE);

        final ScrollView mScroll = (ScrollView) findViewById(R.id.scroll_view);
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScroll.getScrollY(); //for verticalScrollView

                int scrollDirection = 0;
                // The two checks give the absolute distance from lastScrollPosition, whatever the
                // direction. With lastScrollPosition 0 and scrollY 200, the distance is 200, which
                // passes the threshold. With scrollY 100, the distance is 100 and nothing happens.
                if (lastScrollPosition > scrollY) {
                    scrollDirection = lastScrollPosition - scrollY;
                }

                if (scrollY > lastScrollPosition) {
                    scrollDirection = scrollY - lastScrollPosition;
                }


                // Past 150 pixels the anchor moves to the current offset before playback is
                // paused, so the next reset needs another 150 pixels of scrolling.
                if (scrollDirection > 150) {
                    lastScrollPosition = scrollY;
                    // Stop playback and hide controllers
                    resetVideos();


                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Each key falls back to 0 or an empty string when absent, so a missing ExamId requests
        // exam 0.
        examId = bundle.getInt("ExamId", 0);
        String examName = bundle.getString("ExamName", "");
        String examDate = bundle.getString("ExamDate", "");
        String examTime = bundle.getString("ExamTime", "");
        String examDuration = bundle.getString("ExamDuration", "");

        String maxMarks = bundle.getString("MaxMarks", "");
        String marks = bundle.getString("Marks", "");

        mExamName.setText(examName);
        mExamDate.setText(examDate);
        mTime.setText("Time: " + examTime);
        mDuration.setText("Duration: " + examDuration);

        mMaxMarks.setText("Max Marks : " + maxMarks);
        mObtainedMarks.setText("Obtained Marks : " + marks);

    }

    /**
     * Adds one inflated row per answer item that has teacher remarks, a staff upload, or both. The
     * header text then depends on how many rows were added.
     */
    private void createSubmittedFilesUI(List<SummativeExamAnswerFilesModel> submittedFileInfoList) {

        // Clearing first keeps rows from piling up if the method runs again.
        mSubmittedFilesLL.removeAllViews();
        if (submittedFileInfoList != null && submittedFileInfoList.size() > 0) {

            for (SummativeExamAnswerFilesModel obj : submittedFileInfoList) {

                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ll_online_assignment_submitted_files, null);

                TextView staffRemarksHeading = (TextView) view.findViewById(R.id.txv_staff_remarks_heading);
                TextView staffRemarks = (TextView) view.findViewById(R.id.txv_staff_remarks);
                ExpandedListViewCustom staffUpload = (ExpandedListViewCustom) view.findViewById(R.id.staff_upload);

                obj.getSubmittedFilePath();
                String remarks = obj.getTeacherRemarks();
                String staffUploadFile = obj.getStaffUploadedFilePath();

                boolean comments = false;
                // Treats null, the empty string and the literal text "null" in any case alike as
                // no remarks.
                if (remarks != null && remarks.length() > 0 && !remarks.equalsIgnoreCase("null")) {

                    staffRemarksHeading.setVisibility(View.VISIBLE);
                    staffRemarks.setVisibility(View.VISIBLE);
                    // Remarks are rendered as HTML, so markup from the server is shown formatted.
                    staffRemarks.setText(Html.fromHtml(remarks));
                    comments = true;

                } else {

                    staffRemarksHeading.setVisibility(View.GONE);
                    staffRemarks.setVisibility(View.GONE);
                    staffRemarks.setText("--");
                }

                boolean uploads = false;

                if (staffUploadFile != null && staffUploadFile.length() > 0 && !staffUploadFile.equalsIgnoreCase("null")) {

                    staffUpload.setVisibility(View.VISIBLE);
                    ArrayList<FilePathModelClass> filePathList = new ArrayList<>();

                    // Backslashes become slashes and spaces become %20. For example, "files\\My
                    // Notes.pdf" becomes "files/My%20Notes.pdf", and the name after the last slash
                    // is "My%20Notes.pdf". A path with no slash gives lastIndexOf -1, so the whole
                    // string becomes the name.
                    String modifiedFileUrl = staffUploadFile.replace("\\", "/").replace(" ", "%20");
                    String fileName = modifiedFileUrl.substring(modifiedFileUrl.lastIndexOf("/") + 1);


                    FilePathModelClass fpModelClass = new FilePathModelClass();
                    fpModelClass.setFileName(fileName);
                    fpModelClass.setFilePath(modifiedFileUrl);
                    fpModelClass.setDisplayFileName(fileName);

                    filePathList.add(fpModelClass);

                    // Each staff upload gets its own one-item list and adapter inside its row.
                    DetailAdapter adapter = new DetailAdapter(this, this, filePathList, "Assignments");
                    staffUpload.setAdapter(adapter);

                    uploads = true;

                } else {
                    staffUpload.setVisibility(View.GONE);
                }


                // Rows with neither remarks nor an upload are dropped, so the child count below
                // counts only items the staff acted on.
                if (comments || uploads)
                    mSubmittedFilesLL.addView(view);

            }
        }

        // Zero rows means no item had remarks or an upload, and also covers a null or empty list,
        // so the header reads "Yet to correct".
        if (mSubmittedFilesLL.getChildCount() == 0) {

            mStaffCorrectionsHeader.setText(Html.fromHtml("<b>" +
                    "Staff Corrections : " +
                    "</b>" +
                    "Yet to correct"));

        } else {

            mStaffCorrectionsHeader.setText(Html.fromHtml("<b>" +
                    "Staff Corrections : " +
                    "</b>"));

        }

    }

    @Override
    protected void onPause() {
        // Pauses players before the superclass handles the pause, so audio stops when the screen
        // leaves the foreground.
        resetVideos();
        super.onPause();
    }

    /**
     * For each media item with a player attached, stops playback with setPlayWhenReady(false) and
     * shows the image and download views again while hiding the video view. Items with no player
     * view or no player are skipped.
     */
    private void resetVideos() {
        if (ansVideoOrImgList != null && ansVideoOrImgList.size() > 0) {
            for (FilePathModelClass objM : ansVideoOrImgList) {
                if (objM.getPlayerView() != null && objM.getPlayerView().getPlayer() != null) {
                    objM.getPlayerView().getPlayer().setPlayWhenReady(false);
                    objM.getDownloadImage().setVisibility(View.VISIBLE);
                    objM.getImage().setVisibility(View.VISIBLE);
                    objM.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same walk as resetVideos, but each player is released instead of paused, so it can't resume
     * afterwards. It is called only from onDestroy.
     */
    private void releaseVideos() {
        if (ansVideoOrImgList != null && ansVideoOrImgList.size() > 0) {
            for (FilePathModelClass objM : ansVideoOrImgList) {
                if (objM.getPlayerView() != null && objM.getPlayerView().getPlayer() != null) {
                    objM.getPlayerView().getPlayer().release();
                    objM.getDownloadImage().setVisibility(View.VISIBLE);
                    objM.getImage().setVisibility(View.VISIBLE);
                    objM.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        releaseVideos();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The up button closes the screen; the call still falls through to the superclass.
            case android.R.id.home:
                finish();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    private void getExamAnswerDetails() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request goes out only when an active network exists and reports itself available and
        // connected. Otherwise a toast appears, nothing retries, and the main layout stays hidden.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

            getStudentOnlineSummativeExamAnswers();

        } else {

            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void getStudentOnlineSummativeExamAnswers() {

        // The isShowing check keeps the dialog from being shown twice.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        String schoolApiKey = Utility.getSchoolApiKey(this);
        ApiInterface apiService = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<ArrayList<SummativeExamAnswerFilesModel>> messages = apiService.GetStudentOnlineSummativeExamAnswers(mStudentEnrollmentID, examId, schoolApiKey);
        // Retrofit on Android delivers these callbacks on the main thread, so they update views
        // directly.
        messages.enqueue(new Callback<ArrayList<SummativeExamAnswerFilesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SummativeExamAnswerFilesModel>> call, Response<ArrayList<SummativeExamAnswerFilesModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Any non-null body counts as success, even an empty list. In that case the file
                // lists stay as they are, createSubmittedFilesUI shows "Yet to correct", and the
                // layout becomes visible.
                if (response != null && response.body() != null) {

                    ArrayList<SummativeExamAnswerFilesModel> mAnsList = response.body();

                    if (mAnsList != null && mAnsList.size() > 0) {

                        ArrayList<FilePathModelClass> dynamicDetailList;
                        dynamicDetailList = new ArrayList<>();
                        ansVideoOrImgList = new ArrayList<>();


                        for (int i = 0; i < mAnsList.size(); i++) {

                            SummativeExamAnswerFilesModel obj = mAnsList.get(i);

                            String filePath = obj.getSubmittedFilePath();
                            // Items without a usable submitted path, meaning null, empty or the
                            // text "null", go into neither list, yet they still reach
                            // createSubmittedFilesUI for their remarks and uploads.
                            if (filePath != null && filePath.length() > 0 && !filePath.equalsIgnoreCase("null")) {

                                filePath = filePath.replace("\\","/").replace(" ", "%20");
                                String filename = filePath.substring(filePath.lastIndexOf("/") + 1);

                                FilePathModelClass filepathmodel = new FilePathModelClass();
                                filepathmodel.setFileName(filename);
                                filepathmodel.setFilePath(filePath);
                                // The display name comes from the server's submitted file name,
                                // while the stored name is taken from the normalized path.
                                filepathmodel.setDisplayFileName(obj.getSubmittedFileName());

                                Filename filenameObj = new Filename(filePath, '/', '.');
                                String extension = filenameObj.extension();

                                // Matching ignores case. The listed video and image extensions
                                // route an item to the media list, and any other extension routes
                                // it to the general file list.
                                if (extension.equalsIgnoreCase("AVI")
                                        || extension.equalsIgnoreCase("MP4")
                                        || extension.equalsIgnoreCase("M4P")
                                        || extension.equalsIgnoreCase("M4V")
                                        || extension.equalsIgnoreCase("WMV")
                                        || extension.equalsIgnoreCase("MOV")
                                        || extension.equalsIgnoreCase("WEBM")

                                        || extension.equalsIgnoreCase("MPG")
                                        || extension.equalsIgnoreCase("MP2")
                                        || extension.equalsIgnoreCase("MPEG")
                                        || extension.equalsIgnoreCase("MPE")
                                        || extension.equalsIgnoreCase("MPV")
                                        || extension.equalsIgnoreCase("OGG")
                                        || extension.equalsIgnoreCase("FLV")
                                        || extension.equalsIgnoreCase("MKV")

                                        || extension.equalsIgnoreCase("png")
                                        || extension.equalsIgnoreCase("jpg")
                                        || extension.equalsIgnoreCase("jpeg")

                                        || extension.equalsIgnoreCase("heic")
                                        || extension.equalsIgnoreCase("heif")) {

                                    // Only media items land in the list that the pause and release
                                    // helpers walk.
                                    ansVideoOrImgList.add(filepathmodel);

                                } else {
                                    dynamicDetailList.add(filepathmodel);

                                }

                            }

                        }

                        // Each list shows only when it has entries, and both lists use the same
                        // adapter type and the same "Assignments" label.
                        if (dynamicDetailList.size() > 0) {
                            mAnsListFiles.setVisibility(View.VISIBLE);
                            DetailAdapter adapter = new DetailAdapter(SummativeExamResultsActivity.this, SummativeExamResultsActivity.this, dynamicDetailList, "Assignments");
                            mAnsListFiles.setAdapter(adapter);

                        } else {
                            mAnsListFiles.setVisibility(View.GONE);
                        }

                        if (ansVideoOrImgList != null && ansVideoOrImgList.size() > 0) {
                            mAnsListImagesOrVideos.setVisibility(View.VISIBLE);
                            DetailAdapter adapter = new DetailAdapter(SummativeExamResultsActivity.this, SummativeExamResultsActivity.this, ansVideoOrImgList, "Assignments");
                            mAnsListImagesOrVideos.setAdapter(adapter);

                        } else {
                            mAnsListImagesOrVideos.setVisibility(View.GONE);
                        }

                    }

                    // Receives the full response, including items that had no submitted file.
                    createSubmittedFilesUI(mAnsList);

                    mMainLL.setVisibility(View.VISIBLE);

                } else {

                    // myActivity supplies the Activity here because inside the anonymous callback
                    // "this" is the Callback.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SummativeExamAnswerFilesModel>> call, Throwable t) {

                // Network or parsing failures dismiss the dialog and show the same alert as a null
                // body, and the main layout stays hidden.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the analytics event is logged each time the screen comes back,
        // with an empty user name when none is stored.
        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sharedPreferences.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_SUMMATIVE_EXAM_RESULTS", params);
    }
}
