/*
 * Lists the fields of a dynamic form, one row per column. Each row shows the column name and then,
 * depending on the column's data type, a text value, an image loaded with Glide or a PDF icon.
 * Values containing "~" are treated as server-relative paths and prefixed with the payonline_url
 * string resource. Other values are used as they are after their backslashes are replaced. Tapping
 * the image opens the stored file: PDF columns go to PdfViewActivity and others go to
 * ViewFileFromUrlActivity, each with a title and a URL as extras. The image view's tag carries the
 * bound model, so the single listener per inflated row acts on the current record.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.PdfViewActivity;
import com.dalbenia.kbschool.activity.ViewFileFromUrlActivity;
import com.dalbenia.kbschool.model.ViewDynamicFormModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

public class ViewDynamicFormsAdapter extends BaseAdapter {

    ArrayList<ViewDynamicFormModelClass> formList = new ArrayList<>();

    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public ViewDynamicFormsAdapter(Context mContext, ArrayList<ViewDynamicFormModelClass> formList) {

        this.mContext = mContext;
        this.formList = formList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Typeface.createFromAsset(this.mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return formList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        View rowView;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_item_view_dynamic_forms, null);

            holder.mColumnName = (TextView) rowView.findViewById(R.id.txv_column_name);
            holder.mColumnValue = (TextView) rowView.findViewById(R.id.txv_column_value);
            holder.mImg = (ImageView) rowView.findViewById(R.id.img);

            holder.mColumnName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mColumnValue.setTypeface(fontMuseo);

            // The listener is attached only when a row is first inflated. It reads the model from
            // the view tag, which getView refreshes on every bind, so it always uses the current
            // row's record.
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ViewDynamicFormModelClass vdfmc = (ViewDynamicFormModelClass) view.getTag();
                    String fileUrl = vdfmc.getColumnData();
                    String title = vdfmc.getDataType();
                    String urlToWebView = "";
                    Intent intent;

                    mContext.getSharedPreferences("", Context.MODE_PRIVATE);

                    // An empty or null value makes the tap do nothing.
                    if(fileUrl != null && fileUrl.length() > 0) {

                        // The data type doubles as the screen title, and "PDF Upload" is matched
                        // regardless of case.
                        if (title.equalsIgnoreCase("PDF Upload")) {
                            // Each backslash becomes two forward slashes; for example "docs\a.pdf"
                            // becomes "docs//a.pdf".
                            urlToWebView = fileUrl.replace("\\", "//");
                            intent = new Intent(mContext, PdfViewActivity.class);
                        } else {
                            // A server-relative path such as "~\Uploads\f.jpg" loses its "~",
                            // becomes "//Uploads//f.jpg" and is appended to the payonline_url
                            // string.
                            if (fileUrl.contains("~")) {
                                String path = fileUrl.replace("~", "");
                                String net = path.replace("\\", "//");
                                urlToWebView = mContext.getString(R.string.payonline_url) + net;
                            } else {
                                fileUrl = fileUrl.replace("\\", "//");
                                urlToWebView = fileUrl;
                            }
                            intent = new Intent(mContext, ViewFileFromUrlActivity.class);
                        }

                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not
                        // an Activity context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Title", title);
                        intent.putExtra("URL", urlToWebView);
                        mContext.startActivity(intent);
                    }
                }
            });

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        ViewDynamicFormModelClass vdfmc = formList.get(position);
        String name = vdfmc.getColumnName();
        String value = vdfmc.getColumnData();
        String type = vdfmc.getDataType();

        holder.mColumnName.setText(Utility.fromHtml(name));

        // The tag is refreshed on every bind so the click listener set at inflation reads this
        // row's record.
        holder.mImg.setTag(vdfmc);

        if(type.equalsIgnoreCase("Image")){

            // An empty or "null" image value shows the default image.
            if(value != null && value.length() > 0 && !value.equalsIgnoreCase("null")) {

                // This uses the same "~" rule as the click handler, so the thumbnail and the
                // opened file resolve to the same URL.
                if (value.contains("~")) {
                    String path = value.replace("~", "");
                    String net = path.replace("\\", "//");

                    if (net != null && net.length() > 0 && !net.equalsIgnoreCase("null")) {
                        mContext.getSharedPreferences("", Context.MODE_PRIVATE);
                        Glide.with(mContext).load(mContext.getString(R.string.payonline_url)+net).into(holder.mImg);
                    } else {
                        holder.mImg.setImageResource(R.drawable.default_image);
                    }
                } else {
                    String imageUrl = value.replace("\\", "//");
                    if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("null")) {
                        Glide.with(mContext).load(imageUrl).into(holder.mImg);
                    } else {
                        holder.mImg.setImageResource(R.drawable.default_image);
                    }
                }
            } else {
                // The default image goes through Glide, so an earlier Glide load on this recycled
                // view is replaced rather than finishing over it.
                Glide.with(mContext).load(R.drawable.default_image).into(holder.mImg);
            }
            // Image and PDF rows hide the text value, and text rows hide the image, so a recycled
            // row shows only one of the two.
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mColumnValue.setVisibility(View.GONE);

        }else if (type.equalsIgnoreCase("PDF Upload")){
            holder.mImg.setImageResource(R.drawable.pdf_icon);
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mColumnValue.setVisibility(View.GONE);
        }else{
            // Any type other than Image or PDF Upload is shown as HTML-rendered text.
            holder.mColumnValue.setText(Utility.fromHtml(value));
            holder.mImg.setVisibility(View.GONE);
            holder.mColumnValue.setVisibility(View.VISIBLE);
        }

        return rowView;
    }

    public static class ViewHolder {
        TextView mColumnName, mColumnValue;
        ImageView mImg;
    }
}
