/*
 * Shows Google Classroom announcements for the academic years of one student enrollment. On
 * activity creation it reads organization, branch, enrollment and academic-year ids from shared
 * preferences and wires up the views. It then checks connectivity and fetches the academic years
 * with their grades into a spinner. Each spinner selection stores that entry's year, class and
 * section ids and fetches the announcements for that combination. Results are held twice: a
 * working list bound to the recycler adapter, and a full copy that the search box filters against
 * as the text changes.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.GoogleClassRoomsAnnouncementsRecyclerAdapter;
import com.dalbenia.kbschool.model.AcademicYearWithGradeModel;
import com.dalbenia.kbschool.model.GoogleClassRoomsAnnouncementsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the query listener for the toolbar search view registered in onCreateOptionsMenu, so
 * request callbacks and search filtering all share the fields below.
 */
public class GoogleClassRoomsAnnouncementsFragment extends Fragment implements SearchView.OnQueryTextListener {
    private static final String TAG = GoogleClassRoomsAnnouncementsFragment.class.getName();
    private Activity activity;
    private Context context;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * Kept as strings, with "0" as the preference default, and parsed with Integer.parseInt only
     * when a request is built, so non-numeric stored text throws NumberFormatException at that
     * point.
     */
    private String orgId, branchId, studentEnrollmentId;
    private Spinner mAcademicYearsSp;
    private RecyclerView mAnnouncements;
    private TextView mNodata;
    /**
     * Replaced by the response list on load, so spinner positions index directly into this list.
     */
    private List<AcademicYearWithGradeModel> academicYearList = new ArrayList<>();
    /**
     * Working list the adapter displays; it is replaced on each load and later cleared and
     * refilled in place by the search filter.
     */
    private ArrayList<GoogleClassRoomsAnnouncementsModel> announcementList = new ArrayList<>();
    private ArrayList<GoogleClassRoomsAnnouncementsModel> announcementListDup = new ArrayList<>();
    /**
     * academicYearId starts from preferences only to pick the initial spinner position, then every
     * selection overwrites it; classId and sectionId stay 0 until a selection happens.
     */
    private int academicYearId, classId, sectionId;


    public GoogleClassRoomsAnnouncementsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_class_rooms_announcement, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves preferences, assets, connectivity and toasts, while the
        // activity is kept for the progress dialog and alert dialogs.
        context = activity.getApplicationContext();
        // Needed so onCreateOptionsMenu runs and the search item is shown for this screen.
        setHasOptionsMenu(true);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        orgId = pref.getString("orgnizationIdKey", "0");
        branchId = pref.getString("BranchIdKey", "0");
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", "0");
        // The stored year is text, so it is parsed to compare against getAcademicYearId when
        // choosing the initial spinner position.
        academicYearId = Integer.parseInt(pref.getString("academicyearIdKey", "0"));

        // Must run before loading, because the request callbacks use the progress dialog and the
        // spinner that setUpIds creates.
        setUpIds();
        loadAcademicYearClasses();
    }

    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        mAcademicYearsSp = (Spinner) getView().findViewById(R.id.spn_academic_years);
        mAnnouncements = (RecyclerView) getView().findViewById(R.id.rcv_announcements);
        mNodata = (TextView) getView().findViewById(R.id.txv_no_data);


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mAnnouncements.setLayoutManager(layoutManager);

        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards get(position) against an empty list; positions line up because the
                // spinner adapter is built over this same list.
                if (academicYearList.size() > 0) {
                    AcademicYearWithGradeModel academicYearWithGradeModel = academicYearList.get(position);
                    academicYearId = academicYearWithGradeModel.getAcademicYearId();
                    classId = academicYearWithGradeModel.getClassId();
                    sectionId = academicYearWithGradeModel.getSectionId();
                    getSchoolGoogleClassRoomAnnouncements();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The empty-data label starts hidden; setDataToView shows it only when a loaded or
        // filtered result is empty.
        mNodata.setText("No Data Available");
        mNodata.setVisibility(View.GONE);
        mNodata.setTypeface(fontMuseo);
    }

    private void loadAcademicYearClasses() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // Without a connected network only a toast appears; the spinner stays empty and nothing
        // retries the load.
        if (activeNetwork != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getAcademicYears();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    private void getAcademicYears() {

        // Both requests share one dialog, so it is shown only if not already visible.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface api = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<AcademicYearWithGradeModel>> call = api.GetAcademicYearsWithGrades(Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<AcademicYearWithGradeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AcademicYearWithGradeModel>> call, Response<ArrayList<AcademicYearWithGradeModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A missing body, such as on an unsuccessful HTTP status, falls back to the
                // generic alert dialog.
                if (response != null && response.body() != null) {
                    academicYearList.clear();
                    // clear() empties the old list, then the field is pointed at the response
                    // list, which the new spinner adapter wraps.
                    academicYearList = response.body();
                    ArrayAdapter<AcademicYearWithGradeModel> yearWithGradeModelArrayAdapter = new ArrayAdapter<AcademicYearWithGradeModel>(context, R.layout.custom_textview, academicYearList);
                    mAcademicYearsSp.setAdapter(yearWithGradeModelArrayAdapter);

                    // Selecting the stored year's position lets the spinner's selection listener
                    // trigger the announcement load, so no direct call is made here.
                    if (academicYearList.size() > 0) {
                        int currentAcademicYear = getCurrentAcademicYearPos(academicYearList);
                        mAcademicYearsSp.setSelection(currentAcademicYear);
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
     * Linear scan returning the first index whose year id matches, else 0; e.g. stored id 5 with
     * ids [3, 5, 7] gives 1, and stored id 9 gives 0.
     */
    private int getCurrentAcademicYearPos(List<AcademicYearWithGradeModel> academicYearList) {
        for (int i = 0; i < academicYearList.size(); i++) {
            if (academicYearId == academicYearList.get(i).getAcademicYearId()) {
                return i;
            }
        }
        return 0;
    }


    private void getSchoolGoogleClassRoomAnnouncements() {

        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getGoogleClassRoomAnnouncements();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }


    private void getGoogleClassRoomAnnouncements() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface api = ApiClient.getClient1(context).create(ApiInterface.class);
        // classId and sectionId come from the spinner entry last selected, while the organization
        // and branch ids are parsed from preferences on every call.
        Call<ArrayList<GoogleClassRoomsAnnouncementsModel>> call = api.GetSchoolGoogleClassRoomAnnouncements(Integer.parseInt(orgId), Integer.parseInt(branchId), academicYearId, classId, sectionId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<GoogleClassRoomsAnnouncementsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GoogleClassRoomsAnnouncementsModel>> call, Response<ArrayList<GoogleClassRoomsAnnouncementsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    announcementList.clear();
                    // Same pattern as the academic years: the old list is cleared, then the field
                    // now refers to the response list.
                    announcementList = response.body();

                    // The backup copy keeps the full unfiltered result, because onQueryTextChange
                    // overwrites announcementList in place with the matching subset.
                    announcementListDup.clear();
                    announcementListDup.addAll(announcementList);

                    setDataToView();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GoogleClassRoomsAnnouncementsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setDataToView() {

        // A new adapter is created on every call over the current announcementList, which is how
        // search results reach the screen after the list is refilled in place.
        GoogleClassRoomsAnnouncementsRecyclerAdapter announcementsAdapter = new GoogleClassRoomsAnnouncementsRecyclerAdapter(context, activity, announcementList);
        mAnnouncements.setAdapter(announcementsAdapter);

        // Toggles between the list and the no-data label so only one of them is visible.
        if (announcementList.size() > 0) {
            mNodata.setVisibility(View.GONE);
            mAnnouncements.setVisibility(View.VISIBLE);
        } else {
            mNodata.setVisibility(View.VISIBLE);
            mAnnouncements.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        // Dismissing on pause keeps a pending request's dialog from staying on screen;
        // mProgressbar is non-null once setUpIds has run in onActivityCreated.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Case-insensitive substring match on title or date, always taken from the full copy so
        // each keystroke refilters from scratch; e.g. "mar" keeps a title "March test" and drops
        // "Exam". Empty text restores every announcement.
        if (newText.length() > 0) {
            ArrayList<GoogleClassRoomsAnnouncementsModel> listTemp = new ArrayList<>();
            for (int i = 0; i < announcementListDup.size(); i++) {
                GoogleClassRoomsAnnouncementsModel announcement = announcementListDup.get(i);
                // A null title or date becomes "", so toLowerCase cannot throw, and a non-empty
                // query never matches it.
                String title = announcement.getTitle() == null ? "" : announcement.getTitle();
                String date = announcement.getsDate() == null ? "" : announcement.getsDate();
                if (title.toLowerCase().contains(newText.toLowerCase()) || date.toLowerCase().contains(newText.toLowerCase())) {
                    listTemp.add(announcement);
                }
            }
            // Contents are replaced instead of reassigning the field, so the adapter's list
            // changes while announcementListDup keeps the full result.
            announcementList.clear();
            announcementList.addAll(listTemp);
        } else {
            announcementList.clear();
            announcementList.addAll(announcementListDup);
        }
        setDataToView();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user name is reread on each resume, and the page event is logged every time the
        // fragment resumes, not just once.
        SharedPreferences keypref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = keypref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_GOOGLE_CLASSROOMS_ANNOUNCEMENTS", bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is looked up, not inflated, in the menu passed in, and is made visible for this
        // screen.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // This is the inner text field of the AppCompat SearchView; its text, hint and cursor are
        // recolored white.
        EditText searchEditText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Utility.getColor(context, R.color.white));
        searchEditText.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(searchEditText, getResources().getColor(R.color.white));
        // Registering this fragment makes each keystroke call onQueryTextChange.
        searchView.setOnQueryTextListener(this);
    }
}
