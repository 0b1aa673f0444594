/*
 * Shows the class teacher and subject teachers a parent can message, loaded from the school API
 * into a pull-to-refresh list. onActivityCreated reads the session ids from shared preferences,
 * then setUpId wires the views and the first fetch runs. onResume and pull-down refreshes repeat
 * the fetch. Each fetch checks connectivity, shows a progress dialog and, on success, replaces
 * mStaffList and rebuilds the adapter. Tapping a row passes that staff member's fields to
 * DetailReplyMessageActivity, and the floating button opens ComposeMessageActivity.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ComposeMessageActivity;
import com.dalbenia.kbschool.activity.DetailReplyMessageActivity;
import com.dalbenia.kbschool.adapter.StaffAdapter;
import com.dalbenia.kbschool.model.StaffModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentChatFragment extends Fragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "com.dalbenia.kbschool.fragment.ParentChatFragment";
    private Context context;
    private Activity activity;
    private FloatingActionButton compose_fab;
    private TextView mShowNodataText;
    private ListView mListView;
    /**
     * Rows currently shown. Each successful response replaces this list outright, and the new
     * adapter wraps the same list, so onItemClick reads from it to stay aligned with what is
     * drawn.
     */
    private ArrayList<StaffModelClass> mStaffList = new ArrayList<>();
    /**
     * Second list kept in step with mStaffList: it is refilled from it after every response and
     * emptied in onResume.
     */
    private ArrayList<StaffModelClass> mStaffListDup = new ArrayList<>();
    private Typeface mMuseoSlab500;
    /**
     * Session ids are stored as strings. The section, academic year and user ids are parsed to int
     * for the request, so they must hold numeric text by the time a fetch runs.
     */
    private String mUserID, mClassId, mSectionid, academicYearId, orgId, locId, branchId;
    private ConnectivityManager conMgr;
    private PullToRefreshListView mPullRefreshListView;
    private TransparentProgressDialog mProgressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parentchat, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for options-menu callbacks, so onCreateOptionsMenu below runs and can hide the
        // search action.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Expects the host's menu to already contain action_search; findItem returns null
        // otherwise, and setVisible would throw.
        MenuItem register = menu.findItem(R.id.action_search);
        register.setVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() in setUpId is non-null. The application context
        // serves preferences, assets, system services and intents, while the activity backs
        // dialogs and toasts.
        activity = getActivity();
        context = activity.getApplicationContext();
        mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each read falls back to the field's current value, which is null on first creation, so a
        // missing key leaves the field null.
        mUserID = sharedPreferences.getString("UseridKey", mUserID);
        mClassId = sharedPreferences.getString("ClassidKey", mClassId);
        mSectionid = sharedPreferences.getString("BranchSectionIDKey", mSectionid);
        academicYearId = sharedPreferences.getString("academicyearIdKey", academicYearId);
        orgId = sharedPreferences.getString("orgnizationIdKey", orgId);
        locId = sharedPreferences.getString("LocIdKey", locId);
        branchId = sharedPreferences.getString("BranchIdKey", branchId);

        // setUpId must run before the fetch, because the response callbacks write into the views
        // and the progress dialog it creates.
        setUpId();
        GeClassTeacherAndSubjectTeachers();
    }

    private void setUpId() {
        compose_fab = (FloatingActionButton) getView().findViewById(R.id.class_compose_fab);

        compose_fab.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                Intent intent = new Intent(context, ComposeMessageActivity.class);
                startActivity(intent);

            }
        });

        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(mMuseoSlab500);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_messages);

        // Only pull-down is enabled by setMode below, so the pull-up callback has nothing to do.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before the reload starts, sets the header's last-updated label to the time of
                // this pull, with date and time abbreviated.
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                GeClassTeacherAndSubjectTeachers();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mListView = mPullRefreshListView.getRefreshableView();
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The pull-to-refresh wrapper puts its loading header at position 0 of the inner list, so
        // position i maps to mStaffList index i - 1. Tapping position 1 opens the first staff
        // entry.
        StaffModelClass smc = mStaffList.get(i - 1);
        String staffname = smc.getStaffname();
        String staffCode1 = smc.getStaffCode1();
        String staffCode = smc.getStaffCode();
        String subjectName = smc.getSubjectName();
        String type = smc.getType();
        int userID = smc.getUserID();
        int branchSectionID = smc.getBranchSectionID();
        // Staff fields go out as extras under fixed keys, so these key names must match what
        // DetailReplyMessageActivity reads.
        Intent intent = new Intent(activity, DetailReplyMessageActivity.class);
        intent.putExtra("StaffName", staffname);
        intent.putExtra("StaffCode", staffCode);
        intent.putExtra("StaffCode1", staffCode1);
        intent.putExtra("SubjectName", subjectName);
        intent.putExtra("BranchSectionID", branchSectionID);
        intent.putExtra("UserID", userID);
        intent.putExtra("Type", type);
        startActivity(intent);
    }

    private void GeClassTeacherAndSubjectTeachers() {

        // Connectivity is checked on every call. Without an active, available and connected
        // network, only a toast appears and the list keeps its current content.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getClassAndSubjectTeachers();
        } else {

            Toast.makeText(activity, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.onRefreshComplete();

        }
    }

    private void getClassAndSubjectTeachers() {

        // The spinner is shown only if it is not already up, so a pull-down during an in-flight
        // request does not stack dialogs.
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // The stored section, academic year and user ids are parsed here, and the school API key
        // comes from Utility.
        Call<ArrayList<StaffModelClass>> call = apiInterface.GetClassTeacherAndSubjectTeachers(Integer.parseInt(mSectionid), Integer.parseInt(academicYearId), Integer.parseInt(mUserID), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<StaffModelClass>>() {

            @Override
            public void onResponse(Call<ArrayList<StaffModelClass>> call, Response<ArrayList<StaffModelClass>> response) {

                // Both callbacks dismiss the spinner first, so it closes on success, on an empty
                // result and on failure alike.
                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                mPullRefreshListView.onRefreshComplete();
                if (response != null && response.body() != null) {
                    // Clears the old list, then repoints the field at the response body. The new
                    // adapter wraps that same list, which keeps onItemClick indices in sync.
                    mStaffList.clear();
                    mStaffList = response.body();
                    mStaffListDup.clear();
                    mStaffListDup.addAll(mStaffList);

                    StaffAdapter adapter = new StaffAdapter(context, mStaffList);
                    mPullRefreshListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    // An empty body swaps the list for the no-data message. A non-empty one shows
                    // the list again, undoing an earlier empty state.
                    if (mStaffList != null && mStaffList.size() > 0) {
                        mShowNodataText.setVisibility(View.GONE);
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mPullRefreshListView.setVisibility(View.GONE);
                    }
                } else {
                    // A response without a body, such as an HTTP error where Retrofit's body() is
                    // null, gets the same alert as a network failure.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StaffModelClass>> call, Throwable t) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                mPullRefreshListView.onRefreshComplete();
                Utility.showAlertDialog(activity);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = preferences.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        // Logs a PAGE_CHAT analytics event tagged with the stored user name, or with an empty name
        // if none is saved.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_CHAT", bundle);

        // Lists are emptied and refetched on every resume. This includes the first resume right
        // after onActivityCreated's fetch, so a second request is issued then.
        mStaffList.clear();
        mStaffListDup.clear();
        mPullRefreshListView.setAdapter(new StaffAdapter(context, mStaffList));
        GeClassTeacherAndSubjectTeachers();
    }

}
