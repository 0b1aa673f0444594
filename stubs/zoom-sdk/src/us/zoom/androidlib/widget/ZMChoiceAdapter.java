/* Stand-in for the meeting SDK's choice list adapter: a menu adapter whose rows mark the selected item with the given icon and description. Called members only. */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ZMChoiceAdapter<T extends ZMSimpleMenuItem> extends ZMMenuAdapter<T> {
    private final int selectedIconRes;
    private final String selectedDescription;

    public ZMChoiceAdapter(Context context, int selectedIconRes, String selectedDescription) {
        super(context, true);
        this.selectedIconRes = selectedIconRes;
        this.selectedDescription = selectedDescription;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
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
