/*
 * Shows one online assignment question and lets the student write a rich-text answer, attach files
 * and submit it. onCreate reads the assignment identifiers from the launching Intent and the
 * school and user identifiers from SharedPreferences. It then builds the views, deciding from the
 * start and deadline flags whether the answer area and save menu appear. Finally it fetches the
 * question from the server. Each picked file is uploaded on its own, and the returned server paths
 * collect in pathList. The final submit sends those paths, joined by commas, together with the
 * URL-encoded HTML answer in one multipart request.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.fragment.FileUploadFragmentDialog;
import com.dalbenia.kbschool.interfaces.OnImageCapturedInterface;
import com.dalbenia.kbschool.model.AssignmentAttachmentModel;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.model.OnlineAssignmentFilesModel;
import com.dalbenia.kbschool.model.StudentOnlineAssignmentsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.FileUtils;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.dalbenia.kbschool.utils.VideoEnabledWebChromeClient;
import com.dalbenia.kbschool.utils.VideoEnabledWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives picked or captured files through OnImageCapturedInterface, so the upload dialog can
 * hand paths back to this activity directly.
 */
public class SubmitOnlineAssignmentActivity extends AppCompatActivity implements OnImageCapturedInterface {
    private Button submitBt;
    private TransparentProgressDialog mProgressbar;
    private String orgId;
    private String chapters, assignmentDate;
    /**
     * These are filled once in onCreate from Intent extras and preferences. The API calls reuse
     * them unchanged, so they must be set before setUpIds and getAssignmentDetails run.
     */
    private int assignmentId, questionBankQuestionId, branchId, academicYearId, isAssignmentDateStarted, chkDeadLineDate;
    private String mUserId = "0";
    private SharedPreferences mSharedPref;
    private Activity activity;
    private Context context;
    private String mStudentEnrollmentID;
    private String description;
    private AREditText mDescription;
    private LinearLayout mMainLL, mAnswerLL, mAttachmentsLL;
    private ExpandedListViewCustom mListFiles, mListImgsVids;
    private VideoEnabledWebView mQuestionWebview;
    private ScrollView mScroll;
    private IARE_Toolbar mToolbar;
    private ARE_ToolItem_Image insertImageView;
    /**
     * Reflects whether the formatting toolbar is scrolled fully right. The toolbar scroll listener
     * and the arrow click both update it, and it decides which way the next arrow tap scrolls.
     */
    private boolean scrollerAtEnd;
    /**
     * Vertical scroll offset at the last video reset. Scrolling is measured against it so that
     * videos pause only after a real move, not on every pixel.
     */
    private int lastScrollPosition;
    /**
     * Image and video attachments of the question. Each entry carries the player views that
     * resetVideos and releaseVideos act on. It stays null until the details response holds at
     * least one file, and both loops check for that.
     */
    private ArrayList<FilePathModelClass> videoOrImgList;
    private TextView maxMarksTv, mCharLimitTv, mAttachFile, mStatusText, mChapters;
    /**
     * Zero means no length limit is applied to the answer editor.
     */
    private int charLimit = 0;
    /**
     * Attachments already uploaded for the answer, in upload order. Their positions are used as
     * view tags in showAttachedFiles, and their server paths are joined into the submit request.
     */
    private ArrayList<AssignmentAttachmentModel> pathList = new ArrayList<>();
    private OnImageCapturedInterface onImageCaptured;
    /**
     * Set from the picker result. When true, the local file at the picked path is deleted after a
     * successful upload or after the size check rejects it.
     */
    private boolean isFromBrowse = false;
    private MenuItem saveItem;
    /**
     * Decides whether the save menu item is visible. It is true only when submission has opened
     * and the deadline flag is not set.
     */
    private boolean allowSave = false;

    /**
     * Sets up the screen in a fixed order: intent extras and stored ids, then views and listeners
     * in setUpIds, then the network fetch. The fetch callbacks write into views that setUpIds
     * looks up, so the views must exist first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_online_assignment);
        onImageCaptured = this;
        context = getApplicationContext();
        activity = this;
        // The screen stays awake for the whole life of this activity. This holds even though
        // leaving fullscreen video later clears the same flag from the window attributes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getSupportActionBar().setTitle("Submit Answer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Every numeric extra defaults to 0 when absent. With IsAssignmentDateStarted at 0,
        // setUpIds shows the "opens on" message instead of the answer area.
        Bundle extras = getIntent().getExtras();
        assignmentId = extras.getInt("AssignmentId", 0);
        questionBankQuestionId = extras.getInt("QuestionBankQuestionId", 0);
        academicYearId = extras.getInt("AcademicYearId", 0);
        chapters = extras.getString("Chapters", "");
        isAssignmentDateStarted = extras.getInt("IsAssignmentDateStarted", 0);
        chkDeadLineDate = extras.getInt("ChkDeadLineDate", 0);
        assignmentDate = extras.getString("AssignmentDate", "");
        String title = extras.getString("Title", "");
        getSupportActionBar().setTitle(title);

        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // Integer.parseInt throws if the stored branch id is not numeric. The "0" default covers
        // only a missing key.
        branchId = Integer.parseInt(mSharedPref.getString("BranchIdKey", "0"));
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", "0");
        orgId = mSharedPref.getString("orgnizationIdKey", "0");
        mUserId = mSharedPref.getString("UseridKey", "0");

        setUpIds();
        getAssignmentDetails();
    }

    /**
     * Looks up all views, wires their listeners and applies the submission-window rules. It also
     * configures the question WebView with fullscreen video support and the rich-text toolbar for
     * the answer.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mAttachFile = findViewById(R.id.txv_attach_file);
        mAttachmentsLL = findViewById(R.id.ll_attached_files);
        mAnswerLL = findViewById(R.id.ll_submit_answer);
        mStatusText = findViewById(R.id.txv_status);
        mChapters = findViewById(R.id.txv_chapters);
        mAttachmentsLL.setVisibility(View.GONE);
        mAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows at most 20 attachments. When the 20th is already in pathList, the dialog
                // is not opened and an info dialog is shown instead.
                if (pathList.size() < 20) {
                    ArrayList<String> imgList = new ArrayList<>();
                    // Reset before each pick, so a camera capture arriving through onFileCaptured
                    // is never treated as a browsed file to delete. onActivityResult can set it
                    // again from the result extras.
                    isFromBrowse = false;
                    FileUploadFragmentDialog fileUploadFragmentDialog = new FileUploadFragmentDialog(imgList, false, onImageCaptured);
                    fileUploadFragmentDialog.show(getSupportFragmentManager(), fileUploadFragmentDialog.getTag());
                } else {
                    Utility.showInfoDialog(activity, "You can't upload more than 20 files");
                }
            }
        });
        mDescription = (AREditText) findViewById(R.id.edt_description);
        maxMarksTv = (TextView) findViewById(R.id.max_marks_tv);
        mToolbar = findViewById(R.id.areToolbar);
        mQuestionWebview = (VideoEnabledWebView) findViewById(R.id.questio_tv);
        submitBt = (Button) findViewById(R.id.btn_submit);
        mMainLL = findViewById(R.id.ll_main);
        mListFiles = findViewById(R.id.list_files);
        mListImgsVids = findViewById(R.id.list_images_videos);
        mCharLimitTv = findViewById(R.id.char_limit_tv);
        mScroll = findViewById(R.id.scroll_view);
        // Question content stays hidden until the details call succeeds. The answer area and
        // status text stay hidden until the date checks below pick one of them.
        mMainLL.setVisibility(View.GONE);
        mAnswerLL.setVisibility(View.GONE);
        mStatusText.setVisibility(View.GONE);
        getSupportActionBar().setSubtitle("");
        allowSave = false;
        // Three outcomes. If the window has not started, the opening date is shown. If it has
        // started and the deadline flag is 1, the date is shown as expired. If it has started and
        // the flag is anything else, the answer area and save action are enabled.
        if (isAssignmentDateStarted == 1) {
            if (chkDeadLineDate == 1) {
                mStatusText.setVisibility(View.VISIBLE);
                mStatusText.setText("Submission Date Expired!");
                mStatusText.setTextColor(context.getResources().getColor(R.color.mcb_red));
            } else {
                mAnswerLL.setVisibility(View.VISIBLE);
                getSupportActionBar().setSubtitle("Submit Answer");
                allowSave = true;
            }
        } else {
            mStatusText.setVisibility(View.VISIBLE);
            mStatusText.setText("Submission opens on " + assignmentDate);
            mStatusText.setTextColor(context.getResources().getColor(R.color.black));
        }

        // The menu item is assigned only in onCreateOptionsMenu, and both places apply allowSave.
        // So the visibility comes out right whichever of the two runs later.
        if (saveItem != null) {
            if (allowSave) {
                saveItem.setVisible(true);
            } else {
                saveItem.setVisible(false);
            }
        }

        // Skips an empty value and also the literal text "null", so that word is never rendered as
        // the chapter list.
        if (chapters != null && chapters.length() > 0 && !chapters.equalsIgnoreCase("null")) {
            mChapters.setText(Html.fromHtml(chapters));
            mChapters.setVisibility(View.VISIBLE);
        } else {
            mChapters.setVisibility(View.GONE);
        }

        // Pauses the question videos once the page has scrolled more than 150 pixels from the last
        // reset point. For example, with lastScrollPosition 100, a scroll to 260 gives dy 160.
        // That triggers a reset and moves the reference to 260, while a scroll to 200 (dy 100)
        // does nothing.
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScroll.getScrollY();
                int dy = 0;

                if (lastScrollPosition > scrollY) {
                    dy = lastScrollPosition - scrollY;
                }

                if (scrollY > lastScrollPosition) {
                    dy = scrollY - lastScrollPosition;
                }
                if (dy > 150) {
                    lastScrollPosition = scrollY;
                    resetVideos();
                }
            }
        });

        // JavaScript is on so that embedded players in the question HTML can run. The custom
        // chrome client below handles their fullscreen requests.
        mQuestionWebview.getSettings().setJavaScriptEnabled(true);
        mQuestionWebview.getSettings().setDefaultFontSize(16);
        mQuestionWebview.setHorizontalScrollBarEnabled(false);
        mQuestionWebview.setVerticalScrollBarEnabled(false);
        // Every link tapped inside the question opens in an external app through ACTION_VIEW.
        // Returning true keeps the WebView itself from navigating away from the question, even
        // when no app can handle the link and the exception is only logged.
        mQuestionWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent openinbrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    openinbrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(openinbrowser);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        ViewGroup videoLayout = findViewById(R.id.videoLayout);
        View mLoadingVideo = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // mMainLL is the normal content and videoLayout the fullscreen container, with
        // mLoadingVideo shown while a video loads. onProgressChanged is overridden to do nothing.
        VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(mMainLL, videoLayout, mLoadingVideo, mQuestionWebview) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        // Entering fullscreen adds the fullscreen and keep-screen-on window flags and dims the
        // system bars. Leaving clears both flags and restores the bars.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });
        mQuestionWebview.setWebChromeClient(webChromeClient);

        // Connects the rich-text toolbar to the answer editor and keeps the returned image tool
        // item.
        insertImageView = Utility.initToolbar(mToolbar, mDescription, true);
        initToolbarArrow();

        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged on the plain text, but the HTML markup is what gets
                // submitted. An answer holding only whitespace is refused with a toast before any
                // network call.
                if (mDescription.getText().toString().trim().length() > 0) {
                    description = mDescription.getHtml().trim();
                    saveOnlineAssignmentsData();
                } else {
                    Toast.makeText(SubmitOnlineAssignmentActivity.this, "Enter Answer", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles the picker result. Only result code 100 with data is acted on, and only the first
     * path of FilePaths is uploaded. The IsFromBrowse extra, when present, overrides the flag set
     * when the dialog was opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            if (data != null) {
                ArrayList<String> imgList = data.getStringArrayListExtra("FilePaths");
                if (data.hasExtra("IsFromBrowse")) {
                    isFromBrowse = data.getBooleanExtra("IsFromBrowse", false);
                }
                if (imgList != null && imgList.size() > 0) {
                    uploadFileToCDN(imgList.get(0));
                }
            }
        }
    }

    /**
     * Path for files delivered straight by the upload dialog. As in onActivityResult, only the
     * first path in the list is uploaded.
     */
    @Override
    public void onFileCaptured(ArrayList<String> imgList) {
        if (imgList != null && imgList.size() > 0) {
            uploadFileToCDN(imgList.get(0));
        }
    }

    /**
     * Checks size, then connectivity, and only then starts the upload. Size is measured in whole
     * kilobytes, so a 15,000,000-byte file is 14648 KB. That is over the 10240 KB limit, so it is
     * rejected with the 10 MB message, and deleted first if it came from browsing.
     */
    private void uploadFileToCDN(String filePath) {
        File file = new File(filePath);
        long fileSizeInBytes = file.length();
        long fileSizeInKB = fileSizeInBytes / 1024;
        int valueKB = Integer.parseInt(String.valueOf(fileSizeInKB));

        if (valueKB > 10240) {
            if (isFromBrowse) {
                if (filePath != null && filePath.length() > 0) {
                    FileUtils.deleteFile(getApplicationContext(), filePath);
                }
            }
            Utility.showInfoDialog(activity, "File size should not exceed 10 MB");
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // Requires an active network that reports both available and connected. Otherwise a
            // toast is shown and nothing is uploaded.
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                uploadFilesToCDNAndGetPath(filePath);
            } else {
                Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads one file as part "file1" with type, organization, user and API key fields. When the
     * call succeeds, every comma-separated path in the response body becomes an attachment entry.
     * The progress dialog is shown before the request and dismissed on every outcome.
     */
    private void uploadFilesToCDNAndGetPath(String filePath) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        try {
            if (filePath != null && filePath.length() > 0) {
                RequestBody bTypeId = RequestBody.create(MediaType.parse("text/plain"), "Assignments");
                RequestBody bOrgId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(orgId));
                RequestBody bAPIKey = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));
                RequestBody bUserId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserId));

                ArrayList<MultipartBody.Part> files = new ArrayList<>();
                // Display name is the text after the last slash, so "/storage/x/report.pdf" is
                // listed as "report.pdf". A path without a slash is used whole, since lastIndexOf
                // returns -1.
                String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
                File file = new File(filePath);
                // The wildcard media type sends the file as raw bytes whatever its real type.
                final RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
                MultipartBody.Part multipartBodyfile = MultipartBody.Part.createFormData("file1", file.getName(), requestBody);
                files.add(multipartBodyfile);
                ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
                Call<String> listCall = apiInterface.SaveFilesToCDNNew(files, bTypeId, bOrgId, bUserId, bAPIKey);
                listCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        try {
                            if (response != null && response.code() == 200) {
                                if (response.body() != null) {
                                    // The browsed local file is removed only after the server has
                                    // accepted it. A failed upload leaves it in place.
                                    if (isFromBrowse) {
                                        if (filePath != null && filePath.length() > 0) {
                                            FileUtils.deleteFile(getApplicationContext(), filePath);
                                        }
                                    }
                                    // A body such as "p1,p2" adds two entries that share the same
                                    // local filename. An empty body still adds one entry with an
                                    // empty path, because split returns the whole string.
                                    String[] paths = response.body().split(",");
                                    if (paths != null) {
                                        for (String path : paths) {
                                            AssignmentAttachmentModel assignmentAttachmentModel = new AssignmentAttachmentModel();
                                            assignmentAttachmentModel.setFileName(filename);
                                            assignmentAttachmentModel.setFilePath(path);
                                            pathList.add(assignmentAttachmentModel);
                                        }
                                    }
                                    showAttachedFiles();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // A network failure leaves the screen open, keeping the answer text and
                        // the attachments uploaded so far.
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to get Server Response", Toast.LENGTH_SHORT).show();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    /**
     * Rebuilds the attachment list from pathList each time, numbering from 1. Each row's cancel
     * icon is tagged with its index, and the list is rebuilt after every removal, so the tags
     * always match the current positions.
     */
    private void showAttachedFiles() {
        mAttachmentsLL.removeAllViews();
        if (pathList.size() > 0) {
            mAttachmentsLL.setVisibility(View.VISIBLE);
            for (int i = 0; i < pathList.size(); i++) {
                View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.file_attachment_view, null);
                TextView txvFileName = view.findViewById(R.id.txv_filename);
                ImageView imgCancel = view.findViewById(R.id.img_cancel_file);
                imgCancel.setTag(i);
                imgCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads back the index stored in setTag(i). For example, removing the row
                        // tagged 0 from three entries leaves two, and the rebuild retags them 0
                        // and 1.
                        int position = Integer.parseInt(view.getTag().toString());
                        pathList.remove(position);
                        showAttachedFiles();
                    }
                });
                txvFileName.setText((i + 1) + ". " + pathList.get(i).getFileName());
                mAttachmentsLL.addView(view);
            }
        } else {
            mAttachmentsLL.setVisibility(View.GONE);
        }

        // The delay lets the newly added rows be laid out before scrolling, so the last attachment
        // ends up in view.
        mScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 100L);
    }

    /**
     * Keeps the toolbar arrow in step with the horizontal scroll state, and makes a tap on it jump
     * to the far start or end of the toolbar.
     */
    private void initToolbarArrow() {
        final ImageView arrow = (ImageView) findViewById(R.id.arrow);
        IARE_Toolbar toolbar1 = mToolbar;
        if (toolbar1 instanceof ARE_ToolbarDefault) {
            ARE_ToolbarDefault toolbar = (ARE_ToolbarDefault) toolbar1;
            toolbar.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // There is more to the right while the visible right edge is short of the
                    // content width. For example, with content 900 wide and viewport 400, scrollX
                    // 0 gives 400 < 900, so the arrow points right. At scrollX 500 the sum reaches
                    // 900, so the arrow flips to left and scrollerAtEnd becomes true.
                    if (((ARE_ToolbarDefault) mToolbar).getScrollX()
                            + ((ARE_ToolbarDefault) mToolbar).getWidth()
                            < ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth()) {
                        arrow.setImageResource(R.drawable.arrow_right);
                        scrollerAtEnd = false;
                    } else {
                        arrow.setImageResource(R.drawable.arrow_left);
                        scrollerAtEnd = true;
                    }
                }
            });
        }

        arrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When at the end, scrolls by the largest negative amount to head back to the
                // start. Otherwise scrolls by the full content width toward the end. The flag is
                // flipped at once rather than waiting for the scroll listener.
                if (scrollerAtEnd) {
                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(-Integer.MAX_VALUE, 0);
                    scrollerAtEnd = false;
                } else {
                    int scrollX = ((ARE_ToolbarDefault) mToolbar).getChildAt(0).getWidth();
                    ((ARE_ToolbarDefault) mToolbar).smoothScrollBy(scrollX, 0);
                    scrollerAtEnd = true;
                }
            }
        });
    }

    /**
     * Pauses question videos whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        resetVideos();
        super.onPause();
    }

    /**
     * Releases the players, not just pausing them, because the activity will not come back after
     * this.
     */
    @Override
    protected void onDestroy() {
        releaseVideos();
        super.onDestroy();
    }

    /**
     * Stops playback without freeing the player and swaps each video back to its thumbnail and
     * download icon. Entries without a player attached are left as they are.
     */
    private void resetVideos() {
        if (videoOrImgList != null && videoOrImgList.size() > 0) {
            for (FilePathModelClass fpm : videoOrImgList) {
                if (fpm.getPlayerView() != null && fpm.getPlayerView().getPlayer() != null) {
                    fpm.getPlayerView().getPlayer().setPlayWhenReady(false);
                    fpm.getDownloadImage().setVisibility(View.VISIBLE);
                    fpm.getImage().setVisibility(View.VISIBLE);
                    fpm.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same view reset as resetVideos, but it releases each player, so those players cannot be
     * reused afterwards.
     */
    private void releaseVideos() {
        if (videoOrImgList != null && videoOrImgList.size() > 0) {
            for (FilePathModelClass fpm : videoOrImgList) {
                if (fpm.getPlayerView() != null && fpm.getPlayerView().getPlayer() != null) {
                    fpm.getPlayerView().getPlayer().release();
                    fpm.getDownloadImage().setVisibility(View.VISIBLE);
                    fpm.getImage().setVisibility(View.VISIBLE);
                    fpm.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Records saveItem so setUpIds can also set its visibility, and applies the current allowSave
     * value to it here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.save_icon_menu, menu);
        saveItem = menu.findItem(R.id.action_save);
        if (saveItem != null) {
            if (allowSave) {
                saveItem.setVisible(true);
            } else {
                saveItem.setVisible(false);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The save action pauses videos first and then runs the same check-and-submit path as the
     * submit button. Home closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                resetVideos();
                if (mDescription.getText().toString().trim().length() > 0) {
                    description = mDescription.getHtml().trim();
                    saveOnlineAssignmentsData();
                } else {
                    Toast.makeText(SubmitOnlineAssignmentActivity.this, "Enter Answer", Toast.LENGTH_SHORT).show();
                }
                return true;

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks connectivity before submitting. Without a connection a toast is shown and the answer
     * stays on screen.
     */
    private void saveOnlineAssignmentsData() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            saveOnlineAssignmentAnswer();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the final answer as multipart text fields. On success the server's reply is shown and
     * the screen closes. An HTTP error only shows its message and keeps the screen open for a
     * retry.
     */
    private void saveOnlineAssignmentAnswer() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        try {
            // Joins the attachment paths with commas. Two paths p1 and p2 build ",p1,p2", and
            // removing the leading comma gives "p1,p2". With no attachments an empty field is
            // sent.
            String filePath = "";
            if (pathList != null && pathList.size() > 0) {
                for (AssignmentAttachmentModel plm : pathList) {
                    filePath += "," + plm.getFilePath();
                }
                if (filePath.startsWith(",")) {
                    filePath = filePath.substring(1);
                }
            }
            RequestBody assignmentIdString = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(assignmentId));
            RequestBody questionBankQuestionString = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(questionBankQuestionId));
            RequestBody studentEnrollmentIdString = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mStudentEnrollmentID));
            RequestBody orgString = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(orgId));
            // The HTML answer is URL-encoded with UTF-8 before sending. An unsupported encoding
            // would reach the outer catch and show the error toast.
            RequestBody descString = RequestBody.create(MediaType.parse("text/plain"), URLEncoder.encode(description, "UTF-8"));
            RequestBody filePathString = RequestBody.create(MediaType.parse("text/plain"), filePath);
            RequestBody SchoolStringAPIKey = RequestBody.create(MediaType.parse("text/plain"), Utility.getSchoolApiKey(getApplicationContext()));

            // Attachments travel as the path list above, so this part list is always sent empty.
            ArrayList<MultipartBody.Part> files = new ArrayList<>();

            ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
            Call<String> listCall = apiInterface.saveOnlineAssignmentAnswer(files, assignmentIdString, questionBankQuestionString, studentEnrollmentIdString, descString, orgString, filePathString, SchoolStringAPIKey);
            listCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    try {
                        if (response != null && response.code() == 200) {
                            if (response.body() != null) {
                                Toast.makeText(getApplicationContext(), response.body(), Toast.LENGTH_LONG).show();
                                // Closes only when the body is present. A 200 reply with no body
                                // keeps the screen open with nothing shown.
                                finish();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to get Server Response,Retry!", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // As with uploads, a failed request leaves the screen open after the error
                    // toast, with the answer and attachments kept for another try.
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Unable to get Server Response", Toast.LENGTH_SHORT).show();
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
        }
    }

    /**
     * Calls finish after the default back handling, which on its own also finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Runs once from onCreate. Without a connection only a toast appears, and the question content
     * stays hidden.
     */
    private void getAssignmentDetails() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
            getOnlineAssignmentsDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the question with its marks, length limit, HTML and attached files, then shows the
     * content area. A null body or a failed call shows an alert dialog and leaves the question
     * hidden.
     */
    private void getOnlineAssignmentsDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // parseInt on the stored organization id throws here, before the request is sent, if that
        // id is not numeric.
        Call<ArrayList<StudentOnlineAssignmentsModel>> listCall = apiInterface.GetOnlineAssignmentsDetails(mStudentEnrollmentID, assignmentId, questionBankQuestionId, academicYearId, Integer.parseInt(orgId), branchId, Utility.getSchoolApiKey(context));
        listCall.enqueue(new Callback<ArrayList<StudentOnlineAssignmentsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentOnlineAssignmentsModel>> call, Response<ArrayList<StudentOnlineAssignmentsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<StudentOnlineAssignmentsModel> ondEvents = response.body();
                    // An empty list falls back to a fresh model, so the first row is used when
                    // present and no index error occurs. The fallback's own getters then supply
                    // the displayed values.
                    StudentOnlineAssignmentsModel assignments = new StudentOnlineAssignmentsModel();
                    if (ondEvents.size() > 0) {
                        assignments = ondEvents.get(0);
                    }
                    maxMarksTv.setText("Max Marks : " + assignments.getMaxMarks());
                    charLimit = assignments.getWordsLimitation();
                    // The limit counts characters of the editor text. For example, a limit of 500
                    // stops input at 500 characters, and a limit of 0 or less leaves input
                    // unlimited.
                    if (charLimit > 0) {
                        mDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLimit)});
                        mCharLimitTv.setText("Character Limit : " + charLimit);
                    }
                    try {
                        // The HTML is sent to the WebView base64-encoded with an explicit UTF-8
                        // charset, so non-ASCII text and characters such as '#' or '%' arrive
                        // unchanged.
                        String encodedHtml = Base64.encodeToString(assignments.getDescription().getBytes("UTF-8"), Base64.DEFAULT);
                        mQuestionWebview.loadData(encodedHtml, "text/html; charset=utf-8", "base64");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    List<OnlineAssignmentFilesModel> assignmentfiles = assignments.getAssignmentfiles();
                    // Files are sorted into two adapters: images and videos in one list,
                    // everything else in the other. videoOrImgList is replaced only when files
                    // exist, so the pause and release loops act on this latest set.
                    if (assignmentfiles != null && assignmentfiles.size() > 0) {
                        ArrayList<FilePathModelClass> filePathList = new ArrayList<>();
                        videoOrImgList = new ArrayList<>();
                        filePathList.clear();
                        videoOrImgList.clear();
                        for (int i = 0; i < assignmentfiles.size(); i++) {
                            OnlineAssignmentFilesModel fileModel = assignmentfiles.get(i);
                            String displayFilePath = fileModel.getDirectoryPath();
                            String displayFileName = fileModel.getFileName();
                            // Backslashes become slashes and spaces become %20. For example,
                            // "Files\My Notes.pdf" becomes "Files/My%20Notes.pdf", with fileName
                            // "My%20Notes.pdf" and the display name kept from the server.
                            String path = displayFilePath.replace("\\", "/");
                            path = path.replace(" ", "%20");
                            String fileName = "";
                            fileName = path.substring(path.lastIndexOf("/") + 1);
                            FilePathModelClass fpmc = new FilePathModelClass();
                            fpmc.setFileName(fileName);
                            fpmc.setFilePath(path);
                            fpmc.setDisplayFileName(displayFileName);
                            String extension = new Filename(path, '/', '.').extension();
                            // The extension check ignores case, so "MP4" and "Jpg" go to the media
                            // list just like "mp4" and "jpg". Any other extension goes to the
                            // plain file list.
                            if (extension.equalsIgnoreCase("AVI") ||
                                    extension.equalsIgnoreCase("mp4") ||
                                    extension.equalsIgnoreCase("M4P") ||
                                    extension.equalsIgnoreCase("M4V") ||
                                    extension.equalsIgnoreCase("WMV") ||
                                    extension.equalsIgnoreCase("MOV") ||
                                    extension.equalsIgnoreCase("WEBM") ||
                                    extension.equalsIgnoreCase("MPG") ||
                                    extension.equalsIgnoreCase("MP2") ||
                                    extension.equalsIgnoreCase("MPEG") ||
                                    extension.equalsIgnoreCase("mPE") ||
                                    extension.equalsIgnoreCase("mPV") ||
                                    extension.equalsIgnoreCase("OGG") ||
                                    extension.equalsIgnoreCase("FLV") ||
                                    extension.equalsIgnoreCase("MKV") ||
                                    extension.equalsIgnoreCase("png") ||
                                    extension.equalsIgnoreCase("jpg") ||
                                    extension.equalsIgnoreCase("jpeg") ||
                                    extension.equalsIgnoreCase("gif") ||
                                    extension.equalsIgnoreCase("heic") ||
                                    extension.equalsIgnoreCase("heif")) {
                                videoOrImgList.add(fpmc);
                            } else {
                                filePathList.add(fpmc);
                            }
                        }

                        // Both lists use the same adapter class with the same "Assignments" tag,
                        // and each gets its own instance.
                        DetailAdapter adapter = new DetailAdapter(SubmitOnlineAssignmentActivity.this, SubmitOnlineAssignmentActivity.this, filePathList, "Assignments");
                        mListFiles.setAdapter(adapter);

                        adapter = new DetailAdapter(SubmitOnlineAssignmentActivity.this, SubmitOnlineAssignmentActivity.this, videoOrImgList, "Assignments");
                        mListImgsVids.setAdapter(adapter);
                    }
                    mMainLL.setVisibility(View.VISIBLE);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentOnlineAssignmentsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Logs a page-view analytics event with the stored username each time the screen comes to the
     * foreground. An empty name is sent when none is stored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sp.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_SUBMIT_ONLINE_ASSIGNMENT", params);
    }
}
