/*
 * Shows the parent's message list, loaded from a remote service in pages and filtered locally by a
 * search box. Every fetch appends the returned messages to mMessagesListDup, the full unfiltered
 * set; that set is copied into mMessagesList, sorted by descending numeric message id, and bound
 * to a new adapter. maxId and minId are the highest and lowest ids seen so far. A pull down
 * requests pages around maxId and a pull up requests pages around minId. Typing in the search box
 * rebuilds mMessagesList from mMessagesListDup, so the server data is never lost by filtering.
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
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.MessagesAdapter;
import com.dalbenia.kbschool.model.MessagesModelClass;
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

public class MessagesFragment extends Fragment implements SearchView.OnQueryTextListener {
    private PullToRefreshListView mPullRefreshListView;
    private MessagesAdapter mMessageAdapter;
    /**
     * Rows currently bound to the list view. Fetches refill it, and the search filter may replace
     * it with a new filtered list object.
     */
    private ArrayList<MessagesModelClass> mMessagesList = new ArrayList<MessagesModelClass>();
    /**
     * Every message received so far, unfiltered and in arrival order. Each fetch merges into it,
     * and the search filter reads from it.
     */
    private ArrayList<MessagesModelClass> mMessagesListDup = new ArrayList<MessagesModelClass>();
    private ListView mListView;
    public static final String TAG = "com.dalbenia.kbschool.fragment.MessagesFragment";
    private TextView mShowNodataText;
    private Context context;
    private Activity activity;

    private TransparentProgressDialog mProgressbar;
    private MyClassBoardDB db = null;

    /**
     * Lowest and highest message ids seen after sorting. -1 marks minId as not yet set, and 0 is
     * the starting maxId sent on the first request.
     */
    private long minId = -1;
    private long maxId = 0;
    /**
     * True until the first newer-message response is handled. Only while it is true does a fetch
     * show the progress dialog, or always reset minId.
     */
    private boolean isFirstHit = true;

    private String mUserId, mStudentEnrollmentID;
    private SharedPreferences mSharedPref;
    private Typeface fontMuseo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();

        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // The user id and enrollment id fall back to the fields' current values, which are unset
        // at this point, if the keys are missing.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = mSharedPref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // setUpIds looks views up through getView(), so it has to run after onCreateView has
        // inflated the layout. It also starts the first network load.
        setUpIds();

        db = new MyClassBoardDB(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    private SearchView searchView;

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // The search item is looked up, not inflated, so the menu provided by the host must
        // already contain action_search.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat
                .getActionView(searchItem);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        // searchView is assigned only here, and both pull handlers dereference it. A pull before
        // the options menu exists would therefore have no search view to reset.
        searchView.setOnQueryTextListener(this);
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);

        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);

        // A pull down fetches newer messages (loadMessagesData) and a pull up fetches older ones
        // (loadOldMessagesData).
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        String label = DateUtils.formatDateTime(context,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // The search is cleared and collapsed before fetching. The merge in the
                        // response starts from the unfiltered mMessagesListDup, so the list shown
                        // afterwards is unfiltered and the box should not still show a query.
                        searchView.setQuery("", false);
                        searchView.clearFocus();
                        searchView.onActionViewCollapsed();
                        loadMessagesData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        searchView.setQuery("", false);
                        searchView.clearFocus();
                        searchView.onActionViewCollapsed();
                        loadOldMessagesData();
                    }
                });
        // BOTH enables the pull-down and pull-up gestures together.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView = mPullRefreshListView.getRefreshableView();
        // The list and the no-data text both stay hidden until the first response decides which
        // one to show.
        mPullRefreshListView.setVisibility(View.GONE);
        mShowNodataText.setVisibility(View.GONE);
        mMessagesList.clear();
        mMessagesListDup.clear();

        loadMessagesData();
    }

    private void loadMessagesData() {
        ConnectivityManager conectivityManager1 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requests only when an active network is both available and connected. Otherwise a toast
        // appears, and onRefreshComplete ends the pull indicator so the list does not stay in its
        // refreshing state.
        if (conectivityManager1.getActiveNetworkInfo() != null && conectivityManager1.getActiveNetworkInfo().isAvailable() && conectivityManager1.getActiveNetworkInfo().isConnected()) {
            getParentMessages();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private void getParentMessages() {

        // The blocking progress dialog appears only for the initial load. Later pulls rely on the
        // pull-to-refresh indicator instead.
        if (isFirstHit) {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The newer-page request sends -1 in the slot where the older-page request sends minId,
        // and sends maxId as the upper value. On the first call maxId is still 0.
        Call<ArrayList<MessagesModelClass>> call = apiService.getParentMessages(Integer.parseInt(mUserId), -1L, maxId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<MessagesModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<MessagesModelClass>> call, Response<ArrayList<MessagesModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // The refresh indicator is ended first, on success and on empty results alike, so
                // the list can accept the next pull.
                mPullRefreshListView.onRefreshComplete();

                if (response != null && response.body() != null) {
                    ArrayList<MessagesModelClass> list = response.body();

                    // Only a non-empty response rebuilds the list, as the stored messages followed
                    // by the new ones. An empty response leaves mMessagesList as it was, so the
                    // rows already shown stay visible.
                    if (list != null && list.size() > 0) {
                        mMessagesList.clear();

                        for (MessagesModelClass mmc : mMessagesListDup) {
                            mMessagesList.add(mmc);
                        }

                        for (MessagesModelClass mmc : list) {
                            mMessagesList.add(mmc);
                        }
                    }
                    if (mMessagesList.size() > 0) {
                        mMessagesListDup.clear();
                        // The backup copy is taken before sorting, so mMessagesListDup keeps
                        // arrival order. Only the displayed list is sorted.
                        mMessagesListDup.addAll(mMessagesList);

                        // Newest first. Ids are compared as parsed integers, so ids 12, 9, 15
                        // become 15, 12, 9 rather than following string order.
                        Collections.sort(mMessagesList,
                                new Comparator<MessagesModelClass>() {
                                    public int compare(MessagesModelClass mmc1,
                                                       MessagesModelClass mmc2) {
                                        return Integer.parseInt(mmc2
                                                .getMessageId())
                                                - Integer.parseInt(mmc1
                                                .getMessageId());
                                    }
                                });

                        // After the descending sort, the head holds the largest id. In the 15, 12,
                        // 9 example, maxId becomes 15.
                        maxId = Integer.parseInt(mMessagesList.get(0).getMessageId());
                        if (isFirstHit || minId == -1) {
                            // minId is set here only on the first response or while still unset;
                            // later it is moved only by older-page fetches, so newer fetches never
                            // shift the paging point.
                            minId = Integer.parseInt(mMessagesList.get(mMessagesList.size() - 1).getMessageId());
                        }

                        // A fresh adapter is built on every response, and selection 0 scrolls back
                        // to the newest message.
                        mMessageAdapter = new MessagesAdapter(context, mMessagesList);
                        mListView.setAdapter(mMessageAdapter);
                        mListView.setSelection(0);

                        mShowNodataText.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }

                    // Cleared even when the response was empty, so later fetches no longer show
                    // the progress dialog.
                    if (isFirstHit) {
                        isFirstHit = false;
                    }

                } else {
                    // A missing response body counts as an error, like onFailure. The alert
                    // appears, and the list and visibility state are left unchanged.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MessagesModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                mPullRefreshListView.onRefreshComplete();
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void loadOldMessagesData() {
        ConnectivityManager conectivityManager1 = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conectivityManager1.getActiveNetworkInfo() != null && conectivityManager1.getActiveNetworkInfo().isAvailable() && conectivityManager1.getActiveNetworkInfo().isConnected()) {
            getOldParentMessages();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    private void getOldParentMessages() {
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The older-page request sends minId, the lowest id loaded so far, with 0 as the upper
        // value. It never shows the progress dialog; it only dismisses one that is already open.
        Call<ArrayList<MessagesModelClass>> call = apiService.getParentMessages(Integer.parseInt(mUserId), minId, 0L, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<MessagesModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<MessagesModelClass>> call, Response<ArrayList<MessagesModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                mPullRefreshListView.onRefreshComplete();

                if (response != null && response.body() != null) {
                    ArrayList<MessagesModelClass> list = response.body();

                    if (list != null && list.size() > 0) {
                        mMessagesList.clear();

                        for (MessagesModelClass mmc : mMessagesListDup) {
                            mMessagesList.add(mmc);
                        }

                        for (MessagesModelClass mmc : list) {
                            mMessagesList.add(mmc);
                        }
                    }
                    if (mMessagesList.size() > 0) {
                        mMessagesListDup.clear();
                        mMessagesListDup.addAll(mMessagesList);

                        Collections.sort(mMessagesList,
                                new Comparator<MessagesModelClass>() {
                                    public int compare(MessagesModelClass mmc1,
                                                       MessagesModelClass mmc2) {
                                        return Integer.parseInt(mmc2
                                                .getMessageId())
                                                - Integer.parseInt(mmc1
                                                .getMessageId());
                                    }
                                });

                        // The tail of the sorted list is now the lowest id. In the 15, 12, 9
                        // example it is 9, and the next pull up sends 9.
                        minId = Integer.parseInt(mMessagesList.get(mMessagesList.size() - 1).getMessageId());

                        mMessageAdapter = new MessagesAdapter(context,
                                mMessagesList);
                        mListView.setAdapter(mMessageAdapter);
                        if (list != null && list.size() > 0) {
                            // The view keeps the user at the start of the newly loaded block. For
                            // example, 20 stored messages plus 10 older ones give 30 rows, and
                            // selection 20 is the first older row, since those rows sort after
                            // every newer id.
                            mListView.setSelection(mMessagesList.size() - list.size());
                        }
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
            public void onFailure(Call<ArrayList<MessagesModelClass>> call, Throwable t) {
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
        // An open progress dialog is dismissed when the fragment pauses, so it does not stay on
        // screen while the fragment is off screen.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView. Filtering happens entirely in
        // onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The filter is a case-insensitive substring match against subject, message body and
        // created date, run over the full unfiltered set. Any text field that matches keeps the
        // message.
        if (newText.length() > 0) {
            ArrayList<MessagesModelClass> filteredValues = new ArrayList<MessagesModelClass>();

            for (int i = 0; i < mMessagesListDup.size(); i++) {
                MessagesModelClass mmc = mMessagesListDup.get(i);
                String subject = mmc.getSubject();
                String message = mmc.getMessage();
                String date = mmc.getCreatedDate();

                if (subject.toLowerCase().contains(newText.toLowerCase()) ||
                        message.toLowerCase().contains(newText.toLowerCase()) ||
                        date.toLowerCase().contains(newText.toLowerCase())) {
                    filteredValues.add(mmc);
                }
            }

            // The field now points at a new list. mMessagesListDup is untouched, so clearing the
            // query can restore everything.
            mMessagesList = filteredValues;
        } else {
            // An empty query refills the displayed list with every stored message.
            mMessagesList.clear();
            mMessagesList.addAll(mMessagesListDup);
        }

        addDataToView();

        return false;
    }

    private void addDataToView() {
        if (mMessagesList.size() > 0) {
            // The filtered or restored list is re-sorted newest first, because mMessagesListDup is
            // kept in arrival order.
            Collections.sort(mMessagesList, new Comparator<MessagesModelClass>() {
                @Override
                public int compare(MessagesModelClass mmc1, MessagesModelClass mmc2) {
                    return Integer.parseInt(mmc2.getMessageId()) - Integer.parseInt(mmc1.getMessageId());
                }
            });
            mMessageAdapter = new MessagesAdapter(context, mMessagesList);
            // setAdapter right after this binds the new adapter in any case. An empty result shows
            // the no-data text in place of the list.
            mMessageAdapter.notifyDataSetChanged();
            mListView.setAdapter(mMessageAdapter);
            mShowNodataText.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
        } else {
            mShowNodataText.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Each time the screen resumes, a page-view analytics event is logged with the stored user
        // name, or an empty name if none is stored.
        String userNameStr =context.getSharedPreferences("", context.MODE_PRIVATE).getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name",userNameStr);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        firebaseAnalytics.logEvent("PAGE_MESSAGES",bundle);
    }
}
