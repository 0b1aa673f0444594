/*
 * Shows a list of DisciplineModel entries, each with its main category name, created date and
 * issue details. A view-details button on each row opens DisciplineDetailActivity for that entry.
 * onBindViewHolder stores the entry in the button's tag, and the listener, created once per
 * holder, reads it back, so recycled rows open the entry they currently show.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DisciplineDetailActivity;
import com.dalbenia.kbschool.model.DisciplineModel;

import java.util.List;

public class DisciplineRecyclerAdapter extends RecyclerView.Adapter<DisciplineRecyclerAdapter.ViewHolder> {

    Context context;
    List<DisciplineModel> DisciplineModelList;
    /**
     * Loaded once in the constructor and applied to the three text views on every bind.
     */
    private Typeface mLatoFont;

    public DisciplineRecyclerAdapter(Context context, List<DisciplineModel> disciplineModels) {
        this.context = context;
        this.DisciplineModelList = disciplineModels;
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public DisciplineRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discipline_recycler_item, parent, false);
        return new DisciplineRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DisciplineRecyclerAdapter.ViewHolder holder, int position) {
        DisciplineModel DisciplineModel = DisciplineModelList.get(position);
        holder.mTitleTv.setText(DisciplineModel.getMainCategoryName());
        holder.mDateTv.setText(DisciplineModel.getCreatedDate());
        holder.mDescTv.setText(DisciplineModel.getIssueDetails());

        holder.mTitleTv.setTypeface(mLatoFont);
        holder.mDateTv.setTypeface(mLatoFont);
        holder.mDescTv.setTypeface(mLatoFont);

        // The tag carries the bound entry to the click listener; without it, a recycled holder
        // would have no way to know its current entry.
        holder.mViewDetailsBt.setTag(DisciplineModel);

    }

    @Override
    public int getItemCount() {
        // The count follows whichever list updateList last supplied.
        return DisciplineModelList.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void updateList(List<DisciplineModel> mDisciplineModelList) {
        this.DisciplineModelList = mDisciplineModelList;
        notifyDataSetChanged();

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        TextView mTitleTv, mDateTv, mDescTv;
        TextView mViewDetailsBt;

        public ViewHolder(View v) {
            super(v);
            layout = v;

            mTitleTv = (TextView) layout.findViewById(R.id.title_tv);
            mDateTv = (TextView) layout.findViewById(R.id.date_tv);
            mDescTv = (TextView) layout.findViewById(R.id.desc_tv);
            mViewDetailsBt = (TextView) layout.findViewById(R.id.view_details_bt);


            // Installed once per holder, not per bind; the entry comes from the view's tag at
            // click time.
            mViewDetailsBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    DisciplineModel DisciplineModel = (DisciplineModel) view.getTag();
                    Intent mIntent = new Intent(context, DisciplineDetailActivity.class);
                    // Passes the entry's main id, incident date, transaction id and category name
                    // under these four keys.
                    mIntent.putExtra("CocMainID", DisciplineModel.getCocMainID());
                    mIntent.putExtra("DateofIncidence", DisciplineModel.getDateofIncidence());
                    mIntent.putExtra("TransactionID", DisciplineModel.getTransactionID());
                    mIntent.putExtra("main_cat_name", DisciplineModel.getMainCategoryName());
                    // NEW_TASK lets startActivity work when the stored context is not an Activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            });

        }
    }

}
