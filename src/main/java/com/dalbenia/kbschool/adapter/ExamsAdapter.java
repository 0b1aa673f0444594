/*
 * Shows one row per exam month item holding only its name, parsed from HTML and drawn in the
 * Roboto asset font. Rows are recycled through a ViewHolder kept in the row's tag and have no
 * click handling.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ExamMonthModelClass;

import java.util.ArrayList;

public class ExamsAdapter extends BaseAdapter {

    private ArrayList<ExamMonthModelClass> mExamsList = new ArrayList<ExamMonthModelClass>();
    private Context mContext;
    private LayoutInflater inflater = null;
    private Typeface fontMuseo;
    /**
     * Position of the row being bound, copied at the start of each getView and used to pick the
     * item shown.
     */
    private int pos;

    public ExamsAdapter(Context context, ArrayList<ExamMonthModelClass> list) {

        this.mContext = context;
        this.mExamsList = list;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both branches load the same asset, so the typeface does not depend on the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        }

    }

    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        pos = position;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_exam, null);

            holder.exam = (TextView) view.findViewById(R.id.exam_name);

            holder.exam.setTypeface(fontMuseo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // Html.fromHtml turns markup or entities in the name into styled text, for example an
        // ampersand entity shows as a plain ampersand.
        holder.exam.setText(Html.fromHtml(mExamsList.get(pos).getExamName()));


        return view;
    }

    public static class ViewHolder {
        TextView exam;
    }

    @Override
    public int getCount() {
        return mExamsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
