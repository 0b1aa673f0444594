/*
 * Shows fee payment transactions, one row each, with receipt number, transaction number, date,
 * amount, payment mode, an optional bank-details line and a table of the fee types the payment
 * covered. Both the email icon and the receipt label pass the row's model to the GetFeeReceipt
 * callback given to the constructor. Rows are recycled through a ViewHolder. Listeners are
 * attached once per inflated row and find their item through the position tag that getView sets on
 * each bind. getView also clears and rebuilds the fee-type table every time, because a recycled
 * row still holds the previous transaction's table rows.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FeeChequeModelClass;
import com.dalbenia.kbschool.model.FeeTransactionDetailsModelClass;
import com.dalbenia.kbschool.utils.GetFeeReceipt;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTransactionAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater inflater;
    /**
     * Receives the transaction chosen through either row action. It must be non-null, since the
     * click handlers call it without a check.
     */
    GetFeeReceipt getFeeReceipt;
    ArrayList<FeeTransactionDetailsModelClass> mFeeDetailsList = new ArrayList<>();
    /**
     * One fraction digit and no grouping: 1500.0 prints "1500" and 1499.99 rounds to "1500".
     */
    DecimalFormat df = new DecimalFormat("###.#");
    Typeface mLatoFont;
    int pos;

    public FeeTransactionAdapter(Context context, ArrayList<FeeTransactionDetailsModelClass> feeDetails, GetFeeReceipt getFeeReceipt) {

        mContext = context;
        this.getFeeReceipt = getFeeReceipt;
        mFeeDetailsList = feeDetails;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        mLatoFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Regular.ttf");
    }

    @Override
    public int getCount() {
        return mFeeDetailsList.size();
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
        pos = position;
        View rowView;
        final ViewHolder holder ;
        if(convertView == null){
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.list_item_transaction, null);

            holder.receiptNo = (TextView) rowView.findViewById(R.id.receipt_no);
            holder.transaction = (TextView) rowView.findViewById(R.id.trans_no);
            holder.date = (TextView) rowView.findViewById(R.id.date);
            holder.amount = (TextView) rowView.findViewById(R.id.amount);
            holder.mode = (TextView) rowView.findViewById(R.id.paymentmode);
            holder.bankDetails = (TextView) rowView.findViewById(R.id.bankdetails);
            holder.mReceipt = (TextView) rowView.findViewById(R.id.txv_receipt);
            holder.installments = (TableLayout) rowView.findViewById(R.id.installments);
            holder.sendEmail_img = (ImageView) rowView.findViewById(R.id.send_email);

            // This listener and the one below do the same thing, so tapping the icon or the
            // receipt label sends the same transaction to the callback.
            holder.sendEmail_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    getFeeReceipt.sendFeeReceipt(mFeeDetailsList.get(pos));
                }
            });

            holder.mReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = Integer.parseInt(v.getTag().toString());
                    getFeeReceipt.sendFeeReceipt(mFeeDetailsList.get(pos));
                }
            });

            rowView.setTag(holder);
        } else {
            // Recycle existing view
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }
         
        // Tags are refreshed on every bind so the listeners created at inflation act on the
        // current position, not the one the view was first inflated for.
        holder.sendEmail_img.setTag(position);
        holder.mReceipt.setTag(position);
        holder.receiptNo.setText("Receipt No: " + mFeeDetailsList.get(position).getReceiptNo());
        holder.transaction.setText("Transaction No: " + mFeeDetailsList.get(position).getMcbTransactionID());
        holder.date.setText(mFeeDetailsList.get(position).getPaidDate());
        // The paid amount arrives as text. A non-numeric string makes Float.parseFloat throw
        // NumberFormatException and a null one throws NullPointerException, so the whole bind
        // fails.
        float amount = Float.parseFloat(mFeeDetailsList.get(position).getPaidAmount());
        holder.amount.setText("Rs." + df.format(amount));
        holder.mode.setText(mFeeDetailsList.get(position).getPaymentMode());

        // Fonts are applied again on each bind; only the receipt label is bold.
        holder.receiptNo.setTypeface(mLatoFont);
        holder.transaction.setTypeface(mLatoFont);
        holder.date.setTypeface(mLatoFont);
        holder.amount.setTypeface(mLatoFont);
        holder.mode.setTypeface(mLatoFont);
        holder.mReceipt.setTypeface(mLatoFont, Typeface.BOLD);

        int paymentModeId = mFeeDetailsList.get(position).getPaymentModeID();
        String bankname = mFeeDetailsList.get(position).getBankName();
        String ddno = mFeeDetailsList.get(position).getDdNo();
        String bankDate = mFeeDetailsList.get(position).getChequeDate();

        mFeeDetailsList.get(position).getTransactionID();
        mFeeDetailsList.get(position).getNetRemarks();
        mFeeDetailsList.get(position).getNetDate();

        String swbankName = mFeeDetailsList.get(position).getSWBankName();
        String mid = mFeeDetailsList.get(position).getMID();
        String aCode = mFeeDetailsList.get(position).getaCode();
        String swDate = mFeeDetailsList.get(position).getSWDate();

        // The payment mode id picks the bank-details line. Id 3 shows bank name, DD number and
        // cheque date joined by "/", id 7 shows the SW bank name, MID, code and SW date, and every
        // other id hides the line. Visibility is set in each branch because a recycled row may
        // still show the line from an earlier transaction.
        if(paymentModeId==3){
            holder.bankDetails.setVisibility(View.VISIBLE);
            holder.bankDetails.setText(bankname + "/" + ddno + "/" + bankDate);
        }else if (paymentModeId==5){
            holder.bankDetails.setText("");
            holder.bankDetails.setVisibility(View.GONE);
        }else if (paymentModeId==6){
            holder.bankDetails.setVisibility(View.GONE);
            holder.bankDetails.setText("");
        }else if (paymentModeId==7){
            holder.bankDetails.setVisibility(View.VISIBLE);
            holder.bankDetails.setText(swbankName + "/" + mid + "/" + aCode + "/" + swDate);
        }else {
            holder.bankDetails.setVisibility(View.GONE);
        }

        // Without this, table rows from the transaction this recycled view showed before would
        // stay above the new ones.
        holder.installments.removeAllViews();
        ArrayList<FeeChequeModelClass> mFeeChequeList = new ArrayList<>();
        // The model's list must be non-null; an empty list leaves the table with no rows. Each
        // entry becomes one row such as "Tuition-1500", its amount parsed from text and formatted
        // as above, so a non-numeric installment amount throws just as the paid amount does.
        mFeeChequeList = mFeeDetailsList.get(position).getChequeModelClasses();
        for (int i = 0; i < mFeeChequeList.size(); i++) {
            String feetype = mFeeChequeList.get(i).getFeeType();
            float installamount = Float.parseFloat(mFeeChequeList.get(i).getInstallmentAmount());
            TableRow tr = new TableRow(mContext);
            tr.addView(getElementTextView(feetype + "-" + df.format(installamount), 1.0f));
            holder.installments.addView(tr);
        }

        return rowView;
    }

    /**
     * Builds one cell of a table row: width 0 with the given weight, so the cell's share of the
     * row comes from its weight; the height is MATCH_PARENT.
     */
    TextView getElementTextView(String contents, float weight) {

        TextView fltxv = new TextView(mContext);
        TableRow.LayoutParams tlp = new TableRow.LayoutParams(0, TableRow.LayoutParams.MATCH_PARENT, weight);
        fltxv.setLayoutParams(tlp);
        fltxv.setText(contents);
        // A bare float here is read as scaled pixels, while the padding below is in raw pixels, so
        // the padding's on-screen size varies with screen density.
        fltxv.setTextSize(16.0f);
        fltxv.setTypeface(mLatoFont);
        fltxv.setTextColor(mContext.getResources().getColor(R.color.gray));
        fltxv.setGravity(Gravity.LEFT);
        fltxv.setPadding(10, 10, 10, 10);
        return fltxv;
    }

    /**
     * Static, so it holds no reference to the adapter; it only caches the row's child views.
     */
    public static class ViewHolder {
        TextView receiptNo;
        TextView transaction, date, amount, mode, bankDetails;
        TableLayout installments;
        TextView mReceipt;
        ImageView sendEmail_img;


    }



}
