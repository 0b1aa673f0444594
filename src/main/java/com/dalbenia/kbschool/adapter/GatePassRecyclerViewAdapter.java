/*
 * Binds student gate-pass records to list rows showing the student, who approved or rejected the
 * pass, exit time, reason, pass id, who the student leaves with, a contact number, a date and a
 * rounded photo. The list is held by reference and replaced wholesale by updateList, which redraws
 * every row.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.GatePassListener;
import com.dalbenia.kbschool.model.StudentGatePassModel;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GatePassRecyclerViewAdapter extends RecyclerView.Adapter<GatePassRecyclerViewAdapter.MyViewHolder> {
    Context mContext;
    private ArrayList<StudentGatePassModel> gatePassList;
    GatePassListener listener;

    public GatePassRecyclerViewAdapter(Context context, ArrayList<StudentGatePassModel> laterList, GatePassListener listener) {
        mContext = context;
        gatePassList = laterList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.gate_pass_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudentGatePassModel rowItem = gatePassList.get(position);
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        holder.nameTv.setText(rowItem.getFullName() + "");
        // Only the value 1 reads as approved; 0 or any other value is shown as rejected, with the
        // same user field in both cases.
        if (rowItem.getIsApproved() == 1) {
            holder.mApproveRejectTxt.setText("Approved By :");
            holder.approveRejectTv.setText(rowItem.getApprovedByUser() + "");
        } else {
            holder.mApproveRejectTxt.setText("Rejected By :");
            holder.approveRejectTv.setText(rowItem.getApprovedByUser() + "");
        }
        String exitTime = rowItem.getTime();
        // A null or empty time shows the placeholder text instead.
        if (exitTime != null && exitTime.length() > 0) {
            holder.exitTimeTv.setText("Exit Time : " + rowItem.getTime());
        } else {
            holder.exitTimeTv.setText("Exit Time : --NA--");
        }


        // The row's model is stored on the view's tag for any handler that needs it.
        holder.mCv.setTag(rowItem);

        holder.remarksTv.setText(rowItem.getReason() + "");
        holder.gatePassId.setText(rowItem.getGatePassID() + "");
        // With a parent only the relationship is shown; otherwise the companion's name with the
        // relationship in parentheses, as in "Name (Relationship)".
        if (rowItem.getGoingWithParent()) {
            holder.goingWithParentTv.setText(rowItem.getRelationship() + "");
        } else {
            holder.goingWithParentTv.setText(rowItem.getName() + " (" + rowItem.getRelationship() + ")");
        }
        holder.contactNumberTv.setText(rowItem.getPointOfContactNum() + "");
        // A photo URL loads rounded and center-cropped to 60x60, falling back to the placeholder
        // on error; without one, the placeholder itself is loaded with different rounding
        // arguments.
        if (rowItem.getStudentPhoto() != null && rowItem.getStudentPhoto().length() > 0) {
            holder.picIv.setVisibility(View.VISIBLE);

            Picasso.get()
                    .load(rowItem.getStudentPhoto())
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(60, 2))
                    .resize(60, 60)
                    .centerCrop()
                    .into(holder.picIv);

        } else {
            Picasso.get()
                    .load(R.drawable.nopicture)
                    .error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(80, 2))
                    .resize(60, 60)
                    .centerCrop()
                    .into(holder.picIv);
        }

        holder.mDateTimeTv.setText(rowItem.getDate() + "");

        // Returning false leaves touch events unconsumed, so they still reach the view's other
        // handlers.
        holder.mCv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return gatePassList.size();
    }

    /**
     * Swaps in the new list by reference and redraws all rows.
     */
    public void updateList(ArrayList<StudentGatePassModel> updatedList) {
        gatePassList = updatedList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's views once at creation, so binds only set text and images.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTv, approveRejectTv, exitTimeTv, remarksTv, gatePassId, goingWithParentTv, contactNumberTv;
        ImageView picIv;
        public TextView mDateTimeTv, mApproveRejectTxt;
        TextView mCv;

        public MyViewHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            approveRejectTv = (TextView) view.findViewById(R.id.approve_reject_tv);
            exitTimeTv = (TextView) view.findViewById(R.id.exit_time);
            remarksTv = (TextView) view.findViewById(R.id.remarks_tv);
            gatePassId = (TextView) view.findViewById(R.id.gate_pass_id);
            goingWithParentTv = (TextView) view.findViewById(R.id.going_with_tv);
            contactNumberTv = (TextView) view.findViewById(R.id.contact_no_tv);
            picIv = (ImageView) view.findViewById(R.id.pic_iv);
            mDateTimeTv = (TextView) view.findViewById(R.id.date_time_tv);
            mApproveRejectTxt = (TextView) view.findViewById(R.id.approve_reject_txt);
            // mCv is the row's text view with id qr_tv; it carries the row's tag and touch
            // listener.
            mCv = (TextView) view.findViewById(R.id.qr_tv);
        }
    }

}
