/*
 * Hosts a bottom-navigation screen with four image buttons. The manage, notifications and live
 * buttons each swap a fragment into view_container and set the title. The home button instead asks
 * the server for the student's inactive menus and stores them as JSON under "InActiveMenus". It
 * then opens NavigationActivity (finishing this screen) or FeeActivity, depending on the stored
 * IsAllMenus flag. The "ToActivity" extra picks which tab is clicked first. Back presses only show
 * a confirmation dialog.
 */
package com.dalbenia.kbschool.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.fragment.ManageSiblingsFragment;
import com.dalbenia.kbschool.fragment.McbLiveWebinorsFragment;
import com.dalbenia.kbschool.fragment.NotificationsFragment;
import com.dalbenia.kbschool.model.StudentInActiveMenusModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Theme2HomeActivity extends AppCompatActivity {
    public static final String TAG = Theme2HomeActivity.class.getName();
    /**
     * Set in onCreate and cleared in onDestroy. It serves as the context for the progress dialog,
     * the window, the device id and the alert dialogs.
     */
    public static AppCompatActivity mActivityObj;
    private SharedPreferences mSharedPref;
    private String mOrganisationName, mBranchName, orgId;
    private ImageButton home_nav, live_nav, notification_nav, manage_nav;
    private TransparentProgressDialog mProgressbar;
    private SharedPreferences.Editor mEditor;
    private String ServiceURL = "";
    /**
     * Built once by createBackDialog during initializations. backPress shows it only when it is
     * non-null and not already visible.
     */
    private Dialog mAppBackDialog = null;
    private String live_classes_url = "";
    private Context context;
    private String notiType = "";
    private int primaryColor;
    /**
     * Defaults to 1 and is re-read from "ThemeIdKey" in initializations and again in onResume.
     */
    private int themeId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme2_home);
        //firebase analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "Profile Screen", null /* class override */);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Must be assigned before the progress dialog is built on the next lines, because that
        // dialog is created with it.
        mActivityObj = this;
        context = getApplicationContext();
        mProgressbar = new TransparentProgressDialog(mActivityObj, R.drawable.spinner_loading_imag);
        if (getIntent().hasExtra("type")) {
            notiType = getIntent().getStringExtra("type");
        }
        // An empty default matches neither name below, so the manage tab is chosen when the extra
        // is absent.
        String toActivity = "";
        if (getIntent().hasExtra("ToActivity")) {
            toActivity = getIntent().getStringExtra("ToActivity");
        }
        // Must run before any performClick: it assigns the four buttons and attaches their
        // listeners, and they are still null before that.
        initializations();
        // performClick runs the tab listener synchronously, so the first fragment and title come
        // from the same code as a user tap. The match ignores case, so "mcb live" also selects the
        // live tab.
        if (toActivity.equalsIgnoreCase("Notifications")) {
            notification_nav.performClick();
        } else if (toActivity.equalsIgnoreCase("Mcb Live")) {
            live_nav.performClick();
        } else {
        // The default tab shows ManageSiblingsFragment with the organisation name as its title.
        manage_nav.performClick();
        }
    }

    /*
     * Create the dialog that asks to close the app on back press.
     * */
    private void createBackDialog() {
        // Not cancelable, so outside taps and back presses don't close it; only the two buttons
        // do.
        mAppBackDialog = new Dialog(Theme2HomeActivity.this);
        mAppBackDialog.setContentView(R.layout.dialog_close_app);
        mAppBackDialog.setCancelable(false);

        TextView txvText = (TextView) mAppBackDialog.findViewById(R.id.txv_text);
        Button btnNo = (Button) mAppBackDialog.findViewById(R.id.btn_no);
        Button btnYes = (Button) mAppBackDialog.findViewById(R.id.btn_yes);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finish so the dialog window is not left attached to a finishing
                // activity.
                if (mAppBackDialog != null && mAppBackDialog.isShowing()) {
                    mAppBackDialog.dismiss();
                }
                finish();
            }
        });
    }

    /*
     *
     * Intializations using the layout components.
     * */
    private void initializations() {
        // This preferences object and its editor are shared by every later read and by the
        // "InActiveMenus" write.
        mSharedPref = getSharedPreferences("", Context.MODE_PRIVATE);
        mEditor = mSharedPref.edit();
        createBackDialog();
        // Each read falls back to the field's current value. For the three string fields below
        // that value is still null, so a missing key leaves them null.
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);
        ServiceURL = mSharedPref.getString("schoolNameURLkey", ServiceURL);
        live_classes_url = mSharedPref.getString("StudentGUID", live_classes_url);
        mBranchName = mSharedPref.getString("branchnameKey", mBranchName);
        mOrganisationName = mSharedPref.getString("OrganisationNameKey", mOrganisationName);
        orgId = mSharedPref.getString("orgnizationIdKey", orgId);
        // Falls back to the app name when no organisation name is stored. The manage tab listener
        // reuses this local as its title.
        String orgName = mSharedPref.getString("OrganisationNameKey", getResources().getString(R.string.app_name));
        getSupportActionBar().setTitle(orgName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Window window = mActivityObj.getWindow();
        // Clearing the translucent flag and adding the draws-background flag lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(mActivityObj, R.color.ColorPrimary_New_New));

        home_nav = (ImageButton) findViewById(R.id.home_nav1);
        // Like every tab listener, this clears the other buttons' tint and tints the tapped one,
        // so only one tab looks selected.
        home_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                live_nav.clearColorFilter();
                notification_nav.clearColorFilter();
                manage_nav.clearColorFilter();
                home_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));
                // With nothing stored, the request goes out for enrollment id 0 with isAllMenus
                // true. A successful reply then opens NavigationActivity.
                String studentEnrollmentId = mSharedPref.getString("studentEnrollmentIdKey", "0");
                boolean isAllMenus = mSharedPref.getBoolean("IsAllMenus", true);
                // This tab does not replace the fragment; the current one stays until the server
                // replies and navigation happens.
                getInActiveMenus(studentEnrollmentId, isAllMenus);
            }
        });

        manage_nav = (ImageButton) findViewById(R.id.users_nav);
        manage_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_nav.clearColorFilter();
                live_nav.clearColorFilter();
                notification_nav.clearColorFilter();

                manage_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));

                replaceFragment(new ManageSiblingsFragment(), orgName);
            }
        });

        notification_nav = (ImageButton) findViewById(R.id.noti_nav);
        notification_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_nav.clearColorFilter();
                manage_nav.clearColorFilter();
                live_nav.clearColorFilter();
                notification_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));
                replaceFragment(new NotificationsFragment(), "Notifications");
            }
        });

        live_nav = (ImageButton) findViewById(R.id.live_nav);
        live_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home_nav.clearColorFilter();
                manage_nav.clearColorFilter();
                notification_nav.clearColorFilter();
                live_nav.clearColorFilter();
                live_nav.setColorFilter(getResources().getColor(R.color.backgroundTint));
                replaceFragment(new McbLiveWebinorsFragment(), "MCB Live");
            }
        });
    }

    /**
     * The replace adds no back-stack entry. A back press therefore reaches the exit dialog rather
     * than the previous tab.
     */
    private void replaceFragment(Fragment fragment, String headName) {
        if (null != fragment) {
            setTitle(headName);
            getSupportActionBar().setTitle(headName);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.view_container, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        // Logs a page-view event carrying the stored user name every time the screen returns to
        // the foreground.
        themeId = mSharedPref.getInt("ThemeIdKey", themeId);
        String user_name = mSharedPref.getString("usernamekey", "");
        Bundle bundle = new Bundle();
        bundle.putString("user_name", user_name);
        FirebaseAnalytics.getInstance(this).logEvent("PAGE_SIBLING_LIST", bundle);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; only the dialog's Yes button does.
        backPress();
    }

    private void backPress() {
        if (mAppBackDialog != null && !mAppBackDialog.isShowing()) {
            mAppBackDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field does not keep the destroyed activity reachable.
        mActivityObj = null;
        super.onDestroy();
    }

    private void getInActiveMenus(String studentEnrollmentId, boolean isAllMenus) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // All three checks must pass. Otherwise a toast is shown and no request is sent.
        if (conMgr.getActiveNetworkInfo() != null
                && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected()) {
            getStudentInActiveMenus(studentEnrollmentId, isAllMenus);
        } else {
            Toast.makeText(context,
                    "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getStudentInActiveMenus(String studentEnrollmentId, boolean isAllMenus) {
        try {
            String mUseridKey = mSharedPref.getString("UseridKey", "0");
            String m_Model = Build.MODEL;
            String m_Manuf = Build.MANUFACTURER;
            String mUsername = mSharedPref.getString("usernamekey", "");
            // Produces a string such as "Android,<manufacturer>,<model>", which is sent along with
            // the user and device identifiers.
            String UserOS = "Android," + m_Manuf + "," + m_Model;
            String DeviceId = Utility.getDeviceId(mActivityObj);
            if (mProgressbar != null && !mProgressbar.isShowing()) {
                mProgressbar.show();
            }
            ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
            // parseInt requires a numeric enrollment id. A value like "abc" throws, and the catch
            // below handles it.
            Call<ArrayList<StudentInActiveMenusModel>> call = apiInterface.GetStudentInActiveMenusNew(Integer.parseInt(studentEnrollmentId), mUseridKey, UserOS, DeviceId, "Android", mUsername, Utility.getSchoolApiKey(context));
            // The call runs asynchronously. Retrofit on Android delivers the callbacks on the main
            // thread, so the UI and dialogs can be touched there.
            call.enqueue(new Callback<ArrayList<StudentInActiveMenusModel>>() {
                @Override
                public void onResponse(Call<ArrayList<StudentInActiveMenusModel>> call, Response<ArrayList<StudentInActiveMenusModel>> response) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    ArrayList<StudentInActiveMenusModel> inActiveModel = new ArrayList<>();
                    if (response != null && response.body() != null) {
                        inActiveModel = response.body();
                        Gson gson = new Gson();
                        // The TypeToken keeps the list's element type for Gson when serialising
                        // the generic ArrayList.
                        String sJson = gson.toJson(inActiveModel, new TypeToken<ArrayList<StudentInActiveMenusModel>>() {
                        }.getType());
                        mEditor.putString("InActiveMenus", sJson);
                        // commit writes synchronously, so the stored menus are in place before
                        // pageNavigation starts the next screen.
                        mEditor.commit();
                        pageNavigation(isAllMenus);
                    } else {
                        // A null body shows the generic alert, stores nothing and does not
                        // navigate.
                        Utility.showAlertDialog(mActivityObj);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<StudentInActiveMenusModel>> call, Throwable t) {
                    if (mProgressbar != null && mProgressbar.isShowing()) {
                        mProgressbar.dismiss();
                    }
                    Utility.showAlertDialog(mActivityObj);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * true opens NavigationActivity and finishes this screen, so back from there won't return
     * here. false opens FeeActivity on top and keeps this screen underneath.
     */
    private void pageNavigation(boolean isAllMenus) {
        if (isAllMenus) {
            Intent in = new Intent(context, NavigationActivity.class);
            startActivity(in);
            finish();
        } else {
            startActivity(new Intent(context, FeeActivity.class));
        }
    }
}
