/*
 * Shows a student's app menu and sends each menu tap to the right screen. On activity creation it
 * reads the student's identifiers from shared preferences, fetches badge counts and saves them,
 * then fetches the module list and binds it to a list view. The steps run in a fixed chain:
 * initializations, loadStudentBadgeData, getStudentBadgeCounts, getMenuData, getMenus, each async
 * stage starting the next only on a non-empty reply. Taps come back through moveToMenu, which can
 * block a menu, open a local activity, open a web view or an external link, or start a SOAP lookup
 * that fills masterClassId and dbName before getCoursePacks runs.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.DesignMateContentActivity;
import com.dalbenia.kbschool.activity.FeeActivity;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.SchoolStoreHomeActivity;
import com.dalbenia.kbschool.activity.SoapObjectProvider;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.dalbenia.kbschool.adapter.ModuleAdapter1;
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
import com.dalbenia.kbschool.utils.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MoveToMenu so that ModuleAdapter1 can pass every tapped menu back to moveToMenu on
 * this fragment.
 */
public class BottomSheetDialog1 extends Fragment implements MoveToMenu {

    private static final String TAG = "BottomSheetDialog1";
    private SharedPreferences mSharedPref;
    private Context context;
    private Activity myActivity;
    private LinearLayout mMainLL;
    private ScrollView mScrl;
    private NonScrollListView mMenus;
    /**
     * The ids default to "0" so a missing preference key falls back to "0", which Integer.parseInt
     * accepts; organizationName has no default, so a missing key leaves it null.
     */
    private String organizationName, userID = "0", studentEnrollmentID = "0", academicYearId = "0", branchId = "0";
    private String orgId = "0", userTypeId = "0";
    private ArrayList<ModuleModelClass> mListItemModules;
    private ArrayList<MenuModelClass> mListItemFavouriteMenus;
    private ArrayList<StudentInActiveMenusModel> mListStudentInActiveMenus;
    private ConnectivityManager conMgr;
    private FloatingActionButton fab;
    private FirebaseAnalytics mFirebaseAnalytics;
    private MenuItem menuItemGatePass;
    /**
     * isVisitorManagementEnabled copies the first module's flag; languageId is 0 when
     * ChangedLanguageId was never stored.
     */
    private int isVisitorManagementEnabled, languageId;
    /**
     * Set to this fragment in onActivityCreated and handed to the adapter as its tap callback.
     */
    private MoveToMenu moveToMenu;
    private SharedPreferences.Editor mEditor;
    /**
     * masterClassId and dbName are written by GetStudentDetailsLearning and read by
     * getCoursePacks, so until that task succeeds they hold 0 and the empty string.
     */
    private int masterClassId;
    private String dbName;

   /**
    * Always attaches an arguments bundle, and adds the id only when it is non-null.
    */
   public static BottomSheetDialog1 newInstance(String id){

       BottomSheetDialog1 bottomSheetDialog = new BottomSheetDialog1();
       // Supply the id as an argument.
       Bundle args = new Bundle();
       if (id != null) {
           args.putString("id", id);
       }
       bottomSheetDialog.setArguments(args);
       return bottomSheetDialog;
   }

    BottomSheetBehavior sheetBehavior;

    /**
     * Lists start empty rather than null, so clear() and the inactive-menu loop work before any
     * data arrives.
     */
    public BottomSheetDialog1() {
        mListItemModules = new ArrayList<>();
        mListItemFavouriteMenus = new ArrayList<>();
        mListStudentInActiveMenus = new ArrayList<>();
        dbName="";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


       View view=inflater.inflate(R.layout.bottom_sheet_layout, container, false);

        return view;
    }

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, which initializations relies on because it looks views up
        // through getView().
        super.onActivityCreated(savedInstanceState);
        myActivity = getActivity();
        // The application context is used for preferences, toasts, API clients and intents;
        // myActivity is kept for dialogs and finish().
        Context context = myActivity.getApplicationContext();
        this.context = context;
        moveToMenu = this;

        // The same preferences file is read here and written by mEditor, so badge counts and the
        // visitor flag land beside the ids.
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

        // The "[]" default parses to an empty list, so when no inactive menus were stored every
        // menu is treated as active.
        String jsonStudentInActiveMenus = mSharedPref.getString("InActiveMenus", "[]");
        Type typeListStudentInActiveMenus = new TypeToken<ArrayList<StudentInActiveMenusModel>>() {
        }.getType();
        mListStudentInActiveMenus = new Gson().fromJson(jsonStudentInActiveMenus, typeListStudentInActiveMenus);


        initializations();
    }


    private void initializations() {
        mMainLL = getView().findViewById(R.id.ll_main);
        mScrl = getView().findViewById(R.id.scrl);
        mMenus = getView().findViewById(R.id.lst_menus);
        mMenus.setDividerHeight(0);
        // Hidden until getMenus gets a reply; offline or failed loads leave it hidden.
        mMainLL.setVisibility(View.GONE);
        loadStudentBadgeData();
    }

    private void loadStudentBadgeData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When offline only a toast appears and neither request is sent.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentBadgeCounts();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Menus are requested only after badge counts succeed; a failed or empty badge response leaves
     * the layout hidden and shows the generic alert.
     */
    private void getStudentBadgeCounts() {
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        // Each stored id goes through Integer.parseInt here, so a non-numeric stored value throws
        // NumberFormatException before the call is queued.
        Call<BadgeCountModel> call = apiService.
                GetStudentBadgeCounts(
                        Integer.parseInt(studentEnrollmentID),
                        Integer.parseInt(academicYearId),
                        Integer.parseInt(orgId),
                        Utility.getSchoolApiKey(context)
                );
        call.enqueue(new Callback<BadgeCountModel>() {
            @Override
            public void onResponse(Call<BadgeCountModel> call, Response<BadgeCountModel> response) {
                if (response != null && response.body() != null) {
                    BadgeCountModel bcm = response.body();
                    // Counts are saved under fixed keys; note the "Event" key receives the gallery
                    // count. commit() writes synchronously before the menu request starts.
                    mEditor.putInt("Announcement", bcm.getAnnouncementCount());
                    mEditor.putInt("Message", bcm.getMessagesCount());
                    mEditor.putInt("Assignments", bcm.getAssignmentCount());
                    mEditor.putInt("Diary", bcm.getDairyCount());
                    mEditor.putInt("Event", bcm.getGalleryCount());
                    mEditor.commit();
                    // Menus are requested only from this branch, after a non-empty badge reply.
                    getMenuData();
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<BadgeCountModel> call, Throwable t) {
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    private void getMenuData() {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connectivity is checked again at this point because the badge reply arrives
        // asynchronously, some time after the first check.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getMenus();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMenus() {
        ApiInterface apiService =
                ApiClient.getClient1(context).create(ApiInterface.class);
        // Menus are fetched per organisation, user type, branch and language, with languageId sent
        // as stored.
        Call<ArrayList<ModuleModelClass>> call = apiService.
                GetMenuList(
                        Integer.parseInt(orgId),
                        Integer.parseInt(userTypeId),
                        Integer.parseInt(branchId),
                        languageId,
                        Utility.getSchoolApiKey(context)
                );
        call.enqueue(new Callback<ArrayList<ModuleModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<ModuleModelClass>> call, Response<ArrayList<ModuleModelClass>> response) {
                if (response != null && response.body() != null) {
                    mListItemModules.clear();
                    // The response body replaces the list reference, so the adapter built next
                    // holds the new list.
                    mListItemModules = response.body();
                    ModuleAdapter1 adapterModules = new ModuleAdapter1(context, myActivity, mListItemModules, moveToMenu);
                    mMenus.setAdapter(adapterModules);
                    // Returns the scroll view to the top after the new adapter fills the list.
                    mScrl.smoothScrollTo(0, 0);
                    // Only the first module's flag is read. A value of 1 shows the gate pass item
                    // and any other value hides it, and the item is touched only when
                    // menuItemGatePass has been set.
                    if (mListItemModules != null && mListItemModules.size() > 0) {
                        ModuleModelClass mmc = mListItemModules.get(0);
                        if (mmc != null) {
                            isVisitorManagementEnabled = mmc.getIsVisitorManagementEnabled();
                            mEditor.putInt("IsVisitorManagementEnabled", isVisitorManagementEnabled);
                            mEditor.commit();
                            if (menuItemGatePass != null) {
                                if (isVisitorManagementEnabled == 1) {
                                    menuItemGatePass.setVisible(true);
                                } else {
                                    menuItemGatePass.setVisible(false);
                                }
                            }
                        }
                    }
                    // Shown for any non-null body, including an empty module list.
                    mMainLL.setVisibility(View.VISIBLE);
                } else {
                    Utility.showAlertDialog(myActivity);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ModuleModelClass>> call, Throwable t) {
                Utility.showAlertDialog(myActivity);
            }
        });
    }

    /**
     * Needs masterClassId and dbName from GetStudentDetailsLearning, so it is called only from
     * that task's onPostExecute. It uses getClient() with no school API key, unlike the other two
     * requests.
     */
    private void getCoursePacks(){

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ApiResponse<DesignMateCoursePacksModel>> call = apiService.getDesginmateSubscribedCoursePacks(masterClassId, Integer.parseInt(studentEnrollmentID), dbName);
        call.enqueue(new Callback<ApiResponse<DesignMateCoursePacksModel>>() {
            @Override
            public void onResponse(Call<ApiResponse<DesignMateCoursePacksModel>> call, Response<ApiResponse<DesignMateCoursePacksModel>> response) {
                // A reply after the user left has no screen to open the course packs from.
                if (!isAdded()) {
                    return;
                }
                // A null body opens nothing.
                if (response.body() != null) {
                    int status = response.body().getStatus();

                    Intent i = new Intent(context, DesignMateContentActivity.class);
                    // Chooses the DesignMateContentActivity tab: status 1 with two packs gives
                    // "Subscribed", while status 1 with no packs or any other status gives "All".
                    if (status == 1) {
                        if (response.body().getResult().size() > 0) {
                            i.putExtra("To", "Subscribed");
                        } else {
                            i.putExtra("To", "All");
                        }
                    }else {
                        i.putExtra("To", "All");
                    }
                    startActivity(i);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<DesignMateCoursePacksModel>> call, Throwable t) {

            }
        });
    }


    @Override
    public void moveToMenu(MenuModelClass mmModelClass) {
        // The menu id is compared with each inactive entry's master menu id, and the first match
        // supplies the message.
        int menuId = mmModelClass.getMenuId();

        // Menus disabled for this student show their message instead of opening
        boolean blnIsInActive = false;
        String strMessage = "";
        for(StudentInActiveMenusModel simm : mListStudentInActiveMenus) {
            if(menuId == simm.getMasterMobileAppMenuId()) {
                blnIsInActive = true;
                strMessage = simm.getMessage();
                break;
            }
        }

        // The dialog cannot be cancelled by tapping outside it, only with Ok, and the menu is not
        // opened.
        if(blnIsInActive) {
            AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);
            builder.setMessage(strMessage)
                    .setCancelable(false)
                    .setTitle("Alert")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            builder.show();
        } else {
            // Routing order is menu name first (case-insensitive), then web view URL, then
            // redirect URL, then NavigationActivity. So a menu named "FeeDetails" that also has a
            // web view URL opens FeeActivity.
            String strRedirectURL = mmModelClass.getRedirectURL();
            String strWebViewURL = mmModelClass.getWebViewURL();
            String strMenuName = mmModelClass.getMenuName();

            // The course-pack route runs the SOAP task, and that task opens the screen through
            // getCoursePacks.
            if (strMenuName != null && strMenuName.equalsIgnoreCase("designmatecontent")) {
                if (Utility.hasNetworkConnection(context)) {
                    new GetStudentDetailsLearning().execute();
                } else {
                    Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                }
            } else if (strMenuName != null && strMenuName.equalsIgnoreCase("feedetails")) {
                Intent intent = new Intent(context, FeeActivity.class);
                startActivity(intent);
            } else if (strMenuName != null && strMenuName.equalsIgnoreCase("schoolstore")) {
                Intent intent = new Intent(context, SchoolStoreHomeActivity.class);
                startActivity(intent);
            }
            else if (strWebViewURL != null && strWebViewURL.length() > 0 && !strWebViewURL.equalsIgnoreCase("null")) {
                // Utility.formURL turns the stored URL into the address loaded, and the menu title
                // goes along as the screen title.
                String formedURL = Utility.formURL(context, strWebViewURL);

                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("URL", formedURL);
                intent.putExtra("Title", mmModelClass.getMenuTitle());
                startActivity(intent);
            } else if (strRedirectURL != null && strRedirectURL.length() > 0 && !strRedirectURL.equalsIgnoreCase("null")) {
                String formedURL = Utility.formURL(context, strRedirectURL);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(formedURL));

                // A chooser lets the user pick a handler; if nothing can resolve the chooser, the
                // tap does nothing.
                Intent chooser = Intent.createChooser(intent, "Choose");
                if (chooser.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(chooser);
                }
            } else {
                // Any other menu name goes to NavigationActivity as ToActivity, and the host
                // activity is finished so Back does not return to this menu.
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("ToActivity", strMenuName);
                intent.putExtra("MenuTitle", mmModelClass.getMenuTitle());
                startActivity(intent);
                myActivity.finish();
            }
        }
    }

    /**
     * Runs the SOAP lookup off the main thread and keeps the reply in soapObject, which
     * onPostExecute then reads on the main thread.
     */
    public class GetStudentDetailsLearning extends AsyncTask<String, String, String> {
        SoapObject soapObject;
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception is only printed, which leaves soapObject null so onPostExecute
                // does nothing and no message appears.
                soapObject = SoapObjectProvider.GetStudentDetailsLearning(context,
                        Integer.parseInt(studentEnrollmentID),
                        Integer.parseInt(academicYearId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            if (soapObject != null) {
                try {
                    // The result property holds a JSON array as a string, and only its first
                    // element is read.
                    if (soapObject.getProperty("GetStudentDetails_LearningResult") != null) {
                        String jsonStr = soapObject.getProperty("GetStudentDetails_LearningResult").toString();
                        JSONArray jsonArray = new JSONArray(jsonStr);
                        // With an empty array masterClassId and dbName keep their previous values
                        // (0 and "" on first use), and getCoursePacks still runs with them.
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            masterClassId = jsonObject.getInt("MasterClassID");
                            dbName=jsonObject.getString("DBName");
                        }
                        if (Utility.hasNetworkConnection(context))
                        {
                            getCoursePacks();
                        }
                        else {
                            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Utility.showAlertDialog(myActivity);
                    e.printStackTrace();
                }
            }
        }
    }
}
