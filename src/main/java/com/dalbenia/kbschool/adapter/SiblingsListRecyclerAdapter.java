/*
 * Shows sibling records in a RecyclerView and reports which one the user taps. Each bound card
 * carries its SiblingsModel as the card's tag. The holder's click handler reads that tag back and
 * passes it to the SiblingsListener given at construction, so a tap delivers the record last bound
 * to that card.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.SiblingsListener;
import com.dalbenia.kbschool.model.SiblingsModel;

import java.util.ArrayList;

public class SiblingsListRecyclerAdapter extends RecyclerView.Adapter<SiblingsListRecyclerAdapter.ViewHolder> {

    Context mContext;
    SiblingsListener listener;
    /**
     * Held by reference to the caller's list. It must not be null, since getItemCount calls size
     * on it.
     */
    ArrayList<SiblingsModel> siblingsList ;

    public SiblingsListRecyclerAdapter(Context mContext, ArrayList<SiblingsModel> data, SiblingsListener listener){
        this.mContext = mContext;
        this.listener = listener;
        siblingsList = data;
    }

    @Override
    public SiblingsListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.siblings_list_item, parent, false);
        ViewHolder mvh = new ViewHolder(view);
        return mvh;
    }

    @Override
    public void onBindViewHolder(SiblingsListRecyclerAdapter.ViewHolder holder, int position) {

        SiblingsModel student = siblingsList.get(position);
        // onClick reads the model from this tag, so the tag has to be set on every bind. Otherwise
        // a recycled card would report the sibling it showed before.
        holder.mCV.setTag(student);
        holder.name.setText(student.getFullName());
        // The class, a " >> " separator and the section are joined. For example, class "5" and
        // section "A" give "5 >> A". A null part prints as the text null.
        holder.className.setText(student.getClassName()+" >> "+student.getSection());


    }

    @Override
    public int getItemCount() {
        return siblingsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView name, mDate, mSubject, className;
        ImageView profilePic, mCheck;
        CardView mCV;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.txv_name);
            className = (TextView) itemView.findViewById(R.id.txv_class);
            profilePic = (ImageView) itemView.findViewById(R.id.img_profile_pic);
            mCheck = (ImageView) itemView.findViewById(R.id.img_check);
            mCV = (CardView) itemView.findViewById(R.id.cv);
            // The listener is attached once per holder, when the holder is created. The clicked
            // record comes from the card's tag, not from the adapter position.
            mCV.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            SiblingsModel sibling = (SiblingsModel) v.getTag();
            listener.onSiblingClick(sibling);
        }
    }
}
