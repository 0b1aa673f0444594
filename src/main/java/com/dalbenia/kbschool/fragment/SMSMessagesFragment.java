/*
 * Lists the SMS messages sent for a student, with pull-to-refresh and a search box that filters
 * them. onActivityCreated reads the user and enrollment ids, builds the views and fetches the
 * messages. A successful response fills both the shown list and a backup copy, which serves as the
 * unfiltered source. Each change to the search text rebuilds the shown list from the backup, sorts
 * it by descending numeric SMS id and sets a new adapter, or shows the no-data text when nothing
 * matches. A progress dialog covers each request and is dismissed on response, on failure and on
 * pause.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SMSMessagesAdapter;
import com.dalbenia.kbschool.model.SMSMessagesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used for logic to get the messages list data and show it to the user.
 */
public class SMSMessagesFragment extends Fragment implements SearchView.OnQueryTextListener {
    public static final String TAG=SMSMessagesFragment.class.getName();
    private Activity activity;
    private Context context;
    private Typeface fontMuseo;
    private ListView mListView;
    private PullToRefreshListView mPullRefreshListView;
    private TextView mShowNodataText;
    /**
     * Messages currently shown. Each response and each filter pass replaces this list.
     */
    private ArrayList<SMSMessagesModel> mMessagesList = new ArrayList<>();
    /**
     * Full result of the last response. Filtering always reads from this list, so clearing the
     * search brings back every message.
     */
    private ArrayList<SMSMessagesModel> mMessagesListDup=new ArrayList<>(); // for filtering the search.
    private SharedPreferences mSharedPref;
    private String mUserId, mStudentEnrollmentID;
    private TransparentProgressDialog mProgressbar;
    private SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_sms_messages,
                container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(),
                "Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        setUpIds();
        loadMessagesData();
    }

    /**
     * This method is used for initialize the objects and add listeners to them.
     */

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        // Pulling down sets the last-updated label to the current abbreviated date and time, then
        // repeats the connectivity check and the fetch.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadMessagesData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Only pull-down mode is enabled, which is why the pull-up callback above is empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Adapters are set on the inner ListView that the pull-to-refresh wrapper returns, not on
        // the wrapper itself.
        mListView = mPullRefreshListView.getRefreshableView();
        // Both views stay hidden until the first response decides which one to show.
        mPullRefreshListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
    }

    /**
     * This method is used for check the internet connection and if it available call to
     * the getSMSMessages().
     * <p/>
     * Otherwise a toast message is shown.
     */
    private void loadMessagesData() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must be non-null, available and connected. Otherwise a toast is
        // shown, a pull is ended and no request is made.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSMSMessages();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * This method used to call to the api service
     * to get the list of SMS messages for the student.
     */
    private void getSMSMessages() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        // The stored enrollment id must parse as an int before the call is built.
        Call<ArrayList<SMSMessagesModel>> loadSMSMessages = apiService.getSMSMessages(Integer.parseInt(mStudentEnrollmentID),Utility.getSchoolApiKey(context));
        loadSMSMessages.enqueue(new Callback<ArrayList<SMSMessagesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SMSMessagesModel>> call, Response<ArrayList<SMSMessagesModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Ends the pull-to-refresh animation on every response, whether the request came
                // from a pull or from the first load. The failure path does the same.
                mPullRefreshListView.onRefreshComplete();
                if (response != null && response.body() != null) {
                    // The shown list is emptied and then replaced by the response list. The backup
                    // is refilled by copying, so later filtering cannot change it.
                    mMessagesList.clear();
                    mMessagesList = response.body();
                    mMessagesListDup.clear();
                    mMessagesListDup.addAll(mMessagesList);
                    // On load, the messages keep the server's order; sorting happens only in
                    // addDataToView during a search.
                    SMSMessagesAdapter mAdp = new SMSMessagesAdapter(context, mMessagesList);
                    mListView.setAdapter(mAdp);
                    if (mMessagesList.size() > 0) {
                        mShowNodataText.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SMSMessagesModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                mPullRefreshListView.onRefreshComplete();
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onPause() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        // The search item is the shared action that RepotCardFragment hides. Here it is shown, and
        // its text, hint and cursor are set to white.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        EditText searchPlate = (EditText) searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(Utility.getColor(context, R.color.white));
        searchPlate.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchPlate, this.getResources().getColor(R.color.white));
        // Sends every keystroke to onQueryTextChange, so filtering happens as the user types.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returns false so the SearchView handles submit in its default way; the list is already
        // filtered by the text changes.
        return false;
    }

    /**
     * This method is used for filter the list based on search query.
     */


    @Override
    public boolean onQueryTextChange(String s) {
        // A message is kept when the query appears in its text or its date, ignoring case. For
        // example, "exam" keeps a message reading "Exam on Monday" and drops one whose text and
        // date lack it.
        if (s.length() > 0) {
            ArrayList<SMSMessagesModel> smsMessages = new ArrayList<>();
            for (int i = 0; i < mMessagesListDup.size(); i++) {
                SMSMessagesModel smsMessagesModel = mMessagesListDup.get(i);
                String message = smsMessagesModel.getMessage();
                String date = smsMessagesModel.getDate();

                if (message.toLowerCase().contains(s.toLowerCase()) || date.toLowerCase().contains(s.toLowerCase())) {
                    smsMessages.add(smsMessagesModel);
                }
            }
            // A new list is assigned here so the backup is never modified. The empty-query branch
            // copies the backup back into the shown list.
            mMessagesList = smsMessages;
        } else {
            mMessagesList.clear();
            mMessagesList.addAll(mMessagesListDup);
        }
        addDataToView();
        return false;
    }

    /**
     * This method is used for sort the list based on id and also add list to the adapter.
     */
    private void addDataToView() {

        if (mMessagesList.size() > 0) {
            SMSMessagesAdapter adapter;

            Collections.sort(mMessagesList, new Comparator<SMSMessagesModel>() {
                public int compare(SMSMessagesModel s1, SMSMessagesModel s2) {
                    // Sorts by descending numeric id. For ids "12" and "7", compare(12, 7) returns
                    // 7 - 12 = -5, so 12 comes first. Every id must parse as an int.
                    return Integer.parseInt(s2.getSmsId()) - Integer.parseInt(s1.getSmsId());
                }
            });


            // A new adapter over the sorted list replaces the previous one on the inner ListView.
            adapter = new SMSMessagesAdapter(context, mMessagesList);
            adapter.notifyDataSetChanged();
            mListView.setAdapter(adapter);

            mShowNodataText.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
        } else {

            // An empty filter result hides the whole pull-to-refresh view and shows the "No Data
            // Available" text.
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, logs a page-view analytics event tagged with the stored user name, or
        // an empty string when none is stored.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String currentUserName = sharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", currentUserName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_SMS_MESSAGE", bundle);
    }
}
