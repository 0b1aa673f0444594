/*
 * Builds the home screen of school modules. On each resume it fetches the favourite menus, then
 * the student's badge counts, then the full module list, and each step starts the next from its
 * success callback. The main layout appears only when the module list arrives. IDs and the
 * inactive-menu list come from shared preferences read when the activity is created, and badge
 * counts and the visitor-management flag are written back there. Taps on a favourite or a module
 * reach moveToMenu, which either blocks an inactive menu with an alert or routes it to a screen.
 * The design content entry adds a SOAP lookup and then a course-pack request before the content
 * screen opens.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DesignMateContentActivity;
import com.dalbenia.kbschool.activity.FeeActivity;
import com.dalbenia.kbschool.activity.GatePassTabbedActivity;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.SchoolStoreHomeActivity;
import com.dalbenia.kbschool.activity.SoapObjectProvider;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.dalbenia.kbschool.adapter.FavouriteViewPagerAdapter;
import com.dalbenia.kbschool.adapter.ModuleAdapter;
import com.dalbenia.kbschool.interfaces.MoveToMenu;
import com.dalbenia.kbschool.model.ApiResponse;
import com.dalbenia.kbschool.model.BadgeCountModel;
import com.dalbenia.kbschool.model.DesignMateCoursePacksModel;
import com.dalbenia.kbschool.model.MenuModelClass;
import com.dalbenia.kbschool.model.ModuleModelClass;
import com.dalbenia.kbschool.model.StudentInActiveMenusModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.NonScrollListView;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuHomeFragment extends Fragment implements MoveToMenu {

    public static final String TAG = "com.dalbenia.kbschool.fragment.MenuHomeFragment";

    private Activity myActivity;
    private Context context;

    private TransparentProgressDialog mProgressbar;

    private SharedPreferences mSharedPref;
    private ConnectivityManager conMgr;
    private SharedPreferences.Editor mEditor;

    /**
     * Taken from the first module in the menu reply. A value of 1 shows the gate pass action and
     * any other value hides it. It starts at 0 and is never read back from preferences, so the
     * item stays hidden until a menu reply arrives.
     */
    private int isVisitorManagementEnabled;

    private String organizationName;
    /**
     * These IDs default to the string "0" so a missing preference still parses with
     * Integer.parseInt. Any stored value must be a decimal integer string, or the request builders
     * throw NumberFormatException.
     */
    private String userID = "0";
    private String studentEnrollmentID = "0";
    private String orgId = "0";
    private String userTypeId = "0";
    private String branchId = "0";
    private String academicYearId = "0";
    private int languageId;

    /**
     * Captured in onCreateOptionsMenu so the module reply can toggle it later. It is null until
     * the options menu has been created.
     */
    private MenuItem  gatePassMenuItem;

    /**
     * The module and favourites replies replace these lists rather than filling them, and a new
     * adapter is built around each new list.
     */
    private ArrayList<ModuleModelClass> modules = new ArrayList<ModuleModelClass>();
    private ArrayList<MenuModelClass> favouriteMenus = new ArrayList<MenuModelClass>();
    /**
     * Menus the student may not open, each with the message to show. Parsed from preferences in
     * onActivityCreated and searched on every tap in moveToMenu.
     */
    private ArrayList<StudentInActiveMenusModel> studentInActiveMenus = new ArrayList<StudentInActiveMenusModel>();

    private LinearLayout mMainLL;

    private ScrollView mScrl;
    private RelativeLayout mFavouritesRL;

    private NonScrollListView mMenus;

    private ViewPager pager;
    private CirclePageIndicator mIndicator;

    /**
     * Holds this fragment itself. It is passed to both adapters so their taps call back into
     * moveToMenu.
     */
    private MoveToMenu moveToMenu;

    /**
     * Set by the SOAP lookup and sent with the course-pack request. If the lookup returns an empty
     * array, they keep their previous values, which start as 0 and an empty string.
     */
    private int masterClassId;
    private String dbName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_home, container, false);
    }

    /**
     * Runs before onResume, so the preferences, IDs and inactive-menu list are ready before any
     * request in the resume chain is built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment, and the gate
        // pass item is never captured.
        setHasOptionsMenu(true);
        myActivity = getActivity();
        // The application context serves preferences, system services, toasts and intents.
        // myActivity is kept for dialogs and for finish.
        context = myActivity.getApplicationContext();
        moveToMenu = this;
        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        organizationName = mSharedPref.getString("OrganisationNameKey", organizationName);
        userID = mSharedPref.getString("UseridKey", userID);
        studentEnrollmentID = mSharedPref.getString("studentEnrollmentIdKey", studentEnrollmentID);
        academicYearId = mSharedPref.getString("academicyearIdKey", academicYearId);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        userTypeId = mSharedPref.getString("UserTypeIdKey", userTypeId);
        branchId = mSharedPref.getString("BranchIdKey", branchId);
        languageId = mSharedPref.getInt("ChangedLanguageId", 0);
        // The "[]" default yields an empty list when nothing was stored, so the loop in moveToMenu
        // then runs zero times.
        String r = mSharedPref.getString("InActiveMenus", "[]");
        Gson gson = new Gson();
        // The TypeToken carries the generic element type, so Gson builds StudentInActiveMenusModel
        // objects instead of generic maps.
        Type listType = new TypeToken<ArrayList<StudentInActiveMenusModel>>() { }.getType();
        studentInActiveMenus = gson.fromJson(r, listType);
    }

    /**
     * Called on every resume. It builds a fresh progress dialog, looks up the views and hides the
     * main layout until the module reply shows it. It then starts the favourites request that
     * heads the load chain.
     */
    private void initializations() {
        mProgressbar = new TransparentProgressDialog(myActivity, R.drawable.spinner_loading_imag);

        mMainLL = (LinearLayout) getView().findViewById(R.id.ll_main);

        mFavouritesRL = (RelativeLayout) getView().findViewById(R.id.rl_favourites);
        pager = (ViewPager) getView().findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) getView().findViewById(R.id.indicator);

        mScrl = (ScrollView) getView().findViewById(R.id.scrl);
        mMenus = (NonScrollListView) getView().findViewById(R.id.lst_menus);
        mMenus.setDividerHeight(0);

        mMainLL.setVisibility(View.GONE);

        getFavouriteMenuList();
    }

    /**
     * Reached from the favourites reply and also directly from onResume. Without a usable network
     * it ends the chain: the spinner is dismissed and a toast is shown.
     */
    private void loadStudentBadgeData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. A network that is
        // present can still be unavailable or not yet connected, so all three checks are needed.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentBadgeCounts();
        } else {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches unread counts for this enrollment and academic year. Only a reply with a body
     * continues to the module list, so a failed badge call leaves the main layout hidden.
     */
    private void getStudentBadgeCounts() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<BadgeCountModel> call = apiService.GetStudentBadgeCounts(Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId), Integer.parseInt(orgId), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<BadgeCountModel>() {
            @Override
            public void onResponse(Call<BadgeCountModel> call, Response<BadgeCountModel> response) {
                // An error status or an empty reply gives a null body, which shows the generic
                // alert and stops the chain here.
                if (response != null && response.body() != null) {
                    BadgeCountModel badg = response.body();
                    mEditor.putInt("Announcement", badg.getAnnouncementCount());
                    mEditor.putInt("Message", badg.getMessagesCount());
                    mEditor.putInt("Assignments", badg.getAssignmentCount());
                    mEditor.putInt("Diary", badg.getDairyCount());
                    // The gallery count is stored under the Event key.
                    mEditor.putInt("Event", badg.getGalleryCount());
                    // commit writes synchronously, so the counts are stored before the module
                    // request begins.
                    mEditor.commit();
                    getMenuData();
                }  else {
                    if(myActivity != null && mProgressbar != null && mProgressbar.isShowing()){
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<BadgeCountModel> call, Throwable t) {
                if(myActivity != null && mProgressbar != null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Same connectivity check as the other loaders. With no network a toast is shown and any
     * progress dialog already showing is dismissed.
     */
    private void getMenuData() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            // Reached only from a successful badge reply. This is the last step before the screen
            // is shown.
            getMenus();
        } else {
            if (mProgressbar != null && mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMenus() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<ModuleModelClass>> call = apiService.GetMenuList(Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId), languageId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<ModuleModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ModuleModelClass>> call, Response<ArrayList<ModuleModelClass>> response) {
                if (response != null && response.body() != null) {
                    // Clearing here empties the list the previous adapter was built on, and the
                    // reference is then replaced by the reply's list.
                    modules.clear();
                    modules = response.body();
                    ModuleAdapter adapter = new ModuleAdapter(context, myActivity, modules, moveToMenu);
                    mMenus.setAdapter(adapter);
                    // Returns to the top because the list content was just replaced.
                    mScrl.smoothScrollTo(0, 0);
                    // Only the first module's flag is used for the whole screen. An empty list
                    // leaves the earlier flag and the item's visibility unchanged.
                    if(modules != null && modules.size() > 0) {
                        ModuleModelClass mmc = modules.get(0);
                        if(mmc != null) {
                            isVisitorManagementEnabled = mmc.getIsVisitorManagementEnabled();
                            mEditor.putInt("IsVisitorManagementEnabled",isVisitorManagementEnabled);
                            mEditor.commit();
                            // The options menu may already exist when this reply arrives, so the
                            // item is updated here as well as in onCreateOptionsMenu.
                            if(gatePassMenuItem != null) {
                                if(isVisitorManagementEnabled == 1){
                                    gatePassMenuItem.setVisible(true);
                                } else {
                                    gatePassMenuItem.setVisible(false);
                                }
                            }
                        }
                    }
                    // The main layout becomes visible only on this path, so an earlier failure
                    // leaves it hidden behind the alert.
                    mMainLL.setVisibility(View.VISIBLE);
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                }  else {
                    if(myActivity != null && mProgressbar != null && mProgressbar.isShowing()){
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModuleModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * First step of the chain. Without a network it only shows a toast, because no spinner has
     * been shown yet in this chain.
     */
    private void getFavouriteMenuList() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getFavouriteMenus();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getFavouriteMenus() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<MenuModelClass>> call = apiService.GetFavouriteMenuList(Integer.parseInt(orgId), Integer.parseInt(userTypeId), Integer.parseInt(branchId), languageId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<MenuModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<MenuModelClass>> call, Response<ArrayList<MenuModelClass>> response) {
                if (response != null && response.body() != null) {
                    favouriteMenus.clear();
                    favouriteMenus = response.body();
                    FavouriteViewPagerAdapter adapter = new FavouriteViewPagerAdapter(context, myActivity, favouriteMenus, moveToMenu);
                    pager.setAdapter(adapter);
                    mIndicator.setViewPager(pager);
                    // With no favourites the whole strip is hidden. With 1 to 4 the strip shows
                    // without the page indicator, and from 5 the indicator appears. For example, 4
                    // favourites hide it and 5 show it.
                    if (favouriteMenus.size() > 0) {
                        mFavouritesRL.setVisibility(View.VISIBLE);
                        if (favouriteMenus.size() > 4) {
                            mIndicator.setVisibility(View.VISIBLE);
                        } else {
                            mIndicator.setVisibility(View.GONE);
                        }
                    } else {
                        mFavouritesRL.setVisibility(View.GONE);
                    }
                    // The chain continues to the badge counts even when the list is empty. Only a
                    // null body or a failed call stops it.
                    loadStudentBadgeData();
                }  else {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<MenuModelClass>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * The view exists by now, so initializations can look up its children. The analytics event
     * carries the stored user name each time the screen resumes.
     */
    @Override
    public void onResume() {
        initializations();

        String name = mSharedPref.getString("usernamekey","");
        Bundle params = new Bundle();
        params.putString("user_name",name);
        FirebaseAnalytics.getInstance(myActivity).logEvent("PAGE_MENU_HOME", params);

        // This starts a badge-then-menu load alongside the one the favourites reply triggers. Both
        // can be in flight together, and the module adapter can be set twice.
        loadStudentBadgeData();
        super.onResume();
    }

    /**
     * onResume creates mProgressbar before any pause, so it is not null-checked here. Dismissing
     * it keeps the dialog from outliving the visible screen.
     */
    @Override
    public void onPause() {
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Items are looked up here, not inflated, so each may be absent and is null-checked. Home and
     * search are hidden on this screen. The gate pass item follows the flag as known at this
     * moment, and getMenus updates it later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        if (menu != null) {
            MenuItem home = menu.findItem(R.id.action_home);
            MenuItem search = menu.findItem(R.id.action_search);
            if (home != null) {
                home.setVisible(false);
            }

            if (search != null) {
                search.setVisible(false);
            }

            gatePassMenuItem = menu.findItem(R.id.gate_pass);
            if(gatePassMenuItem != null){
                if(isVisitorManagementEnabled == 1){
                    gatePassMenuItem.setVisible(true);
                } else {
                    gatePassMenuItem.setVisible(false);
                }
            }
        }
    }

    /**
     * Called by both adapters when a menu is tapped. An inactive match takes priority over every
     * route. Otherwise the first matching rule picks the destination, in this order: four menu
     * names, then a web view URL, then a redirect URL, then the navigation activity.
     */
    @Override
    public void moveToMenu(MenuModelClass mmc) {
        int menuId = mmc.getMenuId();
        String message = "";
        boolean isFound = false;
        // Linear search by master menu ID, where the first match supplies the alert text. For
        // example, tapping menu 12 while an inactive entry for 12 exists shows that entry's
        // message and opens nothing.
        for(StudentInActiveMenusModel smm: studentInActiveMenus) {
            int masterMenuId = 0;
            masterMenuId = smm.getMasterMobileAppMenuId();
            if(menuId == masterMenuId) {
                isFound = true;
                message = smm.getMessage();
                break;
            }
        }

        if(isFound) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(myActivity);
            dialog.setMessage(message)
                .setCancelable(false)
                .setTitle("Alert")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
            String redirectUrl = mmc.getRedirectURL();
            String webViewUrl = mmc.getWebViewURL();
            String menuName = mmc.getMenuName();
            String inAppRedirectUrl = mmc.getInAppRedirectURL();

            // Names are compared ignoring case, so "FeeDetails" routes the same way as
            // "feedetails".
            if(menuName != null && menuName.equalsIgnoreCase("designmatecontent")) {
                if (Utility.hasNetworkConnection(context)) {
                    new GetStudentDetailsLearning().execute();

                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            } else if (menuName != null && menuName.equalsIgnoreCase("feedetails")) {
                Intent i = new Intent(context, FeeActivity.class);
                startActivity(i);
            } else if (menuName != null && menuName.equalsIgnoreCase("schoolstore")) {
                Intent i = new Intent(context, SchoolStoreHomeActivity.class);
                startActivity(i);
            } else if (menuName != null && menuName.equalsIgnoreCase("gate_pass")) {
                Intent intent = new Intent(context, GatePassTabbedActivity.class);
                startActivity(intent);
            } else if (webViewUrl != null && webViewUrl.length() > 0 && !webViewUrl.equalsIgnoreCase("null")) {
                String url = Utility.formURL(context, webViewUrl);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("Title", mmc.getMenuTitle());
                startActivity(intent);
            } else if (redirectUrl != null && redirectUrl.length() > 0 && !redirectUrl.equalsIgnoreCase("null")) {
                String url = Utility.formURL(context, redirectUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                Intent chooser = Intent.createChooser(intent, "Choose");
                // Verify the intent will resolve to at least one activity
                if (chooser.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(chooser);
                }
            } else {
                // The fallback passes the menu name to NavigationActivity as the screen to open.
                // It then finishes the current activity, so pressing back does not return here.
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("ToActivity", menuName);
                intent.putExtra("MenuTitle", mmc.getMenuTitle());
                startActivity(intent);
                myActivity.finish();
            }
        }
    }

    /**
     * Background SOAP lookup started by the design content menu. The result is held in soapObject
     * between doInBackground and onPostExecute. Any exception leaves it null, which leads to the
     * generic alert.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;

        @Override
        protected void onPreExecute() {
            if (!mProgressbar.isShowing()) {
                mProgressbar.show();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Runs off the main thread. A parseInt failure on the stored IDs is caught here
                // along with any SOAP error.
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context, Integer.parseInt(studentEnrollmentID), Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // After the user left, the spinner's window is gone and there is nothing to open.
            if (!isAdded()) {
                return;
            }
            if (mProgressbar.isShowing()) {
                mProgressbar.dismiss();
            }
            if (soapObject != null) {
                try {
                    // The reply is a JSON array held in the named result property, and only its
                    // first object is read.
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        String response = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
                        JSONArray jArray = new JSONArray(response);
                        if (jArray.length() > 0) {
                            JSONObject jo = jArray.getJSONObject(0);
                            masterClassId = jo.getInt("MasterClassID");
                            dbName = jo.getString("DBName");
                        }
                        // Course packs are requested even when the array was empty, using whatever
                        // values masterClassId and dbName still hold.
                        if (Utility.hasNetworkConnection(context)) {
                            getCoursePacks();
                        } else {
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Utility.showAlertDialog(myActivity);
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }

            } else {
                Utility.showAlertDialog(myActivity);
            }

        }
    }

    /**
     * Uses ApiClient.getClient instead of getClient1(context) and sends no school API key. The
     * reply decides which "To" extra the content screen receives.
     */
    private void getCoursePacks() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentID), dbName);
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                // A reply after the user left has no screen to open the course packs from.
                if (!isAdded()) {
                    return;
                }
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response.body() != null) {
                    int status = response.body().getStatus();
                    Intent i = new Intent(context, DesignMateContentActivity.class);
                    // Status 1 with at least one pack sends To=Subscribed. Status 1 with no packs,
                    // or any other status, sends To=All. For example, status 1 with 3 packs gives
                    // Subscribed, and status 0 gives All.
                    if(status == 1) {
                        if (response.body().getResult().size() > 0) {
                            i.putExtra("To", "Subscribed");
                        } else {
                            i.putExtra("To", "All");
                        }
                    } else {
                        i.putExtra("To", "All");
                    }
                    startActivity(i);
                } else {
                    Utility.showAlertDialog(myActivity);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable e) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(myActivity);
            }
        });
    }
}
