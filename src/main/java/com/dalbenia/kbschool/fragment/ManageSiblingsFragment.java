/*
 * Shows the sibling student accounts linked to the signed-in parent, lets the user open one or
 * remove one, and routes to the screen that follows. On every resume it fetches the sibling list
 * from the school API, stores the first account in shared preferences, fills the list, and then
 * fetches the available languages to show or hide the change-language menu item. Choosing a
 * student, by tapping a row or automatically when launched from a notification, saves that student
 * to preferences and shows any server message. It then fetches channel subscriptions and inactive
 * menus, and opens either the navigation screen or the fee screen. Shared preferences carry state
 * between these steps, and each request runs behind a connectivity check and a shared progress
 * dialog.
 */
package com.dalbenia.kbschool.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ChangeLanguageActivity;
import com.dalbenia.kbschool.activity.FeeActivity;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.TransportNotificationsActivity;
import com.dalbenia.kbschool.adapter.SiblingsAdapter;
import com.dalbenia.kbschool.interfaces.ProfileDetailsListener;
import com.dalbenia.kbschool.model.LanguageToChangeModel;
import com.dalbenia.kbschool.model.NotificationChannelModel;
import com.dalbenia.kbschool.model.StudentInActiveMenusModel;
import com.dalbenia.kbschool.model.StudentInfoModel;
import com.dalbenia.kbschool.model.StudentSpecificDataModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The item-click listener handles taps on list rows and the click listener handles the OK button
 * of the custom alert dialog. The fragment passes itself to SiblingsAdapter as the
 * ProfileDetailsListener, and that callback removes a sibling.
 */
public class ManageSiblingsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, ProfileDetailsListener {

    public static final String TAG = "com.dalbenia.kbschool.fragment.ManageSiblingsFragment";
    private ListView mProfiles;
    private TextView mAlertText;
    private Dialog mDialogAlert;
    private Activity mActivityObj;
    private SharedPreferences mSharedPref;
    private TextView mDialogeAlertYes;
    private SharedPreferences.Editor mEditor;
    /**
     * notiType comes from the launching intent's "type" extra. While it is non-empty, a successful
     * language load navigates automatically, and pageNavigation sets it to null so that this
     * happens only once.
     */
    private String notiType = "", ServiceURL = "";
    private ConnectivityManager conMgr;
    private Context context;
    /**
     * Replaced by the response body on each successful load and used to build the adapter, so a
     * row position is also an index into this list.
     */
    private ArrayList<StudentInfoModel> mSiblingsList = new ArrayList<>();
    private ProfileDetailsListener listener;
    private TransparentProgressDialog mProgressbar;
    private TextView mSchoolName;
    private String mBranchName;
    private String mOrganisationName;
    private String orgId;
    /**
     * Stays null until onCreateOptionsMenu runs; the language callback checks for null before
     * toggling visibility.
     */
    private MenuItem changeLanguageMenuItem;
    int primaryColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_profile, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The application context is kept for preferences, toasts, system services and intents,
        // while the activity is used for dialogs and analytics.
        mActivityObj = getActivity();
        context = mActivityObj.getApplicationContext();
        // Kept so the sibling callback can hand the fragment to SiblingsAdapter; an anonymous
        // callback's own this would not be the fragment.
        listener = this;
        // Without this call, onCreateOptionsMenu is never invoked and the change-language item is
        // never created.
        setHasOptionsMenu(true);

        //GA
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivityObj);
        mFirebaseAnalytics.setCurrentScreen(mActivityObj, "Profile Screen", null);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // The extra is read once here. Later resumes of the same fragment instance keep whatever
        // value pageNavigation left.
        if (mActivityObj.getIntent().hasExtra("type")) {
            notiType = mActivityObj.getIntent().getStringExtra("type");
        }
        // Must run before onResume, which reads mSharedPref; onActivityCreated comes earlier in
        // the fragment lifecycle.
        initializations();
    }

    private void initializations() {
        // One progress dialog is shared by every request. Each request shows it only if it is
        // hidden, and each callback dismisses it only if it is showing.
        mProgressbar = new TransparentProgressDialog(mActivityObj, R.drawable.spinner_loading_imag);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        mProfiles = getView().findViewById(R.id.ltv_profiles);
        mProfiles.setOnItemClickListener(this);

        mSharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        // Each read passes the field's current value as the default, so ServiceURL falls back to
        // an empty string and the other fields fall back to null.
        ServiceURL = mSharedPref.getString("schoolNameURLkey", ServiceURL);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);
        mOrganisationName = mSharedPref.getString("OrganisationNameKey", mOrganisationName);
        // orgId is read only here, at creation. getMenuLanguages parses it as an int, so this key
        // must already hold a numeric string. Later writes to the key by saveDataInPrefs do not
        // update this field.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);

        // The dialog is built once and reused. Dim-behind is enabled, and touching outside it
        // cancels it without running the fee navigation.
        mDialogAlert = new Dialog(mActivityObj, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);

        mAlertText = mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = mDialogAlert.findViewById(R.id.ok_alert_dialog);
        // Routes the OK button to onClick, which dismisses the dialog and opens the fee screen.
        mDialogeAlertYes.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Logs the page view with the stored username; the username is empty if none is saved.
        String username = mSharedPref.getString("usernamekey", "");
        Bundle params = new Bundle();
        params.putString("user_name", username);
        FirebaseAnalytics.getInstance(mActivityObj).logEvent("PAGE_SIBLING_LIST", params);
        // The list is fetched again on every resume, including returns from the screens this
        // fragment opens and the reload after a removal.
        loadLoginUsersData();
        super.onResume();
    }

    /**
     * Also called after a successful removal, so the list and the stored first account reflect the
     * server's current state.
     */
    public void loadLoginUsersData() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, so the null check must come
        // before isAvailable and isConnected.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSiblingAccounts();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void getSiblingAccounts() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Both values default to "0" when absent. They identify the main account whose siblings
        // are listed.
        String mainUserId =  mSharedPref.getString("main_user_id", "0");
        String enrollmentId =  mSharedPref.getString("main_student_enrollment_id", "0");
        ApiInterface mApiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<StudentInfoModel>> call = mApiInterface.getSiblingAccounts(enrollmentId, mainUserId, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<StudentInfoModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentInfoModel>> call, Response<ArrayList<StudentInfoModel>> response) {
                // The dialog is dismissed before the body is checked, so it closes on both the
                // success path and the alert path.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // Retrofit gives a null body for non-2xx responses; that case and a null response
                // both show the generic alert.
                if (response != null && response.body() != null) {
                    // clear() empties the previous list object, and the field then points at the
                    // list from the response body.
                    mSiblingsList.clear();
                    mSiblingsList = response.body();
                    // The first entry of the response is written to preferences right away, so the
                    // stored "current student" keys always match some account from the latest
                    // list. An empty list leaves them as they were.
                    if (!mSiblingsList.isEmpty())
                        saveDataInPrefs(mSiblingsList.get(0));
                    // A new adapter is created on each load, with the fragment as its removal
                    // callback.
                    SiblingsAdapter mAdapter = new SiblingsAdapter(context, mSiblingsList, listener);
                    mProfiles.setAdapter(mAdapter);
                    // Languages are requested only after a successful sibling load. This order
                    // lets the notification branch in the language callback rely on a filled
                    // mSiblingsList.
                    getLanguagesToChange();
                } else {
                    Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StudentInfoModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(mActivityObj);
            }
        });
    }

    private void getLanguagesToChange() {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getMenuLanguages();
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMenuLanguages() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // The main student's enrollment id is passed as an int, so the stored value must be
        // numeric; the default "0" parses to 0.
        String studentEnrollmentID =  mSharedPref.getString("main_student_enrollment_id", "0");
        ApiInterface mApiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<ArrayList<LanguageToChangeModel>> call =
                mApiInterface.GetLanguagesToChange(Integer.parseInt(orgId), Integer.parseInt(studentEnrollmentID), Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<ArrayList<LanguageToChangeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LanguageToChangeModel>> call, Response<ArrayList<LanguageToChangeModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<LanguageToChangeModel> list = new ArrayList<>();
                    list = response.body();
                    if (changeLanguageMenuItem != null) {
                        // The menu item is shown only when more than one language is offered. For
                        // example, one language hides it and two show it; a null or empty list
                        // also hides it.
                        if(list != null && list.size() > 1) {
                            changeLanguageMenuItem.setVisible(true);
                        } else {
                            changeLanguageMenuItem.setVisible(false);
                        }
                    }

                    // opened from a notification: continue with the main student's profile
                    if(notiType != null && notiType.length()>0 && !mSiblingsList.isEmpty()){
                        // The loop keeps the last matching index, and if nothing matches the index
                        // stays 0. For example, with siblings [101, 205] and stored main id 205,
                        // j=1 is chosen; with stored id 999, the first sibling is chosen.
                        int enrollmentId=0;
                        for(int j=0;j<mSiblingsList.size();j++){
                            if(mSiblingsList.get(j).getStudentEnrollmentId().equalsIgnoreCase(studentEnrollmentID))
                                enrollmentId =j;
                        }
                        StudentInfoModel stdInfo = mSiblingsList.get(enrollmentId);
                        // This goes through the same path as a row tap, so preferences are
                        // rewritten for the chosen student before navigation.
                        navigateToNextScreen(stdInfo);
                    }
                } else {
                    Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<LanguageToChangeModel>> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(mActivityObj);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the custom dialog's OK button is handled, and only while that dialog is showing.
        // IS_FEE_DUE true tells FeeActivity why it was opened.
        if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                Intent feeIntent = new Intent(context, FeeActivity.class);
                feeIntent.putExtra("IS_FEE_DUE", true);
                startActivity(feeIntent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to mProfiles here, so position indexes mSiblingsList directly.
        StudentInfoModel stdInfo = mSiblingsList.get(position);
        navigateToNextScreen(stdInfo);
    }

    /**
     * Copies one student's details into the preference keys that other screens read, overwriting
     * the previous student. It is called for the first entry after each load and again for
     * whichever student is chosen.
     */
    private void saveDataInPrefs(StudentInfoModel stdInfo) {
        // The count comes from the whole current list, not from the student being saved.
        mEditor.putInt("siblings_count", mSiblingsList.size());
        mEditor.putString("UseridKey", stdInfo.getUserID());
        mEditor.putString("studentEnrollmentIdKey", stdInfo.getStudentEnrollmentId());
        mEditor.putString("academicyearIdKey", stdInfo.getAcademicYearID());
        mEditor.putString("AcademicYearKey", stdInfo.getAcademicYear());
        mEditor.putString("ClassidKey", stdInfo.getClassID());
        mEditor.putString("BranchSectionIDKey", stdInfo.getBranchSectionID());
        mEditor.putString("branchnameKey", stdInfo.getBranchName());
        mEditor.putString("Name", stdInfo.getFullName());
        mEditor.putString("Class", stdInfo.getClassName());
        mEditor.putString("EnrollmentCode", stdInfo.getStudentEnrollmentCode());
        mEditor.putString("ProfilePicPath", stdInfo.getPhotoUpload());
        mEditor.putString("orgnizationIdKey", stdInfo.getOrganisationID());
        mEditor.putString("BranchIdKey", stdInfo.getBranchID());
        // The empty-string concatenation turns whatever getLocationID returns into text; a null
        // result becomes the text "null".
        mEditor.putString("LocIdKey", "" + stdInfo.getLocationID());
        mEditor.putString("SectionNameKey", stdInfo.getSection());
        mEditor.putString("OrganisationNameKey", stdInfo.getOrganisationName());
        mEditor.putString("UserTypeIdKey", stdInfo.getUserTypeID());
        mEditor.putString("StudentGUID", stdInfo.getStudentGUID());
        mEditor.putString("BranchGUID", stdInfo.getBranchGUID());
        mEditor.putString("Parent_address", stdInfo.getAddress());
        mEditor.putString("Father_name", stdInfo.getFatherName());
        mEditor.putString("Mother_name", stdInfo.getMotherName());
        mEditor.putString("Father_phone", stdInfo.getFatherPhone());
        mEditor.putString("Mother_phone", stdInfo.getMotherPhone());
        mEditor.putString("Father_email_id", stdInfo.getFatherEmailID());
        mEditor.putString("Mother_email_id", stdInfo.getMotherEmailID());
        mEditor.putString("FacebookURL", stdInfo.getFacebookURL());
        mEditor.putString("LikedInURL", stdInfo.getLinkedInURL());
        mEditor.putString("InstagramURL", stdInfo.getInstagramURL());
        mEditor.putString("tumblrUrl", stdInfo.getTumblrUrl());
        mEditor.putString("TwitterURL", stdInfo.getTwitterURL());
        mEditor.putString("YouTubeURL", stdInfo.getYouTubeURL());
        // The flag under IsAllMenus is the student's fee-due value. pageNavigation uses the same
        // value: true opens the navigation screen and false opens the fee screen.
        mEditor.putBoolean("IsAllMenus", stdInfo.getFeeDue());

        // commit writes synchronously before returning. getStudentInActiveMenus later reads
        // UseridKey from these values.
        mEditor.commit();
    }

    /**
     * Saves the student first. If the server message is non-empty, the method only shows it and
     * goes straight to pageNavigation when status is 1. With no message, it fetches inactive menus
     * and then navigates. For example, message "Blocked" with status 0 shows the dialog and stays
     * on this screen.
     */
    private void navigateToNextScreen(StudentInfoModel stdInfo) {
        int status = 0;

        saveDataInPrefs(stdInfo);
        status = stdInfo.getStatus();
        String message = stdInfo.getMessage();

        // The literal text "null", compared without regard to case, counts as no message.
        if (message != null && message.length() > 0 && !message.equalsIgnoreCase("null")){

            // The anonymous listener can capture only effectively final locals, and status is
            // reassigned above, so a final copy is taken. stdInfo is never reassigned and is
            // captured directly.
            final int finalStatus = status;
            new AlertDialog.Builder(mActivityObj).setMessage(message)
                    .setCancelable(false).setTitle("Alert").setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            if (finalStatus == 1) {
                                pageNavigation(stdInfo.getFeeDue());
                            }
                        }
                    }).show();

        } else {
            // The enrollment id must be a numeric string, because parseInt throws
            // NumberFormatException on anything else.
            getInActiveMenus(Integer.parseInt(stdInfo.getStudentEnrollmentId()), stdInfo.getFeeDue());
        }
    }

    /**
     * feeDue true leads to the navigation screen, optionally aimed at a section by notiType; false
     * leads to FeeActivity. Type matching ignores case. For example, "Diary" opens
     * NavigationActivity with ToActivity "classdiary", "Transport" opens
     * TransportNotificationsActivity, and an unknown type opens plain NavigationActivity.
     */
    private void pageNavigation(boolean feeDue) {
        if (feeDue) {
            mEditor.putInt("siblings_count", mSiblingsList.size());
            mEditor.commit();
            Intent intent = null;
            // The text "null" is treated like a missing type.
            if (notiType != null && !notiType.equalsIgnoreCase("null") && notiType.length() > 0) {
                if (notiType.equalsIgnoreCase("Announcement")) {
                    intent = new Intent(context, NavigationActivity.class);
                    intent.putExtra("ToActivity", "announcements");
                } else if (notiType.equalsIgnoreCase("Diary")) {
                    intent = new Intent(context, NavigationActivity.class);
                    intent.putExtra("ToActivity", "classdiary");
                } else if (notiType.equalsIgnoreCase("Event")) {
                    intent = new Intent(context, NavigationActivity.class);
                    intent.putExtra("ToActivity", "gallery");
                } else if (notiType.equalsIgnoreCase("Message")) {
                    intent = new Intent(context, NavigationActivity.class);
                    intent.putExtra("ToActivity", "messages");
                } else if (notiType.equalsIgnoreCase("StudentConversationAlert")) {
                    intent = new Intent(context, NavigationActivity.class);
                    intent.putExtra("ToActivity", "conversations");
                } else if (notiType.equalsIgnoreCase("Online Classes")) {
                    intent = new Intent(context, NavigationActivity.class);
                    intent.putExtra("ToActivity", "zoom_online_classes");
                } else if (notiType.equalsIgnoreCase("Transport")) {
                    intent = new Intent(context, TransportNotificationsActivity.class);
                } else {
                    intent = new Intent(context, NavigationActivity.class);
                }
                startActivity(intent);
                // Clearing the type stops later language loads on this fragment from navigating
                // automatically again.
                notiType = null;

            } else {
                startActivity(new Intent(context, NavigationActivity.class));
            }
        } else {
            startActivity(new Intent(context, FeeActivity.class));
        }
        // Only ThemeIdKey 2 finishes the host activity; with any other value, including the
        // default 0, this screen stays in the back stack behind the new one.
        int themeId = mSharedPref.getInt("ThemeIdKey", 0);
        if (themeId == 2) {
            mActivityObj.finish();
        }
    }

    @Override
    public void onPause() {
        // Closing the dialog here means a callback that arrives later finds it hidden and skips
        // its own dismiss.
        if (mProgressbar.isShowing())
            mProgressbar.dismiss();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the fragment's reference to the host activity; the field is set again only in
        // onActivityCreated.
        mActivityObj = null;
        super.onDestroy();
    }

    @Override
    public void onProfileClickListener(StudentInfoModel studentInfoModel) {
        // No confirmation is asked here. The sibling's enrollment id goes straight to the
        // connectivity check and then to the removal request.
        deleteSiblingData(studentInfoModel.getStudentEnrollmentId());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.change_language, menu);
        // The reference is kept so the language response can toggle the item. If that response
        // arrives before this runs, the toggle is skipped.
        changeLanguageMenuItem = menu.findItem(R.id.change_language);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.change_language) {
            // The click is not consumed here; the result of the super call is returned.
            startActivity(new Intent(context, ChangeLanguageActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteSiblingData(String siblingEnrollmentId) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            removeSibling(siblingEnrollmentId);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void removeSibling(String siblingEnrollmentId) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // The removal is keyed by the main student's enrollment id from preferences and the tapped
        // sibling's id, sent together with the school API key.
        String studentEnrollmentId = "";
        studentEnrollmentId = mSharedPref.getString("main_student_enrollment_id", "0");
        HashMap<String, String> map = new HashMap<>();
        map.put("StudentEnrollmentID", studentEnrollmentId);
        map.put("SiblingStudentEnrollmentID", siblingEnrollmentId);
        map.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiService = ApiClient.getClient1(context).create(ApiInterface.class);
        Call<String> call = apiService.removeSibling(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    String resp = response.body();
                    // The server's text reply is shown as is. The list is then reloaded, which
                    // also rewrites the stored current student from the new first entry.
                    Toast.makeText(context,resp,Toast.LENGTH_SHORT).show();
                    loadLoginUsersData();
                } else {
                    Utility.showAlertDialog(mActivityObj);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(mActivityObj);
            }
        });
    }

    private void getInActiveMenus(int studentEnrollmentId, boolean isFeeDue) {
        conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentInActiveMenus(studentEnrollmentId, isFeeDue);
        } else {
            Toast.makeText(context, "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects device details and the push registration token, then requests channel subscriptions
     * and inactive menus for the chosen student. The try block covers only building and enqueuing
     * the call; exceptions raised later inside the callbacks are not caught by it. A caught
     * exception is only printed, and no navigation follows.
     */
    private void getStudentInActiveMenus(int studentEnrollmentId, boolean isFeeDue) {
        try {
            // UseridKey was written by saveDataInPrefs for this same student just before this
            // call.
            String userId = mSharedPref.getString("UseridKey", "0");
            String deviceName = Build.MODEL;
            String deviceMan = Build.MANUFACTURER;
            String username = mSharedPref.getString("usernamekey", "");
            // Produces a comma-separated string of the form Android,<manufacturer>,<model>.
            String deviceInfo = "Android," + deviceMan + "," + deviceName;
            String device = Utility.getDeviceId(mActivityObj);
            // An empty token skips all channel subscription changes in the callback, but
            // navigation still proceeds.
            String deviceToken = mSharedPref.getString("RegisterId", "");
            String pkg = context.getPackageName();

            String apiKey = mSharedPref.getString("AblyApiKey", "");
            String ablyDeviceId = mSharedPref.getString("AblyDeviceId", "");

            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
            ApiInterface mApiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
            Call<StudentSpecificDataModel> call =
                    mApiInterface.GetChannelsAndInActiveMenus(username, userId, studentEnrollmentId, deviceToken, "Android", device, deviceInfo, Utility.getSchoolApiKey(context));
            call.enqueue(new Callback<StudentSpecificDataModel>() {
                @Override
                public void onResponse(Call<StudentSpecificDataModel> call, Response<StudentSpecificDataModel> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    if (response != null && response.body() != null) {

                        StudentSpecificDataModel obj = response.body();
                        ArrayList<StudentInActiveMenusModel> mInActiveMenaulist = new ArrayList<>();
                        ArrayList<NotificationChannelModel> mSubscribedList = new ArrayList<>();
                        ArrayList<NotificationChannelModel> mUnsubscribedList = new ArrayList<>();
                        mInActiveMenaulist = obj.getInActiveMenus();
                        mSubscribedList = obj.getSubscribeChannels();
                        mUnsubscribedList = obj.getUnsubscribeChannels();

                        // Subscribe and unsubscribe calls run only when a token exists and the
                        // matching list is non-empty.
                        if (deviceToken != null && deviceToken.length() > 0) {
                            if (mSubscribedList != null && mSubscribedList.size() > 0) {
                                Utility.subscribeFirebaseChannel(context, mActivityObj, studentEnrollmentId, mSubscribedList);
                            }

                            if (mUnsubscribedList != null && mUnsubscribedList.size() > 0) {
                                Utility.unsubscribeFirebaseChannel(context, mActivityObj, studentEnrollmentId, mUnsubscribedList);
                            }
                        }
                        // The list is stored as JSON with a TypeToken so Gson serialises it with
                        // its generic element type. A null list leaves the previously stored
                        // InActiveMenus value unchanged.
                        if (mInActiveMenaulist != null) {
                            Gson gson = new Gson();
                            String json = gson.toJson(mInActiveMenaulist,
                                    new TypeToken<ArrayList<StudentInActiveMenusModel>>() {

                                    }.getType());
                            mEditor.putString("InActiveMenus", json);
                            mEditor.commit();
                        }

                        // Navigation happens whether or not the channel lists were present, as
                        // long as the body is non-null and the screen has not been left.
                        if (isAdded())
                            pageNavigation(isFeeDue);
                    } else {
                        Utility.showAlertDialog(mActivityObj);
                    }
                }

                @Override
                public void onFailure(Call<StudentSpecificDataModel> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    // On failure only the alert is shown; no navigation happens and the user stays
                    // on the list.
                    Utility.showAlertDialog(mActivityObj);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
