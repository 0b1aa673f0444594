/*
 * Shows a list of CodeOfConductdatum entries: the subcategory name as the title, the date with an
 * optional formatted time, and a remarks section that is hidden when there are no remarks. Times
 * arrive as 24-hour HH:mm:ss and are shown as 12-hour time with AM or PM. The list is kept by
 * reference; updateList swaps it and redraws every row.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.CodeOfConductdatum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DisciplineDetailsRecyclerAdapter extends RecyclerView.Adapter<DisciplineDetailsRecyclerAdapter.ViewHolder> {

    Context context;
    List<CodeOfConductdatum> disciplineModelArrayList;
    private Typeface mLatoFont;
    /**
     * Both formats use a fixed US locale so AM and PM text and digits do not depend on the device
     * language; they are used only while binding.
     */
    private SimpleDateFormat displayTimeFormat;
    private SimpleDateFormat timeFormat;

    public DisciplineDetailsRecyclerAdapter(Context context, List<CodeOfConductdatum> disciplineModelArrayList) {
        this.context = context;
        this.disciplineModelArrayList = disciplineModelArrayList;
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        displayTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discipline_details_recycler_item, parent, false);
        return new DisciplineDetailsRecyclerAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CodeOfConductdatum disciplineModel = disciplineModelArrayList.get(position);
        holder.mTitleTv.setText(disciplineModel.getSubCategoryName());

        String finalDate = disciplineModel.getDate();
        String time = disciplineModel.getTime();

        // The time is skipped when it is null, empty or the literal text "null". For example,
        // 14:05:00 becomes 02:05 PM, appended after a space. A parse failure leaves only the date.
        if (time != null && time.length() > 0 && !time.equalsIgnoreCase("null")) {
            try {
                Date timeDate = timeFormat.parse(time);
                String actualTime = displayTimeFormat.format(timeDate);
                finalDate = finalDate + " " + actualTime;

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        holder.mDateTv.setText(finalDate);
        // Remarks use the same empty rule as the time; when that rule fails, the whole remarks
        // layout is hidden instead of showing blank text.
        if (disciplineModel.getRemarks() != null && disciplineModel.getRemarks().length() > 0 && !disciplineModel.getRemarks().equalsIgnoreCase("null")){
            holder.mDescTv.setText(disciplineModel.getRemarks());
            holder.mRemarksLL.setVisibility(View.VISIBLE);
        }else {
            holder.mRemarksLL.setVisibility(View.GONE);
        }

        // The font is applied on every bind, so recycled holders always use it.
        holder.mTitleTv.setTypeface(mLatoFont);
        holder.mDateTv.setTypeface(mLatoFont);
        holder.mDescTv.setTypeface(mLatoFont);
    }

    @Override
    public int getItemCount() {
        return disciplineModelArrayList.size();
    }

    /**
     * Replaces the list reference and redraws all rows, not just the changed ones.
     */
    public void updateList(List<CodeOfConductdatum> disciplineModelList) {
        this.disciplineModelArrayList = disciplineModelList;
        notifyDataSetChanged();
    }


    /**
     * Caches the title, date, description and remarks container views found once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        TextView mTitleTv, mDateTv, mDescTv;
        LinearLayout mRemarksLL;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            mTitleTv = (TextView) layout.findViewById(R.id.title_tv);
            mDateTv = (TextView) layout.findViewById(R.id.date_tv);
            mDescTv = (TextView) layout.findViewById(R.id.desc_tv);
            mRemarksLL = layout.findViewById(R.id.remarks_ll);
        }
    }
}
