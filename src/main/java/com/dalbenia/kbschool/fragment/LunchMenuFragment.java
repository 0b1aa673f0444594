/*
 * Shows a school lunch menu for one month, chosen from a spinner of academic months.
 * onActivityCreated reads the user, enrollment, branch and year IDs from shared preferences, opens
 * the local database, binds the views and fetches the month list from the server. When that list
 * arrives it fills the spinner and selects the current month. That selection fires the spinner
 * listener, which loads the chosen month either from the local cache or from the API.
 * mLunchMenuList is the list on screen, and mLunchMenuDup keeps the whole month so the toolbar
 * search can filter it and later restore it.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.LunchMenuAdapter;
import com.dalbenia.kbschool.model.AcademicMonthsModelClass;
import com.dalbenia.kbschool.model.LunchMenuModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnQueryTextListener so the search box set up in onCreateOptionsMenu filters the shown
 * menu through onQueryTextChange.
 */
public class LunchMenuFragment extends Fragment implements SearchView.OnQueryTextListener {
    private final String TAG = LunchMenuFragment.class.getName();

    /**
     * onActivityCreated calls getString with each field's current value as the fallback, so a
     * missing key leaves every ID null except mBranchID, which starts non-null.
     */
    private String mUserId, mAcademicYearId, mOrganizationId, mBranchID = "", mStudentEnrollmentID, schoolUrlName;
    private TransparentProgressDialog mProgressbar;
    private Context context;
    private Typeface fontMuseo;
    private TextView mShowNodataText;

    private ListView mListView;

    private ConnectivityManager conMgr;

    private Activity activity;
    private SearchView searchView;

    /**
     * Each copy of the list has its own job: mLunchMenuList is sorted in place and given to the
     * adapter, while mLunchMenuDup keeps every item of the loaded month for search.
     */
    private ArrayList<LunchMenuModel> mLunchMenuList = new ArrayList<LunchMenuModel>();
    private ArrayList<LunchMenuModel> mLunchMenuDup = new ArrayList<LunchMenuModel>();

    /**
     * Holds the spinner items in the same order as the spinner, so onItemSelected can index it
     * directly with the selected position.
     */
    private ArrayList<AcademicMonthsModelClass> mMonthsList = new ArrayList<>();

    /**
     * Set by the spinner listener and then used as the month and year keys for both the cache
     * queries and the API call, so they must be set before getMenuData or getLunchMenu runs.
     */
    private int monthInt, yearInt;
    private Spinner staticSpinner;
    /**
     * currentMonth is a full English month name (Locale.US "MMMM", for example "March"); it is
     * compared case-insensitively with the month names sent by the server.
     */
    private String currentMonth, currentYear;
    private MyClassBoardDB db = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_lunchmenu, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        context = activity.getApplicationContext();
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = pref.getString("UseridKey", mUserId);
        mAcademicYearId = pref.getString("academicyearIdKey", mAcademicYearId);
        mOrganizationId = pref.getString("orgnizationIdKey", mOrganizationId);
        mBranchID = pref.getString("BranchIdKey", mBranchID);
        mStudentEnrollmentID = pref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        schoolUrlName = pref.getString("schoolNameURLkey", "mcbdev");

        db = new MyClassBoardDB(context);
        // setUpIds must run before loadAcademicYearData, because the month response writes to
        // staticSpinner and both loaders change the visibility of mShowNodataText and mListView.
        setUpIds();
        loadAcademicYearData();

    }

    /**
     * Binds the views, records today's month name and year, and installs the spinner listener that
     * starts every menu load.
     */
    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mListView = (ListView) getView().findViewById(R.id.listview_lunch);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mShowNodataText.setTypeface(fontMuseo);

        Calendar c = Calendar.getInstance();
        currentMonth = new SimpleDateFormat("MMMM", Locale.US).format(c.getTime());
        currentYear = String.valueOf(c.get(Calendar.YEAR));


        staticSpinner = (Spinner) getView().findViewById(R.id.static_spinner);


        // Every spinner selection comes here, including the one made by setSelection in
        // getAcademicMonths once the months have loaded.
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, final View v, int i, long lng) {

                String year = mMonthsList.get(i).getYear();
                String month = (mMonthsList.get(i).getMonthName());
                monthInt = mMonthsList.get(i).getMonth();

                // Integer.parseInt throws NumberFormatException if the server sends a non-numeric
                // year; nothing here catches it.
                yearInt = Integer.parseInt(year);

                // The current month is always fetched from the network so the cache gets
                // refreshed, while other months use cached rows when any exist. For example,
                // picking an earlier month that has 5 cached rows calls getMenuData, but picking
                // one with 0 rows calls the API.
                if (month.equalsIgnoreCase(currentMonth) && year.equalsIgnoreCase(currentYear)) {


                    loadLunchMenuData();

                } else {


                    // The cursor is only used to count rows and is closed at once; getMenuData
                    // runs the same query again to read them.
                    Cursor cursor = db.getMenuDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(monthInt), String.valueOf(yearInt));
                    int cachedCount = cursor.getCount();
                    cursor.close();
                    if (cachedCount > 0) {
                        mLunchMenuList.clear();


                        getMenuData();
                    } else {

                        mLunchMenuList.clear();

                        loadLunchMenuData();
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }


    /**
     * Reads the cached rows for mUserId, mStudentEnrollmentID, monthInt and yearInt into
     * mLunchMenuList, then shows them. If nothing is read it falls back to the network load, and
     * any exception switches to the no-data view.
     */
    private void getMenuData() {

        try {
            Cursor cursor = db.getMenuDataBasedOnId(mUserId, mStudentEnrollmentID, String.valueOf(monthInt), String.valueOf(yearInt));

            mLunchMenuList.clear();
            if (cursor.getCount() != 0) {

                if (cursor.moveToFirst()) {

                    do {

                        LunchMenuModel mLunchMenuModelClass = new LunchMenuModel();
                        mLunchMenuModelClass.setId(cursor.getString(cursor
                                        .getColumnIndex("Menu_id")
                        ));

                        mLunchMenuModelClass.setMessage(cursor.getString(cursor
                                .getColumnIndex("Menu_Description")));

                        // The Menu_Duration column becomes createdDate, which addMenuToView later
                        // parses as "dd MMM yyyy" for sorting and which the search also matches
                        // against.
                        mLunchMenuModelClass.setCreatedDate(cursor.getString(cursor
                                .getColumnIndex("Menu_Duration")));


                        mLunchMenuList.add(mLunchMenuModelClass);

                    } while (cursor.moveToNext());
                    mShowNodataText.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                }


            } else {

                mShowNodataText.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
            cursor.close();
            db.close();

            // If no rows were read, the network path loads the month instead of leaving the list
            // empty.
            if (mLunchMenuList.size() > 0) {

                // Refreshes the search backup so later filtering works on this month's items.
                mLunchMenuDup.clear();
                mLunchMenuDup.addAll(mLunchMenuList);
                addMenuToView();
            } else {
                loadLunchMenuData();
            }
        } catch (Exception e) {

            e.printStackTrace();
            mShowNodataText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }


    }

    @Override
    public void onPause() {
        // Dismisses the progress dialog so it does not stay over the screen while the fragment is
        // paused.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }


        super.onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Returning false lets SearchView carry out its default submit action; all filtering
        // happens in onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {


        // An empty query restores the whole month. Otherwise an item is kept when its message or
        // createdDate contains the query, ignoring case, so "rice" matches a message of "Fried
        // Rice".
        if (newText.length() == 0) {
            // copy so that later clears of the shown list do not empty the backup list
            mLunchMenuList = new ArrayList<>(mLunchMenuDup);
        } else {

            ArrayList<LunchMenuModel> mTempArrayList = new ArrayList<>();

            for (int j = 0; j < mLunchMenuDup.size(); j++) {

                LunchMenuModel lunchMenu = mLunchMenuDup.get(j);
                String message = lunchMenu.getMessage();
                String createdDate = lunchMenu.getCreatedDate();
                // fetch the object which is matched with
                // existing string
                if (message.toLowerCase().contains(newText.toLowerCase()) || createdDate.toLowerCase().contains(newText.toLowerCase())) {
                    mTempArrayList.add(lunchMenu);
                }
            }
            // The shown list is replaced rather than cleared and refilled, so mLunchMenuDup is
            // never changed by a search.
            mLunchMenuList = mTempArrayList;
        }

        addMenuToView();
        return false;
    }


    /**
     * Sorts mLunchMenuList in place by createdDate, oldest first, then builds a new adapter over
     * it; an empty list shows the no-data text instead. A createdDate that does not parse with "dd
     * MMM yyyy" makes compare throw IllegalArgumentException, which propagates out of
     * Collections.sort.
     */
    private void addMenuToView() {

        if (mLunchMenuList.size() > 0) {
            Collections.sort(mLunchMenuList, new Comparator<LunchMenuModel>() {
                // One formatter is created per sort and reused for every comparison in it.
                SimpleDateFormat f = new SimpleDateFormat("dd MMM yyyy", Locale.US);

                @Override
                public int compare(LunchMenuModel o1, LunchMenuModel o2) {
                    try {
                        return f.parse(o1.getCreatedDate()).compareTo(f.parse(o2.getCreatedDate()));
                    } catch (Exception e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            mListView.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);

            LunchMenuAdapter mAdapter = new LunchMenuAdapter(context, mLunchMenuList);

            mAdapter.notifyDataSetChanged();

            mListView.setAdapter(mAdapter);

        } else {
            mListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Clears the no-data state, then calls the API only when there is an active network that
     * reports both available and connected. When offline it shows only a toast, and the list view
     * stays visible with whatever adapter it already had.
     */
    private void loadLunchMenuData() {

        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            //Internet is present
            getLunchMenu();


        } else {
            // Internet connection is not present
            // Ask user to connect to Internet

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Both mBranchID and mStudentEnrollmentID must be numeric strings, because Integer.parseInt
     * throws otherwise. The value parsed from mStudentEnrollmentID is stored in orgId and passed
     * as the second argument, followed by the selected month and year.
     */
    private void getLunchMenu() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        int branchId = Integer.parseInt(mBranchID);
        int orgId = Integer.parseInt(mStudentEnrollmentID);
        Call<ArrayList<LunchMenuModel>> call = apiService.GetLunchMenu(branchId, orgId, monthInt, yearInt, Utility.getSchoolApiKey(context));

        // enqueue returns at once, and Retrofit on Android delivers the callbacks on the main
        // thread, so they can change views directly.
        call.enqueue(new Callback<ArrayList<LunchMenuModel>>() {

            @Override
            public void onResponse(Call<ArrayList<LunchMenuModel>> call, Response<ArrayList<LunchMenuModel>> response) {
                //hide progress dailog


                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A non-null body replaces the cached rows for this user, enrollment, month and
                // year with the response items, passing "" as the second addMenuData argument. An
                // empty array therefore clears that month's cache and shows the no-data text. A
                // null body or a failure shows only an alert and leaves both lists as they were.
                if (response != null && response.body() != null) {
                    mLunchMenuList.clear();
                    mLunchMenuDup.clear();


                    ArrayList<LunchMenuModel> mResponseReceivedArray = response.body();

                    if (mResponseReceivedArray != null) {
                        mLunchMenuList.clear();

                        db.deleteMenuTable(mUserId, mStudentEnrollmentID, String.valueOf(monthInt), String.valueOf(yearInt));
                        for (LunchMenuModel mLunchMenuModelClass : mResponseReceivedArray) {
                            db.addMenuData(mLunchMenuModelClass.getId(), "", mLunchMenuModelClass.getMessage(),
                                    mLunchMenuModelClass.getCreatedDate(), mUserId, mStudentEnrollmentID, String.valueOf(monthInt), String.valueOf(yearInt));


                            mLunchMenuList.add(mLunchMenuModelClass);
                        }

                        // The backup is rebuilt from the fresh items so search filters the newly
                        // loaded month.
                        mLunchMenuDup.clear();
                        mLunchMenuDup.addAll(mLunchMenuList);

                        if (mLunchMenuList != null && mLunchMenuList.size() > 0) {
                            mShowNodataText.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            mShowNodataText.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }


                        // addMenuToView makes the same visibility choice again, based on whether
                        // the list is empty.
                        addMenuToView();

                    }

                } else {
                    Utility.showAlertDialog(activity);
                }

            }
            @Override
            public void onFailure(Call<ArrayList<LunchMenuModel>> call, Throwable t) {
                //hide progress dailog

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });


    }


    /**
     * Uses the same connectivity check as loadLunchMenuData. When offline the spinner never gets
     * an adapter, so no month is selected and no menu loads.
     */
    private void loadAcademicYearData() {

        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            //Internet is present
            getAcademicMonths();


        } else {
            // Internet connection is not present
            // Ask user to connect to Internet

            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Loads the academic months, copies each one into a new model (month name, year, month
     * number), and remembers the index of the entry that matches today's month and year. If none
     * matches, position stays 0 and the first month is selected. branchID is parsed from
     * mOrganizationId and orgnID from mBranchID, and they are passed in that order.
     */
    private void getAcademicMonths() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        int academicID = Integer.parseInt(mAcademicYearId);

        int branchID = Integer.parseInt(mOrganizationId);
        int orgnID = Integer.parseInt(mBranchID);

        Call<ArrayList<AcademicMonthsModelClass>> call = apiService.AcademicMonths(academicID, branchID, orgnID, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<AcademicMonthsModelClass>>() {

            @Override
            public void onResponse(Call<ArrayList<AcademicMonthsModelClass>> call, Response<ArrayList<AcademicMonthsModelClass>> response) {
                //hide progress dailog

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {

                    mMonthsList.clear();

                    ArrayList<AcademicMonthsModelClass> mArraylist = response.body();
                    int position = 0;
                    for (int i = 0; i < mArraylist.size(); i++) {

                        AcademicMonthsModelClass mAcademicMonthsModelClass = mArraylist.get(i);

                        String month = mAcademicMonthsModelClass.getMonthName();
                        String year = mAcademicMonthsModelClass.getYear();
                        int monthInt = mAcademicMonthsModelClass.getMonth();
                        AcademicMonthsModelClass mAcademicMonthsModelClassObj = new AcademicMonthsModelClass();
                        mAcademicMonthsModelClassObj.setMonthName(month);
                        mAcademicMonthsModelClassObj.setYear(year);
                        mAcademicMonthsModelClassObj.setMonth(monthInt);

                        mMonthsList.add(mAcademicMonthsModelClassObj);

                        if (month.equalsIgnoreCase(currentMonth) && currentYear.equalsIgnoreCase(year)) {
                            position = i;
                        }
                    }
                    // ArrayAdapter shows each month using its toString, and custom_textview must
                    // be a TextView layout because no field id is given.
                    ArrayAdapter<AcademicMonthsModelClass> dataAdapter = new ArrayAdapter<AcademicMonthsModelClass>(context, R.layout.custom_textview, mMonthsList);

                    dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);

                    staticSpinner.setAdapter(dataAdapter);

                    // This selection fires onItemSelected, which loads the menu for the chosen
                    // month.
                    staticSpinner.setSelection(position);

                } else {
                    Utility.showAlertDialog(activity);
                }

            }
            @Override
            public void onFailure(Call<ArrayList<AcademicMonthsModelClass>> call, Throwable t) {
                //hide progress dailog

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a PAGE_LUNCH_MENU analytics event with the stored user name each time the fragment
        // resumes.
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = pref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        mFirebaseAnalytics.logEvent("PAGE_LUNCH_MENU", params);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The action_search item must already be in the menu built by the host; this method
        // inflates nothing and only shows the item, colours it white and hooks it up.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        // Registers this fragment so each change to the query refilters the shown list.
        searchView.setOnQueryTextListener(this);
    }

}
