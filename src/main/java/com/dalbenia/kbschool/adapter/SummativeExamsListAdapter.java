/*
 * Binds summative exam records into RecyclerView rows that show the exam name, date, time,
 * duration, maximum marks and, when present, the marks obtained. Each row's three action labels
 * hold the row's model object as their view tag. A click on a label passes that object to the
 * host's SummativeExam callback, which does the actual work. Which action label is visible depends
 * on the record's status and upload flag. These visibilities are reset on every bind, so a
 * recycled row does not keep another exam's buttons.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.SummativeExamModelClass;

import java.util.ArrayList;

public class SummativeExamsListAdapter extends RecyclerView.Adapter<SummativeExamsListAdapter.StudentListViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list reference, so the initial empty list is
     * discarded and the adapter reads whatever the caller's list holds.
     */
    private ArrayList<SummativeExamModelClass> examList = new ArrayList<>();
    /**
     * Host callback; it may be null, and then the action clicks do nothing.
     */
    private SummativeExam summativeExam;
    /**
     * Loaded once in the constructor and applied in each view holder's constructor, so rows don't
     * re-read the asset on every bind.
     */
    private Typeface fontMuseo;

    public SummativeExamsListAdapter(Context context,
                                     ArrayList<SummativeExamModelClass> list,
                                     SummativeExam summativeExam) {
        mContext = context;
        examList = list;
        this.summativeExam = summativeExam;
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public StudentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_summative_exam, parent, false);
        return new StudentListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StudentListViewHolder holder, int position) {

        SummativeExamModelClass semc = examList.get(position);
        holder.mExamName.setText(semc.getExamName());
        holder.mExamDate.setText(semc.getExamDate());
        holder.mTime.setText("Time: "+semc.getTime());
        holder.mDuration.setText("Duration: "+semc.getDuration());
        holder.mMaxMarks.setText("Max Marks: "+semc.getMaxMarks());

        String exMarks = semc.getMarks();
        // Marks may be null, empty or the literal text "null"; in all three cases the marks line
        // is set to GONE so it takes no space in the row.
        if(exMarks != null && exMarks.length() > 0 && !exMarks.equalsIgnoreCase("null")){
            holder.mMarks.setText("Marks: "+semc.getMarks());
            holder.mMarks.setVisibility(View.VISIBLE);
        }else{
            holder.mMarks.setVisibility(View.GONE);
        }

        // The tags let the listeners below read the record bound at click time rather than one
        // captured earlier, which stays correct after the holder is reused for another position.
        holder.mQuestionPaper.setTag(semc);
        holder.mUploadAnswers.setTag(semc);
        holder.mViewResults.setTag(semc);

        // A new listener is created on each bind and replaces the one set on the previous bind of
        // this holder.
        holder.mQuestionPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SummativeExamModelClass semc = (SummativeExamModelClass) view.getTag();

                if(summativeExam != null){
                    summativeExam.viewQuestionPaper(semc);
                }
            }
        });

        holder.mViewResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SummativeExamModelClass semc = (SummativeExamModelClass) view.getTag();

                if(summativeExam != null){
                    summativeExam.viewAnswerSheet(semc);
                }
            }
        });

        holder.mUploadAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SummativeExamModelClass semc = (SummativeExamModelClass) view.getTag();

                if(summativeExam != null){
                    summativeExam.uploadAnswers(semc);
                }
            }
        });

        // Resets every toggled view to its default before the status rules run, because a recycled
        // holder may still carry visibility from a different exam.
        holder.mDueDateExpired.setVisibility(View.GONE);
        holder.mButtonsRL.setVisibility(View.VISIBLE);
        holder.mQuestionPaper.setVisibility(View.VISIBLE);
        holder.mUploadAnswers.setVisibility(View.GONE);
        holder.mViewResults.setVisibility(View.GONE);

        // Status 0 with upload flag 1 shows the upload label, and status 1 shows the results
        // label. Any other pair, for example status 0 with flag 0 or status 2, leaves only the
        // question paper label visible.
        if(semc.getStatus() == 0 && semc.getIsUpload() == 1){
            holder.mUploadAnswers.setVisibility(View.VISIBLE);
        }else if(semc.getStatus() == 1){
            holder.mViewResults.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return examList.size();
    }

    /**
     * Not static, so its constructor can reach the adapter's fontMuseo. It looks up each child
     * view once per inflated row, so binds need no repeated findViewById.
     */
    class StudentListViewHolder extends RecyclerView.ViewHolder {

        TextView mExamName, mExamDate, mTime, mDuration, mMaxMarks, mMarks;
        TextView mQuestionPaper, mUploadAnswers, mViewResults, mDueDateExpired;
        RelativeLayout mButtonsRL;

        public StudentListViewHolder(View view) {
            super(view);
            mExamName = (TextView) view.findViewById(R.id.txv_exam_name);
            mExamDate = (TextView) view.findViewById(R.id.txv_date);
            mTime = (TextView) view.findViewById(R.id.txv_time);
            mDuration = (TextView) view.findViewById(R.id.txv_duration);
            mMaxMarks = (TextView) view.findViewById(R.id.txv_max_marks);
            mMarks = (TextView) view.findViewById(R.id.txv_marks);
            mQuestionPaper = (TextView) view.findViewById(R.id.txv_view_question_paper);
            mUploadAnswers = (TextView) view.findViewById(R.id.txv_upload_answers);
            mViewResults = (TextView) view.findViewById(R.id.txv_view_results);
            mDueDateExpired = (TextView) view.findViewById(R.id.txv_due_date_expired);
            mButtonsRL = (RelativeLayout) view.findViewById(R.id.rl_buttons);

            mExamName.setTypeface(fontMuseo);
            mExamDate.setTypeface(fontMuseo);
            mTime.setTypeface(fontMuseo);
            mDuration.setTypeface(fontMuseo);
            mMaxMarks.setTypeface(fontMuseo);
            mMarks.setTypeface(fontMuseo);
            // The action labels use the bold style of the same typeface, and the detail lines use
            // the regular style.
            mQuestionPaper.setTypeface(fontMuseo, Typeface.BOLD);
            mUploadAnswers.setTypeface(fontMuseo, Typeface.BOLD);
            mViewResults.setTypeface(fontMuseo, Typeface.BOLD);
            mDueDateExpired.setTypeface(fontMuseo, Typeface.BOLD);
        }
    }

    /**
     * Implemented by the host screen; each method receives the exam record of the row whose label
     * was tapped.
     */
    public interface SummativeExam{
        void viewQuestionPaper(SummativeExamModelClass item);
        void uploadAnswers(SummativeExamModelClass item);
        void viewAnswerSheet(SummativeExamModelClass item);
    }
}
