/* Stand-in for the meeting SDK's pull-to-refresh list: a SwipeRefreshLayout around a RecyclerView; pulling asks the
 * load listener to refresh. */
package us.zoom.androidlib.widget.pinnedsectionrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshPinnedSectionRecyclerView extends SwipeRefreshLayout {
    private final RecyclerView recyclerView;
    private OnLoadListener onLoadListener;

    public SwipeRefreshPinnedSectionRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRefreshPinnedSectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView);
        setOnRefreshListener(() -> {
            if (onLoadListener != null) {
                onLoadListener.refresh();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void showShadow(boolean show) {
        recyclerView.setElevation(show ? 2 : 0);
    }

    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public int getlastVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm instanceof LinearLayoutManager ? ((LinearLayoutManager) lm).findLastVisibleItemPosition() : RecyclerView.NO_POSITION;
    }

    public interface OnLoadListener {
        void refresh();

        void loadMore();
    }
}
