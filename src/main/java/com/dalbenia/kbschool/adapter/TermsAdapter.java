/*
 * Supplies a list widget with one text row per term and renders each term name as HTML in a
 * typeface loaded from assets. Rows are recycled through a ViewHolder stored in the row's tag, so
 * child views are looked up and styled only when a row is first inflated.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.TermsModelClass;

import java.util.ArrayList;

public class TermsAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    ArrayList<TermsModelClass> mTermsList = new ArrayList<TermsModelClass>();
    Typeface mLatoFont;
    /**
     * Set to the current position at the start of getView and read back for the text lookup within
     * the same call.
     */
    int pos;

    public TermsAdapter(Context mContext, ArrayList<TermsModelClass> mTermsList) {

        this.mContext = mContext;
        this.mTermsList = mTermsList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mLatoFont = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mTermsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so row data is reachable only through the list held by this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        pos = position;

        View rowView;

        // convertView is null when no row is available for reuse. Only then is the layout
        // inflated, the child view found and the font applied.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_item_term, null);
            holder.termName = (TextView) rowView.findViewById(R.id.txv_term_name);
            holder.termName.setTypeface(mLatoFont);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // Html.fromHtml turns markup and entities in the term name into styled text instead of
        // showing them literally.
        holder.termName.setText(Html.fromHtml(mTermsList.get(pos).getTermName()));

        return rowView;
    }

    public static class ViewHolder {
        TextView termName;
    }
}
