/*
 * Shows a scrolling list of online exams as cards, each with a name, a reformatted date, a status
 * area and an expandable subject list. onBindViewHolder fills a recycled card from one
 * OnlineExamModelClass. It stores the row position as a tag on every clickable view and attaches
 * listeners that read that tag at click time to fetch the matching exam. The buttons open the
 * questions, result or syllabus activity, passing the exam's id, name and date as extras.
 * Expansion state lives in the model rather than the view, so each bind redraws the subject list
 * and arrow from it.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.OnlineExamQuestionsActivity;
import com.dalbenia.kbschool.activity.OnlineExamResultActivity;
import com.dalbenia.kbschool.activity.OnlineExamSyllabusActivity;
import com.dalbenia.kbschool.model.OnlineExamModelClass;
import com.dalbenia.kbschool.model.OnlineExamSubjectModelClass;
import com.dalbenia.kbschool.utils.ExpandedListViewCustom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OnlineExamListAdapter extends RecyclerView.Adapter<OnlineExamListAdapter.StudentListViewHolder> {

    /**
     * Used to load the animation, build the subject adapters and start activities; the NEW_TASK
     * flag on each intent lets a non-activity context start them.
     */
    Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so the initial empty list is replaced in
     * the constructor and getItemCount reads that same list.
     */
    ArrayList<OnlineExamModelClass> examList = new ArrayList<>();

    Typeface fontMuseo;
    /**
     * True while the list's first cards are bound together; cleared once they are shown, so a
     * card bound later, as the list scrolls, fades in at once instead of at its place in the
     * cascade.
     */
    boolean mCascade = true;

    public OnlineExamListAdapter(Context context, ArrayList<OnlineExamModelClass> examList) {
        this.mContext = context;
        this.examList = examList;
        // The typeface is loaded once from the app assets and reused by every view holder, which
        // reads it through the enclosing adapter instance.
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public OnlineExamListAdapter.StudentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_online_exam, parent, false);
        return new OnlineExamListAdapter.StudentListViewHolder(view);
    }

    public void onBindViewHolder(final OnlineExamListAdapter.StudentListViewHolder holder, int position) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.materialdesignlistview);
        // Each of the first cards' entry animation starts 300 ms later per position, so position
        // 4 waits 1200 ms, giving a staggered cascade down the list as it first shows.
        animation.setStartOffset(mCascade ? position * 300 : 0);
        holder.mExamCV.startAnimation(animation);
        if (mCascade) {
            holder.mExamCV.post(new Runnable() {
                @Override
                public void run() {
                    mCascade = false;
                }
            });
        }
        OnlineExamModelClass oemc = examList.get(position);
        // Exam dates arrive as month/day/year with 12-hour time and an AM/PM marker, and are shown
        // as day, short month name and year; Locale.US fixes the month names and AM/PM markers
        // regardless of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        holder.mExamName.setText(oemc.getExamName());

        // If the date does not parse, the stack trace is printed and the date view shows the
        // exam's date text as received.
        try {
            holder.mExamDate.setText(sdf1.format(sdf.parse(oemc.getExamDate())));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.mExamDate.setText(oemc.getExamDate());
        }

        // Each clickable view carries the bound position so the listeners below look up the exam
        // when clicked instead of capturing it at bind time.
        holder.mExamCV.setTag(position);
        holder.mStartExam.setTag(position);
        holder.mViewResults.setTag(position);
        holder.mArrow.setTag(position);
        holder.mSyllabus.setTag(position);

        // The model keeps references to this holder's arrow and subject list so the arrow listener
        // can toggle them; once holders are recycled, these point at the views from the model's
        // latest bind.
        oemc.setArrowImg(holder.mArrow);
        oemc.setSubjectsView(holder.mSubjects);

        holder.mStartExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag();
                OnlineExamModelClass oemc = examList.get(index);
                Intent intent = new Intent(mContext, OnlineExamQuestionsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId", oemc.getOnlineExaminationId());
                intent.putExtra("ExamName", oemc.getExamName());
                // When the date fails to parse, the ExamDate extra is omitted and the activity
                // still starts.
                try {
                    intent.putExtra("ExamDate", sdf1.format(sdf.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The duration sums every subject's minutes, so subjects of 30 and 45 give 75. The
                // time-based flag comes from the first subject only, and a null or empty subject
                // list yields 0 and false.
                int totalExamDuration = 0;
                boolean isTimeBased = false;
                ArrayList<OnlineExamSubjectModelClass> list = oemc.getOnlineExamSubjects();
                if(list != null && list.size() > 0){
                    isTimeBased = list.get(0).isTimeBased();
                    for(OnlineExamSubjectModelClass oesmc : list){
                        totalExamDuration += oesmc.getExamDurationInMinutes();
                    }
                }
                intent.putExtra("ExamDurationInMinutes", totalExamDuration);
                intent.putExtra("IsTimeBased", isTimeBased);
                mContext.startActivity(intent);
            }
        });
        holder.mViewResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag();
                OnlineExamModelClass oemc = examList.get(index);
                Intent intent = new Intent(mContext, OnlineExamResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId", oemc.getOnlineExaminationId());
                intent.putExtra("ExamName", oemc.getExamName());
                try {
                    intent.putExtra("ExamDate", sdf1.format(sdf.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }
        });

        holder.mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (Integer)view.getTag();
                OnlineExamModelClass oemc = examList.get(index);
                // Expanding builds a fresh subject adapter on every toggle, while collapsing only
                // hides the list; the flag is flipped last so the next click takes the other
                // branch.
                boolean isVisible = oemc.isExpanded();
                if (isVisible == true){
                    oemc.getSubjectsView().setVisibility(View.GONE);
                    oemc.getArrowImg().setImageResource(R.drawable.right_arrow);
                } else {
                    OnlineExamSubjectAdapter gradeReportAdapter = new OnlineExamSubjectAdapter(mContext, oemc.getOnlineExamSubjects());
                    oemc.getSubjectsView().setAdapter(gradeReportAdapter);
                    oemc.getSubjectsView().setVisibility(View.VISIBLE);
                    oemc.getArrowImg().setImageResource(R.drawable.down_arrow);
                }
                oemc.setExpanded(!isVisible);
            }
        });

        holder.mSyllabus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (Integer) view.getTag();
                OnlineExamModelClass oemc = examList.get(index);
                Intent intent = new Intent(mContext, OnlineExamSyllabusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("OnlineExaminationId", oemc.getOnlineExaminationId());
                intent.putExtra("ExamName", oemc.getExamName());
                try {
                    intent.putExtra("ExamDate", sdf1.format(sdf.parse(oemc.getExamDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                mContext.startActivity(intent);
            }
        });

        // All three status views are hidden first because the holder may have been recycled from a
        // card that showed a different status.
        holder.mStartExam.setVisibility(View.GONE);
        holder.mViewResults.setVisibility(View.GONE);
        holder.mDueDateExpired.setVisibility(View.GONE);
        // Status codes: 1 shows the start button and -2 shows the results button. 0, -1 and -3
        // show the label with their own text, and any other code shows the label without setting
        // its text here.
        if(oemc.getIsValidExamDate() == 1){
            holder.mStartExam.setVisibility(View.VISIBLE);
        }else if(oemc.getIsValidExamDate() == -2){
            holder.mViewResults.setVisibility(View.VISIBLE);
        }else{
            holder.mDueDateExpired.setVisibility(View.VISIBLE);
            if(oemc.getIsValidExamDate() == 0) {
                holder.mDueDateExpired.setText("Due Date Expired");
            }else if(oemc.getIsValidExamDate() == -1) {
                holder.mDueDateExpired.setText("Exam Not Started");
            }else if(oemc.getIsValidExamDate() == -3) {
                holder.mDueDateExpired.setText("Result Published as on " + oemc.getPublishedDate());
            }
        }

        // Expansion is redrawn from the model on every bind so a recycled card does not carry over
        // another exam's expanded list or arrow.
        if (oemc.isExpanded() == true){
            OnlineExamSubjectAdapter subjectAdapter = new OnlineExamSubjectAdapter(mContext, oemc.getOnlineExamSubjects());
            holder.mSubjects.setAdapter(subjectAdapter);
            holder.mSubjects.setVisibility(View.VISIBLE);
            holder.mArrow.setImageResource(R.drawable.down_arrow);
        } else {
            holder.mSubjects.setVisibility(View.GONE);
            holder.mArrow.setImageResource(R.drawable.right_arrow);
        }
    }

    public int getItemCount() {
        return examList.size();
    }

    /**
     * Looks up the card's views once per inflated row and applies the shared typeface, with the
     * action labels in bold.
     */
    class StudentListViewHolder extends RecyclerView.ViewHolder {

        CardView mExamCV;
        TextView mExamName;
        TextView mExamDate;
        TextView mStartExam;
        TextView mViewResults;
        TextView mDueDateExpired;
        TextView mSyllabus;
        ImageView mArrow;
        ExpandedListViewCustom mSubjects;

        public StudentListViewHolder(View itemView) {
            super(itemView);

            mExamName = (TextView) itemView.findViewById(R.id.txv_exam_name);
            mExamDate = (TextView) itemView.findViewById(R.id.txv_date);
            mStartExam = (TextView) itemView.findViewById(R.id.txv_start_exam);
            mViewResults = (TextView) itemView.findViewById(R.id.txv_view_results);
            mDueDateExpired = (TextView) itemView.findViewById(R.id.txv_due_date_expired);
            mSyllabus = (TextView) itemView.findViewById(R.id.txv_syllabus);
            mArrow = (ImageView) itemView.findViewById(R.id.txv_arrow);
            mExamCV = (CardView) itemView.findViewById(R.id.cv);
            mSubjects = (ExpandedListViewCustom) itemView.findViewById(R.id.lst_subjects);

            //Custom font-face
            mExamName.setTypeface(fontMuseo);
            mExamDate.setTypeface(fontMuseo);
            mStartExam.setTypeface(fontMuseo, Typeface.BOLD);
            mViewResults.setTypeface(fontMuseo, Typeface.BOLD);
            mDueDateExpired.setTypeface(fontMuseo, Typeface.BOLD);
            mSyllabus.setTypeface(fontMuseo, Typeface.BOLD);
        }
    }
}
