/*
 * Shows a student's announcements for a chosen academic year, with pull-to-refresh for newer
 * items, a "load more" control for older ones, and a search box that filters what has already been
 * loaded. On start it reads the user, enrollment and academic-year ids from shared preferences and
 * fetches the academic years. It fills the spinner with them, and the spinner's selection listener
 * starts the first announcement load. Every load merges the server's reply into a master list,
 * re-derives the paging bounds maxId and minId from announcement ids, and then shows the list
 * sorted newest date first. The displayed list and the master list are shared by the loaders and
 * the search callback, so each of them rebuilds one list from the other rather than editing both.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.FullAnnouncementsRecyclerAdapter;
import com.dalbenia.kbschool.model.AnnouncementModelClass;
import com.dalbenia.kbschool.model.StudentAcademicYearsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the search view's query listener in onCreateOptionsMenu; the View.OnClickListener
 * method is empty, and the load-more view uses its own listener instead.
 */
public class AnnouncementsFragment extends Fragment implements View.OnClickListener, SearchView.OnQueryTextListener {
    private RecyclerView mAnnouncements;
    private FullAnnouncementsRecyclerAdapter announcementsAdapter;
    private Context context;
    private Activity activity;
    private static final String TAG = AnnouncementsFragment.class.getName();
    private RelativeLayout mDataRL;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;
    private String mUserId, mStudentEnrollmentID;
    /**
     * The list the adapter displays; it is rebuilt from mAnnounsmentsListDup on every load and
     * narrowed to matches while a search is active.
     */
    private ArrayList<AnnouncementModelClass> mAnnounsmentsList = new ArrayList<>();
    /**
     * Master copy of every announcement loaded so far; search filters from it, and each load
     * starts by rebuilding the displayed list from it.
     */
    private ArrayList<AnnouncementModelClass> mAnnounsmentsListDup = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    private SwipeRefreshLayout mSwipeRefreshLayout = null;
    /**
     * Lowest announcement id loaded, sent by getOldAnnouncements to page backwards.
     */
    private long minId = 0;
    /**
     * Highest announcement id loaded, sent by getAnnouncements so a refresh asks from the newest
     * known item; reset to 0 when the year changes.
     */
    private long maxId = 0;
    private int academicYearId;
    private List<StudentAcademicYearsModel> academicYearList = new ArrayList<>();
    private Spinner mAcademicYearsSp;
    /**
     * True until the first successful reply after start or a year change; while true the progress
     * dialog shows and minId is taken from the reply.
     */
    private boolean isFirstHit=false;
    private TextView mShowNodataText, mLoadMore;
    private SearchView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_announcement, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Uses the application context for assets, preferences, toasts and API clients; dialogs
        // and the adapter are also given the activity.
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        SharedPreferences sharedpreferences1 = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mUserId = sharedpreferences1.getString("UseridKey", mUserId);
        mStudentEnrollmentID = sharedpreferences1.getString("studentEnrollmentIdKey", mStudentEnrollmentID);
        // The stored year id is kept as a string, so it is parsed here; if the key is missing the
        // default "0" makes academicYearId 0.
        academicYearId = Integer.parseInt(sharedpreferences1.getString("academicyearIdKey", "0"));
        setUpIds();
        // Resets paging state before the year fetch, whose spinner selection triggers the first
        // announcement load.
        isFirstHit=true;
        mAnnounsmentsList.clear();
        mAnnounsmentsListDup.clear();
        loadAcademicYearClasses();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAnnouncements = getView().findViewById(R.id.listview_announcements);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(linearLayoutManager);
        mDataRL = getView().findViewById(R.id.rl_data);
        mAcademicYearsSp = getView().findViewById(R.id.spn_academic_years);
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guarded because the listener can fire before the years arrive; in that case the
                // previous academicYearId is kept.
                if(academicYearList.size()>0){
                    academicYearId=academicYearList.get(position).getAcademicYearId();
                }
                // A year change discards all loaded items and bounds, so the next request starts
                // fresh for that year.
                maxId=0;
                isFirstHit=true;
                mAnnounsmentsList.clear();
                mAnnounsmentsListDup.clear();
                loadAlertsData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mLoadMore = getView().findViewById(R.id.txv_load_more);
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears and collapses the search first, since a load rebuilds the displayed list
                // from the master list and would otherwise show unfiltered items under a filtered
                // query; this needs searchView to have been set in onCreateOptionsMenu.
                searchView.setQuery("",false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                loadOldAlertsData();
            }
        });
        mSwipeRefreshLayout = getView().findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener
                (
                        new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Same search reset as load more; a refresh keeps maxId, so it
                                // asks for items newer than the newest one already loaded.
                                searchView.setQuery("",false);
                                searchView.clearFocus();
                                searchView.onActionViewCollapsed();
                                loadAlertsData();
                            }
                        }
                );
        mShowNodataText = getView().findViewById(R.id.alert_message_text_alert);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mShowNodataText.setTypeface(fontMuseo);
    }

    private void loadAcademicYearClasses() {
        // Without an active, connected network no request is made and only a toast is shown.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicYears();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Fetches the years for the stored enrollment id, which must parse as an integer or
     * Integer.parseInt throws before the request is made.
     */
    private void getAcademicYears() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<StudentAcademicYearsModel>> academicYearFetch = apiInterface.GetAcademicYears(Integer.parseInt(mStudentEnrollmentID), Utility.getSchoolApiKey(context));
        academicYearFetch.enqueue(new Callback<ArrayList<StudentAcademicYearsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentAcademicYearsModel>> call, Response<ArrayList<StudentAcademicYearsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    academicYearList.clear();
                    // Replaces the field with the response list, so the spinner adapter and the
                    // selection listener read the same list object.
                    academicYearList = response.body();
                    ArrayAdapter<StudentAcademicYearsModel> academicYearsAdapter = new ArrayAdapter<StudentAcademicYearsModel>(context, R.layout.custom_textview, academicYearList);
                    mAcademicYearsSp.setAdapter(academicYearsAdapter);
                    if(academicYearList.size()>0){
                        // Selects the stored year, for example index 1 when the stored id is 5 and
                        // the years have ids 3, 5 and 8.
                        mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));
                    }
                    maxId=0;
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentAcademicYearsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Does a linear scan for the year whose id equals academicYearId and returns its index, or 0
     * (the first year) when no id matches or the list is empty.
     */
    private int getCurrentAcademicYearPos(List<StudentAcademicYearsModel> academicYearList) {
        int pos = 0;
        for (int i =0; i < academicYearList.size(); i++) {
            if (academicYearId == academicYearList.get(i).getAcademicYearId()) {
                return i;
            }
        }
        return pos;
    }

    private void loadOldAlertsData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getOldAnnouncements();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Requires announcementsAdapter to have been created by an earlier getAnnouncements reply with
     * data, because this reply only notifies it rather than creating one.
     */
    private void getOldAnnouncements() {
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Passes minId in the slot where getAnnouncements passes 0, and 0 in the slot where it
        // passes maxId.
        Call<ArrayList<AnnouncementModelClass>> getAnnouncements = apiInterface.GetStudentAnnouncements(Integer.parseInt(mUserId), minId,0,academicYearId, Utility.getSchoolApiKey(context));
        getAnnouncements.enqueue(new Callback<ArrayList<AnnouncementModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<AnnouncementModelClass>> call, Response<ArrayList<AnnouncementModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    // Rebuilds the displayed list from fresh objects that hold only id, title and
                    // date from the master list, and then appends the reply.
                    mAnnounsmentsList.clear();
                    for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                        AnnouncementModelClass amc = new AnnouncementModelClass();
                        amc.setAnnouncementId(mAnnounsmentsListDup.get(i).getAnnouncementId());
                        amc.setTitle(mAnnounsmentsListDup.get(i).getTitle());
                        amc.setsDate(mAnnounsmentsListDup.get(i).getsDate());
                        mAnnounsmentsList.add(amc);
                    }
                    ArrayList<AnnouncementModelClass> announcements = response.body();
                    if (announcements != null && announcements.size() > 0) {
                        for (AnnouncementModelClass amc : announcements) {
                            mAnnounsmentsList.add(amc);
                        }
                    }
                    // The merged result becomes the new master list, so search and the next load
                    // see the older items too.
                    mAnnounsmentsListDup.clear();
                    mAnnounsmentsListDup.addAll(mAnnounsmentsList);
                    if (mAnnounsmentsList.size() > 0) {
                        // Sorts by numeric id, descending, only to read the bounds: for ids 12, 9
                        // and 7 the last element gives minId 7, so the next load-more continues
                        // below 7; ids must parse as integers.
                        Collections.sort(mAnnounsmentsList, new Comparator<AnnouncementModelClass>() {
                            public int compare(AnnouncementModelClass amc, AnnouncementModelClass amc1) {
                                return Integer.parseInt(amc1.getAnnouncementId()) - Integer.parseInt(amc.getAnnouncementId());
                            }
                        });
                        minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1).getAnnouncementId());
                        // The display order is by date, newest first, in the form "dd-MMM-yyyy
                        // hh:mm a" with US month names; a date that does not parse throws
                        // IllegalArgumentException out of the sort.
                        Collections.sort(mAnnounsmentsList, new Comparator<AnnouncementModelClass>() {
                            private final SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                            public int compare(AnnouncementModelClass o1, AnnouncementModelClass o2) {
                                try {
                                    return f.parse(o2.getsDate()).compareTo(f.parse(o1.getsDate()));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });
                        announcementsAdapter.notifyDataSetChanged();
                        if (announcements!=null) {
                            // Scrolls to the list size minus the number fetched, for example index
                            // 20 when 10 of 30 items are new.
                            mAnnouncements.scrollToPosition(mAnnounsmentsList.size() - announcements.size());
                        }
                        // An empty reply hides load more, since no older items were returned; any
                        // non-empty reply keeps it visible.
                        if (announcements!=null && announcements.size() == 0) {
                            mLoadMore.setVisibility(View.GONE);
                        } else {
                            mLoadMore.setVisibility(View.VISIBLE);
                        }
                        mShowNodataText.setVisibility(View.GONE);
                        mDataRL.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mDataRL.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AnnouncementModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void loadAlertsData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getAnnouncements();
        } else {
            // Stops the refresh spinner here because no callback will run to stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAnnouncements() {
        // Only the first load of a year shows the blocking progress dialog; later refreshes rely
        // on the swipe indicator.
        if (isFirstHit) {
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Uses maxId as the lower bound, so the first load (maxId 0) and each later refresh differ
        // only in that value.
        Call<ArrayList<AnnouncementModelClass>> getAnnouncements = apiInterface.GetStudentAnnouncements(Integer.parseInt(mUserId), 0,maxId,academicYearId, Utility.getSchoolApiKey(context));
        getAnnouncements.enqueue(new Callback<ArrayList<AnnouncementModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<AnnouncementModelClass>> call, Response<ArrayList<AnnouncementModelClass>> response) {
                // Both the swipe indicator and the dialog are cleared before the body is checked,
                // so neither stays up on an error reply.
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    mAnnounsmentsList.clear();
                    for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                        AnnouncementModelClass amc = new AnnouncementModelClass();
                        amc.setAnnouncementId(mAnnounsmentsListDup.get(i).getAnnouncementId());
                        amc.setTitle(mAnnounsmentsListDup.get(i).getTitle());
                        amc.setsDate(mAnnounsmentsListDup.get(i).getsDate());
                        mAnnounsmentsList.add(amc);
                    }
                    ArrayList<AnnouncementModelClass> announcements = response.body();
                    if (announcements != null && announcements.size() > 0) {
                        for (AnnouncementModelClass amc : announcements) {
                            mAnnounsmentsList.add(amc);
                        }
                    }
                    mAnnounsmentsListDup.clear();
                    mAnnounsmentsListDup.addAll(mAnnounsmentsList);
                    if (mAnnounsmentsList.size() > 0) {
                        Collections.sort(mAnnounsmentsList, new Comparator<AnnouncementModelClass>() {
                            public int compare(AnnouncementModelClass amc, AnnouncementModelClass amc1) {
                                return Integer.parseInt(amc1.getAnnouncementId()) - Integer.parseInt(amc.getAnnouncementId());
                            }
                        });
                        // After the id sort, the first element has the highest id; for ids 12, 9
                        // and 7 maxId becomes 12.
                        maxId = Integer.parseInt(mAnnounsmentsList.get(0).getAnnouncementId());
                        // minId is set only on the first load; later refreshes bring only newer
                        // ids, so the older bound stays where load more left it.
                        if(isFirstHit){
                            minId = Integer.parseInt(mAnnounsmentsList.get(mAnnounsmentsList.size() - 1).getAnnouncementId());
                        }
                        Collections.sort(mAnnounsmentsList, new Comparator<AnnouncementModelClass>() {
                            private final SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                            public int compare(AnnouncementModelClass o1, AnnouncementModelClass o2) {
                                try {
                                    return f.parse(o2.getsDate()).compareTo(f.parse(o1.getsDate()));
                                } catch (ParseException e) {
                                    throw new IllegalArgumentException(e);
                                }
                            }
                        });
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // A new adapter is built over the displayed list on each reply with data;
                        // getOldAnnouncements later relies on this instance.
                        announcementsAdapter = new FullAnnouncementsRecyclerAdapter(context, activity, mAnnounsmentsList);
                        mAnnouncements.setAdapter(announcementsAdapter);
                        // Load more is shown after any load with data, even when the server has no
                        // older items; the first empty load-more reply hides it.
                        mLoadMore.setVisibility(View.VISIBLE);
                        mShowNodataText.setVisibility(View.GONE);
                        mDataRL.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mDataRL.setVisibility(View.GONE);
                    }
                    // Cleared only after a reply with a body, so a failed first load still shows
                    // the dialog on the next attempt.
                    if(isFirstHit){
                        isFirstHit=false;
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AnnouncementModelClass>> call, Throwable t) {
                if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    public void onPause() {
        // Dismisses the dialog so it does not outlive the visible fragment; mProgressbar is
        // created in setUpIds, so it is non-null here.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters the master list, not the displayed list, so deleting characters can widen the
     * matches again; an empty query restores every loaded item.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() > 0) {
            ArrayList<AnnouncementModelClass> tempAnnouncements = new ArrayList<>();
            for (int i = 0; i < mAnnounsmentsListDup.size(); i++) {
                AnnouncementModelClass amc = mAnnounsmentsListDup.get(i);
                String title = amc.getTitle();
                String date=amc.getsDate();
                // Matching ignores case and checks both the title and the raw date text, so typing
                // a month abbreviation or year also matches.
                if (title.toLowerCase().contains(newText.toLowerCase()) || date.toLowerCase().contains(newText.toLowerCase())) {
                    tempAnnouncements.add(amc);
                }
            }
            mAnnounsmentsList.clear();
            mAnnounsmentsList.addAll(tempAnnouncements);
        } else {
            mAnnounsmentsList.clear();
            mAnnounsmentsList.addAll(mAnnounsmentsListDup);
        }
        if (mAnnounsmentsList.size() > 0) {
            Collections.sort(mAnnounsmentsList, new Comparator<AnnouncementModelClass>() {
                private final SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

                public int compare(AnnouncementModelClass o1, AnnouncementModelClass o2) {
                    try {
                        return f.parse(o2.getsDate()).compareTo(f.parse(o1.getsDate()));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });
            // The filtered list gets a new adapter, then the no-data text is swapped in when
            // nothing matches; returning false leaves the search view's default handling in place.
            announcementsAdapter = new FullAnnouncementsRecyclerAdapter(context, activity, mAnnounsmentsList);
            mAnnouncements.setAdapter(announcementsAdapter);
            mDataRL.setVisibility(View.VISIBLE);
            mShowNodataText.setVisibility(View.GONE);
        } else {
            mDataRL.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event with the stored user name, which is empty when the key is
        // missing.
        SharedPreferences sharedpreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sharedpreferences.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent("PAGE_ANNOUNCEMENTS", bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        // Keeps the action view so the load-more and refresh handlers can clear the query; the
        // search text and hint are colored white.
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
    }
}
