/*
 * Shows a student's assignment list for a chosen academic year and lets the user filter it from
 * the toolbar search box. On start it reads saved ids from shared preferences, binds the views,
 * then fetches the student's academic years into a spinner. Each spinner selection stores that
 * entry's year, class and section ids and fetches the assignments for them. The full response is
 * kept in a second list so the text filter can narrow the shown list in place and later restore
 * it. Both requests first check for a connection and share one progress dialog.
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
import com.dalbenia.kbschool.adapter.GoogleClassRoomsAssignmentsRecyclerAdapter;
import com.dalbenia.kbschool.model.AcademicYearWithGradeModel;
import com.dalbenia.kbschool.model.GoogleClassRoomsAssignmentsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoogleClassRoomsAssignmentsFragment extends Fragment implements SearchView.OnQueryTextListener {

    private static final String TAG = GoogleClassRoomsAssignmentsFragment.class.getName();
    private Context context;
    private Activity activity;
    private Typeface fontMuseo;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    private Spinner mAcademicYearsSp;
    private RecyclerView mAssignments;
    private TextView mNodata;
    /**
     * Ids read from preferences as strings; each is parsed to an int just before it is sent.
     */
    private String orgId, branchId, studentEnrollmentId;
    /**
     * The year id starts as the saved one and is then replaced, with class and section, by
     * whichever spinner entry is selected.
     */
    private int academicYearId, classId, sectionId;

    private List<AcademicYearWithGradeModel> academicYearList = new ArrayList<>();
    private ArrayList<GoogleClassRoomsAssignmentsModel> assignmentList = new ArrayList<>();
    /**
     * Holds the complete last response so the search filter can rebuild the shown list from it;
     * the shown list is changed in place.
     */
    private ArrayList<GoogleClassRoomsAssignmentsModel> assignmentListDup = new ArrayList<>();

    public GoogleClassRoomsAssignmentsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_google_class_rooms_announcement, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        // Shared Preferences
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        orgId = sp.getString("orgnizationIdKey", "0");
        branchId = sp.getString("BranchIdKey", "0");
        studentEnrollmentId = sp.getString("studentEnrollmentIdKey", "0");
        // The stored year id is parsed right away, so a non-numeric saved value throws here; a
        // missing key gives 0.
        academicYearId = Integer.parseInt(sp.getString("academicyearIdKey", "0"));

        // Must run before loading, since the request callbacks use the progress dialog and spinner
        // set up here, and getView() is only non-null once onCreateView has returned its layout.
        setUpIds();

        loadAcademicYearClasses();
    }

    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mAcademicYearsSp = getView().findViewById(R.id.spn_academic_years);
        mAssignments = getView().findViewById(R.id.rcv_announcements);
        mNodata = getView().findViewById(R.id.txv_no_data);

        // LayoutManager Initialization
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(activity);
        mAssignments.setLayoutManager(mLinearLayoutManager);

        // Every selection, including the one made once the year list arrives, starts a new
        // assignment fetch for that entry.
        mAcademicYearsSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no years loaded there is no entry at this position to read, so no request
                // is made.
                if (academicYearList.size() > 0) {
                    AcademicYearWithGradeModel academicYearModel = academicYearList.get(position);
                    academicYearId = academicYearModel.getAcademicYearId();
                    classId = academicYearModel.getClassId();
                    sectionId = academicYearModel.getSectionId();

                    getSchoolGoogleClassRoomCourseWorks();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // NO DATA AVAILABLE
        mNodata.setText("No Data Available");
        // Stays hidden until an assignment fetch or filter leaves the list empty.
        mNodata.setVisibility(View.GONE);
        mNodata.setTypeface(fontMuseo);

    }

    private void loadAcademicYearClasses() {
        conMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null with no network, so that check comes first; without a
        // connection only a toast is shown and nothing is requested.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            // Get Academic Years
            getAcademicYears();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAcademicYears() {

        // Shown only if not already up, so a second request while one is running does not show it
        // twice.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The student enrollment id from preferences, default "0", is parsed and sent with the
        // school API key.
        Call<ArrayList<AcademicYearWithGradeModel>> academicYearCall = ApiClient.getClient1(context)
                .create(ApiInterface.class)
                .GetAcademicYearsWithGrades(Integer.parseInt(studentEnrollmentId),
                        Utility.getSchoolApiKey(context));

        academicYearCall.enqueue(new Callback<ArrayList<AcademicYearWithGradeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AcademicYearWithGradeModel>> call, Response<ArrayList<AcademicYearWithGradeModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Retrofit gives a null body for non-success HTTP codes as well, so those also end
                // in the alert dialog.
                if (response != null && response.body() != null) {

                    academicYearList.clear();
                    // The field now refers to the response list itself; the spinner adapter wraps
                    // that same list, so spinner positions match indexes in the selection
                    // listener.
                    academicYearList = response.body();

                    ArrayAdapter<AcademicYearWithGradeModel> arrayAdapter = new ArrayAdapter<>(context, R.layout.custom_textview, academicYearList);
                    mAcademicYearsSp.setAdapter(arrayAdapter);

                    // Preselects the saved year, e.g. saved id 5 with year ids [3, 5, 7] selects
                    // position 1.
                    if (academicYearList.size() > 0) mAcademicYearsSp.setSelection(getCurrentAcademicYearPos(academicYearList));

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AcademicYearWithGradeModel>> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }

        });
    }

    /**
     * Linear search for the first entry whose year id equals the current one; if none matches (for
     * example the default 0), the first entry is chosen.
     */
    private int getCurrentAcademicYearPos(List<AcademicYearWithGradeModel> list){

        for(int i=0; i<list.size(); i++){
            if(academicYearId == list.get(i).getAcademicYearId()) {
                return i;
            }
        }

        return 0;
    }

    private void getSchoolGoogleClassRoomCourseWorks() {
        // Same connectivity check as loadAcademicYearClasses, repeated on every spinner selection.
        conMgr = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getGoogleClassRoomAssignments();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getGoogleClassRoomAssignments() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // Uses the organization and branch ids from preferences plus the year, class and section
        // ids set by the spinner listener.
        Call<ArrayList<GoogleClassRoomsAssignmentsModel>> classRoomsAnnouncementsModelCall = ApiClient.getClient1(context).
                create(ApiInterface.class).GetSchoolGoogleClassRoomCourseWorks(Integer.parseInt(orgId),
                Integer.parseInt(branchId),
                academicYearId,
                classId,
                sectionId,
                Utility.getSchoolApiKey(context));

        classRoomsAnnouncementsModelCall.enqueue(new Callback<ArrayList<GoogleClassRoomsAssignmentsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GoogleClassRoomsAssignmentsModel>> call, Response<ArrayList<GoogleClassRoomsAssignmentsModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {

                    assignmentList.clear();
                    // assignmentList now points at the response list; the copy below is a separate
                    // list, so later in-place filtering of assignmentList leaves the full set
                    // intact.
                    assignmentList = response.body();

                    assignmentListDup.clear();
                    assignmentListDup.addAll(assignmentList);

                    // Called on both non-empty and empty results so the no-data text is updated
                    // either way.
                    setDataToView();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GoogleClassRoomsAssignmentsModel>> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    private void setDataToView() {

        // A new adapter is built on every call; it is given assignmentList itself, so it shows
        // whatever that list holds at this moment.
        GoogleClassRoomsAssignmentsRecyclerAdapter adapter = new GoogleClassRoomsAssignmentsRecyclerAdapter(context, activity, assignmentList);
        mAssignments.setAdapter(adapter);

        // Exactly one of the list and the no-data text is visible after each call.
        if (assignmentList.size() > 0) {
            mNodata.setVisibility(View.GONE);
            mAssignments.setVisibility(View.VISIBLE);
        } else {
            mNodata.setVisibility(View.VISIBLE);
            mAssignments.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Closes a still-open progress dialog when the fragment leaves the foreground;
        // mProgressbar is created in setUpIds, which runs before this can be called.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra because filtering already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filtering is case-insensitive substring matching over six fields, e.g. "math" matches a
        // title "Math Homework"; empty text restores the full list.
        if (newText.length() > 0) {
            ArrayList<GoogleClassRoomsAssignmentsModel> cr = new ArrayList<>();

            for (int i = 0; i < assignmentListDup.size(); i++) {

                GoogleClassRoomsAssignmentsModel listObj = assignmentListDup.get(i);

                // Null fields become "" so toLowerCase and contains cannot throw; "" never
                // contains a non-empty query, so a null field never matches.
                String titleText = (listObj.getTitle() == null) ? "" : listObj.getTitle();
                String descriptionText = (listObj.getDescription() == null) ? "" : listObj.getDescription();
                String sDateText = (listObj.getsDate() == null) ? "" : listObj.getsDate();
                String dueDateText = (listObj.getDueDate() == null) ? "" : listObj.getDueDate();
                String classRoomTopicNameText = (listObj.getClassRoomTopicName() == null) ? "" : listObj.getClassRoomTopicName();
                String typeText = (listObj.getType() == null) ? "" : listObj.getType();

                if (titleText.toLowerCase().contains(newText.toLowerCase())
                        || descriptionText.toLowerCase().contains(newText.toLowerCase())
                        || sDateText.toLowerCase().contains(newText.toLowerCase())
                        || dueDateText.toLowerCase().contains(newText.toLowerCase())
                        || classRoomTopicNameText.toLowerCase().contains(newText.toLowerCase())
                        || typeText.toLowerCase().contains(newText.toLowerCase())) {

                    cr.add(listObj);
                }
            }

            // The shown list's contents are replaced rather than the reference, so later filters
            // and the full copy stay separate lists.
            assignmentList.clear();
            assignmentList.addAll(cr);

        } else {

            assignmentList.clear();
            assignmentList.addAll(assignmentListDup);
        }

        // Rebuilds the adapter from the filtered list and shows the no-data text when nothing
        // matches.
        setDataToView();

        // Returning false leaves the SearchView's own default handling of the text change in
        // place.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The saved user name is sent as a parameter of the page-view analytics event each time
        // the fragment resumes.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sp.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        analytics.logEvent("PAGE_GOOGLE_CLASSROOMS_ASSIGNMENTS", bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Show the search item and style its text field
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search action is made visible only while this fragment adds options, having called
        // setHasOptionsMenu(true) at start.
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // The SearchView's inner text field is looked up so its text, hint and cursor can be
        // colored white.
        EditText mSearchBar = searchView.findViewById(R.id.search_src_text);
        mSearchBar.setTextColor(Utility.getColor(context, R.color.white));
        mSearchBar.setHintTextColor(Utility.getColor(context, R.color.white));
        Utility.setCursorColor(mSearchBar, this.getResources().getColor(R.color.white));

        // Registering this fragment makes each keystroke call onQueryTextChange and refilter the
        // list.
        searchView.setOnQueryTextListener(this);
    }
}
