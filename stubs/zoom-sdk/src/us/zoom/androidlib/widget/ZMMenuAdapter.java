/* Stand-in for the meeting SDK's menu adapter: a list of menu items, each shown as its label. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ZMMenuAdapter<T extends ZMSimpleMenuItem> extends BaseAdapter {
    protected final Context context;
    private final boolean showSelectedStatus;
    protected final List<T> items = new ArrayList<>();

    public ZMMenuAdapter(Context context, boolean showSelectedStatus) {
        this.context = context;
        this.showSelectedStatus = showSelectedStatus;
    }

    public void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        T item = getItem(position);
        view.setText(item.getLabel());
        view.setSelected(showSelectedStatus && item.isSelected());
        return view;
    }
}
