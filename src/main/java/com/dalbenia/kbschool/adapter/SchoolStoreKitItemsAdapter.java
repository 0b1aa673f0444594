/*
 * Binds a list or grid of school-store kit items and lets the user tick items, change quantities,
 * pick a size from a dialog and open a size chart fetched from the server. Each bind in getView
 * stores the row's widgets on the item model and tags the clickable views with the row position.
 * Click handlers look the model up by that tag and write straight to its widgets. Quantity and
 * size changes call calculatePrices, which recomputes price, tax and total on the model and
 * refreshes the row; a selection toggle forces a rebind, which calls it too. Two dialogs are built
 * once and reused: a size picker, and a size chart filled by one API call, plus a second call for
 * the student's shoe measurement when the chart is for shoes.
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
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SchoolStoreCatItemDetailActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.kbschool.model.SchoolStoreBeltSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreItemSizesModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps per-adapter UI state (the dialogs, price display flags, the last bound row) next to the
 * caller's item list. The list is the same object the caller passed in, so selections written to
 * its models are seen by the owning screen.
 */
public class SchoolStoreKitItemsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private Typeface fontMuseo;
    /**
     * Position of the row most recently bound by getView. The bind code reads it in place of the
     * parameter; click handlers read their own position from view tags instead of this field.
     */
    private int pos;
    /**
     * Replaced by the list passed to the constructor.
     */
    private ArrayList<SchoolStoreItemsModelClass> itemList = new ArrayList<>();
    /**
     * Formats amounts with at most two fraction digits and no trailing zeros, so 100.0 shows as
     * "100" and 99.5 as "99.5".
     */
    private DecimalFormat df;
    /**
     * Size picker, created once in the constructor. addListToDialog refills its list and OK
     * handler each time it opens.
     */
    private Dialog dialog = null;
    /**
     * Index the user tapped in the size picker, or -1 when nothing is chosen. It is reset on every
     * open and read by the OK handler.
     */
    private int selectedPos;
    private Activity myActivity;
    private SharedPreferences sharedPreferences;
    private int organizationId;
    /**
     * Price display flags are read from preferences once in the constructor, so later preference
     * changes reach only a new adapter.
     */
    private boolean showMRP;
    private boolean showItemPrice;
    private boolean showGST;
    /**
     * Uptime in milliseconds of the last accepted OK tap in the size picker; taps within 1000 ms
     * of it are ignored.
     */
    private long mLastClickTime = 0;
    private String from;
    /**
     * Size chart dialog, shared by every row and refilled by each chart request.
     */
    private Dialog sizeChartDialog = null;
    private ConnectivityManager conMgr;
    /**
     * Widgets inside the size chart dialog, looked up once in createSizeChartDialog and reused by
     * the network callbacks.
     */
    private LinearLayout mSizeChartTL, mShoeSizeLL;
    private ImageView mClose;
    private TextView mNoData, mShoeSize;
    private TransparentProgressDialog mProgressbar;
    /**
     * Chooses the list row layout when true and the grid cell layout when false.
     */
    private boolean isList;
    /**
     * Sent with every size chart request.
     */
    private int academicYearId;

    /**
     * Builds what all rows share before any getView: the typeface, the formatter, the price flags
     * and organization id from shared preferences, the progress spinner and both dialogs. The
     * organization id is stored as a string. A missing key falls back to "0", but a non-numeric
     * value makes Integer.parseInt throw here.
     */
    public SchoolStoreKitItemsAdapter(Context context, Activity activity, ArrayList<SchoolStoreItemsModelClass> itemList, String from, boolean isList, int academicYearId) {
        this.mContext = context;
        this.myActivity = activity;
        this.itemList = itemList;
        this.from = from;
        this.isList = isList;
        this.academicYearId = academicYearId;
        inflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        fontMuseo = Utility.getFontStyle(mContext);
        df = new DecimalFormat("##.##");
        sharedPreferences = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);
        showMRP = sharedPreferences.getBoolean("ShowMRP", false);
        showItemPrice = sharedPreferences.getBoolean("ShowItemPrice", false);
        showGST = sharedPreferences.getBoolean("ShowGST", false);
        organizationId = Integer.parseInt(sharedPreferences.getString(
                "orgnizationIdKey", "0"));
        // The picker's header is fixed here; only its list and OK listener change later.
        dialog = new Dialog(myActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);
        TextView txvHeading = (TextView) dialog.findViewById(R.id.txv_header);
        txvHeading.setTypeface(fontMuseo);
        txvHeading.setText("Select Size:");
        // Must run after myActivity is set, because the chart dialog is created on that activity.
        createSizeChartDialog();
    }

    /**
     * Creates the size chart dialog and caches its row container, empty-state text and shoe-size
     * row, so the network callbacks can fill them without looking them up again. The close icon
     * dismisses the dialog only when it is actually showing.
     */
    private void createSizeChartDialog() {
        sizeChartDialog = new Dialog(myActivity);
        sizeChartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sizeChartDialog.setContentView(R.layout.dialog_size_chart);
        sizeChartDialog.setCancelable(true);
        mClose = (ImageView) sizeChartDialog.findViewById(R.id.img_close);
        mSizeChartTL = (LinearLayout) sizeChartDialog.findViewById(R.id.ll_size_chart);
        mNoData = (TextView) sizeChartDialog.findViewById(R.id.txv_no_data);
        mShoeSizeLL = (LinearLayout) sizeChartDialog.findViewById(R.id.ll_shoe_size_in_inches);
        mShoeSize = (TextView) sizeChartDialog.findViewById(R.id.txv_shoe_size_in_inches);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sizeChartDialog != null && sizeChartDialog.isShowing())
                    sizeChartDialog.dismiss();
            }
        });
    }


    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A recycled row reuses its holder, so listeners are attached once per row view and learn the
     * current row from the position tags set on every bind. The method then hands the row's
     * widgets to the model and applies visibility rules from the preference flags and item fields.
     * It fills forced or single-option selections, loads the image and ends with calculatePrices.
     */
    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final View finalView;
        final ViewHolder holder;
        pos = i;
        if (view == null) {
            holder = new ViewHolder();
            // The same holder fields serve both layouts, so both must define every view id looked
            // up below.
            if (isList)
                finalView = inflater.inflate(R.layout.list_item_school_store_kit_items, null);
            else
                finalView = inflater.inflate(R.layout.grid_item_school_store_kit_items, null);
            holder.mCatName = (TextView) finalView.findViewById(R.id.txv_sub_cat_name);
            holder.mItemName = (TextView) finalView.findViewById(R.id.txv_item_name);
            holder.mBrandName = (TextView) finalView.findViewById(R.id.txv_brand_name);
            holder.mVendorName = (TextView) finalView.findViewById(R.id.txv_vendor_name);
            holder.mPrice = (TextView) finalView.findViewById(R.id.txv_item_price);
            holder.mMRP = (TextView) finalView.findViewById(R.id.txv_mrp);
            holder.mTotal = (TextView) finalView.findViewById(R.id.txv_total);
            holder.mGST = (TextView) finalView.findViewById(R.id.txv_gst);
            holder.mQuantity = (TextView) finalView.findViewById(R.id.txv_quantity);
            holder.mSize = (TextView) finalView.findViewById(R.id.txv_size);
            holder.mSizeChart = (TextView) finalView.findViewById(R.id.txv_size_chart);
            holder.mHashtric = (TextView) finalView.findViewById(R.id.txv_hashtric);
            holder.mCheck = (ImageView) finalView.findViewById(R.id.img_check);
            holder.mImage = (ImageView) finalView.findViewById(R.id.img_item);
            holder.mMinus = (ImageView) finalView.findViewById(R.id.img_minus);
            holder.mPlus = (ImageView) finalView.findViewById(R.id.img_plus);
            holder.mSizeRL = (RelativeLayout) finalView.findViewById(R.id.rl_size);
            holder.mImageRL = (RelativeLayout) finalView.findViewById(R.id.rl_img_item);
            holder.mCatName.setTypeface(fontMuseo);
            holder.mItemName.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mBrandName.setTypeface(fontMuseo);
            holder.mVendorName.setTypeface(fontMuseo);
            holder.mPrice.setTypeface(fontMuseo);
            holder.mMRP.setTypeface(fontMuseo);
            holder.mTotal.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mGST.setTypeface(fontMuseo);
            holder.mQuantity.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mSizeChart.setTypeface(fontMuseo, Typeface.BOLD);
            holder.mHashtric.setTypeface(fontMuseo, Typeface.BOLD);
            // MRP is always drawn struck through; whether it is visible is decided per bind and in
            // calculatePrices.
            holder.mMRP.setPaintFlags(holder.mMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Brand and vendor start hidden and are shown only once a selection supplies a real
            // value.
            holder.mBrandName.setVisibility(View.GONE);
            holder.mVendorName.setVisibility(View.GONE);
            // Opens the size chart for this row's item. It sends the currently selected item id,
            // which is 0 when nothing is chosen, because the checkbox resets it to 0.
            holder.mSizeChart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Tags hold the Integer position set during binding; toString and parseInt
                    // recover it.
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(pos);
                    String catName = model.getSchoolStoreItemCategoryName();
                    int schoolStoreId = model.getSchoolStoreId();
                    int catId = model.getSchoolStoreItemCategoryId();
                    int sizeTypeId = model.getSchoolStoreSizeTypeId();
                    int selectedItemId = model.getSelectedItemId();
                    getSchoolStoreCategorySizeChart(schoolStoreId, catId, catName, sizeTypeId, selectedItemId);
                }
            });
            // Toggling in either direction first clears size, brand, vendor, colour, item id, kit
            // flag, prices and description, and sets the quantity back to the assigned amount, so
            // a re-ticked item never keeps an old choice.
            holder.mCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(pos);
                    boolean isSelected = model.isSelected();
                    model.setSelectedItemQuantity(model.getAssignedItemQuantity());
                    model.setSelectedSize("");
                    model.setSelectedBrand("");
                    model.setSelectedVendor("");
                    model.setSelectedColour("");
                    model.setSelectedItemId(0);
                    model.setIsKitPrice(0);
                    model.setSelectedSizePrice(0);
                    model.setSelectedMrp(0);
                    model.setSelectedItemDescription("");
                    model.getmSize().setText("Select");
                    model.getmBrandName().setText("");
                    model.getmBrandName().setVisibility(View.GONE);
                    model.getmVendorName().setText("");
                    model.getmVendorName().setVisibility(View.GONE);
                    if (isSelected) {
                        model.getmCheck().setImageResource(R.drawable.uncheck);
                    } else {
                        model.getmCheck().setImageResource(R.drawable.check_box);
                        // When ticking an item that has exactly one size, that size is chosen at
                        // once. With several sizes the row keeps showing "Select" until one is
                        // picked in the dialog.
                        ArrayList<SchoolStoreItemSizesModelClass> itemSizeList = model.getSchoolStoreItemSizes();
                        if (itemSizeList.size() == 1) {
                            model.setSelectedSize(itemSizeList.get(0).getSize());
                            model.setSelectedBrand(itemSizeList.get(0).getBrandName());
                            model.setSelectedVendor(itemSizeList.get(0).getVendorName());
                            model.setSelectedColour(itemSizeList.get(0).getColour());
                            model.setSelectedItemId(itemSizeList.get(0).getSchoolStoreItemId());
                            model.setIsKitPrice(itemSizeList.get(0).getIsKitPrice());
                            model.setSelectedSizePrice(itemSizeList.get(0).getItemPrice());
                            model.setSelectedMrp(itemSizeList.get(0).getMrp());
                            model.setSelectedItemDescription(itemSizeList.get(0).getItemDescription());
                            model.getmSize().setText(model.getSelectedSize());
                            // Server strings may be null, empty or the literal text "null"; any of
                            // these hides the label. The same test guards brand, vendor, size and
                            // image path elsewhere.
                            if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
                                model.getmBrandName().setText(model.getSelectedBrand());
                                model.getmBrandName().setVisibility(View.VISIBLE);
                            } else {
                                model.getmBrandName().setVisibility(View.GONE);
                            }
                            if (model.getSelectedVendor() != null && model.getSelectedVendor().length() > 0 && !model.getSelectedVendor().equalsIgnoreCase("null")) {
                                model.getmVendorName().setText(model.getSelectedVendor());
                                model.getmVendorName().setVisibility(View.VISIBLE);
                            } else {
                                model.getmVendorName().setVisibility(View.GONE);
                            }
                        }
                    }

                    // The flag flips only after the widgets are reset. notifyDataSetChanged
                    // rebinds the rows, which recomputes prices, and the cart count is then
                    // refreshed on the open item screens.
                    model.setSelected(!isSelected);
                    notifyDataSetChanged();
                    SchoolStoreKitItemsAdapter.this.updateCartCount();
                }
            });
            // An unticked item is ticked first through the checkbox's own click handler, so it
            // gets the same reset and single-size fill. The quantity then rises by one up to 19:
            // 18 becomes 19, and a tap at 19 does nothing.
            holder.mPlus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(pos);
                    boolean isSelected = model.isSelected();
                    if (!isSelected) {
                        model.getmCheck().performClick();
                        isSelected = true;
                    }
                    // Read after the programmatic tick, so it starts from the assigned quantity
                    // the tick just restored.
                    int quantity = model.getSelectedItemQuantity();
                    if (isSelected) {
                        if (quantity < 19) {
                            quantity = quantity + 1;
                            model.setSelectedItemQuantity(quantity);
                            calculatePrices(model);
                        }
                    }
                }
            });
            // Unticked items are left alone. The lowest quantity is the assigned amount when
            // quantity modification is off (value 0), and 1 otherwise. With modification on, 3
            // steps down to 2, then 1, and then stops.
            holder.mMinus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(pos);
                    int assignedQty = 0;
                    if (model.getIsEnableQtyModification() == 0) {
                        assignedQty = model.getAssignedItemQuantity();
                    } else {
                        assignedQty = 1;
                    }
                    boolean isSelected = model.isSelected();
                    int quantity = model.getSelectedItemQuantity();
                    if (isSelected) {
                        if (quantity > assignedQty) {
                            quantity = quantity - 1;
                            model.setSelectedItemQuantity(quantity);
                            calculatePrices(model);
                        }
                    }
                }
            });
            // The size picker opens only for ticked items; taps on an unticked row's size area are
            // ignored.
            holder.mSizeRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(pos);
                    if (model.isSelected())
                        addListToDialog(model);
                }
            });
            // Opens the detail screen for the item. The new-task flag lets startActivity work even
            // when mContext is not an Activity context.
            holder.mImageRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = Integer.parseInt(view.getTag().toString().trim());
                    SchoolStoreItemsModelClass model = itemList.get(pos);
                    Intent intent = new Intent(mContext,
                            SchoolStoreCatItemDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ImagePath", model.getImagePath());
                    intent.putExtra("ItemName", model.getItemName());
                    intent.putExtra("SchoolStoreItemCategoryName", model.getSchoolStoreItemCategoryName());
                    // Carries the final price worked out by calculatePrices, which may be the
                    // chosen size's price rather than the assigned one.
                    intent.putExtra("AssignedItemPrice", model.getFinalItemPrice());
                    intent.putExtra("Mrp", model.getSelectedMrp());
                    intent.putExtra("TaxValue", model.getTaxValue());
                    intent.putExtra("TaxType", model.getTaxType());
                    intent.putExtra("TaxName", model.getTaxName());
                    intent.putExtra("AssignedItemQuantity", model.getAssignedItemQuantity());
                    mContext.startActivity(intent);
                }
            });
            // Stored on the row view so a recycled view can hand back its holder below.
            finalView.setTag(holder);
        } else {
            finalView = view;
            holder = (ViewHolder) finalView.getTag();
        }
        // Tags are set on every bind, new or recycled, because the listeners attached above read
        // the row position only from them.
        holder.mMinus.setTag(pos);
        holder.mPlus.setTag(pos);
        holder.mCheck.setTag(pos);
        holder.mSizeRL.setTag(pos);
        holder.mImageRL.setTag(pos);
        holder.mSizeChart.setTag(pos);
        // The model keeps references to this row's widgets, so click handlers and calculatePrices
        // can update the row directly. After recycling, the references point at whichever row view
        // last showed this item.
        SchoolStoreItemsModelClass model = itemList.get(pos);
        model.setmCheck(holder.mCheck);
        model.setmGST(holder.mGST);
        model.setmPrice(holder.mPrice);
        model.setmMRP(holder.mMRP);
        model.setmQuantity(holder.mQuantity);
        model.setmTotal(holder.mTotal);
        model.setmSize(holder.mSize);
        model.setmImage(holder.mImage);
        model.setmBrandName(holder.mBrandName);
        model.setmVendorName(holder.mVendorName);
        // The size chart link appears only for items with a positive size type id; the id later
        // picks which chart to render.
        if (model.getSchoolStoreSizeTypeId() > 0)
            holder.mSizeChart.setVisibility(View.VISIBLE);
        else
            holder.mSizeChart.setVisibility(View.GONE);

        // The marker is shown only for items whose during-academic-year value is 1.
        if (model.getIsDuringAcademicYear() == 1)
            holder.mHashtric.setVisibility(View.VISIBLE);
        else
            holder.mHashtric.setVisibility(View.GONE);

        // This sets the initial MRP visibility; calculatePrices also hides it when the MRP is not
        // above the price.
        if (showMRP)
            holder.mMRP.setVisibility(View.VISIBLE);
        else
            holder.mMRP.setVisibility(View.GONE);
        // Price and total follow ShowItemPrice. The tax line needs both ShowItemPrice and ShowGST.
        if (showItemPrice) {
            holder.mPrice.setVisibility(View.VISIBLE);
            holder.mTotal.setVisibility(View.VISIBLE);
            if (showGST)
                holder.mGST.setVisibility(View.VISIBLE);
            else
                holder.mGST.setVisibility(View.GONE);
        } else {
            holder.mPrice.setVisibility(View.GONE);
            holder.mTotal.setVisibility(View.GONE);
            holder.mGST.setVisibility(View.GONE);
        }
        String categoryName = model.getSchoolStoreItemCategoryName();
        holder.mCatName.setText(categoryName);
        holder.mItemName.setText(model.getItemName());
        // Plus and minus are hidden when quantity modification is 0, so the quantity then stays at
        // the amount set when the item was ticked or forced.
        if (model.getIsEnableQtyModification() == 0) {
            holder.mPlus.setVisibility(View.GONE);
            holder.mMinus.setVisibility(View.GONE);
        } else {
            holder.mPlus.setVisibility(View.VISIBLE);
            holder.mMinus.setVisibility(View.VISIBLE);
        }
        // When item selection is enabled, the checkbox simply mirrors the model's selected flag.
        if (model.getIsEnableItemSelection() == 1) {
            holder.mCheck.setEnabled(true);
            boolean isSelected = model.isSelected();
            if (isSelected) {
                holder.mCheck.setImageResource(R.drawable.check_box);
            } else {
                holder.mCheck.setImageResource(R.drawable.uncheck);
            }
        } else {
            // Selection disabled means the item is mandatory. It is forced ticked with the
            // checkbox disabled, its quantity is raised to at least the assigned amount (selected
            // 0 and assigned 2 becomes 2), and a single size is chosen automatically. This runs on
            // every bind.
            int selctedQty = model.getSelectedItemQuantity();
            int assignedQty = model.getAssignedItemQuantity();
            if (selctedQty < assignedQty)
                model.setSelectedItemQuantity(assignedQty);
            model.setSelected(true);
            holder.mCheck.setImageResource(R.drawable.check_box);
            holder.mCheck.setEnabled(false);
            ArrayList<SchoolStoreItemSizesModelClass> itemSizeList = model.getSchoolStoreItemSizes();
            if (itemSizeList.size() == 1) {
                model.setSelectedSize(itemSizeList.get(0).getSize());
                model.setSelectedBrand(itemSizeList.get(0).getBrandName());
                model.setSelectedVendor(itemSizeList.get(0).getVendorName());
                model.setSelectedColour(itemSizeList.get(0).getColour());
                model.setSelectedItemId(itemSizeList.get(0).getSchoolStoreItemId());
                model.setIsKitPrice(itemSizeList.get(0).getIsKitPrice());
                model.setSelectedSizePrice(itemSizeList.get(0).getItemPrice());
                model.setSelectedMrp(itemSizeList.get(0).getMrp());
                model.setSelectedItemDescription(itemSizeList.get(0).getItemDescription());
            }
        }
        // Shows the chosen size, or "Select" when none is set.
        if (model.getSelectedSize() != null && model.getSelectedSize().trim().length() > 0 && !model.getSelectedSize().trim().equalsIgnoreCase("null")) {
            model.getmSize().setText(model.getSelectedSize());
        } else {
            model.getmSize().setText("Select");
        }
        if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
            model.getmBrandName().setText(model.getSelectedBrand());
            model.getmBrandName().setVisibility(View.VISIBLE);
        } else {
            model.getmBrandName().setVisibility(View.GONE);
        }
        if (model.getSelectedVendor() != null && model.getSelectedVendor().length() > 0 && !model.getSelectedVendor().equalsIgnoreCase("null")) {
            model.getmVendorName().setText(model.getSelectedVendor());
            model.getmVendorName().setVisibility(View.VISIBLE);
        } else {
            model.getmVendorName().setVisibility(View.GONE);
        }
        // Only gender-specific items show the size picker row. Other items hide it, and the first
        // size option is applied on every bind, so they always carry the first option even when
        // the list holds several.
        if (model.isGenderSpecific()) {
            holder.mSizeRL.setVisibility(View.VISIBLE);
        } else {
            holder.mSizeRL.setVisibility(View.GONE);
            ArrayList<SchoolStoreItemSizesModelClass> itemSizeList = model.getSchoolStoreItemSizes();
            if (itemSizeList.size() > 0) {
                model.setSelectedSize(itemSizeList.get(0).getSize());
                model.setSelectedBrand(itemSizeList.get(0).getBrandName());
                model.setSelectedVendor(itemSizeList.get(0).getVendorName());
                model.setSelectedColour(itemSizeList.get(0).getColour());
                model.setSelectedItemId(itemSizeList.get(0).getSchoolStoreItemId());
                model.setIsKitPrice(itemSizeList.get(0).getIsKitPrice());
                model.setSelectedSizePrice(itemSizeList.get(0).getItemPrice());
                model.setSelectedMrp(itemSizeList.get(0).getMrp());
                model.setSelectedItemDescription(itemSizeList.get(0).getItemDescription());
                model.getmSize().setText(model.getSelectedSize());
                if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
                    model.getmBrandName().setText(model.getSelectedBrand());
                    model.getmBrandName().setVisibility(View.VISIBLE);
                } else {
                    model.getmBrandName().setVisibility(View.GONE);
                }
                if (model.getSelectedVendor() != null && model.getSelectedVendor().length() > 0 && !model.getSelectedVendor().equalsIgnoreCase("null")) {
                    model.getmVendorName().setText(model.getSelectedVendor());
                    model.getmVendorName().setVisibility(View.VISIBLE);
                } else {
                    model.getmVendorName().setVisibility(View.GONE);
                }
            }
        }
        // Loads the item image through Glide into the model's image view, or the placeholder
        // drawable when no usable path is present.
        String imgPath = model.getImagePath();
        if (imgPath != null && imgPath.length() > 0 && !imgPath.equalsIgnoreCase("null")) {
            Glide.with(mContext).load(imgPath).into(model.getmImage());
        } else {
            Glide.with(mContext).load(R.drawable.noimage).into(model.getmImage());
        }
        // Runs last so the displayed prices use the quantity and size settled above.
        calculatePrices(model);
        return finalView;
    }

    /**
     * Each static screen reference is checked for null, so the count refreshes on whichever of the
     * two item screens currently holds one and is skipped otherwise.
     */
    private void updateCartCount() {
        if (SchoolStoreKitCatVendorWiseItemsActivity.myActivity != null) {
            SchoolStoreKitCatVendorWiseItemsActivity.myActivity.updateCartCount();
        }
        if (SchoolStoreKitCatWiseItemsActivity.myActivity != null) {
            SchoolStoreKitCatWiseItemsActivity.myActivity.updateCartCount();
        }
    }

    /**
     * Derives unit price, line total and tax for one item, stores the final price, total and tax
     * on the model, and writes them to the row widgets the model holds. getView must have bound
     * the model first so those widget references exist.
     */
    private void calculatePrices(SchoolStoreItemsModelClass model) {
        // A positive selected quantity wins over the assigned one. Assigned 2 with selected 0
        // gives 2; selected 3 gives 3.
        int quantity = model.getAssignedItemQuantity();
        int selctedQty = model.getSelectedItemQuantity();
        if (selctedQty > 0) {
            quantity = selctedQty;
        }
        // The assigned price is used unless the chosen option is not kit-priced (IsKitPrice 0) and
        // has a positive price. With assigned 500 and option 550, the result is 550 when
        // IsKitPrice is 0 and 500 when it is 1.
        double price = model.getAssignedItemPrice();
        int isKitPrice = model.getIsKitPrice();
        if (isKitPrice == 0 && model.getSelectedSizePrice() > 0 ) {
            price = model.getSelectedSizePrice();
        }
        model.setFinalItemPrice(price);
        // Line total before any added tax; for example, 2 × 550 = 1100.
        double total = quantity * price;
        // Displayed total; includes tax only when the tax is added on top of the price
        double grandTotal = total;
        double gst = 0;
        // Tax type 0 means no tax at all.
        if (model.getTaxType() == 0) {
            gst = 0;
        } else if (model.getTaxType() == 1) {
            double base = 0;
            if (model.getTaxValue() > 0) {
                base = ((total / (100 + model.getTaxValue())) * 100);
            } else {
                base = total;
            }
            gst = total - base;
        } else {
            if (model.getTaxValue() > 0) {
                gst = ((total * model.getTaxValue()) / 100);
            } else {
                gst = 0;
            }
            grandTotal = total + gst;
        }
        // The model keeps the line total and the tax separately; grandTotal is only displayed.
        model.setTotal(total);
        model.setGst(gst);

        model.getmQuantity().setText(quantity + "");
        model.getmPrice().setText("Rs." + df.format(price));
        model.getmMRP().setText("Rs." + df.format(model.getSelectedMrp()));
        model.getmTotal().setText("Rs." + df.format(grandTotal));
        // The tax label falls back to "GST" when the item has no tax name.
        String taxName = "";
        if (Utility.isStringHasValue(model.getTaxName())) {
            taxName = model.getTaxName();
        } else {
            taxName = "GST";
        }
        model.getmGST().setText(taxName + ": Rs." + df.format(gst));
        // The struck-through MRP shows only when the flag is on and the MRP exceeds the final
        // price. MRP 600 against price 550 shows; equal values hide it.
        if (showMRP) {
            if (model.getSelectedMrp() > price) {
                model.getmMRP().setVisibility(View.VISIBLE);
            } else {
                model.getmMRP().setVisibility(View.GONE);
            }
        } else {
            model.getmMRP().setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches one row's views so a recycled row skips findViewById and keeps its listeners.
     */
    public static class ViewHolder {
        TextView mCatName, mItemName, mPrice, mMRP, mTotal, mGST, mQuantity, mSize, mBrandName, mVendorName, mSizeChart, mHashtric;
        ImageView mMinus, mPlus, mImage;
        ImageView mCheck;
        RelativeLayout mSizeRL, mImageRL;
    }

    /**
     * Opens the shared size picker for one item and does nothing if it is already open. Each
     * opening replaces the OK listener and the list adapter, so they capture the current item and
     * its size list.
     */
    private void addListToDialog(SchoolStoreItemsModelClass model) {
        // Cleared so a choice made for a previous item cannot carry over.
        selectedPos = -1;
        final ArrayList<SchoolStoreItemSizesModelClass> itemSizeList = model.getSchoolStoreItemSizes();
        if (!dialog.isShowing()) {
            TextView txvOk = (TextView) dialog.findViewById(R.id.txv_ok);
            txvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounces OK taps: a tap at 5000 ms accepted, then one at 5600 ms, is
                    // ignored because 600 is under 1000.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // With no row tapped and no current size matched, OK keeps the existing
                    // selection and only recomputes and closes.
                    if (selectedPos > -1) {
                        model.setSelectedSize(itemSizeList.get(selectedPos).getSize());
                        model.setSelectedBrand(itemSizeList.get(selectedPos).getBrandName());
                        model.setSelectedVendor(itemSizeList.get(selectedPos).getVendorName());
                        model.setSelectedColour(itemSizeList.get(selectedPos).getColour());
                        model.setSelectedItemId(itemSizeList.get(selectedPos).getSchoolStoreItemId());
                        model.setIsKitPrice(itemSizeList.get(selectedPos).getIsKitPrice());
                        model.setSelectedSizePrice(itemSizeList.get(selectedPos).getItemPrice());
                        model.setSelectedMrp(itemSizeList.get(selectedPos).getMrp());
                        model.setSelectedItemDescription(itemSizeList.get(selectedPos).getItemDescription());
                        model.getmSize().setText(model.getSelectedSize());
                        if (model.getSelectedBrand() != null && model.getSelectedBrand().length() > 0 && !model.getSelectedBrand().equalsIgnoreCase("null")) {
                            model.getmBrandName().setText(model.getSelectedBrand());
                            model.getmBrandName().setVisibility(View.VISIBLE);
                        } else {
                            model.getmBrandName().setVisibility(View.GONE);
                        }
                        if (model.getSelectedVendor() != null && model.getSelectedVendor().length() > 0 && !model.getSelectedVendor().equalsIgnoreCase("null")) {
                            model.getmVendorName().setText(model.getSelectedVendor());
                            model.getmVendorName().setVisibility(View.VISIBLE);
                        } else {
                            model.getmVendorName().setVisibility(View.GONE);
                        }
                    }
                    calculatePrices(model);
                    notifyDataSetChanged();
                    dialog.dismiss();

                }
            });
            ListView lv = (ListView) dialog.findViewById(R.id.lstv_items);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position,
                                        long id) {
                    selectedPos = position;
                }
            });
            // ArrayAdapter shows each size option through its toString in the checked text layout.
            ArrayAdapter<SchoolStoreItemSizesModelClass> adapter = new ArrayAdapter<SchoolStoreItemSizesModelClass>(mContext, R.layout.custom_checkedtextview, itemSizeList);
            lv.setAdapter(adapter);
            // Pre-checks the option whose size matches the current one, ignoring case. If none
            // matches, selectedPos stays -1 and nothing is checked.
            if (model.getSelectedSize() != null && model.getSelectedSize().length() > 0) {
                int pos = 0;
                for (int i = 0; i < itemSizeList.size(); i++) {
                    if (model.getSelectedSize().equalsIgnoreCase(itemSizeList.get(i).getSize())) {
                        pos = i;
                        selectedPos = i;
                        break;
                    }
                }
                if (selectedPos > -1)
                    lv.setItemChecked(pos, true);
            }
            // An item with no size options gets a toast instead of an empty dialog.
            if (itemSizeList.size() > 0)
                dialog.show();
            else
                Toast.makeText(mContext, "Size not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks for an active, available and connected network before requesting the chart; otherwise
     * it shows a short toast and sends nothing.
     */
    private void getSchoolStoreCategorySizeChart(final int schoolStoreId, final int catId, final String catName, final int sizeTypeId, final int selectedItemId) {
        conMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreSizeChart(schoolStoreId, catId, catName, sizeTypeId, selectedItemId);
        } else {
            Toast.makeText(mContext, "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the spinner and requests the category size chart for this organization, academic year,
     * store, category and selected item, with the school API key. The result is rendered in the
     * shared chart dialog.
     */
    private void getSchoolStoreSizeChart(int schoolStoreId, int catId, String categoryName, int sizeTypeId, int selectedItemId) {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        ApiInterface apiService = ApiClient.getClient1(mContext)
                .create(ApiInterface.class);
        Call<SchoolStoreSizeChartModel> call = apiService
                .GetSchoolStoreCategorySizeChart(organizationId,academicYearId ,schoolStoreId, catId, selectedItemId, Utility.getSchoolApiKey(mContext));
        // The request runs asynchronously; Retrofit delivers the callbacks on the Android main
        // thread, so they may touch views.
        call.enqueue(new Callback<SchoolStoreSizeChartModel>() {

            @Override
            public void onResponse(Call<SchoolStoreSizeChartModel> call,
                                   Response<SchoolStoreSizeChartModel> response) {

                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    SchoolStoreSizeChartModel model = response.body();
                    // Every chart section is hidden and old rows are removed first, so a previous
                    // item's chart never remains.
                    mSizeChartTL.setVisibility(View.GONE);
                    mNoData.setVisibility(View.GONE);
                    mShoeSizeLL.setVisibility(View.GONE);
                    mSizeChartTL.removeAllViews();
                    // The size type id picks which chart list of the response to render (shirt,
                    // skirt, pant, shoe, pinos, belt for 1 to 6). Any other id renders nothing.
                    // The Utility helpers receive the container, empty-state view and dialog.
                    if (sizeTypeId == 1) {
                        ArrayList<SchoolStoreShirtSizesModel> shirtSizeList = model.getShirtSizeChart();
                        Utility.showShirtSizeChart(mContext, shirtSizeList,
                                mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 2) {
                        ArrayList<SchoolStoreSkirtSizesModel> skirtSizeList = model.getSkirtSizeChart();
                        Utility.showSkirtSizeChart(mContext, skirtSizeList,
                                mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 3) {
                        ArrayList<SchoolStorePantSizesModel> pantSizeList = model.getPantSizeChart();
                        Utility.showPantSizeChart(mContext, pantSizeList,
                                mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 4) {
                        // Shoe charts wait for a second request that fetches the student's own
                        // shoe measurement to show above the chart.
                        ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeList = model.getShoeSizeChart();
                        getSchoolStoreStudentBaseLine(shoeSizeList);
                    } else if (sizeTypeId == 5) {
                        ArrayList<SchoolStorePinosSizesModel> pinosSizeList = model.getPinosSizeChart();
                        Utility.showPinosSizeChart(mContext, pinosSizeList,
                                mSizeChartTL, mNoData, sizeChartDialog);
                    } else if (sizeTypeId == 6) {
                        ArrayList<SchoolStoreBeltSizesModel> beltSizeList = model.getBeltSizeChart();
                        Utility.showBeltSizeChart(mContext, beltSizeList,
                                mSizeChartTL, mNoData, sizeChartDialog);
                    }
                } else {
                    // A missing response body is treated like a failed call.
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<SchoolStoreSizeChartModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Repeats the connectivity check for the follow-up shoe request; with no network the shoe
     * chart is not rendered.
     */
    private void getSchoolStoreStudentBaseLine(final ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeList) {
        ConnectivityManager connectionManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        if (connectionManager.getActiveNetworkInfo() != null && connectionManager.getActiveNetworkInfo().isAvailable() && connectionManager.getActiveNetworkInfo().isConnected()) {
            getStudentBaseLine(shoeSizeList);
        } else {
            Toast.makeText(mContext, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the student's recorded measurements using the enrollment id from preferences, which
     * falls back to "0" when the key is missing.
     */
    private void getStudentBaseLine(final ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeList) {
        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();
        final SharedPreferences preferences = Utility.getSharedPrefs(mContext);
        int studentEnrollmentId = Integer.parseInt(preferences.getString("studentEnrollmentIdKey", "0"));
        ApiInterface apiService = ApiClient.getClient1(mContext).create(ApiInterface.class);
        Call<SchoolStoreStudentMeasurementsModel> call = apiService.GetSchoolStoreStudentBaseLine(studentEnrollmentId, Utility.getSchoolApiKey(mContext));
        call.enqueue(new Callback<SchoolStoreStudentMeasurementsModel>() {

            @Override
            public void onResponse(Call<SchoolStoreStudentMeasurementsModel> call, Response<SchoolStoreStudentMeasurementsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {
                    SchoolStoreStudentMeasurementsModel model = response.body();
                    ArrayList<SchoolStoreStudentUniFormMeasurementsModel> studentUniformList = model.getUniformMeasurements();
                    ArrayList<SchoolStoreStudentShoeMeasurementsModel> studentShoeList = model.getShoeMeasurements();
                    if (studentUniformList.size() > 0) {
                        SchoolStoreStudentUniFormMeasurementsModel uniFormModel = studentUniformList.get(0);
                    }
                    // Only the first shoe measurement is used. Its inch size is shown with its
                    // date when present; otherwise the shoe row is hidden. With no measurements
                    // the row stays hidden from the reset done before.
                    if (studentShoeList.size() > 0) {
                        SchoolStoreStudentShoeMeasurementsModel shoeModel = studentShoeList.get(0);
                        if (shoeModel.getShoeSizeInINCHES() != null && shoeModel.getShoeSizeInINCHES().length() > 0 && !shoeModel.getShoeSizeInINCHES().equalsIgnoreCase("null")) {
                            mShoeSizeLL.setVisibility(View.VISIBLE);
                            mShoeSize.setText(shoeModel.getShoeSizeInINCHES() + " (" + shoeModel.getDate() + ")");
                        } else
                            mShoeSizeLL.setVisibility(View.GONE);
                    }
                    // The shoe chart is rendered whatever the measurement lists contained, as long
                    // as a body arrived.
                    Utility.showShoeSizeChart(mContext, shoeSizeList, mSizeChartTL, mNoData, sizeChartDialog);
                } else {
                    // A missing body shows the same alert as a failed call, and no shoe chart is
                    // drawn.
                    Utility.showAlertDialog(myActivity);
                }
            }

            // On a network or parsing failure the spinner is dismissed and the alert is shown.
            @Override
            public void onFailure(Call<SchoolStoreStudentMeasurementsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(myActivity);
            }
        });
    }
}
