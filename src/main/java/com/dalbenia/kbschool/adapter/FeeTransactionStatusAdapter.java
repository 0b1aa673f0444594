/*
 * Lists online fee transaction attempts with their date, online transaction id, amount and status,
 * and shows a refresh button on rows whose model asks for it. Tapping refresh passes that row's
 * model to the TransactionStatusByPayment callback; the adapter itself does not change the list.
 * Rows are recycled through a holder whose constructor attaches the click listener once. getView
 * stores the current model in the button's tag, so the listener acts on the row now shown.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FeeTransactionStatusModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTransactionStatusAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList;
    private LayoutInflater inflater;
    /**
     * One fraction digit and no grouping: an amount of 250.0 prints "Amount: Rs.250".
     */
    private DecimalFormat df = new DecimalFormat("###.#");
    private static final String TAG = FeeTransactionStatusAdapter.class.getCanonicalName();
    private SharedPreferences mSharedPref;
    private final Typeface mLatoFont;
    private TransactionStatusByPayment transactionStatusByPayment;

    /**
     * Called with the model of the row whose refresh button was tapped.
     */
    public interface TransactionStatusByPayment{
        void updateTransactionStatusByPayment(FeeTransactionStatusModelClass model);
    }

    public FeeTransactionStatusAdapter(Context context,
                                       ArrayList<FeeTransactionStatusModelClass> feeDetailsArrayList, TransactionStatusByPayment transactionStatusByPayment) {

        this.context = context;
        this.feeDetailsArrayList = feeDetailsArrayList;
        this.transactionStatusByPayment = transactionStatusByPayment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLatoFont = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        return feeDetailsArrayList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        final MyViewHolder holder ;
        if(convertView == null){
            rowView = inflater.inflate(R.layout.list_item_fee_transaction_status,parent,false);
            holder = new MyViewHolder(rowView);
            rowView.setTag(holder);
        }else {
            rowView = convertView;
            holder = (MyViewHolder)rowView.getTag();
        }

        FeeTransactionStatusModelClass model = feeDetailsArrayList.get(position);

        // The model itself, not the position, goes in the tag, so a tap after the list changes
        // still refers to the object that was displayed.
        holder.mRefresh.setTag(model);
        holder.mDateTime.setText(model.getCreatedDate());
        holder.mAmount.setText("Amount: Rs."+df.format(model.getAmount()));
        holder.mStatus.setText(model.getTransactionStatus());

        // Only a value of exactly 1 shows the button; any other value hides it. Both states are
        // set so a recycled row does not keep an earlier row's visibility.
        if(model.getShowRefresh() == 1){
            holder.mRefresh.setVisibility(View.VISIBLE);
        }else{
            holder.mRefresh.setVisibility(View.GONE);
        }

        holder.mTransactionId.setText("Online Transaction Id: "+model.getOpTransactionId());

        holder.mDateTime.setTypeface(mLatoFont);
        holder.mStatus.setTypeface(mLatoFont, Typeface.BOLD);
        holder.mTransactionId.setTypeface(mLatoFont);
        holder.mAmount.setTypeface(mLatoFont);

        // Falls back to ColorPrimary when no "primary_color" int has been saved.
        holder.mStatus.setTextColor(mSharedPref.getInt("primary_color", context.getResources().getColor(R.color.ColorPrimary)));

        return rowView;
    }

    /**
     * Not static, so the listener below can read the adapter's callback field.
     */
    private class MyViewHolder {
        TextView mDateTime;
        TextView mTransactionId;
        TextView mAmount;
        TextView mStatus;
        ImageView mRefresh;

        public MyViewHolder(View itemView){
            mDateTime = itemView.findViewById(R.id.txv_date_time);
            mAmount = itemView.findViewById(R.id.txv_amount);
            mStatus = itemView.findViewById(R.id.txv_status);
            mTransactionId = itemView.findViewById(R.id.txv_online_transaction_id);
            mRefresh = itemView.findViewById(R.id.refresh_btn);

            mRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeeTransactionStatusModelClass model = (FeeTransactionStatusModelClass)v.getTag();
                    // A null callback is allowed; the tap is then ignored.
                    if(transactionStatusByPayment != null){
                        transactionStatusByPayment.updateTransactionStatusByPayment(model);
                    }
                }
            });
        }
    }
}
