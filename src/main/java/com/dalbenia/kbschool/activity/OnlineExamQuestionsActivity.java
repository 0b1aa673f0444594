/*
 * Runs an online exam screen: it loads the exam's questions from a SOAP service, shows them one
 * per page, saves answers to the server, and on final submission opens the result screen. onCreate
 * reads the user ids from shared preferences and the exam details from the intent extras, then
 * starts the question download. That download's callback fills questionsList, attaches the pager
 * adapter and, for time-based exams, starts the countdown. Each page change sends the answer of
 * the page just left with finish flag 0, while the Submit dialog or the timer's end sends the
 * current page with flag 1. A flag-1 save that succeeds cancels the timer, shows the server's
 * message and moves on to the result screen. Both background tasks share the one progress dialog
 * and read questionsList, userId, studentEnrollmentId and examId from the activity.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineExamQuestionsAdapter;
import com.dalbenia.kbschool.model.OnlineExamQuestionModelClass;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.viewpagerindicator.PageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class OnlineExamQuestionsActivity extends AppCompatActivity {
    private static final String TAG = OnlineExamQuestionsActivity.class.getName();
    private Context context;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at the instance being destroyed, so a newer instance is not cleared by an older
     * one.
     */
    public static OnlineExamQuestionsActivity questionsActivity;
    private ViewPager viewPager;
    private PageIndicator pageIndicator;
    private TextView textViewCountDown;
    /**
     * Replaced wholesale by the Gson result once questions arrive; saveAnswerPresentQuestion reads
     * answers from this list by pager position.
     */
    private ArrayList<OnlineExamQuestionModelClass> questionsList;
    private TransparentProgressDialog mProgressbar;
    private String studentEnrollmentId, userId, academicYearId, examName, examDate;
    private int examId;
    private int examDurationInMin = 0;
    private LinearLayout timerLL;
    private boolean isTimeBased;
    private CountDownTimer countDownTimer;
    /**
     * Remaining exam time, seeded from the duration in onCreate and overwritten on every timer
     * tick.
     */
    private long timeLeftInMillis;

    public static OnlineExamQuestionsActivity getInstance() {
        return questionsActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_questions);
        getSupportActionBar().setTitle("Questions");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = getApplicationContext();
        questionsActivity = this;
        questionsList = new ArrayList<>();
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // All three ids are read as strings and only parsed to int inside the background tasks, so
        // a missing or non-numeric value surfaces there as a caught exception.
        SharedPreferences pref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        studentEnrollmentId = pref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = pref.getString("UseridKey", userId);
        academicYearId = pref.getString("academicyearIdKey", academicYearId);

        Bundle bundle = getIntent().getExtras();
        // Every extra has a default, so a missing duration gives 0 minutes and a missing
        // IsTimeBased flag treats the exam as untimed.
        examId = bundle.getInt("OnlineExaminationId", 0);
        examName = bundle.getString("ExamName", "");
        examDate = bundle.getString("ExamDate", "");
        examDurationInMin = bundle.getInt("ExamDurationInMinutes", 0);
        isTimeBased = bundle.getBoolean("IsTimeBased", false);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (PageIndicator) findViewById(R.id.pageIndicator);
        timerLL = (LinearLayout) findViewById(R.id.timer_ll);
        textViewCountDown = (TextView) findViewById(R.id.timer_tv);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Index of the page on screen before the current selection; it starts at 0 because the
            // pager opens on the first question.
            int shownPage = 0;

            @Override
            public void onPageSelected(int position) {
                // save the answer of the page that was just left
                saveAnswerPresentQuestion(shownPage, 0);
                // The save must run before this update, otherwise the newly selected page would be
                // saved instead of the one the user left.
                shownPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Converts minutes to milliseconds in int arithmetic, e.g. 45 minutes gives 45 * 60 * 1000
        // = 2,700,000 ms.
        timeLeftInMillis = examDurationInMin * 60 * 1000;
        getExamsQuestions();
    }

    /**
     * Starts a one-second-interval timer from timeLeftInMillis; it is only called after a
     * non-empty, time-based question list has loaded.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                timeLeftInMillis = 0;
                updateCountDownText();
                // With no questions there is no page whose answer could be submitted, so expiry
                // only updates the display.
                if (questionsList == null || questionsList.size() <= 0)
                    return;
                if (isTimeBased) {
                    int lastQuestion = viewPager.getCurrentItem();
                    // Submits just the page on screen with the finished flag; answers on other
                    // pages were sent when the user left them.
                    saveAnswerPresentQuestion(lastQuestion, 1);
                }

            }
        }.start();
    }

    /**
     * Splits the remaining time into whole minutes and seconds, e.g. 125,000 ms is 125 s, giving
     * "02:05".
     */
    private void updateCountDownText() {
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;
        String timeLeftFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);
        textViewCountDown.setText("Time Left : "+timeLeftFormatted);
        textViewCountDown.setTextColor(Color.RED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its onFinish cannot submit after the screen is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        if (questionsActivity == this) {
            questionsActivity = null;
        }
    }

    /**
     * Fetches questions only when an active, connected network exists; otherwise a toast is shown
     * and the pager stays empty.
     */
    private void getExamsQuestions() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected()) {
            new GetStudentOnlineExaminationsQuestions().execute();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the exam's questions off the main thread and binds them to the pager when done.
     */
    public class GetStudentOnlineExaminationsQuestions extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                soapObject = SoapObjectProvider.GetStudentOnlineExaminationsQuestions(context, Integer.parseInt(userId),
                        Integer.parseInt(studentEnrollmentId), examId);
            } catch (Exception e) {
                // On any failure, including a non-numeric id, soapObject stays null and
                // onPostExecute shows the generic alert.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("GET_StudentOnlineExaminations_Questions_NewResult") != null) {
                        String result = soapObject.getProperty("GET_StudentOnlineExaminations_Questions_NewResult").toString();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<OnlineExamQuestionModelClass>>() {
                        }.getType();
                        // The service returns a JSON array of question objects, decoded into the
                        // model list through the TypeToken.
                        questionsList = gson.fromJson(result, type);
                        viewPager.setAdapter(new OnlineExamQuestionsAdapter(context, questionsList));
                        pageIndicator.setViewPager(viewPager);
                        // This unbraced if governs the whole if/else below it, so with zero
                        // questions the timer row keeps its layout visibility and no timer starts.
                        if (questionsList.size() > 0)

                            if (isTimeBased) {
                                timerLL.setVisibility(View.VISIBLE);
                                startCountDown();
                            } else {
                                timerLL.setVisibility(View.GONE);
                            }

                    } else {
                        Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                    Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
                }
            } else {
                Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    /**
     * Read from the first question on each Save tap; when the list is empty the value from the
     * previous tap is kept.
     */
    boolean isAttemptAllQuestions = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_save) {
            // The Save action reads the adapter's static question list rather than this activity's
            // field.
            ArrayList<OnlineExamQuestionModelClass>  questions = OnlineExamQuestionsAdapter.getQuestionsList();

            if(questions != null && questions.size() > 0){
                isAttemptAllQuestions = questions.get(0).isAttemptAllQuestions();
            }
            boolean showDialog = true;
            // When the exam requires every question, the first question whose derived answer is
            // empty blocks submission and shows a notice instead of the submit dialog.
            if(isAttemptAllQuestions){
                // check for all attempt questions
                for(OnlineExamQuestionModelClass oeqmc : questions){
                    String answer = getGivenAnswer(oeqmc);
                    if(answer.equals("")){
                        showDialog = false;
                        break;
                    }else{
                        showDialog = true;
                        continue;
                    }
                }

                if(showDialog){
                    showSubmitDialog(questions);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(OnlineExamQuestionsActivity.this);
                    builder.setMessage("Please attempt all questions to finish the exam.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }else{
                // finish the quiz
                showSubmitDialog(questions);
            }
        }
        // Falls through to the superclass for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the answer a question would submit, returning an empty string when nothing counts
     * as given; used only for the attempt-all check.
     */
    private String getGivenAnswer(OnlineExamQuestionModelClass oeqmc) {
        String answer = "";
        // Type 3 is free text: spaces found in the answer key are inserted into the typed text at
        // the same positions.
        if (oeqmc.getQuestionType() == 3) {
            String no = oeqmc.getAnswerNo();
            ArrayList<Integer> indexList = new ArrayList<>();
            indexList.clear();
            for (int i = 0; i < no.length(); i++) {
                String tempString = String.valueOf(no.charAt(i));
                if (tempString.toString().equals(" "))
                    indexList.add(i);
            }
            String otpText = oeqmc.getInputOtpText();
            int index = 0;
            // Example: key "AB CD EF" has spaces at 2 and 5; typed "ABCDEF" (length 6) becomes "AB
            // CDEF" and then "AB CD EF". Each insertion needs the typed text to be longer than the
            // space position, so if it is not longer than any of them the answer stays empty.
            if (indexList.size() > 0) {

                if (otpText != null && otpText.length() > 0) {
                    for (int i = 0; i < indexList.size(); i++) {
                        index = indexList.get(i);
                        if (otpText.length() > index) {
                            if (answer.length() > 0)
                                answer = addChar(answer, ' ', index);
                            else
                                answer = addChar(otpText, ' ', index);
                        }
                    }
                }
            } else {
                // default text
                if (otpText != null && otpText.length() > 0)
                    answer = otpText;
            }
        } else if (oeqmc.getQuestionType() == 5 || oeqmc.getQuestionType() == 1) {
            // For types 1 and 5 a selected number of 0 means no choice, giving an empty answer.
            if (oeqmc.getSelectedAnswerNo() != 0)
                answer = oeqmc.getSelectedAnswerNo() + "";
        } else if (oeqmc.getQuestionType() == 2) {
            // Type 2 joins the selected checkbox positions with commas in the set's iteration
            // order, e.g. positions 1 and 3 give "1,3"; the trailing comma is cut off below.
            HashSet<Integer> selectedCheckboxPosList = oeqmc.getSelectedCheckboxPosList();
            if (selectedCheckboxPosList != null && selectedCheckboxPosList.size() > 0) {
                Iterator<Integer> iterator = selectedCheckboxPosList.iterator();
                String selectedOptions = "";
                while (iterator.hasNext()) {
                    int pos = iterator.next();
                    selectedOptions += pos + ",";
                }

                if (selectedOptions.length() > 0)
                    answer = selectedOptions.substring(0, selectedOptions.length() - 1);
            }
        }

        return answer;
    }

    /**
     * Asks for confirmation; only Submit sends the current page with the finished flag, while
     * Verify just closes the dialog so answers can still be changed.
     */
    private void showSubmitDialog(ArrayList<OnlineExamQuestionModelClass> questions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OnlineExamQuestionsActivity.this);
        builder.setMessage("Please verify all answers before submitting the exam.")
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        int lastQuestion = viewPager.getCurrentItem();
                        saveAnswerPresentQuestion(lastQuestion, 1);
                    }
                })
                .setNegativeButton("Verify", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
    }

    /**
     * Builds one question's answer record and sends it; position beyond the list, or no list yet,
     * sends nothing.
     */
    public void saveAnswerPresentQuestion(int position, int finishedExam) {
        if (questionsList == null || !(questionsList.size() > position))
            return;

        OnlineExamQuestionModelClass oeqmc = questionsList.get(position);
        String answer = "";
        if (oeqmc.getQuestionType() == 3) {
            // Typed questions close the soft keyboard before their text is read.
            Constants.hideKeyboard(this);
            String no = oeqmc.getAnswerNo();
            ArrayList<Integer> indexList = new ArrayList<>();
            for (int i = 0; i < no.length(); i++) {
                String tempString = String.valueOf(no.charAt(i));
                if (tempString.equalsIgnoreCase(" "))
                    indexList.add(i);
            }
            String otpText = oeqmc.getInputOtpText();
            int index = 0;
            if (indexList.size() > 0) {

                if (otpText != null && otpText.length() > 0) {
                    for (int i = 0; i < indexList.size(); i++) {
                        index = indexList.get(i);
                        if (otpText.length() > index) {
                            if (answer.length() > 0)
                                answer = addChar(answer, ' ', index);
                            else
                                answer = addChar(otpText, ' ', index);
                        }
                    }
                }
            } else {
                // default text
                if (otpText != null && otpText.length() > 0)
                    answer = otpText;
            }
        } else if (oeqmc.getQuestionType() == 5 || oeqmc.getQuestionType() == 1) {
            // Unlike getGivenAnswer, this sends the selected number even when it is 0.
            answer = oeqmc.getSelectedAnswerNo() + "";
        } else if (oeqmc.getQuestionType() == 2) {
            HashSet<Integer> selectedCheckboxPosList = oeqmc.getSelectedCheckboxPosList();
            if (selectedCheckboxPosList != null && selectedCheckboxPosList.size() > 0) {
                Iterator<Integer> iterator = selectedCheckboxPosList.iterator();
                String selectedOptions = "";
                while (iterator.hasNext()) {
                    int pos = iterator.next();
                    selectedOptions += pos + ",";
                }

                if (selectedOptions.length() > 0)
                    answer = selectedOptions.substring(0, selectedOptions.length() - 1);
            }
        }
        // Record is seven question fields and the answer joined by "~", e.g. segment 4, question
        // 17, bank 903, wrong 0, correct 1, key "3", difficulty 2 and answer "3" give
        // "4~17~903~0~1~3~2~3".
        String answersList = oeqmc.getOnlineExaminationSegementId() + "~" +
                oeqmc.getOnlineExaminationQuestionId() + "~" +
                oeqmc.getQuestionBankQuestionId() + "~" +
                oeqmc.getWrongAnsCarries() + "~" +
                oeqmc.getCorrectAnsCarries() + "~" +
                oeqmc.getAnswerNo() + "~" + oeqmc.getDifficultyLevel() + "~" + answer;
        saveOnlineExaminationAnswers(answersList, finishedExam);
    }

    /**
     * Inserts ch before index position; StringBuilder.insert throws when position exceeds the
     * length, which callers avoid by checking the typed text's length first.
     */
    public String addChar(String str, char ch, int position) {
        StringBuilder sb = new StringBuilder(str);
        sb.insert(position, ch);
        return sb.toString();
    }

    /**
     * With no connection the record is dropped after a toast; nothing queues it for a later retry.
     */
    private void saveOnlineExaminationAnswers(String questionAnswerString, int examFinishStatus) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected()) {
            new SaveOnlineExaminationAnswers(questionAnswerString, examFinishStatus).execute();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one answer record; a finished flag of 1 also ends the exam on success.
     */
    public class SaveOnlineExaminationAnswers extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        String json;
        /**
         * 1 marks the final submission, 0 an intermediate save from a page change.
         */
        int isFinished;

        SaveOnlineExaminationAnswers(String json, int isFinished) {
            this.json = json;
            this.isFinished = isFinished;
        }

        @Override
        protected void onPreExecute() {
            mProgressbar.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Parsing the ids here means a bad stored id leaves soapObject null and triggers
                // the alert in onPostExecute.
                soapObject = SoapObjectProvider.SaveOnlineExaminationAnswers(context, Integer.parseInt(userId), json, examId,
                        Integer.parseInt(studentEnrollmentId), isFinished);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();

            if (soapObject != null) {
                try {
                    if (soapObject.getProperty("Save_OnlineExaminationAnswers_NewResult") != null) {
                        String result = soapObject.getProperty("Save_OnlineExaminationAnswers_NewResult").toString();

                        // Intermediate saves show nothing on success; only the final submission
                        // reacts to the result text.
                        if(isFinished == 1){
                            // The exam is submitted, so the timer's own final submission is off.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(OnlineExamQuestionsActivity.this);
                            builder.setMessage(result)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            Intent result = new Intent(context, OnlineExamResultActivity.class);
                                            // The intent is started from the application context,
                                            // which is outside any activity task, hence the
                                            // new-task flag.
                                            result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            result.putExtra("OnlineExaminationId", examId);
                                            result.putExtra("ExamName", examName);
                                            result.putExtra("ExamDate", examDate);
                                            startActivity(result);
                                            // Closing this screen after launching the result
                                            // prevents going back into a submitted exam.
                                            finish();
                                        }
                                    })
                                    .setCancelable(false);
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }

                    } else {
                        Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
                    }
                } catch (Exception exc) {
                    // Errors while reading the reply are only logged here, unlike the question
                    // download, which also shows an alert.
                    exc.printStackTrace();
                }
            } else {
                Utility.showAlertDialog(OnlineExamQuestionsActivity.this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view analytics event carrying the stored user name each time the screen
        // comes to the foreground.
        SharedPreferences pref = getSharedPreferences("", Context.MODE_PRIVATE);
        String studentName = pref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", studentName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("PAGE_ONLINE_EXAM_QUESTIONS", bundle);
    }

    @Override
    protected void onStop() {
        // Closes the progress dialog when the screen is no longer visible; a later task callback
        // checks isShowing before dismissing, so the two do not conflict.
        if (mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();

        super.onStop();
    }

}
