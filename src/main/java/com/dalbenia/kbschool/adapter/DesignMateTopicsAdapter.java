/*
 * Supplies a list view with one row per topic model, showing only the topic name rendered from
 * HTML. The constructor keeps the given list, gets the layout inflater and loads the Roboto font
 * asset once; getCount follows the list size. getView inflates and styles a row on first use,
 * caching its text view in a ViewHolder tag that recycled rows reuse before the name is set.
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
import com.dalbenia.kbschool.model.DesignMateTopicsModel;

import java.util.ArrayList;

public class DesignMateTopicsAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;

    ArrayList<DesignMateTopicsModel> topics = new ArrayList<>();

    int pos;
    Typeface font;

    public DesignMateTopicsAdapter(Context passedContext, ArrayList<DesignMateTopicsModel> topics) {
        mContext = passedContext;
        this.topics = topics;
        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
    }

    /**
     * Holds the row's single text view so recycled rows skip the findViewById lookup.
     */
    public static class ViewHolder {

        TextView mTopic;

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

        DesignMateTopicsAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new DesignMateTopicsAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_design_mate_topics, null);
            viewHolder.mTopic = (TextView) convertView.findViewById(R.id.txv_topic);

            viewHolder.mTopic.setTypeface(font);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DesignMateTopicsAdapter.ViewHolder) convertView.getTag();
        }
        // The name passes through Html.fromHtml, so markup such as a bold tag in it is rendered as
        // styling rather than shown as literal text.
        viewHolder.mTopic.setText(Html.fromHtml(topics.get(pos).getTopicName()));
        return convertView;
    }

}
