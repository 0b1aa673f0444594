/*
 * Lists the chapters of one subject, where the subject is picked from an action-bar drop-down list
 * built from a JSON array of subjects passed in the intent. Choosing a subject stores its GUID and
 * name and, when the network is available, requests its chapters through Retrofit using the branch
 * and enrollment ids from shared preferences. Each response gets a new adapter and switches
 * between the list and a "no data" text. The adapter calls back into viewTopics, which either
 * opens LearningTopicContentActivity or shows a locked-content dialog. Each resume fetches again
 * once a subject has been chosen.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.LearningChaptersAdapter;
import com.dalbenia.kbschool.model.LearningChapterModelClass;
import com.dalbenia.kbschool.model.LearningSubjectsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearningSubjectChaptersActivity extends AppCompatActivity implements ActionBar.OnNavigationListener, LearningChaptersAdapter.ViewTopics {

    private ListView mChapters;
    /**
     * The ids keep their "0" defaults when the preferences lack a key. They are later passed to
     * Integer.parseInt, so a stored non-numeric value throws in getChapters.
     */
    private String subjectGUID, subjectName, branchId = "0", studentEnrollmentId = "0", academicYearId = "0";
    /**
     * Replaced wholesale by the Gson result, then indexed by drop-down position.
     */
    private ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<>();
    private TransparentProgressDialog mProgressbar;
    /**
     * Replaced by each response body.
     */
    private ArrayList<LearningChapterModelClass> chapters = new ArrayList<>();
    private TextView mNoData;
    private static final String TAG = "com.dalbenia.kbschool.activity.LearningSubjectChaptersActivity";
    private LearningChaptersAdapter.ViewTopics viewTopics;
    private String chapterJson = "";
    private Context context;
    /**
     * Public and static so other code can reach the live instance. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static Activity activity;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_subject_chapters);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        activity = this;
        viewTopics = this;
        // The application context serves preferences, networking, adapters and intents. Dialogs
        // are built on the activity instead, because they need an activity window.
        context = getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("", MODE_PRIVATE);
        studentEnrollmentId  = sharedPreferences.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId  = sharedPreferences.getString("BranchIdKey", branchId);
        academicYearId  = sharedPreferences.getString("academicyearIdKey", academicYearId);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    private void initializations() {
        Bundle extras = getIntent().getExtras();
        // SubjectPos must lie within the subjects array; 0 is the default.
        int subjectPos = extras.getInt("SubjectPos", 0);
        String json = extras.getString("SubjectsJson", "");
        subjects.clear();
        // The caller must pass a non-empty JSON array. For empty input Gson returns null, which
        // leaves the adapter and later get calls without a list.
        subjects = new Gson().fromJson(json,new TypeToken<ArrayList<LearningSubjectsModelClass>>(){}.getType());
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayUseLogoEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) activity).getSupportActionBar().setNavigationMode(androidx.appcompat.app.ActionBar.NAVIGATION_MODE_LIST);
        // ArrayAdapter shows each subject through its toString() in text1.
        ArrayAdapter<LearningSubjectsModelClass> adapter =
                new ArrayAdapter<LearningSubjectsModelClass>(context, R.layout.navigation_drop_list, R.id.text1, subjects);
        ((AppCompatActivity) activity).getSupportActionBar().setListNavigationCallbacks(adapter, this);
        ((AppCompatActivity) activity).getSupportActionBar().setSelectedNavigationItem(subjectPos);
        adapter.setDropDownViewResource(R.layout.spinner_row_layout);
        mNoData = findViewById(R.id.txv_no_data);
        mChapters = findViewById(R.id.lst_chapters);
        mChapters.setDividerHeight(0);
        // Both views stay hidden until the first response decides which one to show.
        mNoData.setVisibility(View.GONE);
        mChapters.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home) {
            super.onBackPressed();
            return true;
        }else {
            return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // itemPosition indexes subjects, which is the same list and order the drop-down adapter
        // shows.
        subjectGUID = subjects.get(itemPosition).getSubjectGUID();
        subjectName = subjects.get(itemPosition).getSubjectName();
        getSubjectChapters();
        return true;
    }

    @Override
    public void viewTopics(LearningChapterModelClass lcmc, int position) {
        // The lock is checked first, so a locked chapter never opens even when it has topics.
        if (lcmc.isIslockingContent()) {
            new AlertDialog.Builder(this)
                    .setMessage("Access to the content of this chapter is locked.")
                    .setCancelable(true)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .show();
        } else {
            // A chapter with zero topics does nothing when tapped.
            if (lcmc.getTopicsCount() > 0) {
                Intent intent = new Intent(context, LearningTopicContentActivity.class);
                intent.putExtra("SubjectName", subjectName);
                intent.putExtra("SubjectGUID", subjectGUID);
                intent.putExtra("ChapterName", lcmc.getChapterName());
                intent.putExtra("ChapterId", lcmc.getChapterId());
                startActivity(intent);
            }
        }
    }

    private void getSubjectChapters() {
        // When offline, only a toast is shown and the list keeps its previous contents.
        if (Utility.hasNetworkConnection(context)) {
            getChapters();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getChapters() {
        // The guard stops a second request, made while one is still pending, from calling show
        // again.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Both preference ids are parsed here. For example, branchId "12" becomes 12, while an
        // unset key sends 0.
        ApiInterface API = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<LearningChapterModelClass>> getChaptersData = API.GetSubjectChapters(subjectGUID,
                Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        getChaptersData.enqueue(new Callback<ArrayList<LearningChapterModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningChapterModelClass>> call, Response<ArrayList<LearningChapterModelClass>> response) {
                // The spinner is dismissed before any alert, so the alert is not shown beneath it.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit leaves the body null for a non-success HTTP status, and that case ends
                // in the same generic alert as a network failure.
                if (response != null && response.body() != null) {
                    chapters.clear();
                    chapters = response.body();
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<LearningChapterModelClass>>() {
                    }.getType();
                    chapterJson = gson.toJson(chapters, listType);
                    // A new adapter is built for each response instead of updating the old one. It
                    // receives viewTopics so that row taps come back to this activity.
                    LearningChaptersAdapter adapter = new LearningChaptersAdapter(context, activity, chapters, subjectName, viewTopics);
                    mChapters.setAdapter(adapter);
                    // An empty array "[]" gives a non-null body of size 0, which shows the "no
                    // data" text instead of the list.
                    if (chapters.size() > 0) {
                        mNoData.setVisibility(View.GONE);
                        mChapters.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        mChapters.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LearningChapterModelClass>> call, Throwable t) {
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
        String userName = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_LEARNING_SUBJECT_CHAPTERS", bundle);
        // subjectGUID is null until a subject is selected, so only a later resume, such as
        // returning from the topic screen, fetches again and refreshes the chapters.
        if (subjectGUID != null && subjectGUID.length() > 0) {
            getSubjectChapters();
        }
    }

    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Compared by identity, so a newer instance's reference is not wiped when an older
        // instance is destroyed later.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
