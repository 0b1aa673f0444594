/*
 * Lists exam results grouped by month. Each row shows the month name, a nested non-scrolling list
 * of that month's exams built with ExamsDetailsAdapter, and a chart icon that opens
 * ExamAnalysisActivity. The exam type and type id given to the constructor apply to every row. The
 * type decides whether the chart icon is shown, and the id is passed both to the nested adapter
 * and to the analysis screen. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ExamAnalysisActivity;
import com.dalbenia.kbschool.model.ExamMonthWiseDataModelClass;
import com.dalbenia.kbschool.utils.NonScrollListView;

import java.util.ArrayList;

public class ExamMonthsAdapter extends BaseAdapter {

    ArrayList<ExamMonthWiseDataModelClass> mExamsList = new ArrayList<ExamMonthWiseDataModelClass>();

    public Context mContext;
    public LayoutInflater inflater = null;
    Typeface fontMuseo;
    /**
     * Position of the row being bound, copied at the start of each getView and read for the rest
     * of that call.
     */
    int pos;
    int examType;
    int typeId;

    public ExamMonthsAdapter(Context context, ArrayList<ExamMonthWiseDataModelClass> list, int type, int id) {

        this.mContext = context;
        this.mExamsList = list;
        this.examType = type;
        this.typeId = id;

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        } else {
            fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                    "Roboto-Regular.ttf");
        }

    }


    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        pos = position;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_exam_month, null);

            holder.mMonth = (TextView) view.findViewById(R.id.txv_month_name);
            holder.mChart = (ImageView) view.findViewById(R.id.img_chart);
            holder.mExams = (NonScrollListView) view.findViewById(R.id.lst_exams);

            holder.mMonth.setTypeface(fontMuseo);

            // Attached only when a row is inflated; it reads the row's position back from the
            // tag's string form, so it follows whatever month the recycled row currently shows.
            holder.mChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());
                    ExamMonthWiseDataModelClass emwdmc = mExamsList.get(pos);
                    Intent intent = new Intent(mContext, ExamAnalysisActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("MonthName", emwdmc.getMonthName());
                    intent.putExtra("Month", emwdmc.getMonth());
                    intent.putExtra("Year", emwdmc.getYear());
                    // Exam type and type id come from the adapter, not from the month item, so
                    // every month opens the analysis with the same pair.
                    intent.putExtra("ExamType", examType);
                    intent.putExtra("TypeId", typeId);
                    mContext.startActivity(intent);
                }
            });


            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.mChart.setTag(pos);
        // A new nested adapter is built on every bind, so a recycled row always lists the exams of
        // the month it is now bound to.
        ExamsDetailsAdapter listAdapter = new ExamsDetailsAdapter(mContext, mExamsList.get(pos).getExamList(), typeId);
        holder.mExams.setAdapter(listAdapter);

        holder.mMonth.setText(Html.fromHtml(mExamsList.get(pos).getMonthName()));


        // Type 0 hides the chart icon; any other value, such as 1 or 2, shows it.
        if(examType == 0) {
            holder.mChart.setVisibility(View.GONE);
        } else {
            holder.mChart.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public static class ViewHolder {
        TextView mMonth;
        ImageView mChart;
        NonScrollListView mExams;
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
