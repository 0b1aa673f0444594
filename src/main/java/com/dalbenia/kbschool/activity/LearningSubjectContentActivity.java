/*
 * Shows one kind of learning content for the student's class, with the kind chosen by the "Type"
 * extra of the launching intent. On create it reads the stored ids and fetches the subject list
 * into a spinner. Selecting a subject fetches that subject's content, keeps a full copy in
 * contentDup, and shows it through an adapter chosen by type. The search box filters that copy by
 * chapter, topic or file name into content and rebuilds the list. onResume clears the search and
 * reloads the current subject once one has been selected.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.LearningSubjectFilesAdapter;
import com.dalbenia.kbschool.adapter.LearningSubjectLinksAdapter;
import com.dalbenia.kbschool.adapter.LearningSubjectVideosAdapter;
import com.dalbenia.kbschool.model.LearningContentModel;
import com.dalbenia.kbschool.model.LearningSubjectWiseContentModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own listener for spinner selections and search text changes, so the callbacks below
 * share the activity's fields.
 */
public class LearningSubjectContentActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, SearchView.OnQueryTextListener {
    private static final String TAG = LearningSubjectContentActivity.class.getName();

    /**
     * These ids keep "0" unless preferences supply a value, and each is passed through
     * Integer.parseInt when a request is built, so a stored value that is not an integer throws at
     * that point.
     */
    private String studentEnrollmentId="0";
    private String academicYearId="0";
    private String classId="0";
    private String userId="0";

    private String orgId="0";
    private String branchId="0";
    private Context context;
    private TransparentProgressDialog mProgressbar;
    private Activity activity;

    private TextView mNoData;
    private Spinner mNavItems;
    private ListView mContent;
    private SearchView searchView;
    /**
     * subjectId stays 0 until a spinner item is selected, and onResume treats a positive value as
     * meaning a subject has been chosen.
     */
    private int subjectId;
    private String subjectGUID="";
    /**
     * type comes from the intent and selects the request filter and the list adapter; only 1, 2, 3
     * and 6 set an adapter.
     */
    private int type;
    private ArrayList<LearningSubjectWiseContentModelClass> subjects = new ArrayList<>();
    /**
     * content is the list the adapter shows and the search rewrites in place, while contentDup
     * keeps the complete last server result so a cleared query can restore it.
     */
    private ArrayList<LearningContentModel> content = new ArrayList<>();
    private ArrayList<LearningContentModel> contentDup = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_subject_content);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        activity = LearningSubjectContentActivity.this;
        context = getApplicationContext();
        SharedPreferences stude_pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each getString falls back to the field's current value, so a missing key leaves "0".
        classId=stude_pref.getString("ClassidKey", classId);
        academicYearId = stude_pref.getString("academicyearIdKey", academicYearId);
        userId = stude_pref.getString("UseridKey", userId);
        studentEnrollmentId =stude_pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = stude_pref.getString("BranchIdKey", branchId);
        orgId =stude_pref.getString("orgnizationIdKey", orgId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Views must be looked up before getSubjects runs, because its callback sets the spinner
        // adapter.
        initializations();
        getSubjects();

    }

    private void initializations() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without the extra, type stays 0, which matches no adapter branch in addDataToUI.
            type = bundle.getInt("Type",0);
        }

        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mContent = (ListView) findViewById(R.id.lst_content);
        mNavItems = (Spinner) findViewById(R.id.nav_spinner);
        // Once the adapter is set, the spinner selects position 0 and reports it here, so the
        // first subject's content loads without user action.
        mNavItems.setOnItemSelectedListener(this);

        mContent.setDividerHeight(0);

        mNoData.setVisibility(View.GONE);
        // Both the list and the empty label stay hidden until a content response decides which one
        // to show.
        mContent.setVisibility(View.GONE);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves the same as the back button.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSubjects() {
        // Without a connection only a toast appears, and the spinner stays empty.
        if (Utility.hasNetworkConnection(context)) {
            getLearningContentSubjects();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLearningContentSubjects(){
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<java.util.ArrayList<LearningSubjectWiseContentModelClass>> call = apiService.GetLearningContentSubjects(Integer.parseInt(orgId),Integer.parseInt(branchId),Integer.parseInt(academicYearId),Integer.parseInt(classId),Integer.parseInt(studentEnrollmentId),type,Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<java.util.ArrayList<LearningSubjectWiseContentModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningSubjectWiseContentModelClass>> call, Response<ArrayList<LearningSubjectWiseContentModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // A response with no body shows the alert dialog, the same as a failed call.
                if (response != null && response.body() != null ) {
                    subjects.clear();
                    // The old list is cleared and then replaced by the response list, which
                    // becomes the spinner's backing list, so spinner positions index straight into
                    // subjects.
                    subjects = response.body();
                    // ArrayAdapter labels each row with the item's toString().
                    ArrayAdapter<LearningSubjectWiseContentModelClass> subjectsAdapter = new ArrayAdapter<LearningSubjectWiseContentModelClass>(context, R.layout.spinner_item_white_text, subjects);
                    subjectsAdapter.setDropDownViewResource(R.layout.spinner_row_layout);
                    mNavItems.setAdapter(subjectsAdapter);
                }else{
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<LearningSubjectWiseContentModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);

            }
        });
    }

    private void getSubjectContent() {
        if (Utility.hasNetworkConnection(context)) {
            getLearningContentBySubject();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLearningContentBySubject(){
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // Uses the subjectId from the most recent selection, along with the same ids and type as
        // the subject request.
        Call<java.util.ArrayList<LearningContentModel>> call = apiService.GetLearningContentBySubject(Integer.parseInt(orgId),Integer.parseInt(branchId),Integer.parseInt(academicYearId),Integer.parseInt(classId),Integer.parseInt(studentEnrollmentId),type,subjectId,Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<java.util.ArrayList<LearningContentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningContentModel>> call, Response<ArrayList<LearningContentModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null ) {
                    // content points at the response list itself, and contentDup gets a separate
                    // copy of its items. Filtering can then clear content without losing the full
                    // set.
                    content = response.body();
                    contentDup.clear();
                    if(content!=null)
                        contentDup.addAll(content);
                    addDataToUI();
                }else{
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<LearningContentModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view with the stored user name each time the screen comes to the front.
        SharedPreferences sharedPreferences = getSharedPreferences("", MODE_PRIVATE);
        String username = sharedPreferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(LearningSubjectContentActivity.this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_SUBJECT_CHAPTERS", params);
        // Resets and collapses the search box, so a returning user starts with no filter.
        if(searchView!=null) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.onActionViewCollapsed();
        }
        // Refetches the selected subject's content on return. Before any selection, subjectId is 0
        // and the spinner's first selection does the loading instead.
        if(subjectId>0)
            getSubjectContent();
    }

    @Override
    protected void onStop() {
        // Dismisses a dialog still showing when the activity stops, so it is not left attached to
        // a hidden window.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The position i comes from the adapter built on subjects, so it is always within that
        // list's range.
        LearningSubjectWiseContentModelClass subject = subjects.get(i);
        subjectId = subject.getSubjectId();
        subjectGUID = subject.getSubjectGUID();
        getSubjectContent();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // search_src_text is the id of the SearchView's inner text field; it is looked up to make
        // the typed text, hint and cursor white.
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        searchText.setHintTextColor(Utility.getColor(getApplicationContext(), R.color.white));
        Utility.setCursorColor(searchText,getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting does nothing extra, because filtering already happens on every keystroke.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Matching is a case-insensitive substring test on chapter, topic and file name, and a
        // null field counts as empty. For example, "alg" matches a chapter "Algebra" but not a
        // topic "Geometry".
        if(newText.length()>0){
            ArrayList<LearningContentModel> tmpSubjects = new ArrayList<>();
            for(int i = 0; i< contentDup.size();i++) {
                LearningContentModel applicant = contentDup.get(i);
                String fileName =applicant.getFileName()==null?"" :applicant.getFileName();
                String chapter = applicant.getChapter()==null?"" :applicant.getChapter();
                String topic = applicant.getTopic()==null?"" :applicant.getTopic();
                if(chapter.toLowerCase().contains(newText.toLowerCase()) || topic.toLowerCase().contains(newText.toLowerCase()) || fileName.toLowerCase().contains(newText.toLowerCase())){
                    tmpSubjects.add(applicant);
                }
            }
            // content is rewritten in place rather than replaced, so it keeps the list object the
            // current adapter was given.
            content.clear();
            content.addAll(tmpSubjects);
        }else{
            // An empty query restores every item from contentDup.
            content.clear();
            content.addAll(contentDup);
        }
        // A new adapter is built on each keystroke, which also brings back the empty label when
        // nothing matches.
        addDataToUI();
        return false;
    }

    private void addDataToUI() {
        // A null or empty list hides the list and shows the no-data label.
        if(content!=null && content.size()>0){
            mContent.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);

            // Types 1 and 2 use the video and link adapters, each given the subject GUID from the
            // last selection.
            if(type==1){
                LearningSubjectVideosAdapter videoAdapter = new LearningSubjectVideosAdapter(context,content,subjectGUID);
                mContent.setAdapter(videoAdapter);
            }else if(type==2){
                LearningSubjectLinksAdapter linkAdapter = new LearningSubjectLinksAdapter(context,content,subjectGUID);
                mContent.setAdapter(linkAdapter);
            }else if(type==3 || type==6){
                LearningSubjectFilesAdapter filesAdapter = new LearningSubjectFilesAdapter(context,content,subjectGUID,type);
                mContent.setAdapter(filesAdapter);
            }
        }else{
            mContent.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

    }
}
