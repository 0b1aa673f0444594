/*
 * Shows the items of one kit sub-category grouped by vendor, lets the user choose sizes and items,
 * and passes the chosen items to a bill summary screen. onCreate reads user and school ids from
 * shared preferences and kit ids from the launching intent, then initializations wires the views
 * and starts the kit-items request. That request's response rebuilds catVendorWiseItemList, which
 * the list adapter, the cart count and the Proceed handler all read. A language link loads
 * language and subject choices into a dialog; its Update button sends the chosen pairs to the
 * server and, on success, reloads the kit items. Every server call first checks connectivity and
 * shows one shared progress spinner, which each callback dismisses.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreCatVendorsAdapter;
import com.dalbenia.kbschool.model.SchoolStoreItemSizesModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreKitCatVendorsModel;
import com.dalbenia.kbschool.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreLanguagesModel;
import com.dalbenia.kbschool.model.SchoolStoreLanguagesModelClass;
import com.dalbenia.kbschool.model.SchoolStoreSubjectModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolStoreKitCatVendorWiseItemsActivity extends AppCompatActivity {

    private static final String TAG = SchoolStoreKitCatVendorWiseItemsActivity.class.getCanonicalName();
    /**
     * Static references to the current instance. activity is handed to the Utility dialog helpers
     * from the async callbacks. myActivity is public and is reset to null in onDestroy.
     */
    public static Activity activity;
    public static SchoolStoreKitCatVendorWiseItemsActivity myActivity;

    private SharedPreferences mSharedPref;
    private ListView mCatWiseItems;
    private TextView mCartCount, mProceed, mUpdate;
    private TextView mLanguage, mSizeNote, mHashtricNote;
    private LinearLayout mLanguagesTL;
    private Dialog mLanguageSelectionDialog;
    private ConnectivityManager conMgr;
    private TransparentProgressDialog mProgressbar;

    /**
     * These "0" defaults stay whenever a preference key is missing. The string ids are parsed to
     * int each time a request is built.
     */
    private String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0";
    /**
     * academicYearId and classId come from preferences, and the other three come from intent
     * extras. Each one keeps 0 when its source lacks the key.
     */
    private int academicYearId, classId, assignedLevel, schoolStoreItemGroupId, kitCatId;
    private String kitCatName = "";
    /**
     * true for the list layout and false for the grid. The view-type menu item flips it, and every
     * adapter built here receives the current value.
     */
    private boolean isList = true;
    /**
     * Vendor groups built from the last kit-items response. The adapter, the cart count and the
     * Proceed check all read this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<SchoolStoreKitCatVendorsModelClass> catVendorWiseItemList = new ArrayList<SchoolStoreKitCatVendorsModelClass>();
    /**
     * Holds one entry per language row in the dialog, each with its own subject Spinner. The
     * Update handler reads the live selections through these spinner references.
     */
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<SchoolStoreLanguagesModelClass>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_vendor_wise_items);

        activity = this;
        myActivity = this;

        // This title is replaced almost at once by the item group name taken from the extras
        // below.
        getSupportActionBar().setTitle("Kit Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mSharedPref = Utility.getSharedPrefs(this);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        // getExtras is dereferenced directly, so this screen must be started with an intent that
        // carries the kit extras.
        Bundle bundle = getIntent().getExtras();
        assignedLevel = bundle.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = bundle.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        // The kit category id and name arrive under the sub-category extra keys.
        kitCatId = bundle.getInt("SchoolStoreSubCategoryId", kitCatId);
        kitCatName = bundle.getString("SchoolStoreSubCategoryName", kitCatName);

        // If the group name extra is missing, the title becomes an empty string.
        getSupportActionBar().setTitle(bundle.getString("SchoolStoreItemGroupName", ""));
        getSupportActionBar().setSubtitle(kitCatName);

        // The views must be bound before the first request, because its response callback sets the
        // adapter on mCatWiseItems.
        initializations();
    }

    private void initializations() {
        mCatWiseItems = (ListView) findViewById(R.id.lst_cat_wise_items);
        mProceed = (TextView) findViewById(R.id.txv_proceed);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);

        // The dialog is built once and reused. Only its row container is emptied and refilled on
        // each language fetch.
        mLanguageSelectionDialog = new Dialog(this);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);
        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);
        mLanguage = (TextView) findViewById(R.id.txv_languages);
        mSizeNote = (TextView) findViewById(R.id.txv_note);
        mHashtricNote = (TextView) findViewById(R.id.txv_hashtric_note);

        // Level 4 shows the size note and hides the language link and the other note. Every other
        // level shows the reverse.
        if(assignedLevel == 4) {
            mLanguage.setVisibility(View.GONE);
            mSizeNote.setVisibility(View.VISIBLE);
            mHashtricNote.setVisibility(View.GONE);
        }else {
            mLanguage.setVisibility(View.VISIBLE);
            mSizeNote.setVisibility(View.GONE);
            mHashtricNote.setVisibility(View.VISIBLE);
        }

        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSchoolStoreLanguages();
            }
        });

        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "languageTypeId,subjectId" pairs joined by "/". For example, language 3
                // with subject 12 and language 5 left on the placeholder give "3,12/5,0". An empty
                // languageList sends an empty string.
                String languageData = "";
                for (SchoolStoreLanguagesModelClass languagesModelClass : languageList) {
                    // Position 0 of each spinner is the "Select Subject" placeholder with subject
                    // id 0, so a row the user left unchanged contributes subject id 0.
                    SchoolStoreSubjectModelClass subject = (SchoolStoreSubjectModelClass) (languagesModelClass.getSubjectSpn().getSelectedItem());

                    String data = languagesModelClass.getLanguageTypeId() + "," + subject.getSubjectId();

                    if (languageData.length() == 0) {
                        languageData = data;
                    } else {
                        languageData = languageData + "/" + data;
                    }
                }

                // The dialog closes before the request starts, so it is gone even if the
                // connectivity check then fails.
                if (mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing()) {
                    mLanguageSelectionDialog.dismiss();
                }

                updateSchoolStoreStudentLanguages(languageData);
            }
        });

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isData turns false when a selected gender-specific item has no chosen size item
                // (selectedItemId 0). The inner break leaves the item loop, and the check below
                // then leaves the vendor loop, so validation stops at the first such item.
                boolean isData = true;
                ArrayList<SchoolStoreItemsModelClass> selectedItems = new ArrayList<SchoolStoreItemsModelClass>();

                for (SchoolStoreKitCatVendorsModelClass vendorsModelClass : catVendorWiseItemList) {
                    for (SchoolStoreItemsModelClass itemsModelClass : vendorsModelClass.getSchoolStoreItems()) {
                        if (itemsModelClass.isSelected()) {
                            if (itemsModelClass.isGenderSpecific() && itemsModelClass.getSelectedItemId() == 0) {
                                isData = false;
                                break;
                            }

                            // Selected items are collected vendor by vendor, in list order.
                            selectedItems.add(itemsModelClass);
                        }
                    }

                    if (isData == false) {
                        break;
                    }
                }

                // There are three outcomes: a missing size shows the size message, no selection
                // shows the select message, and otherwise the bill summary opens.
                if (isData) {
                    if(selectedItems.size() > 0) {
                        Intent intent = new Intent(getApplicationContext(), SchoolStoreBillSummaryActivity.class);
                        // The summary screen receives the selected item objects with their chosen
                        // size, price, total and gst already set, plus the kit flag and the year,
                        // class and level ids.
                        intent.putParcelableArrayListExtra("SelectedItems", selectedItems);
                        intent.putExtra("IsKit", true);
                        intent.putExtra("AcademicYearId", academicYearId);
                        intent.putExtra("ClassId", classId);
                        intent.putExtra("SaleTypeId", 2);
                        intent.putExtra("AssignedLevel", assignedLevel);
                        startActivity(intent);
                    }else {
                        Utility.showInfoDialog(activity, "Please select items");
                    }
                } else {
                    Utility.showInfoDialog(activity, "Please select size of item");
                }
            }
        });

        getSchoolStoreItemsByKit();
    }

    /**
     * Recomputes the cart badge from the shared vendor list. It runs after each kit-items load,
     * and it is public so it can also be called from outside this class.
     */
    public void updateCartCount() {
        Utility.updateCatVendorCartCount(catVendorWiseItemList, mCartCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.view_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Home acts like back. The switch then falls through to the super call at the end.
            case android.R.id.home: {
                super.onBackPressed();
                break;
            }

            case R.id.action_view_type: {
                // The icon is set for the layout being left. Leaving list view, for instance,
                // shows the list icon, so the button always offers the other layout.
                if (isList) {
                    item.setIcon(R.drawable.ic_action_list);
                } else {
                    item.setIcon(R.drawable.ic_action_grid);
                }

                isList = !isList;

                // A new adapter is needed because the layout flag is a constructor argument. The
                // same item list is passed in, so selections survive the switch.
                SchoolStoreCatVendorsAdapter adapter = new SchoolStoreCatVendorsAdapter(
                        getApplicationContext(),
                        this,
                        catVendorWiseItemList,
                        "Kit",
                        isList,
                        academicYearId);

                mCatWiseItems.setAdapter(adapter);
                break;
            }

            default: {
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void getSchoolStoreItemsByKit() {
        // A request is only made when an active network is available and connected. Otherwise a
        // toast is shown and nothing reloads.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreItemsByKitCategory();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSchoolStoreItemsByKitCategory() {
        // The spinner is shown only if it is not already up, because a reload can start from the
        // language-update callback.
        if (mProgressbar != null && mProgressbar.isShowing() == false) {
            mProgressbar.show();
        }

        //Creating an object of our api interface
        ApiInterface api = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        // Arguments are positional and must stay in the order declared in ApiInterface.
        Call<ArrayList<SchoolStoreKitCatVendorsModel>> call = api.GetSchoolStoreItemsByKitCategory(
                Integer.parseInt(organizationId),
                Integer.parseInt(branchId),
                Integer.parseInt(studentEnrollmentId),
                classId,
                academicYearId,
                academicYearId,
                assignedLevel,
                schoolStoreItemGroupId,
                kitCatId,
                Utility.getSchoolApiKey(this));

        call.enqueue(new Callback<ArrayList<SchoolStoreKitCatVendorsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreKitCatVendorsModel>> call, Response<ArrayList<SchoolStoreKitCatVendorsModel>> response) {

                // The spinner is dismissed first, so it closes on every response path, including
                // the alert path.
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }

                // A null body, as Retrofit gives for a non-success HTTP response, goes to the
                // generic alert, and the previous list stays shown.
                if (response != null && response.body() != null) {
                    ArrayList<SchoolStoreKitCatVendorsModel> kitCatVendorModelList = response.body();
                    // Clearing before the rebuild stops vendor groups from duplicating when the
                    // items are reloaded after a language update.
                    catVendorWiseItemList.clear();

                    for (SchoolStoreKitCatVendorsModel kitCatVendorModel : kitCatVendorModelList) {
                        // Each network model is copied field by field into the UI model classes
                        // that the adapter and the bill summary screen use.
                        SchoolStoreKitCatVendorsModelClass vendorWiseItem = new SchoolStoreKitCatVendorsModelClass();
                        vendorWiseItem.setVendorId(kitCatVendorModel.getVendorId());
                        vendorWiseItem.setVendorName(kitCatVendorModel.getVendorName());

                        ArrayList<SchoolStoreItemsModel> vendorWiseVendorStoreItemList = kitCatVendorModel.getSchoolStoreItems();
                        ArrayList<SchoolStoreItemsModelClass> vendorWiseStoreItemList = new ArrayList<SchoolStoreItemsModelClass>();

                        for (SchoolStoreItemsModel schoolStoreItemsModel : vendorWiseVendorStoreItemList) {
                            SchoolStoreItemsModelClass schoolStoreItem = new SchoolStoreItemsModelClass();
                            schoolStoreItem.setIsEnableQtyModification(schoolStoreItemsModel.getIsEnableQtyModification());
                            schoolStoreItem.setIsEnableItemSelection(schoolStoreItemsModel.getIsEnableItemSelection());
                            schoolStoreItem.setFeeAccountId(schoolStoreItemsModel.getFeeAccountId());
                            schoolStoreItem.setSchoolStoreId(schoolStoreItemsModel.getSchoolStoreId());
                            schoolStoreItem.setItemDeliverySourceId(schoolStoreItemsModel.getItemDeliverySourceId());
                            schoolStoreItem.setIsKit(schoolStoreItemsModel.getIsKit());
                            schoolStoreItem.setSchoolStoreItemGroupId(schoolStoreItemsModel.getSchoolStoreItemGroupId());
                            schoolStoreItem.setImagePath(schoolStoreItemsModel.getImagePath());
                            schoolStoreItem.setTaxValue(schoolStoreItemsModel.getTaxValue());
                            schoolStoreItem.setTaxType(schoolStoreItemsModel.getTaxType());
                            schoolStoreItem.setTaxName(schoolStoreItemsModel.getTaxName());
                            schoolStoreItem.setSchoolStoreItemCategoryName(schoolStoreItemsModel.getSchoolStoreItemCategoryName());
                            schoolStoreItem.setSchoolStoreItemCategoryId(schoolStoreItemsModel.getSchoolStoreItemCategoryId());
                            schoolStoreItem.setItemName(schoolStoreItemsModel.getItemName());
                            schoolStoreItem.setAssignedItemPrice(schoolStoreItemsModel.getAssignedItemPrice());
                            schoolStoreItem.setAssignedItemQuantity(schoolStoreItemsModel.getAssignedItemQuantity());
                            schoolStoreItem.setGenderSpecific(schoolStoreItemsModel.isGenderSpecific());
                            schoolStoreItem.setAssignedLevel(schoolStoreItemsModel.getAssignedLevel());
                            schoolStoreItem.setLanguage(schoolStoreItemsModel.isLanguage());
                            schoolStoreItem.setIsDuringAcademicYear(schoolStoreItemsModel.getIsDuringAcademicYear());
                            schoolStoreItem.setSchoolStoreSizeTypeId(schoolStoreItemsModel.getSchoolStoreSizeTypeId());

                            ArrayList<SchoolStoreItemSizesModelClass> schoolStoreItemSizeList = schoolStoreItemsModel.getSchoolStoreItemSizes();
                            ArrayList<SchoolStoreItemSizesModelClass> tempSchoolStoreItemSizeList = new ArrayList<SchoolStoreItemSizesModelClass>();

                            // Every size is kept and flagged as part of a kit. A size with
                            // isAssigned 1 becomes the preselected size, and if several sizes have
                            // it, the last one wins.
                            for (SchoolStoreItemSizesModelClass schoolStoreItemSize : schoolStoreItemSizeList) {
                                int isAssigned = schoolStoreItemSize.getIsAssigned();
                                schoolStoreItemSize.setKit(true);
                                tempSchoolStoreItemSizeList.add(schoolStoreItemSize);

                                if (isAssigned == 1) {
                                    schoolStoreItem.setSelectedSize(schoolStoreItemSize.getSize());
                                    schoolStoreItem.setSelectedBrand(schoolStoreItemSize.getBrandName());
                                    schoolStoreItem.setSelectedVendor(schoolStoreItemSize.getVendorName());
                                    schoolStoreItem.setSelectedColour(schoolStoreItemSize.getColour());
                                    schoolStoreItem.setSelectedItemId(schoolStoreItemSize.getSchoolStoreItemId());
                                    schoolStoreItem.setIsKitPrice(schoolStoreItemSize.getIsKitPrice());
                                    schoolStoreItem.setSelectedSizePrice(schoolStoreItemSize.getItemPrice());
                                    schoolStoreItem.setSelectedMrp(schoolStoreItemSize.getMrp());
                                    schoolStoreItem.setSelectedItemDescription(schoolStoreItemSize.getItemDescription());
                                }
                            }

                            schoolStoreItem.setSchoolStoreItemSizes(tempSchoolStoreItemSizeList);

                            // Items whose selection is disabled (0) are forced into the selection
                            // and priced here. All other items start unselected and without
                            // computed totals.
                            if (schoolStoreItem.getIsEnableItemSelection() == 0) {
                                // Quantity is raised to at least the assigned quantity. For
                                // example, assigned 2 and selected 0 becomes 2, while a selected
                                // quantity of 3 stays 3.
                                if(schoolStoreItem.getSelectedItemQuantity() < schoolStoreItem.getAssignedItemQuantity()) {
                                    schoolStoreItem.setSelectedItemQuantity(schoolStoreItem.getAssignedItemQuantity());
                                }

                                schoolStoreItem.setSelected(true);

                                // When exactly one size is offered and the selected size is null
                                // or non-empty, that single size's details overwrite the current
                                // selection.
                                if ((schoolStoreItem.getSelectedSize() == null || schoolStoreItem.getSelectedSize().length() > 0) && tempSchoolStoreItemSizeList.size() == 1) {
                                    schoolStoreItem.setSelectedSize(tempSchoolStoreItemSizeList.get(0).getSize());
                                    schoolStoreItem.setSelectedBrand(tempSchoolStoreItemSizeList.get(0).getBrandName());
                                    schoolStoreItem.setSelectedVendor(tempSchoolStoreItemSizeList.get(0).getVendorName());
                                    schoolStoreItem.setSelectedColour(tempSchoolStoreItemSizeList.get(0).getColour());
                                    schoolStoreItem.setSelectedItemId(tempSchoolStoreItemSizeList.get(0).getSchoolStoreItemId());
                                    schoolStoreItem.setIsKitPrice(tempSchoolStoreItemSizeList.get(0).getIsKitPrice());
                                    schoolStoreItem.setSelectedSizePrice(tempSchoolStoreItemSizeList.get(0).getItemPrice());
                                    schoolStoreItem.setSelectedMrp(tempSchoolStoreItemSizeList.get(0).getMrp());
                                    schoolStoreItem.setSelectedItemDescription(tempSchoolStoreItemSizeList.get(0).getItemDescription());
                                }

                                // Totals must be computed after the size is settled, because the
                                // size price can replace the assigned price.
                                calculatePrices(schoolStoreItem);
                            }

                            vendorWiseStoreItemList.add(schoolStoreItem);
                        }

                        vendorWiseItem.setSchoolStoreItems(vendorWiseStoreItemList);
                        catVendorWiseItemList.add(vendorWiseItem);
                    }

                    // The adapter receives this activity as well as the list, alongside the "Kit"
                    // mode, the layout flag and the year id.
                    SchoolStoreCatVendorsAdapter adapter = new SchoolStoreCatVendorsAdapter(
                            getApplicationContext(),
                            SchoolStoreKitCatVendorWiseItemsActivity.this,
                            catVendorWiseItemList,
                            "Kit",
                            isList,
                            academicYearId);

                    mCatWiseItems.setAdapter(adapter);
                    // Called after the adapter is set, so the badge matches the forced selections
                    // just made.
                    updateCartCount();
                } else {
                    // The static activity reference is used because this runs inside an anonymous
                    // callback.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreKitCatVendorsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing() == true) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Sets finalItemPrice, total and gst on the item from its quantity, price and tax fields.
     */
    private void calculatePrices(SchoolStoreItemsModelClass item) {
        // Quantity defaults to the assigned quantity, and any positive selected quantity overrides
        // it.
        int qty = item.getAssignedItemQuantity();

        if (item.getSelectedItemQuantity() > 0) {
            qty = item.getSelectedItemQuantity();
        }

        double price = item.getAssignedItemPrice();

        // A size price replaces the assigned price only when the size is not kit-priced
        // (isKitPrice 0) and the size price is positive. For example, assigned 100 with a size
        // price of 120 and isKitPrice 0 gives 120. With isKitPrice 1, the price stays 100.
        if (item.getIsKitPrice() == 0 && item.getSelectedSizePrice() > 0) {
            price = item.getSelectedSizePrice();
        }

        item.setFinalItemPrice(price);

        // The total is always price times quantity, whatever the tax type. With price 120 and
        // quantity 2, the total is 240.
        double total = price * qty;
        double gst = 0;

        // Tax type 0 leaves gst at 0, tax type 1 treats the tax as included in the total, and any
        // other value adds the tax on top.
        if (item.getTaxType() != 0) {
            if (item.getTaxType() == 1) { //Inclusive
                if (item.getTaxValue() > 0) {
                    // Extracts the tax already inside the total. With a total of 240 at 12%, 240 /
                    // 112 × 100 = 214.29, so gst = 25.71.
                    gst = total - (total / (100 + item.getTaxValue()) * 100);
                } else {
                    gst = 0;
                }
            } else { //Exclusive
                if (item.getTaxValue() > 0) {
                    // Tax on top of the total. With a total of 240 at 12%, gst = 28.8, and the
                    // total itself stays 240.
                    gst = (total * item.getTaxValue()) / 100;
                }
            }
        }

        item.setTotal(total);
        item.setGst(gst);
    }

    @Override
    protected void onDestroy() {
        // Clears the static references when the screen is torn down.
        myActivity = null;
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Uses the same connectivity test as the kit-items load before fetching languages.
     */
    private void getSchoolStoreLanguages() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getLanguages();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLanguages() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        //Creating an object of our api interface
        ApiInterface api = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        Call<ArrayList<SchoolStoreLanguagesModel>> call = api.GetSchoolStoreLanguages(
                Integer.parseInt(organizationId),
                Integer.parseInt(studentEnrollmentId),
                classId,
                academicYearId,
                Utility.getSchoolApiKey(this));

        call.enqueue(new Callback<ArrayList<SchoolStoreLanguagesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreLanguagesModel>> call, Response<ArrayList<SchoolStoreLanguagesModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    // Old rows and entries are removed together, so languageList always matches
                    // the rows currently in the dialog.
                    mLanguagesTL.removeAllViews();
                    languageList.clear();

                    ArrayList<SchoolStoreLanguagesModel> languagesList = response.body();

                    // The dialog opens only when at least one language comes back. An empty list
                    // shows a toast instead.
                    if(languagesList != null && languagesList.size() > 0) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        for (SchoolStoreLanguagesModel languagesModel : languagesList) {
                            // Each language gets its own inflated row with a label and a subject
                            // spinner.
                            TableRow tableRow = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                            TextView language = (TextView) tableRow.findViewById(R.id.txv_language);
                            Spinner subjectSpinner = (Spinner) tableRow.findViewById(R.id.spn_subjects);

                            language.setText(languagesModel.getLanguageTypeName());

                            ArrayList<SchoolStoreSubjectModelClass> subjectList = languagesModel.getSubjects();
                            ArrayList<SchoolStoreSubjectModelClass> tempSubjectList = new ArrayList<SchoolStoreSubjectModelClass>();

                            // The placeholder at position 0 has subject id 0, which is what an
                            // untouched row sends on Update.
                            SchoolStoreSubjectModelClass selectSubject = new SchoolStoreSubjectModelClass();
                            selectSubject.setSubjectId(0);
                            selectSubject.setSubjectName("Select Subject");
                            selectSubject.setSelected(0);
                            tempSubjectList.add(selectSubject);

                            // The server's selected subject maps to its list index plus one,
                            // because of the placeholder. A subject flagged at index 2 selects
                            // position 3. With no flag, the placeholder stays selected, and if
                            // several are flagged, the last one wins.
                            int selectedItemPosition = 0;

                            if (subjectList != null) {
                                for (int i = 0; i < subjectList.size(); i++) {
                                    SchoolStoreSubjectModelClass subject = subjectList.get(i);
                                    SchoolStoreSubjectModelClass tempSubject = new SchoolStoreSubjectModelClass();
                                    tempSubject.setSubjectId(subject.getSubjectId());
                                    tempSubject.setSubjectName(subject.getSubjectName());
                                    tempSubject.setSelected(subject.getSelected());
                                    // Each copied subject also records its language type id.
                                    tempSubject.setLanguageTypeId(languagesModel.getLanguageTypeId());
                                    tempSubjectList.add(tempSubject);

                                    if (subject.getSelected() == 1) {
                                        selectedItemPosition = i + 1;
                                    }
                                }
                            }

                            // ArrayAdapter renders each subject entry using its toString.
                            ArrayAdapter subjectAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_item, tempSubjectList);
                            subjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                            subjectSpinner.setAdapter(subjectAdapter);
                            subjectSpinner.setSelection(selectedItemPosition);

                            SchoolStoreLanguagesModelClass language1 = new SchoolStoreLanguagesModelClass();
                            language1.setLanguageTypeId(languagesModel.getLanguageTypeId());
                            language1.setLanguageTypeName(languagesModel.getLanguageTypeName());
                            language1.setSubjects(tempSubjectList);
                            // Keeping the spinner on the model lets the Update handler read the
                            // user's final choice later.
                            language1.setSubjectSpn(subjectSpinner);
                            languageList.add(language1);

                            mLanguagesTL.addView(tableRow);
                        }

                        // The dialog is shown only after every row is added, and only if it is not
                        // already open.
                        if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing()) {
                            mLanguageSelectionDialog.show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "There are no languages", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreLanguagesModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * The same connectivity test guards the language update; with no network, the chosen languages
     * are not sent.
     */
    private void updateSchoolStoreStudentLanguages(String languageData) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            updateStudentLanguages(languageData);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateStudentLanguages(String languageData) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // Form fields for the update call. tabledata carries the "/"-joined language and subject
        // pairs.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("StudentEnrollmentID", studentEnrollmentId);
        param.put("AcademicYearID", String.valueOf(academicYearId));
        param.put("tabledata", languageData);
        param.put("apikey", Utility.getSchoolApiKey(this));

        //Creating an object of our api interface
        ApiInterface api = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);

        Call<String> call = api.UpdateSchoolStoreStudentLanguages(param);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    String result = response.body();
                    // Any non-null body counts as success and triggers a full reload of kit items,
                    // so items that depend on the chosen languages are refreshed.
                    getSchoolStoreItemsByKit();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event, carrying the stored user name or an empty string, each time the
        // screen resumes.
        SharedPreferences mSharedPref1 = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref1.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_KIT_CAT_VENDOR_WISE_ITEMS", bundle);
    }

    @Override
    protected void onStop() {
        // The spinner is dismissed when the screen stops, so it does not stay shown while the
        // activity is off screen.
        if (mProgressbar != null && mProgressbar.isShowing() == true) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
