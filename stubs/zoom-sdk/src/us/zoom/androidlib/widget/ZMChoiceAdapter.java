/* Stand-in for the meeting SDK's choice list adapter: one row per item, the selected one marked with the given icon and description. Called members only. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ZMChoiceAdapter<T extends ZMSimpleMenuItem> extends BaseAdapter {
    private final Context context;
    private final int selectedIconRes;
    private final String selectedDescription;
    private final List<T> items = new ArrayList<>();

    public ZMChoiceAdapter(Context context, int selectedIconRes, String selectedDescription) {
        this.context = context;
        this.selectedIconRes = selectedIconRes;
        this.selectedDescription = selectedDescription;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        T item = items.get(position);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(item.getLabel());
        view.setSelected(item.isSelected());
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.isSelected() ? selectedIconRes : 0, 0);
        view.setContentDescription(item.isSelected() ? item.getLabel() + " " + selectedDescription : item.getLabel());
        return view;
    }
}
