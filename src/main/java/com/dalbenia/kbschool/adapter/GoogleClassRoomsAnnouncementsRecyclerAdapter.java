/*
 * Binds classroom announcements to list rows showing a title, date, subject and a view-more link.
 * Each text field is shown only when it holds real text, meaning non-null, non-empty and not the
 * word "null" in any case, and it is rendered as HTML. The item model is stored on the view-more
 * label's tag at bind time, and the single click listener on each holder reads it back to open the
 * link in an external app.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.GoogleClassRoomsAnnouncementsModel;

import java.util.ArrayList;

public class GoogleClassRoomsAnnouncementsRecyclerAdapter extends RecyclerView.Adapter<GoogleClassRoomsAnnouncementsRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private Activity activity;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null;
     * getItemCount treats a null list as empty.
     */
    private ArrayList<GoogleClassRoomsAnnouncementsModel> announcementList = new ArrayList<>();
    private Typeface mLatoFont;

    public GoogleClassRoomsAnnouncementsRecyclerAdapter(Context context, Activity activity, ArrayList<GoogleClassRoomsAnnouncementsModel> list) {
        this.mContext = context;
        this.activity = activity;
        this.announcementList = list;

        // Loads the font from assets once for all holders, which are created later and apply it; a
        // missing asset file makes createFromAsset throw here.
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public GoogleClassRoomsAnnouncementsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.list_item_google_class_rooms_announcements, parent, false);
        return new GoogleClassRoomsAnnouncementsRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GoogleClassRoomsAnnouncementsRecyclerAdapter.ViewHolder holder, int position) {

        GoogleClassRoomsAnnouncementsModel data = announcementList.get(position);

        String mTitle = data.getTitle();
        String mSDate = data.getsDate();
        String mSubjectName = data.getSubjectName();
        String mAlternateLink = data.getAlternateLink();

        // Text equal to "null", ignoring case, is treated as missing in the same way as null or
        // empty text.
        if (mTitle != null && mTitle.length() > 0 && !mTitle.equalsIgnoreCase("null")) {
            holder.mTitle.setVisibility(View.VISIBLE);
            holder.mTitle.setText(Html.fromHtml(mTitle));
        } else {
            holder.mTitle.setVisibility(View.GONE);
        }

        if (mSDate != null && mSDate.length() > 0 && !mSDate.equalsIgnoreCase("null")) {
            holder.mDate.setVisibility(View.VISIBLE);
            holder.mDate.setText(Html.fromHtml(mSDate));
        } else {
            holder.mDate.setVisibility(View.GONE);
        }

        if (mSubjectName != null && mSubjectName.length() > 0 && !mSubjectName.equalsIgnoreCase("null")) {
            holder.mSubjectName.setVisibility(View.VISIBLE);
            holder.mSubjectName.setText(Html.fromHtml(mSubjectName));
        } else {
            holder.mSubjectName.setVisibility(View.GONE);
        }

        // The tag is set only when the link is shown; a hidden label may keep an older tag but
        // cannot be tapped.
        if (mAlternateLink != null && mAlternateLink.length() > 0 && !mAlternateLink.equalsIgnoreCase("null")) {
            holder.mViewMore.setVisibility(View.VISIBLE);
            holder.mViewMore.setTag(data);
        } else {
            holder.mViewMore.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return announcementList == null ? 0 : announcementList.size();
    }

    /**
     * Inner class so it can reach mLatoFont and mContext; the click listener is attached once per
     * holder rather than on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle, mDate, mSubjectName, mViewMore;

        public ViewHolder(View view) {
            super(view);

            mTitle = (TextView) view.findViewById(R.id.txv_title);
            mDate = (TextView) view.findViewById(R.id.txv_date);
            mSubjectName = (TextView) view.findViewById(R.id.txv_subject);
            mViewMore = (TextView) view.findViewById(R.id.txv_view_more);

            mTitle.setTypeface(mLatoFont);
            mDate.setTypeface(mLatoFont);
            mSubjectName.setTypeface(mLatoFont);

            mViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reads the link back from the tagged model and repeats the emptiness check
                    // before acting.
                    GoogleClassRoomsAnnouncementsModel announcement = (GoogleClassRoomsAnnouncementsModel) v.getTag();
                    String alternateLink = announcement.getAlternateLink();

                    if (alternateLink != null && alternateLink.length() > 0 && !alternateLink.equalsIgnoreCase("null")) {

                        // Any link starting with "http" passes, which includes https; anything
                        // else gets a toast.
                        if (alternateLink.startsWith("http")) {

                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alternateLink));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // resolveActivity returns null when no app can open the link, and
                                // then the tap does nothing; NEW_TASK allows the start from a
                                // non-activity context.
                                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                                    mContext.startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(mContext, "Not a valid url", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });


        }

    }

}
