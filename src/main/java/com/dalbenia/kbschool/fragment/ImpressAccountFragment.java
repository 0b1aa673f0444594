/*
 * Shows a student's imprest account: it reads the student and branch ids saved in shared
 * preferences, checks that a network is connected, then asks the school API for the account and
 * waits for the reply on a callback. On a reply with a body it writes the deposit and balance
 * totals and hands the deposit and transaction lists to a two-tab pager, with tab taps and pager
 * swipes kept in step. Both the details block and the no-data text stay hidden until that reply
 * decides which one to show. Each time the screen resumes it logs an analytics event carrying the
 * saved user name.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ImpressAccountPagerAdapter;
import com.dalbenia.kbschool.model.DepositsModelClass;
import com.dalbenia.kbschool.model.ImpressAccountModel;
import com.dalbenia.kbschool.model.TransactionsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImpressAccountFragment extends Fragment {
    Activity activity;
    private static final String TAG = ImpressAccountFragment.class.getName();
    public static SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    Context context;
    private TransparentProgressDialog mProgressbar;
    /**
     * Both ids default to "0" so that parseInt in the API call gets 0 when nothing is saved; a
     * saved value that is not a whole number makes parseInt throw.
     */
    String studentEnrollmentId="0", branchId="0";
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView mDeposits, mBalance, mNoData;
    LinearLayout mDetailsLL;
    private ConnectivityManager conMgr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_impress_account, container, false);
        return view;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Without this flag the host never calls onCreateOptionsMenu, and the search action would
        // stay visible on this screen.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs here rather than in onCreateView because initializations needs getView() to
        // be non-null and needs the activity for the progress dialog.
        activity = getActivity();
        context = activity.getApplicationContext();
        // The dialog is built on the activity, not the application context, because a dialog needs
        // an activity window to show in.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        mDetailsLL = (LinearLayout)getView().findViewById(R.id.ll_details);
        mNoData = (TextView)getView().findViewById(R.id.txv_no_data);
        // Neither block is visible while the request is in flight; the response handler later
        // shows exactly one of them.
        mDetailsLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mDeposits=(TextView)getView().findViewById(R.id.txv_deposits);
        mBalance=(TextView)getView().findViewById(R.id.txv_balance);
        tabLayout = (TabLayout)getView().findViewById(R.id.tabs);
        // The tab count taken from here, two, is what the pager adapter is built with, so these
        // tabs must be added before the response arrives.
        tabLayout.addTab(tabLayout.newTab().setText("Deposits"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager =(ViewPager)getView().findViewById(R.id.pager);
        // This links taps to the pager only; the reverse link, swipe to tab, is added once the
        // adapter exists in onResponse.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        loadImpressAccountDetails();
    }

    private void loadImpressAccountDetails() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass; with no active network getActiveNetworkInfo returns null,
        // the null check comes first, and only a toast is shown, with no request and no retry.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getImpressAccountDetailsResult();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getImpressAccountDetailsResult() {
        if (mProgressbar != null && !mProgressbar.isShowing())//show the progress dialog if it is not already showing
            mProgressbar.show();
        // The call is queued, so its callbacks run later and may run after the fragment is
        // detached, which is why both check isAdded first.
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ImpressAccountModel> call = apiService.GetImpressAccountDetailsResult(Integer.parseInt(studentEnrollmentId), Integer.parseInt(branchId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ImpressAccountModel>() {
            @Override
            public void onResponse(@NonNull Call<ImpressAccountModel> call, @NonNull Response<ImpressAccountModel> response) {
                // A reply after the user left has no screen to show the account on.
                if (!isAdded())
                    return;
                // The dialog is dismissed before the body is read, so it never stays up on a null
                // body or an error.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    ImpressAccountModel body = response.body();
                    double balancedata = body.getBalanceAmount();
                    double depositsdata = body.getDepositsAmount();
                    // The "##.##" pattern keeps at most two decimals and drops trailing zeros, so
                    // 1500.0 shows as "Rs.1500" and 250.757 as "Rs.250.76".
                    mDeposits.setText("Rs."+ (new DecimalFormat("##.##").format(depositsdata)));
                    mBalance.setText("Rs."+ (new DecimalFormat("##.##").format(balancedata)));
                    ArrayList<DepositsModelClass> depositList = body.getDeposits();
                    ArrayList<TransactionsModelClass> transactionList = body.getTransactions();
                    // Child fragment manager is used because the pages are nested inside this
                    // fragment.
                    ImpressAccountPagerAdapter adapter = new ImpressAccountPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), depositList, transactionList);
                    viewPager.setAdapter(adapter);
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    // Only an account with both totals exactly zero counts as empty; a zero
                    // balance with nonzero deposits still shows the details.
                    if(balancedata == 0.0 && depositsdata == 0.0)
                    {
                        mDetailsLL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                    else {
                        mDetailsLL.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    }
                } else {//unsuccessful response
                    // A reply without a body, such as an HTTP error, gets the same alert as a
                    // network failure.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ImpressAccountModel> call, @NonNull Throwable t) {
                if (!isAdded())
                    return;
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics event fires on every resume, not only the first, so returning to this
        // screen logs it again.
        SharedPreferences mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = mPreferences.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_IMPRESS_ACCOUNT", bundle);
    }
}
