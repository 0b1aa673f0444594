/*
 * Shows the student profiles linked to the signed-in account, makes the chosen one the current
 * student in shared preferences, and then opens the main navigation screen or the fee screen. Each
 * onResume reloads the list: loadLoginUsersData checks connectivity, getSiblingAccounts fills
 * mSiblingsList and the adapter, and only then getMenuLanguages runs, which toggles the language
 * menu item and, when the screen was opened from a notification, picks the main student by itself.
 * A selection goes through navigateToNextScreen, which writes the student's fields and either
 * shows a server message or fetches inactive menus and push channels before pageNavigation picks
 * the target screen. Row removal comes back through ProfileDetailsListener, unlinks the sibling on
 * the server and reloads the list. All network steps share one progress dialog, the preferences
 * editor and the notiType field.
 */
package com.dalbenia.kbschool.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ProfileDetailsListener {
    public static final String TAG = ProfileActivity.class.getName();
    /**
     * Static handle set in onCreate and cleared in onDestroy; the network callbacks and dialogs
     * use it as their activity, so a callback that arrives after onDestroy sees null here.
     */
    public static AppCompatActivity mActivityObj;
    /**
     * Notification type from the "type" extra. A non-empty value makes getMenuLanguages open the
     * main student by itself; pageNavigation sets it to null after forwarding, so later resumes
     * show the list instead.
     */
    private String notiType = "";
    private String ServiceURL = "";
    private String branchLogo = "";
    private ListView mProfiles;
    private ImageButton home_nav, live_nav, manage_nav, notification_nav;
    /**
     * Replaced by each sibling response and handed to the adapter, so list row positions match
     * indexes here; onItemClick and the notification path both rely on that.
     */
    private ArrayList<StudentInfoModel> mSiblingsList = new ArrayList<>();
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private TransparentProgressDialog mProgressbar;
    private ConnectivityManager conMgr;
    /**
     * mAppBackDialog asks before leaving on back press; mDialogAlert is a fee alert whose OK view
     * opens FeeActivity through onClick.
     */
    private Dialog mAppBackDialog = null, mDialogAlert;
    private ImageView mWeb, mMail;
    private TextView mCall;
    private String
            live_classes_url = "", mBranchName,
            mOrganisationName, orgId;
    private TextView mAlertText, mDialogeAlertYes;
    private LinearLayout bottom_navigation;
    /**
     * Holds this activity and is passed to SiblingsAdapter, so a row's remove action calls
     * onProfileClickListener.
     */
    private ProfileDetailsListener listener;
    ImageView branchLogoImg;
    int primaryColor;
    /**
     * Null until onCreateOptionsMenu runs; getMenuLanguages sets its visibility only if the menu
     * already exists.
     */
    private MenuItem changeLanguageMenuItem;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Records this screen and turns on analytics collection before any view setup.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(ProfileActivity.this,"Profile Screen", null);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // Published before initializations so async callbacks and Utility helpers can show dialogs
        // on this activity.
        mActivityObj = this;
        context = getApplicationContext();
        listener = this;

        // Only set when the extra exists, so a normal launch keeps the empty string and no
        // automatic forwarding happens.
        if (getIntent().hasExtra("type")) {
            notiType = getIntent().getStringExtra("type");
        }

        initializations();
    }

    private void initializations() {
        // One progress dialog shared by every request here: each request shows it if hidden and
        // dismisses it on response or failure.
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        mProfiles = (ListView) findViewById(R.id.ltv_profiles);
        mProfiles.setOnItemClickListener(this);

        branchLogoImg = (ImageView) findViewById(R.id.app_logo);

        // Not cancelable, so only its buttons close it; "yes" also finishes the activity, "no"
        // only dismisses.
        mAppBackDialog = new Dialog(this);
        mAppBackDialog.setContentView(R.layout.dialog_close_app);
        mAppBackDialog.setCancelable(false);
        mWeb = (ImageView) findViewById(R.id.img_web);
        mMail = (ImageView) findViewById(R.id.img_mail);
        mCall = (TextView) findViewById(R.id.txv_call);

        mWeb.setOnClickListener(this);
        mMail.setOnClickListener(this);
        mCall.setOnClickListener(this);

        TextView txv_text = (TextView) mAppBackDialog.findViewById(R.id.txv_text);
        Button btn_no = (Button) mAppBackDialog.findViewById(R.id.btn_no);
        Button btn_yes = (Button) mAppBackDialog.findViewById(R.id.btn_yes);
        ImageView alertBranchLogo = mAppBackDialog.findViewById(R.id.alert_branch_logo);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
                finish();
            }
        });

        // The same preferences file is written by navigateToNextScreen, so the values read below
        // are whatever the last login or selection stored.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();

        bottom_navigation = (LinearLayout) findViewById(R.id.ll_footer);

        // Each read falls back to the field's current value, so a missing key keeps "" for the URL
        // fields and null for branch name, organisation name and orgId.
        ServiceURL = mSharedPref.getString("schoolNameURLkey", ServiceURL);
        live_classes_url = mSharedPref.getString("StudentGUID", live_classes_url);

        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);
        mOrganisationName = mSharedPref.getString("OrganisationNameKey", mOrganisationName);
        // orgId must hold a decimal integer by the time getMenuLanguages runs, because it is
        // passed to Integer.parseInt there.
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        branchLogo = mSharedPref.getString("BranchLogo", branchLogo);
        mSharedPref.getInt("MainBranchId", 0);

        // Dialog with a dimmed background that closes on an outside tap; its OK view is routed to
        // onClick.
        mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
        WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
        lp.dimAmount = 5.0f;
        mDialogAlert.getWindow().setAttributes(lp);
        mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDialogAlert.setContentView(R.layout.dialog_alert);
        mDialogAlert.setCanceledOnTouchOutside(true);
        mAlertText = (TextView) mDialogAlert.findViewById(R.id.alert_text);
        mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
        mDialogeAlertYes.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Logs the page view under the stored user name, then reloads the profiles each time the
        // screen comes back, so additions or removals made on other screens show up.
        String firebaseUserId = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", firebaseUserId);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SIBLING_LIST", bundle);
        loadLoginUsersData();
        super.onResume();
    }

    public void loadLoginUsersData() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checks the active network with the NetworkInfo API; when offline only a toast appears
        // and the list keeps its previous contents.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getSiblingAccounts();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSiblingAccounts() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // Ids of the main account saved earlier; "0" is sent when they are missing.
        String main_profile_id = mSharedPref.getString("main_user_id", "0");
        String main_enroll_id = mSharedPref.getString("main_student_enrollment_id", "0");
        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Asks the server for every student linked to the main enrollment and profile,
        // authenticated with the school API key.
        Call<ArrayList<StudentInfoModel>> loginResponeCall = apiInterface.getSiblingAccounts(main_enroll_id, main_profile_id, Utility.getSchoolApiKey(context));

        loginResponeCall.enqueue(new Callback<ArrayList<StudentInfoModel>>() {
            @Override
            public void onResponse(Call<ArrayList<StudentInfoModel>> call, Response<ArrayList<StudentInfoModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A null body leaves the old list and adapter in place and shows the generic
                // alert; a body replaces both.
                if (response != null && response.body() != null) {
                    mSiblingsList.clear();
                    mSiblingsList = response.body();
                    SiblingsAdapter siblingsAdapter = new SiblingsAdapter(ProfileActivity.this, mSiblingsList, listener);
                    mProfiles.setAdapter(siblingsAdapter);

                    // Chained only after the list is set, so the notification path in
                    // getMenuLanguages always indexes the fresh mSiblingsList.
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
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getMenuLanguages();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getMenuLanguages() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        // This id is parsed to int for the request and also compared as text against each
        // sibling's enrollment id below.
        String studentEnrollmentID = mSharedPref.getString("main_student_enrollment_id", "0");

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        // Both orgId and the main enrollment id go through Integer.parseInt, so each must be a
        // plain decimal number.
        Call<ArrayList<LanguageToChangeModel>> call = apiInterface.GetLanguagesToChange(Integer.parseInt(orgId), Integer.parseInt(studentEnrollmentID), Utility.getSchoolApiKey(context));

        call.enqueue(new Callback<ArrayList<LanguageToChangeModel>>() {
            @Override
            public void onResponse(Call<ArrayList<LanguageToChangeModel>> call, Response<ArrayList<LanguageToChangeModel>> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                if (response != null && response.body() != null) {
                    ArrayList<LanguageToChangeModel> menuLangList = new ArrayList<>();
                    menuLangList = response.body();

                    if (changeLanguageMenuItem != null) {
                        // The language menu item appears only when more than one language is
                        // offered: a list of 2 shows it, 0 or 1 hides it.
                        if (menuLangList != null && menuLangList.size() > 1) {
                            changeLanguageMenuItem.setVisible(true);
                        } else {
                            changeLanguageMenuItem.setVisible(false);
                        }
                    }

                    // Opened from a notification: continue with the main student's profile
                    if (notiType != null && notiType.length() > 0) {
                        // Finds the main student's row; the scan keeps the last match, and with no
                        // match pos stays 0, the first sibling. Ids [12, 15] and a main id of 15
                        // give pos 1. The list must have at least one entry, since get(pos) runs
                        // either way.
                        int pos = 0;
                        for (int i = 0; i < mSiblingsList.size(); i++) {
                            if (mSiblingsList.get(i).getStudentEnrollmentId().equalsIgnoreCase(studentEnrollmentID)) {
                                pos = i;
                            }
                        }

                        StudentInfoModel studentInfoModel = mSiblingsList.get(pos);
                        navigateToNextScreen(studentInfoModel);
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
        // One handler for the three contact views and the fee alert, matched by view identity.
        if (v == mWeb) {
            Intent openWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school.example/"));
            startActivity(openWeb);
        } else if (v == mMail) {
            // Builds a plain-text send intent addressed to the contact mailbox, lists the apps
            // that can take it, and if one passes the name checks below targets it explicitly;
            // otherwise the system picks. Any exception, such as no app to handle it, is caught
            // and logged.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                String[] matchingResolveInfo = {"contact@school.example"};
                intent.putExtra(Intent.EXTRA_EMAIL, matchingResolveInfo);
                intent.setType("text/plain");
                PackageManager packageManager = mActivityObj.getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                ResolveInfo best = null;
                // Prefer the Gmail app when it is installed
                for (final ResolveInfo info : activities)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                    }
                if (best != null) {
                    intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }
                mActivityObj.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == mCall) {
            // ACTION_DIAL only fills in the dialer, so the user still has to place the call and no
            // call permission is needed.
            Intent call = new Intent(Intent.ACTION_DIAL);
            call.setData(Uri.parse("tel:0123456789"));
            startActivity(call);
        } else if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                Intent intent = new Intent(this, FeeActivity.class);
                intent.putExtra("IS_FEE_DUE", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos is a row index of the adapter built from mSiblingsList, so it maps directly to the
        // selected student.
        StudentInfoModel studentInfoModel = mSiblingsList.get(pos);
        navigateToNextScreen(studentInfoModel);
    }

    /**
     * Copies the selected student's fields into shared preferences under the keys other screens
     * read, which makes this sibling the current student, and then decides how to continue.
     */
    private void navigateToNextScreen(StudentInfoModel studentInfoModel) {
        String userId = studentInfoModel.getUserID();
        String studentEnrollmentId = studentInfoModel.getStudentEnrollmentId();
        String academicId = studentInfoModel.getAcademicYearID();
        String academicYear = studentInfoModel.getAcademicYear();
        String classId = studentInfoModel.getClassID();
        String branchSectionID = studentInfoModel.getBranchSectionID();
        String branchName = studentInfoModel.getBranchName();
        String studentName = studentInfoModel.getFullName();
        String studentClass = studentInfoModel.getClassName();
        String EnrollmentCode = studentInfoModel.getStudentEnrollmentCode();
        String ProfilePicPath = studentInfoModel.getPhotoUpload();

        String OrgID = studentInfoModel.getOrganisationID();
        String BranchID = studentInfoModel.getBranchID();
        // Concatenation turns whatever getLocationID returns into text; a null value would be
        // stored as "null".
        String LocationID = "" + studentInfoModel.getLocationID();
        String SectionName = studentInfoModel.getSection();

        String organisationName = studentInfoModel.getOrganisationName();
        String UserTypeId = studentInfoModel.getUserTypeID();
        String studentGuid = studentInfoModel.getStudentGUID();
        String branchGuid = studentInfoModel.getBranchGUID();

        String Address = studentInfoModel.getAddress();
        String fatherName = studentInfoModel.getFatherName();
        String MotherName = studentInfoModel.getMotherName();
        String fatherPhone = studentInfoModel.getFatherPhone();
        String motherPhone = studentInfoModel.getMotherPhone();

        String fatherEmailID = studentInfoModel.getFatherEmailID();
        String motherEmailID = studentInfoModel.getMotherEmailID();

        String FacebookURL = studentInfoModel.getFacebookURL();
        String LikedInURL = studentInfoModel.getLinkedInURL();
        String InstagramURL = studentInfoModel.getInstagramURL();
        String TumblrURL = studentInfoModel.getTumblrUrl();
        String TwitterURL = studentInfoModel.getTwitterURL();
        String YouTubeURL = studentInfoModel.getYouTubeURL();
        String BranchWebsiteURL = studentInfoModel.getBranchWebsiteURL();

        // Keys such as UseridKey and studentEnrollmentIdKey are read back by
        // getStudentInActiveMenus and later screens, so they must be written before any network
        // step.
        mEditor.putString("UseridKey", userId);
        mEditor.putString("studentEnrollmentIdKey", studentEnrollmentId);
        mEditor.putString("academicyearIdKey", academicId);
        mEditor.putString("AcademicYearKey", academicYear);
        mEditor.putString("ClassidKey", classId);
        mEditor.putString("BranchSectionIDKey", branchSectionID);
        mEditor.putString("branchnameKey", branchName);
        mEditor.putString("Name", studentName);
        mEditor.putString("Class", studentClass);
        mEditor.putString("EnrollmentCode", EnrollmentCode);
        mEditor.putString("ProfilePicPath", ProfilePicPath);

        mEditor.putString("orgnizationIdKey", OrgID);
        mEditor.putString("BranchIdKey", BranchID);
        mEditor.putString("LocIdKey", LocationID);
        mEditor.putString("SectionNameKey", SectionName);

        mEditor.putString("OrganisationNameKey", organisationName);
        mEditor.putString("UserTypeIdKey", UserTypeId);
        mEditor.putString("StudentGUID", studentGuid);
        mEditor.putString("BranchGUID", branchGuid);

        mEditor.putString("Parent_address", Address);
        mEditor.putString("Father_name", fatherName);
        mEditor.putString("Mother_name", MotherName);
        mEditor.putString("Father_phone", fatherPhone);
        mEditor.putString("Mother_phone", motherPhone);

        mEditor.putString("Father_email_id", fatherEmailID);
        mEditor.putString("Mother_email_id", motherEmailID);

        mEditor.putString("FacebookURL", FacebookURL);
        mEditor.putString("LikedInURL", LikedInURL);
        mEditor.putString("InstagramURL", InstagramURL);
        mEditor.putString("tumblrUrl", TumblrURL);
        mEditor.putString("TwitterURL", TwitterURL);
        mEditor.putString("YouTubeURL", YouTubeURL);
        mEditor.putString("BranchWebsiteUrl", BranchWebsiteURL);

        // commit writes synchronously, so the values are on disk before the next screen or request
        // reads them.
        mEditor.commit();

        final int status = studentInfoModel.getStatus();
        final String message = studentInfoModel.getMessage();

        // A real message, not empty and not the literal text "null", is shown in a blocking
        // dialog. Only status 1 goes on, straight to pageNavigation without fetching inactive
        // menus; any other status closes the dialog and stays on the list.
        if (message != null && message.length() > 0 && !message.equalsIgnoreCase("null")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivityObj);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setTitle("Alert")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                            if (status == 1) {
                                boolean feeDue = studentInfoModel.getFeeDue();
                                pageNavigation(feeDue);
                            }
                            notiType = null;
                        }
                    }).show();
        } else {
            // With no message, inactive menus and channels are fetched first and navigation
            // happens in that callback; the enrollment id must parse as int.
            getInActiveMenus(Integer.parseInt(studentEnrollmentId), studentInfoModel.getFeeDue());
        }
    }

    /**
     * Chooses the next screen from feeDue: true leads on into the app (notification target or
     * navigation screen), false opens FeeActivity.
     */
    private void pageNavigation(boolean feeDue) {
        if (feeDue) {
            // Stores how many profiles were listed, for later screens.
            mEditor.putInt("siblings_count", mSiblingsList.size());
            mEditor.commit();
            // Maps the notification type to a target, ignoring case and accepting singular or
            // plural forms; "events" opens NavigationActivity with ToActivity "gallery", and an
            // unknown type opens NavigationActivity without an extra.
            if (notiType != null && !notiType.equalsIgnoreCase("null") && notiType.length() > 0) {
                Intent intent = null;
                if (notiType.equalsIgnoreCase("Announcement") ||
                        notiType.equalsIgnoreCase("Announcements")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "announcements");
                } else if (notiType.equalsIgnoreCase("Diary") ||
                        notiType.equalsIgnoreCase("Class Diary")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "classdiary");
                } else if (notiType.equalsIgnoreCase("Event") ||
                        notiType.equalsIgnoreCase("Events")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "gallery");
                } else if (notiType.equalsIgnoreCase("Message") ||
                        notiType.equalsIgnoreCase("Messages")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "messages");
                } else if (notiType.equalsIgnoreCase("Assignments") ||
                        notiType.equalsIgnoreCase("Assignment")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "assignments");
                } else if (notiType.equalsIgnoreCase("StudentConversationAlert")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "conversations");
                } else if (notiType.equalsIgnoreCase("Online Classes")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "zoom_online_classes");
                } else if (notiType.equalsIgnoreCase("Transport")) {
                    intent = new Intent(getApplicationContext(), TransportNotificationsActivity.class);
                } else if (notiType.equalsIgnoreCase("StudentConversationAlert")) {
                    intent = new Intent(getApplicationContext(), NavigationActivity.class);
                    intent.putExtra("ToActivity", "conversations");
                } else if (notiType.equalsIgnoreCase("General")) {
                    intent = new Intent(getApplicationContext(), NotificationsActivity.class);
                } else if (notiType.equalsIgnoreCase("Student Attendance") ||
                        notiType.equalsIgnoreCase("Attendance")) {
                    intent = new Intent(getApplicationContext(), NotificationsActivity.class);
                    intent.putExtra("attendance", 1);
                } else {
                    intent = new Intent(this, NavigationActivity.class);
                }

                // Each setFlags call replaces the previous value, so the intent starts with
                // NEW_TASK and CLEAR_TASK only, which clears the current task including this
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Cleared so the notification target is not opened again when this screen resumes.
                notiType = null;
            } else {
                Intent intent = new Intent(this, NavigationActivity.class);
                // As above, the second setFlags overrides the first, leaving only REORDER_TO_FRONT
                // on this intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        } else {
            // Not fee-due path: the fee screen opens without the IS_FEE_DUE extra used by the
            // alert OK handler.
            Intent intent = new Intent(this, FeeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            notiType = null;
        }
    }

    /**
     * Swaps the given fragment into the content_navigation container under its tag and sets the
     * title; a null fragment changes nothing.
     */
    private void replaceFragment(Fragment fragment, String title, String fragementName) {
        if (fragment != null) {
            this.setTitle(title);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_navigation,
                    fragment, fragementName).commit();
        }
    }

    @Override
    public void onBackPressed() {
        backPress();
    }

    private void backPress() {
        // Shown only if not already visible, so repeated back presses do not stack dialogs.
        if (mAppBackDialog != null && !mAppBackDialog.isShowing()) {
            mAppBackDialog.show();
        }
    }

    @Override
    public void onPause() {
        // mProgressbar is always set here because onCreate runs initializations before any pause.
        if (mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Dismissed again on stop so no spinner stays attached to a hidden window.
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static handle stops it from pointing at this destroyed activity.
        mActivityObj = null;
        super.onDestroy();
    }

    @Override
    public void onProfileClickListener(StudentInfoModel studentInfoModel) {
        String studentEnrollmentId = studentInfoModel.getStudentEnrollmentId();
        deleteSiblingData(studentEnrollmentId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the language item so getMenuLanguages can show or hide it once the language list
        // arrives.
        getMenuInflater().inflate(R.menu.add_account, menu);
        changeLanguageMenuItem = menu.findItem(R.id.change_language);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions open separate screens; the list reloads in onResume when the user returns.
        int id = item.getItemId();

        if (id == R.id.change_language) {
            Intent localLanguageChange = new Intent(getApplicationContext(), ChangeLanguageActivity.class);
            startActivity(localLanguageChange);
        } else if (id == R.id.action_addaccount) {
            Intent sibling = new Intent(getApplicationContext(), SiblingsListActivity.class);
            startActivity(sibling);
        }

        return super.onOptionsItemSelected(item);
    }

    private void deleteSiblingData(String studentEnrollmentId) {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            removeSibling(studentEnrollmentId);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void removeSibling(String studentEnrollmentId) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        // The main enrollment is sent with the sibling to unlink, so the server knows which link
        // to remove.
        String studentEnrollId = mSharedPref.getString("main_student_enrollment_id", "0");

        HashMap<String, String> params = new HashMap<>();
        params.put("StudentEnrollmentID", studentEnrollId);
        params.put("SiblingStudentEnrollmentID", studentEnrollmentId);
        params.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface glleryInterface = ApiClient.getClient1(getApplicationContext()).create(ApiInterface.class);
        Call<String> loginResponeCall = glleryInterface.removeSibling(params);

        loginResponeCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // The server's text reply is shown as a toast and the whole list reloads, which
                // also runs the language request again.
                if (response != null && response.body() != null) {
                    String responeBody = response.body();
                    Toast.makeText(getApplicationContext(), responeBody, Toast.LENGTH_SHORT).show();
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

    private void getInActiveMenus(int studentEnrollmentID, boolean feeDue) {
        // Same connectivity gate as the other requests; offline, the user stays on the list with a
        // toast and no navigation.
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentInActiveMenus(studentEnrollmentID, feeDue);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentInActiveMenus(int studentEnrollmentID, boolean feeDue) {
        try {
            // UseridKey was just written by navigateToNextScreen, so this is the selected
            // student's user id.
            String userId = mSharedPref.getString("UseridKey", "0");
            String deviceName = android.os.Build.MODEL;
            String deviceMan = android.os.Build.MANUFACTURER;
            String userName = mSharedPref.getString("usernamekey", "");

            // Device description sent to the server in the form "Android,<manufacturer>,<model>".
            String deviceType = "Android," + deviceMan + "," + deviceName;

            String subscribeId = Utility.getDeviceId(
                            getApplicationContext());
            // Stored push registration token; empty when the device has none, which turns off
            // channel handling below.
            String deviceToken = mSharedPref.getString("RegisterId", "");
            String pkgName = context.getPackageName();
            String ablyApiKey = mSharedPref.getString("AblyApiKey", "");
            String ablyDeviceId = mSharedPref.getString("AblyDeviceId", "");

            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }

            ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);

            // One request returns the student's inactive menus plus the push channels to subscribe
            // to and to drop.
            Call<StudentSpecificDataModel> call = apiInterface.getChannelsAndInActiveMenusLatest(studentEnrollmentID,userId, userName, deviceToken, "Android",subscribeId,deviceType, Utility.getSchoolApiKey(context));

            call.enqueue(new Callback<StudentSpecificDataModel>() {
                @Override
                public void onResponse(Call<StudentSpecificDataModel> call, Response<StudentSpecificDataModel> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }

                    if (response != null && response.body() != null) {
                        StudentSpecificDataModel studentSpecificDataModel = response.body();
                        ArrayList<StudentInActiveMenusModel> InActiveMenusListResult = studentSpecificDataModel.getInActiveMenus();
                        ArrayList<NotificationChannelModel> SubscribeChannelsListResult = studentSpecificDataModel.getSubscribeChannels();
                        ArrayList<NotificationChannelModel> UnSubscribeChannelsListResult = studentSpecificDataModel.getUnsubscribeChannels();

                        // Channel subscriptions only apply when a push token is registered
                        if(deviceToken != null && deviceToken.length() > 0) {
                            if(SubscribeChannelsListResult != null &&
                                    SubscribeChannelsListResult.size() > 0) {
                                Utility.subscribeFirebaseChannel(context, mActivityObj, studentEnrollmentID, SubscribeChannelsListResult);
                            }
                            if(UnSubscribeChannelsListResult != null &&
                                    UnSubscribeChannelsListResult.size() > 0) {
                                Utility.unsubscribeFirebaseChannel(context, mActivityObj, studentEnrollmentID, UnSubscribeChannelsListResult);
                            }
                        }

                        // Stores the inactive menus as JSON under "InActiveMenus"; the TypeToken
                        // keeps the element type for Gson. A null list leaves whatever value was
                        // stored before.
                        if (InActiveMenusListResult != null) {
                            Gson gson = new Gson();
                            TypeToken<ArrayList<StudentInActiveMenusModel>> token = new TypeToken<ArrayList<StudentInActiveMenusModel>>() {
                            };
                            String jsonText = gson.toJson(InActiveMenusListResult, token.getType());
                            mEditor.putString("InActiveMenus", jsonText);
                            mEditor.commit();
                        }

                        // Navigation happens only after a successful response; a null body or
                        // failure shows the alert and stays on the list.
                        pageNavigation(feeDue);
                    } else {
                        Utility.showAlertDialog(mActivityObj);
                    }
                }

                @Override
                public void onFailure(Call<StudentSpecificDataModel> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(mActivityObj);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
