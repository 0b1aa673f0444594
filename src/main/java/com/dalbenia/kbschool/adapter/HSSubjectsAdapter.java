/*
 * Shows learning subjects as cards in a list. Each card has a rotating gradient background, the
 * subject name, chapter and question counts, and an icon chosen by keywords in the name. getView
 * inflates layoutId once per new view, keeps a Holder in the view's tag and attaches a click
 * listener to the card. Each bind writes the position into the card's tag so the listener can tell
 * which subject was tapped. Tapping a subject with at least one chapter opens
 * LearningSubjectChaptersActivity, passing the full subjects JSON and that position.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.LearningSubjectChaptersActivity;
import com.dalbenia.kbschool.model.LearningSubjectsModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

/**
 * <h>HSSubjectsAdapter</h>
 * <p>
 * Custom Adapter used to inflate the list item layout in the listview
 * </p>
 * <p>
 * <ul>
 * <li>{@link Holder} Class used to reference the list item widgets</li>
 * <li>{@link #getView(int, View, ViewGroup)} setting the adapter value and inflate the layout</li>
 * <li>{@link #getItem(int)} return the subject model class object on specific position</li>
 * <li>{@link #getCount()} returns the total size of subjects</li>
 * </p>
 */
public class HSSubjectsAdapter extends ArrayAdapter<LearningSubjectsModelClass> {

    private Context context;

    //layout of the list item
    private int layoutId;

    //List of Subjects model class
    private ArrayList<LearningSubjectsModelClass> subjects;

    /**
     * A single field reassigned on every getView call. The click listener reads the card's tag and
     * does not use this field.
     */
    private Holder holder;

    //backgrounds for the list items <Layer lists>
    private int bgs[] = {R.drawable.bg_gradient1_corner, R.drawable.bg_gradient2_corner, R.drawable.bg_gradient3_corner,
            R.drawable.bg_gradient4_corner, R.drawable.bg_gradient5_corner};

    /**
     * Equals bgs.length, which is 5; used as the modulus for cycling backgrounds.
     */
    private int size;
    /**
     * Subjects JSON passed on to the chapters screen
     */
    private String subjectsJson;

    public HSSubjectsAdapter(Context context, int layoutId, ArrayList<LearningSubjectsModelClass> subjects, String subjectsJson) {
        // Passes subjects to ArrayAdapter as well, but getCount and getItem read the same list
        // directly. The rows are built from layoutId, not from the layout passed here.
        super(context, android.R.layout.simple_list_item_1, subjects);
        this.context = context;
        this.subjects = subjects;
        this.layoutId = layoutId;
        this.subjectsJson = subjectsJson;
        size = bgs.length;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public LearningSubjectsModelClass getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, layoutId, null);

            /*Obtaining widgets reference*/
            holder = new Holder();
            holder.mLL = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            holder.mNoOfChapters = (TextView) convertView.findViewById(R.id.txv_chapters_count);
            holder.mNoOfQuestions = (TextView) convertView.findViewById(R.id.txv_questions_count);
            holder.mImg = (ImageView) convertView.findViewById(R.id.img);
            holder.mCV = (CardView) convertView.findViewById(R.id.cv);

            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* Getting the card view position from tag set in getView */
                    int tag = Integer.parseInt(v.getTag().toString());
                    /*If the subject contains any chapters*/
                    if (subjects.get(tag).getChaptersCount() > 0) {
                        //Navigating to the chapters
                        Intent intent = new Intent(context, LearningSubjectChaptersActivity.class);
                        // NEW_TASK is needed because context may not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The receiving screen gets the whole subjects JSON plus the index of the
                        // tapped subject.
                        intent.putExtra("SubjectsJson", subjectsJson);
                        intent.putExtra("SubjectPos", tag);
                        context.startActivity(intent);
                    }
                }
            });

            // Stored so that the reuse branch can take the widget references back instead of
            // looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //Identify the card view position
        holder.mCV.setTag(position);

        /*Set the background for the list item from "bgs" array*/
        int bgPos = position >= size ? position % size : position;
        holder.mLL.setBackgroundResource(bgs[bgPos]);

        //Getting the subject object and assign values to the widgets
        LearningSubjectsModelClass subjects = getItem(position);
        String subject = subjects.getSubjectName();
        Utility.setTextViewText(holder.mSubject, subject);
        // Counts are joined to a fixed label, so 12 chapters displays as "12 Chapters".
        holder.mNoOfChapters.setText(subjects.getChaptersCount() + " Chapters");
        holder.mNoOfQuestions.setText(subjects.getQuestionsCount() + " Questions");

        /*setting the images to the "mImg" from the subject name*/
        if (subject.toLowerCase().contains("english")) {
            holder.mImg.setImageResource(R.drawable.english);
        } else if (subject.toLowerCase().contains("tamil")) {
            holder.mImg.setImageResource(R.drawable.tamil);
        } else if (subject.toLowerCase().contains("language")) {
            holder.mImg.setImageResource(R.drawable.language);
        } else if (subject.toLowerCase().contains("physics")) {
            holder.mImg.setImageResource(R.drawable.physics);
        }  else if (subject.toLowerCase().contains("chemistry")) {
            holder.mImg.setImageResource(R.drawable.chemistry);
        }  else if (subject.toLowerCase().contains("biology")) {
            holder.mImg.setImageResource(R.drawable.biology);
        }  else if (subject.toLowerCase().contains("history")) {
            holder.mImg.setImageResource(R.drawable.history);
        }  else if (subject.toLowerCase().contains("geography")) {
            holder.mImg.setImageResource(R.drawable.geography);
        }  else if (subject.toLowerCase().contains("g.k")|| subject.toLowerCase().contains("gk")){
            holder.mImg.setImageResource(R.drawable.gk);
        } else if (subject.toLowerCase().contains("social")) {
            holder.mImg.setImageResource(R.drawable.social);
        } else if (subject.toLowerCase().contains("math")) {
            holder.mImg.setImageResource(R.drawable.maths);
        } else if (subject.toLowerCase().contains("science")) {
            holder.mImg.setImageResource(R.drawable.science);
        } else if (subject.toLowerCase().contains("computer")) {
            holder.mImg.setImageResource(R.drawable.computer);
        } else if (subject.toLowerCase().contains("computer science")) {
            holder.mImg.setImageResource(R.drawable.computer_science);
        } else if (subject.toLowerCase().contains("handwriting")) {
            holder.mImg.setImageResource(R.drawable.english_writing);
        } else if (subject.toLowerCase().contains("mikids")) {
            holder.mImg.setImageResource(R.drawable.mikids);
        } else if (subject.toLowerCase().contains("thirukkural")) {
            holder.mImg.setImageResource(R.drawable.thirukkural);
        } else if (subject.toLowerCase().contains("art")) {
            holder.mImg.setImageResource(R.drawable.arts);
        } else if (subject.toLowerCase().contains("value education")) {
            holder.mImg.setImageResource(R.drawable.value_edition);
        }else if (subject.toLowerCase().contains("evs")) {
            holder.mImg.setImageResource(R.drawable.environmental);
        } else {
            holder.mImg.setImageResource(R.drawable.random);
        }

        return convertView;
    }

    /**
     * <h>Holder<h/>
     * <p>
     * Class used to reference the list item widgets
     */

    private class Holder {
        LinearLayout mLL;
        TextView mSubject, mNoOfChapters,
                mNoOfQuestions;
        ImageView mImg;
        CardView mCV;
    }
}
