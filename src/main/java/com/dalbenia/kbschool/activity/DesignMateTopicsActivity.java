/*
 * Shows a searchable list of topics fetched from the server and, when a topic is tapped, hands it
 * to an external app through a custom-scheme view intent. onCreate reads ids from shared
 * preferences and the class, grade, subject, license and demo flag from the launching intent, then
 * initializations wires the list and picks the demo or the live request. Either request fills
 * topics and its copy topicsDup before setData binds a new adapter. The search view then rebuilds
 * topics from topicsDup on each keystroke, so topicsDup must hold the full result while topics
 * holds only what is shown.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.DesignMateTopicsAdapter;
import com.dalbenia.kbschool.model.ApiResponse;
import com.dalbenia.kbschool.model.DesignMateTopicsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own query listener for the action-bar search view that onCreateOptionsMenu installs.
 */
public class DesignMateTopicsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private SharedPreferences mSharedPref;
    private Activity activity;
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private ListView mTopics;
    private TextView mNoData;

    /**
     * Sent only with the demo request; 0 when the intent lacks the extra.
     */
    private int masterClassId;
    private String grade;
    private String subject;
    /**
     * Rows currently bound to the list, also used to resolve clicks by position; replaced by a
     * filtered list while searching.
     */
    private ArrayList<DesignMateTopicsModel> topics;
    /**
     * Full copy of the last successful response, the source every search filters from; cleared and
     * refilled on each successful fetch.
     */
    private ArrayList<DesignMateTopicsModel> topicsDup;
    private String studentEnrollmentId;
    private String academicYearId;
    /**
     * Together with subjectId, the key of the live topics request.
     */
    private int designmateLicenseId;
    private int subjectId;
    /**
     * Chooses between the demo and live endpoints and between the two analytics event names.
     */
    private boolean isDemo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designmate_topics);
        //enable back button in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Topics");
        // Fallbacks used when shared preferences or the intent lack the matching keys.
        studentEnrollmentId="0";
        academicYearId="0";
        grade="";
        subject="";
        topics = new ArrayList<>();
        topicsDup = new ArrayList<>();


        activity = DesignMateTopicsActivity.this;
        context = getApplicationContext();

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);


        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        this.studentEnrollmentId = this.mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        this.academicYearId = this.mSharedPref.getString("academicyearIdKey", academicYearId);

        //here get data from the previous activity
        Bundle b = getIntent().getExtras();
        // Requires the launching intent to carry extras, since b is used directly; each missing
        // key falls back to its default.
        masterClassId = b.getInt("MasterClassId", 0);
        grade = b.getString("Grade", grade);
        subject = b.getString("Subjects", subject);
        isDemo=b.getBoolean("IsDemo",false);
        designmateLicenseId=b.getInt("DesignmateLicenseId",0);
        subjectId=b.getInt("SubjectId",0);
        //set grade and Subject to the Action Bar
        getSupportActionBar().setTitle(grade);
        getSupportActionBar().setSubtitle(subject);

        // Must run after the extras are read, because it uses isDemo and the ids to pick and build
        // the request.
        initializations();


    }

    private void initializations() {
        mTopics = (ListView) findViewById(R.id.lst_topics);
        mNoData = (TextView) findViewById(R.id.alert_message_text);

        mTopics.setDividerHeight(0);
        //For item click in the Listview
        mTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes topics rather than topicsDup, which matches the rows shown
                // because setData always binds the adapter to the current topics list.
                DesignMateTopicsModel tempTopicsObj = topics.get(position);
                // Username and password go through Uri.encode so characters such as & or = cannot
                // break the query string, while the ids are appended as they are.
                String url = "eurekaallcontent://com.dm.eurekacontainerservice/eurekaallcontent?Server=http://3deureka.in" +
                        "&Port=8602" +
                        "&userId="+Uri.encode(tempTopicsObj.getUsername()) +
                        "&pwd="+Uri.encode(tempTopicsObj.getPassword()) +
                        "&coursepackId="+tempTopicsObj.getCoursePack() +
                        "&topicid="+tempTopicsObj.getTopicId() +
                        "&LicenseId="+tempTopicsObj.getLicenseId() +
                        "&lang_id="+tempTopicsObj.getLangId();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // resolveActivity returns null when no installed app handles the scheme; the tap
                // then does nothing instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });


        // Both views stay hidden until a response decides which to show; with no network they
        // remain hidden and only a toast appears.
        mTopics.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        if(isDemo) {
            if (Utility.hasNetworkConnection(context)) {
                getDesignMateDemo();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            if (Utility.hasNetworkConnection(context)) {
                getDesignMateLiveDate();
            } else {
                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up behaves like Back, finishing this screen.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getDesignMateDemo() {
        //Here request to get GetDesignMateDemo api
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        // The request runs on Retrofit's background thread and its callbacks arrive on the main
        // thread, so they can touch views directly.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateTopicsModel>> call = apiService.getDesignMateDemo(masterClassId);
        call.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateTopicsModel>> result, Response<ApiResponse<DesignMateTopicsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                // A null body means an unsuccessful HTTP status or an unparsable payload; status 1
                // is treated as success, and any other status shows the no-data message.
                if(response.body()!=null) {
                    if (response.body().getStatus() == 1) {
                        topics.clear();
                        // topics now refers to the result list itself, while topicsDup gets a
                        // separate copy, so later filtering that reassigns or clears topics leaves
                        // the full set intact.
                        topics = response.body().getResult();
                        topicsDup.clear();
                        topicsDup.addAll(topics);

                        setData();

                    } else {
                        mTopics.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
                else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateTopicsModel>> result, Throwable t) {
                // Network and conversion errors land here; the spinner is dismissed first so it
                // does not cover the alert.
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Same flow as the demo request, keyed by license and subject id instead of the class id.
     */
    private void getDesignMateLiveDate() {
        //Here request to get GetDesignMateLiveTopics api
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateTopicsModel>> call = apiService.getDesignMateStudentLiveTopics(designmateLicenseId,subjectId);
        call.enqueue(new Callback<ApiResponse<DesignMateTopicsModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateTopicsModel>> result, Response<ApiResponse<DesignMateTopicsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if(response.body()!=null) {
                    if (response.body().getStatus() == 1) {
                        topics.clear();
                        topics = response.body().getResult();

                        topicsDup.clear();
                        topicsDup.addAll(topics);
                        setData();

                    } else {
                        mTopics.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
                else
                    Utility.showAlertDialog(activity);
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateTopicsModel>> result, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Creates a fresh adapter on every call rather than notifying an existing one, so it works
     * after topics has been swapped for a new list object; an empty list, from the server or from
     * a search with no matches, shows the no-data text instead.
     */
    private void setData() {
        if (topics.size() > 0) {
            DesignMateTopicsAdapter mDMSubjectsAdapter =
                    new DesignMateTopicsAdapter(context, topics);
            mTopics.setAdapter(mDMSubjectsAdapter);
            mTopics.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        } else {
            mTopics.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    //region SearchView
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.search_menu, menu);
        // Finds the search view's inner text field by the AppCompat id search_src_text so its
        // text, hint and cursor can be colored white for the toolbar.
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        EditText searchEditText = (EditText) mSearchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        mSearchView.setOnQueryTextListener(this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the default behavior; filtering already happens as the
        // user types.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Example: with topicsDup holding Cells and Atoms, typing AT lowercases both sides, so
        // only Atoms matches and topics becomes a new one-item list.
        if (newText.length() > 0) {
            ArrayList<DesignMateTopicsModel> topicsSearch = new ArrayList<>();
            for (int i = 0; i < topicsDup.size(); i++) {
                DesignMateTopicsModel tempObj = topicsDup.get(i);
                if (tempObj.getTopicName().toLowerCase().contains(newText.toLowerCase())) {
                    topicsSearch.add(tempObj);
                }
            }

            // Assigning a new list instead of mutating keeps topicsDup and the response list
            // untouched.
            topics = topicsSearch;
        } else {
            // An empty query restores the full list; this works whether topics currently holds the
            // response list or a search result, since topicsDup is a separate list.
            topics.clear();
            topics.addAll(topicsDup);
        }
        setData();
        return false;
    }

    //endregion

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen event on every resume, not only on creation, tagged with the stored user
        // name or the default when none is saved.
        String userName = mSharedPref.getString("usernamekey","");
        //Firebase
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        if(isDemo) {
            mFirebaseAnalytics.logEvent("PAGE_DESIGNMATE_DEMO_TOPICS", bundle);
        } else{
            mFirebaseAnalytics.logEvent("PAGE_DESIGNMATE_TOPICS", bundle);
        }

    }

    @Override
    protected void onStop() {
        // Dismisses the spinner before stopping so no dialog stays attached to a window that is
        // going away; a request still in flight later finds it already dismissed and skips the
        // dismiss.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }
}
