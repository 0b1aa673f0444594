/*
 * Fills a grid of local images, loading each thumbnail with Glide. When an entry is selected, a
 * tick overlay is shown. Each cell's view is inflated once and then rebound through a holder
 * stored in the view tag. The overlay is set in both states because recycled cells keep their
 * previous state.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.BucketEntry;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseAdapter {

    static ViewHolder holder;
    LayoutInflater inflater;
    private ArrayList<BucketEntry> galleryItemsList = new ArrayList<>();
    private Context context;

    /**
     * The list is cast to ArrayList, so a caller passing any other List implementation gets a
     * ClassCastException here.
     */
    public ImagesAdapter(Context c, List<BucketEntry> list) {
        inflater = LayoutInflater.from(c);
        this.context = c;
        this.galleryItemsList = (ArrayList<BucketEntry>) list;
    }

    @Override
    public int getCount() {
        return galleryItemsList.size();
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
        View view = convertView;
        ViewHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.grid_gallery_more_images_items, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.image);
            holder.selectedImage = (ImageView) view.findViewById(R.id.selected_image);
            holder.tickLayout = (RelativeLayout) view.findViewById(R.id.tick_mark_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BucketEntry model = galleryItemsList.get(position);
        // The image path is turned into a file URI before Glide loads it into the cell's icon
        // view.
        Glide.with(context).load("file://"+Uri.parse(model.getImagePath())).into(holder.icon);

        // Selected cells show the tick layout with 80px padding on every side, and unselected
        // cells hide it and reset the padding to 0. Both are set so that a recycled cell does not
        // keep a stale tick.
        if (model.isSelected()) {
            holder.tickLayout.setVisibility(View.VISIBLE);
            holder.tickLayout.setPadding(80,80,80,80);
        } else {
            holder.tickLayout.setVisibility(View.GONE);
            holder.tickLayout.setPadding(0,0,0,0);
        }

        return view;
    }

    static class ViewHolder {
        public ImageView icon;
        public ImageView selectedImage;
        public RelativeLayout tickLayout;
    }
}
