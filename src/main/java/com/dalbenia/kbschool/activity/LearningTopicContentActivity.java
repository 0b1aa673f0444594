/*
 * Shows one chapter's topics. The chapter id and subject details arrive as intent extras, the
 * topic list is fetched and put into a spinner, and picking a topic fetches its description and
 * content items. onCreate reads ids from shared preferences, then initializations sets up the
 * views and starts the topic request. The spinner's selection callback stores topicId and starts
 * the content request, whose response fills the WebView with built HTML, fills the list adapter
 * and posts a view-log entry. topicId is shared by the spinner, onResume and the content request,
 * and stays 0 until a topic has been selected.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.LearningTopicContentsAdapter;
import com.dalbenia.kbschool.model.LearningChapterTopicModelClass;
import com.dalbenia.kbschool.model.LearningContentModel;
import com.dalbenia.kbschool.model.LearningSubTopicModelClass;
import com.dalbenia.kbschool.model.LearningTopicDetailsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearningTopicContentActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private static final String TAG = LearningTopicContentActivity.class.getName();

    private TextView mNoData;
    private WebView mDesc;
    private NonScrollListView mContent;
    private Spinner mNavItems;

    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;

    /**
     * Ids read from shared preferences in onCreate; each keeps "0" when its key is absent, and
     * studentEnrollmentId is later parsed as an int for the content request.
     */
    private String studentEnrollmentId = "0", academicYearId = "0", classId = "0", userId = "0";
    private String orgId = "0", branchId = "0";

    /**
     * chapterId comes from the "ChapterId" extra (0 when missing); topicId is set only by a
     * spinner selection.
     */
    private int chapterId, topicId;
    private String subjectName = "", subjectGUID = "", chapterName = "";

    /**
     * Replaced wholesale by the topic-list response body, so spinner positions index straight into
     * this list in onItemSelected.
     */
    private ArrayList<LearningChapterTopicModelClass> topics = new ArrayList<>();
    private ArrayList<LearningContentModel> content = new ArrayList<>();
    private ArrayList<LearningContentModel> contentDup = new ArrayList<>();

    /* Activity Override Functions */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_topic_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        activity = this;
        context = getApplicationContext();
        // Must run before initializations, because the content request and the view log read
        // studentEnrollmentId from these preferences.
        SharedPreferences editor = context.getSharedPreferences("", MODE_PRIVATE);
        classId = editor.getString("ClassidKey", classId);
        academicYearId = editor.getString("academicyearIdKey", academicYearId);
        userId = editor.getString("UseridKey", userId);
        studentEnrollmentId = editor.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = editor.getString("BranchIdKey", branchId);
        orgId = editor.getString("orgnizationIdKey", orgId);

        // Shared by both requests; each request shows it only if it is not already showing, and
        // every callback path dismisses it.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow behaves like the system Back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Network check before the topic request; when offline only a toast is shown and the spinner
     * stays empty.
     */
    private void getChapterTopicList(){
        if (Utility.hasNetworkConnection(context)) {
            getChapterTopics();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /* Helper Functions */
    private void initializations() {
        // Without extras chapterId stays 0 and the names stay empty, and the topic request is
        // still sent with chapter 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            chapterId = bundle.getInt("ChapterId", 0);
            chapterName = bundle.getString("ChapterName", "");
            subjectName = bundle.getString("SubjectName", "");
            subjectGUID = bundle.getString("SubjectGUID", "");
        }

        mNoData = findViewById(R.id.txv_no_data);
        mDesc = findViewById(R.id.wv_topic);
        mContent = findViewById(R.id.lst_content);
        mNavItems = findViewById(R.id.nav_spinner);

        // Registered before any adapter is set, so the spinner's first automatic selection of
        // position 0 triggers the first content load.
        mNavItems.setOnItemSelectedListener(this);

        mContent.setDividerHeight(0);
        // Both start hidden; the content response decides which of the description, the list and
        // the no-data text become visible.
        mNoData.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE);
        // JavaScript and DOM storage let the topic HTML run scripts. Wide viewport with overview
        // mode fits wide pages to the screen, and pinch zoom stays on while the on-screen zoom
        // buttons are hidden.
        WebSettings webSettings = mDesc.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getAllowContentAccess();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFontSize(40);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Every link tapped inside the description opens in an outside app through ACTION_VIEW
        // instead of inside this WebView. If no app can handle it, the exception is only printed.
        // Returning true tells the WebView not to load the URL itself.
        mDesc.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // Runs last so all views and the selection listener exist before any response can arrive.
        getChapterTopicList();
    }

    private void getChapterTopics(){
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface service = ApiClient.getClient1(context).create(ApiInterface.class);
        // Fetches the topic list for the chapter from the intent, sent with the school API key
        // from Utility.
        Call<ArrayList<LearningChapterTopicModelClass>> call = service.GetChapterTopics(chapterId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<LearningChapterTopicModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningChapterTopicModelClass>> call, Response<ArrayList<LearningChapterTopicModelClass>> response) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body, such as from a non-success HTTP status, gets the same alert as a
                // network failure.
                if(response == null || response.body() == null){
                    Utility.showAlertDialog(activity);
                }else {
                    topics.clear();
                    topics = response.body();
                    // The spinner shows each topic through its toString. The white-text layout is
                    // the closed view and spinner_row_layout styles the open dropdown rows.
                    ArrayAdapter<LearningChapterTopicModelClass> mYearAdapter = new ArrayAdapter<LearningChapterTopicModelClass>(context, R.layout.spinner_item_white_text, topics);
                    mYearAdapter.setDropDownViewResource(R.layout.spinner_row_layout);
                    mNavItems.setAdapter(mYearAdapter);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<LearningChapterTopicModelClass>> call, Throwable t) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }


    /**
     * Same offline guard as getChapterTopicList; reached from both the spinner selection and
     * onResume.
     */
    private void getTopicContent(){
        if (Utility.hasNetworkConnection(context)) {
            getTopicWiseContent();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTopicWiseContent(){
        if(mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface service = ApiClient.getClient1(context).create(ApiInterface.class);
        // Integer.parseInt expects studentEnrollmentId from preferences to be numeric; the default
        // "0" parses to 0.
        Call<ArrayList<LearningTopicDetailsModel>> call = service.GetTopicContent(topicId, Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<LearningTopicDetailsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningTopicDetailsModel>> call, Response<ArrayList<LearningTopicDetailsModel>> response) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response == null || response.body() == null){
                    Utility.showAlertDialog(activity);
                }else {
                    ArrayList<LearningTopicDetailsModel> topicModels = response.body();
                    // Only the first element of the list is used; an empty list or a null first
                    // element shows the no-data text instead.
                    if(topicModels != null && topicModels.size()>0){
                        LearningTopicDetailsModel topicModel = topicModels.get(0);
                        if(topicModel != null){
                            mDesc.setVisibility(View.VISIBLE);
                            mContent.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);

                            String desc = topicModel.getTopicDescription();
                            ArrayList<LearningSubTopicModelClass> subTopics = topicModel.getSubTopics();
                            String content = "";
                            // The topic header is added only when the description is non-empty and
                            // not the literal text "null". For sequence 2, name "Fractions" and
                            // time 15 it reads "<b>2 Fractions(15min)</b><br>" followed by the
                            // description.
                            if(desc != null && desc.length() >0 && !desc.equalsIgnoreCase("null")) {
                                content = "<b>" + topicModel.getSequenceNo() + " " + topicModel.getTopicName()
                                        + "(" + topicModel.getExerciseTime() + "min)</b><br>" + desc;
                            }
                            if(subTopics != null){
                                for (LearningSubTopicModelClass topic : subTopics){
                                    // Each sub-topic adds a bold numbered heading and then its
                                    // description; topic 2 with sub-topic 1 and part "Intro" gives
                                    // "2.1 Intro". The first one drops the two leading breaks when
                                    // no header was written, so the page does not start with blank
                                    // lines.
                                    if(content.length() >0){
                                        content += "<br><br><b>" + topicModel.getSequenceNo() + "." + topic.getSequenceNo() + " " + topic.getTopicPart() + "</b><br>" + topic.getDesc();
                                    }else{
                                        content = "<b>" + topicModel.getSequenceNo() + "." + topic.getSequenceNo() + " " + topic.getTopicPart() + "</b><br>" + topic.getDesc();
                                    }
                                }
                            }
                            // The WebView is hidden when neither a description nor any sub-topic
                            // produced text, while the content list stays visible.
                            if(content.length() >0) {
                                mDesc.setVisibility(View.VISIBLE);
                                try {
                                    // Base64 encoding with an explicit charset keeps characters
                                    // such as '#' and '%' and non-ASCII text from being misread by
                                    // loadData.
                                    String encoded = Base64.encodeToString(content.getBytes("UTF-8"), Base64.DEFAULT);
                                    mDesc.loadData(encoded, "text/html; charset=utf-8", "base64");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                mDesc.setVisibility(View.GONE);
                            }

                            // The adapter gets the subject GUID and the chapter and topic ids
                            // along with the content items, so each row knows which topic it
                            // belongs to.
                            LearningTopicContentsAdapter adapter = new LearningTopicContentsAdapter(context, topicModel.getData(), subjectGUID, chapterId, topicId);
                            mContent.setAdapter(adapter);
                            // A view is logged each time content loads successfully, including
                            // reloads triggered from onResume.
                            if (Utility.hasNetworkConnection(context)) {
                                saveSubjectTopicsViewLog(topicId);
                            } else {
                                Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            mDesc.setVisibility(View.GONE);
                            mContent.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }else{
                        mDesc.setVisibility(View.GONE);
                        mContent.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<LearningTopicDetailsModel>> call, Throwable t) {
                if(mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        String name = getSharedPreferences("", MODE_PRIVATE).getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_LEARNING_TOPICS", bundle);

        // On the first resume topicId is still 0 and the spinner selection does the loading. On
        // later resumes, such as returning from a content screen, the selected topic's content is
        // fetched again.
        if(topicId>0){
            getTopicContent();
        }
    }

    /* Overriding Functions */

    @Override
    protected void onStop() {
        // Dismissed here so the dialog does not outlive the visible activity while a request is
        // still running.
        if(mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the topics list, which is the same list object the spinner adapter
        // holds.
        topicId = topics.get(position).getTopicId();
        getTopicContent();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void saveSubjectTopicsViewLog(int topicId){

        // Month/day/year with 12-hour time and an AM/PM marker; Locale.US keeps the marker and
        // digits in English whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        String currentDate = simpleDateFormat.format(new Date());

        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", studentEnrollmentId);
        map.put("SubjectSyllabusID", String.valueOf(chapterId));
        map.put("TopicID", String.valueOf(topicId));
        map.put("StartDate", currentDate);
        // Only the start of the view is recorded: the end date is sent empty and the reply is only
        // logged.
        map.put("endDate", "");
        map.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface service = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<String> call = service.SaveSubjectTopicsViewLog(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("SaveTopicsViewLog", "onResponse");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("SaveTopicsViewLog", "onFailure");
            }
        });
    }

}
