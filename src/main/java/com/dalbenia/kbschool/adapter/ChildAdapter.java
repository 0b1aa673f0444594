/*
 * Feeds a list of ItemImage entries to an asymmetric grid RecyclerView, inflating one adapter_item
 * cell per entry and filling it from the entry's path and attachment type. onBindViewHolder passes
 * the shared list and the mDisplay and mTotal counts to ViewHolder.bind. bind picks the image
 * source and, on the cell at position mDisplay - 1, overlays a "+N" count of the entries beyond
 * mDisplay.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.kbschool.Assymetric.AGVRecyclerViewAdapter;
import com.dalbenia.kbschool.Assymetric.AsymmetricItem;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.ItemImage;
import com.dalbenia.kbschool.utils.Utility;

import java.util.List;

public class ChildAdapter extends AGVRecyclerViewAdapter<ChildAdapter.ViewHolder> {

    Context mContext;
    List<ItemImage> items;
    /**
     * bind treats position mDisplay - 1 as the cell that carries the overflow badge, labelled with
     * mTotal - mDisplay.
     */
    private int mDisplay = 0;
    private int mTotal = 0;

    ChildAdapter(Context context, List<ItemImage> itemsList, int mDisplay, int mTotal) {
        mContext = context;
        items = itemsList;
        this.mDisplay = mDisplay;
        this.mTotal = mTotal;
    }

    @Override
    public AsymmetricItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent, viewType, items);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items, position, mDisplay, mTotal);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after the super constructor has set itemView, so the lookups
         * search the inflated adapter_item layout. playBt is null-checked before each use in bind.
         */
        ImageView mImageView = itemView.findViewById(R.id.mImageView);
        TextView textView = itemView.findViewById(R.id.tvCount);
        ImageView playBt = itemView.findViewById(R.id.play_button);

        /**
         * viewType and itemsList are not read here, so every cell uses the same layout.
         */
        public ViewHolder(ViewGroup parent, int viewType, List<ItemImage> itemsList) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item, parent, false));
        }

        public void bind(List<ItemImage> itemsList, int position, int mDisplay, int mTotal) {
            String media = itemsList.get(position).getImagePath();
            int attachmentType = itemsList.get(position).getAttachmentType();
            // The literal text "null", in any case, is treated like a missing path and falls
            // through to the noimage drawable.
            if (media != null && media.length() > 0 && !media.equalsIgnoreCase("null")) {
                // Type 2 shows the play button and loads the value
                // Utility.getThumbnailFromYoutubeURL returns for the path. Every branch sets
                // playBt visibility explicitly, so a recycled cell never keeps the previous
                // entry's button.
                if (attachmentType == 2) {
                    if (playBt != null)
                        playBt.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(Utility.getThumbnailFromYoutubeURL(media))
                            .apply(new RequestOptions().placeholder(R.drawable.image_link_icon))
                            .into(mImageView);
                } else {
                    if (playBt != null)
                        playBt.setVisibility(View.GONE);
                    // Only these extensions, compared in lower case, go to Glide. Any other path
                    // shows the link icon instead.
                    if (media.toLowerCase().endsWith(".gif") || media.toLowerCase().endsWith(".jpg") || media.toLowerCase().endsWith(".jpeg") || media.toLowerCase().endsWith(".png") || media.toLowerCase().endsWith(".heic") || media.toLowerCase().endsWith(".heif")) {
                        Glide.with(mContext)
                                .load(media)
                                .apply(new RequestOptions().placeholder(R.drawable.loadingbar2))
                                .into(mImageView);
                    } else {
                        mImageView.setImageResource(R.drawable.image_link_icon);
                    }
                }
            } else {
                if (playBt != null)
                    playBt.setVisibility(View.GONE);
                mImageView.setImageResource(R.drawable.noimage);
            }
            // Example: mTotal 7 and mDisplay 4 give "+3". The label is visible only on position 3,
            // where the image is dimmed to alpha 72 of 255. Alpha and visibility are reset on
            // every other path so recycled cells start clean.
            textView.setText("+" + (mTotal - mDisplay));
            if (mTotal > mDisplay) {
                if (position == (mDisplay - 1)) {
                    textView.setVisibility(View.VISIBLE);
                    mImageView.setAlpha(72);
                } else {
                    textView.setVisibility(View.INVISIBLE);
                    mImageView.setAlpha(255);
                }
            } else {
                mImageView.setAlpha(255);
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions report type 1 and odd positions type 0. onCreateViewHolder does not use
        // the type.
        return position % 2 == 0 ? 1 : 0;
    }
}
