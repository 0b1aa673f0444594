/*
 * Callback a RecyclerView adapter invokes on item taps and long-presses, passing the position.
 */
package com.dalbenia.kbschool.utils;

import android.view.View;

public interface RecyclerViewClickListener {
    public void onClick(View view, int position);

    public void onLongClick(View view, int position);
}
