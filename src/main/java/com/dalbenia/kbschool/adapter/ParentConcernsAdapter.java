/*
 * Lists a parent's submitted concerns, each row showing the created date, ticket number, concern
 * type category, service name and message, all parsed as HTML. Each row's view-response label
 * opens ParentConcernsDetailsActivity with the concern's fields passed as intent extras. Rows are
 * recycled through a ViewHolder, and the label's tag carries the position bound last, which the
 * click listener created at inflation reads to find the right concern.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ParentConcernsDetailsActivity;
import com.dalbenia.kbschool.model.ParentConcernsModelClass;

import java.util.ArrayList;

public class ParentConcernsAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    ArrayList<ParentConcernsModelClass> concerns = new ArrayList<>();
    Typeface mLatoFont;
    int pos;

    public ParentConcernsAdapter(Context context, ArrayList<ParentConcernsModelClass> concerns) {

        this.mContext = context;
        this.concerns = concerns;
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, as its size is read directly.
        return concerns.size();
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
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // Stored in the pos field and then read back when tagging the label, so both hold the
        // position being bound.
        this.pos = pos;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.list_item_parent_concerns, null);

            viewHolder.mDate = (TextView) convertView.findViewById(R.id.txv_date);
            viewHolder.mReferenceNo = (TextView) convertView.findViewById(R.id.txv_reference_no);
            viewHolder.mConcernTypeCategory = (TextView) convertView.findViewById(R.id.txv_concern_type_category);
            viewHolder.mConcernCategory = (TextView) convertView.findViewById(R.id.txv_concern_category);
            viewHolder.mConcernDetails = (TextView) convertView.findViewById(R.id.txv_details_of_concern);
            viewHolder.mViewResponse = (TextView) convertView.findViewById(R.id.txv_view_details);

            viewHolder.mDate.setTypeface(mLatoFont);
            viewHolder.mConcernTypeCategory.setTypeface(mLatoFont);
            viewHolder.mReferenceNo.setTypeface(mLatoFont);
            viewHolder.mConcernCategory.setTypeface(mLatoFont);
            viewHolder.mConcernDetails.setTypeface(mLatoFont);
            // The response label, the only view here with a click listener, is drawn bold.
            viewHolder.mViewResponse.setTypeface(mLatoFont, Typeface.BOLD);

            viewHolder.mViewResponse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the Integer boxed by setTag; going through its string form and
                    // parsing recovers the row index, so tag 3 reads concerns.get(3).
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    Intent intent = new Intent(mContext, ParentConcernsDetailsActivity.class);
                    // Starting an activity from a non-Activity context requires this flag, so the
                    // call works whatever Context the adapter was given.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The extras' keys must match those the details screen reads, and they copy
                    // the concern's values as they are at tap time.
                    intent.putExtra("CreatedDate", concerns.get(pos).getCreatedDate());
                    intent.putExtra("TicketNumber", concerns.get(pos).getTicketNumber());
                    intent.putExtra("ServiceName", concerns.get(pos).getServiceName());
                    intent.putExtra("Message", concerns.get(pos).getMessage());
                    intent.putExtra("FileName", concerns.get(pos).getFileName());
                    intent.putExtra("Remarks", concerns.get(pos).getRemarks());
                    intent.putExtra("IsSatisfied", concerns.get(pos).isSatisfied());
                    intent.putExtra("IsZonal", concerns.get(pos).isZonal());
                    intent.putExtra("Status", concerns.get(pos).getStatus());
                    intent.putExtra("ServiceRequestTicketId", concerns.get(pos).getServiceRequestTicketId());
                    intent.putExtra("Type", concerns.get(pos).getType());
                    mContext.startActivity(intent);
                }
            });

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Re-tagged on every bind so a recycled label points at its new row rather than the one it
        // was inflated for.
        viewHolder.mViewResponse.setTag(this.pos);
        viewHolder.mDate.setText(Html.fromHtml(concerns.get(pos).getCreatedDate()));
        viewHolder.mReferenceNo.setText(Html.fromHtml(concerns.get(pos).getTicketNumber()));
        viewHolder.mConcernTypeCategory.setText(Html.fromHtml(concerns.get(pos).getConcernTypeCategory()));
        viewHolder.mConcernCategory.setText(Html.fromHtml(concerns.get(pos).getServiceName()));
        viewHolder.mConcernDetails.setText(Html.fromHtml(concerns.get(pos).getMessage()));

        return convertView;
    }


    public static class ViewHolder {
        TextView mDate, mReferenceNo, mConcernTypeCategory, mConcernCategory, mConcernDetails, mViewResponse;
    }
}
