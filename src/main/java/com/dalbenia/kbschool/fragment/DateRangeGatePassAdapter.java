/*
 * Binds a list of student gate passes to rows that show the reason, the pass id, the contact
 * number and a rounded 80 by 80 photo loaded with Picasso, with a placeholder drawable when there
 * is no photo URL. The adapter holds the list it is given, and updateList swaps that list and
 * redraws every row.
 */
package com.dalbenia.kbschool.fragment;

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

public class DateRangeGatePassAdapter extends RecyclerView.Adapter<DateRangeGatePassAdapter.MyViewHolder> {

    Context mContext;
    private ArrayList<StudentGatePassModel> gatePassList;


    /**
     * Keeps the caller's list reference itself, so later changes to it show only after a notify
     * call such as the one in updateList.
     */
    public DateRangeGatePassAdapter(Context mContext, ArrayList<StudentGatePassModel> gatePassList) {
        this.mContext = mContext;
        this.gatePassList = gatePassList;
    }

    @Override
    public DateRangeGatePassAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_range_gate_pass_list_item, parent, false);
        return new DateRangeGatePassAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        StudentGatePassModel gatePass = gatePassList.get(position);
        // Concatenating with "" lets non-String values be set as text, and a null value shows as
        // the text "null".
        holder.remarksTv.setText("" + gatePass.getReason());
        holder.gatePassId.setText(""+gatePass.getGatePassID());
        holder.contactNumberTv.setText(""+gatePass.getPointOfContactNum());

        // A non-null, non-empty photo URL is loaded; if the load fails, Picasso shows the
        // placeholder through error().
        if(gatePass.getStudentPhoto()!= null && gatePass.getStudentPhoto().length()>0 ){
            holder.picIv.setVisibility(View.VISIBLE);
            Picasso.get().load(gatePass.getStudentPhoto()).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(80, 2))
                    .resize(80, 80)
                    .centerCrop()
                    .into(holder.picIv);
        }else {
            // The placeholder goes through the same transform, resize and crop, so rows with and
            // without photos look the same size.
            Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(80, 2))
                    .resize(80, 80)
                    .centerCrop()
                    .into(holder.picIv);
        }




    }

    @Override
    public int getItemCount() {
        return gatePassList.size();
    }


    /**
     * Looks each row's views up once, so binding only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView mFromToDate, gatePassId, contactNumberTv;
        public TextView remarksTv;
        ImageView picIv;


        public MyViewHolder(View view) {
            super(view);
            picIv =  view.findViewById(R.id.pic_iv);
            gatePassId = view.findViewById(R.id.gate_pass_id_tv);
            contactNumberTv = view.findViewById(R.id.contact_no_tv);
            remarksTv = view.findViewById(R.id.reason_tv);
        }
    }


    /**
     * Replaces the list reference; notifyDataSetChanged then rebinds every visible row, since no
     * finer change is reported.
     */
    public void updateList(ArrayList<StudentGatePassModel> list) {
        gatePassList = list;
        notifyDataSetChanged();
    }
}
