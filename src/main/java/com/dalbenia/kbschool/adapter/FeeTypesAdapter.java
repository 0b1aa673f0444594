/*
 * Lists fee types in a ListView, one row per item showing its name underlined and its total
 * balance, and opens a shared dialog listing that fee type's installments when the name is tapped.
 * The constructor loads the font before it builds the dialog, because the dialog's text views are
 * styled with that font. getView recycles rows through a ViewHolder and tags each name view with
 * its current item, so the single click listener on each row reads whichever fee type the row
 * shows at tap time. One dialog instance serves every tap, and its text is replaced before each
 * show.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.FeeInstallmentModelClass;
import com.dalbenia.kbschool.model.FeeTypeModelClass;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypesAdapter extends BaseAdapter {
    Context context;
    Activity activity;
    LayoutInflater inflater;

    ArrayList<FeeTypeModelClass> feeTypes = new ArrayList<>();

    /**
     * Formats amounts with at most one decimal place and no grouping, so 1500.0 prints as 1500 and
     * 99.5 prints as 99.5.
     */
    DecimalFormat df = new DecimalFormat("###.#");
    /**
     * This field is static, so every adapter instance shares it. Each constructor call reloads it,
     * and the dialog and rows use whichever font was loaded last.
     */
    private static Typeface font;

    Dialog mInstallmentsDialog;
    TextView mInstallments, mOk;

    public FeeTypesAdapter(Context context, Activity activity, ArrayList<FeeTypeModelClass> feeTypes) {
        this.context = context;
        this.activity = activity;
        this.feeTypes = feeTypes;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");

        createInstallmentDialog();
    }

    private void createInstallmentDialog() {
        // The dialog is built from the Activity rather than the plain Context, because a dialog
        // window needs an activity to attach to.
        mInstallmentsDialog = new Dialog(activity);
        mInstallmentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInstallmentsDialog.setContentView(R.layout.dialog_fee_installments);
        // The dialog is not cancelable, so the back key and outside taps do not close it; only the
        // OK listener below dismisses it.
        mInstallmentsDialog.setCancelable(false);

        mInstallments = mInstallmentsDialog.findViewById(R.id.txv_installments);
        mOk = mInstallmentsDialog.findViewById(R.id.txv_ok);

        mInstallments.setTypeface(font);
        mOk.setTypeface(font, Typeface.BOLD);

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstallmentsDialog != null) {
                    if (mInstallmentsDialog.isShowing())
                        mInstallmentsDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return feeTypes.size();
    }

    @Override
    public FeeTypeModelClass getItem(int position) {
        return feeTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView=inflater.inflate(R.layout.list_item_fee_type, null);

            holder = new ViewHolder();

            holder.mFeeTypeName = convertView.findViewById(R.id.txv_fee_type);
            holder.mFeeTypeBalance = convertView.findViewById(R.id.txv_fee_type_balance);

            holder.mFeeTypeName.setTypeface(font);
            holder.mFeeTypeBalance.setTypeface(font);

            // The underline flag is added to the existing paint flags.
            holder.mFeeTypeName.setPaintFlags(holder.mFeeTypeName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            holder.mFeeTypeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = "";
                    // The tag is set on each bind below, so it names the row's current item, not
                    // the item that was present when this listener was created.
                    FeeTypeModelClass feeTypeModelClass = (FeeTypeModelClass) v.getTag();
                    for (FeeInstallmentModelClass f:feeTypeModelClass.getFeeInstallments()) {
                        // Each installment adds a bold name and its balance between line breaks.
                        // Two installments give <br><b>A - </b>Rs.500<br><br><b>B -
                        // </b>Rs.250<br>. An empty list leaves the dialog text empty.
                        s = s + "<br><b>" + f.getFeeInstallmentName() + " - </b>Rs." + df.format(f.getTotalBalance()) + "<br>";
                    }

                    mInstallments.setText(Html.fromHtml(s));

                    if (mInstallmentsDialog != null) {
                        if (!mInstallmentsDialog.isShowing())
                            mInstallmentsDialog.show();
                    }
                }
            });

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        FeeTypeModelClass feeTypeModelClass = getItem(position);
        holder.mFeeTypeName.setTag(feeTypeModelClass);
        String s = feeTypeModelClass.getFeeType();
        if (feeTypeModelClass.getDueDate() != null) {
            if (feeTypeModelClass.getDueDate().length() > 0 && feeTypeModelClass.getFeeTypeAmount() > 0) {
                s = feeTypeModelClass.getFeeType();
            }
        }
        holder.mFeeTypeName.setText(s);
        // The balance uses the same one-decimal format as the dialog, so 1250.5 shows as
        // Rs.1250.5.
        holder.mFeeTypeBalance.setText("Rs." + df.format(feeTypeModelClass.getTotalBalance()));

        return convertView;
    }

    class ViewHolder {
        TextView mFeeTypeName, mFeeTypeBalance;
    }
}
