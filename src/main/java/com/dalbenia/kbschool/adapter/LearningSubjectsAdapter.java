/*
 * Backs a grid of learning subjects, where each cell shows the subject name, its chapter and
 * question counts, and an icon picked from keywords in the name. Cells are inflated only when no
 * recycled view is given and are reused through a ViewHolder kept in the cell's tag. Each bind
 * stores the cell's position, not its model, as the card's tag. A click parses that position back
 * and, only when the subject has at least one chapter, opens LearningSubjectChaptersActivity with
 * the whole subjects JSON string and the position rather than the single subject. The Roboto
 * typeface is loaded from assets once in the constructor and shared by every cell.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningSubjectChaptersActivity;
import com.dalbenia.kbschool.model.LearningSubjectsModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class LearningSubjectsAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    Activity activity;
    /**
     * getCount calls size() on this without a null check, so the constructor must receive a
     * non-null list.
     */
    ArrayList<LearningSubjectsModelClass> subjects = new ArrayList<>();
    Typeface fontMuseo;
    /**
     * This is held only to pass to the chapters screen on click; the adapter itself never parses
     * it.
     */
    String subjectsJson;

    public LearningSubjectsAdapter(Context mContext, Activity activity, ArrayList<LearningSubjectsModelClass> subjects,String subjJson) {
        this.mContext = mContext;
        this.activity = activity;
        this.subjects = subjects;
        this.subjectsJson=subjJson;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The font is read from the app's assets once here instead of once per cell; a missing
        // asset would fail construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        }
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new cells are inflated, given typefaces and wired with a listener; a recycled cell
        // reuses the holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater
                    .inflate(R.layout.grid_item_learning_subjects, null);

            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            holder.mNoOfChapters = (TextView) convertView.findViewById(R.id.txv_chapters_count);
            holder.mNoOfQuestions = (TextView)convertView.findViewById(R.id.txv_questions_count);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);
            // Typefaces are set only at inflation because they are the same for every subject.
            holder.mSubject.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mNoOfChapters.setTypeface(fontMuseo);
            holder.mNoOfQuestions.setTypeface(fontMuseo);
            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer stored during binding, and toString plus parseInt
                    // turn it back into an index; a tag of 3 reads subjects.get(3). The listener
                    // lives as long as the cell, so it must read the tag rather than the position
                    // it was created with.
                    int position= Integer.parseInt(view.getTag().toString());
                    // Tapping a subject with zero chapters does nothing.
                    if(subjects.get(position).getChaptersCount() > 0){
                        Intent intent = new Intent(mContext, LearningSubjectChaptersActivity.class);
                        // NEW_TASK lets the activity start even when mContext is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SubjectsJson", subjectsJson);
                        intent.putExtra ("SubjectPos", position);
                        mContext.startActivity(intent);
                    }
                }
            });
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The card is re-tagged on every bind so that a recycled cell's click uses the position it
        // now shows.
        holder.mCV.setTag(position);
        LearningSubjectsModelClass lsmc = subjects.get(position);
        String subject = lsmc.getSubjectName();
        Utility.setTextViewText(holder.mSubject,subject);
        // A subject with 5 chapters and 40 questions shows "5 Chapters" and "40 Questions".
        holder.mNoOfChapters.setText(lsmc.getChaptersCount()+" Chapters");
        holder.mNoOfQuestions.setText(lsmc.getQuestionsCount()+" Questions");
        // The subject name must be non-null here because toLowerCase is called on it. The checks
        // run in order and the first substring match wins: "English Language" matches "english"
        // before "language", and "Social Science" matches "social" before "science".
        if (subject.toLowerCase().contains("english")) {
            holder.mImg.setImageResource(R.drawable.english);
        } else if (subject.toLowerCase().contains("tamil")) {
            holder.mImg.setImageResource(R.drawable.tamil);
        } else if (subject.toLowerCase().contains("language")) {
            holder.mImg.setImageResource(R.drawable.language);
        } else if (subject.toLowerCase().contains("physics")) {
            holder.mImg.setImageResource(R.drawable.physics);
        } else if (subject.toLowerCase().contains("chemistry")) {
            holder.mImg.setImageResource(R.drawable.chemistry);
        }  else if (subject.toLowerCase().contains("biology")) {
            holder.mImg.setImageResource(R.drawable.biology);
        }   else if (subject.toLowerCase().contains("history")) {
            holder.mImg.setImageResource(R.drawable.history);
        }   else if (subject.toLowerCase().contains("geography")) {
            holder.mImg.setImageResource(R.drawable.geography);
        }  else if (subject.toLowerCase().contains("g.k") || subject.toLowerCase().contains("gk")) {
            holder.mImg.setImageResource(R.drawable.gk);
        } else if (subject.toLowerCase().contains("social")) {
            holder.mImg.setImageResource(R.drawable.social);
        } else if (subject.toLowerCase().contains("math")) {
            holder.mImg.setImageResource(R.drawable.maths);
        } else if(subject.toLowerCase().contains("science")) {
            holder.mImg.setImageResource(R.drawable.science);
        }  else if(subject.toLowerCase().contains("computer")) {
            holder.mImg.setImageResource(R.drawable.computer);
        } else if(subject.toLowerCase().contains("computer science")) {
            holder.mImg.setImageResource(R.drawable.computer_science);
        } else if(subject.toLowerCase().contains("handwriting")) {
            holder.mImg.setImageResource(R.drawable.english_writing);
        } else if(subject.toLowerCase().contains("mikids") ){
            holder.mImg.setImageResource(R.drawable.mikids);
        } else if(subject.toLowerCase().contains("thirukkural") ){
            holder.mImg.setImageResource(R.drawable.thirukkural);
        } else if(subject.toLowerCase().contains("art") ){
            holder.mImg.setImageResource(R.drawable.arts);
        } else if(subject.toLowerCase().contains("value education") ){
            holder.mImg.setImageResource(R.drawable.value_edition);
        } else if(subject.toLowerCase().contains("evs")){
            holder.mImg.setImageResource(R.drawable.environmental);
        } else {
            holder.mImg.setImageResource(R.drawable.random);
        }

        return convertView;
    }

    /**
     * Holds a cell's child views so that binding a recycled cell skips repeated findViewById
     * lookups.
     */
    public static class ViewHolder {
        TextView mSubject;
        TextView mNoOfChapters;
        TextView mNoOfQuestions;
        ImageView mImg;
        CardView mCV;
    }
}
