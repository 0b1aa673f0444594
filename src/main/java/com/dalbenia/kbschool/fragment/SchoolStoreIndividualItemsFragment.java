/*
 * Shows the store items of one sub-category in a list or a two-column grid and marks each with
 * what the student already has in the cart. The items arrive through the constructor. On every
 * onResume the cart is fetched, its entries are copied onto matching items, and setDataToView
 * builds a fresh adapter. The list-or-grid choice lives in a flag on
 * SchoolStoreIndividualItemCatsActivity.instance, shared with that activity and flipped from the
 * options menu, so that instance must exist whenever the view is drawn.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.kbschool.adapter.SchoolStoreIndividualItemsAdapter;
import com.dalbenia.kbschool.model.SchoolStoreCartItemsModel;
import com.dalbenia.kbschool.model.SchoolStoreIndividualItemsCatsModelClass;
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

public class SchoolStoreIndividualItemsFragment extends Fragment implements MenuItem.OnMenuItemClickListener{

    /**
     * The static field holds the most recently created instance, which getInstance returns; it
     * stays null until onActivityCreated runs, and is cleared again in onDestroy.
     */
    static SchoolStoreIndividualItemsFragment fragment;
    private Activity activity;
    private Context context;
    private static final String TAG = SchoolStoreIndividualItemsFragment.class.getName();
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * Ids are read from Utility's shared preferences in initializations; the numeric ones default
     * to "0", so Integer.parseInt yields 0 when a key is absent.
     */
    private SharedPreferences mSharedPref;
    private String userId = "0";
    private String organizationId = "0";
    private String branchId = "0";
    private String studentEnrollmentId = "0";
    private String academicYearId = "0";
    /**
     * Defaults to an empty string and is passed unchanged to the cart request.
     */
    private String studentGUID = "";

    private int catId;

    private TextView mNoData;
    private GridView mIndividualData;

    /**
     * JSON text of the last fetched cart, handed to every adapter. It starts as "[]", so an
     * adapter built before the first response sees an empty array.
     */
    private String cartItems = "[]";
    private ArrayList<SchoolStoreIndividualItemsModelClass> schoolStoreItems = new ArrayList<>();

    /**
     * Takes the category id and item list from the given category; the no-argument constructor
     * leaves the list empty, which leads to the no-data label.
     */
    public SchoolStoreIndividualItemsFragment(SchoolStoreIndividualItemsCatsModelClass item){
        this.catId = item.getSchoolStoreSubCategoryId();
        this.schoolStoreItems = item.getSchoolStoreItems();
    }

    public static SchoolStoreIndividualItemsFragment getInstance(){
        return fragment;
    }

    public SchoolStoreIndividualItemsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_school_store_individual,
                container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setHasOptionsMenu makes the framework call onCreateOptionsMenu, where the view-type icon
        // and layout are set; the static reference is set before the views are looked up.
        setHasOptionsMenu(true);
        fragment = this;
        activity = getActivity();
        context = activity.getApplicationContext();
        initializations();
    }

    private void initializations(){

        // The dialog uses the activity so it has a window to attach to.
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        mSharedPref = Utility.getSharedPrefs(context);
        userId = mSharedPref.getString("UseridKey", userId);
        organizationId = mSharedPref.getString("orgnizationIdKey", organizationId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentId);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        studentGUID = mSharedPref.getString("StudentGUID", "");

        // Both views start hidden; setDataToView later shows exactly one of them.
        mNoData = (TextView) getView().findViewById(R.id.txv_no_data);
        mIndividualData = (GridView) getView().findViewById(R.id.lst_individual);

        mNoData.setVisibility(View.GONE);
        mIndividualData.setVisibility(View.GONE);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs a page-view event with the stored user name and then fetches the cart
        // again, so the selections shown follow cart changes made elsewhere.
        SharedPreferences pref2 = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String user = pref2.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", user);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.logEvent("PAGE_STORE_INDIVIDUAL_ITEMS", params);
        getSchoolStoreCartItems();
    }

    /**
     * Rebuilds the adapter from the current items, view flag, academic year and cart JSON, using
     * one column when isList is true and two otherwise. It is called after each cart load, on menu
     * creation and on each view toggle, so it can run before any cart has arrived.
     */
    public void setDataToView() {
        if(SchoolStoreIndividualItemCatsActivity.instance.isList){
            mIndividualData.setNumColumns(1);
        }
        else {
            mIndividualData.setNumColumns(2);
        }
        SchoolStoreIndividualItemsAdapter adapter = new SchoolStoreIndividualItemsAdapter(context,
                activity, schoolStoreItems,
                SchoolStoreIndividualItemCatsActivity.instance.isList,
                Integer.parseInt(academicYearId), cartItems);
        mIndividualData.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty-state check uses the whole item list, not the cart, so items with nothing
        // selected still show.
        if(schoolStoreItems.size() > 0){
            mNoData.setVisibility(View.GONE);
            mIndividualData.setVisibility(View.VISIBLE);
        }
        else {
            mNoData.setVisibility(View.VISIBLE);
            mIndividualData.setVisibility(View.GONE);
        }
    }

    /**
     * Without an active, available and connected network it only shows a toast; the grid stays
     * hidden and no cart marking happens.
     */
    private void getSchoolStoreCartItems() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getCartItems();
        } else {
            Toast.makeText(context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getCartItems() {

        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);

        // The cart is looked up by student GUID and enrollment id, and the enrollment string is
        // parsed to an int here.
        Call<ArrayList<SchoolStoreCartItemsModel>> call = apiService.GetSchoolStoreCartItems(studentGUID,
                Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<SchoolStoreCartItemsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<SchoolStoreCartItemsModel>> call,
                                   Response<ArrayList<SchoolStoreCartItemsModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<SchoolStoreCartItemsModel> lst = new ArrayList<>();
                    lst = response.body();
                    // The fetched list is serialized back to JSON for the adapter. An empty cart
                    // becomes "[]", of length 2, so the reset loop below still runs and clears
                    // earlier selections.
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<SchoolStoreCartItemsModel>>() {}.getType();
                    cartItems = gson.toJson(lst,type);
                    // copy the cart selections onto the matching store items
                    if (cartItems != null && cartItems.length() > 1) {
                        for (SchoolStoreIndividualItemsModelClass obj : schoolStoreItems) {
                            // clear any earlier selection before applying the current cart: no
                            // quantity and the assigned size, as the items were loaded
                            obj.setSelectedItemQuantity(0);
                            obj.setSelectedColour(null);
                            obj.setSelectedSize(null);
                            SchoolStoreIndividualItemCatsActivity.selectAssignedSize(obj);
                            // An item matches a cart entry when the names are equal ignoring case
                            // and the category ids match, for example "Shirt" and "SHIRT" in the
                            // same category. The first match wins and its selection fields are
                            // copied over.
                            for (SchoolStoreCartItemsModel ssicm : lst){
                                String itemName = ssicm.getItemName();
                                int catId = ssicm.getSchoolStoreItemCategoryId();
                                if(itemName.equalsIgnoreCase(obj.getItemName()) &&
                                        catId == obj.getSchoolStoreItemCategoryId()){
                                    obj.setSelectedItemQuantity(ssicm.getSelectedItemQuantity());
                                    obj.setSelectedSize(ssicm.getSelectedSize());
                                    obj.setSelectedColour(ssicm.getSelectedColour());
                                    obj.setSelectedItemId(ssicm.getSelectedItemId());
                                    obj.setSelectedSizePrice(ssicm.getSelectedSizePrice());
                                    obj.setSelectedSizeMrp(ssicm.getSelectedMrp());
                                    obj.setSelectedSizeTaxValue(ssicm.getTaxValue());
                                    obj.setSelectedSizeTaxType(ssicm.getTaxType());
                                    obj.setSelectedSizeTaxName(ssicm.getTaxName());
                                    obj.setSelectedSizeImagePath(ssicm.getImagePath());
                                    break;
                                }
                            }
                        }
                    }
                    // Runs after the merge so the adapter sees the updated selections; a null body
                    // skips this and shows the alert instead.
                    setDataToView();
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflator){
        // Looks up the view-type item in the menu. Its icon shows the layout a tap switches to, a
        // grid icon while in list mode.
        MenuItem item = menu.findItem(R.id.action_view_type);
        if(SchoolStoreIndividualItemCatsActivity.instance.isList) {
            item.setIcon(R.drawable.ic_action_grid);
        }
        else {
            item.setIcon(R.drawable.ic_action_list);
        }
        setDataToView();
        // Clicks on that item go to onMenuItemClick below.
        item.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_view_type) {
            if(SchoolStoreIndividualItemCatsActivity.instance.isList) {
                item.setIcon(R.drawable.ic_action_list);
            }
            else {
                item.setIcon(R.drawable.ic_action_grid);
            }
            SchoolStoreIndividualItemCatsActivity.instance.isList = !SchoolStoreIndividualItemCatsActivity.instance.isList;
            setDataToView();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not clear a newer one set in its own onActivityCreated.
        if (fragment == this) {
            fragment = null;
        }
        super.onDestroy();
    }
}
