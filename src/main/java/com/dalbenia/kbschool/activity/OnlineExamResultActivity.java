/*
 * Shows one student's result for an online exam. onCreate reads the stored enrollment id and the
 * exam id, name and date passed by the launching intent, and initializations binds the views,
 * styles the pie chart and starts the fetch. GetStudentOnlineExaminationsAnswers calls the SOAP
 * service off the main thread and keeps the reply in its soapObject field. Its onPostExecute
 * parses the JSON inside that reply with Gson and fills the score texts, a
 * correct-versus-incorrect pie, the subject-wise list and a two-per-row table of answers built by
 * getElementTextView. The main layout stays hidden until that parse succeeds.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.OnlineExamSubjectWiseResultAdapter;
import com.dalbenia.kbschool.model.OnlineExamQuestionWiseResultModelClass;
import com.dalbenia.kbschool.model.OnlineExamResultModelClass;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;

public class OnlineExamResultActivity extends AppCompatActivity {
    private static final String TAG=OnlineExamResultActivity.class.getName();
    Context context;
    int examId;
    /**
     * The enrollment id stays a string as read from preferences and is parsed to an int only when
     * the request is built.
     */
    String studentEnrollmentId,userId,academicYearId,examName,examDate;
    /**
     * Shown in onPreExecute, then dismissed in onPostExecute or in onStop, whichever comes first.
     */
    private TransparentProgressDialog mProgressbar;
    TextView mExamName,mExamDate,mScore,mPercentage,mRank,mNoData;
    LinearLayout mMainLL;
    TableLayout mAnswersTL;
    PieChart mChart;
    ExpandedListViewCustom mSubjectWiseResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_result);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        this.getSupportActionBar().setDisplayUseLogoEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        context=getApplicationContext();
        mProgressbar = new TransparentProgressDialog(OnlineExamResultActivity.this, R.drawable.spinner_loading_imag);
        SharedPreferences loginStatus = context.getSharedPreferences("", Context.MODE_PRIVATE);
        // Each read falls back to the field's current value, which is still null here, so a
        // missing key leaves the field null.
        studentEnrollmentId = loginStatus.getString("studentEnrollmentIdKey", studentEnrollmentId);
        userId = loginStatus.getString("UseridKey", userId);
        academicYearId = loginStatus.getString("academicyearIdKey", academicYearId);
        Bundle b = getIntent().getExtras();
        // Missing keys fall back to exam id 0 and an empty name and date.
        examId = b.getInt("OnlineExaminationId",0);
        examName = b.getString("ExamName","");
        examDate = b.getString("ExamDate","");
        initializations();
    }

    private void initializations() {
        mMainLL=findViewById(R.id.ll_main);
        mNoData=findViewById(R.id.txv_no_data);
        mExamName=findViewById(R.id.txv_exam_name);
        mExamDate=findViewById(R.id.txv_date);
        mScore=findViewById(R.id.txv_score);
        mPercentage=findViewById(R.id.txv_percentage);
        mRank=findViewById(R.id.txv_rank);
        mSubjectWiseResult=findViewById(R.id.lst_subject_wise);
        mAnswersTL=findViewById(R.id.tl_answers);
        mChart=findViewById(R.id.chart);
        // Both the content and the no-data text start hidden; onPostExecute reveals one of them,
        // and with no network neither appears, only a toast.
        mMainLL.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mExamName.setText(examName);
        mExamDate.setText(examDate);

        // Percent mode draws each slice as its share of the total, so two slices always add up to
        // 100 percent.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        Legend l = mChart.getLegend();
        // The slice labels already say Correct and Incorrect, so no separate legend is drawn.
        l.setEnabled(false);

        // The fetch starts last so that every view and the chart setup exist before onPostExecute
        // writes to them.
        getStudentOnlineExaminationsAnswers();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The home arrow closes the screen; the call still falls through to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getStudentOnlineExaminationsAnswers(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active, connected network only a toast is shown and nothing retries the request.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            OnlineExamResultActivity.GetStudentOnlineExaminationsAnswers db = new OnlineExamResultActivity.GetStudentOnlineExaminationsAnswers();
            db.execute();
        } else {
            Toast.makeText(context,"Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the answers request; doInBackground stores the reply in soapObject and onPostExecute
     * reads it on the main thread.
     */
    public class GetStudentOnlineExaminationsAnswers extends AsyncTask<String, String, String> {

        SoapObject soapObject;


        @Override
        protected void onPreExecute() {
            mProgressbar.show();

        }

        @Override
        protected String doInBackground(String... Params) {
            try {
                // Any failure here, including a null or non-numeric enrollment id in parseInt,
                // leaves soapObject null, which onPostExecute handles by showing the alert dialog.
                soapObject=SoapObjectProvider.GetStudentOnlineExaminationsAnswers(context,Integer.parseInt(studentEnrollmentId),examId);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // The return value is unused; the reply travels only through the soapObject field.
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Dismissed before any branch so the spinner is gone on success, on error and when the
            // reply is missing.
            if (mProgressbar != null && mProgressbar.isShowing()){

                mProgressbar.dismiss();
            }
            if(soapObject!=null){
                try{

                    if(soapObject.getProperty("GET_StudentOnlineExaminations_AnswersResult")!=null){
                        String response = soapObject.getProperty("GET_StudentOnlineExaminations_AnswersResult").toString();
                        Gson gson=new Gson();
                        OnlineExamResultModelClass onlineExamResultModelClass=gson.fromJson(response,OnlineExamResultModelClass.class);
                        // For total marks 7.5 out of 10 the labels are Correct(7.5) and
                        // Incorrect(2.5); the ##.## pattern drops trailing zeros and keeps at most
                        // two decimals.
                        String[] mLabels = new String[] {"Correct("+new DecimalFormat("##.##").format(onlineExamResultModelClass.getTotalMarks())+")", "Incorrect("+new DecimalFormat("##.##").format(onlineExamResultModelClass.getToalMax()-onlineExamResultModelClass.getTotalMarks())+")"};
                        ArrayList<Entry> yvalues = new ArrayList<>();
                        // The second argument is the x index, tying each value to the label at the
                        // same position in xVals.
                        yvalues.add(new Entry((float) onlineExamResultModelClass.getTotalMarks(), 0));
                        yvalues.add(new Entry((float) (onlineExamResultModelClass.getToalMax()-onlineExamResultModelClass.getTotalMarks()), 1));
                        PieDataSet dataSet = new PieDataSet(yvalues,"");
                        ArrayList<String> xVals = new ArrayList<>(Arrays.asList(mLabels));

                        PieData data = new PieData(xVals, dataSet);
                        // With percent mode on, the 7.5 and 2.5 slices are shown as 75 and 25 with
                        // a percent sign.
                        data.setValueFormatter(new PercentFormatter());


                        mChart.setData(data);
                        mChart.setDescription("");
                        mChart.setDrawHoleEnabled(true);
                        mChart.setTransparentCircleRadius(58f);
                        mChart.setHoleRadius(58f);
                        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                        data.setValueTextSize(13f);
                        data.setValueTextColor(Color.DKGRAY);
                        ArrayList<Integer> colors = new ArrayList<>();
                        colors.add(Color.GREEN);
                        colors.add(Color.RED);
                        dataSet.setColors(colors);
                        // For 7.5 out of 10 this reads "Your Score: (7.5/10)".
                        mScore.setText("Your Score: ("+new DecimalFormat("##.##").format(onlineExamResultModelClass.getTotalMarks())+"/"+new DecimalFormat("##.##").format(onlineExamResultModelClass.getToalMax())+")");
                        mPercentage.setText("Percentage: "+new DecimalFormat("##.##").format(onlineExamResultModelClass.getTotalPercentage())+"%");
                        mRank.setText("Rank: "+onlineExamResultModelClass.getRank());
                        OnlineExamSubjectWiseResultAdapter onlineExamSubjectWiseResultAdapter=new OnlineExamSubjectWiseResultAdapter(context,onlineExamResultModelClass.getOnlineSubjectResults());
                        mSubjectWiseResult.setAdapter(onlineExamSubjectWiseResultAdapter);
                        // Cleared first so a repeated run does not append a second copy of the
                        // answer rows.
                        mAnswersTL.removeAllViews();
                        ArrayList<OnlineExamQuestionWiseResultModelClass> questionWiseResultModelClasses=onlineExamResultModelClass.getOnlineQuestionResults();
                        int size=questionWiseResultModelClasses.size();
                        // columnCount ends up as the number of table rows, half the question count
                        // rounded up: 5 questions give 3 rows, 4 give 2, and 0 give none.
                        int columnCount=1;
                        if(size%2!=0){
                            columnCount=(size/2)+1;
                        }else {
                            columnCount=(size/2);
                        }
                        int temp=0;
                        // temp walks the questions two per row: with 5 questions the rows hold
                        // indices 0 and 1, 2 and 3, then 4 alone because temp is no longer below
                        // size minus one.
                        for (int i = 0; i < columnCount; i++) {
                           TableRow tableRow = new TableRow(context);
                            tableRow.addView(getElementTextView(questionWiseResultModelClasses.get(temp),temp));
                            if(temp<size-1){

                                temp++;
                                tableRow.addView(getElementTextView(questionWiseResultModelClasses.get(temp),temp));
                            }
                            mAnswersTL.addView(tableRow);
                            // Moves past the second cell of the row, or past the single last cell,
                            // to the first question of the next row.
                            temp=temp+1;
                        }
                        mMainLL.setVisibility(View.VISIBLE);
                        mNoData.setVisibility(View.GONE);
                    }else {
                        Utility.showAlertDialog(OnlineExamResultActivity.this);
                    }

                }catch (Exception e) {
                    // Any failure while parsing or building the views, such as a null question
                    // list, hides the content and shows the no-data text instead.
                    mMainLL.setVisibility(View.GONE);
                    mNoData.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }else {
                Utility.showAlertDialog(OnlineExamResultActivity.this);

            }


        }
    }

    /**
     * Builds one table cell for a question: its 1-based number, the given answer over the answer
     * number, and a right or wrong icon.
     */
    TextView getElementTextView(OnlineExamQuestionWiseResultModelClass questionWiseRes,int iPosition){
        TextView tv = new TextView(this);
        // Zero width with weight 1 lets the cells of a row split its width by weight.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, 1);
        tv.setLayoutParams(lp);
        // Index 2 with given answer 3 and answer number 1 reads "Q3. (3/1)".
        tv.setText("Q"+(iPosition+1)+". ("+questionWiseRes.getGivenAnswer()+"/"+questionWiseRes.getAnswerNo()+")");
        tv.setTextSize(20);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.LEFT);
        // Only the value 1 counts as correct; any other value gets the wrong icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(questionWiseRes.getIsCurrecrAnswer()==1? R.drawable.ic_action_right:R.drawable.ic_action_wrong, 0, 0, 0);
        return tv;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view on every return to the foreground, with an empty user name when none is
        // stored.
        SharedPreferences loginStatus = this.getSharedPreferences("", Context.MODE_PRIVATE);
        String username = loginStatus.getString("usernamekey", "");

        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.logEvent("PAGE_ONLINE_EXAM_RESULT", params);
    }

    @Override
    protected void onStop() {
        // Dismissed here so the dialog does not stay attached after the screen stops, even if the
        // task has not finished.
        if(mProgressbar!=null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
