/*
 * Hosts three notification tabs, General, Attendance and Transport, over a ViewPager whose pages
 * all come from one server response. onActivityCreated builds the tabs, reads the user id, links
 * tab taps to pager pages and starts the fetch. The Retrofit callback then builds a
 * NotificationsPagerAdapter from the response and the titles and attaches it to the pager. A
 * refresh menu item remembers the current page in position and repeats the fetch, so the rebuilt
 * adapter reopens the same tab. onResume logs a page-view analytics event.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.NotificationsPagerAdapter;
import com.dalbenia.kbschool.model.NotificationsTypeModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsFragment extends Fragment {
    private static final String TAG = NotificationsFragment.class.getCanonicalName();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Activity activity;
    private Context context;
    /**
     * Index of the page to show once an adapter is attached. It is 0 on the first load and set
     * from the pager before a refresh.
     */
    private int position = 0;
    private SharedPreferences mSharedPref;
    /**
     * The "0" default keeps the id parseable when the preference key is absent.
     */
    private String userId = "0";

    /**
     * Array order fixes both the tab order and the titles given to the pager adapter, so tab i
     * maps to page i.
     */
    private String[] titles = new String[]{"General", "Attendance", "Transport"};
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications_tabs, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, so the refresh item appears.
        setHasOptionsMenu(true);

        activity = this.getActivity();
        context = activity.getApplicationContext();
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        userId = mSharedPref.getString("UseridKey", userId);
        // Covers only the tab-to-page direction; the page-to-tab direction is wired once an
        // adapter exists.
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

        getNotificationsTypes();
    }

    private void getNotificationsTypes() {
        // Without an active network that is both available and connected, a toast is shown and the
        // current pages stay as they are.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentNotifications();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentNotifications() {
        {
            // The dialog is shown only when not already visible, so a refresh during a pending
            // load does not stack dialogs.
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
            ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
            // Integer.parseInt throws NumberFormatException if the stored user id is not numeric
            // text.
            Call<NotificationsTypeModel> call = apiService.GetStudentNotifications(Integer.parseInt(userId),  Utility.getSchoolApiKey(context));
            call.enqueue(new Callback<NotificationsTypeModel>() {
                @Override
                public void onResponse(Call<NotificationsTypeModel> call, Response<NotificationsTypeModel> response) {
                    // A reply after the user left has no screen to show the pages on.
                    if (!isAdded()) {
                        return;
                    }
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    if (response != null && response.body() != null) {
                        NotificationsTypeModel responseModel = new NotificationsTypeModel();
                        responseModel = response.body();
                        // The whole response goes to one adapter with the titles, which builds the
                        // pages in the same order as the tabs.
                        NotificationsPagerAdapter adapter = new NotificationsPagerAdapter(getChildFragmentManager(), responseModel, titles);

                        viewPager.setAdapter(adapter);
                        // Keeps the selected tab in step when the user swipes between pages.
                        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                        // Reopens the remembered page. For example, a user on Transport who taps
                        // refresh has position set to 2, so page 2 is selected again after the new
                        // adapter is attached.
                        viewPager.setCurrentItem(position);
                    } else {
                        // A missing body leaves the previous adapter, if any, in place and shows
                        // the alert.
                        Utility.showAlertDialog(activity);
                    }
                }

                @Override
                public void onFailure(Call<NotificationsTypeModel> call, Throwable t) {
                    if (!isAdded()) {
                        return;
                    }
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(activity);
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh item whose id is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.refresh_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            // The page index is captured before fetching because the response replaces the
            // adapter, which would otherwise reset the pager to page 0.
            position = viewPager.getCurrentItem();
            getNotificationsTypes();
        }
        // Returns the superclass result for every item, including refresh.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = (mSharedPref.getString("usernamekey", ""));

        Bundle params = new Bundle();
        params.putString("user_name", userName);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Uses the same event name as the single-category notifications list, so both screens
        // count as the same page.
        mFirebaseAnalytics.logEvent("PAGE_NOTIFICATIONS", params);
    }
}
