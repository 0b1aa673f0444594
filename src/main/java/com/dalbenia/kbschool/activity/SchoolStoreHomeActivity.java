/*
 * Runs the school store home screen: it lists the student's academic-year kits and item
 * categories, shows the cart count, and routes a kit purchase to the next store screen. Each
 * resume starts a chain of calls: kits, then categories, then cart items (the last only when
 * categories exist). Buying a kit starts a second chain: store settings, then either the next
 * screen directly or a language-subject step that may show a dialog and post the choices first.
 * The ids read from preferences, the kit picked in buyKit, the display settings and the language
 * rows are fields shared between these chained callbacks.
 */
package com.dalbenia.kbschool.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.adapter.SchoolStoreAcademicYearWiseKitsAdapter;
import com.dalbenia.kbschool.adapter.SchoolStoreCatsAdapter;
import com.dalbenia.kbschool.interfaces.BuyKits;
import com.dalbenia.kbschool.model.AcademicYearWiseKitsModel;
import com.dalbenia.kbschool.model.KitWiseModelClass;
import com.dalbenia.kbschool.model.SchoolStoreCartItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModel;
import com.dalbenia.kbschool.model.SchoolStoreKitDisplaySettingsModel;
import com.dalbenia.kbschool.model.SchoolStoreLanguagesModel;
import com.dalbenia.kbschool.model.SchoolStoreLanguagesModelClass;
import com.dalbenia.kbschool.model.SchoolStoreSettingsModel;
import com.dalbenia.kbschool.model.SchoolStoreSubjectModelClass;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.MyGridView;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own BuyKits sink, click handler for the cart icon and count, and menu item handler,
 * so every kit purchase, cart tap and menu choice comes back into this one class.
 */
public class SchoolStoreHomeActivity extends AppCompatActivity implements BuyKits, View.OnClickListener, MenuItem.OnMenuItemClickListener{

    private MyGridView mCategories;
    /**
     * Kit list fed by the academic-year kit adapter; the adapter calls back into buyKit when the
     * user buys a kit.
     */
    private NonScrollListView mKits;
    private Context context;
    private Activity activity;
    private Typeface typeface;
    private TransparentProgressDialog mProgressbar;
    private TextView mKitsHeading, mCategoriesHeading, mCartCount, mNoData;
    private RelativeLayout mCartCountRL, mCategoriesRL;
    private ImageView mCart;
    private ConnectivityManager conMgr;

    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    /**
     * Ids are kept as strings read from shared preferences, and the "0" defaults stay when a key
     * is missing; several are parsed with Integer.parseInt right before use.
     */
    private String userId = "0", organizationId = "0", branchId = "0", studentEnrollmentId = "0", studentGUID = "", academicYearId = "0", classId = "0";

    /**
     * cartCount gates the cart click; the two selected ids are set only by buyKit and read by the
     * settings, language and update requests.
     */
    private int cartCount = 0, selectedAcademicYearId, selectedClassId;
    /**
     * Holds this activity typed as BuyKits so the anonymous Retrofit callback can pass it to the
     * kit adapter.
     */
    private BuyKits buyKits;
    /**
     * The kit chosen in the latest buyKit call; it stays null until then, and the language request
     * and moveToNextPage read its kit id, name and assigned level.
     */
    private KitWiseModelClass model;

    /**
     * Replaced by each kit response and read again by the category callback to decide whether the
     * empty-data text shows.
     */
    private ArrayList<AcademicYearWiseKitsModel> academicYearWiseKitList = new ArrayList<>();

    //Settings
    private boolean isUniformCatWiseSale = true,
            isBooksCatWiseSale = true,
            showMRP = true,
            showItemPrice = true,
            showGST = true;


    //Languages
    private Dialog mLanguageSelectionDialog;
    /**
     * Container in the language dialog that receives one inflated row per language on each
     * language response.
     */
    private LinearLayout mLanguagesTL;
    private TextView  mUpdate;
    /**
     * One entry per language row shown in the dialog, each holding that row's spinner; it is
     * rebuilt on every language response and read when Update is tapped.
     */
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home);

        // The Activity reference is kept for the alert dialogs, while the application context is
        // used for services, Retrofit clients and starting screens.
        activity = SchoolStoreHomeActivity.this;
        context= getApplicationContext();
        buyKits = SchoolStoreHomeActivity.this;

        // Assumes the theme supplies an action bar; getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("School Store");


        typeface = Utility.getFontStyle(context);
        mProgressbar = new TransparentProgressDialog(SchoolStoreHomeActivity.this, R.drawable.spinner_loading_imag);
        // The editor is created once here and reused by the settings callback to persist the kit's
        // display settings.
        mSharedPref = Utility.getSharedPrefs(context);
        mEditor = mSharedPref.edit();

        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        // Unlike the other ids, the GUID defaults to an empty string, and it is only used by the
        // cart-items request.
        studentGUID = mSharedPref.getString("StudentGUID", "");
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        classId = mSharedPref.getString("ClassidKey", classId);

        initializations();

    }

    /**
     * The toolbar's up arrow is handled as a back press; other items fall through to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the views and hides every section until the kit and category responses decide what to
     * show, so an empty or failed load leaves a blank screen rather than stale lists.
     */
    private void initializations(){
        mKitsHeading = (TextView)findViewById(R.id.txv_kits_heading);
        mCategoriesHeading = (TextView)findViewById(R.id.txv_categories_heading);
        mCartCount = (TextView)findViewById(R.id.txv_cartcount);
        mNoData = (TextView)findViewById(R.id.txv_no_data);
        mKits = (NonScrollListView)findViewById(R.id.lst_academic_year_wise_kits);
        mCategories = (MyGridView) findViewById(R.id.lst_categories);
        mCategoriesRL = (RelativeLayout)findViewById(R.id.rl_categories_heading);
        // Zero divider height makes the kit rows sit flush against each other.
        mKits.setDividerHeight(0);
        mCartCountRL = (RelativeLayout)findViewById(R.id.rl_cartcount);
        mCart = (ImageView)findViewById(R.id.img_cart);

        mCartCountRL.setOnClickListener(this);
        mCart.setOnClickListener(this);

        // Shows a zero count until the cart request returns, which only happens when categories
        // exist.
        mCartCount.setText("0");

        mKitsHeading.setVisibility(View.GONE);
        mKits.setVisibility(View.GONE);
        mCategoriesRL.setVisibility(View.GONE);
        mCategories.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        mKitsHeading.setTypeface(typeface, Typeface.BOLD);
        mCategoriesHeading.setTypeface(typeface, Typeface.BOLD);
        mNoData.setTypeface(typeface, Typeface.BOLD);

        // The dialog is built once here, but its rows are filled only after a language response.
        createLanguagesDialog();
    }

    /**
     * Builds the reusable language dialog; its Update button collects the current spinner choices,
     * closes the dialog, then posts them, and that post leads on to the next page.
     */
    private void createLanguagesDialog(){
        mLanguageSelectionDialog = new Dialog(SchoolStoreHomeActivity.this);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);

        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "languageTypeId,subjectId" pairs separated by "/"
                String tableData = "";
                for(SchoolStoreLanguagesModelClass sslmc: languageList){
                    // The spinner items are SchoolStoreSubjectModelClass objects, so the cast
                    // holds; with the placeholder still selected the subject id is 0. For example,
                    // language 2 with subject 11 and language 3 left unselected gives "2,11/3,0".
                    SchoolStoreSubjectModelClass subjectModelClass = ((SchoolStoreSubjectModelClass) (sslmc.getSubjectSpn().getSelectedItem()));
                    int languageTypeId = sslmc.getLanguageTypeId();
                    int subjectId = subjectModelClass.getSubjectId();
                    String tableRow = languageTypeId+","+subjectId;
                    if(tableData.length()==0){
                        tableData = tableRow;
                    }else {
                        tableData = tableData +"/"+tableRow;
                    }
                }

                // The dialog closes before the request, so a network error after this point leaves
                // the user on the home screen with no dialog.
                if(mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing()){
                    mLanguageSelectionDialog.dismiss();
                }
                updateSchoolStoreStudentLanguages(tableData);
            }
        });
    }

    /**
     * Shared by the cart icon and the cart count layout; with an empty cart the tap does nothing.
     * Otherwise it opens the bill summary in non-kit mode with a zero sale type and level, using
     * the stored year and class ids rather than the ones picked for a kit.
     */
    @Override
    public void onClick(View v) {
        if(cartCount > 0) {
            Intent in = new Intent(context, SchoolStoreBillSummaryActivity.class);
            in.putExtra("IsKit", false);
            in.putExtra("AcademicYearId", Integer.parseInt(academicYearId));
            in.putExtra("ClassId", Integer.parseInt(classId));
            in.putExtra("SaleTypeId", 0);
            in.putExtra("AssignedLevel", 0);
            startActivity(in);
        }
    }

    /**
     * Entry point from the kit adapter: it records the chosen kit, year and class so the later
     * callbacks can read them, then starts the settings request.
     */
    @Override
    public void buyKit(int academicYearID, int academicClassId, KitWiseModelClass model) {
        this.model = model;
        this.selectedAcademicYearId = academicYearID;
        this.selectedClassId = academicClassId;
        getSchoolStoreSettings();
    }

    /**
     * Each request in this class has a wrapper like this one: with no connected active network it
     * shows a toast and ends the chain there, and any chain in progress stops silently at that
     * step.
     */
    private void getSchoolStoreSettings(){
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected())
        {
            getSchoolStoreDisplaySettings();
        }
        else
        {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the kit display settings for the chosen year, stores them in preferences for the
     * following screens, then branches on the kit's assigned level.
     */
    private void getSchoolStoreDisplaySettings(){
        // The progress dialog is shown only if hidden and dismissed in both callbacks, so chained
        // requests each reuse the same spinner.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreSettings(
                Integer.parseInt(studentEnrollmentId),
                selectedAcademicYearId,
                Utility.getSchoolApiKey(context)
        ).enqueue(new Callback<SchoolStoreSettingsModel>() {
            @Override
            public void onResponse(Call<SchoolStoreSettingsModel> call, Response<SchoolStoreSettingsModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null){
                    ArrayList<SchoolStoreKitDisplaySettingsModel> list = response.body().getDisplaySettings();
                    // Only the first settings entry is used; when the list is empty the boolean
                    // fields keep their current values, either the true defaults or those from an
                    // earlier purchase, and those are what get saved.
                    if(list != null && list.size()>0){
                        // This local is scoped to the if block, so the model used after the block
                        // is still the kit field set by buyKit.
                        SchoolStoreKitDisplaySettingsModel model = list.get(0);
                        isUniformCatWiseSale = model.isUniformCatWiseSale();
                        isBooksCatWiseSale = model.isBooksCatWiseSale();
                        showMRP = model.isShowMRP();
                        showItemPrice = model.isShowItemPrice();
                        showGST = model.isShowGST();
                    }
                    mEditor.putInt("AcademicYearId", selectedAcademicYearId);
                    mEditor.putInt("AcademicClassId", selectedClassId);
                    mEditor.putBoolean("IsUniformCatWiseSale", isUniformCatWiseSale);
                    mEditor.putBoolean("IsBooksCatWiseSale", isBooksCatWiseSale);
                    mEditor.putBoolean("ShowMRP", showMRP);
                    mEditor.putBoolean("ShowItemPrice", showItemPrice);
                    mEditor.putBoolean("ShowGST",showGST);
                    // commit writes synchronously, so the next screen can read these keys as soon
                    // as it starts.
                    mEditor.commit();

                    // Level 4 kits skip the language step and go straight on; every other level
                    // first checks for language subjects.
                    if(model.getAssignedLevel()==4){
                        moveToNextPage();
                    }else {
                        getSchoolStoreLanguages();
                    }
                }else {
                    Utility.showAlertDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<SchoolStoreSettingsModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getSchoolStoreAcademicYearWiseKits() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            geAcademicYearWiseKits();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads all kits for the enrollment, rebuilds the kit adapter and then starts the category
     * request, so categories load only after a successful kit response.
     */
    private void geAcademicYearWiseKits(){
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreAcademicYearWiseKits( Integer.parseInt(studentEnrollmentId)
                ,Utility.getSchoolApiKey(context)

        ).enqueue(new Callback<ArrayList<AcademicYearWiseKitsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AcademicYearWiseKitsModel>> call, Response<ArrayList<AcademicYearWiseKitsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null){
                    // The clear empties the list object already handed to the previous adapter
                    // before the field is pointed at the new response list.
                    academicYearWiseKitList.clear();
                    academicYearWiseKitList = response.body();
                    SchoolStoreAcademicYearWiseKitsAdapter academicYearWiseKitsAdapter = new SchoolStoreAcademicYearWiseKitsAdapter(context, academicYearWiseKitList, buyKits);
                    mKits.setAdapter(academicYearWiseKitsAdapter);

                    // An empty kit list hides both the heading and the list, which matters when an
                    // earlier resume had shown them.
                    if(academicYearWiseKitList.size()>0){
                        mKitsHeading.setVisibility(View.VISIBLE);
                        mKits.setVisibility(View.VISIBLE);
                    }else {
                        mKitsHeading.setVisibility(View.GONE);
                        mKits.setVisibility(View.GONE);
                    }

                    getSchoolStoreItemCategories();
                }else {
                    Utility.showAlertDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<AcademicYearWiseKitsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getSchoolStoreItemCategories() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getItemCategories();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the store categories into the grid, chains the cart request only when at least one
     * category exists, and settles the empty-data message from both lists.
     */
    private void getItemCategories(){
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreItemCategories( Integer.parseInt(studentEnrollmentId)
                ,Utility.getSchoolApiKey(context)

        ).enqueue(new Callback<ArrayList<SchoolStoreItemsCatsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreItemsCatsModel>> call, Response<ArrayList<SchoolStoreItemsCatsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null){
                    ArrayList<SchoolStoreItemsCatsModel> schoolStoreItemsCatsList = response.body();
                    SchoolStoreCatsAdapter schoolStoreCatsAdapter = new SchoolStoreCatsAdapter(context, schoolStoreItemsCatsList);
                    mCategories.setAdapter(schoolStoreCatsAdapter);

                    if(schoolStoreItemsCatsList.size()>0){
                        mCategoriesRL.setVisibility(View.VISIBLE);
                        mCategories.setVisibility(View.VISIBLE);
                        // With no categories the cart is not fetched, so cartCount and its label
                        // keep their last values, initially zero.
                        getSchoolStoreCartItems();
                    }else {
                        mCategoriesRL.setVisibility(View.GONE);
                        mCategories.setVisibility(View.GONE);
                    }

                    // The no-data text shows only when both the kit and category lists came back
                    // empty; a failed request never reaches this point.
                    if(academicYearWiseKitList.size()==0 && schoolStoreItemsCatsList.size()==0){
                        mNoData.setVisibility(View.VISIBLE);
                    }else {
                        mNoData.setVisibility(View.GONE);
                    }

                }else {
                    Utility.showAlertDialog(activity);
                }
            }
            @Override
            public void onFailure(Call<ArrayList<SchoolStoreItemsCatsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    private void getSchoolStoreCartItems() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getCartItems();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the student's cart lines and uses their number as the badge and as the gate for
     * opening the bill summary.
     */
    private void getCartItems(){
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreCartItems( studentGUID
                , Integer.parseInt(studentEnrollmentId)
                ,Utility.getSchoolApiKey(context)

        ).enqueue(new Callback<ArrayList<SchoolStoreCartItemsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreCartItemsModel>> call, Response<ArrayList<SchoolStoreCartItemsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null){
                    ArrayList<SchoolStoreCartItemsModel> list = response.body();
                    // The count is the number of cart entries returned, not a sum of item
                    // quantities.
                    cartCount = list.size();
                    mCartCount.setText(String.valueOf(cartCount));
                }else {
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
     * Chooses the kit screen from the assigned level and the saved settings: level 4 follows the
     * uniform flag and other levels follow the books flag, and a true flag opens the category list
     * while a false one opens the item list.
     */
    private void moveToNextPage(){
        Intent in;
        if(model.getAssignedLevel()==4) {
            if(isUniformCatWiseSale){
                in = new Intent(context, SchoolStoreKitCatsActivity.class);
            }else {
                in = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }
        }else{
            if(isBooksCatWiseSale){
                in = new Intent(context, SchoolStoreKitCatsActivity.class);
            }else {
                in = new Intent(context, SchoolStoreKitCatWiseItemsActivity.class);
            }
        }
        // The start uses the application context, which is not an Activity, so the new-task flag
        // is needed for the start to succeed.
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The kit level, id and name are passed as extras so the next screen can load that kit's
        // contents.
        in.putExtra("AssignedLevel", model.getAssignedLevel());
        in.putExtra("SchoolStoreItemGroupId", model.getKitId());
        in.putExtra("SchoolStoreItemGroupName", model.getKitName());
        context.startActivity(in);
    }

    //Languages
    private void getSchoolStoreLanguages(){
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolStoreLanguageSubjectsByKit();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the language types and their subjects for the chosen kit and year; when more than one
     * language comes back it builds a row per language and shows the dialog, otherwise it moves on
     * without posting anything.
     */
    private void getSchoolStoreLanguageSubjectsByKit() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiClient.getClient1(context).create(ApiInterface.class).GetSchoolStoreLanguageSubjectsByKit(
                model.getKitId(),
                Integer.parseInt(studentEnrollmentId),
                selectedAcademicYearId,
                Utility.getSchoolApiKey(context)
        ).enqueue(new Callback<ArrayList<SchoolStoreLanguagesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreLanguagesModel>> call, Response<ArrayList<SchoolStoreLanguagesModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null){
                    TableRow tableRow;
                    ArrayList<SchoolStoreLanguagesModel> list = response.body();

                    // Clearing both the row container and languageList keeps them aligned, so the
                    // Update handler only reads spinners for rows currently in the dialog.
                    mLanguagesTL.removeAllViews();
                    languageList.clear();

                    // A list with zero or one language skips the dialog entirely, so no language
                    // choice is ever posted in that case.
                    if(list.size()>1){
                        LayoutInflater dynamicLayouts=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        for(SchoolStoreLanguagesModel languagesModel: list){
                            // Inflating with a null parent means the row's layout params from the
                            // XML root are not applied until it is added to the container.
                            tableRow = (TableRow)dynamicLayouts.inflate(R.layout.tr_language_subject, null);
                            TextView mLanguage = (TextView)tableRow.findViewById(R.id.txv_language);
                            Spinner mSubjectSpn = (Spinner)tableRow.findViewById(R.id.spn_subjects);

                            mLanguage.setText(languagesModel.getLanguageTypeName());

                            ArrayList<SchoolStoreSubjectModelClass> languages = languagesModel.getSubjects();
                            ArrayList<SchoolStoreSubjectModelClass> list1 = new ArrayList<>();
                            SchoolStoreSubjectModelClass ssm;
                            // A "Select Subject" placeholder with id 0 is put at index 0, so every
                            // spinner starts unselected and an untouched row reports subject 0.
                            SchoolStoreSubjectModelClass ssm2 = new SchoolStoreSubjectModelClass();
                            ssm2.setSubjectId(0);
                            ssm2.setSubjectName("Select Subject");
                            ssm2.setSelected(0);
                            list1.add(ssm2);
                            if(languages != null){
                                // Copies each subject into a fresh object tagged with its language
                                // type id, so the spinner items carry their language alongside
                                // price, count and tax.
                                for (SchoolStoreSubjectModelClass ls : languages) {
                                    ssm = new SchoolStoreSubjectModelClass();
                                    ssm.setSubjectId(ls.getSubjectId());
                                    ssm.setSubjectName(ls.getSubjectName());
                                    ssm.setItemCount(ls.getItemCount());
                                    ssm.setItemQuantity(ls.getItemQuantity());
                                    ssm.setItemGroupPrice(ls.getItemGroupPrice());
                                    ssm.setTaxValue(ls.getTaxValue());
                                    ssm.setLanguageTypeId(languagesModel.getLanguageTypeId());
                                    list1.add(ssm);
                                }
                            }

                            // A raw ArrayAdapter shows each item through its toString, so the
                            // labels depend on how the subject model renders itself.
                            @SuppressWarnings({"unchecked", "rawtypes"})
                            ArrayAdapter spinnerArrayAdapter1 = new ArrayAdapter(context, R.layout.spinner_item, list1);
                            spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_item);
                            mSubjectSpn.setAdapter(spinnerArrayAdapter1);
                            mSubjectSpn.setSelection(0);

                            SchoolStoreLanguagesModelClass sslmc = new SchoolStoreLanguagesModelClass();
                            sslmc.setLanguageTypeId(languagesModel.getLanguageTypeId());
                            sslmc.setLanguageTypeName(languagesModel.getLanguageTypeName());
                            sslmc.setSubjects(list1);
                            // Keeping the spinner on the entry is what lets the Update handler
                            // read each row's current choice later.
                            sslmc.setSubjectSpn(mSubjectSpn);
                            languageList.add(sslmc);
                            mLanguagesTL.addView(tableRow);

                        }

                        // The dialog is shown only if not already visible, so a repeat response
                        // refreshes its rows in place.
                        if(mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing()){
                            mLanguageSelectionDialog.show();
                        }
                    }else {
                        moveToNextPage();
                    }



                }else {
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

    private void updateSchoolStoreStudentLanguages(String tableData){
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            updateStudentLanguages(tableData);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the chosen language-subject pairs as form fields for the enrollment and the kit's
     * year; any non-null reply continues to the next page, and its content is not checked.
     */
    private void updateStudentLanguages(String tableData){
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("StudentEnrollmentID",studentEnrollmentId);
        params.put("AcademicYearID",String.valueOf(selectedAcademicYearId));
        params.put("tabledata",tableData);
        params.put("apikey",Utility.getSchoolApiKey(context));

        ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class).UpdateSchoolStoreStudentLanguages(params
        ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if(response != null && response.body() != null){
                    // The reply string is read but not inspected; only its presence decides
                    // whether to proceed.
                    String res = response.body();
                    moveToNextPage();
                }else {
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
     * Inflates the store menu and routes the orders, measurements and notifications items to
     * onMenuItemClick rather than onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.school_store_menu,menu);
        MenuItem orders = menu.findItem(R.id.action_orders);
        orders.setOnMenuItemClickListener(this);

        MenuItem measurements = menu.findItem(R.id.action_measurements);
        measurements.setOnMenuItemClickListener(this);

        MenuItem notifications = menu.findItem(R.id.action_notifications);
        notifications.setOnMenuItemClickListener(this);

        return true;
    }

    /**
     * Opens the screen matching the tapped menu item; unmatched ids start nothing, and the return
     * value comes from the base options handler.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            case R.id.action_orders:
                startActivity(new Intent(context, MySchoolStoreOrdersActivity.class));
                break;
            case R.id.action_measurements:
                startActivity(new Intent(context, BaseLineMeasurementsActivity.class));
                break;
            case R.id.action_notifications:
                startActivity(new Intent(context, SchoolStoreNotificationsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only delegates to the default back behaviour, which the up-arrow handler relies on.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Logs a page-view analytics event with the stored user name, then reloads the whole kit,
     * category and cart chain, so returning from another store screen refreshes the lists and the
     * cart count.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
        String user_name = sp.getString("usernamekey", "");
        Bundle bundleItem = new Bundle();
        bundleItem.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SCHOOL_STORE_KITS", bundleItem);


        getSchoolStoreAcademicYearWiseKits();
    }

    /**
     * Dismisses any progress dialog still showing before the screen stops, so a request still
     * running does not leave the spinner up while another screen is in front.
     */
    @Override
    protected void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

}
