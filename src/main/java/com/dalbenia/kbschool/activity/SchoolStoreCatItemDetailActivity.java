/*
 * Shows one school-store item's details from values passed in the launching intent: image,
 * category, name, unit price, a struck-through MRP and a tax amount. onCreate reads three display
 * switches from the preferences returned by Utility.getSharedPrefs and builds the number formatter
 * before calling initializations, because initializations uses both to decide what is visible and
 * how amounts are printed. Tapping the image opens ImageZoomInAndOutActivity with the same image
 * path. Each resume logs a page-view analytics event carrying the stored user name.
 */
package com.dalbenia.kbschool.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;

public class SchoolStoreCatItemDetailActivity extends AppCompatActivity {

    private Context context;
    private SharedPreferences sharedPreferences;

    /**
     * These fields start as null or 0 and serve as the fallback values when the intent lacks a
     * key.
     */
    private String imagePath, itemName, catName, taxName;
    private double price, mrp, taxValue;
    private int taxType, quantity;

    private Typeface fontFace;

    private DecimalFormat df;

    private boolean showMRP, showItemPrice, showGST;

    private TextView mCatName, mItemName, mPrice, mMRP, mGST;
    private ImageView mImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_cat_item_details);

        context = getApplicationContext();

        getSupportActionBar().setTitle("Item Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        fontFace = Utility.getFontStyle(this);
        sharedPreferences = Utility.getSharedPrefs(context);
        showMRP = sharedPreferences.getBoolean("ShowMRP", false);
        showItemPrice = sharedPreferences.getBoolean("ShowItemPrice", false);
        showGST = sharedPreferences.getBoolean("ShowGST", false);

        // Prints at most two decimal places and drops trailing zeros, for example 125.5 gives
        // "125.5" and 99.999 rounds to "100".
        df = new DecimalFormat("##.##");

        initializations();

    }

    private void initializations() {
        mCatName = findViewById(R.id.txv_sub_cat_name);
        mItemName = findViewById(R.id.txv_item_name);
        mPrice = findViewById(R.id.txv_item_price);
        mMRP = findViewById(R.id.txv_mrp);
        mGST = findViewById(R.id.txv_gst);
        mImage = findViewById(R.id.img_item);

        mCatName.setTypeface(fontFace);
        mItemName.setTypeface(fontFace, Typeface.BOLD);
        mPrice.setTypeface(fontFace, Typeface.BOLD);

        mMRP.setTypeface(fontFace, Typeface.BOLD);
        mGST.setTypeface(fontFace);
        // ORs the strike-through flag into the existing paint flags so the other flags stay set.
        mMRP.setPaintFlags(mMRP.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        Bundle extras = getIntent().getExtras();
        // The fallback is the field's current value, which nothing has assigned yet, so a missing
        // string key leaves the field null and a missing number leaves it 0.
        imagePath = extras.getString("ImagePath", imagePath);
        itemName = extras.getString("ItemName", itemName);
        catName = extras.getString("SchoolStoreItemCategoryName", catName);
        price = extras.getDouble("AssignedItemPrice", price);
        mrp = extras.getDouble("Mrp", mrp);
        taxValue = extras.getDouble("TaxValue", taxValue);
        taxType = extras.getInt("TaxType", taxType);
        quantity = extras.getInt("AssignedItemQuantity", quantity);
        taxName = extras.getString("TaxName", taxName);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageZoomInAndOutActivity.class);
                intent.putExtra("ImagePath", imagePath);
                startActivity(intent);
            }
        });

        // Null, empty and the literal text "null" in any letter case all count as no image and
        // show the noimage drawable.
        if(imagePath!=null && imagePath.length() > 0 && !imagePath.equalsIgnoreCase("null")){
            Glide.with(this).load(imagePath).into(mImage);
        }else {
            mImage.setImageResource(R.drawable.noimage);
        }

        if(catName!=null && catName.length() > 0 && !catName.equalsIgnoreCase("null")){
            mCatName.setText(catName);
            mCatName.setVisibility(View.VISIBLE);
        }else{
            mCatName.setVisibility(View.GONE);
        }

        if(itemName!=null && itemName.length() > 0 && !itemName.equalsIgnoreCase("null")){
            mItemName.setText(itemName);
            mItemName.setVisibility(View.VISIBLE);
        }else{
            mItemName.setVisibility(View.GONE);
        }

        // Tax is worked out on the unit price times the quantity, while the price label shows only
        // the unit price.
        double totalPrice = price * quantity;
        double igstAmount = 0.0;
        // Type 0 means no tax. Type 1 extracts the tax already inside the price: price 100,
        // quantity 2 and taxValue 18 give 200 / 118 * 100 = 169.49, so the tax is 30.51. Any other
        // type adds tax on top: 200 * 18 / 100 = 36. A taxValue of 0 or less leaves the amount at
        // 0.
        switch (taxType) {
            case 0:
                break;
            case 1:
                // tax is included in the price, extract it
                if (taxValue > 0) {
                    igstAmount = totalPrice / (100 + taxValue);
                    igstAmount = igstAmount * 100;
                    igstAmount = totalPrice - igstAmount;
                }
                break;
            default:
                if (taxValue > 0)
                    igstAmount = (totalPrice * taxValue / 100);
                break;
        }

        mPrice.setText("Rs." + df.format((price)));
        mMRP.setText("Rs." + df.format((mrp)));
        String gstTitle = "GST";
        // A taxName accepted by Utility.isStringHasValue replaces the default "GST" label.
        if(Utility.isStringHasValue(taxName))
            gstTitle = taxName;
        mGST.setText(gstTitle + ": Rs." + df.format(igstAmount));

        // MRP is shown only when its switch is on and it is strictly above the price; an equal MRP
        // stays hidden.
        if(showMRP){
            if(mrp > price){
                mMRP.setVisibility(View.VISIBLE);
            }else{
                mMRP.setVisibility(View.GONE);
            }
        }else{
            mMRP.setVisibility(View.GONE);
        }

        // The tax line needs both switches, so hiding the price always hides the tax too.
        if(showItemPrice){
            mPrice.setVisibility(View.VISIBLE);
            if(showGST){
                mGST.setVisibility(View.VISIBLE);
            }else{
                mGST.setVisibility(View.GONE);
            }
        }else{
            mPrice.setVisibility(View.GONE);
            mGST.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:

                // The action-bar up button behaves like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {

        // The user name comes from a preferences file opened here by name, not the one returned by
        // Utility.getSharedPrefs; a missing key sends an empty user name.
        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = preferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_STORE_CATEGORY_ITEM_DETAILS", params);

        super.onResume();

    }
}
