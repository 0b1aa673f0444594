/*
 * Binds a list of Google Classroom assignment records to RecyclerView rows. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up eight TextViews and applies the font that the
 * constructor loads once. onBindViewHolder shows each text field only when it holds real content
 * and hides it otherwise. The view-more label carries the bound model as its tag. Its click
 * listener, attached once per holder, reads that tag back to open the assignment's alternate link
 * in an external app. The adapter keeps the caller's list object itself, so later changes to it
 * appear once the adapter is notified.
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
import com.dalbenia.kbschool.model.GoogleClassRoomsAssignmentsModel;

import java.util.ArrayList;

/**
 * <h2>GoogleClassRoomsAssignmentsRecyclerAdapter</h2>
 * <p>
 * Adapter class for Google Classroom assignments recycler view
 * <p>
 * <ul>
 * <li>{@link ViewHolder#ViewHolder(View)} Method used for view references</li>
 * <li>{@link #onCreateViewHolder(ViewGroup, int)} inflate the list_item_google_class_rooms_assignments layout
 * <li> {@link #onBindViewHolder(ViewHolder, int)} set the data to the widgets</li>
 * <li> {@link #getItemCount()} get the size of assignment list</li>
 * </p>
 */


public class GoogleClassRoomsAssignmentsRecyclerAdapter extends RecyclerView.Adapter<GoogleClassRoomsAssignmentsRecyclerAdapter.ViewHolder> {
    /**
     * Used to load the font asset, and in the click handler to resolve and start the link intent.
     */
    private Context mContext;
    private Activity activity;

    /**
     * The empty list is replaced in the constructor by the caller's list, which may be null;
     * getItemCount then reports zero rows.
     */
    private ArrayList<GoogleClassRoomsAssignmentsModel> assignmentList = new ArrayList<GoogleClassRoomsAssignmentsModel>();
    private Typeface mLatoFont;

    public GoogleClassRoomsAssignmentsRecyclerAdapter(Context context, Activity activity, ArrayList<GoogleClassRoomsAssignmentsModel> assignmentLogsList) {
        this.mContext = context;
        this.activity = activity;
        this.assignmentList = assignmentLogsList;
        // Created once per adapter rather than once per row; every ViewHolder applies this same
        // Typeface when it is constructed.
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

    }

    @Override
    public GoogleClassRoomsAssignmentsRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_google_class_rooms_assignments, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // position is always between 0 and getItemCount() - 1, so the list is non-null here.
        GoogleClassRoomsAssignmentsModel assignmentLogs = assignmentList.get(position);

        String asTitle = assignmentLogs.getTitle();
        String asDesc = assignmentLogs.getDescription();
        String asTopic = assignmentLogs.getClassRoomTopicName();
        String asDueDate = assignmentLogs.getDueDate();
        String asCreatedDate = assignmentLogs.getsDate();
        String asSubject = assignmentLogs.getSubjectName();
        String asType = assignmentLogs.getType();
        String asAlternateLink = assignmentLogs.getAlternateLink();

        // Every field passes the same three tests: not null, not empty, and not the literal text
        // "null" in any letter case, so a title of "NULL" hides the title view. Rows are recycled,
        // so both branches must set visibility; otherwise a view hidden for one assignment would
        // stay hidden when the row is reused for the next.
        if (asTitle != null && asTitle.length() > 0 && !asTitle.equalsIgnoreCase("null")) {
            holder.mTitle.setVisibility(View.VISIBLE);
            // Html.fromHtml renders any markup in the value as styled text instead of showing the
            // raw tags.
            holder.mTitle.setText(Html.fromHtml(asTitle));
        } else {
            holder.mTitle.setVisibility(View.GONE);
        }


        if (asDesc != null && asDesc.length() > 0 && !asDesc.equalsIgnoreCase("null")) {
            holder.mDescription.setVisibility(View.VISIBLE);
            holder.mDescription.setText(Html.fromHtml(asDesc));
        } else {
            holder.mDescription.setVisibility(View.GONE);
        }

        if (asTopic != null && asTopic.length() > 0 && !asTopic.equalsIgnoreCase("null")) {
            holder.mTopic.setVisibility(View.VISIBLE);
            // Only the label is bold. For example, a topic "Algebra" displays as a bold "Topic
            // Name : " followed by plain "Algebra".
            holder.mTopic.setText(Html.fromHtml("<b>Topic Name : </b>" + asTopic));
        } else {
            holder.mTopic.setVisibility(View.GONE);
        }

        if (asDueDate != null && asDueDate.length() > 0 && !asDueDate.equalsIgnoreCase("null")) {
            holder.mDueDate.setVisibility(View.VISIBLE);
            holder.mDueDate.setText(Html.fromHtml("<b>Due Date : </b>" + asDueDate));
        } else {
            holder.mDueDate.setVisibility(View.GONE);
        }


        if (asCreatedDate != null && asCreatedDate.length() > 0 && !asCreatedDate.equalsIgnoreCase("null")) {
            holder.mDate.setVisibility(View.VISIBLE);
            holder.mDate.setText(Html.fromHtml(asCreatedDate));
        } else {
            holder.mDate.setVisibility(View.GONE);
        }

        if (asSubject != null && asSubject.length() > 0 && !asSubject.equalsIgnoreCase("null")) {
            holder.mSubjectName.setVisibility(View.VISIBLE);
            holder.mSubjectName.setText(Html.fromHtml(asSubject));
        } else {
            holder.mSubjectName.setVisibility(View.GONE);
        }

        if (asType != null && asType.length() > 0 && !asType.equalsIgnoreCase("null")) {
            holder.mType.setVisibility(View.VISIBLE);
            holder.mType.setText(Html.fromHtml(asType));
        } else {
            holder.mType.setVisibility(View.GONE);
        }

        // While the link is missing the label is GONE and cannot be clicked, so its tag is only
        // written when a link exists.
        if (asAlternateLink != null && asAlternateLink.length() > 0 && !asAlternateLink.equalsIgnoreCase("null")) {
            holder.mViewMore.setVisibility(View.VISIBLE);
            // The whole model is stored rather than just the link string, and the click listener
            // reads it back with getTag at click time.
            holder.mViewMore.setTag(assignmentLogs);
        } else {
            holder.mViewMore.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {

        // A null list yields 0 rather than a NullPointerException.
        return assignmentList == null ? 0 : assignmentList.size();
    }

    /**
     * <h1>ViewHolder</h1>
     * <p>This class used for reference the widgets of
     * list_item_google_class_rooms_assignments layout</p>
     */

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * All of these except mViewMore receive the shared font below.
         */
        TextView mTitle, mDescription, mTopic, mDueDate, mDate, mSubjectName, mType, mViewMore;

        public ViewHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.txv_title);
            mDescription = (TextView) itemView.findViewById(R.id.txv_desc);
            mTopic = (TextView) itemView.findViewById(R.id.txv_topic);
            mDueDate = (TextView) itemView.findViewById(R.id.txv_due_date);
            mDate = (TextView) itemView.findViewById(R.id.txv_date);
            mSubjectName = (TextView) itemView.findViewById(R.id.txv_subject);
            mType = (TextView) itemView.findViewById(R.id.txv_type);
            mViewMore = (TextView) itemView.findViewById(R.id.txv_view_more);

            mTitle.setTypeface(mLatoFont, Typeface.BOLD);
            mDescription.setTypeface(mLatoFont);
            mTopic.setTypeface(mLatoFont);
            mDueDate.setTypeface(mLatoFont);
            mDate.setTypeface(mLatoFont);
            mSubjectName.setTypeface(mLatoFont);
            mType.setTypeface(mLatoFont);

            // Attached once per holder, not on every bind. The listener takes its data from the
            // view's tag at click time, so it always refers to the assignment most recently bound
            // to this row.
            mViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoogleClassRoomsAssignmentsModel assignmentLogsModelClass = (GoogleClassRoomsAssignmentsModel) v.getTag();

                    String assignmentLinkUrl = assignmentLogsModelClass.getAlternateLink();

                    // The link is tested again with the same three checks used in
                    // onBindViewHolder.
                    if (assignmentLinkUrl != null && assignmentLinkUrl.length() > 0 && !assignmentLinkUrl.equalsIgnoreCase("null")) {
                        // Any string starting with "http", including "https" links, is opened; any
                        // other string only produces a short toast.
                        if (assignmentLinkUrl.startsWith("http")) {
                            try {
                                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(assignmentLinkUrl));
                                // NEW_TASK is needed because startActivity is called on a Context
                                // that may not be an Activity.
                                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // resolveActivity returns null when no installed app can handle
                                // the VIEW intent. In that case the tap does nothing, rather than
                                // throwing ActivityNotFoundException.
                                if (in.resolveActivity(mContext.getPackageManager()) != null) {
                                    mContext.startActivity(in);
                                }
                            } catch (Exception e) {
                                // Failures from parsing or starting the link are only logged; the
                                // user sees no message.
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
