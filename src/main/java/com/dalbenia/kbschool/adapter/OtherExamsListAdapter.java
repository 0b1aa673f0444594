/*
 * Lists exam names and keeps the selection state on the model objects themselves. selectAll and
 * unSelectAll set every model's flag and then redraw the list. getSelectedIds turns the selected
 * models into a comma-terminated ID string.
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
import com.dalbenia.kbschool.model.OtherExamsDetailsModel;

import java.util.ArrayList;

public class OtherExamsListAdapter extends BaseAdapter{

    private static final String TAG = OtherExamsListAdapter.class.getName();

    public Context mContext;
    ArrayList<OtherExamsDetailsModel> mOtherExamsList = new ArrayList<>();
    public LayoutInflater inflater;
    Typeface mLatoFont;
    int pos;
    ArrayList<Boolean> checkBoxList;

    public OtherExamsListAdapter(Context context, ArrayList<OtherExamsDetailsModel> mList){
        mContext = context;
        mOtherExamsList = mList;
        checkBoxList = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mOtherExamsList.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        // The row index is stored in the pos field and then read back for the lookup below.
        pos = position;
        final ViewHolder holder;

        // A new row is inflated and its holder stored in its tag only when nothing is being
        // recycled.
        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_term, null);
            holder.otherExamName = (TextView)view.findViewById(R.id.txv_term_name);
            holder.otherExamName.setTypeface(mLatoFont);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }

        // Html.fromHtml renders markup and entities in the exam name, so "A &amp; B" shows as "A &
        // B".
        holder.otherExamName.setText(Html.fromHtml(mOtherExamsList.get(pos).getExamName()));
        return view;
    }

    public void unSelectAll() {
        for (int i = 0; i < mOtherExamsList.size(); i++) {
            mOtherExamsList.get(i).setSelected(false);
        }
        // Redraws the visible rows after every flag has been changed.
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < mOtherExamsList.size(); i++) {
            mOtherExamsList.get(i).setSelected(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the ID of each selected exam in list order, each followed by a comma. For example,
     * selected IDs 3 and 7 give "3,7,", and with nothing selected the result is an empty string.
     */
    public String getSelectedIds() {
        String selectedSubjects = "";

        for (int i = 0; i < mOtherExamsList.size(); i++) {
            if (mOtherExamsList.get(i).isSelected()) {
                selectedSubjects += mOtherExamsList.get(i).getExaminationID() + ",";
            }
        }
        return selectedSubjects;
    }


    public static class ViewHolder{
        TextView otherExamName;
    }
}
