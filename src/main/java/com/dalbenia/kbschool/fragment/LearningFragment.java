/*
 * Shows a student's class subjects and the resource counts of two libraries, with a tab for each
 * library and a card for each resource kind. onActivityCreated reads the student's identifiers
 * from shared preferences and binds the views. Each onResume then logs an analytics event and,
 * when a network is present, requests the subjects. The subjects answer always chains the
 * resources request, and the resources answer clicks the school tab, which decides what is
 * visible. mCall holds whichever request is in flight, so onDestroyView can cancel it and dismiss
 * the shared progress dialog.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningSubjectContentActivity;
import com.dalbenia.kbschool.adapter.HSSubjectsAdapter;
import com.dalbenia.kbschool.model.LearningResourcesModel;
import com.dalbenia.kbschool.model.LearningSubjectsModelClass;
import com.dalbenia.kbschool.model.MCBContentResourceCountsModel;
import com.dalbenia.kbschool.model.SchoolContentResourceCountsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.SubjectsHorizontalScrollview;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearningFragment extends Fragment implements View.OnClickListener {



    private static final String TAG = LearningFragment.class.getName();
    private ScrollView mScrollView;
    private TextView mNoData;
    private SubjectsHorizontalScrollview mSubjects;
    private Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    /**
     * Filled from preferences in onActivityCreated and passed through Integer.parseInt in both
     * requests, so each must hold a numeric string. They start as null, so a missing key leaves
     * null, and parseInt then throws NumberFormatException.
     */
    private String classId, academicYearId, userId, studentEnrollmentId, branchId, orgId;
    private TransparentProgressDialog mProgressbar;
    /** The subjects call, or the resources call that its answer starts; cancelled with the view. */
    private Call<?> mCall;
    /**
     * Gson JSON of the current subject list, handed to the adapter together with the list itself.
     */
    private String subjectsJson = "";
    /**
     * These lists are replaced by the lists from the responses, so they can become null; every
     * reader checks for null as well as for empty.
     */
    private ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<>();
    private ArrayList<MCBContentResourceCountsModel> mcbResources = new ArrayList<>();
    private ArrayList<SchoolContentResourceCountsModel> schoolResources = new ArrayList<>();
    private TextView mSchoolLibrary, mMCBLibrary, mVideosCount, mLinksCount, mFilesCount, mAudiosCount, mQuestionsCount, mAssignmentsCount, mFlashCardsCount,
            mMcbFlashCardCount, mFreeVideosCount, mPremiumVideosCount, mPodcastBooksCount, mStudyMaterialCount, mNCERTSolutionsCount, mRDSharmaSolutionsCount, mNCERTTextBooksCount, mActivitiesCount, mPrimaryAssessmentCount, mSecondaryAssessmentCount;
    private LinearLayout mSchoolLibraryLL, mMCBLibraryLL;
    private int themeId = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_learning, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The application context serves preferences, colours and the content intent. The activity
        // is kept for the progress and alert dialogs, which need a window.
        context = activity.getApplicationContext();
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each read falls back to the field's current value: 1 for themeId, and null for the id
        // strings.
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);
        classId = mSharedPref.getString("ClassidKey", classId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        userId = mSharedPref.getString("UseridKey", userId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // Created before any request is made, because both requests show and dismiss this one
        // dialog.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // Runs here rather than in onCreateView because getView is only non-null once onCreateView
        // has returned.
        initializations();
    }

    private void initializations() {
        mScrollView = (ScrollView) getView().findViewById(R.id.scrl);
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mSubjects = (SubjectsHorizontalScrollview) getView().findViewById(R.id.hs_subjects);
        // Both stay hidden until a tab selection picks between the no-data text and the scroll
        // view.
        mNoData.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);

        mSchoolLibrary = (TextView) getView().findViewById(R.id.txv_school_library);
        mMCBLibrary = (TextView) getView().findViewById(R.id.txv_mcb_library);
        mSchoolLibraryLL = (LinearLayout) getView().findViewById(R.id.ll_school_library);
        mMCBLibraryLL = (LinearLayout) getView().findViewById(R.id.ll_mcb_library);
        // Both panels stay hidden until the resources answer decides which one has counts to show.
        mSchoolLibraryLL.setVisibility(View.GONE);
        mMCBLibraryLL.setVisibility(View.GONE);

        mVideosCount = (TextView) getView().findViewById(R.id.txv_videos_count);
        mLinksCount = (TextView) getView().findViewById(R.id.txv_links_count);
        mFilesCount = (TextView) getView().findViewById(R.id.txv_files_count);
        mAudiosCount = (TextView) getView().findViewById(R.id.txv_audios_count);
        mQuestionsCount = (TextView) getView().findViewById(R.id.txv_questions_count);
        mAssignmentsCount = (TextView) getView().findViewById(R.id.txv_assignments_count);
        mFlashCardsCount = (TextView) getView().findViewById(R.id.txv_flash_cards_count);
        mFreeVideosCount = (TextView) getView().findViewById(R.id.txv_free_videos_count);
        mPremiumVideosCount = (TextView) getView().findViewById(R.id.txv_premium_videos_count);
        mPodcastBooksCount = (TextView) getView().findViewById(R.id.txv_podcasts_books_count);
        mStudyMaterialCount = (TextView) getView().findViewById(R.id.txv_study_material_count);
        mNCERTSolutionsCount = (TextView) getView().findViewById(R.id.txv_ncert_solutions_count);
        mRDSharmaSolutionsCount = (TextView) getView().findViewById(R.id.txv_rd_sharma_solutions_count);
        mNCERTTextBooksCount = (TextView) getView().findViewById(R.id.txv_ncert_text_books_count);
        mActivitiesCount = (TextView) getView().findViewById(R.id.txv_activities_count);
        mPrimaryAssessmentCount = (TextView) getView().findViewById(R.id.txv_primary_assessments_count);
        mSecondaryAssessmentCount = (TextView) getView().findViewById(R.id.txv_secondary_assessments_count);
        mMcbFlashCardCount = (TextView) getView().findViewById(R.id.txv_mcb_flash_cards_count);

        CardView cvVideos = (CardView) getView().findViewById(R.id.cv_videos);
        CardView cvLinks = (CardView) getView().findViewById(R.id.cv_links);
        CardView cvFiles = (CardView) getView().findViewById(R.id.cv_files);
        CardView cvAudio = (CardView) getView().findViewById(R.id.cv_audio);
        CardView cvQuestions = (CardView) getView().findViewById(R.id.cv_questions);
        CardView cvAssignments = (CardView) getView().findViewById(R.id.cv_assignments);
        CardView cvFlashCards = (CardView) getView().findViewById(R.id.cv_flash_cards);
        CardView cvFreeVideos = (CardView) getView().findViewById(R.id.cv_free_videos);
        CardView cvPremiumVideos = (CardView) getView().findViewById(R.id.cv_premium_videos);
        CardView cvPodcastsBooks = (CardView) getView().findViewById(R.id.cv_podcasts_books);
        CardView cvStudyMaterial = (CardView) getView().findViewById(R.id.cv_study_material);
        CardView cvNCERTSolutions = (CardView) getView().findViewById(R.id.cv_ncert_solutions);
        CardView cvRDSharmaSolutions = (CardView) getView().findViewById(R.id.cv_rd_sharma_solutions);
        CardView cvNCERTTextBooks = (CardView) getView().findViewById(R.id.cv_ncert_text_books);
        CardView cvActivities = (CardView) getView().findViewById(R.id.cv_activities);
        CardView cvPrimaryAssessments = (CardView) getView().findViewById(R.id.cv_primary_assessments);
        CardView cvSecondaryAssessments = (CardView) getView().findViewById(R.id.cv_secondary_assessments);
        CardView cvMCBFlashCards = (CardView) getView().findViewById(R.id.cv_mcb_flash_cards);


        // The two tabs and all eighteen cards share onClick, which tells them apart by view id.
        mSchoolLibrary.setOnClickListener(this);
        mMCBLibrary.setOnClickListener(this);

        cvVideos.setOnClickListener(this);
        cvLinks.setOnClickListener(this);
        cvFiles.setOnClickListener(this);
        cvAudio.setOnClickListener(this);
        cvQuestions.setOnClickListener(this);
        cvAssignments.setOnClickListener(this);
        cvFlashCards.setOnClickListener(this);
        cvFreeVideos.setOnClickListener(this);
        cvPremiumVideos.setOnClickListener(this);
        cvPodcastsBooks.setOnClickListener(this);
        cvStudyMaterial.setOnClickListener(this);
        cvNCERTSolutions.setOnClickListener(this);
        cvRDSharmaSolutions.setOnClickListener(this);
        cvNCERTTextBooks.setOnClickListener(this);
        cvActivities.setOnClickListener(this);
        cvPrimaryAssessments.setOnClickListener(this);
        cvSecondaryAssessments.setOnClickListener(this);
        cvMCBFlashCards.setOnClickListener(this);
    }

    /**
     * Marks the school tab as active and shows its panel. The scroll view is shown when the school
     * list has entries, or when it is empty but subjects exist. For example, an empty school list
     * with 3 subjects still shows the scroll view. Only an empty school list together with an
     * empty subject list shows the no-data text.
     */
    private void onSchoolLibrarySelection() {
        mSchoolLibrary.setBackgroundResource(R.drawable.left_active_bg);
        mMCBLibrary.setBackgroundResource(R.drawable.right_bg);
        mSchoolLibrary.setTextColor(ContextCompat.getColor(context, R.color.white));
        mMCBLibrary.setTextColor(ContextCompat.getColor(context, R.color.black));
        mSchoolLibraryLL.setVisibility(View.VISIBLE);
        mMCBLibraryLL.setVisibility(View.GONE);

        mNoData.setVisibility(View.GONE);
        mScrollView.setVisibility(View.GONE);
        if (schoolResources == null || schoolResources.size() == 0) {
            if (subjects == null || subjects.size() == 0) {
                mNoData.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
            } else {
                mNoData.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
            }
        } else {
            mNoData.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the school tab, only the MCB list decides here. With no MCB entries the no-data text
     * shows even if subjects exist. Every branch sets both views, so no reset is needed first.
     */
    private void onMCBLibrarySelection() {
        mSchoolLibrary.setBackgroundResource(R.drawable.left_bg);
        mMCBLibrary.setBackgroundResource(R.drawable.right_active_bg);
        mSchoolLibrary.setTextColor(ContextCompat.getColor(context, R.color.black));
        mMCBLibrary.setTextColor(ContextCompat.getColor(context, R.color.white));
        mSchoolLibraryLL.setVisibility(View.GONE);
        mMCBLibraryLL.setVisibility(View.VISIBLE);

        if (mcbResources == null || mcbResources.size() == 0) {
            mNoData.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.GONE);
        } else {
            mNoData.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_school_library:
                onSchoolLibrarySelection();
                break;
            case R.id.txv_mcb_library:
                onMCBLibrarySelection();
                break;
            default:
                // Any id other than the two tabs belongs to one of the cards.
                openContentExoPlayer(v.getId());
                break;
        }
    }

    // Cards without a mapped type still open the content screen, just without a "Type" extra
    private void openContentExoPlayer(int id) {
        // Built on the application context but started through the fragment's startActivity.
        Intent intent = new Intent(context, LearningSubjectContentActivity.class);
        // The codes do not follow the card order: audio maps to 6, while questions and assignments
        // map to 4 and 5.
        switch (id) {
            case R.id.cv_videos:
                intent.putExtra("Type", 1);
                break;
            case R.id.cv_links:
                intent.putExtra("Type", 2);
                break;
            case R.id.cv_files:
                intent.putExtra("Type", 3);
                break;
            case R.id.cv_audio:
                intent.putExtra("Type", 6);
                break;
            case R.id.cv_questions:
                intent.putExtra("Type", 4);
                break;
            case R.id.cv_assignments:
                intent.putExtra("Type", 5);
                break;
        }
        startActivity(intent);
    }

    private void getLearningResources() {
        // The subjects answer has just dismissed the dialog, so it is shown again for this second
        // request.
        if (mProgressbar != null && !mProgressbar.isShowing()) mProgressbar.show();

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        // The arguments go in the order organisation, branch, academic year, class. This differs
        // from the order the subjects call uses.
        Call<LearningResourcesModel> call = apiService.GetLearningResources(Integer.parseInt(orgId), Integer.parseInt(branchId), Integer.parseInt(academicYearId), Integer.parseInt(classId), Utility.getSchoolApiKey(context));
        // Replaces the subjects call, which has already answered, so onDestroyView cancels the
        // request still in flight.
        mCall = call;
        call.enqueue(new Callback<LearningResourcesModel>() {
            @Override
            public void onResponse(Call<LearningResourcesModel> call, Response<LearningResourcesModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) mProgressbar.dismiss();
                // With no body, an alert is shown and the lists, counts and panels keep their
                // previous state.
                if (response != null && response.body() != null) {
                    LearningResourcesModel mResources = response.body();
                    mcbResources = mResources.getMcbResources();
                    // Either getter may return null. The checks below treat null the same as an
                    // empty list.
                    schoolResources = mResources.getSchoolResources();
                    // The MCB panel is always hidden here. The school tab chosen below decides
                    // what becomes visible; the MCB counts are written for when the MCB tab is
                    // chosen.
                    mMCBLibraryLL.setVisibility(View.GONE);
                    if (mcbResources != null && mcbResources.size() > 0 && mcbResources.get(0) != null) {
                        // As for the school list, only the first entry supplies the counts. It
                        // has none for RD Sharma solutions or activities.
                        MCBContentResourceCountsModel mMCBLibResources = mcbResources.get(0);
                        mFreeVideosCount.setText(mMCBLibResources.getFreeVideos() + " Resources");
                        mPremiumVideosCount.setText(mMCBLibResources.getPremiumVideos() + " Resources");
                        mPodcastBooksCount.setText(mMCBLibResources.getPodcastBooks() + " Resources");
                        mStudyMaterialCount.setText(mMCBLibResources.getTopics() + " Resources");
                        mNCERTSolutionsCount.setText(mMCBLibResources.getSolutions() + " Resources");
                        mNCERTTextBooksCount.setText(mMCBLibResources.getTextBooks() + " Resources");
                        mPrimaryAssessmentCount.setText(mMCBLibResources.getPrimaryAssessments() + " Resources");
                        mSecondaryAssessmentCount.setText(mMCBLibResources.getSecondaryAssessments() + " Resources");
                        mMcbFlashCardCount.setText(mMCBLibResources.getFlashCards() + " Resources");
                    }

                    if (schoolResources != null && schoolResources.size() > 0) {
                        // Only the first entry's counts are shown. A null first entry hides the
                        // school panel just as an empty list does.
                        SchoolContentResourceCountsModel mSchoolLibResources = schoolResources.get(0);
                        if (mSchoolLibResources != null) {
                            mSchoolLibraryLL.setVisibility(View.VISIBLE);
                            mVideosCount.setText(mSchoolLibResources.getVideoCount() + " Resources");
                            mLinksCount.setText(mSchoolLibResources.getLinksCount() + " Resources");
                            mFilesCount.setText(mSchoolLibResources.getFilesCount() + " Resources");
                            mAudiosCount.setText(mSchoolLibResources.getAudiosCount() + " Resources");
                            mQuestionsCount.setText(mSchoolLibResources.getQuestionsCount() + " Resources");
                            mAssignmentsCount.setText(mSchoolLibResources.getAssignments() + " Resources");
                            mFlashCardsCount.setText(mSchoolLibResources.getFlashCards() + " Resources");
                        } else {
                            mSchoolLibraryLL.setVisibility(View.GONE);
                        }
                    } else {
                        mSchoolLibraryLL.setVisibility(View.GONE);
                    }
                    // Goes through onClick to onSchoolLibrarySelection, so each successful load
                    // ends with the school tab active. The visibility of the no-data text and the
                    // scroll view is decided there, from both lists.
                    mSchoolLibrary.performClick();
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<LearningResourcesModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) mProgressbar.dismiss();
                // A call cancelled in onDestroyView is no failure to report.
                if (call.isCanceled()) return;
                Utility.showAlertDialog(activity);
            }
        });
    }
    /**
     * Requests the subjects and, once they arrive, the resource counts. The arguments go in the
     * order class, academic year, branch, student enrollment.
     */
    private void getClassSubjects() {
        if (mProgressbar != null && !mProgressbar.isShowing()) mProgressbar.show();
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);

        Call<ArrayList<LearningSubjectsModelClass>> call = apiService.GetClassSubjects(Integer.parseInt(classId), Integer.parseInt(academicYearId), Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        mCall = call;
        call.enqueue(new Callback<ArrayList<LearningSubjectsModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningSubjectsModelClass>> call, Response<ArrayList<LearningSubjectsModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    subjects.clear();
                    // The cleared list is dropped, and the field now points at the list from the
                    // response.
                    subjects = response.body();
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson serialises the list as
                    // LearningSubjectsModelClass entries.
                    Type mSubjectsType = new TypeToken<ArrayList<LearningSubjectsModelClass>>() {
                    }.getType();
                    subjectsJson = gson.toJson(subjects, mSubjectsType);
                    HSSubjectsAdapter mAdapter = new HSSubjectsAdapter(context, R.layout.grid_item_learning_subjects, subjects, subjectsJson);
                    // The custom scroll view takes the context together with the adapter.
                    mSubjects.setAdapter(context, mAdapter);
                    // An empty subject list hides the strip. The tab selection may still show the
                    // scroll view if school resources exist.
                    if (subjects.size() > 0)
                        mSubjects.setVisibility(View.VISIBLE);
                    else
                        mSubjects.setVisibility(View.GONE);
                } else {
                    Utility.showAlertDialog(activity);
                }
                // Called after both branches, so the counts are loaded even when the subjects
                // answer had no body. A failed or cancelled subjects call never reaches this line,
                // so no counts are requested.
                getLearningResources();
            }

            @Override
            public void onFailure(Call<ArrayList<LearningSubjectsModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) mProgressbar.dismiss();
                // As with the resources call, a cancellation from onDestroyView is not reported.
                if (call.isCanceled()) return;
                Utility.showAlertDialog(activity);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Same preference file as onActivityCreated. A missing username is logged as an empty
        // string.
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = prefs.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        // Logged on every resume, not once per fragment.
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_LEARNING", bundle);

        // Data is fetched again on every resume. Without a network only the toast appears, and the
        // views keep their last state, which on the first showing means everything is hidden.
        if (Utility.hasNetworkConnection(context))
            getClassSubjects();
        else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // The answers would show their dialogs on an activity that may be gone.
        if (mCall != null) mCall.cancel();
        // A cancelled call still calls onFailure, which dismisses the dialog too; dismissing it
        // here also covers the case where that callback arrives after the view is gone.
        if (mProgressbar != null && mProgressbar.isShowing()) mProgressbar.dismiss();
        super.onDestroyView();
    }


}
