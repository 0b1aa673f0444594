/*
 * Lists the items in a cart, each with its name, total price, quantity and, where present, size
 * and colour. Each row's delete icon carries its item model as a tag. A tap passes that item's
 * cart id to the DeleteCartItem callback given to the constructor, so the caller decides how the
 * item is removed and the list refreshed.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.DeleteCartItem;
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SchoolStoreSelectedIndividualItemsAdapter extends BaseAdapter {

	private Context mContext;
	private int pos;
	private LayoutInflater inflater;
	private Typeface fontMuseo;
    private ArrayList<SchoolStoreItemsModelClass> itemCatsList = new ArrayList<SchoolStoreItemsModelClass>();
    private Activity activity;
    /**
     * The callback receives only the cart id; this adapter never removes anything from
     * itemCatsList itself.
     */
    private DeleteCartItem deleteCartItem;

    public SchoolStoreSelectedIndividualItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsModelClass> itemCatsList, DeleteCartItem deleteCartItem) {
        this.mContext = context;
        this.activity = activity;
        this.itemCatsList = itemCatsList;
        this.deleteCartItem = deleteCartItem;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontMuseo = Utility.getFontStyle(mContext);
	}

	@Override
	public int getCount() {
		return itemCatsList.size();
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

        TextView mItemName, mItemPrice, mSize, mColour, mQuantity;
        ImageView mDelete;

    }

	@Override
	public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
		// The bind code reads pos to pick the row's model.
		pos = position;
		if (view == null) {
			holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_school_store_selected_individual_items, null);

            holder.mItemName = (TextView) view.findViewById(R.id.txv_item_name);
            holder.mItemPrice = (TextView) view.findViewById(R.id.txv_item_price);
            holder.mSize = (TextView) view.findViewById(R.id.txv_size);
            holder.mColour = (TextView) view.findViewById(R.id.txv_colour);
            holder.mQuantity = (TextView) view.findViewById(R.id.txv_quantity);
            holder.mDelete = (ImageView) view.findViewById(R.id.img_delete);

            holder.mItemName.setTypeface(fontMuseo);
            holder.mItemPrice.setTypeface(fontMuseo);
            holder.mSize.setTypeface(fontMuseo);
            holder.mColour.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo);

            // The listener is attached once per inflated row and reads the model from the icon's
            // tag, so a recycled row deletes the item it currently shows.
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchoolStoreItemsModelClass ssimc = (SchoolStoreItemsModelClass) v.getTag();
                    deleteCartItem.deleteCartItem(ssimc.getCartId());
                }
            });

			view.setTag(holder);

		} else {
            holder = (ViewHolder) view.getTag();
		}

        SchoolStoreItemsModelClass ssimc = itemCatsList.get(pos);
        // The tag is refreshed on every bind; without this, a reused row would report the cart id
        // of the item it showed before.
        holder.mDelete.setTag(ssimc);
        holder.mItemName.setText(ssimc.getItemName());

        // The "##.##" pattern keeps at most two decimals and drops trailing zeros. A total of
        // 250.50 shows "Rs.250.5", 12.0 shows "Rs.12", and 99.999 rounds to "Rs.100".
        DecimalFormat formatter = new DecimalFormat("##.##");
        holder.mItemPrice.setText("Rs."+formatter.format(ssimc.getTotal()));
        holder.mQuantity.setText("Quantity: " + ssimc.getSelectedItemQuantity());

        // A size is shown only if it is non-null, non-empty and not the text "null" in any letter
        // case.
        if (ssimc.getSelectedSize() != null && ssimc.getSelectedSize().length() > 0 && !ssimc.getSelectedSize().equalsIgnoreCase("null")) {
            holder.mSize.setVisibility(View.VISIBLE);
            holder.mSize.setText("Size: " + ssimc.getSelectedSize());
        } else {
            // A missing size becomes INVISIBLE, which keeps its space in the row. A missing colour
            // below uses GONE, which takes no space.
            holder.mSize.setVisibility(View.INVISIBLE);
        }

        // Colour follows the same three checks as size.
        if (ssimc.getSelectedColour() != null && ssimc.getSelectedColour().length() > 0 && !ssimc.getSelectedColour().equalsIgnoreCase("null")) {
            holder.mColour.setVisibility(View.VISIBLE);
            holder.mColour.setText("Colour: " + ssimc.getSelectedColour());
        } else {
            holder.mColour.setVisibility(View.GONE);
        }

		return view;
	}
}
