/*
 * Shows a list of parent concern type categories using the same row layout as the category list,
 * with only the type category name visible. It follows the same ViewHolder pattern: views are
 * looked up and given the shared typeface once at inflation, then their text is refreshed on each
 * bind from the item at that position.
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
import com.dalbenia.kbschool.model.ParentConcernTypeCategoriesModelClass;

import java.util.ArrayList;

public class ParentConcernTypeCategoriesAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    ArrayList<ParentConcernTypeCategoriesModelClass> concernCategories = new ArrayList<>();
    int pos;
    Typeface mLatoFont;

    public ParentConcernTypeCategoriesAdapter(Context context, ArrayList<ParentConcernTypeCategoriesModelClass> concernCategories) {

        this.mContext = context;
        this.concernCategories = concernCategories;
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, as its size is read directly.
        return concernCategories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        this.pos = pos;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item_parent_concern_categories, null);

            viewHolder.mServiceName = (TextView) convertView.findViewById(R.id.txv_service_name);
            viewHolder.mDescription = (TextView) convertView.findViewById(R.id.txv_description);

            // The typeface from the assets is set once here; recycled rows keep it.
            viewHolder.mServiceName.setTypeface(mLatoFont);
            viewHolder.mDescription.setTypeface(mLatoFont);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The description view is hidden with GONE on every bind so it takes no space, leaving the
        // service-name view to show the type category; the hidden view still receives the same
        // text.
        viewHolder.mDescription.setVisibility(View.GONE);
        viewHolder.mServiceName.setText(Html.fromHtml(concernCategories.get(pos).getConcernTypeCategory()));
        viewHolder.mDescription.setText(Html.fromHtml(concernCategories.get(pos).getConcernTypeCategory()));

        return convertView;
    }


    public static class ViewHolder {
        TextView mServiceName, mDescription;
    }
}
