/*
 * Shows the school's events for the stored student enrollment. The list is narrowed by an event
 * type picked in a spinner and by a search box in the toolbar. On activity creation the fragment
 * reads the organisation and enrollment ids from shared preferences, wires the views and fetches
 * the event types. Filling the spinner lets it report a selection, which stores the chosen type's
 * id, academic flag and name and fetches that type's events. Fetched events become mEventsList,
 * which is displayed, and a copy goes to mEventsListDup, from which each search rebuilds
 * mEventsList. addDataToView sorts and rebinds the list after every change, and tapping a row
 * opens a detail screen with that event's fields.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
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
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailEventActivity;
import com.dalbenia.kbschool.adapter.EventsAdapter;
import com.dalbenia.kbschool.model.EventModelClass;
import com.dalbenia.kbschool.model.EventTypesModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Registers itself as the list's row-click listener and the search view's query listener, so both
 * paths end in addDataToView or a new screen.
 */
public class EventsFragment extends Fragment implements AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

    public static final String TAG = "com.dalbenia.kbschool.fragment.EventsFragment";

    private Activity activity;
    private Context context;
    private Typeface fontMuseo;
    private Spinner mEventTypes;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private String organisationId;
    private ListView mListView;
    private EventsAdapter mAdapter;
    private String mUserId, mStudentEnrollmentID;
    private TextView mShowNodataText;
    /**
     * These starting values are always overwritten by the spinner selection listener before
     * loadEventsData runs, because that listener is its only caller.
     */
    private int eventTypeId = 3, isAcademicRelated = -1;
    private String eventType ="";
    /**
     * Never changed in this class, so every events request sends 0 here.
     */
    private long maxId = 0;
    /**
     * The list currently shown; onItemClick indexes it by row position, so it must be the same
     * list the adapter holds.
     */
    private ArrayList<EventModelClass> mEventsList = new ArrayList<>();
    /**
     * Unfiltered copy of the last non-empty fetch, used as the source for search filtering.
     */
    private ArrayList<EventModelClass> mEventsListDup = new ArrayList<>();
    private ArrayList<EventTypesModelClass> eventTypes = new ArrayList<>();
    private SearchView searchView;

    public EventsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        // The activity is kept for dialogs and starting screens; the application context serves
        // assets, preferences, network checks and adapters.
        activity = getActivity();
        context = activity.getApplicationContext();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        }

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // The organisation id defaults to "0" so the parse in getEventTypes always gets a number;
        // the enrollment id has no such default and must already be stored, since
        // getMonthlyEventsDetails parses it as an integer.
        organisationId = pref.getString("orgnizationIdKey", "0");
        mUserId = pref.getString("UseridKey", mUserId);
        mStudentEnrollmentID = pref.getString("studentEnrollmentIdKey", mStudentEnrollmentID);

        // setUpIds must run first: it creates the progress dialog and finds the views that
        // loadEventTypesData and its callback use.
        setUpIds();
        loadEventTypesData();
    }

    private void setUpIds() {
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mEventTypes = (Spinner) getView().findViewById(R.id.spn_event_types);
        mListView = (ListView) getView().findViewById(R.id.listview_newsletter);
        mListView.setOnItemClickListener(this);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mShowNodataText.setTypeface(fontMuseo);
        // Every selection, including the first one reported after the adapter is set, reloads the
        // events for that type.
        mEventTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes eventTypes, the same list the spinner's adapter was built
                // from, so the row and the item line up.
                eventTypeId = eventTypes.get(position).getEventTypeId();
                isAcademicRelated = eventTypes.get(position).getIsAcademicRelated();
                eventType = eventTypes.get(position).getEventName();
                loadEventsData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /*
     * Loads the Event Types Data into object
     */
    private void loadEventTypesData() {
        /*
         * Check network status
         */
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // All three checks must pass; otherwise only a toast is shown, no request is made and the
        // spinner stays empty.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getEventTypes();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getEventTypes() {
        // Shown only if not already visible; both callbacks dismiss it, whether the request
        // succeeds or fails.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Retrofit retrofit = ApiClient.getClient1(context);
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        // The organisation id is stored as a string and parsed here; the school API key goes with
        // each request.
        Call<ArrayList<EventTypesModelClass>> call = apiService.getEventTypes(Integer.parseInt(organisationId), Utility.getSchoolApiKey(context));
        // Retrofit runs the call off the main thread and, on Android, delivers these callbacks on
        // the main thread, so they may touch views.
        call.enqueue(new Callback<ArrayList<EventTypesModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<EventTypesModelClass>> call, Response<ArrayList<EventTypesModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A missing body, as with an error status, falls through to the generic alert
                // instead of changing the spinner.
                if (response != null && response.body() != null) {
                    eventTypes.clear();
                    // The field now refers to the response list, and the adapter below shares that
                    // same list.
                    eventTypes = response.body();

                    ArrayAdapter<EventTypesModelClass> adapter = new ArrayAdapter<EventTypesModelClass>(context, R.layout.custom_textview, eventTypes);
                    mEventTypes.setAdapter(adapter);
                    // Selecting the first row makes the listener load events for the first type.
                    mEventTypes.setSelection(0);

                    // An empty list of types leaves nothing to select, so the no-data text
                    // replaces the list.
                    if (eventTypes.size() > 0) {
                        mShowNodataText.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EventTypesModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }


    /*
     * Loads the Events Data into object
     */
    private void loadEventsData() {
        /*
         * Check network status
         */
        mShowNodataText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getMonthlyEventsDetails();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getMonthlyEventsDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        Retrofit retrofit = ApiClient.getClient1(context);
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        // Sends the enrollment id, a start of 0, maxId, and the selected type id and academic
        // flag.
        Call<ArrayList<EventModelClass>> call = apiService.GetMonthlyEventsDetails(Integer.parseInt(mStudentEnrollmentID), 0L, maxId, eventTypeId, isAcademicRelated, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<EventModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<EventModelClass>> call, Response<ArrayList<EventModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    mEventsList.clear();
                    mEventsList = response.body();
                    // The copy is replaced only when the result has items.
                    if (mEventsList != null && mEventsList.size() > 0) {
                        mEventsListDup.clear();
                        mEventsListDup.addAll(mEventsList);
                    }
                    // addDataToView handles the empty case by showing the no-data text.
                    addDataToView();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EventModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String eventNewsID, eventName, className, createdDate, filePath;

        // Valid because addDataToView sorts mEventsList in place before handing it to the adapter,
        // so row N is item N.
        EventModelClass eventModel = mEventsList.get(position);
        eventNewsID = eventModel.getEventID();
        eventName = eventModel.getEventName();
        className = eventModel.getClassNames();
        createdDate = eventModel.getCreatedDate();
        filePath = eventModel.getFilePath();

        Intent intent = new Intent(activity, DetailEventActivity.class);
        intent.putExtra("id", eventNewsID);
        intent.putExtra("className", className);
        intent.putExtra("eventName", eventName);
        // This is the name of the type picked in the spinner, not a field of the event.
        intent.putExtra("eventType", eventType);
        intent.putExtra("createdDate", createdDate);
        intent.putExtra("filepath", filePath);
        intent.putExtra("DisplayFileName", eventModel.getDisplayFileName());

        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only finds the search item in the host's menu; this fragment inflates nothing, so the
        // menu must already contain action_search.
        MenuItem searchActionMenuItem = menu.findItem(R.id.action_search);
        searchActionMenuItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchActionMenuItem);
        // search_src_text is the appcompat id of the search view's text field.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));

        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the search view's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An event matches if the query appears, ignoring case, in its name, class names or
        // created date. For example, "sport" matches the name "Sports Day".
        if (newText.length() > 0) {
            ArrayList<EventModelClass> filteredEvents = new ArrayList<EventModelClass>();
            for (int i=0; i<mEventsListDup.size(); i++) {
                EventModelClass eventModel = mEventsListDup.get(i);
                String name = eventModel.getEventName();
                String className = eventModel.getClassNames();
                String createdDate = eventModel.getCreatedDate();

                if (name.toLowerCase().contains(newText.toLowerCase()) || className.toLowerCase().contains(newText.toLowerCase()) || createdDate.toLowerCase().contains(newText.toLowerCase())) {
                    filteredEvents.add(eventModel);
                }
            }
            mEventsList = filteredEvents;
        } else {
            // An empty query restores the full copy itself rather than a new list, so the sort in
            // addDataToView also reorders mEventsListDup.
            mEventsList = mEventsListDup;
        }
        addDataToView();
        return false;
    }

    /**
     * Updates adapter with new data.
     */
    private void addDataToView() {
        if (mEventsList != null && mEventsList.size() > 0) {
            // Sorts by numeric event id, newest first: for ids 7 and 12, compare(7, 12) gives 12 -
            // 7 = 5, which places 12 before 7.
            Collections.sort(mEventsList, new Comparator<EventModelClass>() {
                @Override
                public int compare(EventModelClass a1, EventModelClass a2) {
                    return Integer.parseInt(a2.getEventID()) - Integer.parseInt(a1.getEventID());
                }
            });
            // A new adapter is built each time rather than updating the old one, so the list
            // always shows the current mEventsList.
            mAdapter = new EventsAdapter(context, mEventsList);
            mAdapter.notifyDataSetChanged();
            mListView.setAdapter(mAdapter);
            mShowNodataText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
            mShowNodataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-view event tagged with the stored user name every time the fragment resumes.
        SharedPreferences mSharedPref = context.getSharedPreferences(
                "", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey","");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        mFirebaseAnalytics.logEvent("PAGE_EVENTS", bundle);
    }
}
