/*
 * Fills a GridView with fixed cells built from two parallel arrays: label strings in web and
 * drawable resource IDs in imagesIds, matched by index. getCount follows the length of web, so
 * imagesIds must be at least that long. getView inflates custom_grid for a new cell, then sets
 * that position's label, image and the font loaded once in the constructor.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;

/**
 * <h2>GridAdapter</h2>
 * <p>
 * Adapter used to displays all the imageview
 * <p>
 *<ul>
 * <li>{@link #getView(int, View, ViewGroup)} Used to assign data to widgets</li>
 * <li>{@link #getCount()} Returns the array count</li>
 * <li>{@link ViewHolder} Class to display the imageview</li>
 *</ul>
 *
 *
 */

public class GridAdapter extends BaseAdapter
{

    Context context;
    private final String[] web;
    private final int[] imagesIds;
    public LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Both arrays are kept as passed, so entries at the same index must describe the same cell.
     */
    public GridAdapter(Context context, String[] web, int[] imagesidarr) {
        this.context = context;
        this.web = web;
        this.imagesIds = imagesidarr;
        // The inflater is fetched once and reused for every cell.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"); //set type face
    }

    @Override
    public int getCount() {
        return web.length;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no object or ID, so callers work with the position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Method used create the layout and assign values to the widgets
     * @param position position of the item
     * @param convertView recycled view
     * @param parent parent layout
     */

    @Override
    public View getView(int position, View convertView/*recycle view*/, ViewGroup parent) {
        ViewHolder holder;
        //for recycle views
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the parent's layout params are not applied to the
            // root of custom_grid.
            convertView = inflater.inflate(R.layout.custom_grid, null);
            //find the label and image of the grid item layout (R.layout.custom_grid)
            holder.title = (TextView) convertView.findViewById(R.id.grid_item_label/* text view id*/);
            holder.imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.title.setTypeface(fontMuseo);  //set Font style
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding happens for every call, new or recycled, using position as the index into both
        // arrays.
        holder.title.setText(web[position]); //names of data
        holder.imageView.setImageResource(imagesIds[position]); //set images
        return convertView;
    }

    /**
     * ViewHolder:
     * This class contains all the views for a grid item
     */
    public static class ViewHolder {
        TextView title; // Title of holder view
        ImageView imageView; //image view of grid view
    }
}
