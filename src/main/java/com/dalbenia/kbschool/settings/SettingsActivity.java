/*
 * Shows the parent app's settings screen: two switches store notification preferences, a color
 * picker stores the theme's primary color and a derived dark color, and several rows open system
 * notification settings, a privacy page, a mail composer or other activities. onCreate calls init,
 * which reads saved preferences into the views, points every listener at this activity, builds the
 * feedback subject and body once, and then asks the server for settings. The server call runs only
 * when a network connection exists and shows a progress dialog while it waits. The first item of
 * the reply decides whether the review-and-rating row is shown. onDestroy sets a flag so that late
 * network callbacks leave the finished screen alone.
 */
package com.dalbenia.kbschool.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.ChangePasswordActivity;
import com.dalbenia.kbschool.activity.NotificationHelpActivity;
import com.dalbenia.kbschool.activity.RateYourSchoolActivity;
import com.dalbenia.kbschool.activity.ReviewAndRatingActivity;
import com.dalbenia.kbschool.model.ParentAppSettingsModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;
import com.dalbenia.kbschool.utils.Constants;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;
import com.dalbenia.kbschool.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends FragmentActivity implements  CompoundButton.OnCheckedChangeListener, ColorPickerDialogListener, View.OnClickListener {
    /**
     * Hold only the starting values read in init; the switches later write their changes straight
     * to preferences without updating these fields.
     */
    private boolean isNotificationEnabled,isNotificationSoundEnabled,isCalenderSyncEnabled;
    private Switch mNotificationsSw,mNotificationSoundSw;
    private TextView mSendFeedback,mNotificationSettings,mReviewAndRating;
    private RelativeLayout mPrivacyRl;
    private LinearLayout mReviewAndRatingLL;
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;
    private SettingsActivity activity;
    private Context context;
    private ImageView mBackArrowIv,mSelectedIconColorIv;
    private TextView mAppVersionTv;
    private String mAppVersionStr;
    private RelativeLayout mThemeRl,mTopRL;
    private TextView mRateYourSchool,mNotificationHelp,mChangePassword;
    /**
     * Passed to the color picker as its dialog id; onColorSelected accepts any id without checking
     * it.
     */
    private int DIALOG_ID = 9;

    /**
     * Subject and body of the feedback mail, built once in init from preferences and device
     * details.
     */
    private String mSubjectStr, mContentStr,branchName,orgName;

    private TransparentProgressDialog mProgressbar;
    /**
     * Set in onDestroy and checked by both network callbacks before they touch any view or show a
     * dialog.
     */
    private boolean mDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        activity = SettingsActivity.this;
        context= getApplicationContext();
        init();
    }

    private void init(){
        mSharedPref = this.getSharedPreferences("", Context.MODE_PRIVATE);
        // The single editor is reused by the switch and color handlers, which each commit through
        // it.
        mEditor = mSharedPref.edit();
        mProgressbar = new TransparentProgressDialog(activity, R.drawable.spinner_loading_imag);

        // When nothing has been saved yet, notifications default to on and notification sound
        // defaults to off.
        isNotificationEnabled=mSharedPref.getBoolean("notification",true);
        isNotificationSoundEnabled=mSharedPref.getBoolean("notification_sound",false);
        isCalenderSyncEnabled=mSharedPref.getBoolean("calender_sync",false);
        // A missing key leaves the branch name empty in the feedback body.
        branchName = mSharedPref.getString("branchnameKey", "");
        orgName = mSharedPref.getString("OrganisationNameKey", orgName);
        String EnrollmentCode = mSharedPref.getString("EnrollmentCode", "");
        String Class = mSharedPref.getString("Class", "");
        String SectionName = mSharedPref.getString("SectionNameKey", "");

        mNotificationsSw=findViewById(R.id.notification_sw);
        mNotificationSoundSw=findViewById(R.id.notification_sound_sw);
        mNotificationHelp=findViewById(R.id.txv_notification_help);
        mNotificationSettings=findViewById(R.id.txv_notification_settings);
        mReviewAndRatingLL=findViewById(R.id.ll_review_rating);
        mReviewAndRating=findViewById(R.id.txv_review_and_rating);
        mChangePassword = findViewById(R.id.txv_change_password);
        mNotificationHelp=findViewById(R.id.txv_notification_help);
        mSendFeedback=findViewById(R.id.txv_send_feedback);
        mRateYourSchool=findViewById(R.id.txv_rate_your_school);

        mNotificationSettings.setOnClickListener(this);
        mSendFeedback.setOnClickListener(this);
        mRateYourSchool.setOnClickListener(this);
        mNotificationHelp.setOnClickListener(this);
        mReviewAndRatingLL.setOnClickListener(this);
        mReviewAndRating.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);

        mNotificationHelp.setPaintFlags(mNotificationHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mSelectedIconColorIv=findViewById(R.id.color_iv);
        mAppVersionTv=findViewById(R.id.app_version_tv);
        mPrivacyRl=findViewById(R.id.privacy_rl);
        mTopRL=findViewById(R.id.top_rl);
        mBackArrowIv=findViewById(R.id.settings_back_iv);
        mThemeRl=findViewById(R.id.theme_rl);
        mSendFeedback=findViewById(R.id.txv_send_feedback);

        mNotificationsSw.setOnCheckedChangeListener(this);
        mNotificationSoundSw.setOnCheckedChangeListener(this);
        mBackArrowIv.setOnClickListener(this);
        mThemeRl.setOnClickListener(this);
        mSendFeedback.setOnClickListener(this);


        // The listeners are already attached, so setChecked may fire onCheckedChanged if the state
        // changes; that only writes back the value that was just read.
        mNotificationsSw.setChecked(isNotificationEnabled);
        mNotificationSoundSw.setChecked(isNotificationSoundEnabled);

        mSelectedIconColorIv.setOnClickListener(this);
        mPrivacyRl.setOnClickListener(this);

        mAppVersionStr = "V "+ Constants.getAppCurrentVersion(getApplicationContext());
        mAppVersionTv.setText(mAppVersionStr);
        // The saved primary color, or the app's resource color when none is stored, tints both the
        // swatch and the top bar, the same two views onColorSelected updates.
        mSelectedIconColorIv.setBackgroundColor(mSharedPref.getInt("primary_color",getResources().getColor(R.color.ColorPrimary)));
        mTopRL.setBackgroundColor(mSharedPref.getInt("primary_color",getResources().getColor(R.color.ColorPrimary)));

        mSubjectStr = context.getResources().getString(R.string.app_name) + " App Feedback";
        String Model = Build.MODEL;
        String Manufacturer = Build.MANUFACTURER;
        // The body starts with blank lines so the user can type above the separator line, followed
        // by branch, enrollment, class-section, app version and device details. For example, class
        // "5" and section "A" produce the line "5 - A".
        mContentStr = "\n\n" +
                "\n -------------------------------------------\n" +
                "Branch : " + branchName + "\n" +
                EnrollmentCode + "\n" +
                Class + " - " + SectionName + "\n" +
                "Android App Version : " + mAppVersionStr + "\n" +
                " Model : " + Model + "\n" +
                " Manufacturer : " + Manufacturer;
        // Called last so the progress dialog and request start only after every view is bound; the
        // reply can then hide or show mReviewAndRatingLL.
        getParentAppSettings();

    }

    private void loadPrivacy(){
        Uri webpage = Uri.parse(getResources().getString(R.string.mcb_privacy_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Checking for a handler first avoids an ActivityNotFoundException when no app can open
        // the page; in that case the tap does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()){
            case R.id.notification_sw:
                // commit writes synchronously, so the new value is stored before this handler
                // returns.
                mEditor.putBoolean("notification", isChecked);
                mEditor.commit();
                break;
            case R.id.notification_sound_sw:
                mEditor.putBoolean("notification_sound", isChecked);
                mEditor.commit();
                break;

        }

    }

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        mEditor.putInt("primary_color", color);
        // The dark variant is computed from the chosen color by Constants.getDarkColor and stored
        // under its own key in the same commit.
        mEditor.putInt("dark_color", Constants.getDarkColor(color));
        mEditor.commit();
        // Reads the color back after the commit, so the BLACK fallback applies only if the write
        // did not take effect.
        int primaryColor = mSharedPref.getInt("primary_color", Color.BLACK);
        mSelectedIconColorIv.setBackgroundColor(primaryColor);
        mTopRL.setBackgroundColor(primaryColor);
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    @Override
    public void onClick(View view) {
        // Several views share one action: color_iv and theme_rl both open the picker, and the
        // review row and its text both open the same activity.
        if(view.getId()==R.id.txv_notification_settings){

            Intent i = new Intent();
            // Both the older app_package and app_uid extras and the newer EXTRA_APP_PACKAGE extra
            // are supplied, because different Android versions read different keys for this
            // screen.
            i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            i.putExtra("app_package", getPackageName());
            i.putExtra("app_uid", getApplicationInfo().uid);
            i.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            startActivity(i);

        }else if(view.getId()==R.id.privacy_rl){
            loadPrivacy();
        }else if(view.getId()==R.id.color_iv){
            showColorSelectingDialog();
        }else if(view.getId()==R.id.theme_rl){
            showColorSelectingDialog();
        }else if(view.getId()==R.id.settings_back_iv){
            finish();
        }else if(view.getId()==R.id.txv_send_feedback){
            sendFeedback(new String[]{"feedback@mail.example"}, mSubjectStr, mContentStr);
        }else if(view.getId()==R.id.txv_notification_help){

            Intent notificationHelpIntent = new Intent(getApplicationContext(), NotificationHelpActivity.class);
            notificationHelpIntent.putExtra("URL","https://help.example/notifications/notifications/");
            startActivity(notificationHelpIntent);

        }else if(view.getId() == R.id.ll_review_rating || view.getId() == R.id.txv_review_and_rating){
            Intent reviewAndRatingIntent = new Intent(getApplicationContext(), ReviewAndRatingActivity.class);
            startActivity(reviewAndRatingIntent);
        }else if(view == mChangePassword){
            Intent changePasswordIntent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
            startActivity(changePasswordIntent);
        }else if(view.getId() == R.id.txv_rate_your_school){
            Intent rateYourSchoolIntent = new Intent(getApplicationContext(), RateYourSchoolActivity.class);
            startActivity(rateYourSchoolIntent);
        }
    }

    private void showColorSelectingDialog(){
        try {
            // Opens the custom picker with presets off and the alpha slider on, starting from the
            // saved color; because this activity is the listener, a choice arrives in
            // onColorSelected. Any exception while building or showing the dialog is printed, and
            // no picker appears.
            ColorPickerDialog.newBuilder()
                    .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                    .setAllowPresets(false)
                    .setDialogId(DIALOG_ID)
                    .setColor(mSharedPref.getInt("primary_color",getResources().getColor(R.color.ColorPrimary)))
                    .setShowAlphaSlider(true)
                    .show(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void sendFeedback(String[] recipients, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        // Lists every activity that can handle this plain-text send intent.
        List<ResolveInfo> activities_list = packageManager.queryIntentActivities(intent, 0);

        // initialize resolveinfo object for gmail
        ResolveInfo info_gmail=null;

        // iterate activities list and search for gmail
        for (ResolveInfo i : activities_list) {

            // match gmail and set info_gmail
            if (i.activityInfo.packageName.endsWith(".gm") || i.activityInfo.name.toLowerCase().contains("gmail")) {
                info_gmail=i;
            }
        }

        // if gmail found, set gmail intent
        if (info_gmail != null) {
            // Naming the component sends the intent straight to the matched app and skips the
            // chooser; with no match, the system picks the handler or shows a chooser.
            intent.setClassName(info_gmail.activityInfo.packageName, info_gmail.activityInfo.name);
        }

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Records the screen name each time the screen resumes, not only when it is first created.
        firebaseAnalytics.setCurrentScreen(this,"PAGE_SETTINGS",null);
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed and before super so that callbacks arriving later see
        // the flag.
        mDestroyed = true;
        if(mProgressbar != null && mProgressbar.isShowing()){
            mProgressbar.dismiss();
        }
        super.onDestroy();
    }

    private void getParentAppSettings(){
        if (Utility.hasNetworkConnection(context)) {
            getAppSettings();
        } else {
            Utility.showInfoDialog(activity, "Please check your internet connection");
        }
    }

    private void getAppSettings(){

        // Shows the dialog only if it is not already visible, so a repeated call does not show it
        // twice.
        if(mProgressbar != null && !mProgressbar.isShowing()){
            mProgressbar.show();
        }
        SharedPreferences sharedPreferences = Utility.getSharedPrefs(context);
        // The ids are stored as strings with "0" as the default when a key is missing, then parsed
        // to int for the request.
        String orgnizationId = sharedPreferences.getString("orgnizationIdKey", "0");
        String branchId = sharedPreferences.getString("BranchIdKey", "0");
        String userId = sharedPreferences.getString("UseridKey", "0");
        String studentEnrollmentId = sharedPreferences.getString(
                "studentEnrollmentIdKey", "0");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread.
        ApiClient.getClient1(context).create(ApiInterface.class)
                .GetParentAppSettings(Integer.parseInt(orgnizationId),Integer.parseInt(branchId),Integer.parseInt(userId),Integer.parseInt(studentEnrollmentId), Utility.getSchoolApiKey(context)).enqueue(new Callback<ArrayList<ParentAppSettingsModel>>() {
            @Override
            public void onResponse(Call<ArrayList<ParentAppSettingsModel>> call, Response<ArrayList<ParentAppSettingsModel>> response) {
                // The dialog is dismissed before the flag check; after onDestroy it is no longer
                // showing, and the check then stops any work on views or dialogs.
                if(mProgressbar != null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }
                if (mDestroyed) return;
                if (response != null && response.body() != null) {
                    ArrayList<ParentAppSettingsModel> list = response.body();
                    // Only the first item is read; an empty list leaves the row's visibility as
                    // the layout set it.
                    if(list.size() > 0){
                        if(list.get(0).isVisibility()){
                            mReviewAndRatingLL.setVisibility(View.VISIBLE);
                        }
                        else{
                            mReviewAndRatingLL.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // A missing body, such as from a non-success status, shows a generic alert
                    // instead of changing the row.
                    Utility.showAlertDialog(activity);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<ParentAppSettingsModel>> call, Throwable t) {

                if(mProgressbar != null && mProgressbar.isShowing()){
                    mProgressbar.dismiss();
                }
                if (mDestroyed) return;
                // Network or parsing failures show the same alert as a missing body.
                Utility.showAlertDialog(activity);
            }
        });
    }
}
