/*
 * Supplies a list view with one row per subject model, showing the subject name rendered from HTML
 * and its topic count. The constructor keeps the given list, gets the layout inflater and loads
 * the Roboto font asset once. getView then either inflates a new row and caches its two text views
 * in a ViewHolder tag, or reuses a recycled row's tag, before filling both views from the model at
 * the requested position.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.DesignMateSubjectsModel;

import java.util.ArrayList;

public class DesignMateSubjectAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;

    ArrayList<DesignMateSubjectsModel> topics = new ArrayList<>();

    int pos;
    Typeface font;

    /**
     * The list passed in is held by reference, so its size at each getCount call sets how many
     * rows are shown.
     */
    public DesignMateSubjectAdapter(Context passedContext, ArrayList<DesignMateSubjectsModel> topics) {
        mContext = passedContext;
        this.topics = topics;
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
    }

    public static class ViewHolder {
        TextView mSubject, mTopicCount;

    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        pos = position;

        DesignMateSubjectAdapter.ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so the views are looked up and
        // given the font only here; recycled rows keep the font and tag from that first pass.
        if (convertView == null) {
            viewHolder = new DesignMateSubjectAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_design_mate_subjects, null);
            viewHolder.mSubject = (TextView) convertView.findViewById(R.id.txv_subject);
            viewHolder.mTopicCount = (TextView) convertView.findViewById(R.id.txv_topic_count);

            viewHolder.mSubject.setTypeface(font);
            viewHolder.mTopicCount.setTypeface(font);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DesignMateSubjectAdapter.ViewHolder) convertView.getTag();
        }
        viewHolder.mSubject.setText(Html.fromHtml(topics.get(pos).getSubjectName()));
        // For example, a topic count of 12 is shown as "12 Topics".
        viewHolder.mTopicCount.setText(topics.get(pos).getTopicsCount() + " Topics");
        return convertView;
    }
}
