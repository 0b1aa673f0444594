/*
 * Binds a list of assignment models to list rows, each showing a heading, a start date and a
 * coloured subject, plus a "view more" text that opens the detail screen. getView inflates
 * list_item_assignments only when no recycled row is given, caches its four text views in a
 * ViewHolder kept as the row's tag, and rebinds text and colour on every call. The "view more"
 * listener is attached once per created row and finds its model through a position tag that is
 * refreshed on each bind. It then reads mAssignmentList, the list reference passed to the
 * constructor, as it is at click time and copies the model's fields into an Intent for
 * DetailAssignmentActivity.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DetailAssignmentActivity;
import com.dalbenia.kbschool.model.AssignmentModelClass;

import java.util.ArrayList;

public class AssignmentsAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    /**
     * The empty initial list is always replaced by the constructor argument, so a null argument
     * leaves the field null and getCount throws.
     */
    ArrayList<AssignmentModelClass> mAssignmentList = new ArrayList<>();
    Typeface fontMuseo;

    public AssignmentsAdapter(Context context,
                              ArrayList<AssignmentModelClass> mAssignmentList) {
        mContext = context;
        this.mAssignmentList = mAssignmentList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded from assets once per adapter and applied only to the heading, subject
        // and date views; the "view more" text keeps its layout font.
        fontMuseo = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");

    }


    @Override
    public int getCount() {
        return mAssignmentList.size();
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

        ViewHolder viewHolder;
        View list = convertView;


        // Only a newly inflated row gets its views looked up, its typeface set and its click
        // listener attached; a recycled row reuses all of these through its tag.
        if (convertView == null) {


            viewHolder = new ViewHolder();

            // Inflating with a null parent means the root's layout_* attributes in the XML are not
            // applied to the row.
            list = inflater.inflate(R.layout.list_item_assignments, null);

            viewHolder.heading = (TextView) list
                    .findViewById(R.id.heading_assignments);

            viewHolder.subject = (TextView) list
                    .findViewById(R.id.subject_assignments);

            viewHolder.assignment_Due = (TextView) list
                    .findViewById(R.id.assignment_due);

            viewHolder.mFileStatusImage = (TextView) list
                    .findViewById(R.id.txv_view_more);

            viewHolder.heading.setTypeface(fontMuseo);
            viewHolder.subject.setTypeface(fontMuseo);
            viewHolder.assignment_Due.setTypeface(fontMuseo);


            viewHolder.mFileStatusImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The tag holds the row position as an Integer set on each bind; it is read
                    // back through its string form, so it must stay a plain number.
                    int mPostion = Integer.parseInt(v.getTag().toString().trim());

                    // The position indexes the list as it is when the click happens, not as it was
                    // when the row was bound.
                    AssignmentModelClass asm = mAssignmentList.get(mPostion);

                    String mId = asm.getIds();
                    String mDue = asm.getDue();
                    String mHeading = asm.getHeading();
                    String mDescription = asm.getDescription();
                    String mSubject = asm.getSubject();
                    String mAssignmentStartDate = asm.getAssgnmentStart();
                    String mAssignmentStatus = asm.getAssgnmentStatus();
                    String mAssignmentMaxMarks = asm.getMaxMarks();
                    String mAssignmentCategory = asm.getAssgnmentCategory();
                    String mFileStatus = asm.getFileStatus();
                    String mAssignment_Marks = asm.getMarks();
                    String mTacherRemark = asm.getTeacherRemarks();

                    // Every field is passed as a separate named extra, so the keys below must
                    // match what the detail screen reads.
                    Intent mIntent = new Intent(mContext, DetailAssignmentActivity.class);

                    mIntent.putExtra("id", mId);
                    mIntent.putExtra("heading", mHeading);
                    mIntent.putExtra("due", mDue);
                    mIntent.putExtra("description", mDescription);
                    mIntent.putExtra("subject", mSubject);
                    mIntent.putExtra("start", mAssignmentStartDate);
                    mIntent.putExtra("status", mAssignmentStatus);
                    mIntent.putExtra("maxmarks", mAssignmentMaxMarks);
                    mIntent.putExtra("category", mAssignmentCategory);
                    mIntent.putExtra("filestatus", mFileStatus);
                    mIntent.putExtra("marks", mAssignment_Marks);
                    mIntent.putExtra("teacherRemarks", mTacherRemark);
                    mIntent.putExtra("IsAssignmentDateStarted",asm.getIsAssignmentDateStarted());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity, such as an application context.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);


                }
            });
            list.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) list.getTag();
        }

        // A recycled row keeps the listener built for its first position, so the tag must be reset
        // on every bind or a click would open the wrong assignment.
        viewHolder.mFileStatusImage.setTag(position);

        String mHeading = mAssignmentList.get(position).getHeading();
        viewHolder.heading.setText(Html.fromHtml(mHeading));

        String mStartDate = mAssignmentList.get(position).getAssgnmentStart();
        // The view named for the due date is filled with the assignment's start date.
        viewHolder.assignment_Due.setText(Html.fromHtml(mStartDate));

        String mSubject = mAssignmentList.get(position).getSubject();
        viewHolder.subject.setText(Html.fromHtml(mSubject));

        // First match wins, so the order matters: "Environmental Science / SST" contains "science"
        // and is kept out of the blue branch so it reaches the magenta one. A null subject throws
        // here and at Html.fromHtml above.
        if (mSubject.toLowerCase().contains("science")
                && !mSubject.equalsIgnoreCase("Environmental Science / SST")) {
            viewHolder.subject.setTextColor(Color.BLUE);
        } else if (mSubject.toLowerCase().contains("maths")) {
            viewHolder.subject.setTextColor(Color.RED);
        } else if (mSubject.toLowerCase().contains("g.k")) {
            viewHolder.subject.setTextColor(Color.DKGRAY);
        } else if (mSubject.equalsIgnoreCase("Environmental Science / SST")) {
            viewHolder.subject.setTextColor(Color.MAGENTA);
        } else if (mSubject.toLowerCase().contains("english")) {
            viewHolder.subject.setTextColor(Color.parseColor("#1A9D08"));
        } else if (mSubject.toLowerCase().contains("hindi")) {
            viewHolder.subject.setTextColor(Color.parseColor("#E9BA13"));
        } else if (mSubject.toLowerCase().contains("computer")) {
            // This colour is the same as the fallback below, so "Computer Science" (blue, via
            // "science") differs from "Computer" and from an unmatched subject such as "Art" (both
            // purple).
            viewHolder.subject.setTextColor(Color.parseColor("#8107A3"));
        } else {
            viewHolder.subject.setTextColor(Color.parseColor("#8107A3"));
        }

        // Reset on every bind so a recycled row always shows the link.
        viewHolder.mFileStatusImage.setVisibility(View.VISIBLE);


        return list;


    }

    /**
     * One holder per inflated row, stored as the row's tag so getView can skip findViewById on
     * recycled rows.
     */
    public static class ViewHolder {

        TextView heading, subject, assignment_Due, mFileStatusImage;

    }
}
