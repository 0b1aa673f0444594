/*
 * Builds each grid cell in code as a vertical LinearLayout holding an ImageView and then a
 * TextView, and reuses cells handed back as convertView. Each cell is filled from the BucketEntry
 * at its position, with Glide loading the image file.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.model.BucketEntry;

import java.io.File;
import java.util.List;

/**
 * Grid of the device's image albums for GalleryAlbumsActivity: each cell is the album's newest
 * image and its name.
 */
public class GalleryAdapter extends ArrayAdapter<BucketEntry> {

    public GalleryAdapter(Context context, int resource, List<BucketEntry> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell this adapter returns is the LinearLayout built below.
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            // Converts 110dp to pixels; at a density of 2.0 the image is 220px tall.
            int size = (int) (110 * getContext().getResources().getDisplayMetrics().density);
            item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            item.addView(new TextView(getContext()));
        }
        BucketEntry entry = getItem(position);
        // The children are read by index, so the image must stay at 0 and the name at 1. Glide
        // also replaces any load still pending on a recycled ImageView.
        Glide.with(getContext()).load(new File(entry.getImagePath())).into((ImageView) item.getChildAt(0));
        ((TextView) item.getChildAt(1)).setText(entry.getBucketName());
        return item;
    }
}
