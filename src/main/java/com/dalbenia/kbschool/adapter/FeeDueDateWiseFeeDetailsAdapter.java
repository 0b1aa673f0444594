/*
 * Lists fee details grouped by due date, with one row per date showing the amount to be paid, the
 * amount paid and the balance in rupees, plus a nested non-scrolling list of fee-type details.
 * Rows are reused through MyViewHolder, which finds the text views and applies the Roboto font
 * once per inflated row. On each bind the due-date label is coloured from the "primary_color"
 * preference, or ColorPrimary when that key is absent.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.DueDateWiseFeeDetailsModelClass;
import com.dalbenia.kbschool.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDueDateWiseFeeDetailsAdapter extends BaseAdapter {

	private static final String TAG = FeeDueDateWiseFeeDetailsAdapter.class.getCanonicalName();
	
	Context context;
	LayoutInflater inflater;
	ArrayList<DueDateWiseFeeDetailsModelClass> feeDetailsArrayList;
	DecimalFormat df = new DecimalFormat("###.##");
	/**
	 * Loaded once per adapter and shared by every holder.
	 */
	private final Typeface mFont;
	SharedPreferences mSharedPref;

	public FeeDueDateWiseFeeDetailsAdapter(Context context, ArrayList<DueDateWiseFeeDetailsModelClass> feeDetailsArrayList){
		this.context 			= context;
		this.feeDetailsArrayList 			= feeDetailsArrayList;
		inflater 				= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFont 	= Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		mSharedPref 			= context.getSharedPreferences("", Context.MODE_PRIVATE);
	}

	/**
	 * Not static, so its constructor can reach the adapter's mFont.
	 */
	private class MyViewHolder {

		TextView mFeeInstallment, mBalance, mTotalFee, mPaid, mBalanceText;
		NonScrollListView mFeeTypes;

		/**
		 * Does the view lookups and font setting once, so later binds of a recycled row only set
		 * text.
		 */
		public MyViewHolder(View item) {

			mFeeInstallment = (TextView)item.findViewById(R.id.txv_installment);
			mBalance = (TextView)item.findViewById(R.id.txv_balance);
			mTotalFee = (TextView)item.findViewById(R.id.txv_total_fee);
			mPaid = (TextView)item.findViewById(R.id.txv_paid_amount);
			mBalanceText = (TextView)item.findViewById(R.id.txv_balance_text);

			mFeeTypes = (NonScrollListView)item.findViewById(R.id.lst_fee_types);
			
			mFeeInstallment.setTypeface(mFont);
			mBalance.setTypeface(mFont);
			mTotalFee.setTypeface(mFont);
			mPaid.setTypeface(mFont);
			mBalanceText.setTypeface(mFont);
		}
	}

	@Override
	public int getCount() {
		return feeDetailsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads straight from feeDetailsArrayList
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		MyViewHolder holder;
		if(view == null){
			// Passing the parent with attach false applies the parent's layout params without
			// adding the view, since the list adds it.
			view = inflater.inflate(R.layout.list_item_fee_installment_wise_fee_details, parent, false);
			holder = new MyViewHolder(view);
			view.setTag(holder);
		}else{
			holder = (MyViewHolder)view.getTag();
		}

		DueDateWiseFeeDetailsModelClass feeDetails = feeDetailsArrayList.get(position);

		holder.mFeeInstallment.setText(feeDetails.getDueDate());

		// For example 1500.5 becomes "Amount To Be Paid: Rs.1500.5", with at most two decimals.
		holder.mTotalFee.setText("Amount To Be Paid: Rs."+df.format(feeDetails.getAmountToBePaid()));
		holder.mPaid.setText("Paid: Rs."+df.format(feeDetails.getPaid()));
		holder.mBalance.setText("Rs."+df.format(feeDetails.getBalance()));
		
		// Reread on each bind, so a changed theme colour shows up the next time a row is drawn.
		holder.mFeeInstallment.setTextColor(mSharedPref.getInt("primary_color", context.getResources().getColor(R.color.ColorPrimary)));
		
		// A fresh nested adapter for each bind keeps a reused row from showing another date's fee
		// types.
		FeeTypeWiseFeeDetailsAdapter feeTypeWiseFeeDetailsAdapter = new FeeTypeWiseFeeDetailsAdapter(context, feeDetails.getFeeTypeWiseFeeDetails());
		holder.mFeeTypes.setAdapter(feeTypeWiseFeeDetailsAdapter);
		
		return view;
	}
}
