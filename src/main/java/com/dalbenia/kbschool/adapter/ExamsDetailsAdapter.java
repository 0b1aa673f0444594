/*
 * Lists the exams of one month as cards, each showing the exam name, type and date parsed as HTML.
 * Tapping a card opens a detail screen chosen by the type id given to the constructor:
 * IPEDetailActivity for 1 and ObjectiveDetailActivity for any other id. The screen gets the exam
 * id, name, date and type id as extras. The click listener is attached once per inflated card and
 * reads the position from the card's tag, which getView refreshes on every bind. ExamMonthsAdapter
 * uses this class as the nested adapter inside each month row.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.IPEDetailActivity;
import com.dalbenia.kbschool.activity.ObjectiveDetailActivity;
import com.dalbenia.kbschool.model.MonthObjectiveExamsModelClass;

import java.util.ArrayList;

public class ExamsDetailsAdapter extends BaseAdapter {

    ArrayList<MonthObjectiveExamsModelClass> mExamsList = new ArrayList<MonthObjectiveExamsModelClass>();

    public Context mContext;
    public LayoutInflater inflater = null;
    Typeface fontMuseo;
    /**
     * Position of the row being bound; it is set at the start of getView and also stored as the
     * card's tag.
     */
    int pos;
    int typeId;

    public ExamsDetailsAdapter(Context context, ArrayList<MonthObjectiveExamsModelClass> list, int id) {

        this.mContext = context;
        this.mExamsList = list;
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
            view = inflater.inflate(R.layout.list_item_exam_details, null);

            holder.mExamName = (TextView) view.findViewById(R.id.txv_exam_name);
            holder.mExamType = (TextView) view.findViewById(R.id.txv_exam_type);
            holder.mExamDate = (TextView) view.findViewById(R.id.txv_exam_date);

            holder.mExamName.setTypeface(fontMuseo);
            holder.mExamType.setTypeface(fontMuseo);
            holder.mExamDate.setTypeface(fontMuseo);

            holder.mCV = (CardView) view.findViewById(R.id.cv);
            holder.mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This local pos shadows the field and comes from the card's tag, so the click
                    // follows the item the card shows at tap time rather than the last row bound.
                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    MonthObjectiveExamsModelClass  moemc = mExamsList.get(pos);

                    int examId = moemc.getExamId();
                    String examName = moemc.getExamName();
                    String date = moemc.getExamDate();

                    Intent intent = null;
                    // Type id 1 selects the IPE screen; 0, 2 or any other value falls through to
                    // the objective screen.
                    if(typeId == 1) {
                        intent = new Intent(mContext, IPEDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    } else {
                        intent = new Intent(mContext, ObjectiveDetailActivity.class);

                    }
                    // Adding the flag here covers both branches, because startActivity is called
                    // on mContext, which may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ExaminationID", examId);
                    intent.putExtra("ExamName", examName);
                    intent.putExtra("Date", date);
                    intent.putExtra("TypeId", typeId);
                    mContext.startActivity(intent);
                }
            });



            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set on every bind, including recycled cards, so the listener created at inflation reads
        // the current position.
        holder.mCV.setTag(pos);
        holder.mExamName.setText(Html.fromHtml(mExamsList.get(pos).getExamName()));
        holder.mExamType.setText(Html.fromHtml(mExamsList.get(pos).getExamType()));
        holder.mExamDate.setText(Html.fromHtml(mExamsList.get(pos).getExamDate()));


        return view;
    }

    public static class ViewHolder {
        TextView mExamName, mExamType, mExamDate;
        CardView mCV;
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
