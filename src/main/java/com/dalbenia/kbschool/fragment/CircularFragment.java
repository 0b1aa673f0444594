/*
 * Shows the school's circulars for a chosen month and year, fetched once from the server and then
 * filtered on the device. onActivityCreated reads the ids and the academic year from shared
 * preferences, builds the spinners and list in SetUpUI, then starts the network load. The reply is
 * cut to non-holiday entries and kept whole in mCalenderListDup. Each spinner change or search
 * keystroke rebuilds mCalenderList from that copy and resets the list adapter. The month and year
 * filter text lives in SpinnerdateStr, which both spinner listeners rewrite and both filters read.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.CalenderAdapter;
import com.dalbenia.kbschool.model.CalenderModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Callback;
import retrofit2.Response;

public class CircularFragment extends Fragment implements SearchView.OnQueryTextListener {

    public static final String TAG = "com.dalbenia.kbschool.fragment.CircularFragment";
    private Activity activity;
    private ListView mListView;
    private PullToRefreshListView mPullRefreshListView;
    private SearchView searchView;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private CalenderAdapter mCalenderAdapter;
    /**
     * The subset now on screen; the filters replace this reference with a new list rather than
     * editing it in place.
     */
    private ArrayList<CalenderModelClass> mCalenderList = new ArrayList<>();
    /**
     * The full working-day list from the last successful fetch, which every filter starts from.
     */
    private ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<>();
    private TextView mShowNodataText;
    private ConnectivityManager conMgr;
    private String yearStr;
    /**
     * Filter key built as monthStr, a space, then yearStr, compared case-insensitively with the
     * part of an entry's date after its first space.
     */
    private String SpinnerdateStr;
    private Context context;
    private Typeface fontMuseo;
    private String monthStr;
    /**
     * The stored academic year split on "-", for example "2023-2024" gives {"2023", "2024"}, used
     * as the year spinner's items; an empty stored year gives a single empty item.
     */
    private String[] academicYearsArray;

    private String OrganizationId, academicYearId,
            BranchId, ClassId, branchSectionId, studentEnrollmentId, holiday;
    private String academicYear = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_eventcalender, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        // Ids are read from the preferences file with the empty name, the same file the attendance
        // fragment and onResume read.
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        OrganizationId = mSharedPref.getString("orgnizationIdKey", OrganizationId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        BranchId = mSharedPref.getString("BranchIdKey", BranchId);
        ClassId = mSharedPref.getString("ClassidKey", ClassId);
        branchSectionId = mSharedPref.getString("BranchSectionIDKey", branchSectionId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        academicYear = mSharedPref.getString("AcademicYearKey", academicYear);
        academicYearsArray = academicYear.split("-");

        // SetUpUI must run first, because loadCircularData and the reply handler use the views and
        // progress dialog it assigns.
        SetUpUI();
        loadCircularData();

    }


    private void SetUpUI() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_eventcalender);
        Spinner mSpinner = getView().findViewById(R.id.date_spinner);
        Spinner mStaticSpinner = getView().findViewById(R.id.static_spinner);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        mShowNodataText.setVisibility(View.GONE);
        // Pull-down records the time as the last-updated label and refetches; pull-up does
        // nothing.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadCircularData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        // With the mode set to DISABLED the list takes no pull gestures, so the refresh listener
        // above is not triggered by pulling.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();
        // Three-letter month name in US English, used to find the current month in mon_array.
        String month = new SimpleDateFormat("MMM", Locale.US).format(new Date());
        // Until a spinner callback assigns monthStr and yearStr, both are null here, so this holds
        // no real month; the selection listeners rebuild it.
        SpinnerdateStr = monthStr + ' ' + yearStr;

        ArrayAdapter<CharSequence> data = ArrayAdapter.createFromResource(activity, R.array.mon_array, android.R.layout.simple_spinner_item);
        data.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mStaticSpinner.setAdapter(data);

        // indexOf gives -1 when the current month's name is not an item of mon_array.
        int spinnerPosition3 = java.util.Arrays.asList(getResources().getStringArray(R.array.mon_array)).indexOf(month);
        mStaticSpinner.setSelection(spinnerPosition3);

        // A month pick only refilters mCalenderListDup; it makes no network call.
        mStaticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
                String month = adapterview.getItemAtPosition(i).toString();
                monthStr = month;
                SpinnerdateStr = monthStr + ' ' + yearStr;
                getListBasedOnDate();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterview) {
            }
        });

        // The year spinner shows the parts of the academic year, not a calendar range.
        mSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.customlayout, academicYearsArray));

        Calendar cal = Calendar.getInstance();
        int currentmonth = cal.get(Calendar.MONTH);
        int currentyear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so this selects by position and overrides
        // the selection made by name above.
        mStaticSpinner.setSelection(currentmonth);
        // Selects the part of the academic year equal to the current calendar year; if none
        // matches, the spinner keeps its default first item.
        for (int i = 0; i < academicYearsArray.length; i++) {
            String year = String.valueOf(currentyear);
            if (year.equalsIgnoreCase(academicYearsArray[i])) {
                mSpinner.setSelection(i);
                break;
            }
        }


        mSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter,
                                               View view, int position, long arg3) {
                        String year = adapter.getItemAtPosition(position).toString();

                        yearStr = year;
                        SpinnerdateStr = monthStr + ' ' + yearStr;
                        getListBasedOnDate();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

    }

    /**
     * Keeps entries whose date, after its first space, equals SpinnerdateStr. For a date "05 Mar
     * 2024" the tail is "Mar 2024", which matches when the spinners read "Mar" and "2024". An
     * empty key shows the whole list.
     */
    private void getListBasedOnDate() {
        if (SpinnerdateStr.length() > 0) {
            ArrayList<CalenderModelClass> tempcalenderList = new ArrayList<>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass modelClass = mCalenderListDup.get(i);
                String date = modelClass.getdate();
                // With no space in the date, indexOf gives -1, so the whole date string is
                // compared.
                String Dt = date.substring(date.indexOf(" ") + 1);
                if (SpinnerdateStr.equalsIgnoreCase(Dt)) {
                    tempcalenderList.add(modelClass);
                }
            }
            mCalenderList = tempcalenderList;
        } else {
            // Here the displayed list and the full list become the same object.
            mCalenderList = mCalenderListDup;
        }
        addDiaryToView();

    }

    /**
     * Builds a fresh adapter on each call and shows either the list or the no-data text.
     */
    private void addDiaryToView() {
        if (mCalenderList.size() > 0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
            mCalenderAdapter.notifyDataSetChanged();
            mListView.setAdapter(mCalenderAdapter);

        } else {
            mPullRefreshListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Both views are hidden until the reply decides which one to show; with no connection they
     * stay hidden behind the info dialog.
     */
    private void loadCircularData() {
        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.GONE);
        conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getCircular();
        } else {

            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    /**
     * Shows the progress dialog, then fetches this student's events asynchronously; each outcome
     * dismisses the dialog.
     */
    private void getCircular() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        // The organisation, enrollment and academic year ids must be stored as integer strings, or
        // parseInt throws before the request is made.
        retrofit2.Call<ArrayList<CalenderModelClass>> call = apiService.GetEventsListCircular(Integer.parseInt(OrganizationId),Integer.parseInt(studentEnrollmentId), Integer.parseInt(academicYearId),
                Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<CalenderModelClass>>() {
            @Override
            public void onResponse(retrofit2.Call<ArrayList<CalenderModelClass>> call, Response<ArrayList<CalenderModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Retrofit gives a null body for a non-success HTTP status, so such replies get
                // the alert dialog.
                if (response != null && response.body() != null) {

                    // The list is emptied and refilled in place.
                    mCalenderList.clear();

                    ArrayList<CalenderModelClass> calenderModelClassList = response.body();
                    if (calenderModelClassList != null && calenderModelClassList.size() > 0) {
                        for (CalenderModelClass calenderModelClass : calenderModelClassList) {
                            // Only entries whose holiday flag is "false", in any case, are kept.
                            // Each is labelled "WorkingDay" and gets its file name copied to the
                            // display name.
                            if (calenderModelClass.getIsHoliday().equalsIgnoreCase("false")) {
                                calenderModelClass.setholiday("WorkingDay");
                                calenderModelClass.setDisplayFileName(calenderModelClass.getFileName());
                                mCalenderList.add(calenderModelClass);
                            }
                        }
                        // Snapshot of the fetched entries that the month and search filters start
                        // from.
                        mCalenderListDup.clear();
                        mCalenderListDup.addAll(mCalenderList);
                        if (mCalenderList != null && mCalenderList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);

                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);

                        }

                        // Applies the current month and year at once, so the visibility set just
                        // above is reset by addDiaryToView.
                        getListBasedOnDate();

                    } else {
                        mPullRefreshListView.setVisibility(View.GONE);
                        mShowNodataText.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<CalenderModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // A query matches an entry's full date or title, case-insensitively, and the entry must
        // still fall in the selected month and year. An empty query falls back to the month and
        // year filter alone.
        if (newText.length() > 0) {
            ArrayList<CalenderModelClass> tempcalenderList = new ArrayList<>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass modelClass = mCalenderListDup.get(i);
                String date = modelClass.getdate();
                String titles = modelClass.gettitles();
                String Dt = date.substring(date.indexOf(" ") + 1);
                if ((date.toLowerCase()).contains(newText.toLowerCase())
                        || (titles.toLowerCase()).contains(newText.toLowerCase())) {
                    if (SpinnerdateStr.equalsIgnoreCase(Dt)) {
                        tempcalenderList.add(modelClass);
                    }
                }
            }
            mCalenderList = tempcalenderList;

        } else {

            ArrayList<CalenderModelClass> tempcalenderList = new ArrayList<>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {
                CalenderModelClass modelClass = mCalenderListDup.get(i);
                String date = modelClass.getdate();

                String Dt = date.substring(date.indexOf(" ") + 1);

                if (SpinnerdateStr.equalsIgnoreCase(Dt)) {
                    tempcalenderList.add(modelClass);
                }

            }
            mCalenderList = tempcalenderList;
        }
        // Unlike addDiaryToView, this toggles only the inner list view, not the pull list or the
        // no-data text.
        addAnnounsmentsToView();
        return false;
    }

    private void addAnnounsmentsToView() {
        if (mCalenderList.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
            mCalenderAdapter.notifyDataSetChanged();
            mListView.setAdapter(mCalenderAdapter);
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view analytics event tagged with the stored user name, or an empty one if
        // none is stored.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedPref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("PAGE_EVENT_CALENDAR", params);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // action_search must already be in the menu passed in, since this method inflates nothing.
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchMenuItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));

        // Routes query changes to onQueryTextChange in this fragment.
        searchView.setOnQueryTextListener(this);
    }
}
