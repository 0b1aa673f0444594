/*
 * Binds a list of other-medical-history records to list rows, showing each record's date, name and
 * comments and forwarding edit and delete taps to a callback interface supplied by the owner.
 * getView inflates a row once, caches its child views in a ViewHolder stored as the row's tag, and
 * reuses that holder when the list view recycles the row. Each bind stores the current record on
 * the edit and delete buttons, so the click listeners made at inflation act on the record now
 * shown. Null, empty or literal "null" text fields are displayed as "--".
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
import com.dalbenia.kbschool.model.OtherMedicalHistoryModel;

import java.util.ArrayList;

public class OtherMedicalHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Read by getCount and getView; the constructor replaces this initial empty list with the
     * caller's list, which may be null.
     */
    private ArrayList<OtherMedicalHistoryModel> otherMedicalHistory = new ArrayList<>();
    /**
     * Receives edit and delete taps; may be null, in which case the buttons do nothing.
     */
    private OtherMedicalHistoryDetails otherMedicalHistoryDetails;

    public OtherMedicalHistoryAdapter(Context mContext, ArrayList<OtherMedicalHistoryModel> otherMedicalHistory, OtherMedicalHistoryDetails otherMedicalHistoryDetails) {
        this.mContext = mContext;
        this.otherMedicalHistory = otherMedicalHistory;
        this.otherMedicalHistoryDetails = otherMedicalHistoryDetails;
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing on
        // size().
        if(otherMedicalHistory == null){
            return 0;
        }

        return otherMedicalHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_past_medical_history, null);
            viewHolder.mDate = convertView.findViewById(R.id.txv_past_medical_history_date);
            viewHolder.mName = convertView.findViewById(R.id.txv_past_medical_history_name);
            viewHolder.mComments = convertView.findViewById(R.id.txv_past_medical_history_comments);
            viewHolder.mEdit = (ImageView) convertView.findViewById(R.id.img_edit);
            viewHolder.mDelete = (ImageView) convertView.findViewById(R.id.img_delete);
            viewHolder.mMainLL = (RelativeLayout) convertView.findViewById(R.id.ll_main);
            // INVISIBLE rather than GONE keeps the button's space in the row, so the edit icon and
            // text stay where the layout places them.
            viewHolder.mDelete.setVisibility(View.INVISIBLE);

            viewHolder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the model set during the latest bind, not at inflation, because
                    // this listener stays with the view across recycling.
                    OtherMedicalHistoryModel history = (OtherMedicalHistoryModel) v.getTag();
                    if(otherMedicalHistoryDetails != null){
                        otherMedicalHistoryDetails.editOtherMedicalHistory(history);
                    }
                }
            });

            viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherMedicalHistoryModel history = (OtherMedicalHistoryModel) v.getTag();
                    if(otherMedicalHistoryDetails != null){
                        otherMedicalHistoryDetails.deleteOtherMedicalHistory(history);
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The background is set on every bind because a recycled row keeps its previous color;
        // positions 0, 2, 4 get the list item color and 1, 3, 5 white.
        if (position % 2 == 0) {
            viewHolder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_bg_color));
        } else {
            viewHolder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        OtherMedicalHistoryModel otherMedicalHistoryModel = otherMedicalHistory.get(position);
        // Tagging both buttons after the recycle branch keeps their target record in step with the
        // row's current position.
        viewHolder.mEdit.setTag(otherMedicalHistoryModel);
        viewHolder.mDelete.setTag(otherMedicalHistoryModel);

        String date = otherMedicalHistoryModel.getDate();
        String name = otherMedicalHistoryModel.getOtherMedicalHistoryName();
        String comments = otherMedicalHistoryModel.getComments();

        // Text is parsed as HTML, so markup and entities render; a date of "NULL" or "" fails this
        // test and shows "--".
        if (date != null && (date.length() > 0 && !date.equalsIgnoreCase("null"))) {
            viewHolder.mDate.setText(Html.fromHtml(date));
        } else {
            viewHolder.mDate.setText("--");
        }
        if (name != null && (name.length() > 0 && !name.equalsIgnoreCase("null"))) {
            viewHolder.mName.setText(Html.fromHtml(name));
        } else {
            viewHolder.mName.setText("--");
        }
        if (comments != null && (comments.length() > 0 && !comments.equalsIgnoreCase("null"))) {
            viewHolder.mComments.setText(Html.fromHtml(comments));
        } else {
            viewHolder.mComments.setText("--");
        }

        return convertView;
    }


    public static class ViewHolder {
        TextView mDate, mName, mComments;
        ImageView mEdit , mDelete;
        RelativeLayout mMainLL;
    }

    public interface OtherMedicalHistoryDetails {
        void editOtherMedicalHistory(OtherMedicalHistoryModel otherMedicalHistory);
        void deleteOtherMedicalHistory(OtherMedicalHistoryModel otherMedicalHistory);
    }
}
