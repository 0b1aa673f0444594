/*
 * Fills one ListView row per staff member with a name, a role type, subjects, a message count and
 * a photo. getView inflates a row only when no recycled view is offered, and stores a ViewHolder
 * in the row's tag so later calls reuse the looked-up views. Every call then rewrites all five
 * views, so a recycled row keeps nothing from its previous item. Missing values, including the
 * literal text "null", become "--" or a hidden badge.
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
import com.dalbenia.kbschool.model.StaffModelClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaffAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Loaded once from the app's assets in the constructor. It is applied to the name and type
     * views only when a row is first inflated.
     */
    Typeface fontMuseo;
    ArrayList<StaffModelClass> mStaffList = new ArrayList<StaffModelClass>();

    private final LayoutInflater inflater;

    public StaffAdapter(Context ctx, ArrayList<StaffModelClass> mAssignmentList) {
        mContext = ctx;
        mStaffList = mAssignmentList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fontMuseo = Typeface.createFromAsset(mContext.getAssets(),
                "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mStaffList.size();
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

        View vi = convertView;
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.list_item_staff, null);

            holder.mStaffName = (TextView) vi.findViewById(R.id.staff_name);
            holder.mType = (TextView) vi.findViewById(R.id.staff_type);
            holder.mSubject = (TextView) vi.findViewById(R.id.staff_subject);
            holder.mMsgCount = (TextView) vi.findViewById(R.id.message_count);
            holder.mImage = (ImageView) vi.findViewById(R.id.staff_icon);

            holder.mStaffName.setTypeface(fontMuseo);
            holder.mType.setTypeface(fontMuseo);

            // The holder travels with the view, so the else branch can recover it when the list
            // hands this row back as convertView.
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String staff_name = mStaffList.get(position).getStaffname();
        // The literal text "null" is treated as a missing value, so null, "" and "null" all show
        // "--".
        if (staff_name != null && staff_name.length() > 0 && !staff_name.equals("") && !staff_name.equals("null")) {
            holder.mStaffName.setText(staff_name);
        }
        else {
            holder.mStaffName.setText("--");
        }

        String staff_type = mStaffList.get(position).getType();
        if (staff_type != null && staff_type.length() > 0 && !staff_type.equals("") && !staff_type.equals("null")) {
            holder.mType.setText(staff_type);
        }
        else {
            holder.mType.setText("--");
        }

        String subjects = mStaffList.get(position).getSubjectName();
        if (subjects != null && subjects.length() > 0 && !subjects.equals("") && !subjects.equals("null")) {
            // Html.fromHtml styles only the "Subjects : " label inside the font tag. For example,
            // "Maths" shows as the coloured label followed by plain "Maths".
            holder.mSubject.setText(Html.fromHtml("<font color='#005be8'>Subjects : </font>" + subjects));
        }
        else {
            holder.mSubject.setText(Html.fromHtml("<font color='#005be8'>Subjects : </font>" + "--"));
        }

        String message_cnt = mStaffList.get(position).getMessageCount();
        // A count of "0" counts as no messages. INVISIBLE hides the badge but keeps its space in
        // the row layout, unlike GONE.
        if (message_cnt != null && message_cnt.length() > 0 && !message_cnt.equals("") && !message_cnt.equals("0") && !message_cnt.equals("null")) {
            holder.mMsgCount.setText(message_cnt);
            holder.mMsgCount.setVisibility(View.VISIBLE);
        }
        else {
            holder.mMsgCount.setText("");
            holder.mMsgCount.setVisibility(View.INVISIBLE);
        }

        String imageSrc = mStaffList.get(position).getPhotoUpload();
        if (imageSrc != null && imageSrc.length() > 0 && !imageSrc.equalsIgnoreCase("null")) {
            // Backslashes become forward slashes and spaces become %20 so the string can be used
            // as a URL. For example, "uploads\staff photo.jpg" becomes
            // "uploads/staff%20photo.jpg". No other characters are encoded.
            String path = imageSrc.replace("\\","/");
            String path1 = path.replace(" ","%20");
            Picasso.get().load(path1).resize(100,100).centerCrop().into(holder.mImage);

        }
        else {
            // The fallback image is set explicitly so that a recycled row does not keep the
            // previous staff member's photo.
            holder.mImage.setImageResource(R.drawable.student);
        }

        return vi;
    }


    public static class ViewHolder {
        TextView mStaffName;
        TextView mType;
        TextView mSubject;
        TextView mMsgCount;
        ImageView mImage;
    }
}
