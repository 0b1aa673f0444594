/*
 * Shows a student's per-question results for one topic exercise. onCreate reads numeric ids from
 * shared preferences and the chapter, topic and subject from intent extras, then initializations
 * hides both the result panel and the no-data text and starts the fetch. The fetch runs only on a
 * connected network. Its Retrofit callback dismisses the spinner, scores the list by comparing
 * each given answer with its answer number, writes the score and percentage, and inflates one row
 * per question. An empty list shows the no-data text, while a null body or a failed call shows an
 * alert dialog.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LearningAssessmentQuestionWiseResultModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LearningAssessmentResultActivity extends AppCompatActivity {
    private static final String TAG = LearningAssessmentResultActivity.class.getName();
    private Context context;
    private Activity activity;
    /**
     * These "0" defaults stay when a preference key is missing; they and the stored values are
     * later passed to Integer.parseInt, so each must be a numeric string.
     */
    private String studentEnrollmentId = "0";
    private String academicYearId = "0";
    private String userId = "0";
    private String organizationId = "0";
    private String classId = "0";

    private int chapterId;
    private int topicId;
    private String topicName = "";
    private String subject = "";
    private String subjectGUID = "";

    private TransparentProgressDialog mProgressbar;

    private LinearLayout mMainLL;
    private TextView mNoData;
    private TextView mScore;
    private TextView mPercentage;
    private LinearLayout mAnswersLL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_assessment_result);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = sp.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = sp.getString("UseridKey", userId);
        academicYearId = sp.getString("academicyearIdKey", academicYearId);
        organizationId = sp.getString("orgnizationIdKey", "0");
        classId = sp.getString("ClassidKey", "0");

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and these reads would then throw.
        this.chapterId = extras.getInt("ChapterId", 0);
        this.subject = extras.getString("SubjectName", "");
        this.subjectGUID = extras.getString("SubjectGUID", "");
        this.topicId = extras.getInt("TopicId", 0);
        this.topicName = extras.getString("TopicName", "");
        getSupportActionBar().setTitle(this.topicName);
        getSupportActionBar().setSubtitle("Results");

        initializations();
    }

    private void initializations() {
        mMainLL = (LinearLayout) findViewById(R.id.ll_main);
        mNoData = (TextView) findViewById(R.id.txv_no_data);
        mScore = (TextView) findViewById(R.id.txv_score);
        mPercentage = (TextView) findViewById(R.id.txv_percentage);
        mAnswersLL = (LinearLayout) findViewById(R.id.ll_answers);

        // Both views stay hidden while loading; only the response decides which one becomes
        // visible.
        mMainLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        getStudentOnlineExaminationsAnswers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getStudentOnlineExaminationsAnswers() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active, available and connected network, only a toast is shown, so the
        // spinner never appears and both views stay hidden.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getTopicExerciseAnswers();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTopicExerciseAnswers() {
        // The isShowing check keeps a second call from showing the dialog again.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // A non-numeric preference value makes Integer.parseInt throw here, before any request is
        // made.
        Call<ArrayList<LearningAssessmentQuestionWiseResultModelClass>> call = apiInterface.GetTopicExerciseAnswers(
                Integer.parseInt(organizationId),
                Integer.parseInt(classId),
                chapterId,
                topicId,
                subjectGUID,
                Integer.parseInt(studentEnrollmentId),
                Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<LearningAssessmentQuestionWiseResultModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<LearningAssessmentQuestionWiseResultModelClass>> call, Response<ArrayList<LearningAssessmentQuestionWiseResultModelClass>> response) {
                // The spinner is dismissed first in both callbacks, so it never stays up whatever
                // the outcome.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<LearningAssessmentQuestionWiseResultModelClass> list = new ArrayList<>();
                    // The empty list built above is replaced at once by the response body.
                    list = response.body();
                    if (list != null && list.size() > 0) {
                        int totalQuestions = list.size();
                        double score = 0;
                        for (LearningAssessmentQuestionWiseResultModelClass modelClass : list) {
                            // An answer counts only if it is non-empty, is not the literal text
                            // "null" in any case, and equals the answer number ignoring case, so
                            // "b" matches "B". The flag set here is what createAnswersUI later
                            // reads for the tick or cross icon, so scoring must run first.
                            if (modelClass.getGivenAnswer() != null && modelClass.getGivenAnswer().length() > 0 && !modelClass.getGivenAnswer().equalsIgnoreCase("null") &&
                                    modelClass.getGivenAnswer().equalsIgnoreCase(modelClass.getAnswerNo())) {
                                score += modelClass.getMarks();
                                modelClass.setCorrectAnswer(true);
                            }
                        }
                        // The denominator is the question count, not the sum of marks. For
                        // example, three questions worth 1 mark each with two right give "2/3" and
                        // 66.666…, which "##.##" prints as "66.67". A whole score such as 2.0
                        // prints as "2".
                        mScore.setText("Your Score: " + new DecimalFormat("##.##").format(score) + "/" + totalQuestions);
                        mPercentage.setText("Percentage: " + new DecimalFormat("##.##").format((score / totalQuestions) * 100) + "%");
                        createAnswersUI(list);
                        mMainLL.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mMainLL.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LearningAssessmentQuestionWiseResultModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Rows are rebuilt from scratch: the container is cleared first, so a repeat call does not
     * duplicate them.
     */
    private void createAnswersUI(ArrayList<LearningAssessmentQuestionWiseResultModelClass> list) {
        LinearLayout layout;
        ImageView img;
        TextView questionNo;
        TextView correctAnswer;
        TextView givenAnswer;
        WebView question;
        TextView explanation;
        // qNo gives the 1-based number shown beside each question, in list order.
        int qNo = 1;
        mAnswersLL.removeAllViews();
        for (LearningAssessmentQuestionWiseResultModelClass modelClass : list) {
            layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ll_assessment_question_with_answer, null);
            img = (ImageView) layout.findViewById(R.id.img_question);
            questionNo = (TextView) layout.findViewById(R.id.txv_question_no);
            question = (WebView) layout.findViewById(R.id.txv_question);
            givenAnswer = (TextView) layout.findViewById(R.id.txv_given_ans);
            correctAnswer = (TextView) layout.findViewById(R.id.txv_correct_ans);
            explanation = (TextView) layout.findViewById(R.id.txv_explanation);
            question.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            question.setScrollbarFadingEnabled(false);
            question.setVerticalScrollBarEnabled(true);
            question.setHorizontalScrollBarEnabled(true);

            questionNo.setText(qNo + ".");
            // An image URL takes precedence. When one is present, the HTML question text is never
            // loaded into the WebView.
            if (modelClass.getQuestionImage() != null && modelClass.getQuestionImage().length() > 0 && !modelClass.getQuestionImage().equalsIgnoreCase("null")) {
                img.setVisibility(View.VISIBLE);
                Picasso.get().load(modelClass.getQuestionImage()).into(img);
            } else {
                try {
                    // Passing the HTML as Base64 spares loadData from needing characters such as
                    // '#' and '%' in the markup to be percent-escaped.
                    question.loadData(Base64.encodeToString(modelClass.getQuestionText().getBytes("UTF-8"), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                question.setVisibility(View.VISIBLE);
            }

            // The icon follows the flag set during scoring, not a fresh comparison.
            givenAnswer.setCompoundDrawablesWithIntrinsicBounds((modelClass.isCorrectAnswer() ? R.drawable.ic_action_right : R.drawable.ic_action_wrong), 0, 0, 0);
            // The same emptiness rule as in scoring decides between the given answer and "Not
            // Given".
            givenAnswer.setText("Given Answer : " + (modelClass.getGivenAnswer() != null && modelClass.getGivenAnswer().length() > 0 && !modelClass.getGivenAnswer().equalsIgnoreCase("null") ? modelClass.getGivenAnswer() : "Not Given"));
            correctAnswer.setText("Correct Answer : " + modelClass.getAnswerNo());

            // The explanation row is shown only when there is real text, and hidden otherwise.
            if (modelClass.getExplanation() != null && modelClass.getExplanation().length() > 0 && !modelClass.getExplanation().equalsIgnoreCase("null")) {
                explanation.setText("Explanation : " + Html.fromHtml(modelClass.getExplanation()));
                explanation.setVisibility(View.VISIBLE);
            } else {
                explanation.setVisibility(View.GONE);
            }
            mAnswersLL.addView(layout);
            qNo = qNo + 1;
        }
    }

    TextView getElementTextView(LearningAssessmentQuestionWiseResultModelClass modelClass, int pos) {
        TextView myText = new TextView(this);
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        myText.setLayoutParams(params);
        myText.setText("Q" + (pos + 1) + ". (" + modelClass.getGivenAnswer() + "/" + modelClass.getAnswerNo() + ")");
        myText.setTextSize(20);
        myText.setTextColor(Color.BLACK);
        myText.setGravity(Gravity.LEFT);
        myText.setCompoundDrawablesWithIntrinsicBounds((modelClass.isCorrectAnswer() ? R.drawable.ic_action_right : R.drawable.ic_action_wrong), 0, 0, 0);
        return myText;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the analytics event is logged again each time the screen
        // returns to the foreground.
        SharedPreferences sp = getSharedPreferences("", Context.MODE_PRIVATE);
        String userName = sp.getString("usernamekey", "");
        Bundle eventBundle = new Bundle();
        eventBundle.putString("user_name", userName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_LEARNING_EXAM_RESULT", eventBundle);
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed before the activity stops, so it does not remain attached to a
        // screen that is no longer visible.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
