/*
 * Shows a student's per-question exam results as a table, one subject at a time, chosen from a
 * spinner. onActivityCreated reads the enrollment and branch-section ids from shared preferences
 * and the exam name, id, type and date from the hosting activity's intent. It then sets up the
 * views and, if a network is connected, requests the marks. The response fills the subject list
 * behind the spinner and the question list. Each spinner selection rebuilds the table from the
 * questions whose subject id matches. The pending call is kept in mCall so onDestroyView can
 * cancel it, and onFailure stays quiet for cancelled calls.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ResultModelClass;
import com.dalbenia.kbschool.model.StudentMarksModel;
import com.dalbenia.kbschool.model.SubjectModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionResultFragment extends Fragment {
    private static final String TAG = QuestionResultFragment.class
            .getCanonicalName();
    private Context context;
    private Activity activity;
    private String mStudentEnrollmentID;
    private String mBranchSectionId;
    private String mExamName;
    private TextView mExamNameText,mExamDateText;
    private String mExamDate;
    /**
     * Both come from Bundle.getInt, which returns 0 when the launching intent lacks the key.
     */
    private int mExamId, mTypeId;
    private TextView mShowNodataText;
    /**
     * This is set by the spinner listener and compared with each result's subject id, which
     * arrives as a string and is parsed to an int.
     */
    private int mSubjectID;
    private TableLayout mMarks;
    private Spinner staticSubjects;
    private Typeface fontMuseo;
    /**
     * Both fields are reassigned to the lists from the response rather than copied into, so the
     * spinner adapter and the listener index the same object.
     */
    private ArrayList<ResultModelClass> mQuestionList = new ArrayList<ResultModelClass>();
    private ArrayList<SubjectModelClass> mSubList = new ArrayList<SubjectModelClass>();
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;
    /**
     * The call is held here only so onDestroyView can cancel it while it is still in flight.
     */
    private Call<StudentMarksModel> mCall;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_result, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        setHasOptionsMenu(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(context.getAssets(),
                    "Roboto-Regular.ttf");
        }
        SharedPreferences prefs = context.getSharedPreferences("",
                Context.MODE_PRIVATE);
        mStudentEnrollmentID = prefs.getString(
                "studentEnrollmentIdKey", mStudentEnrollmentID);

        mBranchSectionId = prefs
                .getString("BranchSectionIDKey", mBranchSectionId);

        // The fragment depends on the launching activity putting ExamName, ExaminationID, TypeId
        // and Date into its intent extras.
        Bundle getExamTitleAndId = getActivity().getIntent().getExtras();
        mExamName = getExamTitleAndId.getString("ExamName");
        mExamId = getExamTitleAndId.getInt("ExaminationID");
        mTypeId = getExamTitleAndId.getInt("TypeId");
        mExamDate = getExamTitleAndId.getString("Date");

        // setUpIds must run before the request, because the callback uses mProgressbar,
        // staticSubjects and mShowNodataText, which it creates or looks up.
        setUpIds();

        GetStudentMarksDetails();
    }


    private void setUpIds() {

        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mMarks = (TableLayout) getView().findViewById(R.id.marks_table);
        staticSubjects = (Spinner) getView().findViewById(R.id.static_spinner);
        mExamNameText = (TextView) getView().findViewById(R.id.exam_name);
        mExamDateText = (TextView) getView().findViewById(R.id.exam_date);
        mShowNodataText = (TextView) getView().findViewById(R.id.alert_message_text_assessment);

        mExamNameText.setText(mExamName);
        mExamDateText.setText("Date Of Exam : " + mExamDate);
        mShowNodataText.setText("No Data Available");
        mShowNodataText.setTypeface(fontMuseo);
        mExamNameText.setTypeface(fontMuseo);
        mShowNodataText.setVisibility(View.GONE);
        // Setting a non-empty adapter on a Spinner fires onItemSelected for position 0 after
        // layout, so the first subject's table draws without any user action.
        staticSubjects.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes mSubList directly because the spinner's adapter is built
                // over that same list.
                mSubjectID = mSubList.get(position).getSubjectId();

                DisplayObjectiveTable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void GetStudentMarksDetails() {
        // This uses the same three-part connectivity check as the other screens. Without a
        // connection only a toast appears and the table is never built.
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentMarks();
        } else {
            Toast.makeText(context, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void getStudentMarks() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        // The branch-section and enrollment ids are parsed from the strings stored in preferences,
        // and the exam id and type come from the intent.
        mCall = apiService.GetStudentMarks(mExamId, Integer.parseInt(mBranchSectionId), Integer.parseInt(mStudentEnrollmentID), mTypeId, Utility.getSchoolApiKey(context));
        mCall.enqueue(new Callback<StudentMarksModel>() {
            @Override
            public void onResponse(Call<StudentMarksModel> call, Response<StudentMarksModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    StudentMarksModel studentMarksModel = response.body();
                    // Both lists are emptied first. If the response has no subject list or no
                    // result list, the emptied list remains, and for subjects that leads to the
                    // no-data text.
                    mQuestionList.clear();
                    mSubList.clear();
                    if (studentMarksModel != null) {
                        ArrayList<ResultModelClass> questionsList = studentMarksModel.getSubjectWiseResult();
                        ArrayList<SubjectModelClass> subList = studentMarksModel.getSubjects();

                        if (questionsList != null) {
                            mQuestionList = questionsList;
                        }
                        if (subList != null) {
                            mSubList = subList;
                        }
                    }

                    // The spinner shows each SubjectModelClass through its toString(). An empty
                    // subject list leaves the table undrawn and shows the no-data text instead.
                    ArrayAdapter<SubjectModelClass> subjectsAdapter = new ArrayAdapter<SubjectModelClass>
                            (context, R.layout.custom_textview, mSubList);
                    staticSubjects.setAdapter(subjectsAdapter);
                    if (mSubList.size() > 0) {
                        mShowNodataText.setVisibility(View.GONE);
                    } else {
                        mShowNodataText.setVisibility(View.VISIBLE);
                    }


                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<StudentMarksModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Cancelled in onDestroyView: the user has left, so no alert.
                if (call.isCanceled()) {
                    return;
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void DisplayObjectiveTable() {

        // Old rows are removed so that switching subjects replaces the table instead of stacking a
        // second one below it.
        mMarks.removeAllViews();
        // A fresh inner table is filled with the header and matching rows, and only then added to
        // mMarks.
        TableLayout tl = new TableLayout(activity);
        TableRow titlerow = new TableRow(activity);

        TextView txtQNO = getHeaderElementTextView("Q.NO");
        TextView txtQKEY = getHeaderElementTextView("Q.KEY");
        TextView txtANS = getHeaderElementTextView("ANS");
        TextView txtCWU = getHeaderElementTextView("C/W/U");

        titlerow.addView(txtQNO);
        titlerow.addView(txtQKEY);
        titlerow.addView(txtANS);
        titlerow.addView(txtCWU);
        titlerow.setBackgroundColor(getResources().getColor(
                R.color.ColorPrimary));
        tl.addView(titlerow);

        // data elements
        for (int i = 0; i < mQuestionList.size(); i++) {
            ResultModelClass resultQuesListser = mQuestionList.get(i);
            // For example, with subject 3 selected, a result whose subject id is "3" gets a row,
            // and a result with "4" is skipped.
            if (mSubjectID == Integer.parseInt(resultQuesListser
                    .getSubjectId())) {

                TableRow dataRows = new TableRow(activity);

                TextView txtResultDataQNO = getElementTextView(resultQuesListser
                        .getqNo());
                TextView txtResultDataQKEY = getElementTextView(resultQuesListser
                        .getAnswer());
                TextView txtResultDataANS = getElementTextView(resultQuesListser
                        .getChooseOption());
                TextView txtResultDataCWU = getElementTextView(resultQuesListser
                        .getResult1());


                RelativeLayout rl = getElementRelativeLayout();
                ImageView wrong = null;
                // The checks use contains and run in order: W, then U, then D. For example, a
                // result of "W" shows wrong_mark and "U" shows unattempt, while any value with
                // none of the three letters, such as "C", shows tick_mark.
                if (resultQuesListser.getResult1().contains("W")) {
                    wrong = getElementImageView(R.drawable.wrong_mark);
                } else if (resultQuesListser.getResult1().contains("U")) {
                    wrong = getElementImageView(R.drawable.unattempt);
                } else if (resultQuesListser.getResult1().contains("D")) {
                    wrong = getElementImageView(R.drawable.deletion);
                } else {
                    wrong = getElementImageView(R.drawable.tick_mark);
                }

                rl.addView(wrong);

                dataRows.addView(txtResultDataQNO);
                dataRows.addView(txtResultDataQKEY);
                dataRows.addView(txtResultDataANS);
                // The fourth column shows the icon container in place of a text cell.
                dataRows.addView(rl);

                tl.addView(dataRows);
            }

        }

        mMarks.addView(tl);

    }

    /**
     * A width of 0 with weight 1 makes the four columns share the row width equally, whatever the
     * length of their text.
     */
    TextView getHeaderElementTextView(String txtHeader) {
        TextView txtText = new TextView(activity);
        txtText.setLayoutParams(new TableRow.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.0));
        txtText.setText(txtHeader);
        txtText.setTextSize(16);
        txtText.setTextColor(Color.WHITE);
        txtText.setTypeface(fontMuseo);
        txtText.setGravity(Gravity.CENTER);
        txtText.setBackgroundResource(R.drawable.border);
        txtText.setPadding(5, 7, 5, 7);
        return txtText;

    }

    TextView getElementTextView(String text) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new TableRow.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.0));
        textView.setText(text);
        textView.setTextSize(14);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(fontMuseo);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(5, 10, 5, 10);
        textView.setBackgroundResource(R.drawable.border);
        return textView;

    }

    /**
     * The drawable is applied as the view's background, inside wrap-content layout parameters.
     */
    ImageView getElementImageView(int drawableRes) {
        ImageView imgView = new ImageView(activity);
        imgView.setLayoutParams(new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imgView.setMaxHeight(10);
        imgView.setMaxWidth(10);
        imgView.setPadding(5, 10, 5, 10);
        imgView.setBackgroundResource(drawableRes);
        return imgView;

    }

    /**
     * The container takes the same weight-1, zero-width parameters as the text cells so the icon
     * column lines up with them, and its centre gravity centres the icon.
     */
    RelativeLayout getElementRelativeLayout() {
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setLayoutParams(new TableRow.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.0));
        rl.setPadding(5, 10, 5, 10);
        rl.setGravity(Gravity.CENTER);
        rl.setBackgroundResource(R.drawable.border);


        return rl;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the marks request, which runs once per created view, this analytics event is
        // logged on every resume.
        SharedPreferences sp = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String mUsernamekey = sp.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", mUsernamekey);
        FirebaseAnalytics.getInstance(activity).logEvent("PAGE_QUESTIONS_RESULT", bundle);
    }

    @Override
    public void onDestroyView() {
        // A new view asks for the marks again in onActivityCreated, so the pending request and its
        // spinner end with this one.
        if (mCall != null) {
            mCall.cancel();
        }
        // Dismissing here clears the dialog even if the cancelled call's onFailure has not yet
        // run.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onDestroyView();
    }

}
