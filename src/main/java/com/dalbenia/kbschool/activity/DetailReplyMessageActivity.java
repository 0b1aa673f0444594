/*
 * Shows the message conversation between the signed-in user and one staff member, and lets the
 * user send that staff member a new message. onCreate reads the user and school ids from shared
 * preferences and the staff details from intent extras, then setUps wires the views. onResume
 * starts a timer that reloads the conversation every five seconds, running each reload on the main
 * thread through the handler. Sending goes onClick → sendMessage → composeMessage; a successful
 * send triggers the same reload path, GetInBoxMessages → getMessages, which rebuilds the list,
 * sorts it by creation time and restores the scroll position. onPause, onBackPressed and onDestroy
 * cancel the timer.
 */
package com.dalbenia.kbschool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ReplyMessageAdapter;
import com.dalbenia.kbschool.model.InboxMessagesModelClass;
import com.dalbenia.kbschool.model.ReplyModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailReplyMessageActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = DetailReplyMessageActivity.class.getName();
    private PullToRefreshListView mPullRefreshListView;
    private ReplyMessageAdapter mAdapter;

    private ListView mListView;

    /**
     * Messages currently displayed, rebuilt on each non-empty load and sorted oldest first so the
     * newest message is the last row.
     */
    private ArrayList<ReplyModelClass> mReplyList = new ArrayList<ReplyModelClass>();
    /**
     * After each load this points to the same list object as mReplyList, so clearing either one
     * empties both.
     */
    private ArrayList<ReplyModelClass> mReplyListDup = new ArrayList<ReplyModelClass>();

    private String orgId;
    private String Subject;
    private String Message;
    private int isRead = 1;

    private ConnectivityManager conMgr;
    private String mUserID;
    private String type;

    private ImageButton mCompose;
    private String staffSubject;
    private EditText mMessageEdit;
    private String staffName, staffCode, staffCode1, locId, academicYearId, branchId, classId, sectionid;
    private int branchSection;
    private int staffUserId;
    private Activity myActivity;
    /**
     * True until the first non-empty load; that load scrolls to the newest message, while later
     * loads keep the user's scroll position instead.
     */
    private boolean isFirstTime = true;
    // Message Alert
    private TextView mShowNodataText;
    private TransparentProgressDialog mProgressbar;

    /**
     * Created with the activity on the main thread, so runnables posted from the timer thread run
     * on the UI thread, where views may be touched.
     */
    private final Handler handler = new Handler();
    /**
     * Non-null only while polling is active; startTimer stops any earlier timer first, so at most
     * one runs at a time.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_messages);
        // Keeps the keyboard closed when the screen opens, so it appears only once the message box
        // is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        myActivity = this;
        // read user and school ids from sharedpreferences
        String mUserIDKey="UseridKey";
        String orgnizationIdKey="orgnizationIdKey";
        String LocIdKey = "LocIdKey";
        String academicyearIdKey = "academicyearIdKey";
        String BranchIdKey = "BranchIdKey";
        String ClassidKey="ClassidKey";
        String BranchSectionIDKey="BranchSectionIDKey";

        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        // Each value falls back to the field's current value, which is null on first creation,
        // when the key is absent; getMessages later parses several of these as integers.
        orgId = pref.getString(orgnizationIdKey,orgId);
        mUserID = pref.getString(mUserIDKey,mUserID);
        academicYearId = pref.getString(academicyearIdKey, academicYearId);
        locId = pref.getString(LocIdKey, locId);
        branchId = pref.getString(BranchIdKey, branchId);
        classId = pref.getString(ClassidKey, classId);
        sectionid = pref.getString(BranchSectionIDKey, sectionid);

        // getExtras is dereferenced directly, so this screen must be started with an intent
        // carrying extras; missing keys fall back to null or 0.
        Bundle bundle = getIntent().getExtras();
        staffName = bundle.getString("StaffName", staffName);
        staffCode = bundle.getString("StaffCode", staffCode);
        staffCode1 = bundle.getString("StaffCode1", staffCode1);
        staffSubject = bundle.getString("SubjectName", staffSubject);
        branchSection = bundle.getInt("BranchSectionID", branchSection);
        // The staff member's user id identifies the other side of the conversation in getMessages
        // and is copied into every row model.
        staffUserId = bundle.getInt("UserID", staffUserId);
        type = bundle.getString("Type", type);

        // init action bar
        getSupportActionBar().setTitle(staffName);
        // The subtitle joins the type and subject with a hyphen; a missing extra shows up as the
        // text null.
        getSupportActionBar().setSubtitle(type+"-"+staffSubject);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setUps();
        // Runtime permissions exist only from Android 6.0 (API 23), so the request is skipped on
        // older versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getMultiplePermissions();
        }
    }

    private void setUps() {
        mCompose = (ImageButton) findViewById(R.id.enter_chat);
        mMessageEdit = (EditText) findViewById(R.id.chat_edit_text);
        mShowNodataText = (TextView) findViewById(R.id.alert_message_text);
        mShowNodataText.setVisibility(View.GONE);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_messages);

        // Set a listener to be invoked when the list should be refreshed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label records when the list was last refreshed by a pull, using an
                // abbreviated date and time in the device's locale.
                String label = DateUtils.formatDateTime(getApplicationContext(),System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                GetInBoxMessages();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
        });

        // Pulling is disabled, so this listener does not fire from gestures; reloads come from the
        // timer and from sending.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The inner ListView is kept because the scroll position and selection are read from it
        // and set on it directly.
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setVisibility(View.VISIBLE);

        mCompose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == mCompose) {
            // The subject is always the staff name, so the "Enter Subject" branch is reached only
            // when that name is empty.
            Subject = staffName;
            // Trimming means a message of only spaces counts as empty and produces the "Enter
            // Message" toast instead of being sent.
            Message = mMessageEdit.getText().toString().trim();
            if ((Subject.length()>0) && (Message.length()>0)) {
                sendMessage();
            }else if((Subject.length()==0)) {
                Toast.makeText(this.getApplicationContext(), "Enter Subject", Toast.LENGTH_SHORT).show();
            }else if ((Message.length()==0)) {
                Toast.makeText(this.getApplicationContext(), "Enter Message", Toast.LENGTH_SHORT).show();
            }
        }

    }


    // GetInbox Messages
    private void GetInBoxMessages() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected; otherwise only a toast
        // is shown and nothing is loaded.
        if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getMessages();
        } else {
            Toast.makeText(this.getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }}

    // Send Message
    private void sendMessage(){
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same connectivity test as GetInBoxMessages, here guarding the send request.
        if ((conMgr.getActiveNetworkInfo() != null) && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            composeMessage();
        } else {
            Toast.makeText(this.getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void composeMessage() {

        // show progress dialog
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // The recipient is the second staff code from the extras, the sender is the stored user
        // id, and the subject and message come from onClick.
        HashMap<String, String> map = new HashMap<>();
        map.put("To", staffCode1);
        map.put("OrganisationID", orgId);
        map.put("UserId", mUserID);
        map.put("Subject", Subject);
        map.put("Message", Message);
        map.put("apikey" , Utility.getSchoolApiKey(this));
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).ComposeMessage(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // dismiss progress dialog
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if ((response != null) && (response.body()!= null)) {
                    // The server reports success with the string "1"; only then is the input
                    // cleared and the conversation reloaded so the new message appears.
                    if (response.body().equals("1")) {
                        mMessageEdit.setText("");
                        GetInBoxMessages();
                    } else {
                        // Any other reply shows a non-cancelable error dialog whose OK button also
                        // reloads the conversation, while the typed text stays in the box for
                        // another attempt.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DetailReplyMessageActivity.this);
                        alertDialogBuilder.setTitle("ERROR");
                        alertDialogBuilder.setMessage("Message sending error.Try again !!").setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        GetInBoxMessages();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                }else{
                    // A missing response body is handled with the same shared alert as a failed
                    // call.
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // dismiss progress dialog
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Fetches the conversation and rebuilds the list. The ids from preferences are parsed with
     * Integer.parseInt before the request is made, so each must be stored as a decimal integer
     * string, or a NumberFormatException is thrown here.
     */
    private void getMessages() {
        // get inbox messages exchanged with the staff member
        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class)
                .GetInBoxMessages(Integer.parseInt(mUserID), staffUserId, Integer.parseInt(branchId), Integer.parseInt(orgId), Integer.parseInt(classId), Integer.parseInt(sectionid), Utility.getSchoolApiKey(this)).enqueue(new Callback<ArrayList<InboxMessagesModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<InboxMessagesModelClass>> call, retrofit2.Response<ArrayList<InboxMessagesModelClass>> response) {
                if ((response != null) && (response.body()!= null)) {
                    ArrayList<InboxMessagesModelClass> body = response.body();
                    // A non-empty body replaces the whole list. An empty one only shows the
                    // no-data text and leaves the previous rows in place, so the check further
                    // down makes the list visible again if earlier messages exist.
                    if (body != null && body.size() != 0) {
                        if (body.size() > 0) {
                            mReplyList.clear();
                            mReplyListDup.clear();
                            mReplyList = null;
                            mReplyList = new ArrayList<ReplyModelClass>();

                            for (InboxMessagesModelClass item : body) {


                                String fileName = item.getFileName();
                                String filePath = item.getFilePath();

                                // A file path holding a comma is read as "name,path": for
                                // "report.pdf,/files/report.pdf" the name becomes "report.pdf" and
                                // the path "/files/report.pdf", and any further parts are ignored.
                                // Without a comma, the item's own name and path are kept. The path
                                // is split directly, so it must not be null.
                                String[] splitData = filePath.split(",");
                                if (splitData.length >= 2) {
                                    fileName = splitData[0];
                                    filePath = splitData[1];
                                }
                                ReplyModelClass replyModel = new ReplyModelClass();
                                replyModel.setFrom(item.getFrom());
                                replyModel.setIsReply(item.getIsReply());
                                replyModel.setMessage(item.getMessage());
                                replyModel.setMessageFrom(item.getMessageFrom());
                                replyModel.setMessageID(item.getMessageID());
                                replyModel.setReplyOrForwardedMessageID(item.getReplyOrForwardedMessageID());
                                replyModel.setSubject(item.getSubject());
                                replyModel.setTo(item.getTo());
                                replyModel.setCreatedDate(item.getCreatedDate());
                                replyModel.setFromId(item.getFromId());
                                replyModel.setReplyMessage(item.getReplyMessage());
                                // Every row carries the staff user id passed in the extras, next
                                // to the sender id from the server.
                                replyModel.setStaffUserId(staffUserId);


                                replyModel.setFileName(fileName);
                                replyModel.setFilePath(filePath);

                                mReplyList.add(replyModel);
                            }
                        }
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }

                    // Save Item position
                    final int pos = mListView.getFirstVisiblePosition();
                    View c = mListView.getChildAt(0);
                    int offset = 0;
                    if (c == null) {
                        offset = 0;
                    } else {
                        offset = c.getTop();
                    }

                    //sort by time
                    Collections.sort(mReplyList, new Comparator<ReplyModelClass>() {
                        // Dates are parsed as day, abbreviated English month, year and 24-hour
                        // time with minute precision; Locale.US keeps month names parseable
                        // whatever the device language. A date that does not match makes the sort
                        // throw IllegalArgumentException out of this callback.
                        final SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy HH:mm",Locale.US);
                        public int compare(ReplyModelClass o1, ReplyModelClass o2) {
                            try {
                                return f.parse(o1.getCreatedDate()).compareTo(f.parse(o2.getCreatedDate()));
                            } catch (ParseException e) {
                                throw new IllegalArgumentException(e);
                            }}});
                    mReplyListDup = mReplyList;
                    // A new adapter is created on every load, which resets the list's scroll
                    // position; this is why the position saved above is restored afterward.
                    mAdapter = new ReplyMessageAdapter(getApplicationContext(),myActivity, mReplyList, mPullRefreshListView);
                    mPullRefreshListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                    if ((mReplyList != null) && (mReplyList.size() > 0)) {

                        if(isFirstTime) {
                            if (body != null) {
                                mListView.setSelection(mReplyList.size() - body.size());
                            }
                            // On the first non-empty load, the list ends on its last row, the
                            // newest message.
                            mListView.setSelection(mListView.getAdapter().getCount() - 1); // last item
                        }else{
                            // Later loads, including each timer poll, put the previously first
                            // visible row back at its old pixel offset: row 4 with a top of -30
                            // stays row 4, scrolled up by 30 pixels.
                            mListView.setSelectionFromTop(pos, offset);
                        }
                        isFirstTime = false;

                        mShowNodataText.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }
                }else{
                   // A response without a body gets the shared alert and leaves the current list
                   // untouched.
                   Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<InboxMessagesModelClass>> call, Throwable t) {
                // Failures use the same alert; the timer keeps polling, so every failed tick
                // reaches this callback.
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow acts like the back button, which also stops polling in
        // onBackPressed.
        if (id == android.R.id.home) {
           onBackPressed();
           return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("RestrictedApi")
	private void showAlertDialog(String text) {
        // A non-cancelable dialog styled with the app's dialog theme; its single button only
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme));
        builder.setMessage(text)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }});
        AlertDialog alert = builder.show();
    }

    /**
     * Called from onResume; polling begins one second later and repeats every five seconds until
     * stopTimerTask runs.
     */
    public void startTimer() {
        // cancel any timer still running from an earlier resume
        stopTimerTask();
        //set a new Timer
        timer = new Timer();
        //initialize the TimerTask's job
        initializeTimerTask();
        //schedule the timer, first run after 1000ms, then every 5000ms
        timer.schedule(timerTask, 1000, 5000);
    }

    private void initializeTimerTask() {
        // The Timer runs this on its own background thread, so the reload is handed to the handler
        // rather than touching views here.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //use a handler to reload the messages on the main thread
                handler.post(new Runnable() {
                    public void run() {
                        GetInBoxMessages();
                    }
                });
            }
        };
    }

    /**
     * The timer is cancelled here, in onBackPressed, in onPause and in onDestroy, so polling stops
     * while the screen is paused or stopped and onResume starts it again.
     */
    public void stopTimerTask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and startTimer
            // creates a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels polling before teardown so no more reloads are posted to a destroyed screen.
        stopTimerTask();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The progress dialog is closed so it does not outlive the screen being left.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();

        // Stops polling and empties the displayed data; because both list fields share one list
        // after a load, the two clear calls empty the same object.
        if (timer != null) {
            timer.cancel();
            timer = null;
            mReplyList.clear();
            mReplyListDup.clear();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops whenever the screen is paused, and onResume starts it again.
        stopTimerTask();

        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume starts polling afresh, and its first tick after one second performs the
        // initial load of the conversation.
        startTimer();

        String sharedPrefKey = "";
        String usernamekey = "usernamekey";
        SharedPreferences pref = this.getSharedPreferences(sharedPrefKey, MODE_PRIVATE); // 0
        // The stored user name, or an empty string if none is stored, is attached to an analytics
        // event logged on every resume.
        String user_name = pref.getString(usernamekey, "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_DETAIL_CHAT_REPLY_MESSAGE", bundle);
    }
}
