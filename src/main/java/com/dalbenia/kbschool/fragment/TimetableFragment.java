/*
 * Shows a student's weekly timetable as one tab and one pager page per day. Once the activity
 * exists, it reads the stored ids, links the tabs and the pager, and requests the timetable for
 * the stored enrollment and academic year if a network is available. The reply sets the
 * class-teacher line, stores the raw timetable entries as JSON in preferences under TimeTableKey,
 * rebuilds the day tabs, and selects today's day when its name matches. Loading runs from
 * onActivityCreated; onResume only logs an analytics event.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.TimetableViewPagerAdapter;
import com.dalbenia.kbschool.model.TimeTableDayModelClass;
import com.dalbenia.kbschool.model.TimeTableModelClass;
import com.dalbenia.kbschool.model.TimeTableResponseModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimetableFragment extends Fragment {

    public static final String TAG = TimetableFragment.class.getName();
    Context context;
    /**
     * Static, so this handle is shared by all instances and reassigned each time onActivityCreated
     * runs.
     */
    public static SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    Activity activity;
    SharedPreferences.Editor mEditor;
    private Typeface timesFontMuseo;
    /**
     * These "0" values are passed as getString defaults, so a missing key keeps "0", and the two
     * ids used by the request are later parsed as integers.
     */
    String studentEnrollmentId="0",BranchSectionID="0",academicYearId="0",twps;
    String MonthYear,pwps,percentages;
    TextView clsTEacherTxt,nodatatTxt;
    String clsTeacher;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timetable, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        // Enables options-menu callbacks so onCreateOptionsMenu can hide the search action.
        setHasOptionsMenu(true);
        // The Roboto-Regular.ttf asset must be packaged, because createFromAsset throws when the
        // asset cannot be found.
        timesFontMuseo = Typeface.createFromAsset(context.getAssets(),"Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        BranchSectionID = mSharedPref.getString("BranchSectionIDKey", BranchSectionID);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        MonthYear = mSharedPref.getString("MonthYear", MonthYear);
        twps = mSharedPref.getString("twps", twps);
        pwps = mSharedPref.getString("pwps", pwps);
        percentages = mSharedPref.getString("percentages", percentages);

        // The UI must be wired before the load starts, since the response handler writes to the
        // views and tabs looked up in SetUpUI.
        SetUpUI();
        loadTimeTableData();

    }

    private void SetUpUI() {

        mProgressbar = new TransparentProgressDialog(getActivity(), R.drawable.spinner_loading_imag);
        clsTEacherTxt = (TextView) getView().findViewById(R.id.cls_teacher);
        nodatatTxt = (TextView) getView().findViewById(R.id.nodata_text);
        clsTEacherTxt.setTypeface(timesFontMuseo);
        tabLayout = (TabLayout) getView().findViewById(R.id.tabs);
        viewPager = (ViewPager) getView().findViewById(R.id.pager);
        // Together with the tab listener below, this keeps the tabs and the pager in step: swiping
        // moves the tab indicator, and tapping a tab moves the pager.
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


    private void loadTimeTableData(){

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Uses the same three-part network check as the other screens; when offline, the request
        // is skipped and the views keep their current state.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo()
                .isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            getTimetableData();
        }
        else {


            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }

    }

    void getTimetableData(){

        if (mProgressbar != null) {

            if (!mProgressbar.isShowing()) {

                mProgressbar.show();
            }
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // With the "0" defaults, the request is sent for enrollment 0 and academic year 0.
        Call<TimeTableResponseModel> timetable = apiService.Timetable(Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId), Utility.getSchoolApiKey(context));

        timetable.enqueue(new Callback<TimeTableResponseModel>() {
            @Override
            public void onResponse(@NonNull Call<TimeTableResponseModel> call, @NonNull Response<TimeTableResponseModel> response) {

                if (mProgressbar != null) {

                    if (mProgressbar.isShowing()) {

                        mProgressbar.dismiss();
                    }
                }

              try {


                  // Any code other than 200 shows the HTTP status message as a toast and leaves
                  // the views unchanged.
                  if (response == null || response.code() != 200) {

                      Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();

                  }else {


                      if (response.body() != null) {

                          TimeTableResponseModel timeTableResponseModel = response.body();

                          clsTeacher = timeTableResponseModel.getClassTeacherName();
                          // The teacher line is shown only for a non-empty name, and a null or
                          // empty name hides it.
                          if (clsTeacher!= null && !clsTeacher.equalsIgnoreCase(null) && clsTeacher.length()>0) {

                              clsTEacherTxt.setText("Class Teacher " + " " + ": " + clsTeacher);
                              clsTEacherTxt.setVisibility(View.VISIBLE);
                          }else {

                              clsTEacherTxt.setVisibility(View.GONE);
                          }

                          final ArrayList<TimeTableDayModelClass> timeTableDayModelClass = timeTableResponseModel.getTimeTableDayModelClasss();

                          ArrayList<TimeTableModelClass> data = timeTableResponseModel.getData();
                          Gson gson = new Gson();
                          // Gson serialises the entry list, and commit writes it synchronously
                          // under TimeTableKey, replacing any earlier copy; a null list serialises
                          // to the text null.
                          String json = gson.toJson(data);
                          mEditor.putString("TimeTableKey", json);
                          mEditor.commit();

                          // Gives today's full English day name, for example "Monday"; Locale.US
                          // keeps it in English on any device locale, and the comparison below
                          // ignores case.
                          String dayOfTheWeek = new SimpleDateFormat("EEEE", Locale.US).format(new Date());
                          // Clears the earlier tabs so that a repeated load does not duplicate
                          // them.
                          tabLayout.removeAllTabs();
                          int selectedIndex=0;
                          // A null day list adds no tabs here and falls through to the "no data"
                          // branch below.
                          for (TimeTableDayModelClass timeTableDayModel : timeTableDayModelClass != null ? timeTableDayModelClass : new ArrayList<TimeTableDayModelClass>()) {
                              String weekName=timeTableDayModel.getWeekDayName();
                              if(dayOfTheWeek.equalsIgnoreCase(weekName)){
                                  // For example, with days Monday to Saturday and today being
                                  // Wednesday, the index becomes 2. If no day matches, such as on
                                  // a Sunday with no Sunday entry, it stays 0 and the first day is
                                  // shown.
                                  selectedIndex=timeTableDayModelClass.indexOf(timeTableDayModel);
                              }
                              tabLayout.addTab(tabLayout.newTab().setText(weekName));
                          }

                          tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


                          if(timeTableDayModelClass!=null && timeTableDayModelClass.size()>0){
                              // The adapter uses this fragment's child fragment manager, so day
                              // pages are owned by this fragment.
                              TimetableViewPagerAdapter adapter = new TimetableViewPagerAdapter(getChildFragmentManager(), timeTableDayModelClass);
                              viewPager.setAdapter(adapter);
                              // The page-change listener registered in SetUpUI also moves the tab
                              // indicator to this index.
                              viewPager.setCurrentItem(selectedIndex);
                              viewPager.setVisibility(View.VISIBLE);
                              nodatatTxt.setVisibility(View.GONE);
                          }else{
                              viewPager.setVisibility(View.GONE);
                              nodatatTxt.setVisibility(View.VISIBLE);
                          }

                      }

                  }

              }
              catch (Exception e){

                  Toast.makeText(context,"Unable to get Server Response,Retry!",Toast.LENGTH_SHORT).show();
                  e.printStackTrace();
              }

            }

            @Override
            public void onFailure(@NonNull Call<TimeTableResponseModel> call, @NonNull Throwable t) {

               // Shows the throwable's own message, and the progress dialog is dismissed
               // afterwards.
               Toast.makeText(context,t.getMessage(),Toast.LENGTH_SHORT).show();

                if (mProgressbar != null) {

                    if (mProgressbar.isShowing()) {

                        mProgressbar.dismiss();
                    }
                }


            }
        });

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = context.getSharedPreferences("",Context.MODE_PRIVATE);
        String userName = mSharedPref.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name",userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logs a page-view event with the stored user name on every resume, without reloading the
        // data.
        mFirebaseAnalytics.logEvent("PAGE_TIMETABLE", params);
    }

    @Override
    public void onStop() {
        // Dismisses the progress dialog when the fragment stops, so it does not stay on screen
        // after leaving; the callbacks check isShowing first, so a late reply does not dismiss it
        // again.
        if (mProgressbar != null) {

            if (mProgressbar.isShowing()) {

                mProgressbar.dismiss();
            }
        }
        super.onStop();
    }

}
