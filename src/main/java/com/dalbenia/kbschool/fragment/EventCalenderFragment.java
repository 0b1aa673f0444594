/*
 * Fetches a student's event-calendar entries with Retrofit and shows them in a list filtered by a
 * month spinner, a year spinner or a search query. onActivityCreated reads stored ids from
 * SharedPreferences, builds the spinners in SetUpUI, then loadEventCalendarData checks
 * connectivity and getEventCalender enqueues the request. A successful response fills
 * mCalenderListDup with the working-day entries and calls getListBasedOnDate, which copies the
 * matching entries into mCalenderList before addDiaryToView rebinds the list. The spinner
 * listeners and onQueryTextChange repeat this filter-then-display path on the same two lists,
 * always reading from the full copy and rewriting the shown one.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventCalenderFragment extends Fragment implements SearchView.OnQueryTextListener {

    private Context context;
    private Activity activity;
    private SearchView searchView;
    /**
     * Key of the form "month year", rebuilt whenever either spinner changes; it is compared
     * case-insensitively against the part of each event date after its first space.
     */
    private String SpinnerdateStr;

    /**
     * Subset currently bound to the adapter; every filter clears and refills this same list object
     * instead of replacing it.
     */
    private ArrayList<CalenderModelClass> mCalenderList = new ArrayList<>();
    /**
     * Full set of working-day entries from the last non-empty response; filters only read it, so
     * shortening or clearing a search can bring entries back.
     */
    private ArrayList<CalenderModelClass> mCalenderListDup = new ArrayList<>();
    private CalenderAdapter mCalenderAdapter;

    private PullToRefreshListView  mPullRefreshListView;
    private TransparentProgressDialog mProgressbar;
    private TextView mShowNodataText;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;
    private ListView mListView;
    /**
     * Each id defaults to "0" when its preference is missing; getEventCalender parses three of
     * them with Integer.parseInt, so stored values must be numeric strings.
     */
    private String studentEnrollmentId = "0", OrganizationId = "0", BranchId = "0",
            ClassId = "0", academicYearId = "0", academicYear = "", branchSectionId = "0";
    /**
     * Parts of academicYear split on "-", used as the year spinner items; for example "2020-2021"
     * gives the items "2020" and "2021".
     */
    private String[] academicYearsArray;
    /**
     * Set only by the spinner listeners and combined into SpinnerdateStr.
     */
    private String monthStr, yearStr;

    public static final String TAG = EventCalenderFragment.class.getCanonicalName();

    public EventCalenderFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_eventcalender, container, false);
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so onCreateOptionsMenu runs and the search view is wired up.
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // The preferences file named by an empty string; onResume reads the same file.
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        OrganizationId = pref.getString("orgnizationIdKey", OrganizationId);
        academicYearId = pref.getString("academicyearIdKey", academicYearId);
        BranchId = pref.getString("BranchIdKey", BranchId);
        ClassId = pref.getString("ClassidKey", ClassId);
        academicYear = pref.getString("AcademicYearKey", academicYear);
        branchSectionId = pref.getString("BranchSectionIDKey", "0");

        // An empty academicYear splits into a single empty item, so the year spinner then shows
        // one blank entry.
        academicYearsArray = academicYear.split("-");

        // SetUpUI must run first: loadEventCalendarData touches mShowNodataText and
        // mPullRefreshListView, and the request uses mProgressbar, all created there.
        SetUpUI();
        loadEventCalendarData();

    }

    private void SetUpUI() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);

        mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.listview_eventcalender);
        mPullRefreshListView.setVisibility(View.VISIBLE);
        // Pull-to-refresh is switched off, so the widget only hosts the inner ListView.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView = mPullRefreshListView.getRefreshableView();

        // Formats the current month as a US-locale short name such as "Mar" so it can be looked up
        // in mon_array.
        SimpleDateFormat monthDate = new SimpleDateFormat("MMM", Locale.US);
        String currentMonth = monthDate.format(new Date());
        // The spinner listeners overwrite this key whenever they deliver a selection.
        SpinnerdateStr = monthStr + " " + yearStr;

        Spinner spinner = (Spinner)getView().findViewById(R.id.static_spinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                R.array.mon_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // indexOf gives -1 when the name is not in the array; the selection is set again below
        // from Calendar.MONTH in any case.
        int spinnerPosition = Arrays.asList(getResources().getStringArray(R.array.mon_array)).indexOf(currentMonth);
        spinner.setSelection(spinnerPosition);

        // Each month change rebuilds the key and filters the full list again, so a month filter
        // replaces any search result that is showing.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                monthStr = arg0.getItemAtPosition(arg2).toString();
                SpinnerdateStr = monthStr + " " + yearStr;
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Spinner spinner1 = (Spinner) getView().findViewById(R.id.date_spinner);
        // Year choices come from the split academic year string.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(context, R.layout.custom_textview, academicYearsArray);
        spinner1.setAdapter(adapter1);

        final Calendar myCal = Calendar.getInstance();
        int month = myCal.get(Calendar.MONTH);
        int year = myCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so this selects the current month by its
        // position in mon_array.
        spinner.setSelection(month);

        // Selects the year item equal to the current calendar year; if none matches, the spinner
        // stays at its first item.
        for (int i=0; i<academicYearsArray.length; i++){
            if (String.valueOf(year).equalsIgnoreCase(academicYearsArray[i])){
                spinner1.setSelection(i);
                break;
            }
        }

        // Same flow as the month listener: rebuild the key, then filter and redisplay.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                yearStr = parent.getItemAtPosition(position).toString();
                SpinnerdateStr = monthStr + " " + yearStr;
                getListBasedOnDate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Keeps the entries whose date, after its first space, equals the key; for example "05 Mar
     * 2021" yields "Mar 2021". A date with no space gives indexOf -1, so substring(0) compares the
     * whole date. An empty key shows every entry.
     */
    private void getListBasedOnDate(){
        if (SpinnerdateStr.length() > 0){

            ArrayList<CalenderModelClass> filteredList = new ArrayList<>();

            for(int i = 0; i<mCalenderListDup.size(); i++){

                final CalenderModelClass event = mCalenderListDup.get(i);
                String date = event.getdate();
                String dateOnly = date.substring((date.indexOf(" ") +1));
                if(SpinnerdateStr.equalsIgnoreCase(dateOnly)){
                    filteredList.add(event);
                }
            }

            mCalenderList.clear();
            mCalenderList.addAll(filteredList);

        }
        else {
            mCalenderList.clear();
            mCalenderList.addAll(mCalenderListDup);
        }

        addDiaryToView();
    }

    /**
     * Builds a new adapter over mCalenderList on each call; an empty list hides the list view and
     * shows the "No Data Available" text.
     */
    private void addDiaryToView() {
        if (mCalenderList.size() > 0) {
            mPullRefreshListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);

            mCalenderAdapter = new CalenderAdapter(context, mCalenderList);
            mCalenderAdapter.notifyDataSetChanged();
            mListView.setAdapter(mCalenderAdapter);
        } else {

            mPullRefreshListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the request only when an active network is available and connected; otherwise it shows
     * a toast and the lists keep their earlier contents.
     */
    private void loadEventCalendarData() {

        mShowNodataText.setVisibility(View.GONE);
        mPullRefreshListView.setVisibility(View.VISIBLE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() &&
                conMgr.getActiveNetworkInfo().isConnected()) {

            getEventCalender();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate as well, so the options menu is requested from the start.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the progress dialog unless it is already visible; both callbacks dismiss it before
     * handling the result.
     */
    private void getEventCalender() {

    	if(mProgressbar != null && !mProgressbar.isShowing()){
    		mProgressbar.show();
    	}

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Parses the stored organization, enrollment and academic-year ids; a non-numeric value
        // throws NumberFormatException before any request is sent.
        Call<ArrayList<CalenderModelClass>> call = apiInterface.EventCalender(Integer.parseInt(OrganizationId),
                Integer.parseInt(studentEnrollmentId),Integer.parseInt(academicYearId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<CalenderModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<CalenderModelClass>> call, Response<ArrayList<CalenderModelClass>> response) {

            	if(mProgressbar != null && mProgressbar.isShowing()){
            		mProgressbar.dismiss();
            	}

                // A missing body leaves both lists as they were and shows the alert dialog.
                if (response != null && response.body() != null) {
                    mCalenderList.clear();
                    ArrayList<CalenderModelClass> list = response.body();
                    if (list != null && list.size() > 0) {
                        // Keeps only entries whose isHoliday is "false" in any case, marks them
                        // "WorkingDay" and copies the file name into the display name; holiday
                        // entries never reach either list.
                        for (CalenderModelClass item : list) {

                            String isHoliday = item.getIsHoliday();
                            if (isHoliday.equalsIgnoreCase("false")) {
                                item.setholiday("WorkingDay");

                                //Setting For ImageName
                                item.setDisplayFileName(item.getFileName());
                                mCalenderList.add(item);
                            }
                        }

                        // The full copy is replaced only when the response holds at least one
                        // item.
                        mCalenderListDup.clear();
                        mCalenderListDup.addAll(mCalenderList);

                        // These visibilities reflect the whole working-day set; getListBasedOnDate
                        // then sets them again from the month-filtered result through
                        // addDiaryToView.
                        if (mCalenderList != null && mCalenderList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mPullRefreshListView.setVisibility(View.VISIBLE);
                        }
                        else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mPullRefreshListView.setVisibility(View.GONE);
                        }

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
            public void onFailure(Call<ArrayList<CalenderModelClass>> call, Throwable t) {
            	if(mProgressbar != null && mProgressbar.isShowing()){
            		mProgressbar.dismiss();
            	}
            	// Network or parsing failures end here, with the dialog dismissed first.
            	Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is looked up in the menu already inflated for this screen, so that menu must
        // contain action_search.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);

        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));

        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        // Registers this fragment, so each edit of the query calls onQueryTextChange.
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to SearchView; filtering already happens on every
        // keystroke.
        return false;
    }

    /**
     * A non-empty query searches the full fetched set each time, so shortening the query brings
     * back entries again. Date, title and description match within any month. An
     * event-type match counts only when the entry also falls in the selected month.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        if (newText.length() > 0) {
            ArrayList<CalenderModelClass> filteredList = new ArrayList<>();
            for (int i = 0; i < mCalenderListDup.size(); i++) {

                final CalenderModelClass event = mCalenderListDup.get(i);
                String date = event.getdate();
                String title  = event.gettitles();
                String description = event.getdescriptions();
                String eventType = event.getEventType();

                // dateOnly is used only by the event-type branch below.
                String dateOnly = date.substring((date.indexOf(" ") +1));

                // Both sides are lowercased and matched as substrings; for example, the query
                // "mar" matches the date "05 Mar 2021" whatever month is selected.
                if (date.toLowerCase().contains(newText.toLowerCase())) {
                    filteredList.add(event);
                }
                else if (title.toLowerCase().contains(newText.toLowerCase())) {
                    filteredList.add(event);
                } else if (description.toLowerCase().contains(newText.toLowerCase())) {
                    filteredList.add(event);
                } else if (eventType.toLowerCase().contains(newText.toLowerCase())) {

                    // Because the branches are chained, an entry that already matched on date,
                    // title or description is added once, without this month check.
                    if(SpinnerdateStr.equalsIgnoreCase(dateOnly)){
                        filteredList.add(event);
                    }
                }

            }
            mCalenderList.clear();
            mCalenderList.addAll(filteredList);
        } else {
            ArrayList<CalenderModelClass> filteredList = new ArrayList<>();

            for(int i = 0; i<mCalenderListDup.size(); i++){

                final CalenderModelClass event = mCalenderListDup.get(i);
                String date = event.getdate();
                String dateOnly = date.substring((date.indexOf(" ") +1));
                if(SpinnerdateStr.equalsIgnoreCase(dateOnly)){
                    filteredList.add(event);
                }
            }

            mCalenderList.clear();
            mCalenderList.addAll(filteredList);
        }
        addDiaryToView();
        // Returning false lets SearchView carry on with its default handling.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user name, defaulting to empty, and logs the PAGE_EVENT_CALENDAR
        // analytics event with it each time the fragment resumes.
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = pref.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.logEvent("PAGE_EVENT_CALENDAR", params);
    }
}
