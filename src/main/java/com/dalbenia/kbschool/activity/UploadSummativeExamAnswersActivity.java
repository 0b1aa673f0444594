/*
 * Lets a student attach answer files for an online summative exam and then submit them. Exam
 * details arrive as intent extras and are only displayed, except the exam ID, which is kept for
 * the save. Each file picked through FileUploadFragmentDialog, or returned to onActivityResult,
 * passes a 10 MB size check and a connectivity check and is then uploaded alone to the CDN
 * endpoint; the returned paths are appended to pathList, the shared state behind the attachment
 * rows, the 20-file limit and the final save. The save menu action joins pathList into one string
 * and posts it with the exam, year and enrollment IDs, closing the screen on any non-null reply.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.AssignmentAttachmentModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadSummativeExamAnswersActivity extends AppCompatActivity implements OnImageCapturedInterface {
    private TextView mAttachFile;
    private LinearLayout mAttachmentsLL;
    /**
     * Holds one entry per CDN path returned so far; its size drives the 20-file check, the
     * rendered rows and the save action, which refuses to run while it is empty.
     */
    private ArrayList<AssignmentAttachmentModel> pathList = new ArrayList();
    /**
     * Read from UseridKey in onCreate and sent as the staff ID field of every file upload.
     */
    String mUserId = "0";
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;
    private ScrollView mScroll;
    private TextView mExamName, mExamDate, mTime, mDuration, mMaxMarks;
    private int examId;
    /**
     * Set to this activity in onCreate and handed to FileUploadFragmentDialog, so a picked or
     * captured file comes back through onFileCaptured.
     */
    private OnImageCapturedInterface onImageCaptured;
    /**
     * All three default to "0" when their preference key is missing and are sent unchanged as
     * strings in the upload and save requests.
     */
    private String mStudentEnrollmentID, orgId, academicYearId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_summative_exam_answers);

        onImageCaptured = this;
        this.context = getApplicationContext();
        this.activity = this;
        // Keeps the display from sleeping while this screen is open, which matters during long
        // uploads.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getSupportActionBar().setTitle("Submit Answer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        orgId =mSharedPref.getString("orgnizationIdKey","0");
        academicYearId=mSharedPref.getString("academicyearIdKey","0");
        mUserId = mSharedPref.getString("UseridKey", "0");
        setUpIds();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mAttachFile = (TextView) findViewById(R.id.txv_attach_file);
        mAttachmentsLL = (LinearLayout) findViewById(R.id.ll_attached_files);
        mScroll = (ScrollView) findViewById(R.id.scroll_view);
        mExamName = (TextView) findViewById(R.id.txv_exam_name);
        mExamDate = (TextView) findViewById(R.id.txv_date);
        mTime = (TextView) findViewById(R.id.txv_time);
        mDuration = (TextView) findViewById(R.id.txv_duration);
        mMaxMarks = (TextView) findViewById(R.id.max_marks_tv);
        mAttachmentsLL.setVisibility(View.GONE);

        mAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked only before a new pick and counts stored entries: with 19
                // entries one more pick is allowed, with 20 the info dialog appears instead.
                if (pathList.size() < 20) {
                    ArrayList<String> filePaths = new ArrayList<String>();
                    // The dialog gets a fresh empty list, false, and this activity as its callback
                    // target.
                    FileUploadFragmentDialog dialog = new FileUploadFragmentDialog(filePaths, false, onImageCaptured);
                    dialog.show(getSupportFragmentManager(), dialog.getTag());
                } else {
                    Utility.showInfoDialog(activity, "You can't upload more than 20 files");
                }
            }
        });

        Intent intent = getIntent();
        // getExtras is used without a null check, so the launching intent must carry a bundle;
        // missing keys fall back to 0 or an empty string.
        Bundle b = intent.getExtras();
        // Only examId is kept for later, as OnlineSummativeExaminationID in the save request; the
        // other extras are just displayed.
        this.examId = b.getInt("ExamId",0);
        String examName = b.getString("ExamName","");
        String examDate = b.getString("ExamDate", "");
        String time = b.getString("ExamTime", "");
        String duration = b.getString("ExamDuration", "");
        String maxMarks = b.getString("MaxMarks", "");
        this.mExamName.setText(examName);
        this.mExamDate.setText(examDate);
        this.mTime.setText("Time: " + time);
        this.mDuration.setText("Duration: " + duration);
        this.mMaxMarks.setText("Max Marks : " + maxMarks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only result code 100 with data is handled, and of the returned FilePaths only the first
        // entry is uploaded.
        if (resultCode == 100 && resultIntent != null) {
            ArrayList<String> list = resultIntent.getStringArrayListExtra("FilePaths");
            if (list != null && list.size() > 0) {
                uploadFileToCDN(list.get(0));
            }
        }
    }

    @Override
    public void onFileCaptured(ArrayList<String> fileList) {
        // Same route as onActivityResult: one file per callback, the first in the list, goes
        // through the size and network checks.
        if (fileList != null && fileList.size() > 0) {
            uploadFileToCDN(fileList.get(0));
        }
    }

    //CDN SPECIFIC
    private void uploadFileToCDN(String path) {
        // Size is taken in whole kilobytes by integer division: 12,000,000 bytes gives 11718, over
        // 10240 and rejected, while 5,000,000 bytes gives 4882 and proceeds.
        File f = new File(path);
        String contentLength = String.valueOf(f.length() / 1024);
        int fileSize = Integer.parseInt(contentLength);
        if (fileSize > 10240) {
            Utility.showInfoDialog(activity, "File size should not exceed 10 MB");
        } else {
            // Connectivity is tested only after the size check passes; with no connected network a
            // toast is shown and pathList is unchanged.
            final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                    && conMgr.getActiveNetworkInfo().isConnected()) {
                uploadFilesToCDNAndGetPath(path);
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void uploadFilesToCDNAndGetPath(String path) {
        // Shown before the request is built; both callbacks and the outer catch dismiss it.
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        try {
            if (path != null && path.length() > 0) {

                // Each text field is its own text/plain part: the feature tag, organization ID,
                // school API key and user ID.
                RequestBody requestFeature = RequestBody.create(MediaType.parse("text/plain"), "Summative");
                RequestBody orgIdVal = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(orgId));
                RequestBody schoolIdVal = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));
                RequestBody staffID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserId));

                ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                // The display name is the text after the last slash, so "/sdcard/x/ans.pdf" gives
                // "ans.pdf"; the callback captures it for the attachment rows.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                File file1 = new File(path);
                // Only one part, named file1, is sent per call, with a wildcard media type so the
                // body accepts any kind of file.
                parts.add(MultipartBody.Part.createFormData("file1", file1.getName(), RequestBody.create(MediaType.parse("*/*"), file1)));
                ApiInterface apiInterface = ApiClient.getClient1(this.context).create(ApiInterface.class);

                retrofit2.Call<String> callObj = apiInterface.SaveFilesToCDNNew(parts, requestFeature, orgIdVal, staffID, schoolIdVal);
                callObj.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        if (mProgressbar != null && mProgressbar.isShowing())
                            mProgressbar.dismiss();
                        try {
                            // Only HTTP 200 with a non-null body adds attachments; other codes
                            // toast the response message, and a 200 with a null body leaves the
                            // list as it was.
                            if (response != null && response.code() == 200) {
                                if (response.body() != null) {
                                    String cdnResults = "";
                                    cdnResults = response.body();
                                    String[] filePathArray1 = null;
                                    // The body is read as comma-separated CDN paths and each piece
                                    // becomes its own entry under the same display name, so a body
                                    // of "p1,p2" adds two entries both labelled fileName.
                                    filePathArray1 = cdnResults.split(",");
                                    if (filePathArray1 != null) {
                                        for (String filePath : filePathArray1) {
                                            AssignmentAttachmentModel obj = new AssignmentAttachmentModel();
                                            obj.setFileName(fileName);
                                            obj.setFilePath(filePath);
                                            pathList.add(obj);
                                        }
                                    }
                                    // Redrawn after appending so numbering and remove buttons
                                    // match the new list.
                                    showAttachedFiles();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mProgressbar != null && mProgressbar.isShowing())
                            mProgressbar.dismiss();
                        // After a transport failure the error text is shown and the screen stays
                        // open with the files uploaded so far, for another attempt.
                    }
                });
            }
        } catch (Exception ex) {
            // Catches exceptions thrown while building or enqueuing the request and dismisses the
            // dialog shown above.
            ex.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to get Server Response", Toast.LENGTH_SHORT).show();
            if (mProgressbar != null && mProgressbar.isShowing())
                mProgressbar.dismiss();
        }
    }

    //showing attached files dynamically
    private void showAttachedFiles() {
        // Rows are rebuilt from scratch on every call, so each row's tag always equals its current
        // position in pathList.
        mAttachmentsLL.removeAllViews();
        if (pathList.size() > 0) {
            mAttachmentsLL.setVisibility(View.VISIBLE);
            for (int i = 0; i < pathList.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View view = inflater.inflate(R.layout.file_attachment_view, null);
                TextView txvFileName = (TextView) view.findViewById(R.id.txv_filename);
                ImageView imgCancel = (ImageView) view.findViewById(R.id.img_cancel_file);
                // The tag holds the row index; a click removes that entry and redraws, renumbering
                // the rest, so removing index 1 of three makes the old third entry index 1.
                imgCancel.setTag(i);
                imgCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = Integer.parseInt(v.getTag().toString());
                        pathList.remove(index);
                        showAttachedFiles();
                    }
                });

                String filename = pathList.get(i).getFileName();
                // Numbering shown to the user is 1-based while the tag stays 0-based.
                txvFileName.setText((i + 1) + ". " + filename);
                mAttachmentsLL.addView(view);
            }
        } else {
            mAttachmentsLL.setVisibility(View.GONE);
        }

        // The scroll is delayed 100 ms so the newly added rows are laid out before jumping to the
        // bottom.
        mScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_icon_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Saving needs at least one uploaded file; this action uploads nothing itself and
                // only submits the paths already in pathList.
                if (pathList != null && pathList.size() > 0)
                    saveUploadedAnsers();
                else
                    Utility.showInfoDialog(activity, "Please upload answer files");
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void saveUploadedAnsers() {
        // Same connectivity test as the uploads; without a network only a toast appears and
        // pathList is kept for a later try.
        final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            saveStudentOnlineSummativeExamAnswerFiles();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveStudentOnlineSummativeExamAnswerFiles() {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        String filePaths = "";
        // Entries are joined as name~path with commas: entries ans.pdf/p1 and pic.jpg/p2 build
        // ",ans.pdf~p1,pic.jpg~p2", and the leading comma is then stripped.
        if (pathList != null && pathList.size() > 0) {
            for (AssignmentAttachmentModel obj : pathList) {
                String path = "," + obj.getFileName() + "~" + obj.getFilePath();
                filePaths = filePaths + path;
            }
            if (filePaths.startsWith(","))
                filePaths = filePaths.substring(1);
        }
        // These map keys are the field names the save endpoint receives; the exam ID is converted
        // to a string first.
        HashMap<String,String > map = new HashMap<String,String>();
        map.put("OnlineSummativeExaminationID",String.valueOf(this.examId));
        map.put("AcademicYearID",academicYearId);
        map.put("StudentEnrollmentID",mStudentEnrollmentID);
        map.put("resultstr",filePaths);
        map.put("apikey",Utility.getSchoolApiKey(context));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        retrofit2.Call<String> result = apiInterface.SaveStudentOnlineSummativeExamAnswerFiles(map);
        result.enqueue(new retrofit2.Callback<String>() {
            @Override

            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // Any non-null body counts as success, shown as a long toast before the screen
                // closes; a null body keeps the screen open and shows the alert.
                if (response != null && response.body() != null) {
                    String message = response.body();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume with the stored username, under an event name specific to this
        // screen.
        SharedPreferences sharedPref = this.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this  );
        firebaseAnalytics.logEvent("PAGE_SUMMATIVE_EXAM_UPLOAD_ANSWERS", bundle);
    }
}
