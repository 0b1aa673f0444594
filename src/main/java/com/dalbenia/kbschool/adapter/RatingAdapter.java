/*
 * Shows a rating scale as a single-choice list, each row with a remark, an image and a radio icon.
 * Selection lives on the RatingModel objects themselves, so it is shared with whoever supplied the
 * list. Tapping a row clears every model's flag, then flips the tapped one and redraws, so at most
 * one row is ever selected and tapping the selected row leaves none selected. getView reuses rows
 * through a ViewHolder and redraws the radio icon from each model's flag.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.RatingModel;

import java.util.ArrayList;

public class RatingAdapter extends BaseAdapter {

    // Tag for debugging.
    private static final String TAG = RatingAdapter.class.getName();

    // Local object variables
    private ArrayList<RatingModel> ratingScale;
    private Context mContext;
    private LayoutInflater inflater;

    public RatingAdapter(Context pContext, ArrayList<RatingModel> ratingScale) {
        this.mContext = pContext;
        this.ratingScale = ratingScale;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null scale is shown as an empty list.
        if (ratingScale == null) {
            return 0;
        } else {
            return ratingScale.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class ViewHolder {
        LinearLayout mLL;
        TextView mRatingRemarks;
        ImageView mRating, mSelectStatus;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_rating, null);
            holder = new ViewHolder();
            holder.mLL = (LinearLayout) view.findViewById(R.id.ll);
            holder.mRatingRemarks = (TextView) view.findViewById(R.id.txv_rating_review);
            holder.mRating = (ImageView) view.findViewById(R.id.img_rating);
            holder.mSelectStatus = (ImageView) view.findViewById(R.id.img_select_status);

            // Attached once per inflated row; the tapped model comes from the row's tag, which
            // each bind updates.
            holder.mLL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RatingModel ratingModel = (RatingModel) v.getTag();
                    // The old state is read before the loop clears it; e.g. tapping an already
                    // selected row gives selected true, everything is cleared, then it is set to
                    // false, so nothing stays selected.
                    boolean selected = ratingModel.isSelected();
                    for (RatingModel model : ratingScale) {
                        model.setSelected(false);
                    }
                    ratingModel.setSelected(!selected);

                    // Every row is redrawn so the radio icons match the flags just changed.
                    notifyDataSetChanged();
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RatingModel ratingModel = ratingScale.get(pos);
        // Ties the row to the model bound now, so the listener set at inflate time toggles the
        // right one.
        holder.mLL.setTag(ratingModel);
        String ratingImage = ratingModel.getRatingImageUrl();
        String ratingName = ratingModel.getRemarks();
        boolean status = ratingModel.isSelected();

        // Null, empty or the text "null" in any case shows "--"; other remarks are parsed as HTML.
        if (ratingName != null && ratingName.length() > 0 && !ratingName.equalsIgnoreCase("null")) {
            holder.mRatingRemarks.setText(Html.fromHtml(ratingName));
        } else {
            holder.mRatingRemarks.setText("--");
        }

        // Glide loads the remote image when a usable URL exists and the noimage drawable
        // otherwise.
        if (ratingImage != null && ratingImage.length() > 0 && !ratingImage.equalsIgnoreCase("null")) {
            Glide.with(mContext).load(ratingImage).into(holder.mRating);
        } else {
            Glide.with(mContext).load(R.drawable.noimage).into(holder.mRating);
        }

        // The icon is set in both branches because a recycled row may still show the previous
        // item's state.
        if (status) {
            holder.mSelectStatus.setImageResource(R.drawable.check_radio);
        } else {
            holder.mSelectStatus.setImageResource(R.drawable.uncheck_radio);
        }

        return view;
    }
}
