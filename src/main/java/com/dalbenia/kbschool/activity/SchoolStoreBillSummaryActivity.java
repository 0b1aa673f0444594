/*
 * Shows the billing summary for a school-store order and places the order. Startup runs a chain of
 * asynchronous Retrofit calls: delivery sources first, then the item list (kit items from the
 * launching intent, or the student's cart from the server), then payment gateways, and last the
 * cash-delivery setting, which fills the payment-type spinner. showSelectedItems turns the items
 * into totals, a tax split and the JSON array later sent as itemsjson. It also records the store
 * and fee account ids that the gateway and cash-delivery calls need, so it must run before them.
 * Placing an order posts the sale, then its delivery and address details, then opens an orders
 * screen and finishes this screen and the shopping screens behind it.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreSelectedIndividualItemsAdapter;
import com.dalbenia.kbschool.adapter.SchoolStoreSelectedKitItemsAdapter;
import com.dalbenia.kbschool.interfaces.DeleteCartItem;
import com.dalbenia.kbschool.model.AddressModel;
import com.dalbenia.kbschool.model.DeliverySourceModelClass;
import com.dalbenia.kbschool.model.GatewayModelClass;
import com.dalbenia.kbschool.model.SaveSchoolStoreOrderModel;
import com.dalbenia.kbschool.model.SchoolStoreCartItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreCashDeliverySettingsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DeleteCartItem so the individual-items adapter can call deleteCartItem, which deletes
 * the item on the server and then reloads and redraws the cart.
 */
public class SchoolStoreBillSummaryActivity extends AppCompatActivity implements
        DeleteCartItem {

    /**
     * Ids read from shared preferences in onCreate as strings. organizationId, branchId and
     * studentEnrollmentId are passed through Integer.parseInt before API calls, so they must hold
     * decimal integers or those calls throw NumberFormatException.
     */
    private String userId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    private int academicYearId;
    private int classId;
    /**
     * Lower-cased name of the selected delivery source. Whenever it contains "home", a delivery
     * address is fetched, shown and required before ordering.
     */
    private String deliverySource = "";
    /**
     * Id of the selected delivery source. A value of 0 hides the amount and address cards, and the
     * place-order click refuses to continue until it is positive.
     */
    private int deliverySourceId;
    /**
     * Charge of the selected delivery source. It is added only to the amount shown on screen and
     * is sent on its own in the address-details call, never in Amountttl.
     */
    private double deliveryCharges;
    private String deliveryChargesDisplayName = "";
    private String studentGUID = "";
    private String prefix = "SAP";
    private int saleTypeId;
    /**
     * Set to 1 by the payment-type spinner when Cash On Delivery is chosen, else 0. When it is 1,
     * the order amount is rounded to whole rupees instead of two decimals.
     */
    private int isCashDelivery;
    /**
     * Both ids are overwritten for each item in showSelectedItems, so they end up holding the last
     * item's values. The gateway and cash-delivery lookups read them afterwards.
     */
    private int schoolStoreId;
    private int feeAccountId;
    /**
     * Pre-tax sum and tax sum of the selected items. showSelectedItems rebuilds both from zero,
     * and every amount on screen and in the order request is derived from them.
     */
    private double total = 0;
    private double gst = 0;
    /**
     * Chosen delivery address id. 0 means none; a home-delivery order cannot be placed until it is
     * positive, and non-home orders send 0.
     */
    private int addressId;
    private int paymentMode;
    private int saleSourceId = 2;
    /**
     * Built by showSelectedItems with one object per item and posted as itemsjson. It stays null
     * until the items have been shown.
     */
    private JSONArray jsonArray = null;
    /**
     * Read from the intent and passed to the delivery-sources query.
     */
    private int assignedLevel;
    private ConnectivityManager conMgr;
    private Typeface fontFace;
    private DecimalFormat df;
    /**
     * Tracks whether the item list is expanded; the show-items row toggles it.
     */
    private boolean isDisplayingItems = false;
    /**
     * Set by the gateway lookup, and decides which orders screen moveToOrdersPage opens.
     */
    private boolean hasPaymentGateways = false;
    private boolean isKit;
    private DeleteCartItem deleteCartItem;
    private Activity activity;
    private ArrayList<SchoolStoreItemsModelClass> selectedItems;
    private ArrayList<AddressModel> mAddressList;
    private ArrayList<DeliverySourceModelClass> deliverySourceList;
    /**
     * Backs the payment-type spinner. The gateway lookup puts ONLINE_PAYMENT or PAY_AT_SCHOOL
     * first, and the cash-delivery lookup may append CASH_ON_DELIVERY.
     */
    private ArrayList<String> paymentTypes;
    /**
     * Spinner labels, matched ignoring case in the payment-type listener.
     */
    private static final String PAY_AT_SCHOOL = "Pay At School";
    private static final String ONLINE_PAYMENT = "Online Payment";
    private static final String CASH_ON_DELIVERY = "Cash On Delivery";

    /**
     * Kept as a field because the kit item list is read from it only after the delivery sources
     * have loaded.
     */
    private Bundle intentExtras;

    private NonScrollListView mSelectedItems;
    private TextView mTotalQuantity;
    private TextView mAmount;
    private TextView mActualAmount;
    private TextView mGstAmountText;
    private TextView mGstAmount;
    private TextView mNetAmount;
    private TextView mPlaceOrder;
    private TextView mAddressHeading;
    private TextView mAddressTitle;
    private TextView mNearestLocality;
    private TextView mAddress;
    private TextView mCity;
    private TextView mName;
    private TextView mMobile;
    private TextView mAmountPayable;
    private TextView mDeliveryCharges;
    private ImageView mAddOrEditAddress;
    private TextView mItemsHeading;
    private TextView mClearCart;
    private RelativeLayout mDeliveryAddress;
    private Spinner mPaymentType;
    private Spinner mDeliverySources;
    private CardView mAddressCV;
    private TextView mGoToShopping;
    private ImageView mShowItems;
    private RelativeLayout mShowItemsRL;
    private LinearLayout mAddressDetails;
    private LinearLayout mCartButtonsLL;
    private RelativeLayout mMainRL;

    private TransparentProgressDialog mProgressbar;
    private RadioButton rbtnPayOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_bill_summary);
        // The adapter for individual items receives this reference so its delete action routes
        // back to deleteCartItem.
        deleteCartItem = this;
        activity = this;

        fontFace = Utility.getFontStyle(SchoolStoreBillSummaryActivity.this);
        // "##.##" prints at most two decimals and drops trailing zeros: 236.0 prints "236" and
        // 169.4915 prints "169.49". It uses the device locale's separator, so it serves display
        // only.
        df = new DecimalFormat("##.##");

        getSupportActionBar().setTitle("Billing Summary");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        SharedPreferences sharedPrefs = Utility.getSharedPrefs(SchoolStoreBillSummaryActivity.this);

        // Each default is the field's current value, so missing keys leave "0" or "".
        userId = sharedPrefs.getString("UseridKey", userId);
        organizationId = sharedPrefs.getString("orgnizationIdKey", organizationId);
        branchId = sharedPrefs.getString("BranchIdKey", branchId);
        studentEnrollmentId = sharedPrefs.getString("studentEnrollmentIdKey", studentEnrollmentId);
        studentGUID = sharedPrefs.getString("StudentGUID", studentGUID);

        // One progress dialog is shared by every request. Each request shows it if it is hidden
        // and dismisses it in both onResponse and onFailure.
        mProgressbar = new TransparentProgressDialog(SchoolStoreBillSummaryActivity.this,
                R.drawable.spinner_loading_imag);

        initializations();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow behaves like the back button.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds the views, sets fonts and listeners, reads the intent extras and then starts the
     * loading chain with getDeliverySources. The lists must be created here before that call,
     * because its callbacks fill them.
     */
    private void initializations() {
        mSelectedItems = (NonScrollListView) findViewById(R.id.lst_selected_items);
        mTotalQuantity = (TextView) findViewById(R.id.txv_total_quantity);
        mActualAmount = (TextView) findViewById(R.id.txv_actual_amount);
        mGstAmountText = (TextView) findViewById(R.id.txv_gst_amount_text);
        mGstAmount = (TextView) findViewById(R.id.txv_gst_amount);
        mNetAmount = (TextView) findViewById(R.id.txv_net_amount);
        mAmountPayable = (TextView) findViewById(R.id.txv_amount_payable);
        mDeliveryCharges = (TextView) findViewById(R.id.txv_delivery_charges);
        mPlaceOrder = (TextView) findViewById(R.id.txv_place_order);
        RadioGroup rbtnPaymentType = (RadioGroup) findViewById(R.id.rgp_payment_mode);
        RadioButton rbtnCash = (RadioButton) findViewById(R.id.rbtn_cash);
        rbtnPayOnline = (RadioButton) findViewById(R.id.rbtn_pay_online);
        mAddressHeading = (TextView) findViewById(R.id.txv_address_heading);
        mAddressTitle = (TextView) findViewById(R.id.txv_address_title);
        mNearestLocality = (TextView) findViewById(R.id.txv_nearest_locality);
        mAddress = (TextView) findViewById(R.id.txv_address);
        mCity = (TextView) findViewById(R.id.txv_city);
        mName = (TextView) findViewById(R.id.txv_name);
        mMobile = (TextView) findViewById(R.id.txv_mobileno);
        mItemsHeading = (TextView) findViewById(R.id.txv_items_heading);
        mDeliverySources = (Spinner) findViewById(R.id.spn_delivery_sources);
        mPaymentType = (Spinner) findViewById(R.id.spn_payment_type);
        mAddressCV = (CardView) findViewById(R.id.cv_address);
        mAmount = (TextView) findViewById(R.id.txv_amount);
        mGoToShopping = (TextView) findViewById(R.id.txv_go_to_shopping);
        mClearCart = (TextView) findViewById(R.id.txv_clear_cart);
        mShowItems = (ImageView) findViewById(R.id.img_show_items);
        mShowItemsRL = (RelativeLayout) findViewById(R.id.rl_show_items);
        mAddressDetails = (LinearLayout) findViewById(R.id.ll_address_details);
        mCartButtonsLL = (LinearLayout) findViewById(R.id.ll_cart_buttons);
        mMainRL = (RelativeLayout) findViewById(R.id.rl_main);

        // These stay hidden until data arrives. showSelectedItems reveals mMainRL and
        // getSchoolStoreAddresses reveals the address details.
        mAddressDetails.setVisibility(View.GONE);
        mCartButtonsLL.setVisibility(View.GONE);
        mMainRL.setVisibility(View.GONE);

        mAddOrEditAddress = (ImageView) findViewById(R.id.img_edit_address);
        mDeliveryAddress = (RelativeLayout) findViewById(R.id.rl_delivery_address);

        mAddressHeading.setTypeface(fontFace, Typeface.BOLD);
        mAddressTitle.setTypeface(fontFace);
        mNearestLocality.setTypeface(fontFace);
        mAddress.setTypeface(fontFace);
        mCity.setTypeface(fontFace);
        mName.setTypeface(fontFace);
        mMobile.setTypeface(fontFace);
        mItemsHeading.setTypeface(fontFace, Typeface.BOLD);
        mAmount.setTypeface(fontFace, Typeface.BOLD);
        mDeliveryCharges.setTypeface(fontFace);
        mTotalQuantity.setTypeface(fontFace);
        mActualAmount.setTypeface(fontFace);
        mGstAmount.setTypeface(fontFace);
        mNetAmount.setTypeface(fontFace);
        mAmountPayable.setTypeface(fontFace);

        // Expands or collapses the item list. The flag flips after the views change, so the branch
        // taken matches the state before the tap.
        mShowItemsRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDisplayingItems) {
                    mItemsHeading.setVisibility(View.GONE);
                    mSelectedItems.setVisibility(View.GONE);
                    mCartButtonsLL.setVisibility(View.GONE);
                    mShowItems.setImageResource(R.drawable.plus_cart);

                } else {
                    // Kit items come from the intent rather than the cart, so the cart buttons
                    // (clear cart, go shopping) stay hidden for kits.
                    if (isKit) {
                        mCartButtonsLL.setVisibility(View.GONE);

                    } else {
                        mCartButtonsLL.setVisibility(View.VISIBLE);
                    }
                    mItemsHeading.setVisibility(View.VISIBLE);
                    mSelectedItems.setVisibility(View.VISIBLE);
                    mShowItems.setImageResource(R.drawable.minus_cart);
                }
                isDisplayingItems = !isDisplayingItems;
            }
        });

        mDeliverySources.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes deliverySourceList directly, because the spinner adapter
                // was built from that same list.
                deliverySourceId = deliverySourceList.get(i).getDeliverySourceId();
                deliveryCharges = deliverySourceList.get(i).getDeliveryCharges();
                deliverySource = deliverySourceList.get(i).getDeliverySource().toLowerCase();
                deliveryChargesDisplayName = deliverySourceList.get(i).getDeliveryChargesDisplayName();

                // Falls back to a fixed label when the server gives an empty name or the text
                // "null".
                if (deliveryChargesDisplayName == null
                        || deliveryChargesDisplayName.trim().length() == 0
                        || deliveryChargesDisplayName.equalsIgnoreCase("null")) {
                    deliveryChargesDisplayName = "Delivery Charges";
                }

                // A source id of 0 stands for no place chosen. The amount, address card and
                // charges row are hidden, and ordering is refused.
                if (deliverySourceId == 0) {
                    mAmount.setVisibility(View.GONE);
                    mAddressCV.setVisibility(View.GONE);
                    mDeliveryCharges.setVisibility(View.GONE);
                } else {
                    mAmount.setVisibility(View.VISIBLE);

                    // Home delivery loads the student's addresses and shows the address card. Any
                    // other source clears addressId so the order posts 0 for it.
                    if (deliverySourceId > 0
                            && deliverySource != null
                            && deliverySource.length() > 0
                            && deliverySource.contains("home")) {
                        getAddresses();
                        mAddressCV.setVisibility(View.VISIBLE);

                    } else {
                        addressId = 0;
                        mAddressCV.setVisibility(View.GONE);
                    }

                    // Worked example: with total 169.49, gst 30.51 and charges 40, this shows
                    // "Amount to be paid: Rs.240". The payment-type listener rewrites this text
                    // when a payment type is chosen.
                    mAmount.setText("Amount to be paid: Rs."
                            + df.format(total + gst + deliveryCharges));

                    mDeliveryCharges.setText(deliveryChargesDisplayName + ": Rs."
                                    + df.format(deliveryCharges));

                    // The charges row appears only when there is a positive charge to show.
                    if (deliveryCharges > 0) {
                        mDeliveryCharges.setVisibility(View.VISIBLE);
                    } else {
                        mDeliveryCharges.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position i indexes paymentTypes, from which the spinner adapter was built.
                String paymentType = paymentTypes.get(i);

                // Cash on delivery and pay-at-school show the amount with Math.round, giving whole
                // rupees (240.4 becomes 240 and 240.5 becomes 241). Online payment keeps up to two
                // decimals through df.
                if (paymentType.equalsIgnoreCase(CASH_ON_DELIVERY)) {
                    isCashDelivery = 1;
                    mPlaceOrder.setText("Place Order");
                    mAmount.setText("Amount to be paid: Rs."
                            + Math.round(total+gst+deliveryCharges));

                } else {
                    // Any type other than cash on delivery clears the flag, so
                    // saveSchoolStoreOrderItems sends the two-decimal amount.
                    isCashDelivery = 0;

                    if (paymentType.equalsIgnoreCase(ONLINE_PAYMENT)) {
                        mAmount.setText("Amount to be paid: Rs."
                                + df.format(total+gst+deliveryCharges));

                        mPlaceOrder.setText("Place Order and Pay");

                    } else if (paymentType.equalsIgnoreCase(PAY_AT_SCHOOL)) {
                        mAmount.setText("Amount to be paid: Rs."
                                + Math.round(total+gst+deliveryCharges));

                        mPlaceOrder.setText("Book Order");
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Opens the address list with request code 100. onActivityResult reads a chosen address
        // only when the result code is 200.
        mDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent deliveryAddressesIntent = new Intent(getApplicationContext(),
                        DeliveryAddressesActivity.class);
                startActivityForResult(deliveryAddressesIntent, 100);
            }
        });

        rbtnPaymentType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Both branches store paymentMode 0 and change only the button text.
                if (rbtnCash.isChecked()) {
                    paymentMode = 0;
                    mPlaceOrder.setText("Place Order");

                } else {
                    paymentMode = 0;
                    mPlaceOrder.setText("Proceed To Pay");
                }
            }
        });
        // Checking this button fires the listener above and sets the button text. Later,
        // initializations blanks the text again until the gateway lookup fills it.
        rbtnPayOnline.setChecked(true);

        mPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A delivery place must be chosen first. Home delivery also needs a loaded address
                // (addressId > 0); other sources order straight away.
                if (deliverySourceId > 0) {
                    if (deliverySourceId > 0
                            && deliverySource != null
                            && deliverySource.length() > 0
                            && deliverySource.contains("home")) {

                    if (addressId > 0) {
                        saveOrderSchoolStoreItems();

                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Please add delivery address", Toast.LENGTH_SHORT).show();
                    }

                    } else {
                        saveOrderSchoolStoreItems();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please select delivery place", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Closes the open shopping screens through their static activity references, then this
        // screen, which returns the user to whatever screen started the shopping flow.
        mGoToShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SchoolStoreIndividualItemCatsActivity.activity != null) {
                    SchoolStoreIndividualItemCatsActivity.activity.finish();
                }

                if (SchoolStoreIndividualItemDetailActivity.activity != null) {
                    SchoolStoreIndividualItemDetailActivity.activity.finish();
                }

                finish();
            }
        });

        // Calls the same delete path with -1 instead of a real cart item id. Afterwards the cart
        // is reloaded as for any delete, and an empty result shows the empty-cart dialog.
        mClearCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCartItem(-1);
            }
        });

        // The item list starts collapsed, matching isDisplayingItems being false.
        mItemsHeading.setVisibility(View.GONE);
        mSelectedItems.setVisibility(View.GONE);
        mShowItems.setImageResource(R.drawable.plus_cart);

        // The launching intent must carry extras, because the reads below dereference the bundle
        // directly.
        intentExtras = getIntent().getExtras();

        isKit = intentExtras.getBoolean("IsKit", false);
        academicYearId = intentExtras.getInt("AcademicYearId", academicYearId);
        classId = intentExtras.getInt("ClassId", classId);
        saleTypeId = intentExtras.getInt("SaleTypeId", saleTypeId);
        assignedLevel = intentExtras.getInt("AssignedLevel", assignedLevel);

        selectedItems = new ArrayList<SchoolStoreItemsModelClass>();
        mAddressList = new ArrayList<AddressModel>();
        deliverySourceList = new ArrayList<DeliverySourceModelClass>();
        paymentTypes = new ArrayList<String>();

        // Cleared so no action label shows before the gateway lookup decides between "Place Order
        // and Pay" and "Book Order".
        mPlaceOrder.setText("");

        // Starts the loading chain: delivery sources, then items, then gateways, then the
        // cash-delivery setting.
        getDeliverySources();
    }

    /**
     * Sums the items into total and gst, builds jsonArray for the order request, picks the adapter
     * and fills the amount labels. Each item's getTotal and getGst must already be set, either by
     * calculatePrices for cart items or by the caller for kit items.
     */
    private void showSelectedItems() {
        // Reset first, because this runs again after every cart reload and would otherwise add
        // onto the old sums.
        gst = 0;
        total = 0;

        int totalQuantity = 0;
        String taxName = "";

        // The tax label comes from the first item only. An empty list keeps it "" and the label
        // falls back to "GST".
        if (selectedItems != null && selectedItems.size() > 0) {
            taxName = selectedItems.get(0).getTaxName();
        }

        try {
            // A fresh array each time, so reloads replace the old item list sent in the order.
            jsonArray = new JSONArray();
            JSONObject jsonObject;

            for (SchoolStoreItemsModelClass ssimc : selectedItems) {
                jsonObject = new JSONObject();

                // With no selected variant (id 0), the first size's item id is sent instead, or 0
                // when the item has no sizes.
                if (ssimc.getSelectedItemId() == 0) {
                    if (ssimc.getSchoolStoreItemSizes().size() > 0) {
                        jsonObject.put("SchoolStoreItemID",
                                ssimc.getSchoolStoreItemSizes().get(0).getSchoolStoreItemId());

                    } else {
                        jsonObject.put("SchoolStoreItemID", 0);
                    }

                } else {
                    jsonObject.put("SchoolStoreItemID", ssimc.getSelectedItemId());
                }

                // Price and totals are sent as strings, while quantity and ids stay numbers.
                jsonObject.put("SaleQuantity", ssimc.getSelectedItemQuantity());
                jsonObject.put("SalePrice", String.valueOf(ssimc.getFinalItemPrice()));
                jsonObject.put("SaleTotal", String.valueOf(ssimc.getTotal()));
                jsonObject.put("ItemDeliverySourceID", ssimc.getItemDeliverySourceId());
                jsonObject.put("IsKit", ssimc.getIsKit());
                jsonObject.put("SchoolStoreItemGroupID", ssimc.getSchoolStoreItemGroupId());
                jsonObject.put("AssignedLeval", ssimc.getAssignedLevel());

                // Tax counts toward gst for every item, whether the tax is included in the price
                // or added on top.
                gst += ssimc.getGst();
                totalQuantity = totalQuantity + ssimc.getSelectedItemQuantity();

                // For tax-included items (type 1), the tax is taken out of the line total so that
                // total holds the pre-tax part. Example: a line of 200 with 30.51 tax adds 169.49
                // to total and 30.51 to gst, so the net stays 200. The request then carries zero
                // tax fields for that item.
                if (ssimc.getTaxType() == 1) {
                    total = total + ssimc.getTotal() - ssimc.getGst();
                    jsonObject.put("TaxPercentage", String.valueOf(0));
                    jsonObject.put("TaxAmount", String.valueOf(0));
                    jsonObject.put("CGSTPercentage", String.valueOf(0));
                    jsonObject.put("SGSTPercentage", String.valueOf(0));
                    jsonObject.put("CGSTAmount", String.valueOf(0));
                    jsonObject.put("SGSTAmount", String.valueOf(0));

                } else {
                    // For other tax types the whole line goes into total with its tax on top.
                    // Example: 200 at 18% adds 200 to total and 36 to gst, so the net is 236.
                    total = total + ssimc.getTotal();

                    jsonObject.put("TaxPercentage", String.valueOf(ssimc.getTaxValue()));
                    jsonObject.put("TaxAmount", String.valueOf(ssimc.getGst()));
                    // The tax is split evenly into CGST and SGST: an 18% rate with 36 tax gives 9%
                    // and 18 each.
                    jsonObject.put("CGSTPercentage", String.valueOf(ssimc.getTaxValue() / 2));
                    jsonObject.put("SGSTPercentage", String.valueOf(ssimc.getTaxValue() / 2));
                    jsonObject.put("CGSTAmount", String.valueOf(ssimc.getGst() / 2));
                    jsonObject.put("SGSTAmount", String.valueOf(ssimc.getGst() / 2));
                }
                jsonArray.put(jsonObject);
                // Overwritten on every pass, so the last item's store and fee account ids are the
                // ones used later.
                schoolStoreId = ssimc.getSchoolStoreId();
                feeAccountId = ssimc.getFeeAccountId();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kit items get the kit adapter. Cart items get the individual adapter, which is given the
        // delete callback.
        if (isKit) {
            SchoolStoreSelectedKitItemsAdapter selectedItemsAdapter =
                    new SchoolStoreSelectedKitItemsAdapter(SchoolStoreBillSummaryActivity.this,
                            SchoolStoreBillSummaryActivity.this,
                            selectedItems, isKit);
            mSelectedItems.setAdapter(selectedItemsAdapter);

        } else {
            SchoolStoreSelectedIndividualItemsAdapter selectedItemsAdapter =
                    new SchoolStoreSelectedIndividualItemsAdapter(SchoolStoreBillSummaryActivity.this,
                            SchoolStoreBillSummaryActivity.this,
                            selectedItems, deleteCartItem);
            mSelectedItems.setAdapter(selectedItemsAdapter);
        }

        mGstAmountText.setText((!Utility.isStringHasValue(taxName) ? "GST" : taxName) + " Amount");
        // Shows lines over units: three items with quantities 1, 2 and 2 show "3/5".
        mTotalQuantity.setText(selectedItems.size() + "/" + totalQuantity);
        mActualAmount.setText("Rs." + df.format(total));
        mGstAmount.setText("Rs." + df.format(gst));
        mNetAmount.setText("Rs." + df.format(total + gst));
        // Net amount and amount payable both show total + gst. Delivery charges appear only in
        // mAmount.
        mAmountPayable.setText("Rs." + df.format((total + gst)));

        mMainRL.setVisibility(View.VISIBLE);
    }

    /**
     * Callback from the item adapter and the clear-cart button; goes through the network check
     * first.
     */
    @Override
    public void deleteCartItem(int cartItemId) {
        deleteSchoolStoreCartItem(cartItemId);
    }

    private void deleteSchoolStoreCartItem(int cartItemId) {
        // Like the other check-then-call pairs here, the request runs only when an active network
        // is available and connected; otherwise a toast is shown and nothing is sent.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            deleteItem(cartItemId);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the cart item id with the student GUID. Any non-null response body triggers a full
     * cart reload, which recomputes totals and redraws the list.
     */
    private void deleteItem(int cartItemId) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("CartItemID", String.valueOf(cartItemId));
        map.put("StudentGUID", studentGUID);
        map.put("apikey", Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        Call<String> call = apiInterface.DeleteSchoolStoreCartItem(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    String result = response.body();
                    // The reply text is not inspected; a reload shows what the server now holds.
                    getSchoolStoreCartItems();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getSchoolStoreCartItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getCartItems();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's cart, converts each entry into an item model with computed prices, and
     * then either shows the items and continues to the gateways or shows the empty-cart dialog.
     */
    private void getCartItems() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // Integer.parseInt throws on a non-numeric stored enrollment id before any request is
        // made.
        Call<ArrayList<SchoolStoreCartItemsModel>> call = apiInterface.GetSchoolStoreCartItems(
                studentGUID, Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));
        call.enqueue(new Callback<ArrayList<SchoolStoreCartItemsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreCartItemsModel>> call,
                                   Response<ArrayList<SchoolStoreCartItemsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    ArrayList<SchoolStoreCartItemsModel> cartItemsList = response.body();
                    // Cleared before refilling so deleted items do not linger.
                    selectedItems.clear();

                    for (SchoolStoreCartItemsModel cartItem : cartItemsList) {
                        SchoolStoreItemsModelClass ssimc = new SchoolStoreItemsModelClass();
                        ssimc.setFeeAccountId(cartItem.getFeeAccountId());
                        ssimc.setSchoolStoreId(cartItem.getSchoolStoreId());
                        ssimc.setItemDeliverySourceId(cartItem.getItemDeliverySourceId());
                        ssimc.setIsKit(cartItem.getIsKit());
                        ssimc.setSchoolStoreItemGroupId(cartItem.getSchoolStoreItemGroupId());
                        ssimc.setImagePath(cartItem.getImagePath());

                        ssimc.setTaxValue(cartItem.getTaxValue());
                        ssimc.setTaxType(cartItem.getTaxType());
                        ssimc.setTaxName(cartItem.getTaxName());

                        ssimc.setSchoolStoreItemCategoryName(cartItem.getSchoolStoreItemCategoryName());
                        ssimc.setSchoolStoreItemCategoryId(cartItem.getSchoolStoreItemCategoryId());
                        ssimc.setItemName(cartItem.getItemName());
                        // The cart's selected size price and quantity also serve as the assigned
                        // values that calculatePrices falls back on.
                        ssimc.setAssignedItemPrice(cartItem.getSelectedSizePrice());
                        ssimc.setAssignedItemQuantity(cartItem.getSelectedItemQuantity());
                        ssimc.setAssignedLevel(cartItem.getAssignedLevel());
                        ssimc.setSelectedMrp(cartItem.getSelectedMrp());
                        ssimc.setSchoolStoreSizeTypeId(cartItem.getSchoolStoreSizeTypeId());
                        ssimc.setSelectedSize(cartItem.getSelectedSize());
                        ssimc.setSelectedColour(cartItem.getSelectedColour());
                        ssimc.setSelectedItemId(cartItem.getSelectedItemId());
                        ssimc.setSelectedItemQuantity(cartItem.getSelectedItemQuantity());
                        ssimc.setSelected(true);
                        // An IsKitPrice of 0 makes calculatePrices prefer the selected size price
                        // whenever it is positive.
                        ssimc.setIsKitPrice(0);
                        ssimc.setSelectedSizePrice(cartItem.getSelectedSizePrice());
                        ssimc.setCartId(cartItem.getCartId());

                        // Prices are computed before the item is added, so showSelectedItems finds
                        // total and gst already set.
                        calculatePrices(ssimc);
                        selectedItems.add(ssimc);
                    }

                    // A non-empty cart continues the chain: totals first, then gateways, because
                    // the gateway call needs the feeAccountId set by showSelectedItems.
                    if (selectedItems.size() > 0) {
                        showSelectedItems();
                        getPaymentGateways();

                    } else {
                        mMainRL.setVisibility(View.GONE);
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(SchoolStoreBillSummaryActivity.this);
                        alertbox.setMessage("Your cart is empty. Shop now.");
                        // Not cancelable, so the only way out is the button, which runs the
                        // go-shopping click and closes the shopping screens.
                        alertbox.setCancelable(false);
                        alertbox.setPositiveButton("Go To Shopping", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                mGoToShopping.performClick();
                            }
                        });
                        alertbox.setIcon(android.R.drawable.ic_dialog_alert);
                        alertbox.show();
                    }

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreCartItemsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Sets the item's final unit price, line total and tax. Quantity falls back to the assigned
     * quantity when no positive selected quantity exists. Price falls back to the assigned price
     * unless the item is non-kit-priced and has a positive selected size price.
     */
    private void calculatePrices(SchoolStoreItemsModelClass ssimc) {
        int quantity = ssimc.getAssignedItemQuantity();
        double gst = 0;
        double price = ssimc.getAssignedItemPrice();

        if (ssimc.getSelectedItemQuantity() > 0) {
            quantity = ssimc.getSelectedItemQuantity();

        }

        //if added in basket individually price
        if (ssimc.getIsKitPrice() == 0) {
            if (ssimc.getSelectedSizePrice() > 0) {
                price = ssimc.getSelectedSizePrice();
            }
        }

        ssimc.setFinalItemPrice(price);
        double totalValue = quantity * price;

        // Tax type 0 means no tax, and gst stays 0.
        if (ssimc.getTaxType() != 0) {

            if (ssimc.getTaxType() == 1) {
                //tax included
                if (ssimc.getTaxValue() > 0) {
                    // Tax-included: the pre-tax part is totalValue * 100 / (rate + 100). Example:
                    // 2 x 100 at 18% gives 200, a pre-tax part of 169.49 and tax of 30.51.
                    double basicPrice = totalValue / (ssimc.getTaxValue() + 100);
                    double actualPrice = basicPrice * 100;
                    gst = totalValue - actualPrice;
                }
            } else {
                //tax excluded
                if (ssimc.getTaxValue() > 0) {
                    // Tax-excluded: tax is added on top. Example: 200 at 18% gives 36.
                    gst = ((totalValue * ssimc.getTaxValue()) / 100);
                }
            }
        }

        // The line total is stored without tax for both types; showSelectedItems decides how the
        // tax combines with it.
        ssimc.setTotal(totalValue);
        ssimc.setGst(gst);
    }

    /**
     * Network check before loading the delivery sources.
     */
    private void getDeliverySources() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getSchoolStoreDeliverySources();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the delivery sources for the organization, branch and assigned level, fills the
     * spinner with a home-delivery source selected when one exists, and then loads the items.
     */
    private void getSchoolStoreDeliverySources() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<ArrayList<DeliverySourceModelClass>> call = apiInterface.GetSchoolStoreDeliverySources(
                Integer.parseInt(organizationId), Integer.parseInt(branchId), assignedLevel,
                Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));
        call.enqueue(new Callback<ArrayList<DeliverySourceModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<DeliverySourceModelClass>> call,
                                   Response<ArrayList<DeliverySourceModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    deliverySourceList.clear();
                    deliverySourceList = response.body();

                    int selectedValue = 0;

                    // The default selection is the first source whose name contains "home", or
                    // index 0 when none does.
                    for (int i = 0; i < deliverySourceList.size(); i++) {
                        if (deliverySourceList.get(i).getDeliverySource().toLowerCase().contains("home")) {
                            selectedValue = i;
                            break;
                        }
                    }

                    // ArrayAdapter labels each row with the model's toString.
                    ArrayAdapter<DeliverySourceModelClass> aa =
                            new ArrayAdapter<DeliverySourceModelClass>(getApplicationContext(),
                                    R.layout.custom_textview, deliverySourceList);
                    mDeliverySources.setAdapter(aa);
                    // Selecting a position fires the delivery listener once the spinner lays out,
                    // which updates charges and may fetch addresses.
                    mDeliverySources.setSelection(selectedValue);

                    // Kit orders take their items from the intent's "SelectedItems" list. These
                    // are not passed through calculatePrices here, so their totals and tax must
                    // already be set.
                    if (isKit) {
                        selectedItems = intentExtras.getParcelableArrayList("SelectedItems");
                        showSelectedItems();
                        getPaymentGateways();

                    } else {
                        getSchoolStoreCartItems();
                    }

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DeliverySourceModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Runs only for home delivery. Every path re-fetches the addresses, so added or edited
     * addresses show up; a valid result with data also selects the returned address id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (deliverySource != null
                && deliverySource.length() > 0
                && deliverySource.contains("home")) {

            if (requestCode == 100
                    && resultCode == 200) {
                if (data != null) {
                    // A missing extra gives 0, and the fetch then falls back to the first address.
                    addressId = data.getIntExtra("addressId", 0);
                    getAddresses();

                } else {
                    getAddresses();
                }

            } else {
                getAddresses();
            }
        }
    }

    /**
     * Network check before loading the addresses.
     */
    private void getAddresses() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            getSchoolStoreAddresses();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the student's saved addresses and shows the one matching addressId, or the first one
     * when none matches, then stores that address's id in addressId.
     */
    private void getSchoolStoreAddresses() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<ArrayList<AddressModel>> call = apiInterface.GetSchoolStoreAddresses(Integer.parseInt(studentEnrollmentId),
                Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));
        call.enqueue(new Callback<ArrayList<AddressModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AddressModel>> call, Response<ArrayList<AddressModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    mAddressList.clear();

                    mAddressList = response.body();

                    // When addressId matches no entry (for example when it is 0), position stays 0
                    // and the first address is shown.
                    if (mAddressList.size() > 0) {
                        int position = 0;

                        for (int i = 0; i < mAddressList.size(); i++) {
                            if (mAddressList.get(i).getAddressId() == addressId) {
                                position = i;
                                break;
                            }
                        }

                        AddressModel am = mAddressList.get(position);
                        String addressTitle = am.getAddressTitle();
                        String nearestLocality = am.getSelectedLocality();
                        String address1 = am.getAddress1();
                        String address2 = am.getAddress2();
                        String city = am.getCityName();
                        String pincode = am.getPincode();
                        String name = am.getFirstName() + " " + am.getLastName();
                        String mobile = am.getMobileNo();

                        // Kept in sync with the shown address, so the order sends what the user
                        // sees.
                        addressId = am.getAddressId();

                        // Each part is shown only when it is non-empty and not the text "null";
                        // otherwise its view is hidden.
                        if (addressTitle != null && addressTitle.length() > 0
                                && !addressTitle.equalsIgnoreCase("null")) {
                            mAddressTitle.setText(addressTitle);
                            mAddressTitle.setVisibility(View.VISIBLE);

                        } else {
                            mAddressTitle.setVisibility(View.GONE);
                        }

                        if (nearestLocality != null && nearestLocality.length() > 0
                                && !nearestLocality.equalsIgnoreCase("null")) {
                            mNearestLocality.setText(nearestLocality);
                            mNearestLocality.setVisibility(View.VISIBLE);

                        } else {
                            mNearestLocality.setVisibility(View.GONE);
                        }

                        if (address1 != null && address1.length() > 0
                                && !address1.equalsIgnoreCase("null")) {

                            if (address2 != null && address2.length() > 0
                                    && !address2.equalsIgnoreCase("null")) {
                                address1 += ", " + address2;
                            }
                            mAddress.setText(address1);
                            mAddress.setVisibility(View.VISIBLE);

                        } else {
                            mAddress.setVisibility(View.GONE);
                        }

                        if (city != null && city.length() > 0 && !city.equalsIgnoreCase("null")) {
                            // The pincode is appended only when there is a city.
                            if (pincode != null && pincode.length() > 0
                                    && !pincode.equalsIgnoreCase("null")) {
                                city += ", " + pincode;
                            }
                            mCity.setText(city);
                            mCity.setVisibility(View.VISIBLE);

                        } else {
                            mCity.setVisibility(View.GONE);
                        }

                        // The name is built by concatenation, so it is never null; a missing part
                        // shows up as the text "null" inside it rather than hiding the view.
                        if (name != null && name.length() > 0 && !name.equalsIgnoreCase("null")) {
                            mName.setText(name);
                            mName.setVisibility(View.VISIBLE);

                        } else {
                            mName.setVisibility(View.GONE);
                        }

                        if (mobile != null && mobile.length() > 0 && !mobile.equalsIgnoreCase("null")) {
                            mMobile.setText(" - " + mobile);
                            mMobile.setVisibility(View.VISIBLE);

                        } else {
                            mMobile.setVisibility(View.GONE);
                        }
                        mAddressDetails.setVisibility(View.VISIBLE);

                    } else {
                        // With no addresses, addressId is 0, so the place-order click asks for an
                        // address.
                        addressId = 0;
                        mAddressDetails.setVisibility(View.GONE);
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AddressModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check before posting the order.
     */
    private void saveOrderSchoolStoreItems() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            saveSchoolStoreOrderItems();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the order with the item JSON and the amount, and on status 1 continues to save the
     * delivery and address details.
     */
    private void saveSchoolStoreOrderItems() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // The amount is rounded to two decimals, for example 236.456 becomes 236.46. For cash on
        // delivery it becomes a whole number instead, so 236.456 becomes 236.0.
        double gstValue = roundToTwoDecimals(total + gst);

        if (isCashDelivery == 1) {
            gstValue = Math.round(total+gst);
        }

        // The request key names must stay exactly as written, because the server reads them by
        // these names.
        HashMap<String, String> map = new HashMap<>();
        map.put("Prefix", prefix);
        map.put("SaleSourceID", String.valueOf(saleSourceId));
        map.put("SaleTypeID", String.valueOf(saleTypeId));
        map.put("OrganisationID", organizationId);
        map.put("UserID", userId);
        map.put("BranchID", branchId);
        map.put("StudentEnrollmentID", studentEnrollmentId);
        map.put("ClassID", String.valueOf(classId));
        map.put("AcademicYearID", String.valueOf(academicYearId));
        map.put("SaleAcademicYearID", String.valueOf(academicYearId));
        // Requires showSelectedItems to have run, since jsonArray is null before that.
        map.put("itemsjson", jsonArray.toString());
        // This amount excludes delivery charges; they are sent in the follow-up address-details
        // request.
        map.put("Amountttl", String.valueOf(gstValue));
        map.put("CouponValues", "");
        map.put("WalletAmount", "");
        map.put("SchoolstroeID", String.valueOf(schoolStoreId));
        map.put("FeeAccountID", String.valueOf(feeAccountId));
        map.put("PaymentModeID", String.valueOf(paymentMode));
        map.put("SchoolStoreStudentAddressDetailsID", String.valueOf(addressId));
        map.put("IsCashDelivery", String.valueOf(isCashDelivery));
        map.put("orderRemarks", "");
        map.put("apikey", Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<SaveSchoolStoreOrderModel> call = apiInterface.SaveOrderSchoolStoreItems(
                map);
        call.enqueue(new Callback<SaveSchoolStoreOrderModel>() {
            @Override
            public void onResponse(Call<SaveSchoolStoreOrderModel> call,
                                   Response<SaveSchoolStoreOrderModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    SaveSchoolStoreOrderModel model = response.body();

                    if (model != null) {
                        int status = model.getStatus();
                        int saleId = model.getSchoolStoreSaleId();
                        int paymentId = model.getSchoolStorePaymentId();
                        String result = model.getMessage();
                        String date = model.getDate();
                        String transactionId = model.getMcbTransactionId();

                        // Only status 1 continues. Any other status just leaves the screen as it
                        // was, with the progress dialog dismissed.
                        if (status == 1) {
                            saveAddressDetails(saleId, transactionId, date, paymentId);
                        }
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SaveSchoolStoreOrderModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }


    /**
     * Network check before saving the delivery and address details.
     */
    private void saveAddressDetails(int saleId, String transactionId, String date, int paymentId) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            saveSchoolStoreOrderAddressDetails(saleId, transactionId, date, paymentId);

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the delivery source, charges and address against the new sale and payment, then opens
     * the orders screen. The parameters are final so the callback can pass them on.
     */
    private void saveSchoolStoreOrderAddressDetails(final int saleId, final String transactionId,
                                                    final String date, final int paymentId) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", studentEnrollmentId);
        map.put("SchoolStoreSaleID", String.valueOf(saleId));
        map.put("SchoolStoreStudentAddressDetailsID", String.valueOf(addressId));
        map.put("SchoolStorePaymentID", String.valueOf(paymentId));
        map.put("DeliverySourceID", String.valueOf(deliverySourceId));
        map.put("DeliveryCharges", String.valueOf(deliveryCharges));
        map.put("apikey", Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiInterface.SaveSchoolStoreOrderAddressDetails(
                map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    // The reply text is not checked; any non-null body counts as success.
                    String result = response.body();
                    moveToOrdersPage(saleId, transactionId, date);

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check before the gateway lookup.
     */
    private void getPaymentGateways() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getGateWays();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks which payment gateways exist for the organization, branch and fee account. The answer
     * decides the first payment type, the button text and which orders screen opens later.
     */
    private void getGateWays() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // feeAccountId comes from showSelectedItems, which must have run first.
        Call<ArrayList<GatewayModelClass>> call = apiInterface.GetPaymentGateWays(
                Integer.parseInt(organizationId), Integer.parseInt(branchId), feeAccountId,
                Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));
        call.enqueue(new Callback<ArrayList<GatewayModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<GatewayModelClass>> call,
                                   Response<ArrayList<GatewayModelClass>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    ArrayList<GatewayModelClass> gateWays = response.body();
                    // Cleared so a repeat lookup after a cart reload does not duplicate entries.
                    paymentTypes.clear();

                    if (gateWays != null && gateWays.size() > 0) {
                        mPlaceOrder.setText("Place Order and Pay");
                        hasPaymentGateways = true;
                        paymentTypes.add(ONLINE_PAYMENT);

                    } else {
                        mPlaceOrder.setText("Book Order");
                        hasPaymentGateways = false;
                        paymentTypes.add(PAY_AT_SCHOOL);
                    }
                    // The cash-delivery lookup runs next and builds the spinner, so the list is
                    // complete before it is shown.
                    getSchoolStoreIsCashDelivery();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GatewayModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Network check before the cash-delivery lookup.
     */
    private void getSchoolStoreIsCashDelivery() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getIsCashDeliveryIsThereOrNot();

        } else {
            Toast.makeText(getApplicationContext(),
                    "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the store's cash-delivery setting and builds the payment-type spinner. It appends Cash
     * On Delivery only when the setting is 1.
     */
    private void getIsCashDeliveryIsThereOrNot() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // schoolStoreId is the last item's store id, as set in showSelectedItems.
        Call<SchoolStoreCashDeliverySettingsModel> call = apiInterface.GetSchoolStoreIsCashDelivery(schoolStoreId,
                Utility.getSchoolApiKey(SchoolStoreBillSummaryActivity.this));
        call.enqueue(new Callback<SchoolStoreCashDeliverySettingsModel>() {
            @Override
            public void onResponse(Call<SchoolStoreCashDeliverySettingsModel> call,
                                   Response<SchoolStoreCashDeliverySettingsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    SchoolStoreCashDeliverySettingsModel model = response.body();

                    if (model.getIsCashDelivery() == 1) {
                        paymentTypes.add(CASH_ON_DELIVERY);
                    }

                    // Setting the adapter selects the first entry and fires the payment listener,
                    // which sets the amount text and button label.
                    ArrayAdapter<String> aa = new ArrayAdapter<String>(getApplicationContext(),
                                    R.layout.custom_textview, paymentTypes);
                    mPaymentType.setAdapter(aa);

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SchoolStoreCashDeliverySettingsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Formats with at most two decimals and parses the result back into a double. Locale.US fixes
     * '.' as the separator that Double.parseDouble needs. Example: 236.456 becomes "236.46" and
     * then 236.46.
     */
    private double roundToTwoDecimals(double value) {
        DecimalFormat format = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.parseDouble(format.format(value));
    }

    /**
     * Closes every shopping screen still referenced, then opens the pay screen when gateways
     * exist, or the plain orders screen otherwise, and finishes this screen.
     */
    private void moveToOrdersPage(int saleId, String transactionId, String date) {
        if (SchoolStoreIndividualItemCatsActivity.activity != null) {
            SchoolStoreIndividualItemCatsActivity.activity.finish();
        }

        if (SchoolStoreIndividualItemDetailActivity.activity != null) {
            SchoolStoreIndividualItemDetailActivity.activity.finish();
        }

        if (SchoolStoreKitCatWiseItemsActivity.activity != null) {
            SchoolStoreKitCatWiseItemsActivity.activity.finish();
        }

        if (SchoolStoreKitCatVendorWiseItemsActivity.activity != null) {
            SchoolStoreKitCatVendorWiseItemsActivity.activity.finish();
        }

        Intent intent;
        // The same amount rule as the order request, so the next screen receives the amount that
        // was sent.
        double gstValue = roundToTwoDecimals(total + gst);

        if (isCashDelivery == 1) {
            gstValue = Math.round(total+gst);
        }

        if (hasPaymentGateways) {
            intent = new Intent(getApplicationContext(), MySchoolStoreOrdersItemsToPayActivity.class);

        } else {
            intent = new Intent(getApplicationContext(), MySchoolStoreOrdersItemsActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("TransactionId", transactionId);
        // The academic year is passed as a String here, although this screen read it as an int.
        intent.putExtra("AcademicYearId", String.valueOf(academicYearId));
        intent.putExtra("SchoolStoreSaleId", saleId);
        intent.putExtra("Date", date);
        intent.putExtra("IsKit", isKit);
        intent.putExtra("SaleTotal", gstValue);
        intent.putExtra("DeliveryCharges", deliveryCharges);
        intent.putExtra("DeliveryChargesDisplayName", deliveryChargesDisplayName);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Logs a page-view analytics event, with the stored user name, each time the screen
        // resumes.
        SharedPreferences prefs = this.getSharedPreferences("", MODE_PRIVATE);
        String restoredText = prefs.getString("usernamekey", "");

        Bundle bundle = new Bundle();

        bundle.putString("user_name", restoredText);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SchoolStoreBillSummaryActivity.this);

        mFirebaseAnalytics.logEvent("PAGE_SCHOOL_STORE_BILL_SUMMARY", bundle);

        super.onResume();
    }

    @Override
    protected void onStop() {
        // Dismissed here so the shared dialog does not stay up while the screen is not visible.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }

        super.onStop();
    }
}
