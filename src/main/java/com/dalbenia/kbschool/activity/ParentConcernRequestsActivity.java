/*
 * Shows parent concerns in tabs, one per concern status. It links a TabLayout and a ViewPager so
 * each follows the other, checks the network and fetches the status list from the API. On a reply
 * it puts an "All" status with id 0 in front, rebuilds the tabs in list order and gives the same
 * list to ParentConcernsPagerAdapter, so tab i and page i match. A transparent progress dialog
 * covers the fetch and is dismissed on reply, failure or stop.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ParentConcernsPagerAdapter;
import com.dalbenia.kbschool.model.ParentConcernStatusModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParentConcernRequestsActivity extends AppCompatActivity {
    private static final String TAG = ParentConcernRequestsActivity.class.getCanonicalName();
    TabLayout tabLayout;
    ViewPager viewPager;
    public static AppCompatActivity myActivity;
    Context context;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Loaded from the asset Roboto-Regular.ttf in every onCreate; as a public static it is
     * replaced by each new instance.
     */
    public static Typeface fontMuseo;
    SharedPreferences.Editor mEditor;
    /**
     * Set in setUpIds, which onCreate always calls before onResume reads it for analytics.
     */
    public static SharedPreferences mSharedPref;
    ArrayList<ParentConcernStatusModelClass> concernStatus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_maintabs_new);

        context = getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        myActivity = this;
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle("    Concerns");

        setUpIds();
    }

    private void setUpIds() {

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.pager);

        // Swiping a page selects the matching tab, and tapping a tab sets the page; until the
        // adapter is set after the fetch, the pager has no pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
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
        // The fetch starts only after both listeners are wired, so the tabs built from the reply
        // already drive the pager.
        getServiceStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        switch (id) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getServiceStatus() {
        //checking for the net availability
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline, the user only gets a toast and the tabs stay empty; nothing retries the
        // fetch.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getServiceTicketStatus();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    //fetching the concern statuses from the Services
    private void getServiceTicketStatus() {
        //showing the progress bar
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        final ApiInterface serviceInstance =
                ApiClient.getClient1(context).create(ApiInterface.class);

        //getting the concern statuses
        serviceInstance.GetServiceTicketStatus(Utility.getSchoolApiKey(context)).
                enqueue(new Callback<ArrayList<ParentConcernStatusModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ParentConcernStatusModelClass>> call, Response<ArrayList<ParentConcernStatusModelClass>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        if (response != null && response.body() != null) {
                            // The old list is emptied before the field is pointed at the list from
                            // the reply.
                            concernStatus.clear();
                            concernStatus = response.body();

                            // For example, a reply with statuses A and B gives the tabs All, A and
                            // B, with All on page 0 carrying status id 0.
                            ParentConcernStatusModelClass allStatus = new ParentConcernStatusModelClass();
                            allStatus.setStatus("All");
                            allStatus.setStatusId(0);
                            concernStatus.add(0, allStatus);
                            // Removing the old tabs first keeps a repeated fetch from adding
                            // duplicate tabs.
                            tabLayout.removeAllTabs();
                            for (ParentConcernStatusModelClass item : concernStatus) {
                                tabLayout.addTab(tabLayout.newTab().setText(item.getStatus()));
                            }

                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            ParentConcernsPagerAdapter adapter = new ParentConcernsPagerAdapter(getSupportFragmentManager(), concernStatus);
                            viewPager.setAdapter(adapter);
                            // The limit equals the number of statuses, so every page stays alive
                            // while the user moves between tabs.
                            viewPager.setOffscreenPageLimit(concernStatus.size());

                        } else {
                            // A null response or body shows the shared alert and leaves the
                            // current tabs as they are.
                            Utility.showAlertDialog(myActivity);
                        }

                    }

                    @Override
                    public void onFailure(Call<ArrayList<ParentConcernStatusModelClass>> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }

                        Utility.showAlertDialog(myActivity);
                    }
                });

    }

    //start of google analytics
    @Override
    protected void onResume() {
        super.onResume();

        //analytics
        String userName = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_PARENT_CONCERN_REQUESTS", params);
    }

    @Override
    protected void onStop() {
        // Dismissed when the screen stops, and both callbacks check isShowing, so a reply that
        // arrives later does not dismiss it a second time.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still refers to this instance.
        if (myActivity == this) {
            myActivity = null;
        }
        super.onDestroy();
    }
}
