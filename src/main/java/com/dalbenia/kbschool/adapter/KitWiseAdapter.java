/*
 * Shows a grid of kits for one academic year and class, with name, item totals, price and an
 * action button. The button's label depends on purchase state. Tapping it sends the kit's model,
 * together with the year and class ids given to the constructor, to the BuyKits callback. Each
 * cell is inflated and wired once, then rebound per position, and the button's tag carries the
 * current position for the click handler.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.BuyKits;
import com.dalbenia.kbschool.model.KitWiseModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class KitWiseAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Fixed for the adapter's lifetime and passed unchanged to every buyKit call.
     */
    private int academicYearId;
    private int classId;
    private ArrayList<KitWiseModelClass> kitWiseList = new ArrayList<>();
    private BuyKits buyKits;
    private LayoutInflater inflater;

    private Typeface fontMuseo;

    private int pos;

    public KitWiseAdapter(Context context, ArrayList<KitWiseModelClass> kitWiseList,
                          int academicYearId, int classId, BuyKits buyKits) {
        this.mContext = context;
        this.kitWiseList = kitWiseList;
        this.academicYearId = academicYearId;
        this.classId = classId;
        this.buyKits = buyKits;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fontMuseo = Utility.getFontStyle(mContext);
    }

    @Override
    public int getCount() {
        return kitWiseList.size();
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
        View vi = convertView;
        ViewHolder holder;

        this.pos = pos;

        if (convertView == null) {
            holder = new ViewHolder();

            vi = inflater.inflate(R.layout.grid_item_kit_wise, null);

            holder.mKitName = (TextView) vi.findViewById(R.id.txv_kit_name);
            holder.mTotalItems = (TextView) vi.findViewById(R.id.txv_total_items);
            holder.mTotalItemQuantity = (TextView) vi.findViewById(R.id.txv_total_quantity);
            holder.mKitPrice = (TextView) vi.findViewById(R.id.txv_kit_price);
            holder.mBuyKit = (TextView) vi.findViewById(R.id.txv_buy);

            holder.mMainCV = (CardView) vi.findViewById(R.id.cv);

            // Fonts are applied only at inflation; recycled cells already carry them.
            holder.mKitName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mTotalItems.setTypeface(fontMuseo);
            holder.mTotalItemQuantity.setTypeface(fontMuseo);
            holder.mKitPrice.setTypeface(fontMuseo);
            holder.mBuyKit.setTypeface(fontMuseo, Typeface.BOLD);

            // Attached once per inflated cell. On a tap it reads the position from the button's
            // tag (for example, tag 3 gives kitWiseList.get(3)), so the tag must be reset on every
            // bind.
            holder.mBuyKit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = Integer.parseInt(v.getTag().toString().trim());

                    KitWiseModelClass kwmc = kitWiseList.get(position);

                    buyKits.buyKit(academicYearId, classId,
                            kwmc);
                }
            });

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Positions are boxed into the tags so that the click handler resolves the cell's current
        // kit even after recycling.
        holder.mBuyKit.setTag(pos);
        holder.mMainCV.setTag(pos);

        KitWiseModelClass kwmc = kitWiseList.get(pos);

        holder.mKitName.setText(kwmc.getKitName());
        holder.mTotalItems.setText("Total Items: " + kwmc.getTotalItems());
        holder.mTotalItemQuantity.setText("Total Quantity: " + kwmc.getItemQuantity());

        // A kit amount of 0 or less hides the price. INVISIBLE keeps its space in the card. The
        // visible branch sets VISIBLE again, because a recycled cell may have been hidden earlier.
        if (kwmc.getKitAmount() > 0) {
            holder.mKitPrice.setText("Kit Price: Rs." + new DecimalFormat("##.##").format(kwmc.getKitAmount()));
            holder.mKitPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mKitPrice.setVisibility(View.INVISIBLE);
        }

        // Purchased kits (isPurchased 1) with payment mode 0 read "Proceed To Pay". Purchased kits
        // with any other mode read "View Items", and any other isPurchased value reads "Buy".
        // Every label calls the same buyKit callback.
        if(kwmc.getIsPurchased() == 1){
            if(kwmc.getPaymentModeId() == 0){
                holder.mBuyKit.setText("Proceed To Pay");
            } else {
                holder.mBuyKit.setText("View Items");
            }
        } else {
            holder.mBuyKit.setText("Buy");
        }
        holder.mBuyKit.setVisibility(View.VISIBLE);

        return vi;
    }

    public static class ViewHolder {
        TextView mKitName;
        TextView mTotalItems;
        TextView mTotalItemQuantity;
        TextView mKitPrice;
        TextView mBuyKit;

        CardView mMainCV;
    }
}
