/*
 * Shows a student's profile header above two tabs, personal and parent details, held in a view
 * pager. onCreate builds the views and the tab wiring through setUpIDs. Each onResume logs an
 * analytics event and, when a network is connected, fetches the profile with Retrofit. A
 * successful response copies the first record's fields into shared preferences, then attaches the
 * pager adapter and fills the header by reading those preferences back. A progress dialog covers
 * the request and is dismissed in either callback or when the activity stops.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.ProfileViewPagerAdapter;
import com.dalbenia.kbschool.model.StudentInfoModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.settings.SettingsActivity;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileTabsActivity extends AppCompatActivity {
    private static final String TAG = "com.dalbenia.kbschool.activity.ProfileTabsActivity";
    TabLayout tabLayout;
    private ConnectivityManager conMgr;
    ViewPager viewPager;
    Context context;
    ImageView imgIcon;
    String path = "";
    String name = "";
    String className = "";
    String enrolmentCode = "";
    String branchStr = "";
    TextView txtName, txtClassText, txtBranch;
    SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    private Typeface fontMuseo;
    MyClassBoardDB db = null;
    int primaryColor;
    private TransparentProgressDialog mProgressbar;
    private AppCompatActivity myActivity;
    String userId = "";
    String studentEnrolmentId = "";
    private Call<ArrayList<StudentInfoModel>> profileCall;
    /**
     * setUpIDs runs here, before the first onResume, because onResume reads mSharedPref, which
     * only setUpIDs assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_tabs);
        context = getApplicationContext();
        myActivity = ProfileTabsActivity.this;
        fontMuseo = Typeface.createFromAsset(getAssets(),
                "Roboto-Regular.ttf");


        // The dialog is built on the activity rather than the application context because it is
        // shown as a window over this screen.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Profile");
        setUpIDs();

    }

    /**
     * Runs every time the screen comes back to the foreground, so the profile is fetched again and
     * the pager adapter rebuilt each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String userName = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();

        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(ProfileTabsActivity.this).logEvent("PAGE_PROFILE", bundle);
        getStudentProfile();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.settings_menu, menu);
        return true;
    }

    /**
     * Binds the views, opens the preferences and the database helper, and links the tabs to the
     * pager; no pager adapter is set here, so the pager stays empty until the first successful
     * fetch.
     */
    private void setUpIDs() {
        imgIcon = findViewById(R.id.icon);

        db = new MyClassBoardDB(context);
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // If the key is missing, the field keeps its initial value, because the current value is
        // passed as the default.
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrolmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrolmentId);

        txtName = findViewById(R.id.title);
        txtClassText = findViewById(R.id.profile_classname_text);
        txtBranch = findViewById(R.id.branchname);

        txtClassText.setTypeface(fontMuseo);
        txtBranch.setTypeface(fontMuseo);

        tabLayout = findViewById(R.id.tabs);
        // Tabs are added in a fixed order, so tab 0 is personal details and tab 1 is parent
        // details; the adapter later receives this tab count.
        tabLayout.addTab(tabLayout.newTab().setText("Personal Details"));
        tabLayout.addTab(tabLayout.newTab().setText("Parent Details"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.pager);

        // This listener and the tab listener below keep both views in step: a swipe selects the
        // matching tab, and a tab tap moves the pager to that position.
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
    }

    /**
     * The settings and qr_code items come from settings_menu, which is inflated in
     * onCreateOptionsMenu; the toolbar up arrow acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.settings:
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
                return true;

            case R.id.qr_code:
                Intent intentQR = new Intent(getApplicationContext(), StudentQRAndBarCodeActivity.class);
                startActivity(intentQR);
                return true;
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getStudentProfile() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first; when offline, only a toast is shown and the screen keeps whatever it showed
        // before.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentDetails() {
        if (null != mProgressbar) {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        ApiInterface mAPIService = ApiClient.getClient1(context).create(ApiInterface.class);

        // The stored user id is sent as an int along with the school API key from Utility.
        Call<ArrayList<StudentInfoModel>> call = mAPIService.GetStudentProfile(Integer.parseInt(userId), Utility.getSchoolApiKey(context));
        profileCall = call;
        call.enqueue(new Callback<ArrayList<StudentInfoModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentInfoModel>> call, Response<ArrayList<StudentInfoModel>> response) {
                // The dialog is dismissed before the body is checked, so the spinner closes on
                // both the success path and the alert path.
                if (null != mProgressbar) {
                    if (null != mProgressbar && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                // Retrofit leaves body() null for a non-successful HTTP response, so that case
                // also ends in the generic alert.
                if (null != response && null != response.body()) {
                    ArrayList<StudentInfoModel> infoModels = response.body();
                    // Only the first record is used. With an empty list nothing is saved, but the
                    // adapter and header are still set up from previously stored values.
                    if (infoModels.size() > 0) {
                        StudentInfoModel model =  infoModels.get(0);
                        mEditor.putString("Name", model.getFullName());
                        mEditor.putString("ProfilePicPath", model.getPhotoUpload());
                        mEditor.putString("ParentEmailIdKey", model.getEmail());
                        mEditor.putString("ParentMobileKey", model.getMobileNumber());

                        mEditor.putString("Parent_address", model.getAddress());
                        mEditor.putString("Father_name", model.getFatherName());
                        mEditor.putString("Mother_name", model.getMotherName());
                        mEditor.putString("Father_phone", model.getFatherPhone());
                        mEditor.putString("Mother_phone", model.getMotherPhone());
                        mEditor.putString("Father_email_id", model.getFatherEmailID());
                        mEditor.putString("Mother_email_id", model.getMotherEmailID());
                        mEditor.putString("Current_Nearest_Location", model.getCurrentNearestLocation());
                        mEditor.putString("Current_Latitude", model.getCurrentLatitude());
                        mEditor.putString("Current_Longitude", model.getCurrentLongitude());

                        mEditor.putString("POCEmailIdKey", model.getPocEmail());
                        mEditor.putString("POCMobileKey", model.getPocMobile());

                        mEditor.putString("Admission_number", model.getStudentReferencesCode());

                        mEditor.putString("Aadhar_Number", model.getAadhaarNumber());
                        mEditor.putString("Date_of_birth", model.getDateOfBirth());
                        mEditor.putString("Class_group",  model.getClassGroupName());
                        mEditor.putString("Blood_Group", model.getBloodGroup());
                        // commit writes every key as one batch; getProfileData below reads Name
                        // and ProfilePicPath from these entries.
                        mEditor.commit();
                    }

                    ProfileViewPagerAdapter adapter = new ProfileViewPagerAdapter(getSupportFragmentManager(),
                            tabLayout.getTabCount());
                    viewPager.setAdapter(adapter);
                    // The new adapter starts at position 0, so this call moves it back to the tab
                    // the user had selected before the refetch.
                    viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
                    getProfileData();
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentInfoModel>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                if (null != mProgressbar) {
                    if (null != mProgressbar && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Fills the header only from shared preferences. A stored picture path is loaded with Glide
     * and cropped to a circle; an empty path falls back to a bundled placeholder that Picasso
     * rounds and crops to 100x100.
     */
    private void getProfileData() {
        path = mSharedPref.getString("ProfilePicPath", "");
        if (path.length() > 0) {
            Glide.with(this).load(path).circleCrop().into(imgIcon);
        } else {
            Picasso.get().load(R.drawable.nopicture).transform(new RoundedTransformation(100, 2))
                    .resize(100, 100).centerCrop().into(imgIcon);
        }

        name = mSharedPref.getString("Name", "");
        txtName.setText(name);

        // The branch, class and section keys are read here but never written in this class.
        branchStr = mSharedPref.getString("branchnameKey", "");
        txtBranch.setText(branchStr);
        // For example, Class "5" and section "A" give "5 - A"; if both are missing, only " - " is
        // shown.
        txtClassText.setText(mSharedPref.getString("Class", "") + " - " + mSharedPref.getString("SectionNameKey", ""));
    }
    /**
     * The pending fetch is cancelled here; onResume fetches the profile again when the screen
     * returns.
     */
    @Override
    protected void onStop() {
        if (null != profileCall) {
            profileCall.cancel();
        }
        if (null != mProgressbar && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
