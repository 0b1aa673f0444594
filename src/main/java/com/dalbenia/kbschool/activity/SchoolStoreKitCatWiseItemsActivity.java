/*
 * Shows the items of one school-store kit, grouped by subcategory, and lets the user build an
 * order from them. onCreate reads the user and student ids from shared preferences and the kit id
 * and assigned level from the intent extras, then fetches the kit items from the server. Each item
 * is converted into an editable model with its assigned size and computed prices, and the list is
 * shown through SchoolStoreKitCatWiseItemsAdapter. A dialog lets the user pick a subject per
 * language; saving those choices posts them to the server and then fetches the items again.
 * Proceed checks the selected items and hands them to the bill summary screen. catWiseItemList is
 * the shared state that the fetch rebuilds and that the adapter, the cart count and Proceed all
 * read.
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
import android.view.MenuInflater;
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
import com.dalbenia.kbschool.adapter.SchoolStoreKitCatWiseItemsAdapter;
import com.dalbenia.kbschool.model.SchoolStoreItemSizesModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;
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

public class SchoolStoreKitCatWiseItemsActivity extends AppCompatActivity {
    private static final String TAG = SchoolStoreKitCatWiseItemsActivity.class.getName();
    /**
     * Static handles set to this instance in onCreate and reset to null in onDestroy.
     * activity is the one passed to the Utility dialog helpers in this class.
     */
    public static Activity activity;
    public static SchoolStoreKitCatWiseItemsActivity myActivity;
    private ConnectivityManager conMgr;
    private ListView mCatWiseItems;
    private SharedPreferences mSharedPref;
    private TextView mProceed, mCartCount, mLanguage, mUpdate, mSizeNote, mHashtricNote;
    /**
     * These defaults are used when a preference key is absent. They are later passed through
     * Integer.parseInt when building requests, so the stored values must be numeric strings.
     */
    private String userId = "0", organizationId = "0", branchId = "0";
    private String studentEnrollmentId = "0";
    /**
     * academicYearId and classId come from shared preferences; schoolStoreItemGroupId and
     * assignedLevel come from the intent extras. assignedLevel 4 also changes which views
     * initializations shows.
     */
    private int schoolStoreItemGroupId, academicYearId, classId, assignedLevel;
    private TransparentProgressDialog mProgressbar;
    /**
     * True means list mode. The view-type menu item flips it and rebuilds the adapter with the new
     * mode.
     */
    private boolean isList = true;
    /**
     * Built by the kit-items fetch and handed to every adapter created here, so the adapter,
     * updateCartCount and the Proceed handler all work on this same list. It is cleared and
     * refilled in place on each reload.
     */
    private ArrayList<SchoolStoreItemsCatsModelClass> catWiseItemList = new ArrayList<>();
    /**
     * One entry per language row in the selection dialog. Each entry holds that row's Spinner, and
     * the Update handler reads the current choice from it.
     */
    private ArrayList<SchoolStoreLanguagesModelClass> languageList = new ArrayList<>();
    private Dialog mLanguageSelectionDialog;
    private LinearLayout mLanguagesTL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_store_kit_cat_wise_items);
        activity = this;
        myActivity = this;
        getSupportActionBar().setTitle("Kit Items");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        /*Get Details from shared preferences*/
        mSharedPref = Utility.getSharedPrefs(this);
        // Each lookup falls back to the field's current value, so a missing key leaves "0" for the
        // ids and 0 for the ints.
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getInt("AcademicYearId", academicYearId);
        classId = mSharedPref.getInt("AcademicClassId", classId);

        /*Progress dialog*/
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        // getExtras returns null when the activity is started without extras, so callers must
        // always supply them; the reads below depend on it.
        Bundle extras = getIntent().getExtras();
        assignedLevel = extras.getInt("AssignedLevel", assignedLevel);
        schoolStoreItemGroupId = extras.getInt("SchoolStoreItemGroupId", schoolStoreItemGroupId);
        String kitName = extras.getString("SchoolStoreItemGroupName", "");
        // Replaces the fixed "Kit Items" title set above with the kit's name, for example "Uniform
        // Items". An empty name gives " Items".
        getSupportActionBar().setTitle(kitName + " Items");

        // Runs last because it reads assignedLevel and starts the item fetch, which needs every id
        // loaded above.
        initializations();
    }


    private void initializations() {
        /*Language Selection dialog*/
        mLanguageSelectionDialog = new Dialog(this);
        mLanguageSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLanguageSelectionDialog.setContentView(R.layout.dialog_language_subject_selection);
        mLanguageSelectionDialog.setCancelable(true);

        mLanguagesTL = (LinearLayout) mLanguageSelectionDialog.findViewById(R.id.tl_languages);
        mUpdate = (TextView) mLanguageSelectionDialog.findViewById(R.id.txv_update);

        mCatWiseItems = (ListView) findViewById(R.id.lst_cat_wise_items);
        mProceed = (TextView) findViewById(R.id.txv_proceed);
        mCartCount = (TextView) findViewById(R.id.txv_cartcount);
        mLanguage = (TextView) findViewById(R.id.txv_languages);
        mSizeNote = (TextView) findViewById(R.id.txv_note);
        mHashtricNote = (TextView) findViewById(R.id.txv_hashtric_note);

        // At assigned level 4 the language picker and its note are hidden and the size note is
        // shown; any other level shows the language button and its note.
        if (assignedLevel == 4) {
            mLanguage.setVisibility(View.GONE);
            mSizeNote.setVisibility(View.VISIBLE);
            mHashtricNote.setVisibility(View.GONE);
        } else {
            mLanguage.setVisibility(View.VISIBLE);
            mSizeNote.setVisibility(View.GONE);
            mHashtricNote.setVisibility(View.VISIBLE);
        }
        mLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap refetches the languages, and the dialog opens only after a non-empty
                // response arrives.
                getSchoolStoreLanguages();
            }
        });
        mUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds "languageTypeId,subjectId" pairs joined by "/". For example, languages 3
                // and 5 with chosen subjects 12 and 0 give "3,12/5,0". An unchanged spinner yields
                // the placeholder subject id 0.
                String languages = "";

                for (SchoolStoreLanguagesModelClass language : languageList) {
                    // The cast relies on every spinner being filled with
                    // SchoolStoreSubjectModelClass entries, which getLanguages guarantees.
                    SchoolStoreSubjectModelClass subject = (SchoolStoreSubjectModelClass) language.getSubjectSpn().getSelectedItem();
                    String languageDetails = language.getLanguageTypeId() + "," + subject.getSubjectId();
                    if (languages.length() == 0) {
                        languages = languageDetails;
                    } else {
                        languages += "/" + languageDetails;
                    }
                }

                // The dialog is closed before the request starts, so the progress dialog becomes
                // the only thing on screen while saving.
                if (mLanguageSelectionDialog != null && mLanguageSelectionDialog.isShowing()) {
                    mLanguageSelectionDialog.dismiss();
                }

                // An empty languageList sends an empty string here.
                updateSchoolStoreStudentLanguages(languages);
            }
        });
        mProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects every selected item across all categories. Scanning stops at the first
                // selected gender-specific item that has no size chosen, and in that case nothing
                // is sent.
                ArrayList<SchoolStoreItemsModelClass> selectedItems = new ArrayList<>();
                boolean isSizeSelected = true;
                for (SchoolStoreItemsCatsModelClass catItem : catWiseItemList) {
                    for (SchoolStoreItemsModelClass item : catItem.getSchoolStoreItems()) {
                        if (item.isSelected()) {
                            if (item.isGenderSpecific()) {
                                // A selected item id of 0 means no size entry was assigned or
                                // chosen. Items loaded from the server get a nonzero id only when
                                // one of their sizes had isAssigned 1.
                                if (item.getSelectedItemId() == 0) {
                                    isSizeSelected = false;
                                    break;
                                } else {
                                    selectedItems.add(item);
                                }
                            } else {
                                selectedItems.add(item);
                            }
                        }
                    }
                    // The inner break leaves only the item loop, so this check stops the category
                    // loop as well.
                    if (!isSizeSelected) {
                        break;
                    }
                }
                // A missing size takes priority over an empty selection. Both cases show an info
                // dialog and stay on this screen.
                if (isSizeSelected) {
                    if (selectedItems.size() > 0) {
                        Intent summaryIntent = new Intent(getApplicationContext(), SchoolStoreBillSummaryActivity.class);
                        // The selected models go to the summary screen as parcelables, together
                        // with the kit flag and the year, class and level context.
                        summaryIntent.putParcelableArrayListExtra("SelectedItems", selectedItems);
                        summaryIntent.putExtra("IsKit", true);
                        summaryIntent.putExtra("AcademicYearId", academicYearId);
                        summaryIntent.putExtra("ClassId", classId);
                        summaryIntent.putExtra("SaleTypeId", 1);
                        summaryIntent.putExtra("AssignedLevel", assignedLevel);
                        startActivity(summaryIntent);
                    } else {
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
     * Recomputes the cart badge from the whole category list. It is called after each load and is
     * public so other code can refresh the badge after the user changes a selection.
     */
    public void updateCartCount() {
        Utility.updateCartCount(catWiseItemList, mCartCount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the view-type toggle whose clicks are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.view_type_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_view_type:
                // The icon is set from the old mode before the flip, so in list mode it switches
                // to the list icon and in grid mode to the grid icon.
                if (isList) {
                    item.setIcon(R.drawable.ic_action_list);
                } else {
                    item.setIcon(R.drawable.ic_action_grid);
                }
                isList = !isList;

                // A new adapter is built over the same catWiseItemList rather than refreshing the
                // old one, so the current selections carry over into the new layout.
                SchoolStoreKitCatWiseItemsAdapter adapter = new SchoolStoreKitCatWiseItemsAdapter(getApplicationContext(),
                        this, catWiseItemList, isList, academicYearId);
                mCatWiseItems.setAdapter(adapter);
                break;
            case android.R.id.home:
                // The Up button behaves exactly like Back.
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getSchoolStoreItemsByKit() {
        // Fetches only when there is an active, available and connected network; otherwise it
        // shows a toast and leaves the current list unchanged.
        conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getItemsByKit();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getItemsByKit() {
        // Shows the progress dialog only if it is not already visible, so overlapping requests do
        // not stack dialogs.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // The string ids are parsed here, so a non-numeric stored id throws NumberFormatException
        // before any request is made.
        Call<ArrayList<SchoolStoreItemsCatsModel>> call = apiInterface.GetSchoolStoreItemsByKit(Integer.parseInt(organizationId), Integer.parseInt(branchId),
                Integer.parseInt(studentEnrollmentId), classId, academicYearId, academicYearId,
                assignedLevel, schoolStoreItemGroupId, Utility.getSchoolApiKey(this));

        // Retrofit runs the request in the background and delivers these callbacks on the Android
        // main thread, so views can be updated directly.
        call.enqueue(new Callback<ArrayList<SchoolStoreItemsCatsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreItemsCatsModel>> call,
                                   Response<ArrayList<SchoolStoreItemsCatsModel>> response) {

                // The progress dialog is dismissed first on every path, including the error alert
                // below.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for non-success HTTP codes and for empty replies;
                // both fall through to the generic alert.
                if (response != null && response.body() != null) {

                    ArrayList<SchoolStoreItemsCatsModel> itemCatsList = response.body();
                    // Clearing first makes a reload, for example after saving languages, replace
                    // the categories instead of appending them.
                    catWiseItemList.clear();
                    for (SchoolStoreItemsCatsModel itemCats : itemCatsList) {
                        SchoolStoreItemsCatsModelClass itemCatsClass = new SchoolStoreItemsCatsModelClass();
                        itemCatsClass.setSchoolStoreSubCategoryId(itemCats.getSchoolStoreSubCategoryId());
                        itemCatsClass.setSchoolStoreSubCategoryName(itemCats.getSchoolStoreSubCategoryName());

                        ArrayList<SchoolStoreItemsModel> itemsList = itemCats.getSchoolStoreItems();
                        ArrayList<SchoolStoreItemsModelClass> items = new ArrayList<>();
                        for (SchoolStoreItemsModel item : itemsList) {
                            // Copies the network model field by field into the model the adapter
                            // and bill summary use, which also carries the selection, quantity and
                            // price state.
                            SchoolStoreItemsModelClass currentItem = new SchoolStoreItemsModelClass();
                            currentItem.setIsEnableQtyModification(item.getIsEnableQtyModification());
                            currentItem.setIsEnableItemSelection(item.getIsEnableItemSelection());
                            currentItem.setFeeAccountId(item.getFeeAccountId());
                            currentItem.setSchoolStoreId(item.getSchoolStoreId());
                            currentItem.setItemDeliverySourceId(item.getItemDeliverySourceId());
                            currentItem.setIsKit(item.getIsKit());
                            currentItem.setSchoolStoreItemGroupId(item.getSchoolStoreItemGroupId());
                            currentItem.setImagePath(item.getImagePath());
                            currentItem.setTaxValue(item.getTaxValue());
                            currentItem.setTaxType(item.getTaxType());
                            currentItem.setTaxName(item.getTaxName());
                            currentItem.setSchoolStoreItemCategoryName(item.getSchoolStoreItemCategoryName());
                            currentItem.setSchoolStoreItemCategoryId(item.getSchoolStoreItemCategoryId());
                            currentItem.setItemName(item.getItemName());
                            currentItem.setAssignedItemPrice(item.getAssignedItemPrice());
                            currentItem.setAssignedItemQuantity(item.getAssignedItemQuantity());
                            currentItem.setGenderSpecific(item.isGenderSpecific());
                            currentItem.setAssignedLevel(item.getAssignedLevel());
                            currentItem.setLanguage(item.isLanguage());
                            currentItem.setIsDuringAcademicYear(item.getIsDuringAcademicYear());
                            currentItem.setSchoolStoreSizeTypeId(item.getSchoolStoreSizeTypeId());

                            ArrayList<SchoolStoreItemSizesModelClass> itemSizesList = item.getSchoolStoreItemSizes();
                            ArrayList<SchoolStoreItemSizesModelClass> itemSizes = new ArrayList<>();
                            // Every size is marked as belonging to a kit and kept in the list. A
                            // size with isAssigned 1 also becomes the item's current selection; if
                            // several are flagged, the last one wins.
                            for (SchoolStoreItemSizesModelClass itemSize : itemSizesList) {
                                int isAssigned = itemSize.getIsAssigned();
                                itemSize.setKit(true);
                                itemSizes.add(itemSize);
                                if (isAssigned == 1) {
                                    currentItem.setSelectedSize(itemSize.getSize());
                                    currentItem.setSelectedBrand(itemSize.getBrandName());
                                    currentItem.setSelectedVendor(itemSize.getVendorName());
                                    currentItem.setSelectedColour(itemSize.getColour());
                                    currentItem.setSelectedItemId(itemSize.getSchoolStoreItemId());
                                    currentItem.setIsKitPrice(itemSize.getIsKitPrice());
                                    currentItem.setSelectedSizePrice(itemSize.getItemPrice());
                                    currentItem.setSelectedMrp(itemSize.getMrp());
                                    currentItem.setSelectedItemDescription(itemSize.getItemDescription());
                                }
                            }
                            // The item keeps every size option, assigned or not, so the adapter
                            // can offer a change of size.
                            currentItem.setSchoolStoreItemSizes(itemSizes);

                            // When IsEnableItemSelection is 0 the item is forced into the cart: it
                            // is marked selected, its quantity is raised to at least the assigned
                            // quantity, and its prices are computed here. Items with any other
                            // value are added without being selected or priced.
                            if (currentItem.getIsEnableItemSelection() == 0) {
                                // For a newly created model this normally sets the quantity to the
                                // assigned quantity, for example 0 becomes 2 when 2 are assigned.
                                // A larger selected quantity is never lowered.
                                if (currentItem.getSelectedItemQuantity() < currentItem.getAssignedItemQuantity()) {
                                    currentItem.setSelectedItemQuantity(currentItem.getAssignedItemQuantity());
                                }
                                currentItem.setSelected(true);

                                if (currentItem.getSelectedSize() == null || currentItem.getSelectedSize().length() > 0) {

                                    if (itemSizes.size() == 1) {
                                        currentItem.setSelectedSize(itemSizes.get(0).getSize());
                                        currentItem.setSelectedBrand(itemSizes.get(0).getBrandName());
                                        currentItem.setSelectedVendor(itemSizes.get(0).getVendorName());
                                        currentItem.setSelectedColour(itemSizes.get(0).getColour());
                                        currentItem.setSelectedItemId(itemSizes.get(0).getSchoolStoreItemId());
                                        currentItem.setIsKitPrice(itemSizes.get(0).getIsKitPrice());
                                        currentItem.setSelectedSizePrice(itemSizes.get(0).getItemPrice());
                                        currentItem.setSelectedMrp(itemSizes.get(0).getMrp());
                                        currentItem.setSelectedItemDescription(itemSizes.get(0).getItemDescription());
                                    }
                                }

                                // Called after the size fields are set, because the price chosen
                                // depends on getIsKitPrice and getSelectedSizePrice.
                                calculatePrices(currentItem);
                            }
                            items.add(currentItem);
                        }
                        itemCatsClass.setSchoolStoreItems(items);
                        catWiseItemList.add(itemCatsClass);
                    }

                    // A new adapter is created on every successful load, using the current list or
                    // grid mode.
                    SchoolStoreKitCatWiseItemsAdapter itemsAdapter = new SchoolStoreKitCatWiseItemsAdapter(getApplicationContext(),
                            SchoolStoreKitCatWiseItemsActivity.this, catWiseItemList, isList, academicYearId);
                    mCatWiseItems.setAdapter(itemsAdapter);
                    // Runs after the list is rebuilt, so forced items already count in the badge.
                    updateCartCount();

                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<SchoolStoreItemsCatsModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Network or conversion failures show the same alert as an empty response, and the
                // previous list stays in place.
                Utility.showAlertDialog(activity);
            }
        });
    }
    /*user selected languages*/

    private void getSchoolStoreLanguages() {
        // Same connectivity check as the item fetch; without a network the dialog is not opened.
        conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            getLanguages();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getLanguages() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        // Unlike the kit-items request, this one sends no branch id, level or kit id.
        Call<ArrayList<SchoolStoreLanguagesModel>> call = apiInterface.GetSchoolStoreLanguages(Integer.parseInt(organizationId),
                Integer.parseInt(studentEnrollmentId), classId, academicYearId, Utility.getSchoolApiKey(this));

        call.enqueue(new Callback<ArrayList<SchoolStoreLanguagesModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreLanguagesModel>> call,
                                   Response<ArrayList<SchoolStoreLanguagesModel>> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    // Old rows and entries are cleared before rebuilding, so repeated taps on the
                    // language button do not duplicate rows.
                    mLanguagesTL.removeAllViews();
                    languageList.clear();

                    ArrayList<SchoolStoreLanguagesModel> languages = response.body();

                    // With no languages the dialog is not shown and a toast tells the user
                    // instead.
                    if (languages != null && languages.size() > 0) {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        for (SchoolStoreLanguagesModel language : languages) {
                            // Each language gets one inflated row with a label and a subject
                            // spinner. The row is inflated without a parent and added to the
                            // dialog's layout further down.
                            TableRow view = (TableRow) inflater.inflate(R.layout.tr_language_subject, null);
                            TextView mLanguageName = view.findViewById(R.id.txv_language);
                            Spinner mSubjectSpn = view.findViewById(R.id.spn_subjects);
                            mLanguageName.setText(language.getLanguageTypeName());

                            // Spinner index to preselect. It stays 0 (the placeholder) unless the
                            // server marks a subject as selected.
                            int position = 0;

                            ArrayList<SchoolStoreSubjectModelClass> subjectList = language.getSubjects();
                            ArrayList<SchoolStoreSubjectModelClass> subjects = new ArrayList<>();
                            // The placeholder always sits at index 0 with subject id 0, so an
                            // untouched spinner sends subject 0 on update.
                            SchoolStoreSubjectModelClass select = new SchoolStoreSubjectModelClass();
                            select.setSubjectId(0);
                            select.setSubjectName("Select Subject");
                            select.setSelected(0);
                            subjects.add(select);

                            // A null subject list leaves only the placeholder in the spinner.
                            if (subjectList != null) {
                                for (int i = 0; i < subjectList.size(); i++) {
                                    SchoolStoreSubjectModelClass subjectModelClass = subjectList.get(i);
                                    // Fresh copies that also record their language id, so each
                                    // spinner entry knows which language it belongs to.
                                    SchoolStoreSubjectModelClass currentSubject = new SchoolStoreSubjectModelClass();
                                    currentSubject.setSubjectId(subjectModelClass.getSubjectId());
                                    currentSubject.setSubjectName(subjectModelClass.getSubjectName());
                                    currentSubject.setSelected(subjectModelClass.getSelected());
                                    currentSubject.setLanguageTypeId(language.getLanguageTypeId());
                                    subjects.add(currentSubject);
                                    // The offset of 1 accounts for the placeholder. For example, a
                                    // selected subject at list index 2 becomes spinner position 3.
                                    // If several are marked selected, the last one wins.
                                    if (subjectModelClass.getSelected() == 1) {
                                        position = i + 1;
                                    }
                                }
                            }

                            // ArrayAdapter displays each subject through its toString() in the
                            // spinner_item layout.
                            ArrayAdapter<SchoolStoreSubjectModelClass> subjectAdapter = new ArrayAdapter<>(getApplicationContext(),
                                    R.layout.spinner_item, subjects);
                            subjectAdapter.setDropDownViewResource(R.layout.spinner_item);
                            mSubjectSpn.setAdapter(subjectAdapter);

                            mSubjectSpn.setSelection(position);

                            SchoolStoreLanguagesModelClass currentLanguage = new SchoolStoreLanguagesModelClass();
                            currentLanguage.setLanguageTypeId(language.getLanguageTypeId());
                            currentLanguage.setLanguageTypeName(language.getLanguageTypeName());
                            currentLanguage.setSubjects(subjects);
                            // Keeping the Spinner in the model is how the Update handler reads the
                            // user's current choice for each language.
                            currentLanguage.setSubjectSpn(mSubjectSpn);
                            languageList.add(currentLanguage);
                            mLanguagesTL.addView(view);
                        }

                        // The dialog opens only after all rows are added, and only if it is not
                        // already open.
                        if (mLanguageSelectionDialog != null && !mLanguageSelectionDialog.isShowing()) {
                            mLanguageSelectionDialog.show();
                        }
                    } else {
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

    private void updateSchoolStoreStudentLanguages(String languages) {
        // The languages string is dropped, without saving, when there is no network.
        conMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {

            updateStudentLanguages(languages);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateStudentLanguages(String languages) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // Sent as a field map. tabledata holds the "languageTypeId,subjectId/..." string built by
        // the Update handler.
        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", studentEnrollmentId);
        map.put("AcademicYearID", String.valueOf(academicYearId));
        map.put("tabledata", languages);
        map.put("apikey", Utility.getSchoolApiKey(this));

        ApiInterface apiInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> call = apiInterface.UpdateSchoolStoreStudentLanguages(map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                // Any non-null body counts as success and its content is not examined. The kit
                // items are then fetched again, and that fetch rebuilds catWiseItemList.
                if (response != null && response.body() != null) {
                    String responseString = response.body();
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

    /**
     * Sets the final unit price, the line total and the tax for one item. Quantity is the selected
     * quantity when it is positive, otherwise the assigned quantity.
     */
    private void calculatePrices(SchoolStoreItemsModelClass itemsModelClass) {
        int quantity = itemsModelClass.getAssignedItemQuantity();
        if (itemsModelClass.getSelectedItemQuantity() > 0) {
            quantity = itemsModelClass.getSelectedItemQuantity();
        }

        double price = itemsModelClass.getAssignedItemPrice();
        // The assigned price is used unless IsKitPrice is 0 and the chosen size has a positive
        // price. For example, assigned 100 and size price 120 gives 120 when IsKitPrice is 0, and
        // 100 otherwise.
        if (itemsModelClass.getIsKitPrice() == 0 && itemsModelClass.getSelectedSizePrice() > 0) {
            price = itemsModelClass.getSelectedSizePrice();
        }
        itemsModelClass.setFinalItemPrice(price);
        double total = price * quantity;
        double gst = 0.0;
        // Tax type 0 means no tax. Type 1 extracts the tax already included in the total. Any
        // other type adds tax on top, at taxValue percent.
        if (itemsModelClass.getTaxType() != 0) {
            if (itemsModelClass.getTaxType() == 1) {
                if (itemsModelClass.getTaxValue() > 0) {
                    // Inclusive case: price 118, quantity 2 and tax 18 give a total of 236. Then
                    // 236 / 118 * 100 = 200, so the tax is 236 - 200 = 36. A tax value of 0 or
                    // less makes the tax total - total = 0.
                    gst = (total / (100 + itemsModelClass.getTaxValue())) * 100;
                } else {
                    gst = total;
                }
                gst = total - gst;
            } else {
                if (itemsModelClass.getTaxValue() > 0) {
                    // Additive case: a total of 236 at tax 18 gives 236 * 18 / 100 = 42.48. A tax
                    // value of 0 or less leaves the tax at 0.0. The total itself is never changed
                    // by the tax.
                    gst = (total * itemsModelClass.getTaxValue()) / 100;
                }
            }
        }

        itemsModelClass.setTotal(total);
        itemsModelClass.setGst(gst);
    }

    @Override
    protected void onDestroy() {
        // Clears the static references before teardown.
        myActivity = null;
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view analytics event with the stored user name on every resume, not only on
        // the first show.
        SharedPreferences sp = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = sp.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_KIT_CATEGORY_WISE_ITEMS", params);
    }

    @Override
    protected void onStop() {
        // Dismisses a visible progress dialog when the screen stops. A request that finishes later
        // then finds it hidden and skips the dismiss.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }
}
