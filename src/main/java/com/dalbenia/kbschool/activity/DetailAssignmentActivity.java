/*
 * Shows one assignment's details from the values passed in the launching intent, then fetches its
 * attachments over the network and lists them. onCreate fills the text labels and renders the HTML
 * description in a web view. It then starts a Retrofit call whose callback sorts each attachment
 * into a media list or a plain file list, each shown by its own adapter. Those two lists are
 * shared with the scroll listener, onPause and onDestroy, which pause or release any video players
 * the media entries hold. onDestroy cancels the pending call so a late failure shows no alert.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.model.AssignmentAttachmentModel;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.Filename;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.dalbenia.kbschool.utils.VideoEnabledWebChromeClient;
import com.dalbenia.kbschool.utils.VideoEnabledWebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailAssignmentActivity extends BaseActivity {
    private VideoEnabledWebView mWebView;
    private Activity activity;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private ConnectivityManager conMgr;
    private Typeface fontMuseo;
    /**
     * mAssinId must hold a decimal integer, because getAssignmentDetails parses it with
     * Integer.parseInt.
     */
    private String mAssinId, heading, description, subject,mExceptionString,extension;
    private TextView mSubject_Text, mHeadingText, mTeacherRemarks, mAssgnStatusText,mAssgnCatgryTxt;
    private TextView  mAssignStartText,mAssignementDueText, mMaxmarksText,mAttachmentText,mDownloadPDFText;
    /**
     * Replaced by the "start" extra in onCreate and reused later in the text shown while
     * attachments are still locked.
     */
    private String start = "";
    private ScrollView mScroll;
    private ExpandedListViewCustom mListViewFilePath,mVideoOrImgListView;
    /**
     * Filled by the attachment callback with non-media attachments; it is cleared before each
     * refill so a repeated response does not duplicate rows.
     */
    private ArrayList<FilePathModelClass>mFilePathList = new ArrayList<>();
    /**
     * Holds video and image attachments; resetVideos and releaseVideos walk it to stop any players
     * its entries hold.
     */
    private ArrayList<FilePathModelClass>mVideoOrImgPathList = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    /**
     * Scroll offset at which videos were last reset; the scroll listener compares the current
     * offset with it.
     */
    private int lastScrollPosition;
    private LinearLayout mMainLL,mLL1;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Only the value 1 unlocks the attachment lists; any other value shows the "visible on" date
     * instead.
     */
    private int isAssignmentDateStarted;
    private MyClassBoardDB db = null;
    private String mBranchName = "";
    private String userId = "";
    private String studentEnrolmentId = "";
    /**
     * Kept so onDestroy can cancel the request if it is still running.
     */
    private Call<ArrayList<AssignmentAttachmentModel>> mAssignmentCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignments_details);
        activity=this;
        // The font must exist before setUpIds runs, because setUpIds applies it to every label.
        fontMuseo = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");

        getSupportActionBar().setTitle("Assignments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Finds the views; it must run before any text is set below.
        setUpIds();
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        db = new MyClassBoardDB(this);
        // Each lookup falls back to the field's current value, which is an empty string.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);
        // Falls back to getBranchName, which reads the same preference key.
        if (mBranchName.length() == 0 || mBranchName == null) {
            mBranchName = getBranchName();
        }

        // Names longer than 27 characters get a line break. If the characters at indexes 26 and 27
        // are both non-spaces, the break goes after the last space in the first 27 characters. For
        // example, a 30-character name with a space at index 20 becomes the first 21 characters, a
        // newline, then the rest. Otherwise the break goes at index 27.
        if (mBranchName.length() > 27) {
            if (!("" + mBranchName.charAt(27)).equalsIgnoreCase(" ") && !("" + mBranchName.charAt(26)).equalsIgnoreCase(" ")) {
                int spaceIndex = mBranchName.substring(0, 27).lastIndexOf(" ");
                mBranchName = mBranchName.substring(0, spaceIndex + 1) + "\n" + mBranchName.substring(spaceIndex + 1);
            } else {
                mBranchName = mBranchName.substring(0, 27) + "\n" + mBranchName.substring(27);
            }
        }

        // Every displayed value comes from the extras of the launching intent.
        Intent mIntent = getIntent();
        Bundle mData = mIntent.getExtras();
        mAssinId = mData.getString("id");
        heading = mData.getString("heading");
        String due = mData.getString("due");
        description = mData.getString("description");
        subject = mData.getString("subject");
        start = mData.getString("start");
        String status = mData.getString("status");
        String maxmarks = mData.getString("maxmarks");
        String assignmentCategory = mData.getString("category");
        String marks = mData.getString("marks");
        String teacherRemarks = mData.getString("teacherRemarks");
        // getInt returns 0 when the extra is absent, which keeps attachments locked.
        isAssignmentDateStarted = mData.getInt("IsAssignmentDateStarted");

        //show "--" when no marks are available
        if (marks == null || marks.length() == 0 || marks.equalsIgnoreCase("null"))
            marks = "--";

        // Html.fromHtml strips markup from the server text; concatenating the result into a String
        // keeps only its plain characters.
        mHeadingText.setText(Html.fromHtml(heading));
        mAssignementDueText.setText("Submission Last Date : " + Html.fromHtml(due));
        mSubject_Text.setText("Subject : " + Html.fromHtml(subject));
        mAssignStartText.setText("Assignment Date : " + Html.fromHtml(start));
        mAssgnStatusText.setText("Status : " + Html.fromHtml(status));
        mMaxmarksText.setText("MaxMarks : " + Html.fromHtml(maxmarks)+"  Obtained Marks : "+Html.fromHtml(marks));
        mAssgnCatgryTxt.setText("Assignment Category Type : "+ Html.fromHtml(assignmentCategory));
        // Uses the same "--" placeholder rule as marks: null, empty or the literal text "null".
        if (teacherRemarks == null || teacherRemarks.length() <= 0 || teacherRemarks.equalsIgnoreCase("null"))
            mTeacherRemarks.setText("--");
        else mTeacherRemarks.setText(Html.fromHtml(teacherRemarks));


        // JavaScript is enabled so scripted content inside the description can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultFontSize(16);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // This client replaces the one installed in setUpIds, because the later setWebViewClient
        // call wins.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("android_asset")) {
                    // local asset content, let the WebView load it
                    return false;
                }

                // Any other link opens in an external app; if no app can handle it, the exception
                // is only logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from loading the link itself.
                return true;
            }
        });
        String base64;

        try {
            // The HTML is sent as base64 because loadData treats characters such as '%' and '#'
            // specially in unencoded data.
            base64 = Base64.encodeToString(description.getBytes("UTF-8"), Base64.DEFAULT);
            mWebView.loadData(base64, "text/html; charset=utf-8", "base64");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // On API 23 and above, runtime permissions are requested before the attachments load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMultiplePermissions();
        }
        loadDetailAssignmentData();

    }

    /**
     * Returns an empty string when no branch name is stored.
     */
    private String getBranchName() {

        return mSharedPref.getString("branchnameKey", "");
    }

    /**
     * Binds the views, styles the labels and sets up the web view's fullscreen video support and
     * the scroll listener. The category label, the attachment text and the attachment container
     * start hidden; the network callback decides what to reveal.
     */
    private void setUpIds() {
        mMainLL = (LinearLayout)findViewById(R.id.ll_main);
        mLL1 = (LinearLayout)findViewById(R.id.ll1);
        mAttachmentText = (TextView)findViewById(R.id.txv_attachment_text);
        mAssignementDueText = (TextView) findViewById(R.id.assignment_due_detail);
        mSubject_Text = (TextView) findViewById(R.id.assignment_subject_detail);
        mHeadingText = (TextView) findViewById(R.id.assignment_heading_detail);
        mWebView = (VideoEnabledWebView) findViewById(R.id.assignment_description_detail);
        mAssignStartText = (TextView) findViewById(R.id.assignment_start_date);
        mAssgnStatusText = (TextView) findViewById(R.id.assignment_status);
        mMaxmarksText = (TextView) findViewById(R.id.assignment_maxmarks);
        mAssgnCatgryTxt = (TextView) findViewById(R.id.assignment_category);
        mTeacherRemarks = (TextView) findViewById(R.id.txv_remarks);
        mAssgnCatgryTxt.setVisibility(View.GONE);
        mAttachmentText.setVisibility(View.GONE);
        mLL1.setVisibility(View.GONE);
        mScroll = (ScrollView) findViewById(R.id.scrl);
        mAssignementDueText.setTypeface(fontMuseo);
        mSubject_Text.setTypeface(fontMuseo);
        mHeadingText.setTypeface(fontMuseo);
        mAssignStartText.setTypeface(fontMuseo);
        mAssgnStatusText.setTypeface(fontMuseo);
        mMaxmarksText.setTypeface(fontMuseo);
        mTeacherRemarks.setTypeface(fontMuseo);
        mAssgnCatgryTxt.setTypeface(fontMuseo);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mListViewFilePath = (ExpandedListViewCustom)findViewById(R.id.listview_assignments_filepath);
        mVideoOrImgListView = (ExpandedListViewCustom)findViewById(R.id.listview_video_assignments_filepath);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setDefaultFontSize(16);
        mWebView.setHorizontalScrollBarEnabled(false);//To remove scrollbar
        mWebView.setVerticalScrollBarEnabled(false);//To remove scrollbar
        // Sends every link to an external app, but only when resolveActivity finds a handler;
        // either way the WebView itself never loads the link.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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

        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);

        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The chrome client is given the normal content layout, the container for fullscreen
        // video, a loading view and the web view, so it can switch between normal and fullscreen
        // playback.
        webChromeClient = new VideoEnabledWebChromeClient(mMainLL, videoLayout, loadingView, mWebView)
        {
            // Load progress is deliberately ignored.
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };

        // Entering fullscreen sets the window's fullscreen and keep-screen-on flags and dims the
        // system bars to low profile; leaving fullscreen clears both flags and restores visible
        // system UI.
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        //noinspection all
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }

                }

            }
        });
        mWebView.setWebChromeClient(webChromeClient);



        // Pauses playing videos once the page has scrolled far enough away from the last reset
        // point.
        mScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollY = mScroll.getScrollY();
                int scrollDiff = 0;
                // scrollDiff is the absolute distance. For example, with a last position of 0, an
                // offset of 120 does nothing, while 160 gives a distance of 160, resets the videos
                // and moves the reference point to 160.
                if (lastScrollPosition > scrollY)
                    scrollDiff = lastScrollPosition - scrollY;
                else
                    scrollDiff = scrollY - lastScrollPosition;

                if (scrollDiff > 150) { //scrolled more than 150 pixels
                    lastScrollPosition = scrollY;
                    resetVideos();
                }
            }
        });
    }

    /**
     * Pauses, without releasing, every media entry that has a player, and shows its thumbnail and
     * download icon again in place of the video view.
     */
    private void resetVideos() {
        if (mVideoOrImgPathList != null && mVideoOrImgPathList.size() > 0) {
            for (FilePathModelClass filePathModelClass : mVideoOrImgPathList) {
                if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                    filePathModelClass.getPlayerView().getPlayer().setPlayWhenReady(false);
                    filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Like resetVideos, but calls release() on each player, so it belongs only in teardown.
     */
    private void releaseVideos() {
        if (mVideoOrImgPathList != null && mVideoOrImgPathList.size() > 0) {
            for (FilePathModelClass filePathModelClass : mVideoOrImgPathList) {
                if (filePathModelClass.getPlayerView() != null && filePathModelClass.getPlayerView().getPlayer() != null) {
                    filePathModelClass.getPlayerView().getPlayer().release();
                    filePathModelClass.getDownloadImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getImage().setVisibility(View.VISIBLE);
                    filePathModelClass.getVideoView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles Back by itself: it sends result code 565 with an empty intent to the caller,
     * finishes, and plays a slide-out animation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                setResult(565, new Intent());
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                return true;
            }
        }
        // Other keys and Back key-up events are not consumed, and super is not called for them.
        return false;
    }


    @Override
    public void onPause() {

        // Stops video playback whenever the activity leaves the foreground.
        resetVideos();

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            // The shared text combines subject, heading and description with the store link, which
            // is the store URL resource followed by this app's package name.
            case R.id.action_share:
                try {
                    String sub = "\nUsing Campusdesk : Maple Academy Parent Portal Mobile App\n" + Html.fromHtml(subject) +
                            "\n" + Html.fromHtml(heading) + "\n" + Html.fromHtml(description) + "\nApp available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, sub);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Using Campusdesk :Maple Academy Parent Portal Mobile App");

                    startActivity(Intent.createChooser(share, "Share via..."));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After starting the chooser, the item is still passed to super rather than
                // reported as consumed.
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                // The toolbar Up arrow goes through onBackPressed, not through onKeyDown, so no
                // result code is set on this path.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.share_menu, menu);
        return true;
    }

    /**
     * Calls setOptionalIconsVisible on the menu through reflection so overflow items show their
     * icons. Only menus whose class simple name is MenuBuilder are touched.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (NoSuchMethodException ex) {

                } catch (Exception e) {
                    // A missing method is ignored, but any other reflection failure is rethrown
                    // and crashes.
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Builds the same kind of share text as the menu item but without the subject, and always
     * returns true.
     */
    public boolean share(MenuItem item) {

        try {
            String sub = "\n Using CampusDesk :Maple Academy Parent Portal Mobile App\n" + Html.fromHtml(heading) +
                    "\n" + Html.fromHtml(description) + "\n App available at \n " + getResources().getString(R.string.playstore_url) + getApplicationContext().getPackageName();
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, sub);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "Using CampusDesk :Maple Academy Parent Portal Mobile App");

            startActivity(Intent.createChooser(share, "Share via..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends the request only when an active network is both available and connected; otherwise it
     * shows a toast and the progress dialog is never opened.
     */
    private void loadDetailAssignmentData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr
                .getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getAssignmentDetails();

        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the progress dialog, requests the attachment list for this assignment and user, and
     * handles the result on the main thread through Retrofit's Android callback.
     */
    private void getAssignmentDetails() {
        if (null != mProgressbar && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // Integer.parseInt throws NumberFormatException if either id is empty or not numeric.
        Call<ArrayList<AssignmentAttachmentModel>> call = apiService.GetAssignmentDetails(Integer.parseInt(mAssinId), Integer.parseInt(userId) , Utility.getSchoolApiKey(this));
        mAssignmentCall = call;
        call.enqueue(new Callback<ArrayList<AssignmentAttachmentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AssignmentAttachmentModel>> call, Response<ArrayList<AssignmentAttachmentModel>> response) {
                // Dismiss Dialog
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A missing body, for example from an error status, shows the generic alert
                // instead.
                if(response!=null && response.body()!=null) {
                    // Both lists are cleared before refilling so they match only the latest
                    // response.
                    mFilePathList.clear();
                    mVideoOrImgPathList.clear();

                    ArrayList<AssignmentAttachmentModel> mGetProfileModelList = response.body();

                    mAttachmentText.setVisibility(View.GONE);
                    mLL1.setVisibility(View.GONE);

                    // An empty list leaves both the attachment area and the locked message hidden.
                    if (mGetProfileModelList != null && mGetProfileModelList.size() > 0) {
                        if (isAssignmentDateStarted == 1) {
                            mLL1.setVisibility(View.VISIBLE);
                            for (AssignmentAttachmentModel assignmentAttachment : mGetProfileModelList) {

                                String path = assignmentAttachment.getFilePath();
                                String fileName = assignmentAttachment.getFileName();
                                String displayFileName = assignmentAttachment.getFileName();
                                // Backslashes become slashes and spaces become %20. For example,
                                // "Hw 1\sheet a.pdf" becomes "Hw%201/sheet%20a.pdf", and fileName
                                // becomes "sheet%20a.pdf". displayFileName keeps the server's
                                // original name.
                                path = path.replace("\\", "/");
                                path = path.replace(" ", "%20");
                                fileName = path.substring(path.lastIndexOf("/") + 1);

                                FilePathModelClass filePathModelClass = new FilePathModelClass();
                                filePathModelClass.setFileName(fileName);
                                filePathModelClass.setFilePath(path);
                                filePathModelClass.setDisplayFileName(displayFileName);

                                Filename filename = new Filename(path, '/', '.');
                                String extension = filename.extension();
                                // The extension test ignores case; video and image types go to the
                                // media list, and everything else goes to the file list.
                                if (extension.equalsIgnoreCase("AVI") || extension.equalsIgnoreCase("MP4") ||
                                        extension.equalsIgnoreCase("M4P") || extension.equalsIgnoreCase("M4V") ||
                                        extension.equalsIgnoreCase("WMV") || extension.equalsIgnoreCase("MOV") ||
                                        extension.equalsIgnoreCase("WEBM") || extension.equalsIgnoreCase("MPG") ||
                                        extension.equalsIgnoreCase("MP2") || extension.equalsIgnoreCase("MPEG") ||
                                        extension.equalsIgnoreCase("MPE") || extension.equalsIgnoreCase("MPV") ||
                                        extension.equalsIgnoreCase("OGG") || extension.equalsIgnoreCase("FLV") ||
                                        extension.equalsIgnoreCase("MKV") || extension.equalsIgnoreCase("png") ||
                                        extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") ||
                                        extension.equalsIgnoreCase("heic")|| extension.equalsIgnoreCase("heif")) {
                                    mVideoOrImgPathList.add(filePathModelClass);
                                } else {
                                    mFilePathList.add(filePathModelClass);
                                }
                            }

                            // Each list gets its own adapter, built from the lists filled above.
                            DetailAdapter mDetailAdapter = new DetailAdapter(DetailAssignmentActivity.this, DetailAssignmentActivity.this, mFilePathList, "Assignments");
                            mListViewFilePath.setAdapter(mDetailAdapter);

                            DetailAdapter mVideoOrImgDetailAdapter = new DetailAdapter(DetailAssignmentActivity.this, DetailAssignmentActivity.this, mVideoOrImgPathList, "Assignments");
                            mVideoOrImgListView.setAdapter(mVideoOrImgDetailAdapter);
                        } else {
                            // While attachments are locked, the start date is shown as the date
                            // they will appear.
                            mAttachmentText.setVisibility(View.VISIBLE);
                            mAttachmentText.setText("Attachments will be visible on " + Html.fromHtml(start));
                        }
                    }
                }else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<AssignmentAttachmentModel>> call, Throwable t) {
                // Dismiss Dialog
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A call cancelled by onDestroy lands here and returns quietly, without an alert
                // on a closing screen.
                if (call.isCanceled()) {
                    return;
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Firebase Analytics Event
        String mUserName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle mBundle = new Bundle();
        mBundle.putString("user_name", mUserName);
        // Logs a page-view analytics event with the stored user name each time the screen resumes.
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_DETAIL_ASSIGNMENT", mBundle);
    }

    @Override
    protected void onDestroy() {
        // Players are released, not just paused, because the screen is going away.
        releaseVideos();
        if (mAssignmentCall != null) {
            // Cancelling makes onFailure see isCanceled() and skip its alert.
            mAssignmentCall.cancel();
        }
        // Dismissing the dialog stops it from outliving the activity window.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }
}
