/*
 * Lists fee offers, each row showing the offer text and a proceed action that opens
 * OfferFeeDueDetailsActivity with that offer's concession setting id. Rows are recycled through a
 * ViewHolder. The click listener is attached only when a row is first inflated; it finds its offer
 * through the position stored in the proceed view's tag, which getView refreshes on every bind.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.OfferFeeDueDetailsActivity;
import com.dalbenia.kbschool.model.FeeOffersModel;

import java.util.ArrayList;

public class FeeOffersAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList<FeeOffersModel> feeOffersModelArrayList = new ArrayList<>();

    public FeeOffersAdapter(Context context, ArrayList<FeeOffersModel> feeOffersModelArrayList){

        this.context = context;
        this.feeOffersModelArrayList = feeOffersModelArrayList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return feeOffersModelArrayList.size();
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

        View view;
        final ViewHolder holder ;
        if(convertView == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.fee_offers_layout, null);
            holder.offerNameTv = (TextView) view.findViewById(R.id.txv_offer_name);
            holder.proceedTv = (TextView) view.findViewById(R.id.txv_offer_proceed);
            // There is one listener per inflated row. It reads the position from the tag instead
            // of capturing it, because the row may later be rebound to another position.
            holder.proceedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    Intent intent = new Intent(context, OfferFeeDueDetailsActivity.class);
                    intent.putExtra("ConcessionSettingId", feeOffersModelArrayList.get(position).getFeeTotalPaidConcessionSettingID());
                    // Starting an activity from a Context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK, and this adapter accepts any Context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Must run on every bind, recycled rows included, or a tap would open the offer that the
        // view showed before.
        holder.proceedTv.setTag(position);
        String text = "Offer Expires on "+feeOffersModelArrayList.get(position).getExpiryDate();
        String description = feeOffersModelArrayList.get(position).getDescription();
        // A description that is null, empty or the literal text "null" in any case is left out;
        // otherwise it is put first. For example, "Early payment" gives "Early payment Offer
        // Expires on " followed by the expiry date.
        if(description != null && description.length() > 0 && !description.equalsIgnoreCase("null")){
            text = description+" Offer Expires on "+feeOffersModelArrayList.get(position).getExpiryDate();
        }
        holder.offerNameTv.setText(text);
        return view;
    }

    class ViewHolder{
        TextView offerNameTv, proceedTv;
    }
}
