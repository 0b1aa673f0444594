/*
 * Lists the items of a school-store sub-category in scrollable tabs, one tab per category returned
 * by the server, and shows how many entries are in the student's cart. Each resume logs an
 * analytics event and fetches the cart. Until the items have loaded once, the cart response chains
 * into a second request that builds the tabs, turns each item into a model with its assigned size
 * selected, and sets the view pager adapter. Both requests check connectivity, show the progress
 * dialog, and show an alert on failure or an empty body. The proceed button opens the bill summary
 * only when the cart count is above zero.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreIndividualItemCatsViewPagerAdapter;
import com.dalbenia.kbschool.model.SchoolStoreCartItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemColoursModelClass;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemSizesModelClass;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemsCatsModel;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemsCatsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemsModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolStoreIndividualItemCatsActivity extends AppCompatActivity {

    /**
     * Static references let other classes reach this screen, for example to call updateCartCount;
     * they are cleared when that instance is destroyed.
     */
    public static Activity activity;
    private Context context;
    public static SchoolStoreIndividualItemCatsActivity instance;

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private TransparentProgressDialog mProgressbar;
    private TextView mProceed, mCartCount;

    private ConnectivityManager conMgr;

    /**
     * subCategoryId defaults to 0 when the intent omits it. cartCount is set by each cart response
     * and by updateCartCount, and it gates the proceed button.
     */
    private int subCategoryId, cartCount;
    /**
     * The ids are kept as strings read from preferences, with "0" as the default, and are parsed
     * to int each time a request or intent needs them. cartItems holds the last cart response
     * re-serialised to JSON.
     */
    private String subCategoryName, organizationId, branchId, studentEnrollmentId, classId, cartItems,
            academicYearId, userId, studentGUID;

    /**
     * isFirstTime separates resumes before the items have loaded, which load the cart and then the
     * items, from later resumes, which only refresh the cart count.
     */
    public boolean isList = true, isFirstTime = true;

    private final String TAG = SchoolStoreIndividualItemCatsActivity.class.getName();

    /**
     * Cleared and refilled by each item response, then handed to the pager adapter; its order
     * matches the tab order.
     */
    ArrayList<SchoolStoreIndividualItemsCatsModelClass> catWiseItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_individual_item_cats);

        activity = this;
        context = getApplicationContext();
        instance = this;
        // Defaults that apply until initializations overrides them from preferences.
        userId = "0";
        organizationId = "0";
        branchId = "0";
        studentEnrollmentId = "0";
        academicYearId = "0";
        classId = "0";
        subCategoryName = "";
        cartItems = "[]";
        studentGUID = "";

        // "Items" is the action-bar title whenever the intent gives no sub-category name.
        subCategoryName = "Items";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            subCategoryId = extras.getInt("SchoolStoreSubCategoryId", subCategoryId);
            subCategoryName = extras.getString("SchoolStoreSubCategoryName", subCategoryName);
        }

        getSupportActionBar().setTitle(subCategoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setElevation(0);

        initializations();

    }

    private void initializations() {

        // Built on the activity rather than the application context, because a dialog needs an
        // activity window.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mSharedPref = Utility.getSharedPrefs(this);
        mEditor = mSharedPref.edit();
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);
        // The student GUID is sent with the enrollment id when fetching the cart.
        studentGUID = mSharedPref.getString("StudentGUID", "");

        tabLayout = findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        mProceed = findViewById(R.id.txv_proceed);
        mCartCount = findViewById(R.id.txv_cartcount);

        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cartCount reflects the latest cart response or updateCartCount call, so an empty
                // cart shows the info dialog instead of opening the bill summary.
                if(cartCount > 0){
                    Intent intent = new Intent(context, SchoolStoreBillSummaryActivity.class);
                    intent.putExtra("IsKit", false);
                    // The academic year and class ids are parsed from their stored strings. Kit
                    // mode, sale type and assigned level are passed as fixed values.
                    intent.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
                    intent.putExtra("ClassId", Integer.parseInt(classId));
                    intent.putExtra("SaleTypeId", 0);
                    intent.putExtra("AssignedLevel", 0);
                    startActivity(intent);
                }else {
                    Utility.showInfoDialog(activity, "Please select items");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the same analytics event shape as the item detail screen, with its own event name.
        SharedPreferences preferences = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = preferences.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_STORE_INDIVIDUAL_ITEMS", params);

        // Resumes chain into the item load until the items have loaded once; later resumes skip it
        // so tabs are not added again on top of the existing ones.
        if(isFirstTime) {
            getSchoolStoreCartItems(false);
        }else {
            getSchoolStoreCartItems(true);
        }

    }

    /**
     * Lets other code update the count through the static instance. It sets both the field and the
     * label, so the proceed check matches what is displayed.
     */
    public void updateCartCount(int cartCount){
        this.cartCount = cartCount;
        mCartCount.setText(String.valueOf(cartCount));
    }

    private void getSchoolStoreCartItems(boolean isUpdate) {
        // All three network checks must pass before any request is sent.
        conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // When the network check fails only a toast is shown, so the item tabs stay unloaded until
        // a later resume tries again.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            getCartItems(isUpdate);

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * With isUpdate true, only the cart count is refreshed. With false, a successful cart response
     * goes on to load the items.
     */
    private void getCartItems(final boolean isUpdate) {

        // Shows the dialog only if it is not already up, so a second show call is not made on a
        // visible dialog.
        if (mProgressbar != null) {
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<SchoolStoreCartItemsModel>> call = apiInterface.GetSchoolStoreCartItems(studentGUID, Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SchoolStoreCartItemsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreCartItemsModel>> call, Response<ArrayList<SchoolStoreCartItemsModel>> response) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<SchoolStoreCartItemsModel> cartModel = response.body();
                    Gson gson = new Gson();
                    // The TypeToken carries the list's element type to Gson, which the plain
                    // ArrayList class would lose to erasure.
                    Type listType = new TypeToken<ArrayList<SchoolStoreCartItemsModel>>() {
                    }.getType();
                    cartItems = gson.toJson(cartModel, listType);

                    // The count is the number of cart entries returned, not a sum of their
                    // quantities.
                    cartCount = cartModel.size();
                    mCartCount.setText(String.valueOf(cartCount));

                    if(!isUpdate){
                        getSchoolStoreIndividualItems();
                    }
                } else {
                    // An empty body shows an alert and skips the item request. isFirstTime stays
                    // true, so the next resume tries the full load again.
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreCartItemsModel>> call, Throwable t) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);

            }
        });

    }

    private void getSchoolStoreIndividualItems() {
        conMgr = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // A second connectivity check runs, because the item request starts only after the cart
        // response arrives.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {

            getSchoolStoreSubCategoryWiseItems();

        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void getSchoolStoreSubCategoryWiseItems() {

        if (mProgressbar != null) {
            if (!mProgressbar.isShowing())
                mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Every id is parsed from its stored string here, and the sub-category id from the intent
        // selects which items the server returns.
        Call<ArrayList<SchoolStoreIndividualItemsCatsModel>> call = apiInterface.GetSchoolStoreSubCategoryWiseItems(Integer.parseInt(organizationId), Integer.parseInt(branchId), Integer.parseInt(studentEnrollmentId), Integer.parseInt(classId), Integer.parseInt(academicYearId), Integer.parseInt(academicYearId), subCategoryId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SchoolStoreIndividualItemsCatsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreIndividualItemsCatsModel>> call, Response<ArrayList<SchoolStoreIndividualItemsCatsModel>> response) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {

                    ArrayList<SchoolStoreIndividualItemsCatsModel> categoryModel = response.body();
                    // isFirstTime is cleared only when a body arrives, so a failed load is retried
                    // on the next resume.
                    isFirstTime = false;

                    catWiseItemList.clear();
                    tabLayout = findViewById(R.id.tabs);
                    for (SchoolStoreIndividualItemsCatsModel catModel : categoryModel) {

                        // These locals shadow the fields of the same names, so each category's own
                        // name and id go to its tab and items without changing the title fields.
                        String subCategoryName = catModel.getSchoolStoreSubCategoryName();
                        int subCategoryId = catModel.getSchoolStoreSubCategoryId();

                        SchoolStoreIndividualItemsCatsModelClass catModelClass = new SchoolStoreIndividualItemsCatsModelClass();
                        catModelClass.setSchoolStoreSubCategoryId(subCategoryId);
                        catModelClass.setSchoolStoreSubCategoryName(subCategoryName);

                        ArrayList<SchoolStoreIndividualItemsModel> itemModel = catModel.getSchoolStoreItems();

                        ArrayList<SchoolStoreIndividualItemsModelClass> itemModelClasses = new ArrayList<>();
                        for (SchoolStoreIndividualItemsModel item : itemModel) {
                            String itemName = item.getItemName();

                            SchoolStoreIndividualItemsModelClass itemModelClass = new SchoolStoreIndividualItemsModelClass();
                            itemModelClass.setItemName(itemName);
                            itemModelClass.setFeeAccountId(item.getFeeAccountId());
                            itemModelClass.setSchoolStoreId(item.getSchoolStoreId());
                            itemModelClass.setSchoolStoreSizeTypeId(item.getSchoolStoreSizeTypeId());
                            itemModelClass.setGenderSpecific(item.isGenderSpecific());
                            itemModelClass.setItemDeliverySourceId(item.getItemDeliverySourceId());
                            itemModelClass.setIsKit(item.getIsKit());
                            itemModelClass.setSchoolStoreItemGroupId(item.getSchoolStoreItemGroupId());
                            itemModelClass.setAssignedItemQuantity(item.getAssignedItemQuantity());
                            itemModelClass.setAssignedLevel(item.getAssignedLevel());
                            itemModelClass.setLanguage(item.isLanguage());
                            // Each item records the category it was listed under, taken from the
                            // enclosing server category.
                            itemModelClass.setSchoolStoreItemCategoryId(subCategoryId);
                            itemModelClass.setSchoolStoreItemCategoryName(subCategoryName);

                            itemModelClass.setSchoolStoreItemColours(item.getSchoolStoreItemColours());
                            // This must come after the colours are set, because selectAssignedSize
                            // walks them.
                            selectAssignedSize(itemModelClass);

                            itemModelClasses.add(itemModelClass);

                        }

                        catModelClass.setSchoolStoreItems(itemModelClasses);

                        catWiseItemList.add(catModelClass);
                        // Tabs are added in response order, so tab position i matches
                        // catWiseItemList index i in the adapter.
                        TabLayout.Tab firstTab = tabLayout.newTab().setText(subCategoryName);
                        tabLayout.addTab(firstTab);

                    }

                    // This listener moves the tab when pages are swiped, and onTabSelected below
                    // moves the pager when a tab is tapped, keeping the two in step.
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // Keeps one page on each side of the current page alive.
                    viewPager.setOffscreenPageLimit(1);

                    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            viewPager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

                    // The adapter is built only after the list is filled, so each tab has a
                    // matching page.
                    SchoolStoreIndividualItemCatsViewPagerAdapter adapter = new SchoolStoreIndividualItemCatsViewPagerAdapter(getSupportFragmentManager(), catWiseItemList);
                    viewPager.setAdapter(adapter);
                    // Opens on the first category.
                    viewPager.setCurrentItem(0);

                } else {
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreIndividualItemsCatsModel>> call, Throwable t) {

                if (mProgressbar != null) {
                    if (mProgressbar.isShowing())
                        mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);

            }
        });

    }

    /** Selects the item's assigned size: its colour, id, prices, tax and image. */
    public static void selectAssignedSize(SchoolStoreIndividualItemsModelClass itemModelClass) {
        // Walks every size of every colour, and each size with isAssigned equal to 1 overwrites
        // the selection. If Red has S assigned and Blue later has M assigned, Blue M wins. If
        // nothing is assigned, the selected fields keep their earlier values.
        for (SchoolStoreIndividualItemColoursModelClass colours : itemModelClass.getSchoolStoreItemColours()) {

            ArrayList<SchoolStoreIndividualItemSizesModelClass> sizesModels = colours.getSchoolStoreItemSizes();
            for (SchoolStoreIndividualItemSizesModelClass sizes : sizesModels) {

                if (sizes.getIsAssigned() == 1) {
                    itemModelClass.setSelectedSize(sizes.getSize());
                    itemModelClass.setSelectedColour(colours.getColour());
                    itemModelClass.setSelectedItemId(sizes.getSchoolStoreItemId());
                    itemModelClass.setSelectedSizePrice(sizes.getItemPrice());
                    itemModelClass.setSelectedSizeMrp(sizes.getMrp());
                    itemModelClass.setSelectedSizeTaxValue(sizes.getTaxValue());
                    itemModelClass.setSelectedSizeTaxType(sizes.getTaxType());
                    itemModelClass.setSelectedSizeTaxName(sizes.getTaxName());
                    itemModelClass.setSelectedSizeImagePath(sizes.getImagePath());
                }

            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.view_type_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:

                // There is no return here, so after onBackPressed control reaches the super call
                // and its result is returned.
                onBackPressed();

        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        // Dismisses the dialog on stop so it is not left showing on a window that is going away.
        if (mProgressbar != null)
            if (mProgressbar.isShowing())
                mProgressbar.dismiss();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The static fields are cleared only if they still point here, so a newer instance that
        // set them first keeps its references.
        if (instance == this)
            instance = null;
        if (activity == this)
            activity = null;
        super.onDestroy();
    }

}
