/*
 * Decides which screen the app opens at launch, then finishes itself after starting it. onCreate
 * reads shared preferences and seeds first-run defaults. It then either opens a web link taken
 * from the launch extras or moves on to the login check. On Android 6.0 and later, a runtime
 * permission request comes first and ends in checkLogin. checkLogin reads the stored session and
 * either opens LoginActivity or calls the parent-login service with the stored user GUID. The
 * login reply goes into the shared preferences editor before the profile, password-change or store
 * screen opens, and both network calls are asynchronous Retrofit callbacks sharing one progress
 * dialog field.
 */
package com.dalbenia.kbschool.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kbschool.DB.MyClassBoardDB;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.LoginModel;
import com.dalbenia.kbschool.model.LoginResponse;
import com.dalbenia.kbschool.model.SchoolUrlsModel;
import com.dalbenia.kbschool.model.SchoolUrlsResponseModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash screen activity, and also the click listener for the OK view of the alert dialog built in
 * onCreate.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    private MediaPlayer mediaPlayer;
    /**
     * Every step below reads these preferences, and mEditor is the one editor used for all writes,
     * so values put in one place are saved by whichever later commit runs.
     */
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private boolean isNew;
    private Context context;
    private Activity activity;
    private TransparentProgressDialog mProgressbar;
    /**
     * Default for the "isloggedin" lookup in checkLogin, where the stored value replaces it.
     */
    private boolean mIsLoggedin = false;
    private MyClassBoardDB db = null;
    /**
     * Serve as defaults for their preference lookups in checkLogin, so a missing key leaves them
     * empty.
     */
    private String username = "", password = "";
    private String deviceName = "";
    private String deviceMan = "";
    /**
     * Built in checkLogin as "Android,<manufacturer>,<model>" and sent as device_type in the login
     * request.
     */
    private String mAboutdeviceTotal = "";
    private ConnectivityManager conMgr;
    private String deviceid = "";
    private String versionName = "", packageName = "", playstoreURL = "";
    private TextView mDialogeAlertYes;
    private Dialog mDialogAlert;
    private String imgPath = "";
    /**
     * mGuid holds the stored user GUID that the login call sends; regId holds the stored
     * "RegisterId", sent as device_token.
     */
    private String mGuid, regId;
    /**
     * Notification type from the launch extras, later passed to ProfileActivity; reset to null
     * when the launch flags mark a relaunch.
     */
    private String type = null;
    private String TAG = SplashActivity.class.getName();
    String orgId="";

    /**
     * Sent with the runtime permission request and matched in onRequestPermissionsResult to pick
     * the handler for the answer.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Tags this screen for analytics and turns collection on before any navigation starts.
        mFirebaseAnalytics.setCurrentScreen(this, "Splash Screen", null);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

        // The application context backs toasts and intents built inside callbacks; activity holds
        // this screen itself for the dialogs and Utility.showAlertDialog calls.
        context = getApplicationContext();
        activity = SplashActivity.this;

        String mBannerLink = "";
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        // Created once here and reused for every later preference write in this class.
        mEditor = mSharedPref.edit();

        orgId=mSharedPref.getString("OrganisationId",orgId);

        // Runs before any routing, so the first-run defaults exist whichever screen opens next.
        enableFirstTimeOptions();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("type");
            mBannerLink = extras.getString("Link");


            // The values are already copied into type and mBannerLink, so the intent's extras are
            // stripped and the bundle cleared; later reads of this intent's extras find nothing.
            getIntent().removeExtra("type");
            getIntent().replaceExtras(new Bundle());
            extras.clear();
        }
        // Ignore the notification extras when the activity is relaunched from recent apps
        if (getIntent().getFlags() == 269484032 || getIntent().getFlags() == 873496576) {
            type = null;
            mBannerLink = "";
        }
        // A link opens only when it is non-null, non-empty, not the literal text "null" and starts
        // with "http"; a value without that prefix falls through to the normal launch path.
        if (mBannerLink != null && mBannerLink.length() > 0 && !mBannerLink.equalsIgnoreCase("null") && mBannerLink.startsWith("http")) {
            Intent i = new Intent(getApplicationContext(), WebViewActivity.class);
            i.putExtra("URL", mBannerLink);
            i.putExtra("Title", "MCB");
            startActivity(i);
            // Finishing here means going back from the web view does not return to the splash
            // screen.
            finish();
        } else {

            // Runtime permissions exist only from API 23 (M), so older devices go straight to the
            // login check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                checkLogin();
            } else {
                getMultiplePermissions();
            }
            // The OK view of this dialog leads to onClick, which opens FeeActivity only while the
            // dialog is showing.
            mDialogAlert = new Dialog(this, R.style.Theme_Dialog);
            WindowManager.LayoutParams lp = mDialogAlert.getWindow().getAttributes();
            lp.dimAmount = 5.0F;
            mDialogAlert.getWindow().setAttributes(lp);
            mDialogAlert.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDialogAlert.setContentView(R.layout.dialog_alert);
            // A touch outside cancels the dialog without reaching onClick, so no fee screen opens
            // in that case.
            mDialogAlert.setCanceledOnTouchOutside(true);
            mDialogeAlertYes = (TextView) mDialogAlert.findViewById(R.id.ok_alert_dialog);
            mDialogeAlertYes.setOnClickListener(this);
        }
    }

    /**
     * Writes the defaults once. "is_new" reads false only until the commit here sets it true, so
     * later launches keep the notification and colour settings as they were. commit is
     * synchronous, so the values are saved before the routing that follows.
     */
    private void enableFirstTimeOptions() {
        isNew = mSharedPref.getBoolean("is_new", false);

        if (!isNew) {
            mEditor.putBoolean("is_new", true);
            mEditor.putBoolean("notification", true);
            mEditor.putBoolean("notification_sound", true);
            mEditor.putInt("primary_color", getResources().getColor(R.color.ColorPrimary));
            mEditor.putInt("dark_color", getResources().getColor(R.color.ColorPrimaryDark));
            mEditor.commit();
        }
    }

    /**
     * Fills the fields that getLoginData reads (deviceid, regId, device text, version, package
     * name, progress dialog), so it must run before any login call. It then routes: logged in with
     * a non-empty stored GUID goes to loadLoginData, and every other case opens LoginActivity and
     * finishes.
     */
    private void checkLogin() {
        deviceid = Utility.getDeviceId(this);
        db = new MyClassBoardDB(SplashActivity.this);
        regId = mSharedPref.getString("RegisterId", "");
        deviceName = Build.MODEL;
        deviceMan = Build.MANUFACTURER;
        mAboutdeviceTotal = "Android" + "," + deviceMan + "," + deviceName;
        System.out.println("mAboutdeviceTotal  " + mAboutdeviceTotal);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);
        //The key argument here must match that used in the other activity
        mIsLoggedin = mSharedPref.getBoolean("isloggedin", mIsLoggedin);
        username = mSharedPref.getString("usernamekey", username);
        password = mSharedPref.getString("passwordkey", password);
        mGuid = mSharedPref.getString("user_guid_key", "");
        // packageName is set before the lookup, so if the lookup fails only versionName stays
        // empty and playstoreURL is not built; the login check still goes ahead.
        try {
            packageName = getApplicationContext().getPackageName();
            versionName = getPackageManager().getPackageInfo(
                    packageName, 0).versionName;
            playstoreURL = "https://play.google.com/store/apps/details?id=" + packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A logged-in flag without a stored GUID is treated the same as not logged in.
        if (mIsLoggedin) {
            if (mGuid != null && mGuid.length() > 0) {
                loadLoginData(mGuid);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    //send multiple permission at a time
    private void getMultiplePermissions() {

        List<String> permissionNeededList = new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();

        // API 33 and later ask only for notification posting, while older versions ask only for
        // phone state, so each run requests at most one permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!addPermission(permissionsList, Manifest.permission.POST_NOTIFICATIONS))
                permissionNeededList.add(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
                permissionNeededList.add("Read Phone State");
        }


        // An empty list means the permission is already granted and the login check runs now;
        // otherwise the answer arrives in onRequestPermissionsResult, which decides when
        // checkLogin runs.
        if (permissionsList.size() > 0) {
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else
            checkLogin();
    }

    /**
     * Adds the permission to the list whenever it is not granted, and returns false only when it
     * is not granted and no rationale is due. Traced: already granted gives not added and true;
     * first ask gives added and false; after one refusal, with a rationale due, gives added and
     * true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Shows a themed message with a single OK button; only the positive button carries a listener,
     * and the builder keeps its default cancelable setting.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.MyDialogTheme))
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .create()
                .show();
    }

    /**
     * Decides what follows a permission answer: a grant leads to checkLogin; a refusal with a
     * rationale due shows an explanation whose OK asks again; a refusal with no rationale shows a
     * settings toast and then runs checkLogin.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {    //  request codes

                // Seeded with GRANTED for the expected permission, then overwritten by the real
                // results, so only a result actually returned can turn the value into a refusal.
                Map<String, Integer> perms = new HashMap<>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Initialize the map with the requested permission

                    perms.put(Manifest.permission.POST_NOTIFICATIONS, PackageManager.PERMISSION_GRANTED);
                    // checkLogin runs below, once: when the permission is granted, or when it is
                    // refused and no rationale is due.
                } else {
                    perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                }
                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Pairs each permission with the result at the same index of grantResults.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for the notification permission
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (perms.get(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {

                            checkLogin();
                        } else {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                                showDialogOK("Notification permission is required,Please allow it.",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // Starts the whole request again; addPermission puts
                                                        // the permission back in the list because it is
                                                        // still not granted.
                                                        getMultiplePermissions();

                                                        break;

                                                }
                                            }
                                        });
                            }
                            //permission is denied (and never ask again is checked)
                            else {
                                // This path is taken when the system would not show a rationale,
                                // for example after the user chose never to be asked again. A
                                // toast is shown and login goes ahead without the permission.
                                Toast.makeText(this, "Go to Settings->Apps->" + getResources().getString(R.string.app_name) + " and enable permissions", Toast.LENGTH_LONG).show();
                                checkLogin();
                            }
                        }
                    } else {
                    // Check for the phone state permission
                    if (perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        checkLogin();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            showDialogOK("Phone State Permission required for this app. Please grant permissions",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    getMultiplePermissions();
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings-->Apps-->" + getResources().getString(R.string.app_name) + " and enable permissions", Toast.LENGTH_LONG).show();
                            checkLogin();
                        }
                    }
                    }
                }
            }
            break;
            default:
                // Request codes other than this class's own go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onClick(View v) {
        // Acts only on the alert dialog's OK view, and only while that dialog is showing: it
        // dismisses the dialog, opens FeeActivity with IS_FEE_DUE set and finishes.
        if (v == mDialogeAlertYes) {
            if (mDialogAlert != null && mDialogAlert.isShowing()) {
                mDialogAlert.dismiss();
                Intent intent = new Intent(this, FeeActivity.class);
                intent.putExtra("IS_FEE_DUE", true);
                startActivity(intent);
                finish();

            }
        }
    }

    /**
     * Fetches the school URL list only when an active network reports itself available and
     * connected; otherwise it only shows a toast.
     */
    private void getApiUrl() {
        conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getSchoolApiUrl();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the list of school URL entries and looks for the one whose web URL equals the stored
     * "schoolNameURLkey". When found, that entry's API URL is stored under "schoolApiUrlKey" and
     * login continues; otherwise the login screen opens.
     */
    private void getSchoolApiUrl() {
        // Shows the shared progress dialog only if it exists and is hidden; it exists only after
        // checkLogin has run.
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SchoolUrlsResponseModel> call = apiService.getSchoolUrls();
        call.enqueue(new Callback<SchoolUrlsResponseModel>() {
            @Override
            public void onResponse(Call<SchoolUrlsResponseModel> call, Response<SchoolUrlsResponseModel> response) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A missing body, as with an HTTP error reply, leads to the same alert as a failed
                // call.
                if (response != null && response.body() != null) {
                    SchoolUrlsResponseModel responseModel = response.body();
                    int status = responseModel.getStatus();

                    // A status other than 1 ends here: the progress dialog is closed and no screen
                    // opens.
                    if (status == 1) {
                        ArrayList<SchoolUrlsModel> schoolList = new ArrayList<>();
                        schoolList = responseModel.getData();

                        String storedSchoolWebUrl=mSharedPref.getString("schoolNameURLkey","");

                        boolean isExists=false;

                        if (schoolList != null && schoolList.size() > 0) {
                            for(SchoolUrlsModel schoolUrlsModel: schoolList){
                                // Comparison ignores case, so a stored "ABC" matches a listed
                                // "abc"; the first match wins and the loop stops.
                                if(storedSchoolWebUrl.equalsIgnoreCase(schoolUrlsModel.getWebUrl())){
                                    isExists=true;
                                    mEditor.putString("schoolApiUrlKey", schoolUrlsModel.getApiUrl());
                                    mEditor.commit();
                                    break;
                                }
                            }
                        }

                        // No match, or an empty or null list, sends the user to LoginActivity
                        // marked "FromSplash" instead of logging in.
                        if(isExists){
                            loadLoginData(mGuid);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("From", "FromSplash");
                            startActivity(intent);
                            finish();
                        }

                    }
                } else {
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<SchoolUrlsResponseModel> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * Same network check as getApiUrl; without a connection only a toast appears and this screen
     * stays open.
     */
    private void loadLoginData(String mGuid) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()) {
            getLoginData(mGuid);
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the parent-login request built from the fields filled in checkLogin, then acts on the
     * reply status.
     */
    private void getLoginData(String mGuid) {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("UserGUID", mGuid);
        dataMap.put("OrganisationID", String.valueOf(48));
        dataMap.put("device_type", mAboutdeviceTotal);
        dataMap.put("device_id", deviceid);
        // A null registration id is sent as an empty string, so the device_token key is always
        // present in the request.
        if (regId != null) {
            dataMap.put("device_token", regId);
        } else {
            dataMap.put("device_token", "");
        }
        dataMap.put("usercurrentversion", versionName);
        dataMap.put("packagename", packageName);
        dataMap.put("apikey", "YOUR_API_KEY");
        ApiInterface apiService = ApiClient.getClientWithStaticHeader(getApplicationContext()).create(ApiInterface.class);
        Call<LoginResponse> call = apiService.GetParentLogin(dataMap);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }

                if (response != null && response.body() != null) {
                    LoginResponse mLoginResponse = response.body();
                    int status = mLoginResponse.getStatus();
                    String message = mLoginResponse.getMessage();
                    // Reply status decides the outcome: 0 shows the server message and stays here;
                    // -1 forces the upgrade dialog; any other value stores the session and moves
                    // on, with 2 first showing the server message.
                    if (status == 0) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    } else if (status == -1) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(SplashActivity.this, R.style.MyDialogTheme));
                        alertDialogBuilder.setMessage("There is newer version of this application available, click OK to upgrade now?. If your play store not showing any update please clear cache of play store and check again.")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Opens the store page only if some app can handle the
                                        // view intent; the activity finishes either way, and
                                        // setCancelable(false) leaves OK as the only way out of
                                        // the dialog.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreURL));
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(intent);
                                        }
                                        finish();
                                    }
                                }).setCancelable(false);
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    } else {
                        LoginModel loginData = mLoginResponse.getData();
                        int orgId = 0;
                        int userTypeId = 0;
                        String lastDate = "";
                        boolean isOTPSecurityEnabled = false;
                        boolean isMaskEmail = false;
                        boolean isMaskMobile = false;
                        String ablyApiKey = "";
                        // With null data, nothing is stored and no screen opens.
                        if (loginData != null) {

                            Bundle bundle = new Bundle();
                            bundle.putString("user_name", loginData.getUsername());
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                            mFirebaseAnalytics.logEvent("EVENT_USER_LOGIN", bundle);

                            ablyApiKey = loginData.getAblyApiKey();
                            // A missing Ably key is stored as an empty string, so later reads of
                            // "AblyApiKey" find a value.
                            if (ablyApiKey == null)
                                ablyApiKey = "";
                            mEditor.putString("AblyApiKey", ablyApiKey);
                            mEditor.putString("user_guid_key", mGuid);

                            mEditor.putString("usernamekey", loginData.getUsername());
                            mEditor.putString("UseridKey", String.valueOf(loginData.getUserId()));
                            mEditor.putString("studentEnrollmentIdKey", String.valueOf(loginData.getStudentEnrollmentId()));

                            // The user id and enrolment id are stored twice, under the working
                            // keys above and under the "main_" keys.
                            mEditor.putString("main_user_id", String.valueOf(loginData.getUserId()));
                            mEditor.putString("main_student_enrollment_id", String.valueOf(loginData.getStudentEnrollmentId()));

                            mEditor.putString("OrganisationNameKey", loginData.getOrgName());
                            mEditor.putString("BranchLogo", String.valueOf(loginData.getBranchLogoPath()));
                            mEditor.putString("OAuthToken", loginData.getoAuthToken());
                            mEditor.putString("SchoolApiKey", loginData.getSchoolApiKey());
                            orgId = loginData.getOrgId();
                            userTypeId = loginData.getUserTypeId();
                            isOTPSecurityEnabled = loginData.isOTPSecurityEnabled();
                            isMaskEmail = loginData.isMaskEmail();
                            isMaskMobile = loginData.isMaskMobile();
                            mEditor.putInt("MainOrganisationId", orgId);
                            mEditor.putString("orgnizationIdKey", String.valueOf(orgId));
                            mEditor.putInt("MainUserTypeId", userTypeId);
                            mEditor.putBoolean("MaskEmail", isMaskEmail);
                            mEditor.putBoolean("MaskMobile", isMaskMobile);
                            // Saved synchronously before any navigation, so the next screen reads
                            // the new session values.
                            mEditor.commit();
                            // Declared final because the status-2 dialog's click listener captures
                            // it.
                            final int changePasswordAfter = loginData.getIsChangePassword();
                            lastDate = loginData.getLastDate();

                            // Status 2 shows the server message, rendered as HTML, in a dialog
                            // that cannot be cancelled; the next screen opens only after Ok is
                            // tapped.
                            if (status == 2) {
                                new AlertDialog.Builder(activity)
                                        .setMessage(Html.fromHtml(message))
                                        .setCancelable(false)
                                        .setTitle("Alert")
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                moveToNextPage(changePasswordAfter);
                                            }
                                        })
                                        .show();
                            } else {
                                moveToNextPage(changePasswordAfter);
                            }
                        }
                    }
                } else {
                    // A missing body, as with an HTTP error reply, shows the same alert as a
                    // failed call.
                    Utility.showAlertDialog(activity);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Utility.showAlertDialog(activity);
            }
        });
    }

    /**
     * A value of 1 means the password has expired: a dialog that cannot be cancelled leads to
     * ChangePasswordActivity. Any other value opens ProfileActivity with the notification type,
     * which is null when no extras came in or when the launch was a relaunch.
     */
    private void moveToNextPage(int isChangePassword) {
        if (isChangePassword == 1) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
            alertDialogBuilder.setMessage("Your password has expired. Please set a new password.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }).setCancelable(false);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            Intent intent = new Intent(SplashActivity.this, ProfileActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Logs the splash page event each time the screen resumes. The username is read again into
     * locals that hide the fields of the same name, and a missing username is sent as an empty
     * string.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        String username = mSharedPref.getString("usernamekey", "");

        Bundle bundle = new Bundle();
        bundle.putString("user_name", username);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("PAGE_SPLASH_SCREEN", bundle);
    }


}
