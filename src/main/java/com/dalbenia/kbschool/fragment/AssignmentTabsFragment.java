/*
 * Shows a student's assignments in two tabs, online and offline, backed by a ViewPager and
 * filtered by an academic year picked in a spinner. Once the activity exists it reads the saved
 * year and enrollment id from shared preferences, sets up the spinner listener, and then fetches
 * the student's academic years if a network connection is active. The response fills the spinner
 * and selects the saved year, and the selection listener rebuilds the tabs and the pager adapter
 * for that year. The year list field is shared: the response callback replaces it, and the
 * selection listener reads it by spinner position.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.AssignmentsViewPagerAdapter;
import com.dalbenia.kbschool.model.AcademicYearWithGradeModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AssignmentTabsFragment extends Fragment {
    private Activity activity;
    private Context context;
    private Spinner mAcademicYearsSp;
    /**
     * Starts as the saved year and is overwritten by each spinner selection; the pager adapter
     * receives it and the initial spinner position is found with it.
     */
    private int mAcademicYearId;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    /**
     * Backs the spinner adapter, so spinner positions are indices into this list.
     */
    private List<AcademicYearWithGradeModel> academicYearList = new ArrayList<>();
    /**
     * Kept as text because it comes from preferences; it is parsed to an int only when the request
     * is made.
     */
    private String mStudentEnrollmentID = "0";
    private int themeId = 1;

    public AssignmentTabsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignment_tabs, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }

    private void initializations() {
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Integer.parseInt throws NumberFormatException if the stored text is not an integer. With
        // the default "0", getCurrentAcademicYearPos finds no match unless some year has id 0, and
        // then falls back to position 0.
        mAcademicYearId = Integer.parseInt(mSharedPref.getString("academicyearIdKey", "0"));
        mStudentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // getView() is non-null here because onActivityCreated runs after onCreateView has
        // returned the inflated view.
        mAcademicYearsSp = getView().findViewById(R.id.spn_academic_years);
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // If the list is empty, the year id read from preferences is kept.
                if (academicYearList.size() > 0) {
                    mAcademicYearId = academicYearList.get(i).getAcademicYearId();
                }

                // Creating the tabs
                final TabLayout tabLayout = getView().findViewById(R.id.tabs);
                // Clearing first makes every selection leave exactly two tabs instead of adding
                // two more each time.
                tabLayout.removeAllTabs();
                tabLayout.addTab(tabLayout.newTab().setText("Online Assignments"));
                tabLayout.addTab(tabLayout.newTab().setText("Offline Assignments"));

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

                final ViewPager viewPager = getView().findViewById(R.id.pager);

                // A new page-change listener is added on each selection and earlier ones are
                // cleared first, so listeners do not accumulate on the pager.
                viewPager.clearOnPageChangeListeners();
                tabLayout.clearOnTabSelectedListeners();
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                //Creating our pager adapter
                AssignmentsViewPagerAdapter adapter = new AssignmentsViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), mAcademicYearId);
                viewPager.setAdapter(adapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The request starts only after the listener is attached, so the selection made when the
        // response arrives is handled.
        loadAcademicYearClasses();
    }

    private void loadAcademicYearClasses() {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass. Otherwise only a toast is shown, the spinner stays empty and
        // no tabs are ever built.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().
                isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            getAcademicYears();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAcademicYears() {
        // The dialog is shown only if it is not already up. Both callbacks dismiss it.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClient1(context)
                .create(ApiInterface.class)
                .GetAcademicYearsWithGrades(Integer.parseInt(mStudentEnrollmentID), Utility.getSchoolApiKey(context))
                .enqueue(new Callback<ArrayList<AcademicYearWithGradeModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<AcademicYearWithGradeModel>> call, Response<ArrayList<AcademicYearWithGradeModel>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // Retrofit gives a null body for unsuccessful responses, so these land in
                        // the alert branch along with empty replies.
                        if (response != null && response.body() != null) {
                            academicYearList.clear();
                            // The old contents are cleared and the field is then pointed at the
                            // response list, which the new adapter wraps. Spinner positions and
                            // list indices therefore stay aligned.
                            academicYearList = response.body();
                            ArrayAdapter<AcademicYearWithGradeModel> aAdapter = new ArrayAdapter<>(context, R.layout.custom_textview, academicYearList);
                            mAcademicYearsSp.setAdapter(aAdapter);
                            if (academicYearList.size() > 0) {
                                // The spinner reports this selection to the listener set in
                                // initializations, and that listener builds the tabs for the saved
                                // year.
                                mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                            }
                        } else {
                            Utility.showAlertDialog(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<AcademicYearWithGradeModel>> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Utility.showAlertDialog(activity);
                    }
                });
    }

    /**
     * Returns the index of the first year whose id equals mAcademicYearId, or 0 if none does. For
     * example, with saved id 7 and list ids [5, 6, 7], the result is 2; with saved id 9, the
     * result is 0.
     */
    private int getCurrentAcademicYearPos(List<AcademicYearWithGradeModel> academicYearList) {
        int pos = 0;
        for (int i = 0; i < academicYearList.size(); i++) {
            if (mAcademicYearId == academicYearList.get(i).getAcademicYearId()) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same preferences file as initializations. The user name falls back to an empty
        // string if it was never stored.
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user_name = prefs.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logged on every resume, not only on the first display.
        mFirebaseAnalytics.logEvent("PAGE_HEALTH", bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Declaring the options menu makes the framework call onCreateOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This expects the inflated menu to contain the search action. It is hidden while this
        // screen is shown.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
    }

}
