/*
 * Binds OnlineAssignmentModel items to cards in a RecyclerView, showing subject, title, dates,
 * maximum marks, attachment count, chapters and a coloured badge with the title's first letter.
 * The action text reflects four states: submitted ("View Answer"), started and before the deadline
 * ("Submit Now"), started and past the deadline ("Submission Date Expired!" plus a separate view
 * link), or not yet started. onBindViewHolder stores the adapter position as a tag on both action
 * views. The listeners set in the view holder parse that tag back to an index and launch
 * DetailedOnlineAssignmentActivity for submitted work or SubmitOnlineAssignmentActivity for open
 * work, forwarding academicYearId each time.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailedOnlineAssignmentActivity;
import com.dalbenia.kbschool.activity.SubmitOnlineAssignmentActivity;
import com.dalbenia.kbschool.model.OnlineAssignmentModel;
import com.dalbenia.kbschool.utils.Constants;

import java.util.ArrayList;

public class OnlineAssignmentRecyclersAdapter extends RecyclerView.Adapter<OnlineAssignmentRecyclersAdapter.MyViewHolder> {

    private ArrayList<OnlineAssignmentModel> assignmentsList;
    private Context context;
    /**
     * Not shown on the cards; it is passed as the "AcademicYearId" extra on every launch.
     */
    private int academicYearId;

    /**
     * An inner (non-static) class, so its listeners can reach the adapter's assignmentsList,
     * context and academicYearId.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView subject,heading,submisionDate,submitViewExpireTv,assignDate,maxMarks,mAttachmentCount;
        TextView mTxv,mChapters;
        MaterialCardView mCv;
        TextView mViewAssignment;



        public MyViewHolder(View view){
            super(view);
            mCv = (MaterialCardView) view.findViewById(R.id.cv);
            subject = (TextView) view.findViewById(R.id.subject_assignments);
            submisionDate = (TextView) view.findViewById(R.id.assignment_due);
            heading = (TextView) view.findViewById(R.id.heading_assignments);
            submitViewExpireTv = (TextView) view.findViewById(R.id.submit_view_expire_tv);
            assignDate = (TextView) view.findViewById(R.id.assignment_date_tv);
            maxMarks = (TextView) view.findViewById(R.id.max_marks_tv);
            mAttachmentCount = (TextView) view.findViewById(R.id.txv_attachment_count);
            mTxv = (TextView) view.findViewById(R.id.txv);
            mChapters = (TextView) view.findViewById(R.id.txv_chapters);
            mViewAssignment = (TextView) view.findViewById(R.id.txv_view_assignment);

            // The tag holds the position set in onBindViewHolder; it is converted to text and
            // parsed back into an int index.
            submitViewExpireTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    OnlineAssignmentModel mBean =  assignmentsList.get(position);
                    String chapters = mBean.getChapters();


                    // A submitted assignment opens the detail screen with its ids, the academic
                    // year and chapters, whatever its dates.
                    if (mBean.getSubmitted()) {
                        Intent mIntent = new Intent(context,
                                DetailedOnlineAssignmentActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("AssignmentId",mBean.getAssignmentId());
                        mIntent.putExtra("QuestionBankQuestionId",mBean.getQuestionBankQuestionId());
                        mIntent.putExtra("AcademicYearId",academicYearId);
                        mIntent.putExtra("Chapters",chapters);
                        context.startActivity(mIntent);

                    } else {

                        // An unsubmitted assignment opens the submit screen only when the deadline
                        // flag is not 1 and the start flag is 1; in the expired and not-yet-open
                        // states the tap does nothing, matching the plain, non-underlined text
                        // shown there.
                        if (mBean.getChkDeadLineDate() != 1) {
                            if (mBean.getIsAssignmentDateStarted() == 1) {

                                Intent mIntent = new Intent(context,
                                        SubmitOnlineAssignmentActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.putExtra("AssignmentId",mBean.getAssignmentId());
                                mIntent.putExtra("QuestionBankQuestionId",mBean.getQuestionBankQuestionId());
                                mIntent.putExtra("AcademicYearId",academicYearId);
                                mIntent.putExtra("Chapters",chapters);
                                mIntent.putExtra("AssignmentDate",mBean.getAssignmentDate());
                                mIntent.putExtra("Title",mBean.getTitle());
                                mIntent.putExtra("IsAssignmentDateStarted",mBean.getIsAssignmentDateStarted());
                                mIntent.putExtra("ChkDeadLineDate",mBean.getChkDeadLineDate());
                                context.startActivity(mIntent);
                            }
                        }
                    }
                }
            });
            // Behaves like the listener above but without the deadline check, so it can open the
            // submit screen for an expired assignment. onBindViewHolder makes this view visible
            // only in the started-and-expired state.
            mViewAssignment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString().trim());
                    OnlineAssignmentModel mBean =  assignmentsList.get(position);
                    String chapters = mBean.getChapters();

                    if (mBean.getSubmitted()) {
                        Intent mIntent = new Intent(context,
                                DetailedOnlineAssignmentActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.putExtra("AssignmentId",mBean.getAssignmentId());
                        mIntent.putExtra("QuestionBankQuestionId",mBean.getQuestionBankQuestionId());
                        mIntent.putExtra("AcademicYearId",academicYearId);
                        mIntent.putExtra("Chapters",chapters);
                        context.startActivity(mIntent);

                    } else {

                            // No deadline check here; only the start flag decides.
                            if (mBean.getIsAssignmentDateStarted() == 1) {

                                Intent mIntent = new Intent(context,
                                        SubmitOnlineAssignmentActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mIntent.putExtra("AssignmentId",mBean.getAssignmentId());
                                mIntent.putExtra("QuestionBankQuestionId",mBean.getQuestionBankQuestionId());
                                mIntent.putExtra("AcademicYearId",academicYearId);
                                mIntent.putExtra("Chapters",chapters);
                                mIntent.putExtra("AssignmentDate",mBean.getAssignmentDate());
                                mIntent.putExtra("Title",mBean.getTitle());
                                mIntent.putExtra("IsAssignmentDateStarted",mBean.getIsAssignmentDateStarted());
                                mIntent.putExtra("ChkDeadLineDate",mBean.getChkDeadLineDate());
                                context.startActivity(mIntent);
                            }

                    }
                }
            });

        }
    }

    public OnlineAssignmentRecyclersAdapter(Context context,ArrayList<OnlineAssignmentModel> assignmentsList,int academicYearId){
        this.assignmentsList = assignmentsList;
        this.context = context;
        this.academicYearId = academicYearId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params but RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_assignments_list_item,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        OnlineAssignmentModel mBean = assignmentsList.get(position);
        String title = mBean.getTitle();
        String chapters = mBean.getChapters();
        holder.subject.setText(Html.fromHtml(mBean.getSubjectName()));
        holder.assignDate.setText(mBean.getAssignmentDate());
        holder.submisionDate.setText(mBean.getDeadlineDate());
        holder.heading.setText(Html.fromHtml(title));
        holder.maxMarks.setText(String.valueOf(mBean.getMaxMarks()));
        // Cycles through Constants.colors by position: with a size of 5, position 3 uses index 3
        // and position 7 uses 7 % 5 = 2.
        int colorIndex = position >= Constants.size ? position % Constants.size : position;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(context, Constants.colors[colorIndex]));
        drawable.setCornerRadius(20f);
        holder.mTxv.setBackground(drawable);
        // The badge shows the title's first character, so an empty title throws
        // StringIndexOutOfBoundsException here.
        holder.mTxv.setText(String.valueOf(title.charAt(0)));

        // One file shows "1 Attachment", three show "3 Attachments"; a count of zero or less hides
        // the label.
        if (mBean.getAssignmentFilesCount() > 0) {
            if (mBean.getAssignmentFilesCount() == 1) {
                holder.mAttachmentCount.setText("1 Attachment");
            }else {
                holder.mAttachmentCount.setText(mBean.getAssignmentFilesCount() + " Attachments");
            }
            holder.mAttachmentCount.setVisibility(View.VISIBLE);
        }else {
            holder.mAttachmentCount.setVisibility(View.GONE);
        }

        // Chapters are shown only when non-null, non-empty and not the text "null" in any case.
        if (chapters != null && chapters.length() > 0 && !chapters.equalsIgnoreCase("null")) {
            holder.mChapters.setText(Html.fromHtml(chapters));
            holder.mChapters.setVisibility(View.VISIBLE);
        }else {
            holder.mChapters.setVisibility(View.GONE);
        }

        // Reset on every bind so a recycled holder from an expired row does not keep the view
        // link; only the expired branch below shows it again.
        holder.mViewAssignment.setVisibility(View.GONE);
        if(mBean!=null)
        {
            // Each branch sets text, colour and underline explicitly, because a recycled holder
            // still carries the previous row's paint flags and colour.
            if(mBean.getSubmitted())
            {
                holder.submitViewExpireTv.setText("View Answer");
                holder.submitViewExpireTv.setPaintFlags(holder.submitViewExpireTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.submitViewExpireTv.setTextColor(context.getResources().getColor(R.color.blue));

            }
            else    if(mBean.getIsAssignmentDateStarted()==1)
            {   // 0 - false, 1 - true
                // A deadline flag of 1 means the submission window has closed.
                if(mBean.getChkDeadLineDate()==1) {
                    holder.mViewAssignment.setVisibility(View.VISIBLE);
                    holder.submitViewExpireTv.setText("Submission Date Expired!");
                    holder.submitViewExpireTv.setTextColor(context.getResources().getColor(R.color.mcb_red));
                    holder.submitViewExpireTv.setPaintFlags(holder.submitViewExpireTv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

                }
                else {

                    holder.submitViewExpireTv.setText("Submit Now");
                    holder.submitViewExpireTv.setPaintFlags(holder.submitViewExpireTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.submitViewExpireTv.setTextColor(context.getResources().getColor(R.color.blue));
                }
            }else {
                // Not yet started: plain black text that names the assignment date when submission
                // opens.
                holder.submitViewExpireTv.setPaintFlags(holder.submitViewExpireTv.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                holder.submitViewExpireTv.setText("Submission opens on "+mBean.getAssignmentDate());
                holder.submitViewExpireTv.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        // Positions are written on every bind and read back by the holder's listeners to find the
        // model.
        holder.submitViewExpireTv.setTag(position);
        holder.mViewAssignment.setTag(position);
    }

    @Override
    public int getItemCount() {
        return assignmentsList.size();
    }
}
