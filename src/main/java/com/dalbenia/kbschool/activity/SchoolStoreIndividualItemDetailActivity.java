/*
 * Shows one school-store item, lets the user pick its colour and size, prices that choice with
 * tax, and keeps the item's quantity in the server-side cart in step with the screen. The item
 * arrives as a serialized model in the launching intent, and the model is also given references to
 * this screen's views, so the selection helpers update the UI through it. On every resume the cart
 * is fetched, and any cart line for the same item seeds the selection. setData then walks from
 * colour to size, to the cart match, to the price calculation. Each add, plus or minus tap sends
 * the new quantity to the server and reloads the cart afterwards, while a size-chart dialog is
 * filled from its own request, with an extra student measurement request for shoe charts.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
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
 * Selection, price and tax fields live on the model rather than on the activity. Each of the four
 * Retrofit requests here shows the shared spinner and dismisses it in both its success and failure
 * callbacks.
 */
public class SchoolStoreIndividualItemDetailActivity extends AppCompatActivity {
    /**
     * Static reference to the live instance, used as the owner for dialogs and alert dialogs;
     * onDestroy clears it only when it still points at this instance.
     */
    public static Activity activity;
    private Context context;
    private SharedPreferences mSharedPref;
    private TransparentProgressDialog mProgressbar;
    /**
     * dialog is one list dialog shared by the size and colour pickers, which swap its header,
     * adapter and OK handler each time they open it; sizeChartDialog holds the size-chart views
     * that the chart requests fill.
     */
    private Dialog dialog = null, sizeChartDialog = null;

    private Typeface fontFace;
    private TextView mHeader,mNoData,mCatName,mItemName,mPrice,mMRP,mAddToCart,mGST,mTotal,
            mQuantity,mSize,mColour,mProceed,mBrandName,mItemDesc,mShoeSize,mSizeChart,mCartCount;
    private RelativeLayout mSizeRL,mColourRL,mQuantityRL;
    private LinearLayout mSizeChartTL,mShoeSizeLL;
    /**
     * The pattern prints at most two decimals and drops trailing zeros, so 118.0 shows as "118"
     * and 12.5 as "12.5".
     */
    private DecimalFormat df;
    private ImageView mClose,mImage,mPlus,mMinus;
    /**
     * Item being shown, taken from the launching intent; it carries the current colour, size,
     * quantity, price and tax selection as well as the view references stored at the end of
     * initializations.
     */
    private SchoolStoreIndividualItemsModelClass model;
    /**
     * selectedPos is the row picked in the open list dialog, -1 when none; cartCount is the number
     * of lines in the last fetched cart and decides whether Proceed opens the bill summary.
     */
    private int selectedPos,cartCount, prevSelectedItemId;
    /**
     * The ids come from shared preferences as strings and are parsed with Integer.parseInt when
     * requests are built; cartItems holds the last fetched cart as a JSON array and starts as an
     * empty array so it always parses.
     */
    private String studentEnrollmentId="0",organizationId="0",academicYearId="0",classId = "0",
                   studentGUID="",cartItems = "[]";
    private CardView mDetailsCV;
    /**
     * Time of the last accepted OK tap in the list dialog, from SystemClock.elapsedRealtime; a
     * second tap within 1000 ms of it is ignored.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_school_store_individual_item_details);

        // The application context serves toasts, intents, Glide and Retrofit, while activity, this
        // instance, owns the dialogs, which need an activity window.
        context = getApplicationContext();
        activity = SchoolStoreIndividualItemDetailActivity.this;

        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        fontFace = Utility.getFontStyle(activity);

        mSharedPref = Utility.getSharedPrefs(context);
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);
        // These must be numeric strings, since they are later parsed with Integer.parseInt; a
        // missing key falls back to "0".
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey","0");
        organizationId = mSharedPref.getString("orgnizationIdKey", "0");
        classId = mSharedPref.getString("ClassidKey", classId);
        studentGUID = mSharedPref.getString("StudentGUID", "");

        df = new DecimalFormat("##.##");

        // initializations must run before the cart fetch in onResume, because setData and
        // calculatePrices reach the views only through the references it stores on the model.
        initializations();
    }

    /**
     * Builds the size-chart dialog once and caches its views in fields; getSchoolStoreSizeChart
     * and getStudentBaseLine reset and fill those same views for each request, so a new dialog is
     * never created per tap.
     */
    private void createSizeChartDialog(){
        sizeChartDialog = new Dialog(activity);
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
            public void onClick(View view) {
                if(sizeChartDialog != null && sizeChartDialog.isShowing()){
                    sizeChartDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sets up the shared list dialog, finds the screen's views, attaches every click handler and
     * finally hands the views to the model.
     */
    private void initializations() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list);
        dialog.setCancelable(true);

        mHeader = dialog.findViewById(R.id.txv_header);
        mHeader.setTypeface(fontFace);

        // Built here so its views already exist when any size-chart response arrives.
        createSizeChartDialog();

        mDetailsCV = findViewById(R.id.cv);
        // The details card stays hidden until setData runs after the first cart reply, so no
        // half-resolved selection is shown.
        mDetailsCV.setVisibility(View.GONE);

        mProceed = findViewById(R.id.txv_proceed);
        mCartCount = findViewById(R.id.txv_cartcount);

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Proceed opens the bill summary only when the last fetched cart had at least one
                // line; it passes IsKit false and SaleTypeId 0 with the parsed year and class ids.
                if(cartCount > 0) {

                    Intent in = new Intent(context, SchoolStoreBillSummaryActivity.class);
                    in.putExtra("IsKit",false);
                    in.putExtra("AcademicYearId",Integer.parseInt(academicYearId));
                    in.putExtra("ClassId",Integer.parseInt(classId));
                    in.putExtra("SaleTypeId",0);
                    startActivity(in);
                }else {
                    Utility.showInfoDialog(activity,"Please select items");
                }
            }
        });

        // The model must be present in the intent, since every listener and helper below reads it
        // directly.
        model = (SchoolStoreIndividualItemsModelClass)getIntent().
                getSerializableExtra("ItemsModel");

        mCatName = findViewById(R.id.txv_sub_cat_name);
        mItemName = findViewById(R.id.txv_item_name);
        mPrice = findViewById(R.id.txv_item_price);
        mMRP = findViewById(R.id.txv_mrp);
        mTotal = findViewById(R.id.txv_total);
        mGST = findViewById(R.id.txv_gst);
        mQuantity = findViewById(R.id.txv_quantity);
        mSize = findViewById(R.id.txv_size);
        mColour = findViewById(R.id.txv_colour);
        mSizeChart = findViewById(R.id.txv_size_chart);
        mAddToCart = findViewById(R.id.txv_add_to_cart);
        mBrandName = findViewById(R.id.txv_brand_name);
        mItemDesc = findViewById(R.id.txv_item_desc);
        mImage = findViewById(R.id.img_item);

        mMinus = findViewById(R.id.img_minus);
        mPlus = findViewById(R.id.img_plus);

        mSizeRL = findViewById(R.id.rl_size);
        mColourRL = findViewById(R.id.rl_colour);
        mQuantityRL = findViewById(R.id.rl_quantity);

        mCatName.setTypeface(fontFace);
        mItemName.setTypeface(fontFace,Typeface.BOLD);
        mBrandName.setTypeface(fontFace);
        mItemDesc.setTypeface(fontFace);

        mPrice.setTypeface(fontFace,Typeface.BOLD);
        mMRP.setTypeface(fontFace);
        mTotal.setTypeface(fontFace,Typeface.BOLD);
        mGST.setTypeface(fontFace);
        mQuantity.setTypeface(fontFace,Typeface.BOLD);
        mSizeChart.setTypeface(fontFace,Typeface.BOLD);
        mAddToCart.setTypeface(fontFace,Typeface.BOLD);
        mSize.setTypeface(fontFace,Typeface.BOLD);
        mColour.setTypeface(fontFace,Typeface.BOLD);
        // The MRP is drawn struck through; calculatePrices shows it only when it is above the
        // selling price.
        mMRP.setPaintFlags(mMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Starting state is the Add to cart button alone; checkItemSelectedOrNot swaps it for the
        // quantity row and total once the cart shows this item, while the tax line only has its
        // text updated.
        mAddToCart.setVisibility(View.VISIBLE);
        mQuantityRL.setVisibility(View.GONE);
        mTotal.setVisibility(View.GONE);
        mGST.setVisibility(View.GONE);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, ImageZoomInAndOutActivity.class);
                // The zoom screen gets the image path of the current size, set by onSizeSelected
                // or copied from the cart line.
                in.putExtra("ImagePath",model.getSelectedSizeImagePath());
                startActivity(in);
            }
        });

        mSizeChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses the store, category and currently selected item id, and
                // sizeTypeId decides which chart is rendered when the reply arrives.
                String CategoryName = model.getSchoolStoreItemCategoryName();
                int itemStoreId = model.getSchoolStoreId(),
                        itemCategoryId = model.getSchoolStoreItemCategoryId(),
                        sizeTypeId = model.getSchoolStoreSizeTypeId(),
                        selItemId = model.getSelectedItemId();
                getSchoolStoreCategorySizeChart(itemStoreId, itemCategoryId, CategoryName, sizeTypeId, selItemId);
            }
        });

        mAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding always starts at the assigned quantity; the cart reload after the save
                // then replaces the button with the quantity controls.
                int qty = model.getAssignedItemQuantity();
                model.setSelectedItemQuantity(qty);
                saveSchoolStoreCartItems(model.getSelectedItemId(),qty);

            }
        });

        mPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity = model.getSelectedItemQuantity();
                // With the test quantity < 19 the count can reach at most 19; at 19 the tap does
                // nothing and no request is sent. Below it the price updates at once and the save
                // follows.
                if(quantity < 19) {
                    quantity = quantity + 1;
                    model.setSelectedItemQuantity(quantity);
                    calculatePrices(model);

                    saveSchoolStoreCartItems(model.getSelectedItemId(),quantity);
                }
            }
        });


        mMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // From 3 a tap sends 2. From 1 it sends 0 to the server, while the model's
                // selected quantity falls back to the assigned quantity so calculatePrices never
                // prices zero units; the cart reload after the save then decides whether Add to
                // cart shows again.
                int quantity = model.getSelectedItemQuantity();
                quantity = quantity-1;
                if(quantity == 0) {
                    model.setSelectedItemQuantity(model.getAssignedItemQuantity());
                } else {
                    model.setSelectedItemQuantity(quantity);
                }
                calculatePrices(model);
                saveSchoolStoreCartItems(model.getSelectedItemId(),quantity);
            }
        });

        // The size and colour rows both open the shared list dialog, filled for the tapped row.
        mSizeRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSizeListToDialog(model);
            }
        });

        mColourRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addColourListToDialog(model);
            }
        });

        // The helpers write through these model getters rather than the fields, so the references
        // must be set before setData or calculatePrices first run.
        model.setmAddToCart(mAddToCart);
        model.setmQuantityRL(mQuantityRL);
        model.setmGST(mGST);
        model.setmPrice(mPrice);
        model.setmMRP(mMRP);
        model.setmQuantity(mQuantity);
        model.setmTotal(mTotal);
        model.setmSize(mSize);
        model.setmColour(mColour);
        model.setmSizeRL(mSizeRL);
        model.setmColourRL(mColourRL);
        model.setmImage(mImage);
        model.setmBrandName(mBrandName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("", Context.MODE_PRIVATE);

        String userName = sharedPreferences.getString("usernamekey", "");

        // Each time the screen comes to the foreground a page event is logged with the stored user
        // name.
        Bundle bundle = new Bundle();
        bundle.putString("user_name",userName);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(SchoolStoreIndividualItemDetailActivity.this);
        firebaseAnalytics.logEvent("PAGE_INDIVIDUAL_ITEM_DETAILS", bundle);

        // The cart is reloaded on every resume, so returning from another screen shows the current
        // server cart; setData runs only after that reply arrives.
        getSchoolStoreCartItems();
    }

    /**
     * Reveals the card and resolves the selection: the previously chosen colour if the item still
     * offers it, otherwise the first colour, after which onColourSelected cascades to size, cart
     * match and price.
     */
    private void setData() {

        mDetailsCV.setVisibility(View.VISIBLE);

        // The size chart link appears only for a positive size type id; getSchoolStoreSizeChart
        // renders ids 1 to 6.
        if(model.getSchoolStoreSizeTypeId() > 0) {
            mSizeChart.setVisibility(View.VISIBLE);
        } else {
            mSizeChart.setVisibility(View.GONE);
        }

        getSupportActionBar().setTitle(model.getSchoolStoreItemCategoryName());
        mCatName.setText(model.getSchoolStoreItemCategoryName());

        // The category name is set but hidden, since the action bar title already shows it.
        mCatName.setVisibility(View.GONE);
        mItemName.setText(model.getItemName());

        String preSelectedColor = model.getSelectedColour();

        ArrayList<SchoolStoreIndividualItemColoursModelClass> itemColours = model.getSchoolStoreItemColours();
        // The colour row shows only if the item has colours; onColourSelected may hide it again
        // for a single unnamed colour.
        if(itemColours.size() > 0){
            model.getmColourRL().setVisibility(View.VISIBLE);
        } else {
            model.getmColourRL().setVisibility(View.GONE);
        }

        boolean selectionSet = false;
        // Matching ignores case, so a cart colour "Blue" selects an offered "BLUE"; a null or
        // blank preselection skips straight to the first colour.
        if(preSelectedColor != null && preSelectedColor.trim().length() > 0) {
            for (SchoolStoreIndividualItemColoursModelClass itemColour : itemColours) {
                if (preSelectedColor.equalsIgnoreCase(itemColour.getColour())) {
                    onColourSelected(itemColours.size(), itemColour);
                    selectionSet = true;
                    break;
                }
            }
        }
        // With no colours nothing is selected here, and calculatePrices prices whatever size
        // fields the model already holds.
        if(!selectionSet && itemColours.size() > 0){
            SchoolStoreIndividualItemColoursModelClass itemColour = itemColours.get(0);
            onColourSelected(itemColours.size(), itemColour);
        }
        calculatePrices(model);
    }

    /**
     * Records the colour and shows it, then picks a size from that colour's list: the preselected
     * size if this colour offers it, otherwise the first. itemColoursSize is only used for the
     * colour row's visibility.
     */
    private void onColourSelected(int itemColoursSize, SchoolStoreIndividualItemColoursModelClass itemColour) {

        model.setSelectedColour(itemColour.getColour());

        model.getmColour().setText(model.getSelectedColour());

        ArrayList<SchoolStoreIndividualItemSizesModelClass> itemSizes = itemColour.getSchoolStoreItemSizes();

        if(itemSizes.size() > 0){
            model.getmSizeRL().setVisibility(View.VISIBLE);
        } else {
            model.getmSizeRL().setVisibility(View.GONE);
        }

        boolean selectionSet = false;
        String preSelectedSize = model.getSelectedSize();
        if(preSelectedSize != null && preSelectedSize.trim().length() > 0) {

            for (SchoolStoreIndividualItemSizesModelClass itemSize : itemSizes) {
                if (preSelectedSize.equalsIgnoreCase(itemSize.getSize())) {
                    onSizeSelected(itemSizes.size(), itemSize);
                    selectionSet = true;
                    break;
                }
            }
        }

        // When the old size is not in this colour's list the first size is taken, so switching
        // colour moves to a size that colour offers whenever it has any.
        if(!selectionSet && itemSizes.size() > 0){
            SchoolStoreIndividualItemSizesModelClass itemSize = itemSizes.get(0);
            onSizeSelected(itemSizes.size(), itemSize);
        }
        String cSelectedColour = model.getSelectedColour();
        // The row is hidden only when there is exactly one colour and its name is blank, as there
        // is nothing to choose or show; two colours, or one named "Navy", keep it visible.
        if(itemColoursSize == 1 && (cSelectedColour == null || cSelectedColour.trim().length() == 0)){
            model.getmColourRL().setVisibility(View.GONE);
        } else {
            model.getmColourRL().setVisibility(View.VISIBLE);
        }

    }

    /**
     * Copies item id, price, MRP, tax and image path from the size entry onto the model; the size
     * entry carries its own store item id, which is what the cart and the size-chart request use.
     */
    private void onSizeSelected(int itemSizesSize, SchoolStoreIndividualItemSizesModelClass itemSize) {

        model.setSelectedSize(itemSize.getSize());
        model.setSelectedItemId(itemSize.getSchoolStoreItemId());
        model.setSelectedSizePrice(itemSize.getItemPrice());
        model.setSelectedSizeMrp(itemSize.getMrp());
        model.setSelectedSizeTaxValue(itemSize.getTaxValue());
        model.setSelectedSizeTaxType(itemSize.getTaxType());
        model.setSelectedSizeTaxName(itemSize.getTaxName());
        model.setSelectedSizeImagePath(itemSize.getImagePath());


        model.getmSize().setText(model.getSelectedSize());

        String brandName = itemSize.getBrandName();
        // Brand, image and description are shown only when the value is not null, not empty and
        // not the literal text "null"; otherwise the view is hidden or a placeholder image is
        // used.
        if(brandName != null && brandName.length() > 0 && !brandName.equalsIgnoreCase("null")) {
            model.getmBrandName().setText(brandName);
            model.getmBrandName().setVisibility(View.VISIBLE);
        }else {
            model.getmBrandName().setVisibility(View.GONE);
        }

        String imgPath = itemSize.getImagePath();
        if(imgPath != null && imgPath.length() > 0 && !imgPath.equalsIgnoreCase("null")) {
            // Glide loads the image asynchronously into the view the model holds.
            Glide.with(context).load(imgPath).into(model.getmImage());
        } else {
            model.getmImage().setImageResource(R.drawable.noimage);
        }

        String desc = itemSize.getItemDescription();
        if(desc != null && desc.length() > 0 && !desc.equalsIgnoreCase("null")) {
            mItemDesc.setText(desc);
            mItemDesc.setVisibility(View.VISIBLE);
        } else {
            mItemDesc.setVisibility(View.GONE);
        }

        String cSelectedSize = model.getSelectedSize();
        // Same rule as for colours: a single size with a blank name hides the row.
        if(itemSizesSize == 1 && (cSelectedSize == null || cSelectedSize.trim().length() == 0)){
            model.getmSizeRL().setVisibility(View.GONE);
        } else {
            model.getmSizeRL().setVisibility(View.VISIBLE);
        }

        // Every size change re-checks the cart, so a combination already in the cart shows its
        // quantity and one that is not shows Add to cart.
        checkItemSelectedOrNot();
    }

    /**
     * Parses cartItems and takes the first line whose item name, size and colour match ignoring
     * case and whose item id matches exactly; its quantity becomes the selected quantity. The keys
     * read here must match the names Gson writes for SchoolStoreCartItemsModel in getCartItems. A
     * missing key or bad JSON throws JSONException, which is caught, leaving the controls and
     * price as they were.
     */
    private void checkItemSelectedOrNot() {
        try {
            JSONArray cartItemsTemp = new JSONArray(cartItems);

            boolean itemFound = false;
            for (int j = 0; j < cartItemsTemp.length(); j++) {
                JSONObject cartObj = cartItemsTemp.getJSONObject(j);
                String itemName = cartObj.getString("ItemName");
                String size = cartObj.getString("Size");
                String colour = cartObj.getString("Colour");
                int itemId = cartObj.getInt("ItemId");

                if (model.getItemName().equalsIgnoreCase(itemName) &&
                        model.getSelectedSize().equalsIgnoreCase(size) &&
                        model.getSelectedColour().equalsIgnoreCase(colour) &&
                        model.getSelectedItemId() == itemId) {

                    int qty = cartObj.getInt("Quantity");
                    model.setSelectedItemQuantity(qty);
                    itemFound = true;
                    break;
                }
            }
            // A match swaps Add to cart for the quantity row and total; no match restores Add to
            // cart and hides both.
            if (itemFound) {
                model.getmAddToCart().setVisibility(View.GONE);
                model.getmQuantityRL().setVisibility(View.VISIBLE);
                model.getmTotal().setVisibility(View.VISIBLE);
            } else {
                model.getmAddToCart().setVisibility(View.VISIBLE);
                model.getmQuantityRL().setVisibility(View.GONE);
                model.getmTotal().setVisibility(View.GONE);
            }
            calculatePrices(model);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the index of the selected colour, 0 when there is no selection or no match, and lists
     * that colour's sizes.
     */
    private void addSizeListToDialog(SchoolStoreIndividualItemsModelClass model) {

        mHeader.setText("Select Size:");

        // Reset so that an OK tap with no row tapped and no preselection changes nothing.
        selectedPos = -1;
        int selectedColourIndex = 0;
        String preSelectedColor = model.getSelectedColour();

        ArrayList<SchoolStoreIndividualItemColoursModelClass> itemColours = model.getSchoolStoreItemColours();
        if(preSelectedColor != null && preSelectedColor.trim().length() > 0) {
            for (int c = 0; c < itemColours.size();c++) {
                if (preSelectedColor.equalsIgnoreCase(itemColours.get(c).getColour())) {
                    selectedColourIndex = c;
                    break;
                }
            }
        }

        final ArrayList<SchoolStoreIndividualItemSizesModelClass> itemSizes = itemColours.get(selectedColourIndex).getSchoolStoreItemSizes();
        // Everything is rebuilt only when the dialog is closed, so a repeated tap while it is open
        // does not swap its handlers mid-choice.
        if(!dialog.isShowing()) {
            TextView ok = dialog.findViewById(R.id.txv_ok);
            // A new OK handler is attached on each opening and captures this call's size list, so
            // selectedPos indexes the list actually shown.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemSizesModelClass itemSize = itemSizes.get(selectedPos);
                        onSizeSelected(itemSizes.size(),itemSize);
                    }
                    calculatePrices(model);
                    dialog.dismiss();
                }
            });

            ListView listView = dialog.findViewById(R.id.lstv_items);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });

            ArrayAdapter<SchoolStoreIndividualItemSizesModelClass> adapter =
                    new ArrayAdapter<>(context, R.layout.custom_checkedtextview,itemSizes);
            listView.setAdapter(adapter);

            // The current size is checked and stored in selectedPos, so OK without a tap
            // re-applies it. If no size matches, row 0 is checked but selectedPos stays -1, and OK
            // changes nothing.
            if (model.getSelectedSize() != null && model.getSelectedSize().length() > 0) {
                int pos = 0;
                for (int j = 0; j < itemSizes.size(); j++) {

                    if (model.getSelectedSize().equalsIgnoreCase(itemSizes.get(j).getSize())) {
                        pos = j;
                        selectedPos = j;
                        prevSelectedItemId = itemSizes.get(j).getSchoolStoreItemId();
                        break;
                    }
                }
                listView.setItemChecked(pos, true);
            }

            // An empty size list shows a toast instead of the dialog.
            if(itemSizes.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(context, "Size not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same pattern as the size picker, over the item's colours; OK runs onColourSelected, which
     * also picks a size for the new colour.
     */
    private void addColourListToDialog(SchoolStoreIndividualItemsModelClass model) {

        mHeader.setText("Select Colour:");

        selectedPos = -1;
        final ArrayList<SchoolStoreIndividualItemColoursModelClass> itemColours = model.getSchoolStoreItemColours();

        if(!dialog.isShowing()) {
            TextView ok = dialog.findViewById(R.id.txv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (selectedPos > -1) {
                        SchoolStoreIndividualItemColoursModelClass itemColour = itemColours.get(selectedPos);
                        onColourSelected(itemColours.size(),itemColour);
                    }
                    calculatePrices(model);
                    dialog.dismiss();
                }
            });

            ListView listView = dialog.findViewById(R.id.lstv_items);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPos = position;
                }
            });

            ArrayAdapter<SchoolStoreIndividualItemColoursModelClass> adapter =
                    new ArrayAdapter<>(context, R.layout.custom_checkedtextview,itemColours);
            listView.setAdapter(adapter);

            if (model.getSelectedColour() != null && model.getSelectedColour().length() > 0) {
                int pos = 0;
                for (int j = 0; j < itemColours.size(); j++) {

                    if (model.getSelectedColour().equalsIgnoreCase(itemColours.get(j).getColour())) {
                        pos = j;
                        selectedPos = j;
                        break;
                    }
                }
                listView.setItemChecked(pos, true);
            }
            if(itemColours.size() > 0) {
                dialog.show();
            } else {
                Toast.makeText(context, "Colours not available", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests the chart only when a connected network is reported; otherwise a toast is shown and
     * nothing is sent.
     */
    private void getSchoolStoreCategorySizeChart(int itemStoreId, int itemCategoryId, String categoryName, int sizeTypeId, int selItemId) {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getSchoolStoreSizeChart(itemStoreId, itemCategoryId, categoryName, sizeTypeId, selItemId);

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the chart for the organisation, year, store, category and selected item. The
     * response variable named model shadows the item field inside the callback.
     */
    private void getSchoolStoreSizeChart(int itemStoreId, int itemCategoryId, String categoryName, int sizeTypeId, int selItemId) {

        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        Call<SchoolStoreSizeChartModel> call = ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreCategorySizeChart(Integer.parseInt(organizationId),
                Integer.parseInt(academicYearId), itemStoreId, itemCategoryId, selItemId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<SchoolStoreSizeChartModel>() {
            @Override
            public void onResponse(Call<SchoolStoreSizeChartModel> call, Response<SchoolStoreSizeChartModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {

                    SchoolStoreSizeChartModel model = response.body();

                    // Views are hidden and old rows removed before each render, so a chart from an
                    // earlier request never lingers.
                    mSizeChartTL.setVisibility(View.GONE);
                    mNoData.setVisibility(View.GONE);
                    mShoeSizeLL.setVisibility(View.GONE);
                    mSizeChartTL.removeAllViews();

                    // Ids 1 to 6 pick the shirt, skirt, pant, shoe, pinos and belt lists; any
                    // other id leaves the dialog views hidden and renders nothing.
                    if(sizeTypeId == 1) {
                        ArrayList<SchoolStoreShirtSizesModel> sizes = model.getShirtSizeChart();
                        Utility.showShirtSizeChart(context, sizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if(sizeTypeId == 2) {
                        ArrayList<SchoolStoreSkirtSizesModel> sizes = model.getSkirtSizeChart();
                        Utility.showSkirtSizeChart(context, sizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if(sizeTypeId == 3) {
                        ArrayList<SchoolStorePantSizesModel> sizes = model.getPantSizeChart();
                        Utility.showPantSizeChart(context, sizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if(sizeTypeId == 4) {
                        ArrayList<SchoolStoreShoeSizeTypeModel> sizes = model.getShoeSizeChart();
                        // Shoe charts wait for the student's measurements, so the measured size
                        // line is filled before the chart is shown.
                        getSchoolStoreStudentBaseLine(sizes);
                    } else if(sizeTypeId == 5) {
                        ArrayList<SchoolStorePinosSizesModel> sizes = model.getPinosSizeChart();
                        Utility.showPinosSizeChart(context, sizes, mSizeChartTL, mNoData, sizeChartDialog);
                    } else if(sizeTypeId == 6) {
                        ArrayList<SchoolStoreBeltSizesModel> sizes = model.getBeltSizeChart();
                        Utility.showBeltSizeChart(context, sizes, mSizeChartTL, mNoData, sizeChartDialog);
                    }

                } else {
                    // A reply with no body is treated like a failure and shows the alert.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SchoolStoreSizeChartModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Uses the selected quantity when it is positive, otherwise the assigned quantity; for example
     * 2 units at 59 give a total of 118.
     */
    private void calculatePrices(SchoolStoreIndividualItemsModelClass model) {

        int qty = model.getAssignedItemQuantity();
        if(model.getSelectedItemQuantity() > 0) {
            qty = model.getSelectedItemQuantity();
        }
        double price = model.getSelectedSizePrice();
        if(model.getSelectedSizePrice() > 0) {
            price = model.getSelectedSizePrice();
        }

        double total = qty * price;
        double priceWithoutTax = total;
        double tax = 0;

        // Tax type 1: tax is included in the price; any other non-zero type adds tax on top
        if(model.getSelectedSizeTaxType() != 0) {
            // Example: total 118 at rate 18 gives a base of 118 / 118 * 100 = 100, so tax is 18
            // and the shown total stays 118. With a rate of 0 the base equals the total, so tax is
            // 0.
            if (model.getSelectedSizeTaxType() == 1) {
                tax = total - (model.getSelectedSizeTaxValue() > 0 ? priceWithoutTax / (100 + model.getSelectedSizeTaxValue()) * 100 : priceWithoutTax);
            } else {
                // Example: total 100 at rate 18 gives tax 18 and a shown total of 118. Type 0
                // skips both branches and tax stays 0.
                if (model.getSelectedSizeTaxValue() > 0) {
                    tax = priceWithoutTax * model.getSelectedSizeTaxValue() / 100;
                }
                priceWithoutTax = total + tax;
            }
        }

        // setTotal stores quantity times price before any added tax, while the displayed total,
        // from priceWithoutTax, includes tax added on top.
        model.setTotal(total);
        model.setGst(tax);

        model.getmQuantity().setText(String.valueOf(qty));
        model.getmPrice().setText("Rs."+df.format(price));
        model.getmMRP().setText("Rs."+df.format(model.getSelectedSizeMrp()));
        model.getmTotal().setText("Rs."+df.format(priceWithoutTax));
        // The tax label falls back to "GST" when the model has no tax name.
        String taxName = Utility.isStringHasValue(model.getSelectedSizeTaxName())?model.getSelectedSizeTaxName():"GST";
        model.getmGST().setText(taxName+": Rs."+df.format(tax));

        // The MRP is shown only when it is above the selling price, for example MRP 70 against
        // price 59.
        if(model.getSelectedSizeMrp() > price) {
            model.getmMRP().setVisibility(View.VISIBLE);
        } else {
            model.getmMRP().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fetches the cart only when a connected network is reported; otherwise a toast is shown and
     * setData does not run.
     */
    private void getSchoolStoreCartItems() {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getCartItems();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the student's cart, stores it as JSON with its line count, seeds the selection from
     * any line for this item, then runs the cart check and setData.
     */
    private void getCartItems() {

        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        Call<ArrayList<SchoolStoreCartItemsModel>> call = ApiClient.getClient1(context).create(ApiInterface.class).
                GetSchoolStoreCartItems(studentGUID, Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SchoolStoreCartItemsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreCartItemsModel>> call, Response<ArrayList<SchoolStoreCartItemsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {

                    ArrayList<SchoolStoreCartItemsModel> itemsList = response.body();

                    Gson gson1 = new Gson();
                    Type type = new TypeToken<ArrayList<SchoolStoreCartItemsModel>>(){}.getType();
                    // The list is written back to a JSON string so checkItemSelectedOrNot can
                    // match lines with JSONObject on every size change without another request.
                    String json = gson1.toJson(itemsList , type);

                    cartItems = json;
                    cartCount = itemsList.size();
                    // The badge shows the number of cart lines, not the total quantity.
                    mCartCount.setText(String.valueOf(cartCount));

                    // An empty list serializes to "[]", length 2, so this test still passes and
                    // the loop below simply finds nothing.
                    if(cartItems != null && cartItems.length() > 1) {

                        for (SchoolStoreCartItemsModel model : itemsList) {

                            String itemName = model.getItemName();
                            int categoryId = model.getSchoolStoreItemCategoryId();

                            // First cart line with the same item name, ignoring case, and the same
                            // category id; its selection is copied so setData preselects that
                            // colour and size. The loop variable shadows the field, hence the
                            // qualified this.model.
                            if(itemName.equalsIgnoreCase(SchoolStoreIndividualItemDetailActivity.this.model.getItemName()) && categoryId == SchoolStoreIndividualItemDetailActivity.this.model.getSchoolStoreItemCategoryId()) {

                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedItemQuantity(model.getSelectedItemQuantity());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedSize(model.getSelectedSize());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedColour(model.getSelectedColour());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedItemId(model.getSelectedItemId());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedSizePrice(model.getSelectedSizePrice());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedSizeMrp(model.getSelectedMrp());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedSizeTaxValue(model.getTaxValue());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedSizeTaxType(model.getTaxType());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedSizeTaxName(model.getTaxName());
                                SchoolStoreIndividualItemDetailActivity.this.model.setSelectedSizeImagePath(model.getImagePath());

                                break;
                            }
                        }
                    }

                    // Runs the cart check with the copied selection, then setData; if no line
                    // matched, the model keeps the selection it already had.
                    checkItemSelectedOrNot();
                    setData();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreCartItemsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Saves only when a connected network is reported; otherwise a toast is shown and the screen
     * keeps its locally updated quantity.
     */
    private void saveSchoolStoreCartItems(int selItemId, int uniformQty) {

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            saveCartItems(selItemId, uniformQty);

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts item id, quantity, enrollment id, year id and the API key as form fields.
     */
    private void saveCartItems(int selItemId, int uniformQty) {

        if (mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("ItemID", String.valueOf(selItemId));
        mParams.put("Quantity", String.valueOf(uniformQty));
        mParams.put("StudentEnrollmentID",studentEnrollmentId);
        mParams.put("AcademicYearID",academicYearId);
        mParams.put("apikey",Utility.getSchoolApiKey(context));

        Call<String> call = ApiClient.getClient1(context).create(ApiInterface.class).
                SaveSchoolStoreCartItems(mParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if (response != null && response.body() != null) {

                    // The body's content is not used; any non-null reply triggers the cart reload,
                    // which refreshes the count, badge and controls.
                    String itemsList = response.body();

                    getSchoolStoreCartItems();

                } else {
                    // With no body there is no reload, so the screen keeps its locally computed
                    // quantity and price.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Fetches the measurements only when a connected network is reported; otherwise a toast is
     * shown and no shoe chart appears.
     */
    private void getSchoolStoreStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizes) {

        ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getStudentBaseLine(shoeSizes);

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void getStudentBaseLine(ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizes) {

        if(mProgressbar != null && !mProgressbar.isShowing())
            mProgressbar.show();

        // The enrollment id is re-read into a local that shadows the field, with the same key and
        // a "0" default.
        SharedPreferences mSharedPref = Utility.getSharedPrefs(context);
        String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey","0");

        Call<SchoolStoreStudentMeasurementsModel> call = ApiClient.getClient1(context).create(ApiInterface.class).
                GetSchoolStoreStudentBaseLine(Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<SchoolStoreStudentMeasurementsModel>() {
            @Override
            public void onResponse(Call<SchoolStoreStudentMeasurementsModel> call, Response<SchoolStoreStudentMeasurementsModel> response) {
                if(mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                if(response != null && response.body() != null){

                    SchoolStoreStudentMeasurementsModel model = response.body();

                    ArrayList<SchoolStoreStudentUniFormMeasurementsModel> uniFormMeasurements = model.getUniformMeasurements();

                    ArrayList<SchoolStoreStudentShoeMeasurementsModel> shoeMeasurements = model.getShoeMeasurements();

                    if(uniFormMeasurements.size() > 0){
                        SchoolStoreStudentUniFormMeasurementsModel m = uniFormMeasurements.get(0);
                    }
                    // The first shoe measurement, when it holds a real size, is shown with its
                    // date; otherwise the row is hidden. With no measurements the row stays hidden
                    // from the reset in the size-chart reply.
                    if(shoeMeasurements.size() > 0){
                        SchoolStoreStudentShoeMeasurementsModel m = shoeMeasurements.get(0);
                        if(m.getShoeSizeInINCHES() != null && m.getShoeSizeInINCHES().length() > 0 &&
                                !m.getShoeSizeInINCHES().equalsIgnoreCase("null")){
                            mShoeSizeLL.setVisibility(View.VISIBLE);
                            mShoeSize.setText(m.getShoeSizeInINCHES()+" ("+m.getDate()+")");
                        } else {
                            mShoeSizeLL.setVisibility(View.GONE);
                        }
                    }

                    // The shoe chart is shown whether or not a measurement exists; if this request
                    // fails, only the alert appears.
                    Utility.showShoeSizeChart(context, shoeSizes, mSizeChartTL, mNoData, sizeChartDialog);
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SchoolStoreStudentMeasurementsModel> call, Throwable t) {
                if(mProgressbar != null && mProgressbar.isShowing())
                    mProgressbar.dismiss();
                Utility.showAlertDialog(activity);
            }
        });
    }

    @Override
    protected void onStop() {
        // The spinner is dismissed when the screen is no longer visible; callbacks arriving later
        // check isShowing before dismissing it.
        if(mProgressbar != null && mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that
        // already replaced it keeps its own.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }
}
