/*
 * Lists fee-due installments, each with a tick-box image and a table showing every fee's amount
 * owed, worked out as balance plus fine plus GST. The box keeps selection in order: ticking an
 * installment selects it and all earlier ones, and unticking clears it and all later ones.
 * Installments with freeze bit 1 are forced back to selected on every bind, and their box is
 * disabled. After each click and each row bind, getFinalAmount sums balance plus fine and,
 * separately, GST over the selected installments and passes both to
 * FeeDueDetailsActivity.getInstance(), so that activity instance has to exist before any row is
 * drawn.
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
import com.dalbenia.kbschool.activity.FeeDueDetailsActivity;
import com.dalbenia.kbschool.model.FeeDueDetailsModelClass;
import com.dalbenia.kbschool.model.FeeDueInstallmentModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeDuesAdapter extends BaseAdapter {

    private static final String TAG = FeeDuesAdapter.class.getCanonicalName();

    Context context;
	private LayoutInflater mInflater;
	private final Typeface mMuseoSlab500;
	ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList;
	MyViewHolder holder;
    /**
     * Shared field, overwritten at the start of each getView with the details of the installment
     * being bound.
     */
    ArrayList<FeeDueDetailsModelClass> feeDetails;
    /**
     * Set by each constructor, so getInstance returns the adapter built most recently, or null
     * before any.
     */
    public static FeeDuesAdapter feeDuesAdapter;
    boolean focus = true;
    /**
     * Rebuilt from zero by every getFinalAmount call and never kept as a running total.
     */
    private double totalCheckedAmt = 0, totalGStAmt = 0;

	public FeeDuesAdapter(Context context, ArrayList<FeeDueInstallmentModelClass> feeDuesArrayList){
		feeDuesAdapter = this;
		this.context = context;
		this.feeDuesArrayList = feeDuesArrayList;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMuseoSlab500 = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
	}

	public static FeeDuesAdapter getInstance(){
        return feeDuesAdapter;
    }

	private class MyViewHolder {

		TextView feeDueType_tv;
		ImageView feeDueCheck_cb;
		TableLayout installlmentTable;


		public MyViewHolder(View item) {

			feeDueCheck_cb = (ImageView) item.findViewById(R.id.feeDueCheck_cb);

			feeDueType_tv = (TextView) item.findViewById(R.id.feeDueType_tv);

			installlmentTable = (TableLayout)item.findViewById(R.id.installments);

		}
	}

	@Override
	public int getCount() {
		return feeDuesArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return feeDuesArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

    @Override
	public View getView(final int position, View view, final ViewGroup parent) {

        // Loaded before the view is inflated or recycled; the table loop below reads it.
        feeDetails = feeDuesArrayList.get(position).getFeeDuesDetails();

		MyViewHolder holder;
		if(view == null) {
			view = mInflater.inflate(R.layout.list_item_fee_dues, parent, false);
			holder = new MyViewHolder(view);
			view.setTag(holder);

			view.setTag(R.id.feeDueCheck_cb, holder.feeDueCheck_cb);

            // Attached once per inflated row; the installment it acts on comes from the tag, not
            // from this call's position.
            holder.feeDueCheck_cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set on each bind, so a recycled box reports the position it currently shows.
                    int pos = (Integer) v.getTag();

                    // unchecking clears this and all later installments, checking selects this and all earlier ones
                    if (feeDuesArrayList.get(pos).isSelected()) {
                        // With installments 0 to 4 and 0 to 3 selected, unticking 2 clears 2, 3
                        // and 4.
                        for (int i = pos; i < feeDuesArrayList.size(); i++) {
                            feeDuesArrayList.get(i).setSelected(false);

                            // The image last bound to this installment, or null if it has never
                            // been drawn; updating it gives instant feedback before the redraw.
                            if(feeDuesArrayList.get(i).getCheckboxImg() != null){
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                            }
                        }
                    }else{
                        // Ticking 3 while only 0 is selected marks 0, 1, 2 and 3.
                        for (int i = pos; i >= 0; i--){
                            feeDuesArrayList.get(i).setSelected(true);
                            if(feeDuesArrayList.get(i).getCheckboxImg() != null){
                                feeDuesArrayList.get(i).getCheckboxImg().setImageDrawable(context.getResources().getDrawable(R.drawable.check_box));
                            }
                        }
                    }
                    // Totals are recomputed before the redraw so the activity shows the new
                    // selection.
                    getFinalAmount();
                    notifyDataSetChanged();
                }
            });
		}else{
			holder = (MyViewHolder)view.getTag();
		}

		holder.feeDueCheck_cb.setTag(position);

		holder.feeDueType_tv.setText(feeDuesArrayList.get(position).getInstallmentName());
        // A recycled row still holds the previous installment's table rows, which would otherwise
        // pile up.
        holder.installlmentTable.removeAllViews();

        // Links the installment to this box so later clicks on any row can update its image
        // directly.
        feeDuesArrayList.get(position).setCheckboxImg(holder.feeDueCheck_cb);

        for(int i =0 ; i<feeDetails.size(); i++){
            String feeToBePaid = feeDetails.get(i).getAmountToBePaid().toString();
            String discount = feeDetails.get(i).getDiscount().toString();
            String amountPaid = feeDetails.get(i).getAmountPaid().toString();

            float feeTobePaidFloat=0, discountFloat=0, amountPaidFloat=0;

            feeTobePaidFloat = Float.parseFloat(feeToBePaid);
            discountFloat = Float.parseFloat(discount);
            amountPaidFloat = Float.parseFloat(amountPaid);

            // Shows at most one decimal, e.g. 1230.25 prints "1230.2" and 1230.0 prints "1230".
            DecimalFormat df = new DecimalFormat("###.#");

            String feeName = feeDetails.get(i).getFeeType();
            // The amount shown is based on the remaining balance, not on the original amount to be
            // paid.
            feeToBePaid = feeDetails.get(i).getBalance().toString();
            String fine = feeDetails.get(i).getFineAmount().toString();

            float amount = Float.parseFloat(feeToBePaid);
            float fineAmount = Float.parseFloat(fine);

            // A balance of 1000, fine of 50 and GST of 18 give 0.18, GST 180 and a final 1230.
            double gst = feeDetails.get(i).getGstPercentage()/100.0;
            double gstAmt = amount * (gst);
            double finalAmt = amount + fineAmount + gstAmt;


            TableRow trow = new TableRow(context);
            // Four weighted columns (3, 4, 2, 3): the first and third stay empty, the fee name
            // goes in the second and the amount in the fourth.
            TextView tvname = getElementTextView("", 3f);
            TextView tvfees = getElementTextView(feeName, 4f);
            TextView tvtotal = getElementTextView("", 2f);
            TextView tvamount = getElementTextView(df.format(finalAmt), 3f);

            trow.addView(tvname);
            trow.addView(tvfees);
            trow.addView(tvtotal);
            trow.addView(tvamount);

            holder.installlmentTable.addView(trow);
        }

		// A frozen installment is selected again on every bind, even if an untick cleared it, so
		// it always counts toward the totals.
		if(feeDuesArrayList.get(position).getFreezeBit()==1){
			feeDuesArrayList.get(position).setSelected(true);
			holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.disabled_check));
			holder.feeDueCheck_cb.setEnabled(false);
		}else {

			if (feeDuesArrayList.get(position).isSelected()) {
				holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.check));
			} else {
				holder.feeDueCheck_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.uncheck));
			}
			holder.feeDueCheck_cb.setEnabled(true);
		}

        // Runs on every row bind, so the activity's totals are refreshed each time a row is drawn.
        getFinalAmount();
		return view;
	}

    /**
     * For a selected installment with one fee of balance 1000, fine 50 and 18% GST, the totals
     * come to 1050 and 180; GST is charged on the balance only, never on the fine.
     */
    private void getFinalAmount() {

        totalCheckedAmt = 0.00;
        totalGStAmt = 0.00;

        for (int i = 0; i < feeDuesArrayList.size(); i++) {

            if (feeDuesArrayList.get(i).isSelected()) {
                for (int j=0; j<feeDuesArrayList.get(i).getFeeDuesDetails().size(); j++){

                    FeeDueDetailsModelClass feeDueDetails = feeDuesArrayList.get(i).getFeeDuesDetails().get(j);
                    double balance = Double.valueOf(feeDuesArrayList.get(i).getFeeDuesDetails().get(j).getBalance());
                    double fine = Double.valueOf(feeDuesArrayList.get(i).getFeeDuesDetails().get(j).getFineAmount());
                    totalCheckedAmt += balance+fine;

                    double feeToBePaid = Double.valueOf(feeDuesArrayList.get(i).getFeeDuesDetails().get(j).getBalance());
                    double gst = feeDueDetails.getGstPercentage()/100.0;

                    double gstAmt = feeToBePaid * (gst);
                    totalGStAmt += gstAmt;
                }

            }

        }
        // Needs a live FeeDueDetailsActivity instance, because both clicks and binds end here.
        FeeDueDetailsActivity.getInstance().setPayAmount(totalCheckedAmt, totalGStAmt);
    }

    /**
     * Builds one table cell of the given weight; the text size is in sp and the padding in pixels.
     */
    TextView getElementTextView(String value, float weight) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, weight));
        tv.setText(value);
        tv.setTextSize(14);
        tv.setTextColor(context.getResources().getColor(R.color.black));
        tv.setGravity(Gravity.LEFT);
        tv.setPadding(10, 5, 10, 5);

        return tv;
    }
}
