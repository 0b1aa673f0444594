/*
 * Feeds a ListView with past medical history rows, each showing a date, a name and comments.
 * getView inflates a row only when no recycled view is offered, caches its child views in a
 * ViewHolder kept as the row's tag, and rebinds the cached views on every call. The edit and
 * delete icons carry the bound model as their tag, so the click listeners created once per row
 * report whichever item the row currently shows to the PastMedicalHistoryDetails callback. The
 * delete icon is set invisible, so its listener is wired but cannot be tapped.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.PastMedicalHistoryModel;

import java.util.ArrayList;

public class PastMedicalHistoryAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, which may be null; getCount
     * guards that case.
     */
    private ArrayList<PastMedicalHistoryModel> medicalHistory = new ArrayList<PastMedicalHistoryModel>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * May be null; both click listeners check it before calling out.
     */
    private PastMedicalHistoryDetails pastMedicalHistoryDetails;

    public PastMedicalHistoryAdapter(Context pContext, ArrayList<PastMedicalHistoryModel> leaveList, PastMedicalHistoryDetails pastMedicalHistoryDetails) {
        this.mContext = pContext;
        this.medicalHistory = leaveList;
        this.pastMedicalHistoryDetails = pastMedicalHistoryDetails;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list instead of throwing.
        if (medicalHistory == null) {
            return 0;
        } else {
            return medicalHistory.size();
        }
    }

    /**
     * Rows cannot be looked up through the adapter; a model reaches outside code only through the
     * icon tags and the callback.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Holds one row's child views so findViewById runs once per inflated row, not on every bind.
     */
    public static class ViewHolder {
        TextView mDate,mName,mComments;
        ImageView mEdit,mDelete;
        RelativeLayout mMainLL;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        //Inflate the views
        final ViewHolder holder;
        // Listeners are attached only in this branch, so a recycled row keeps the ones it already
        // has.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_past_medical_history, null);
            holder = new ViewHolder();
            holder.mDate = (TextView) view.findViewById(R.id.txv_past_medical_history_date);
            holder.mName = (TextView) view.findViewById(R.id.txv_past_medical_history_name);
            holder.mComments = (TextView) view.findViewById(R.id.txv_past_medical_history_comments);
            holder.mEdit = (ImageView) view.findViewById(R.id.img_edit);
            holder.mDelete = (ImageView) view.findViewById(R.id.img_delete);
            holder.mMainLL = (RelativeLayout) view.findViewById(R.id.ll_main);

            holder.mDelete.setVisibility(View.INVISIBLE);
            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read at click time, so the model is the one set by the latest
                    // bind of this row.
                    PastMedicalHistoryModel medicalHistory = (PastMedicalHistoryModel) v.getTag();
                    if(pastMedicalHistoryDetails!=null){
                        pastMedicalHistoryDetails.editPastMedicalHistory(medicalHistory);
                    }
                }
            });

            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PastMedicalHistoryModel medicalHistory = (PastMedicalHistoryModel) v.getTag();
                    if(pastMedicalHistoryDetails!=null){
                        pastMedicalHistoryDetails.deletePastMedicalHistory(medicalHistory);
                    }
                }
            });

            // Storing the holder lets the else branch recover the cached views from a recycled
            // row.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Even positions get list_item_bg_color and odd ones white, e.g. rows 0 and 2 tinted, row
        // 1 white; it is set on each bind because a recycled row may come from the other parity.
        if (pos % 2 == 0) {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_bg_color));
        } else {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        PastMedicalHistoryModel medicalHistoryModel = medicalHistory.get(pos);
        // Tags are refreshed on every bind, so the listeners attached at inflate time act on the
        // model now shown.
        holder.mEdit.setTag(medicalHistoryModel);
        holder.mDelete.setTag(medicalHistoryModel);

        String date = medicalHistoryModel.getDate();
        String pastMedicalHistoryName = medicalHistoryModel.getPastMedicalHistoryName();
        String comments = medicalHistoryModel.getComments();

        // A field counts as missing when it is null, empty, or the text "null" in any letter case,
        // and "--" is shown; otherwise it is parsed as HTML so markup renders as formatting.
        if (date != null && date.length() > 0 && !date.equalsIgnoreCase("null")) {
            holder.mDate.setText(Html.fromHtml(date));
        } else {
            holder.mDate.setText("--");
        }

        if (pastMedicalHistoryName != null && pastMedicalHistoryName.length() > 0 && !pastMedicalHistoryName.equalsIgnoreCase("null")) {
            holder.mName.setText(Html.fromHtml(pastMedicalHistoryName));
        } else {
            holder.mName.setText("--");
        }

        if (comments != null && comments.length() > 0 && !comments.equalsIgnoreCase("null")) {
            holder.mComments.setText(Html.fromHtml(comments));
        } else {
            holder.mComments.setText("--");
        }

        return view;
    }

    /**
     * Implemented by the screen that owns the list, which decides what editing or deleting an
     * entry does.
     */
    public interface PastMedicalHistoryDetails{
        void editPastMedicalHistory(PastMedicalHistoryModel medicalHistory);
        void deletePastMedicalHistory(PastMedicalHistoryModel medicalHistory);
    }
}
