/*
 * Feeds a grid of images from a list of BucketEntry, loading each file path with Glide and drawing
 * the tick overlay from each entry's selected flag. Cells are recycled through a ViewHolder kept
 * in the view's tag, so getView sets both the shown and the hidden tick state every time.
 */
package com.chinalwb.are.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chinalwb.are.R;
import com.chinalwb.are.models.BucketEntry;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends BaseAdapter {
    private ArrayList<BucketEntry> galleryItemsList = new ArrayList<>();
    private Context context;
    LayoutInflater inflater;
    static ViewHolder holder;

    public ImagesAdapter(Context context, List<BucketEntry> myList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // The caller's list is kept as is, so flags that the activity changes on the same entries
        // show on the next redraw; the cast requires the list to be an ArrayList.
        galleryItemsList = (ArrayList<BucketEntry>) myList;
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
        ViewHolder holder;
        if (convertView == null) {
            // On first use of a cell, its child views are looked up once and stored in the tag for
            // later reuse.
            convertView = inflater.inflate(R.layout.grid_gallery_more_images_items, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.image);
            holder.selectedImage = convertView.findViewById(R.id.selected_image);
            holder.tickLayout = convertView.findViewById(R.id.tick_mark_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BucketEntry entry = galleryItemsList.get(position);
        String imagePath = entry.getImagePath();
        Glide.with(context).load("file://" + Uri.parse(imagePath)).into(holder.icon);


        boolean is_selected = entry.isSelected();

        // Both branches are needed because a recycled cell may still show the previous entry's
        // tick. The padding of 80 matches the activity's tap handler.
        if (is_selected) {
            holder.tickLayout.setVisibility(View.VISIBLE);
            holder.tickLayout.setPadding(80, 80, 80, 80);
        } else {
            holder.tickLayout.setVisibility(View.GONE);
            holder.tickLayout.setPadding(0, 0, 0, 0);

        }


        return convertView;
    }

    static class ViewHolder {
        public ImageView icon;
        public ImageView selectedImage;
        public RelativeLayout tickLayout;

    }

}
