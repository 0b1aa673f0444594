/*
 * Builds the rows of a school store item list or grid. Each row can pick a colour and size through
 * one shared list dialog, change its quantity, add the item to the cart, open an item detail
 * screen, or show a size chart. Binding a row runs a fixed chain: getView, then onColourSelected,
 * then onSizeSelected, then checkItemSelectedOrNot, then calculatePrices. Each item model keeps
 * references to its row's views, so later callbacks can update the row through the model alone. A
 * cart change is saved to the server and the whole cart is then fetched again. The fetched cart is
 * stored as a JSON string in cartItems, and that string decides whether a row shows Add to Cart or
 * quantity controls.
 */
package com.dalbenia.kbschool.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.kbschool.activity.SchoolStoreIndividualItemDetailActivity;
import com.dalbenia.kbschool.model.SchoolStoreBeltSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreCartItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemColoursModelClass;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemSizesModelClass;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.kbschool.model.SchoolStorePantSizesModel;
import com.dalbenia.kbschool.model.SchoolStorePinosSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreShirtSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreShoeSizeTypeModel;
import com.dalbenia.kbschool.model.SchoolStoreSizeChartModel;
import com.dalbenia.kbschool.model.SchoolStoreSkirtSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreStudentMeasurementsModel;
import com.dalbenia.kbschool.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.kbschool.model.SchoolStoreStudentUniFormMeasurementsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * BaseAdapter over itemList; the click listeners reach items through itemList by the position
 * stored in each view's tag.
 */
public class SchoolStoreIndividualItemsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images with Glide, show toasts, read preferences and start the
     * detail activity.
     */
    private Context mContext;
    /**
     * Owner of every dialog built here, the progress spinner and the error alerts from
     * Utility.showAlertDialog.
     */
    private Activity myActivity;
    private LayoutInflater inflater;

    /**
     * Sent with both the size chart request and the cart save request.
     */
    private int academicYearId;
    /**
     * True inflates the list row layout, false the grid row layout; both layouts must contain
     * every view id that getView looks up.
     */
    private boolean isList;

    private ArrayList<SchoolStoreIndividualItemsModelClass> itemList = new ArrayList<>();
    /**
     * JSON array text of the student's cart, parsed again on every cart check; it starts as the
     * constructor value and is replaced after each successful cart fetch.
     */
    private String cartItems = "[]";

    /**
     * One list dialog shared by the size and colour pickers; each picker resets its header, list
     * adapter and OK listener before showing it.
     */
    private Dialog dialog = null;
    /**
     * Built once in the constructor and filled again on each size chart response.
     */
    private Dialog sizeChartDialog = null;

    private TextView mHeader;

    /**
     * Index tapped in the picker dialog, or -1 when nothing is picked; the OK handler reads it, so
     * each picker resets it before the dialog opens.
     */
    private int selectedPos;

    /**
     * Time of the last accepted OK tap in either picker, in elapsed-realtime milliseconds, used to
     * ignore repeat taps.
     */
    private long mLastClickTime = 0;

    /**
     * Prints up to two decimals with no padding, e.g. 500.0 prints as "500" and 23.8095 as
     * "23.81".
     */
    private DecimalFormat df;

    private int prevSelectedItemId;
    /**
     * The organization id goes into the size chart request and the enrollment id into cart calls;
     * both are parsed from preferences in the constructor.
     */
    private int organizationId;
    private int studentEnrollmentId;
    private String studentGUID;

    private Typeface fontMuseo;

    /**
     * Holds a row's views after the first inflate, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {

        TextView mBrandName;
        TextView mItemName;
        TextView mPrice;
        TextView mMRP;
        TextView mTotal;
        TextView mGST;
        TextView mQuantity;
        TextView mSize;
        TextView mColour;
        TextView mSizeChart;
        TextView mAddToCart;

        RelativeLayout mSizeRL;
        RelativeLayout mColourRL;
        RelativeLayout mImageRL;
        RelativeLayout mQuantityRL;

        ImageView mImage;
        ImageView mMinus;
        ImageView mPlus;

    }

    /**
     * One spinner shared by every network call; each call shows it only if it is hidden, and each
     * callback dismisses it only if it is showing.
     */
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    private SharedPreferences sharedPreferences;

    /**
     * Views of the size chart dialog, reused each time a chart response is rendered.
     */
    private ImageView mClose;
    private LinearLayout mSizeChartTL;
    private TextView mNoData;

    /**
     * Row that shows the student's recorded shoe size; only the shoe chart path can make it
     * visible.
     */
    private LinearLayout mShoeSizeLL;
    private TextView mShoeSize;

    /**
     * cartItems must be a JSON array string, because checkItemSelectedOrNot parses it for every
     * row bound before the first cart fetch.
     */
    public SchoolStoreIndividualItemsAdapter(Context context, Activity myActivity, ArrayList<SchoolStoreIndividualItemsModelClass> itemList, boolean isList, int academicYearId, String cartItems) {
        this.mContext = context;
        this.myActivity = myActivity;

        this.itemList = itemList;
        this.isList = isList;
        this.academicYearId = academicYearId;
        this.cartItems = cartItems;

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        fontMuseo = Utility.getFontStyle(context);

        df = new DecimalFormat("##.##");

        sharedPreferences = Utility.getSharedPrefs(mContext);

        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        // The ids are stored as strings; Integer.parseInt throws if a stored value is not numeric,
        // and a missing key gives 0.
        studentGUID = sharedPreferences.getString("StudentGUID", "");
        organizationId = Integer.parseInt(sharedPreferences.getString("orgnizationIdKey", "0"));
        studentEnrollmentId = Integer.parseInt(sharedPreferences.getString("studentEnrollmentIdKey", "0"));

        // The picker dialog is built once and reused, so its header view can be looked up here and
        // styled a single time.
        dialog = new Dialog(myActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);

        mHeader = dialog.findViewById(R.id.txv_header);

        mHeader.setTypeface(fontMuseo);

        // Builds the size chart dialog now, so its views exist before any response arrives.
        createSizeChartDialog();

    }

    /**
     * Inflates the size chart dialog and keeps references to its table container, no-data label
     * and shoe size row, which the API callbacks fill in later.
     */
    private void createSizeChartDialog() {

        sizeChartDialog = new Dialog(myActivity);
        sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeChartDialog.setContentView(R.layout.dialog_size_chart);
        sizeChartDialog.setCancelable(true);

        mClose = sizeChartDialog.findViewById(R.id.img_close);
        mSizeChartTL = sizeChartDialog.findViewById(R.id.ll_size_chart);
        mNoData = sizeChartDialog.findViewById(R.id.txv_no_data);

        mShoeSizeLL = sizeChartDialog.findViewById(R.id.ll_shoe_size_in_inches);
        mShoeSize = sizeChartDialog.findViewById(R.id.txv_shoe_size_in_inches);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the dialog; the dialog is kept for reuse.
                if (sizeChartDialog != null && sizeChartDialog.isShowing()) {
                    sizeChartDialog.dismiss();
                }
            }
        });

    }

    /**
     * Row count is the size of itemList, so a change to that list needs notifyDataSetChanged to
     * show up.
     */
    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Position currently being bound; the click listeners declare their own local pos read from
     * the view tag, so they never read this field.
     */
    private int pos;

    /**
     * Inflates and wires a row once per new view, then rebinds every reused row to the item at the
     * given position and runs the colour, size, cart and price chain.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Copied to the field first, because the tags and itemList lookup below read the field.
        pos = position;

        // Listeners are attached only when a view is created; a recycled view keeps them and
        // reaches its current item through the tags set further down.
        if (convertView == null) {

            holder = new ViewHolder();

            // isList is fixed for the adapter, so recycled views always come from the same layout.
            if (isList) {
                convertView = inflater.inflate(R.layout.list_item_school_store_individual_items, null);
            } else {
                convertView = inflater.inflate(R.layout.grid_item_school_store_individual_items, null);
            }

            holder.mBrandName = convertView.findViewById(R.id.txv_brand_name);
            holder.mItemName = convertView.findViewById(R.id.txv_item_name);
            holder.mPrice = convertView.findViewById(R.id.txv_item_price);
            holder.mMRP = convertView.findViewById(R.id.txv_mrp);
            holder.mTotal = convertView.findViewById(R.id.txv_total);
            holder.mGST = convertView.findViewById(R.id.txv_gst);
            holder.mQuantity = convertView.findViewById(R.id.txv_quantity);
            holder.mColour = convertView.findViewById(R.id.txv_colour);
            holder.mSize = convertView.findViewById(R.id.txv_size);
            holder.mSizeChart = convertView.findViewById(R.id.txv_size_chart);
            holder.mAddToCart = convertView.findViewById(R.id.txv_add_to_cart);
            holder.mImage = convertView.findViewById(R.id.img_item);
            holder.mMinus = convertView.findViewById(R.id.img_minus);
            holder.mPlus = convertView.findViewById(R.id.img_plus);
            holder.mSizeRL = convertView.findViewById(R.id.rl_size);
            holder.mColourRL = convertView.findViewById(R.id.rl_colour);
            holder.mImageRL = convertView.findViewById(R.id.rl_img_item);
            holder.mQuantityRL = convertView.findViewById(R.id.rl_quantity);

            holder.mBrandName.setTypeface(fontMuseo);
            holder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mPrice.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mMRP.setTypeface(fontMuseo);
            holder.mTotal.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mGST.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mSizeChart.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mAddToCart.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mSize.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mColour.setTypeface(fontMuseo, Typeface.BOLD);

            // Adds a strike-through to the MRP while keeping the view's other paint flags.
            holder.mMRP.setPaintFlags(holder.mMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Starting state for a new row: Add to Cart shown, and quantity, total and GST hidden
            // until the cart check says otherwise.
            holder.mAddToCart.setVisibility(View.VISIBLE);
            holder.mQuantityRL.setVisibility(View.GONE);
            holder.mTotal.setVisibility(View.GONE);
            holder.mGST.setVisibility(View.GONE);

            // Asks for the size chart of this item's category, using the item id of the size
            // currently selected.
            holder.mSizeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag holds the row position set during binding; it is parsed from text so
                    // both Integer and String tags work.
                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

                    String itemCategoryName = model.getSchoolStoreItemCategoryName();
                    int storeId = model.getSchoolStoreId();
                    int itemCategoryId = model.getSchoolStoreItemCategoryId();
                    int sizeTypeId = model.getSchoolStoreSizeTypeId();
                    int selectedItemId = model.getSelectedItemId();

                    // The request runs only when a network is connected; the size chart button is
                    // visible only when the size type id is above 0.
                    getSchoolStoreCategorySizeChart(storeId, itemCategoryId, itemCategoryName, sizeTypeId, selectedItemId);

                }
            });

            // Adds the item at its assigned quantity, e.g. an item assigned 2 sends quantity 2 for
            // the selected size's item id.
            holder.mAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

                    // The assigned quantity is copied into the selected quantity, so the row
                    // starts from that number.
                    int quantity = model.getAssignedItemQuantity();
                    model.setSelectedItemQuantity(quantity);

                    // The row redraws at once, but it still shows Add to Cart until the cart fetch
                    // after the save finds the item and switches it to quantity controls.
                    notifyDataSetChanged();

                    saveSchoolStoreCartItems(model, quantity);
                }
            });

            // Raises the quantity by one and saves it, stopping at 19.
            holder.mPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

                    int quantity = model.getSelectedItemQuantity();

                    // From 18 the quantity becomes 19 and is saved; at 19 nothing changes or is
                    // saved and the row only redraws.
                    if (quantity < 19) {
                        quantity = quantity + 1;
                        model.setSelectedItemQuantity(quantity);

                        calculatePrices(model);

                        saveSchoolStoreCartItems(model, quantity);
                    }

                    notifyDataSetChanged();
                }
            });

            // Lowers the quantity by one and saves it; going below 1 resets the shown quantity to
            // the assigned one.
            holder.mMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

                    // Example: a selected quantity of 3 gives 2, which is set and saved.
                    int quantity = model.getSelectedItemQuantity() - 1;

                    // Example: a selected quantity of 1 gives 0; the model gets the assigned
                    // quantity back, but the save below still sends 0.
                    if (quantity == 0) {
                        model.setSelectedItemQuantity(model.getAssignedItemQuantity());
                    } else {
                        model.setSelectedItemQuantity(quantity);
                    }

                    calculatePrices(model);

                    notifyDataSetChanged();

                    // Sends the decremented value, not the value stored in the model.
                    saveSchoolStoreCartItems(model, quantity);
                }
            });

            // Opens the picker with the sizes of this item's selected colour.
            holder.mSizeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

                    addSizeListToDialog(model);
                }
            });

            // Opens the picker with this item's colours.
            holder.mColourRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

                    addColourListToDialog(model);
                }
            });

            // Opens the detail screen for the tapped item image.
            holder.mImageRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = Integer.parseInt(v.getTag().toString().trim());

                    SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

                    Intent intent = new Intent(mContext, SchoolStoreIndividualItemDetailActivity.class);
                    // Required because mContext may not be an Activity, and starting an activity
                    // from a non-activity context needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast throws ClassCastException at run time if the model class does not
                    // implement Serializable.
                    intent.putExtra("ItemsModel", (Serializable) model);
                    mContext.startActivity(intent);

                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Tags are set on every bind so the listeners created for a recycled view act on the row
        // now shown.
        holder.mMinus.setTag(pos);
        holder.mPlus.setTag(pos);
        holder.mAddToCart.setTag(pos);

        holder.mSizeRL.setTag(pos);
        holder.mColourRL.setTag(pos);
        holder.mImageRL.setTag(pos);

        holder.mSizeChart.setTag(pos);

        // Reads the field pos, which holds this call's position.
        SchoolStoreIndividualItemsModelClass model = itemList.get(pos);

        // Points the model at this row's views; the helpers below and the later network callbacks
        // update the row only through these references.
        model.setmAddToCart(holder.mAddToCart);
        model.setmQuantityRL(holder.mQuantityRL);
        model.setmGST(holder.mGST);
        model.setmPrice(holder.mPrice);
        model.setmMRP(holder.mMRP);
        model.setmQuantity(holder.mQuantity);
        model.setmTotal(holder.mTotal);
        model.setmSize(holder.mSize);
        model.setmColour(holder.mColour);
        model.setmSizeRL(holder.mSizeRL);
        model.setmColourRL(holder.mColourRL);
        model.setmBrandName(holder.mBrandName);
        model.setmImage(holder.mImage);

        // Defaults for a row whose item has no colour or size to select.
        Glide.with(mContext).load(R.drawable.noimage).into(holder.mImage);
        holder.mBrandName.setVisibility(View.GONE);
        holder.mSizeRL.setVisibility(View.GONE);
        holder.mAddToCart.setVisibility(View.VISIBLE);
        holder.mQuantityRL.setVisibility(View.GONE);
        holder.mTotal.setVisibility(View.INVISIBLE);

        // A size type id above 0 means a size chart exists for the item, and the chart request
        // picks its renderer by that id.
        if (model.getSchoolStoreSizeTypeId() > 0) {
            holder.mSizeChart.setVisibility(View.VISIBLE);
        } else {
            holder.mSizeChart.setVisibility(View.GONE);
        }

        // Every bind starts from the model's stored selected colour, so a choice made earlier
        // stays across scrolling.
        holder.mItemName.setText(model.getItemName());

        // Can be null or blank when nothing is chosen yet; the first colour is then used.
        String colour = model.getSelectedColour();

        //Bind Colours
        ArrayList<SchoolStoreIndividualItemColoursModelClass> colourList = model.getSchoolStoreItemColours();

        // Hidden when the item has no colours; onColourSelected below may change this again.
        if (colourList.size() > 0) {
            model.getmColourRL().setVisibility(View.VISIBLE);
        } else {
            model.getmColourRL().setVisibility(View.GONE);
        }

        boolean isColourExists = false;

        // The stored colour is matched case-insensitively against the colour list; the first match
        // wins.
        if (colour != null && colour.trim().length() > 0) {

            for (SchoolStoreIndividualItemColoursModelClass m : colourList) {
                if (colour.equalsIgnoreCase(m.getColour())) {
                    isColourExists = true;
                    onColourSelected(colourList.size(), m, model);
                    break;
                }
            }

            // A stored colour that is no longer in the list falls back to the first colour, e.g. a
            // stored "Navy" with colours [White, Grey] selects White.
            if (!isColourExists) {
                if (colourList.size() > 0) {
                    onColourSelected(colourList.size(), colourList.get(0), model);
                }
            }

        } else {
            // With no colours at all, no colour or size is selected, so the cart check and size
            // binding are skipped.
            if (colourList.size() > 0) {
                onColourSelected(colourList.size(), colourList.get(0), model);
            }
        }

        // Recomputes prices even when no colour was found, so quantity, price and totals match the
        // model's current selections.
        calculatePrices(model);

        return convertView;
    }

    /**
     * Stores the chosen colour, then resolves a size from that colour's own size list; colourCount
     * is the number of colours the item has.
     */
    private void onColourSelected(int colourCount, SchoolStoreIndividualItemColoursModelClass assignedColourModel, SchoolStoreIndividualItemsModelClass model) {

        // The colour is stored before the sizes are resolved, because the cart check in
        // onSizeSelected compares against it.
        model.setSelectedColour(assignedColourModel.getColour());
        model.getmColour().setText(model.getSelectedColour());

        // Sizes belong to a colour, so a colour change can make the earlier size invalid.
        ArrayList<SchoolStoreIndividualItemSizesModelClass> sizeList = assignedColourModel.getSchoolStoreItemSizes();

        if (sizeList.size() > 0) {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        } else {
            model.getmSizeRL().setVisibility(View.GONE);
        }

        // Keeps the earlier size when the new colour offers it, case-insensitively, and otherwise
        // takes the first size of that colour.
        boolean isSizeExists = false;
        String size = model.getSelectedSize();

        if (size != null && size.trim().length() > 0) {

            for (SchoolStoreIndividualItemSizesModelClass m : sizeList) {
                if (size.equalsIgnoreCase(m.getSize())) {
                    isSizeExists = true;
                    onSizeSelected(sizeList.size(), m, model);
                    break;
                }
            }

            // Example: a selected size "M" with sizes [S, L] for the new colour selects S.
            if (!isSizeExists) {
                if (sizeList.size() > 0) {
                    onSizeSelected(sizeList.size(), sizeList.get(0), model);
                }
            }
        } else {
            if (sizeList.size() > 0) {
                onSizeSelected(sizeList.size(), sizeList.get(0), model);
            }
        }


        // Read after the sizes are resolved; the first line of this method already set it.
        String colour = model.getSelectedColour();

        //If only one colour exists, then don't show the colour relative layout, if colour value is null
        if (colourCount == 1 && (colour == null || colour.trim().length() == 0)) {
            model.getmColourRL().setVisibility(View.GONE);
        } else {
            model.getmColourRL().setVisibility(View.VISIBLE);
        }

    }

    /**
     * Copies the size entry's item id, price, MRP, tax fields and image into the model, updates
     * the row views, then checks whether this combination is in the cart; sizeCount is the length
     * of the colour's size list.
     */
    private void onSizeSelected(int sizeCount, SchoolStoreIndividualItemSizesModelClass m, SchoolStoreIndividualItemsModelClass model) {

        // The item id changes with the size, so the cart save and the size chart request use the
        // id of the size chosen here.
        model.setSelectedSize(m.getSize());
        model.setSelectedItemId(m.getSchoolStoreItemId());
        model.setSelectedSizePrice(m.getItemPrice());
        model.setSelectedSizeMrp(m.getMrp());
        model.setSelectedSizeTaxValue(m.getTaxValue());
        model.setSelectedSizeTaxType(m.getTaxType());
        model.setSelectedSizeTaxName(m.getTaxName());
        model.setSelectedSizeImagePath(m.getImagePath());

        model.getmSize().setText(model.getSelectedSize());

        String brandName = m.getBrandName();

        // A brand name that is the literal text "null", in any case, is treated as missing and
        // hides the brand view.
        if (brandName != null && brandName.length() > 0 && !brandName.equalsIgnoreCase("null")) {
            model.getmBrandName().setText(brandName);
            model.getmBrandName().setVisibility(View.VISIBLE);
        } else {
            model.getmBrandName().setVisibility(View.GONE);
        }

        String image = m.getImagePath();

        // The image URL is loaded only when it is present and not the text "null"; otherwise the
        // row shows the placeholder.
        if (image != null && image.length() > 0 && !image.equalsIgnoreCase("null")) {

            Glide.with(mContext)
                    .load(image)
                    .into(model.getmImage());

        } else {
            model.getmImage().setImageResource(R.drawable.noimage);
        }

        String size = model.getSelectedSize();

        //If only one size exists, then don't show the visibility of size relative layout, if size value is null
        if (sizeCount == 1 && (size == null || size.trim().length() == 0)) {
            model.getmSizeRL().setVisibility(View.GONE);
        } else {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        }

        // Runs each time a size is resolved, so the row's cart state and quantity follow the
        // chosen colour and size.
        checkItemSelectedOrNot(model);
    }

    /**
     * Looks for this item in the cart JSON and, if found, takes the cart's quantity and shows the
     * quantity controls; otherwise it shows Add to Cart.
     */
    private void checkItemSelectedOrNot(SchoolStoreIndividualItemsModelClass model) {

        try {

            // Parsed again on every call, so after a cart fetch the next check sees the new cart.
            JSONArray itemArray = new JSONArray(cartItems);

            boolean isItemSelected = false;

            for (int i = 0; i < itemArray.length(); i++) {

                JSONObject cartItem = itemArray.getJSONObject(i);

                // getString and getInt throw JSONException when a key is missing; the catch below
                // then stops the check, and the row views keep their previous state.
                String itemName = cartItem.getString("ItemName");
                String size = cartItem.getString("Size");
                String colour = cartItem.getString("Colour");
                int itemId = cartItem.getInt("ItemId");

                // Matches only when name, size and colour all match case-insensitively and the
                // item id is equal, e.g. the same shirt in size M is a different cart entry from
                // size L.
                if (model.getItemName().equalsIgnoreCase(itemName) &&
                        model.getSelectedSize().equalsIgnoreCase(size) &&
                        model.getSelectedColour().equalsIgnoreCase(colour)
                        && model.getSelectedItemId() == itemId
                        ) {
                    // The cart's quantity overwrites the selected quantity, so the row shows what
                    // the server holds.
                    model.setSelectedItemQuantity(cartItem.getInt("Quantity"));
                    isItemSelected = true;
                    break;
                }

            }

            // The total is set to INVISIBLE rather than GONE when the item is not in the cart, so
            // it keeps its space in the layout.
            if (isItemSelected) {
                model.getmAddToCart().setVisibility(View.GONE);
                model.getmQuantityRL().setVisibility(View.VISIBLE);
                model.getmTotal().setVisibility(View.VISIBLE);
            } else {
                model.getmAddToCart().setVisibility(View.VISIBLE);
                model.getmQuantityRL().setVisibility(View.GONE);
                model.getmTotal().setVisibility(View.INVISIBLE);
            }

            // Prices are worked out again because the quantity above may have changed.
            calculatePrices(model);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the number of cart entries to the category screen through its static instance; if
     * that instance is null the count is not updated.
     */
    private void updateCartCount(int count) {
        if (SchoolStoreIndividualItemCatsActivity.instance != null) {
            SchoolStoreIndividualItemCatsActivity.instance.updateCartCount(count);
        }
    }

    /**
     * Works out the line total and tax for the chosen size and quantity, stores them on the model
     * and writes quantity, price, MRP, total and tax text into the row.
     */
    private void calculatePrices(SchoolStoreIndividualItemsModelClass model) {

        // The assigned quantity is used until a selected quantity above 0 exists, e.g. assigned 2
        // and selected 0 gives 2.
        int quantity = model.getAssignedItemQuantity();

        if (model.getSelectedItemQuantity() > 0) {
            quantity = model.getSelectedItemQuantity();
        }

        // The price is the selected size's price, so a price of 0 gives a total of 0.
        double price = model.getSelectedSizePrice();

        if (model.getSelectedSizePrice() > 0) {
            price = model.getSelectedSizePrice();
        }

        // Example: 2 items at 250 give a total of 500.
        double total = quantity * price;

        double tax = 0;

        // Keeps the total from before any tax is added on top; this is the value stored on the
        // model as the total.
        double actualPrice = total;

        // Tax type 0 has no tax, type 1 means the tax is already inside the price, and any other
        // type adds the tax on top of the price.
        if (model.getSelectedSizeTaxType() == 0) {
            tax = 0;
        } else if (model.getSelectedSizeTaxType() == 1) {
            if (model.getSelectedSizeTaxValue() > 0) {

                // The included tax is taken out of the total, e.g. a total of 500 at 5 gives a
                // ratio of 500/105 ≈ 4.7619, so tax is 500 − 476.19 ≈ 23.81 and the shown total
                // stays 500.
                double ratio = total / (100 + model.getSelectedSizeTaxValue());

                tax = total - ratio * 100;
            } else {
                // With a rate of 0 or less, the included tax comes to 0.
                tax = total - total;
            }
        } else {
            // Tax on top, e.g. a total of 500 at 5 gives tax of 25.
            if (model.getSelectedSizeTaxValue() > 0) {

                tax = (total * model.getSelectedSizeTaxValue()) / 100;
            } else {
                tax = 0;
            }

            // Only the shown total includes the added tax, e.g. "Rs.525", while the model's total
            // stays 500.
            total = total + tax;
        }

        // The model keeps the total before added tax and the tax apart from it.
        model.setTotal(actualPrice);
        model.setGst(tax);

        model.getmQuantity().setText(String.valueOf(quantity));
        // Amounts are shown with the "Rs." prefix through df, e.g. 250.0 prints as "Rs.250".
        model.getmPrice().setText("Rs." + df.format(price));
        model.getmMRP().setText("Rs." + df.format(model.getSelectedSizeMrp()));
        model.getmTotal().setText("Rs." + df.format(total));
        // The label uses the size's tax name when Utility.isStringHasValue accepts it, otherwise
        // "GST", e.g. "GST: Rs.25".
        model.getmGST().setText((Utility.isStringHasValue(model.getSelectedSizeTaxName()) ? model.getSelectedSizeTaxName() : "GST") + ": Rs." + df.format(tax));

        // The struck-through MRP shows only when it is above the selling price.
        if (model.getSelectedSizeMrp() > price) {
            model.getmMRP().setVisibility(View.VISIBLE);
        } else {
            model.getmMRP().setVisibility(View.GONE);
        }

    }

    /**
     * Fills the shared dialog with the sizes of the item's current colour; choosing a size and
     * pressing OK applies it through onSizeSelected.
     */
    private void addSizeListToDialog(final SchoolStoreIndividualItemsModelClass model) {

        mHeader.setText("Select Size:");

        // Reset so that pressing OK without tapping a size keeps the current size, unless the
        // preselection below finds it.
        selectedPos = -1;

        String colour = model.getSelectedColour();

        ArrayList<SchoolStoreIndividualItemColoursModelClass> colourList = model.getSchoolStoreItemColours();

        int pos = 0;

        // Finds the index of the selected colour; a blank or unmatched colour uses index 0, the
        // same fallback getView applies.
        if (colour != null && colour.trim().length() > 0) {

            for (int i = 0; i < colourList.size(); i++) {
                SchoolStoreIndividualItemColoursModelClass m = colourList.get(i);
                if (colour.equalsIgnoreCase(m.getColour())) {
                    pos = i;
                    break;
                }
            }

        }

        // The list must not be empty here, since index 0 is read even when no colour matched.
        final SchoolStoreIndividualItemColoursModelClass m = colourList.get(pos);

        final ArrayList<SchoolStoreIndividualItemSizesModelClass> sizeList = m.getSchoolStoreItemSizes();

        // Does nothing while the dialog is open, so a second tap cannot swap the list or the OK
        // handler under it.
        if (!dialog.isShowing()) {

            // The OK listener is replaced on every opening, so it always uses this call's model
            // and size list.
            TextView mOk = dialog.findViewById(R.id.txv_ok);

            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // OK taps less than 1000 ms after the last accepted one are ignored.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }

                    mLastClickTime = SystemClock.elapsedRealtime();

                    // With a size picked, it runs the full size chain, including the cart check;
                    // with none, it only recomputes prices.
                    if (selectedPos > -1) {

                        SchoolStoreIndividualItemSizesModelClass m = sizeList.get(selectedPos);
                        onSizeSelected(sizeList.size(), m, model);

                    }

                    // Prices are worked out again and the list redrawn before the dialog closes.
                    calculatePrices(model);

                    notifyDataSetChanged();

                    dialog.dismiss();

                }
            });

            // A tap only records the index; nothing is applied until OK.
            ListView mList = dialog.findViewById(R.id.lstv_items);

            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });

            // ArrayAdapter shows each size entry through its toString().
            ArrayAdapter<SchoolStoreIndividualItemSizesModelClass> adapter = new ArrayAdapter<>(mContext, R.layout.custom_checkedtextview, sizeList);

            mList.setAdapter(adapter);

            String size = model.getSelectedSize();

            // Preselects the current size, so OK with no tap reapplies it; if no size matches, row
            // 0 is checked on screen but selectedPos stays -1 and OK keeps the current size.
            if (size != null && size.length() > 0) {

                int checkedPos = 0;

                for (int i = 0; i < sizeList.size(); i++) {
                    SchoolStoreIndividualItemSizesModelClass m1 = sizeList.get(i);
                    if (size.equalsIgnoreCase(m1.getSize())) {
                        selectedPos = i;
                        prevSelectedItemId = sizeList.get(i).getSchoolStoreItemId();
                        checkedPos = i;
                        break;
                    }
                }

                // Marks the row as checked in the list so the current choice is visible when the
                // dialog opens.
                mList.setItemChecked(checkedPos, true);
            }

            // With no sizes, a toast is shown instead of the dialog, though the listener and
            // adapter are already set.
            if (sizeList.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(mContext, "Size not available", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Fills the shared dialog with the item's colours; OK applies the picked colour through
     * onColourSelected, which also picks a size for it.
     */
    private void addColourListToDialog(final SchoolStoreIndividualItemsModelClass model) {

        mHeader.setText("Select Colour:");

        selectedPos = -1;

        final ArrayList<SchoolStoreIndividualItemColoursModelClass> colourList = model.getSchoolStoreItemColours();

        // Like the size picker, this does nothing while the dialog is already open.
        if (!dialog.isShowing()) {

            TextView mOk = dialog.findViewById(R.id.txv_ok);

            mOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }

                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Picking a colour can change the size, item id, price and cart state through
                    // the chain in onColourSelected.
                    if (selectedPos > -1) {

                        SchoolStoreIndividualItemColoursModelClass m = colourList.get(selectedPos);
                        onColourSelected(colourList.size(), m, model);
                    }

                    calculatePrices(model);

                    notifyDataSetChanged();

                    dialog.dismiss();

                }
            });

            ListView mList = dialog.findViewById(R.id.lstv_items);

            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });

            // Each colour entry is shown through its toString().
            ArrayAdapter<SchoolStoreIndividualItemColoursModelClass> adapter = new ArrayAdapter<>(mContext, R.layout.custom_checkedtextview, colourList);

            mList.setAdapter(adapter);

            // Holds the selected colour, despite its name; a match sets both the checked row and
            // selectedPos.
            String size = model.getSelectedColour();

            if (size != null && size.length() > 0) {

                int pos = 0;

                for (int i = 0; i < colourList.size(); i++) {
                    SchoolStoreIndividualItemColoursModelClass m = colourList.get(i);
                    if (size.equalsIgnoreCase(m.getColour())) {
                        selectedPos = i;
                        pos = i;
                        break;
                    }
                }

                mList.setItemChecked(pos, true);
            }

            // With no colours, a toast is shown instead of the dialog.
            if (colourList.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(mContext, "Colours not available", Toast.LENGTH_LONG).show();
            }
        }

    }

    //-------- Api Call ---------//

    //Get School store category size chart
    private void getSchoolStoreCategorySizeChart(int storeId, int categoryId, String categoryName, int sizeTypeId, int itemId) {

        // The request runs only when an active network exists and reports itself available and
        // connected; otherwise a short toast is shown.
        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so it is checked
        // first.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreSizeChart(storeId, categoryId, categoryName, sizeTypeId, itemId);
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fetches the category size chart and renders it by size type; type 4, shoes, needs a second
     * request for the student's measurements before the chart is rendered.
     */
    private void getSchoolStoreSizeChart(int storeId, int categoryId, String categoryName, final int sizeTypeId, int itemId) {

        // Shown only when hidden, so calls that overlap do not stack spinners.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(mContext).create(ApiInterface.class);

        // The item id is the one from the selected size, so the chart can differ between sizes of
        // one category.
        Call<SchoolStoreSizeChartModel> call = apiInterface.GetSchoolStoreCategorySizeChart(organizationId, academicYearId, storeId, categoryId, itemId, Utility.getSchoolApiKey(mContext));
        call.enqueue(new Callback<SchoolStoreSizeChartModel>() {
            @Override
            public void onResponse(Call<SchoolStoreSizeChartModel> call, Response<SchoolStoreSizeChartModel> response) {

                // The spinner is dismissed before any result handling, whether the body is usable
                // or not.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {

                    SchoolStoreSizeChartModel scsm = response.body();

                    // Everything from the last chart is hidden and the rows are cleared first, so
                    // old content never mixes with the new chart.
                    mSizeChartTL.setVisibility(View.GONE);
                    mNoData.setVisibility(View.GONE);

                    mShoeSizeLL.setVisibility(View.GONE);

                    // Rows are cleared before the Utility renderers add the new chart.
                    mSizeChartTL.removeAllViews();

                    // Size type ids 1 to 6 map to shirt, skirt, pant, shoe, pinos and belt charts;
                    // any other id renders nothing and leaves the chart views hidden.
                    if (sizeTypeId == 1) {
                        ArrayList<SchoolStoreShirtSizesModel> shirtSizes = scsm.getShirtSizeChart();
                        Utility.showShirtSizeChart(mContext, shirtSizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 2) {
                        ArrayList<SchoolStoreSkirtSizesModel> skirtSizes = scsm.getSkirtSizeChart();
                        Utility.showSkirtSizeChart(mContext, skirtSizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 3) {
                        ArrayList<SchoolStorePantSizesModel> pantSizes = scsm.getPantSizeChart();
                        Utility.showPantSizeChart(mContext, pantSizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 4) {
                        // The shoe chart is shown only after the student's measurements come back,
                        // so the recorded shoe size can appear with it.
                        ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizes = scsm.getShoeSizeChart();
                        getSchoolStoreStudentBaseLine(shoeSizes);
                    } else if (sizeTypeId == 5) {
                        ArrayList<SchoolStorePinosSizesModel> pinoSizes = scsm.getPinosSizeChart();
                        Utility.showPinosSizeChart(mContext, pinoSizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 6) {
                        ArrayList<SchoolStoreBeltSizesModel> beltSize = scsm.getBeltSizeChart();
                        Utility.showBeltSizeChart(mContext, beltSize, mSizeChartTL, mNoData, sizeChartDialog);
                    }

                } else {
                    // A missing body and a failed call both show the same alert from Utility.
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<SchoolStoreSizeChartModel> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);

            }
        });

    }

    /**
     * Saves a quantity only when a network is connected; otherwise a toast is shown and nothing is
     * sent.
     */
    private void saveSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass model, int quantity) {

        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            saveCartItems(model, quantity);
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the item id, quantity, enrollment id, academic year and API key, then fetches the
     * whole cart again on success.
     */
    private void saveCartItems(final SchoolStoreIndividualItemsModelClass model, int quantity) {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The item id is the selected size's item id, so each colour and size pair is its own cart
        // line.
        HashMap<String, String> map = new HashMap<>();

        map.put("ItemID", String.valueOf(model.getSelectedItemId()));
        map.put("Quantity", String.valueOf(quantity));
        map.put("StudentEnrollmentID", String.valueOf(studentEnrollmentId));
        map.put("AcademicYearID", String.valueOf(academicYearId));

        // Every value is sent as a string in a single map.
        map.put("apikey", Utility.getSchoolApiKey(mContext));

        ApiInterface apiService = ApiClient.getClient1(mContext).create(ApiInterface.class);
        Call<String> call = apiService.SaveSchoolStoreCartItems(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Any non-null body counts as success; its text is not examined before the cart is
                // fetched again.
                if (response != null && response.body() != null) {
                    String res = response.body();

                    getSchoolStoreCartItems(model);

                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);
            }
        });

    }

    /**
     * Fetches the cart only when a network is connected, the same check the save uses.
     */
    private void getSchoolStoreCartItems(SchoolStoreIndividualItemsModelClass model) {

        conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getCartItems(model);
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the student's cart, stores it as JSON in cartItems, updates the cart badge count and
     * checks the given model against the new cart.
     */
    private void getCartItems(final SchoolStoreIndividualItemsModelClass model) {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(mContext).create(ApiInterface.class);
        // The cart is keyed by the student GUID and enrollment id, both read from preferences in
        // the constructor.
        Call<ArrayList<SchoolStoreCartItemsModel>> call = apiService.GetSchoolStoreCartItems(studentGUID, studentEnrollmentId, Utility.getSchoolApiKey(mContext));
        call.enqueue(new Callback<ArrayList<SchoolStoreCartItemsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreCartItemsModel>> call, Response<ArrayList<SchoolStoreCartItemsModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {

                    // This is the response list, separate from the adapter's itemList field of the
                    // same name.
                    ArrayList<SchoolStoreCartItemsModel> itemList = response.body();

                    // Gson turns the list back into JSON text, because checkItemSelectedOrNot
                    // works on a JSON string.
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SchoolStoreCartItemsModel>>() {
                    }.getType();
                    // Rows bound after this point check against this cart; checkItemSelectedOrNot
                    // reads the keys ItemName, Size, Colour, ItemId and Quantity from it.
                    cartItems = gson.toJson(itemList, type);

                    // The badge counts cart entries, not the sum of quantities, e.g. two lines of
                    // 3 each give 2.
                    int totalItems = itemList.size();

                    updateCartCount(totalItems);

                    // Only the model that was saved has its views updated here; other rows pick up
                    // the new cart when they are next bound.
                    checkItemSelectedOrNot(model);

                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreCartItemsModel>> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);

            }
        });

    }

    /**
     * Checks the network before asking for the student's measurements; without a network the shoe
     * chart is not shown.
     */
    private void getSchoolStoreStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizes) {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            getStudentBaseLine(shoeSizes);
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the student's baseline measurements, shows the first recorded shoe size in the chart
     * dialog, then renders the shoe size chart.
     */
    private void getStudentBaseLine(final ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizes) {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The enrollment id is read from preferences again here, into a local that hides the field
        // of the same name.
        int studentEnrollmentId = Integer.parseInt(Utility.getSharedPrefs(mContext).getString("studentEnrollmentIdKey", "0"));

        ApiInterface apiService = ApiClient.getClient1(mContext).create(ApiInterface.class);
        Call<SchoolStoreStudentMeasurementsModel> call = apiService.GetSchoolStoreStudentBaseLine(studentEnrollmentId, Utility.getSchoolApiKey(mContext));
        call.enqueue(new Callback<SchoolStoreStudentMeasurementsModel>() {
            @Override
            public void onResponse(Call<SchoolStoreStudentMeasurementsModel> call, Response<SchoolStoreStudentMeasurementsModel> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // With no body, or a failed call, an alert is shown and the shoe chart is not
                // rendered.
                if (response != null && response.body() != null) {

                    SchoolStoreStudentMeasurementsModel ssmm = response.body();

                    ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniFormMeasurements = ssmm.getUniformMeasurements();
                    ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements = ssmm.getShoeMeasurements();

                    SchoolStoreStudentUniFormMeasurementsModel sum = null;
                    SchoolStoreStudentShoeMeasurementsModel ssm;

                    if (uniFormMeasurements.size() > 0) {
                        sum = uniFormMeasurements.get(0);
                    }

                    // Only the first shoe measurement is used; with none, the shoe size row stays
                    // hidden from the chart response handling.
                    if (shoeMeasurements.size() > 0) {
                        ssm = shoeMeasurements.get(0);

                        String shoeSize = ssm.getShoeSizeInINCHES();
                        // An empty value or the literal text "null" hides the row; otherwise the
                        // size is shown with its date in parentheses after it.
                        if (shoeSize != null && shoeSize.length() > 0 && !shoeSize.equalsIgnoreCase("null")) {
                            mShoeSizeLL.setVisibility(View.VISIBLE);
                            mShoeSize.setText(ssm.getShoeSizeInINCHES() + " (" + ssm.getDate() + ")");
                        } else {
                            mShoeSizeLL.setVisibility(View.GONE);
                        }
                    }

                    // The chart is rendered whether or not a shoe measurement was found.
                    Utility.showShoeSizeChart(mContext, shoeSizes, mSizeChartTL, mNoData, sizeChartDialog);

                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<SchoolStoreStudentMeasurementsModel> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(myActivity);

            }
        });

    }
}
