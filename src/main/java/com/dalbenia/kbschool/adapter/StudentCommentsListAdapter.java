/*
 * Fills list rows from Commdatum comment entries, showing the student's name, class and section,
 * the comment's creation date and a round profile picture. getView inflates a row layout only when
 * no recycled view is given, and caches the row's views in a ViewHolder kept as its tag. Every
 * call then rebinds all views from the entry at that position.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.Commdatum;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StudentCommentsListAdapter extends BaseAdapter {


    /**
     * The constructor replaces this initial list with the caller's list. getCount and getView read
     * that list directly.
     */
    List<Commdatum> mstudentList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public StudentCommentsListAdapter(Context ctx, List<Commdatum> data) {
        this.mContext = ctx;
        mstudentList = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {

        return mstudentList.size();
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    /**
     * Caches a row's child views. It is static, so it holds no reference to the adapter.
     */
    public static class ViewHolder{
        TextView name, dateTime;
        ImageView profilePic;
        TextView studentCode;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;


        View vi = convertView;

        if (convertView == null) {

            holder = new ViewHolder();

            vi = inflater.inflate(R.layout.list_item_conversation_likes, null);
            holder.name = (TextView) vi.findViewById(R.id.txv_Name);
            holder.studentCode = (TextView) vi.findViewById(R.id.txv_student_code);
            holder.dateTime = (TextView) vi.findViewById(R.id.txv_date_time);
            holder.profilePic = vi.findViewById(R.id.img);
            holder.name.setTypeface(fontMuseo);
            holder.studentCode.setTypeface(fontMuseo);
            holder.dateTime.setTypeface(fontMuseo);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Html.fromHtml parses the name as HTML, so tags or entities in it are rendered instead of
        // shown literally.
        holder.name.setText(Html.fromHtml(mstudentList.get(position).getStudentName()));
        // Only the class name goes through Html.fromHtml. String concatenation turns the styled
        // result back into plain text, then adds two spaces and the section. For example, class
        // "5" and section "A" give "5  A".
        holder.studentCode.setText(Html.fromHtml(mstudentList.get(position).getClassName()+"")+"  "+mstudentList.get(position).getSection());
        holder.dateTime.setText(Html.fromHtml(mstudentList.get(position).getCommentCreatedDate()));
        String imageSrc = mstudentList.get(position).getPhotoUpload();
        // Besides null, empty and "null", any photo URL whose lower-cased text contains
        // "nopicture" is treated as having no photo.
        if (imageSrc != null && imageSrc.length() > 0 && !imageSrc.equalsIgnoreCase("null")
                && !imageSrc.toLowerCase().contains("nopicture")) {
            holder.profilePic.setVisibility(View.VISIBLE);
            Picasso.get().load(imageSrc).transform(new RoundedTransformation(40, 2)).resize(40, 40).centerCrop().into(holder.profilePic);
        } else {
            // The placeholder drawable gets the same rounding and 40 by 40 centre crop, so both
            // branches produce the same shape. Loading it through Picasso also replaces any
            // earlier request for this recycled ImageView.
            Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(40, 2)).resize(40, 40).centerCrop().into(holder.profilePic);

        }


        return vi;
    }

}
