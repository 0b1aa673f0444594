/*
 * Fills a ListView with one row per fee account, showing its name in bold, its balance in rupees,
 * a nested non-scrolling list of its fee types and a make-payment button. getView reuses rows
 * through a ViewHolder stored as the row's tag. The payment listener is attached once per inflated
 * row and reads the account from the button's tag, which is reset on every bind, so a recycled row
 * opens details for the account it is showing now. Tapping it starts FeeDueDetailsActivity with
 * the account id as the "FeeAccountId" extra.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.FeeDueDetailsActivity;
import com.dalbenia.kbschool.model.FeeAccountsModelClass;
import com.dalbenia.kbschool.utils.NonScrollListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeAccountsAdapter extends BaseAdapter {

	Context context;
	Activity activity;
	LayoutInflater inflater;
	ArrayList<FeeAccountsModelClass> feeAccounts = new ArrayList<>();
	/**
	 * At most two decimals with trailing zeros dropped and no grouping: 1250.5 prints "1250.5",
	 * 1250.0 prints "1250", 99.999 rounds to "100".
	 */
	DecimalFormat df = new DecimalFormat("###.##");
	/**
	 * Static, so every constructor reloads the font and all instances share the latest one.
	 */
	private static Typeface font;
	SharedPreferences mSharedPref;
	
	public FeeAccountsAdapter(Context context, Activity activity, ArrayList<FeeAccountsModelClass> feeAccounts) {
		this.context 		= context;
		this.activity 		= activity;
		this.feeAccounts	= feeAccounts;
		
		inflater 			= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		mSharedPref 		= context.getSharedPreferences("", Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return feeAccounts.size();
	}

	@Override
	public FeeAccountsModelClass getItem(int position) {
		return feeAccounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	class ViewHolder
	{
		TextView mFeeAccountName;
		TextView mFeeAccountBalance;
		TextView mImmediateBalance;
		TextView mMakePayment;
		NonScrollListView mFeeTypes;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Set either from a newly built holder or from the one saved on a recycled row.
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView 	= inflater.inflate(R.layout.list_item_fee_account, null);
			
			holder 			= new ViewHolder();
			
			holder.mFeeAccountName 		= (TextView) convertView.findViewById(R.id.txv_fee_account_name);
			holder.mFeeAccountBalance 	= (TextView) convertView.findViewById(R.id.txv_fee_account_balance);
			holder.mImmediateBalance 	= (TextView) convertView.findViewById(R.id.txv_immediate_balance);
			holder.mMakePayment 		= (TextView) convertView.findViewById(R.id.txv_make_payment);
			
			holder.mFeeTypes 			= (NonScrollListView) convertView.findViewById(R.id.lst_fee_types);
			
			holder.mFeeAccountName.setTypeface(font,Typeface.BOLD);
			holder.mFeeAccountBalance.setTypeface(font);
			holder.mImmediateBalance.setTypeface(font);
			holder.mMakePayment.setTypeface(font,Typeface.BOLD);
			
			// Added only when a row is first inflated; recycled rows keep this listener and get
			// only a new tag.
			holder.mMakePayment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					FeeAccountsModelClass feeAcount = (FeeAccountsModelClass) v.getTag();
						
					Intent intent = new Intent(context, FeeDueDetailsActivity.class);
					// NEW_TASK lets startActivity succeed even when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("FeeAccountId", feeAcount.getFeeAccountId());
					
					context.startActivity(intent);
				}
			});
			
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		FeeAccountsModelClass feeAcount = getItem(position);
		// Refreshed on every bind so the shared listener always sees the account currently shown
		// in this row.
		holder.mMakePayment.setTag(feeAcount);
		
		holder.mFeeAccountName.setText(feeAcount.getFeeAccount());
		holder.mFeeAccountBalance.setText("Rs."+df.format(feeAcount.getFeeAccountBalance()));
		// The immediate balance field is always hidden, whatever the account holds.
		holder.mImmediateBalance.setVisibility(View.GONE);
		
		// A new nested adapter is built on every bind, so a recycled row never shows the fee types
		// of its previous account.
		FeeTypesAdapter feeTypesAdapter = new FeeTypesAdapter(context, activity, feeAcount.getFeeTypes());
		holder.mFeeTypes.setAdapter(feeTypesAdapter);
		
		return convertView;
	}
}
