/*
 * Fills list rows from ConversationLikesStudentModel entries, showing each student's full name,
 * class and section, a date and a round profile picture. A row is inflated only when no recycled
 * view is supplied, and its views are cached in a ViewHolder stored as the row's tag. Each getView
 * then rewrites every field from the entry at that position.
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
import com.dalbenia.kbschool.model.ConversationLikesStudentModel;
import com.dalbenia.kbschool.utils.RoundedTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StudentLikesListAdapter extends BaseAdapter {


    /**
     * The constructor replaces this initial list with the caller's list. getCount and getView read
     * it directly, so a null list fails on first use.
     */
    ArrayList<ConversationLikesStudentModel> mstudentList = new ArrayList<ConversationLikesStudentModel>();
    public Context mContext;
    public LayoutInflater inflater;
    Typeface fontMuseo;

    public StudentLikesListAdapter(Context ctx, ArrayList<ConversationLikesStudentModel> data) {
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
     * Caches a row's four child views. It is static, so it holds no reference to the adapter.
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

            // This is the same row layout and the same view ids that the comments list uses.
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

        // The full name is parsed as HTML, so tags or entities in it are rendered instead of shown
        // as text.
        holder.name.setText(Html.fromHtml(mstudentList.get(position).getFullName()));
        // Only the class name passes through Html.fromHtml. Concatenation turns it back into plain
        // text, then appends two spaces and the section. For example, "7" and "B" give "7  B".
        holder.studentCode.setText(Html.fromHtml(mstudentList.get(position).getClassName()+"")+"  "+mstudentList.get(position).getSection());
        holder.dateTime.setText(Html.fromHtml(mstudentList.get(position).getCreatedDate()));
        String imageSrc = mstudentList.get(position).getPhotoUpload();
        // A URL containing "nopicture" in any case counts as no photo, the same as null, empty or
        // "null".
        if (imageSrc != null && imageSrc.length() > 0 && !imageSrc.equalsIgnoreCase("null")
                && !imageSrc.toLowerCase().contains("nopicture")) {
            holder.profilePic.setVisibility(View.VISIBLE);
            Picasso.get().load(imageSrc).transform(new RoundedTransformation(40, 2)).resize(40, 40).centerCrop().into(holder.profilePic);
        } else {
            // The local placeholder goes through the same rounding and 40 by 40 crop as a remote
            // photo. Routing it through Picasso also replaces any earlier load aimed at this
            // recycled ImageView.
            Picasso.get().load(R.drawable.nopicture).error(R.drawable.nopicture)
                    .transform(new RoundedTransformation(40, 2)).resize(40, 40).centerCrop().into(holder.profilePic);

        }


        return vi;
    }

}
