/*
 * Binds a list of ClinicalEvaluationsModel entries to list rows, reusing each inflated row through
 * a ViewHolder kept in the row's tag. Each bind colours the row by position parity and fills date,
 * name and comments, showing "--" for missing text and rendering the rest as HTML. Edit and delete
 * icons carry the bound model in their tags, and their click handlers pass that model to the
 * ClinicalEvaluationsDetails callback. The delete icon is set invisible on every row it creates.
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
import com.dalbenia.kbschool.model.ClinicalEvaluationsModel;

import java.util.ArrayList;

public class ClinicalEvaluationsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * The constructor replaces this empty default with the caller's list, which may be null;
     * getCount then reports zero rows.
     */
    private ArrayList<ClinicalEvaluationsModel> clinicalEvaluations = new ArrayList<>();

    /**
     * Receives edit and delete clicks; when null, the click handlers do nothing.
     */
    private ClinicalEvaluationsDetails clinicalEvaluationsDetails;

    public ClinicalEvaluationsAdapter(Context mContext,
                                      ArrayList<ClinicalEvaluationsModel> clinicalEvaluations,
                                      ClinicalEvaluationsDetails clinicalEvaluationsDetails) {
        this.mContext = mContext;
        this.clinicalEvaluations = clinicalEvaluations;
        this.clinicalEvaluationsDetails = clinicalEvaluationsDetails;
        inflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list counts as empty, so the list shows no rows instead of failing on size().
     */
    @Override
    public int getCount() {
        if (clinicalEvaluations == null) {
            return 0;
        } else {
            return clinicalEvaluations.size();
        }
    }

    /**
     * Rows are not looked up through getItem or getItemId; the click handlers read their model
     * from the icon tags instead.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Caches the child views found when a row is first inflated, so a recycled row skips the
     * findViewById lookups.
     */
    public static class ViewHolder {
        RelativeLayout mMainLL;
        TextView mDate;
        TextView mName;
        TextView mComments;
        ImageView mEdit;
        ImageView mDelete;

    }

    @Override
    public View getView(int arg0, View view, ViewGroup arg2) {

        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_past_medical_history,
                    null);

            holder.mDate = (TextView) view
                    .findViewById(R.id.txv_past_medical_history_date);
            holder.mName = (TextView) view
                    .findViewById(R.id.txv_past_medical_history_name);
            holder.mComments = (TextView) view
                    .findViewById(R.id.txv_past_medical_history_comments);

            holder.mEdit = (ImageView) view.findViewById(R.id.img_edit);
            holder.mDelete = (ImageView) view.findViewById(R.id.img_delete);

            holder.mMainLL = (RelativeLayout) view.findViewById(R.id.ll_main);

            // INVISIBLE keeps the icon's space in the layout, unlike GONE, so row alignment does
            // not change.
            holder.mDelete.setVisibility(View.INVISIBLE);

            // Attached once per inflated row, so the handler cannot capture a position; it reads
            // the model from the icon's tag, which every bind refreshes.
            holder.mEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    ClinicalEvaluationsModel clinicalEvaluationsModel = (ClinicalEvaluationsModel) view
                            .getTag();

                    if (null != clinicalEvaluationsDetails) {
                        clinicalEvaluationsDetails
                                .editClinicalEvaluations(clinicalEvaluationsModel);
                    }

                }
            });

            holder.mDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    ClinicalEvaluationsModel clinicalEvaluationsModel = (ClinicalEvaluationsModel) view
                            .getTag();

                    if (null != clinicalEvaluationsDetails) {
                        clinicalEvaluationsDetails
                                .deleteClinicalEvaluations(clinicalEvaluationsModel);
                    }

                }
            });

            // The else branch below depends on this tag to recover the holder when the list hands
            // back a recycled row.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Even positions get the list colour and odd positions white: 0 is tinted, 1 white, 2
        // tinted. Both branches set a colour, because a recycled row keeps whatever colour it had
        // before.
        if (arg0 % 2 == 0) {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_item_bg_color));
        } else {
            holder.mMainLL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }


        ClinicalEvaluationsModel clinicalEvaluationsModel = clinicalEvaluations.get(arg0);

        // Refreshed on every bind so a reused row's icons report the item now shown, not the one
        // shown before.
        holder.mEdit.setTag(clinicalEvaluationsModel);
        holder.mDelete.setTag(clinicalEvaluationsModel);

        String date = clinicalEvaluationsModel.getDate();
        String name = clinicalEvaluationsModel.getClinicalEvaluationName();
        String comments = clinicalEvaluationsModel.getComments();

        // Null, empty and the text "null" in any case (for example "NULL") all show "--". Other
        // values go through Html.fromHtml, so markup is rendered and entities are decoded.
        if (date == null || date.length() <= 0 || date.equalsIgnoreCase("null")) {
            holder.mDate.setText("--");
        } else {
            holder.mDate.setText(Html.fromHtml(date));
        }

        if (name == null || name.length() <= 0 || name.equalsIgnoreCase("null")) {
            holder.mName.setText("--");
        } else {
            holder.mName.setText(Html.fromHtml(name));
        }

        if (comments == null || comments.length() <= 0 || comments.equalsIgnoreCase("null")) {
            holder.mComments.setText("--");
        } else {
            holder.mComments.setText(Html.fromHtml(comments));
        }

        return view;
    }

    /**
     * Implemented by the host to act on a row's model when its edit or delete icon is tapped.
     */
    public interface ClinicalEvaluationsDetails {
        void editClinicalEvaluations(ClinicalEvaluationsModel clinicalEvaluations);

        void deleteClinicalEvaluations(ClinicalEvaluationsModel clinicalEvaluations);
    }


}
