/*
 * Lists announcements as cards with a title and a date, and opens DetailAnnouncementActivity for
 * the one tapped. onBindViewHolder tags each card with its current announcement. The click
 * listener, built once per holder, reads that tag to fill the intent's AnnouncementId, Date and
 * Heading extras.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailAnnouncementActivity;
import com.dalbenia.kbschool.model.AnnouncementModelClass;

import java.util.ArrayList;

public class FullAnnouncementsRecyclerAdapter extends RecyclerView.Adapter<FullAnnouncementsRecyclerAdapter.ViewHolder> {

    Context mContext;
    Activity activity;
    ArrayList<AnnouncementModelClass> announcementList = new ArrayList<>();
    Typeface mLatoFont;

    public FullAnnouncementsRecyclerAdapter(Context context, Activity activity, ArrayList<AnnouncementModelClass> announcementList) {

        this.mContext = context;
        this.activity = activity;
        this.announcementList = announcementList;
        // The font is loaded here so it exists before any holder is built, because the inner
        // ViewHolder styles its text views with it.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_announcements_new, parent, false);

        ViewHolder evh = new ViewHolder(v);
        return evh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AnnouncementModelClass amc = announcementList.get(position);
        // The title and date are parsed as HTML, so any markup in them is rendered rather than
        // shown as tags.
        holder.mSubject.setText(Html.fromHtml(amc.getTitle()));
        holder.mDate.setText(Html.fromHtml(amc.getsDate()));
        // The tag is set again on every bind, so a recycled card opens the announcement it now
        // shows.
        holder.mCV.setTag(amc);
    }

    @Override
    public int getItemCount() {
        return announcementList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mSubject, mDate, mViewMore;
        CardView mCV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mSubject = (TextView) itemView.findViewById(R.id.txv_subject);
            mDate = (TextView) itemView.findViewById(R.id.txv_date);
            mViewMore = (TextView) itemView.findViewById(R.id.txv_view_more);
            mCV =(CardView) itemView.findViewById(R.id.cv);

             mSubject.setTypeface(mLatoFont, Typeface.BOLD);
            mDate.setTypeface(mLatoFont);
            mViewMore.setTypeface(mLatoFont, Typeface.BOLD);

            mCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnnouncementModelClass amc = (AnnouncementModelClass) v.getTag();
                    Intent intent = new Intent(mContext, DetailAnnouncementActivity.class);
                    // Starting an activity from a context that is not an Activity needs this flag;
                    // with it, the call works whichever context was passed in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The detail screen receives the id and the raw date and title strings under
                    // these keys, not the HTML-rendered text.
                    intent.putExtra("AnnouncementId", amc.getAnnouncementId());
                    intent.putExtra("Date", amc.getsDate());
                    intent.putExtra("Heading", amc.getTitle());
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
