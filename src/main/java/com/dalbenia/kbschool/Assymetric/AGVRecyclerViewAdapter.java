package com.dalbenia.kbschool.Assymetric;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter of an asymmetric grid: besides the views, it gives the item at a position.
 */
public abstract class AGVRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract AsymmetricItem getItem(int position);
}
