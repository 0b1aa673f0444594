/* Stand-in for the meeting SDK's list adapter base: rows report clicks and long clicks to one listener. */
package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected OnRecyclerViewListener onRecyclerViewListener;

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.onRecyclerViewListener = listener;
    }

    /** Sends the row's clicks and long clicks, with its position, to the listener. */
    protected void attachListener(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            if (onRecyclerViewListener != null) {
                onRecyclerViewListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> onRecyclerViewListener != null
                && onRecyclerViewListener.onItemLongClick(v, holder.getAdapterPosition()));
    }

    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }
}
