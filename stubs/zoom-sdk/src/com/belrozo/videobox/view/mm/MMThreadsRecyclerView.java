/* Stand-in for the meeting SDK's chat-thread list: a RecyclerView and the listener its rows report to. */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MMThreadsRecyclerView extends RecyclerView {
    public MMThreadsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ThreadsViewListener {
        void onClickHintItem();

        void onItemBound(MMMessageItem item);
    }
}
