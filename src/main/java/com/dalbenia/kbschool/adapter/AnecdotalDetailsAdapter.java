/*
 * Fills a list of anecdote records, each row showing the anecdote name, remarks, who recorded it
 * and when, and a student photo. Rows are recycled through a ViewHolder stored in the view tag.
 * The photo is fetched with Picasso and falls back to a bundled no-image drawable when the URL is
 * null, empty or contains "gif", or when loading fails.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.AnecdotalDetailModelClass;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AnecdotalDetailsAdapter extends BaseAdapter {

    private static final String TAG = AnecdotalDetailsAdapter.class.getName();
    private Context context;
    private LayoutInflater inflater;
    ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList = new ArrayList<>();
    Activity activity;
    /**
     * Both fields are reassigned on every getView call and hold only the row being bound at that
     * moment, which is why the image callback below works from a local copy of the view.
     */
    ViewHolder holder = null;
    int pos;

    public AnecdotalDetailsAdapter(Context context, Activity activity, ArrayList<AnecdotalDetailModelClass> mAnecdotalDetailsList) {

        this.context = context;
        this.activity = activity;
        this.mAnecdotalDetailsList = mAnecdotalDetailsList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return mAnecdotalDetailsList.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        final int position = i;
        pos = position;


        if (view == null) {

            holder = new ViewHolder();

            view = inflater.inflate(R.layout.list_item_anecdotal_details, null);
            holder.anecdoteName = (TextView) view.findViewById(R.id.txv_anecdote_name);
            holder.anecdoteDetails = view.findViewById(R.id.txv_details);
            holder.mRemarks = (TextView) view.findViewById(R.id.txv_remarks);
            holder.studentPic = view.findViewById(R.id.student_pic);
            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }

        AnecdotalDetailModelClass anecdoteModel = mAnecdotalDetailsList.get(pos);

        holder.anecdoteName.setText(anecdoteModel.getAnecdotesName());
        holder.mRemarks.setText(anecdoteModel.getRemaks());
        // Builds text of the form "By X at Y" from the applied-by and date values inserted as they
        // are.
        holder.anecdoteDetails.setText("By " + anecdoteModel.getAppliedBy() + " at " + anecdoteModel.getDate());



        String imageURL = mAnecdotalDetailsList.get(pos).getImageURL();

        // A URL containing "gif" anywhere, not only as an extension, takes the placeholder branch.
        if(imageURL != null && imageURL.length() > 0 && !imageURL.contains("gif")) {
            // Keep this row's image view; the holder field changes as other rows are bound
            final ImageView studentPic = holder.studentPic;
            Picasso.get()
                    .load(imageURL)
                    .resize(70, 70)
                    .centerCrop()
                    .into(studentPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            // After a failed load the placeholder is drawn at 40 by 70 instead of
                            // the 70 by 70 used elsewhere.
                            Picasso.get()
                                    .load(R.drawable.noimage)
                                    .resize(40, 70)
                                    .centerCrop()
                                    .into(studentPic);
                        }
                    });
        } else {
            // Loading the placeholder here also replaces any photo a recycled row was still
            // showing.
            Picasso.get()
                    .load(R.drawable.noimage)
                    .resize(70, 70)
                    .centerCrop()
                    .into(holder.studentPic);
        }

        return view;

    }

    static class ViewHolder {
        TextView anecdoteName, anecdoteDetails, mRemarks;
        ImageView studentPic;
    }
}
