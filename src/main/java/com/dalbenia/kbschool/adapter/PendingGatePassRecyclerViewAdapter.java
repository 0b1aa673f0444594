/*
 * Binds a list of student gate passes to RecyclerView cards showing name, who gave permission,
 * exit time, reason, pass id, companion, contact number, date and a photo. onCreateViewHolder
 * inflates a card and MyViewHolder looks up its views once; onBindViewHolder fills them for a
 * position each time a card is shown or reused. The adapter holds the caller's list directly, and
 * updateList swaps in a new list and redraws every card.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.StudentGatePassModel;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PendingGatePassRecyclerViewAdapter extends RecyclerView.Adapter<PendingGatePassRecyclerViewAdapter.MyViewHolder> {

    /**
     * Not null-checked; getItemCount calls size on it, so it must be non-null whenever the
     * RecyclerView queries the adapter.
     */
    private ArrayList<StudentGatePassModel> gatePassList;
    private Context mContext;

    public PendingGatePassRecyclerViewAdapter(Context mContext, ArrayList<StudentGatePassModel> gatePassList) {
        this.mContext = mContext;
        this.gatePassList = gatePassList;
    }

    /**
     * Looks up every child view once per inflated card so binds only set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv, permissionGivenByTv, exitTimeTv, remarksTv, gatePassId, goingWithParentTv, contactNumberTv;
        public TextView mDateTimeTv;
        TextView mCv;
        ImageView picIv;

        public MyViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            permissionGivenByTv = (TextView) view.findViewById(R.id.permission_given_by_tv);
            exitTimeTv = (TextView) view.findViewById(R.id.exit_time);
            remarksTv = (TextView) view.findViewById(R.id.remarks_tv);
            gatePassId = (TextView) view.findViewById(R.id.gate_pass_id);
            goingWithParentTv = (TextView) view.findViewById(R.id.going_with_tv);
            contactNumberTv = (TextView) view.findViewById(R.id.contact_no_tv);
            picIv = (ImageView) view.findViewById(R.id.pic_iv);
            mDateTimeTv = (TextView) view.findViewById(R.id.date_time_tv);
            mCv = (TextView) view.findViewById(R.id.qr_tv);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the card take the parent's layout
        // params while RecyclerView does the attaching itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pending_gate_pass_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final StudentGatePassModel gatePassModel = gatePassList.get(position);
        holder.nameTv.setText(gatePassModel.getFullName());

        // Null or empty permission text is shown as "--NA--".
        String permissionGivenByFor = gatePassModel.getPermissionGivenBy();
        if (permissionGivenByFor != null && permissionGivenByFor.length() > 0) {
            holder.permissionGivenByTv.setText(permissionGivenByFor);
        } else {
            holder.permissionGivenByTv.setText("--NA--");
        }

        // The label is always shown, with "--NA--" standing in when no time is set.
        String exitTime = gatePassModel.getTime();
        if (exitTime != null && exitTime.length() > 0) {
            holder.exitTimeTv.setText("Exit Time : " + exitTime);
        } else {
            holder.exitTimeTv.setText("Exit Time : --NA--");
        }

        // The qr_tv view carries the bound pass as its tag; nothing else in this class reads it.
        holder.mCv.setTag(gatePassModel);

        holder.remarksTv.setText(gatePassModel.getReason());
        holder.gatePassId.setText(gatePassModel.getGatePassID());

        // If the student goes with a parent only the relationship is shown; otherwise the
        // companion's name is followed by it, e.g. name "Sam" and relationship "Uncle" give "Sam
        // (Uncle)".
        if (gatePassModel.getGoingWithParent()) {
            holder.goingWithParentTv.setText(gatePassModel.getRelationship());
        } else {
            holder.goingWithParentTv.setText(gatePassModel.getName() + " (" + gatePassModel.getRelationship() + ")");
        }

        holder.contactNumberTv.setText(gatePassModel.getPointOfContactNum());

        // A non-empty photo URL is loaded by Picasso with nopicture shown on failure; otherwise
        // nopicture itself is loaded through the same transform, resize and crop so both cases
        // look alike at 60 by 60.
        if ((gatePassModel.getStudentPhoto() != null) && (gatePassModel.getStudentPhoto().length() > 0)) {
            // Visibility is only set in this branch; the else branch leaves it as it was.
            holder.picIv.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(gatePassModel.getStudentPhoto())
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(60, 2))
                    .resize(60, 60)
                    .centerCrop()
                    .into(holder.picIv);
        } else {
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(60, 2))
                    .resize(60, 60)
                    .centerCrop()
                    .into(holder.picIv);
        }
        holder.mDateTimeTv.setText(gatePassModel.getDate());
    }

    @Override
    public int getItemCount() {
        return gatePassList.size();
    }

    /**
     * Replaces the list reference and redraws every card, since notifyDataSetChanged carries no
     * per-item change detail.
     */
    public void updateList(ArrayList<StudentGatePassModel> gatePassList) {
        this.gatePassList = gatePassList;
        notifyDataSetChanged();
    }
}
