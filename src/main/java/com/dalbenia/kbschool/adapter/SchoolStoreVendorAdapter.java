/*
 * Lists one row per vendor of a school store order, and each row holds a nested list of the
 * vendor's categories. Those categories in turn nest their items, and the isKit flag is passed
 * down through each level. getView reuses rows through ViewHolder tags, stores the row position in
 * the pay button's tag and builds a fresh category adapter on each bind. A click on the pay button
 * reads that tag back and packs the vendor's sale into a one-element JSON array. It then opens the
 * payment gateway selection screen with the transaction and academic year ids given to the
 * constructor.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SelectPaymentGateWayActivity;
import com.dalbenia.kbschool.model.SchoolStoreItemsVendorsModelClass;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolStoreVendorAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList = new ArrayList<SchoolStoreItemsVendorsModelClass>();
	private LayoutInflater inflater;
	private Typeface fontMuseo;
	private Activity activity;
	private int pos;
	private boolean isKit = false;
	/**
	 * academicYearId and transactionId are only stored here and passed unchanged to the payment
	 * screen as intent extras.
	 */
	private String academicYearId = "";
	private String transactionId = "";


	public SchoolStoreVendorAdapter(Context mContext, final Activity activity, ArrayList<SchoolStoreItemsVendorsModelClass> itemVendorsList, boolean isKit, String transactionId, String academicYearId) {

		this.mContext = mContext;
		this.activity = activity;
		this.itemVendorsList = itemVendorsList;
		this.isKit = isKit;
		this.transactionId = transactionId;
		this.academicYearId = academicYearId;
		this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		fontMuseo = Utility.getFontStyle(mContext);
	}

	@Override
	public int getCount() {
		return itemVendorsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static class ViewHolder {
		TextView mVendorName;
		TextView mInvoiceAmount;
		TextView mPayNow;
		TextView mPaymentMode;
		NonScrollListView mItemsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		this.pos = position;

		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_school_store_vendors, null);

			mViewHolder.mVendorName = (TextView) convertView.findViewById(R.id.txv_vendor_name);
			mViewHolder.mInvoiceAmount = (TextView) convertView.findViewById(R.id.txv_invoice_amount);
			mViewHolder.mPayNow = (TextView) convertView.findViewById(R.id.txv_pay_now);
			mViewHolder.mPaymentMode = (TextView) convertView.findViewById(R.id.txv_payment_mode);

			mViewHolder.mItemsList = (NonScrollListView) convertView.findViewById(R.id.lst_item);

			mViewHolder.mVendorName.setTypeface(fontMuseo, Typeface.BOLD);
			mViewHolder.mInvoiceAmount.setTypeface(fontMuseo, Typeface.BOLD);
			mViewHolder.mPayNow.setTypeface(fontMuseo, Typeface.BOLD);
			mViewHolder.mPaymentMode.setTypeface(fontMuseo, Typeface.BOLD);

			// The listener is attached once per inflated row, so it reads the position from the
			// view's tag at click time instead of capturing it. Because the tag is refreshed on
			// every bind, a recycled row still resolves to the vendor it now shows.
			mViewHolder.mPayNow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag holds the Integer set during binding; toString and parseInt turn it
					// back into a list index.
					int clickedPos = Integer.parseInt(v.getTag().toString().trim());

					SchoolStoreItemsVendorsModelClass ssivmc = itemVendorsList.get(clickedPos);

					JSONArray mArray = new JSONArray();

					// If building the object throws, the error is only printed, and the intent
					// below is still sent with whatever the array holds.
					try {

						JSONObject mObject = new JSONObject();
						mObject.put("FeeAccountID", ssivmc.getFeeAccountId());
						mObject.put("PaidAmount", ssivmc.getTotalSaleAmount());
						// These fields carry fixed values for each payment: a fine of 0, payment
						// type 12, a quantity of 0, and 0 for both IsGroupWise and
						// StudentMiscFeeDetailsID.
						mObject.put("FineAmount", 0);
						mObject.put("PaymentTypeID", 12);
						mObject.put("AssignFeeTypeID", ssivmc.getSchoolStoreSaleId());
						mObject.put("FeeInstallmentID", ssivmc.getSchoolStorePaymentId());
						mObject.put("Quantity", 0);
						mObject.put("IsGroupWise", 0);
						mObject.put("StudentMiscFeeDetailsID", 0);

						mArray.put(mObject);

					} catch (Exception e) {
						e.printStackTrace();
					}

					Intent pIntent = new Intent(mContext, SelectPaymentGateWayActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
					// Activity context.
					pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					pIntent.putExtra("AcademicYearId", academicYearId);
					pIntent.putExtra("transactionId", transactionId);
					pIntent.putExtra("jsonarray", mArray.toString());
					// "array" is sent as the text of an empty JSON array, and payingAmount is the
					// string form of the same total that was put in PaidAmount.
					pIntent.putExtra("array", "[]");
					pIntent.putExtra("payingAmount", String.valueOf(ssivmc.getTotalSaleAmount()));
					mContext.startActivity(pIntent);
				}
			});

			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// This runs on every bind, for new and recycled rows alike, so the click handler always
		// finds the vendor at the current position.
		mViewHolder.mPayNow.setTag(pos);

		SchoolStoreItemsVendorsModelClass ssivmc = itemVendorsList.get(pos);

		// The vendor name is shown only when it is non-null, non-empty and not the text "null" in
		// any letter case; otherwise the view is hidden.
		if (ssivmc.getVendorName() != null && ssivmc.getVendorName().length() > 0 && !ssivmc.getVendorName().equalsIgnoreCase("null")) {
			mViewHolder.mVendorName.setText(ssivmc.getVendorName());
			mViewHolder.mVendorName.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mVendorName.setVisibility(View.GONE);
		}

		// For example, a sale total of 1200.75 shows "Rs.1200.75" and 300.0 shows "Rs.300".
		DecimalFormat decimalFormat = new DecimalFormat("##.##");
		mViewHolder.mInvoiceAmount.setText("Rs." + decimalFormat.format(ssivmc.getTotalSaleAmount()));

		// Each bind hides the pay button, the payment mode and the invoice amount, so a row shows
		// only the vendor name and its category list.
		mViewHolder.mPayNow.setVisibility(View.GONE);
		mViewHolder.mPaymentMode.setVisibility(View.GONE);
		mViewHolder.mInvoiceAmount.setVisibility(View.GONE);

		// A new category adapter is built on each bind, so a recycled row shows the categories of
		// the vendor now at this position.
		SchoolStoreVendorCatsAdapter adapter = new SchoolStoreVendorCatsAdapter(mContext, activity, ssivmc.getSchoolStoreItemVendorCats(), isKit);
		mViewHolder.mItemsList.setAdapter(adapter);

		return convertView;
	}
}
