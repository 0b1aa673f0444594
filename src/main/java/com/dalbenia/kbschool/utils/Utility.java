package com.dalbenia.kbschool.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentLeft;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentRight;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_At;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_BackgroundColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontSize;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Hr;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Link;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Quote;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Strikethrough;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Subscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Superscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.model.NotificationChannelModel;
import com.dalbenia.kbschool.model.SchoolStoreBeltSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;
import com.dalbenia.kbschool.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.kbschool.model.SchoolStorePantSizesModel;
import com.dalbenia.kbschool.model.SchoolStorePinosSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreShirtSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreShoeSizeTypeModel;
import com.dalbenia.kbschool.model.SchoolStoreShoeSizesModel;
import com.dalbenia.kbschool.model.SchoolStoreSkirtSizesModel;
import com.dalbenia.kbschool.services.ApiClient;
import com.dalbenia.kbschool.services.ApiInterface;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no fields and only static methods, so every result depends only on the arguments, platform
 * state and the stored preferences.
 */
public class Utility {

    /**
     * Returns the stored school API key, or an empty string when none has been saved; each server
     * call below sends this value as its apikey field or argument.
     */
    public static String getSchoolApiKey(Context context) {
        SharedPreferences prefs = getSharedPrefs(context);
        return prefs.getString("SchoolApiKey", "");
    }

    /**
     * Formats with at most two fraction digits and no grouping separator, so 3.14159 gives "3.14",
     * 12.0 gives "12" and 1234.5 gives "1234.5"; the decimal separator follows the default locale.
     */
    public static String currencyFormat(Context context, double amount) {
        DecimalFormat formatter = new DecimalFormat("###.##");
        return formatter.format(amount);
    }

    /**
     * Returns the absolute path of a storage root: the first app-specific external files directory
     * when the platform lists one, otherwise the shared external storage root, and an empty string
     * as the last step.
     */
    public static String getStorageDir(Context context) {
        String dir = null;
        File[] appDirs = context.getExternalFilesDirs(null);

        // getExternalFilesDirs puts the primary volume first, so index 0 is the app's directory on
        // primary external storage.
        if (appDirs != null && appDirs.length > 0) {
            dir = context.getExternalFilesDirs(null)[0].getAbsolutePath();
        }


        // Reached when no app-specific directory was listed.
        if (dir == null)
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();


        if (dir == null)
            dir = "";

        return dir;
    }

    /**
     * Returns the path of the public Downloads directory, with the same fallback chain as
     * getStorageDir: the shared external storage root, then an empty string.
     */
    public static String getDownloadStorageDir(Context context) {
        String dir = null;
        File dwnDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (dwnDir != null)
            dir = dwnDir.getAbsolutePath();

        if (dir == null)
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (dir == null)
            dir = "";

        return dir;
    }

    /**
     * Asks Google Play services whether the device's location settings satisfy a high-accuracy
     * request and, when the user can fix them, shows the system dialog. The check is asynchronous:
     * this method returns at once, and the outcome is handled only inside the callback.
     */
    public static void locationChecker(GoogleApiClient mGoogleApiClient, final Activity activity) {
        LocationRequest mLocationRequest = LocationRequest.create();
        // High accuracy with a 30 000 ms interval and a 5 000 ms fastest interval; the settings
        // check compares the device against these needs, and no location updates are requested
        // here.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // Always show the dialog asking to enable location
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                // Success and an unfixable state both end without any UI; only RESOLUTION_REQUIRED
                // leads to a dialog.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied and cannot be fixed from here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog
                        try {
                            // The user's choice comes back to the activity's onActivityResult with
                            // request code 1000, so the activity has to check that code to learn
                            // whether location was enabled; if the intent cannot be sent, nothing
                            // is shown.
                            status.startResolutionForResult(activity, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error
                        }
                        break;
                }
            }

        });


    }


    /**
     * Fills the rich-text toolbar with formatting tools in a fixed order, links it to the editor
     * and sets the editor's image strategy. The image tool is created every time but added only
     * when hideImageOption is false; it is returned in both cases, so the caller always gets a
     * non-null item, even one that is not on the toolbar.
     */
    public static ARE_ToolItem_Image initToolbar(final IARE_Toolbar mToolbar, final AREditText mEditor, boolean hideImageOption) {
        ARE_ToolItem_Bold mBold = new ARE_ToolItem_Bold();
        ARE_ToolItem_Italic mItalic = new ARE_ToolItem_Italic();
        ARE_ToolItem_Underline mUnderline = new ARE_ToolItem_Underline();
        ARE_ToolItem_Strikethrough mStrikethrough = new ARE_ToolItem_Strikethrough();
        ARE_ToolItem_FontSize mFontsize = new ARE_ToolItem_FontSize();
        ARE_ToolItem_FontColor mFontColor = new ARE_ToolItem_FontColor();
        ARE_ToolItem_BackgroundColor mBackground = new ARE_ToolItem_BackgroundColor();
        ARE_ToolItem_Quote mQuote = new ARE_ToolItem_Quote();
        ARE_ToolItem_ListNumber mListNumber = new ARE_ToolItem_ListNumber();
        ARE_ToolItem_ListBullet mListBullet = new ARE_ToolItem_ListBullet();
        ARE_ToolItem_Hr mHR = new ARE_ToolItem_Hr();
        ARE_ToolItem_Link mLink = new ARE_ToolItem_Link();
        ARE_ToolItem_Subscript mSubscript = new ARE_ToolItem_Subscript();
        ARE_ToolItem_Superscript mSuperscript = new ARE_ToolItem_Superscript();
        ARE_ToolItem_AlignmentLeft mAlignmentLeft = new ARE_ToolItem_AlignmentLeft();
        ARE_ToolItem_AlignmentCenter mAlignmentCenter = new ARE_ToolItem_AlignmentCenter();
        ARE_ToolItem_AlignmentRight mAlignmentRight = new ARE_ToolItem_AlignmentRight();
        ARE_ToolItem_Image mImage = new ARE_ToolItem_Image();
        ARE_ToolItem_At mAt = new ARE_ToolItem_At();

        // The order of these calls is the order of the buttons; the mention tool always comes
        // last, right after the image tool when that one is shown.
        mToolbar.addToolbarItem(mBold);
        mToolbar.addToolbarItem(mItalic);
        mToolbar.addToolbarItem(mUnderline);
        mToolbar.addToolbarItem(mStrikethrough);
        mToolbar.addToolbarItem(mFontsize);
        mToolbar.addToolbarItem(mFontColor);
        mToolbar.addToolbarItem(mBackground);
        mToolbar.addToolbarItem(mQuote);
        mToolbar.addToolbarItem(mListNumber);
        mToolbar.addToolbarItem(mListBullet);
        mToolbar.addToolbarItem(mHR);
        mToolbar.addToolbarItem(mLink);
        mToolbar.addToolbarItem(mSubscript);
        mToolbar.addToolbarItem(mSuperscript);
        mToolbar.addToolbarItem(mAlignmentLeft);
        mToolbar.addToolbarItem(mAlignmentCenter);
        mToolbar.addToolbarItem(mAlignmentRight);
        if (!hideImageOption)
            mToolbar.addToolbarItem(mImage);

        mToolbar.addToolbarItem(mAt);

        // The finished toolbar is linked to the editor, and the editor gets a new UploadFileToCDN
        // instance as its image strategy on each call.
        mEditor.setToolbar(mToolbar);
        mEditor.setImageStrategy(new UploadFileToCDN());

        return mImage;
    }

    /**
     * Parses HTML into styled text. From API 24 it passes FROM_HTML_MODE_LEGACY, which keeps the
     * block spacing of the single-argument call used below API 24, so the output matches across
     * versions.
     */
    public static Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result=Html.fromHtml(html);
        }
        return result;
    }


    /**
     * Resolves a color resource; from API 23 it passes the context's theme so theme-dependent
     * colors resolve, and below that it uses the older call without a theme.
     */
    public static int getColor(Context context, int id){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(id, context.getTheme());
        }
        else {
            return  context.getResources().getColor(id);
        }
    }


    /**
     * Sets TextView's private mCursorDrawableRes field by reflection to R.drawable.cursor. Any
     * failure, such as the field being absent on the running platform or reflective access being
     * refused, is swallowed, and the cursor keeps its default look.
     */
    public static void setCursorColor(EditText editText, int drawableRes) {
        try {
            // Point the cursor at the app's cursor drawable
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, R.drawable.cursor);
        } catch (Exception ignored) {
        }
    }

    /**
     * Title-cases each space-separated word before showing it. Words longer than one character get
     * an upper-case first letter and a lower-case rest; one-character words stay as they are. For
     * "hELLO wORLD a" the view shows "Hello World a ", because a space is appended after every
     * word, including the last. Consecutive spaces produce empty pieces, and each of those adds
     * one space back, so gaps between words keep their width. A null text throws.
     */
    public static void setTextViewText(TextView txtv, String text) {
        // Splitting uses a single space only, so tabs and other whitespace stay inside words; case
        // changes use the default locale.
        String[] splitStr = text.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String s :
                splitStr) {
            if (s.length() > 1)
                s = s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
            sb.append(s + " ");
        }
        txtv.setText(sb.toString());
    }

    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected, and returns false when there is no active network. Reading the active network
     * needs the ACCESS_NETWORK_STATE permission.
     */
    public static boolean hasNetworkConnection(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Builds the YouTube thumbnail address from the ID that getVideoIDFromYoutubeURL extracts;
     * when no ID is found the address is still built, with an empty ID segment.
     */
    public static String getThumbnailFromYoutubeURL(String videoUrl) {
        String thumbnailUrl = "";
        String videoId = getVideoIDFromYoutubeURL(videoUrl);
        thumbnailUrl = "https://img.youtube.com/vi/" + videoId + "/default.jpg";
        return thumbnailUrl;
    }

    /**
     * Extracts the video ID from several YouTube link shapes. Any link containing "v=" takes the
     * text after the first "v=" and before any second one. The other shapes are matched by fixed
     * prefix, and each substring offset (17, 30, 57 and 25) is exactly the length of the prefix it
     * follows. An unrecognised link gives an empty string, and a null URL throws inside the try,
     * is printed, and also gives an empty string.
     */
    public static String getVideoIDFromYoutubeURL(String videoUrl) {

        String linkid = "";
        try {
            if (videoUrl.contains("v=")) {
                String[] split = videoUrl.split("v=");

                if (split.length > 1) {
                    linkid = split[1];
                }
            } else if (videoUrl.startsWith("https://youtu.be/")) {
                linkid = videoUrl.substring(17);
            } else if (videoUrl.startsWith("https://www.youtube.com/embed/")) {
                linkid = videoUrl.substring(30);
            } else if (videoUrl.startsWith("http://www.youtube.com/user/IngridMichaelsonVEVO#p/a/u/1/")) {
                linkid = videoUrl.substring(57);
            } else if (videoUrl.startsWith("http://www.youtube.com/v/")) {
                linkid = videoUrl.substring(25);
            }

            // The ID ends at the first '&', '#' or '?', which trims query parameters and
            // fragments. For "watch?v=abc123&t=10" the split leaves "abc123&t=10", and this step
            // cuts it to "abc123".
            if (linkid.contains("&")) {
                linkid = linkid.substring(0, linkid.indexOf("&"));
            }
            if (linkid.contains("#")) {
                linkid = linkid.substring(0, linkid.indexOf("#"));
            }
            if (linkid.contains("?")) {
                linkid = linkid.substring(0, linkid.indexOf("?"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return linkid;
    }


    /**
     * Shows the network-error dialog from R.layout.network_error_dialog with no title bar; tapping
     * its OK view dismisses the dialog and finishes the activity. Because the dialog is
     * cancelable, back or an outside tap closes it without finishing the activity. Any exception
     * while building or showing it, for example from a layout lacking txv_ok, is printed, and no
     * dialog appears.
     */
    public static void showAlertDialog(final Activity activity) {
        try {
            final Dialog alert = new Dialog(activity);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setContentView(R.layout.network_error_dialog);
            alert.setCancelable(true);
            TextView txtv_ok = alert.findViewById(R.id.txv_ok);

            txtv_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the activity that owns its window finishes.
                    alert.dismiss();
                    activity.finish();
                }
            });

            alert.show();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a message in a non-cancelable alert with the platform alert icon. Back and outside
     * taps are ignored, so the positive button, labelled with the platform's yes string, is the
     * only way to close it; nothing is reported back to the caller.
     */
    public static void showInfoDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                })

                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }


    // Update cart Count
    public static void updateCartCount(ArrayList<SchoolStoreItemsCatsModelClass> kitCatList, TextView txtv_CartCount) {
        // Counts the items in the cart. An item counts once if the user selected it or if its
        // selection is disabled (getIsEnableItemSelection() returns 0). A category holding one
        // selected item, one unselected selectable item and one non-selectable item therefore
        // shows 2. itemCartCount is reset for each item, so each item adds only 0 or 1.
        int cartCount = 0;
        int itemCartCount = 0;
        for (SchoolStoreItemsCatsModelClass temp : kitCatList) {
            for (SchoolStoreItemsModelClass titem : temp.getSchoolStoreItems()) {
                itemCartCount = 0;
                if (titem.isSelected() || titem.getIsEnableItemSelection() == 0)
                    itemCartCount = itemCartCount + 1;

                cartCount = cartCount + itemCartCount;
            }
        }
        txtv_CartCount.setText(String.valueOf(cartCount));
    }

    /**
     * Opens the app's one private preferences file, named by the empty string. The other helpers
     * call getSharedPreferences with the same name directly, and the platform shares a single
     * instance per name within the process, so they all see the same keys and edits.
     */
    public static SharedPreferences getSharedPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    // Update cart Count
    public static void updateCatVendorCartCount(ArrayList<SchoolStoreKitCatVendorsModelClass> kitCatList, TextView txtv_CartCount) {
        // Applies the same counting rule as updateCartCount to items grouped under category
        // vendors instead of categories.
        int cartCount = 0;
        int itemCartCount = 0;
        for (SchoolStoreKitCatVendorsModelClass temp : kitCatList) {
            for (SchoolStoreItemsModelClass titem : temp.getSchoolStoreItems()) {
                itemCartCount = 0;
                if (titem.isSelected() || titem.getIsEnableItemSelection() == 0)
                    itemCartCount = itemCartCount + 1;

                cartCount = cartCount + itemCartCount;
            }
        }
        txtv_CartCount.setText(String.valueOf(cartCount));
    }


    /**
     * Appends a shirt size table to the caller's layout: one header row, then one row per size
     * showing size, chest, front length and across-shoulder values. Existing children of the
     * layout are not removed, so two calls on the same layout show the table twice. An empty list
     * hides the layout and shows the no-sizes text instead.
     */
    public static void showShirtSizeChart(Context context, ArrayList<SchoolStoreShirtSizesModel> sizes, LinearLayout layout, TextView txtv_NoSizes, Dialog alert) {

        if (sizes.size() > 0) {

            LinearLayout linearLayout = new LinearLayout(context);
            // Each row fills the layout's width; its cells have width 0 and weight 1, so the four
            // columns share the row equally.
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txtv_headerSize = getHeaderElementTextView(context, "Size", 1f);
            TextView txtv_headerChesInch = getHeaderElementTextView(context, "Chest (in)", 1f);
            TextView txtv_headerFrontLengthInch = getHeaderElementTextView(context, "Front Length (in)", 1f);
            TextView txtv_headerAcrossShoulderInch = getHeaderElementTextView(context, "Across Shoulder (in)", 1f);

            linearLayout.addView(txtv_headerSize);
            linearLayout.addView(txtv_headerChesInch);
            linearLayout.addView(txtv_headerFrontLengthInch);
            linearLayout.addView(txtv_headerAcrossShoulderInch);

            layout.addView(linearLayout);


            for (SchoolStoreShirtSizesModel item : sizes
            ) {

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                // Numbers appear exactly as String.valueOf renders them, with no unit or rounding
                // added.
                TextView txtv_size = getElementTextView(context, item.getSize(), 1f);
                TextView txtv_ChestInch = getElementTextView(context, String.valueOf(item.getChestInch()), 1f);
                TextView txtv_FrontLengthInch = getElementTextView(context, String.valueOf(item.getFrontLengthInch()), 1f);
                TextView txtv_AcrossShoulderInch = getElementTextView(context, String.valueOf(item.getAcrossShoulderInch()), 1f);

                linearLayout.addView(txtv_size);
                linearLayout.addView(txtv_ChestInch);
                linearLayout.addView(txtv_FrontLengthInch);
                linearLayout.addView(txtv_AcrossShoulderInch);

                layout.addView(linearLayout);

            }

            layout.setVisibility(View.VISIBLE);
            txtv_NoSizes.setVisibility(View.GONE);

        } else {
            layout.setVisibility(View.GONE);
            txtv_NoSizes.setVisibility(View.VISIBLE);
        }

        // The dialog is shown even after an empty list, so the no-sizes message is seen; a dialog
        // that is already showing is left as it is.
        if (alert != null) {
            if (!alert.isShowing()) {
                alert.show();
            }
        }
    }

    /**
     * Pant variant of the chart builder, with three columns for size, waist and inseam length; the
     * append, empty-list and dialog rules match showShirtSizeChart.
     */
    public static void showPantSizeChart(Context context, ArrayList<SchoolStorePantSizesModel> sizes, LinearLayout layout, TextView txtv_NoSizes, Dialog alert) {

        if (sizes.size() > 0) {

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txtv_headerSize = getHeaderElementTextView(context, "Size", 1f);
            TextView txtv_headerWaistInch = getHeaderElementTextView(context, "To Fit Waist (in)", 1f);
            TextView txtv_headerInseamLengthInch = getHeaderElementTextView(context, "Inseam Length (in)", 1f);

            linearLayout.addView(txtv_headerSize);
            linearLayout.addView(txtv_headerWaistInch);
            linearLayout.addView(txtv_headerInseamLengthInch);

            layout.addView(linearLayout);


            for (SchoolStorePantSizesModel item : sizes
            ) {

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                TextView txtv_size = getElementTextView(context, item.getSize(), 1f);
                TextView txtv_WaistInch = getElementTextView(context, String.valueOf(item.getWaistInch()), 1f);
                TextView txtv_InseamLengthInch = getElementTextView(context, String.valueOf(item.getInseamLengthInch()), 1f);

                linearLayout.addView(txtv_size);
                linearLayout.addView(txtv_WaistInch);
                linearLayout.addView(txtv_InseamLengthInch);


                layout.addView(linearLayout);

            }

            layout.setVisibility(View.VISIBLE);
            txtv_NoSizes.setVisibility(View.GONE);

        } else {
            layout.setVisibility(View.GONE);
            txtv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (alert != null) {
            if (!alert.isShowing()) {
                alert.show();
            }
        }
    }

    /**
     * Builds one block per shoe size type: a full-width coloured title with the type name, a
     * two-column header, one row per size using its UK size, and a gray divider. A type with no
     * sizes still gets its title, header and divider. Only the outer list being empty switches to
     * the no-sizes text.
     */
    public static void showShoeSizeChart(Context context, ArrayList<SchoolStoreShoeSizeTypeModel> shoeSizeTypes, LinearLayout layout, TextView txtv_NoSizes, Dialog alert) {

        if (shoeSizeTypes.size() > 0) {

            for (SchoolStoreShoeSizeTypeModel typeItem : shoeSizeTypes
            ) {

                TextView txtv_shoeType = getTypeHeaderElementTextView(context, typeItem.getType());

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                TextView txtv_headerSize = getHeaderElementTextView(context, "Size", 1f);
                TextView txtv_headerFootLengthInch = getHeaderElementTextView(context, "To Fit Foot Length (Inches)", 1f);

                linearLayout.addView(txtv_headerSize);
                linearLayout.addView(txtv_headerFootLengthInch);

                layout.addView(txtv_shoeType);
                layout.addView(linearLayout);

                for (SchoolStoreShoeSizesModel item : typeItem.getShoeSizes()
                ) {
                    String sizeStr = item.getUkSize();

                    linearLayout = new LinearLayout(context);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                    TextView txtv_size = getElementTextView(context, sizeStr, 1f);
                    TextView txtv_FootLengthInch = getElementTextView(context, String.valueOf(item.getFootLengthInch()), 1f);

                    linearLayout.addView(txtv_size);
                    linearLayout.addView(txtv_FootLengthInch);

                    layout.addView(linearLayout);
                }


                // A full-width strip 1 px tall separates this type's block from the next, and it
                // is added after the last block as well.
                View v = new View(context);
                v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                v.setPadding(5, 5, 5, 5);
                v.setBackgroundColor(context.getResources().getColor(R.color.gray));
                layout.addView(v);
            }

            layout.setVisibility(View.VISIBLE);
            txtv_NoSizes.setVisibility(View.GONE);

        } else {
            layout.setVisibility(View.GONE);
            txtv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (alert != null) {
            if (!alert.isShowing()) {
                alert.show();
            }
        }
    }

    /**
     * Skirt variant, with size, brand size, skirt length and waist columns; the rules match
     * showShirtSizeChart.
     */
    public static void showSkirtSizeChart(Context context, ArrayList<SchoolStoreSkirtSizesModel> sizes, LinearLayout layout, TextView txtv_NoSizes, Dialog alert) {

        if (sizes.size() > 0) {


            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txtv_headerSize = getHeaderElementTextView(context, "Size", 1f);
            TextView txtv_headerBrandSize = getHeaderElementTextView(context, "Brand Size", 1f);
            TextView txtv_headerSkirtLengthInch = getHeaderElementTextView(context, "Skirt Length (in)", 1f);
            TextView txtv_headerWaistInch = getHeaderElementTextView(context, "To Fit Waist (in)", 1f);


            linearLayout.addView(txtv_headerSize);
            linearLayout.addView(txtv_headerBrandSize);
            linearLayout.addView(txtv_headerSkirtLengthInch);
            linearLayout.addView(txtv_headerWaistInch);

            layout.addView(linearLayout);


            for (SchoolStoreSkirtSizesModel item : sizes
            ) {

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 4f));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                TextView txtv_size = getElementTextView(context, item.getSize(), 1f);
                TextView txtv_BrandSize = getElementTextView(context, item.getBrandSize(), 1f);
                TextView txtv_SkirtLengthInch = getElementTextView(context, String.valueOf(item.getSkirtLengthInch()), 1f);
                TextView txtv_WaistInch = getElementTextView(context, String.valueOf(item.getWaistInch()), 1f);

                linearLayout.addView(txtv_size);
                linearLayout.addView(txtv_BrandSize);
                linearLayout.addView(txtv_SkirtLengthInch);
                linearLayout.addView(txtv_WaistInch);

                layout.addView(linearLayout);

            }

            layout.setVisibility(View.VISIBLE);
            txtv_NoSizes.setVisibility(View.GONE);

        } else {
            layout.setVisibility(View.GONE);
            txtv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (alert != null) {
            if (!alert.isShowing()) {
                alert.show();
            }
        }
    }

    /**
     * Belt variant, with size and brand size columns; the rules match showShirtSizeChart.
     */
    public static void showBeltSizeChart(Context context, ArrayList<SchoolStoreBeltSizesModel> sizes, LinearLayout layout, TextView txtv_NoSizes, Dialog alert) {

        if (sizes.size() > 0) {


            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txtv_headerSize = getHeaderElementTextView(context, "Size", 1f);
            TextView txtv_headerBrandSize = getHeaderElementTextView(context, "Brand Size", 1f);


            linearLayout.addView(txtv_headerSize);
            linearLayout.addView(txtv_headerBrandSize);

            layout.addView(linearLayout);


            for (SchoolStoreBeltSizesModel item : sizes
            ) {

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3f));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                TextView txtv_size = getElementTextView(context, item.getSize(), 1f);
                TextView txtv_BrandSize = getElementTextView(context, item.getBrandSize(), 1f);


                linearLayout.addView(txtv_size);
                linearLayout.addView(txtv_BrandSize);


                layout.addView(linearLayout);

            }

            layout.setVisibility(View.VISIBLE);
            txtv_NoSizes.setVisibility(View.GONE);

        } else {
            layout.setVisibility(View.GONE);
            txtv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (alert != null) {
            if (!alert.isShowing()) {
                alert.show();
            }
        }
    }

    /**
     * Pinos variant with five columns, for size, brand size, bust, waist and hip; the rules match
     * showShirtSizeChart.
     */
    public static void showPinosSizeChart(Context context, ArrayList<SchoolStorePinosSizesModel> sizes, LinearLayout layout, TextView txtv_NoSizes, Dialog alert) {

        if (sizes.size() > 0) {


            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView txtv_headerSize = getHeaderElementTextView(context, "Size", 1f);
            TextView txtv_headerBrandSize = getHeaderElementTextView(context, "Brand Size", 1f);
            TextView txtv_headerBustInch = getHeaderElementTextView(context, "To Fit Bust (in)", 1f);
            TextView txtv_headerWaistInch = getHeaderElementTextView(context, "To Fit Waist (in)", 1f);
            TextView txtv_headerHipInch = getHeaderElementTextView(context, "To Fit Hip (in)", 1f);

            linearLayout.addView(txtv_headerSize);
            linearLayout.addView(txtv_headerBrandSize);
            linearLayout.addView(txtv_headerBustInch);
            linearLayout.addView(txtv_headerWaistInch);
            linearLayout.addView(txtv_headerHipInch);

            layout.addView(linearLayout);


            for (SchoolStorePinosSizesModel item : sizes
            ) {

                linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 5f));
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                TextView txtv_size = getElementTextView(context, item.getSize(), 1f);
                TextView txtv_BrandSize = getElementTextView(context, item.getBrandSize(), 1f);
                TextView txtv_BustInch = getElementTextView(context, String.valueOf(item.getBustInch()), 1f);
                TextView txtv_WaistInch = getElementTextView(context, String.valueOf(item.getWaistInch()), 1f);
                TextView txtv_HipInch = getElementTextView(context, String.valueOf(item.getHipInch()), 1f);

                linearLayout.addView(txtv_size);
                linearLayout.addView(txtv_BrandSize);
                linearLayout.addView(txtv_BustInch);
                linearLayout.addView(txtv_WaistInch);
                linearLayout.addView(txtv_HipInch);

                layout.addView(linearLayout);

            }

            layout.setVisibility(View.VISIBLE);
            txtv_NoSizes.setVisibility(View.GONE);

        } else {
            layout.setVisibility(View.GONE);
            txtv_NoSizes.setVisibility(View.VISIBLE);
        }

        if (alert != null) {
            if (!alert.isShowing()) {
                alert.show();
            }
        }
    }

    /**
     * Creates the title of a shoe-type block: 18 sp bold white centred text on the primary colour.
     * Its layout params carry no weight, so it takes a full line of the vertical layout by itself.
     */
    static TextView getTypeHeaderElementTextView(Context context, String text) {
        Typeface font = getFontStyle(context);
        TextView txtv = new TextView(context);
        txtv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        txtv.setText(text);
        txtv.setTextSize(18);
        txtv.setTextColor(context.getResources().getColor(R.color.white));
        txtv.setTypeface(font, Typeface.BOLD);
        txtv.setGravity(Gravity.CENTER);
        txtv.setPadding(20, 10, 10, 10);
        txtv.setBackgroundColor(context.getResources().getColor(R.color.ColorPrimary));
        return txtv;
    }

    /**
     * Creates a header cell in bold 14 sp black centred text with 10 px padding. Width 0 plus the
     * given weight makes the row divide its width by weight rather than by text length, so header
     * and data columns line up when they use the same weights.
     */
    static TextView getHeaderElementTextView(Context context, String text, float layoutWeight) {
        Typeface font = getFontStyle(context);
        TextView txtv = new TextView(context);
        txtv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, layoutWeight));
        txtv.setText(text);
        txtv.setTextSize(14);
        txtv.setTextColor(context.getResources().getColor(R.color.black));
        txtv.setTypeface(font, Typeface.BOLD);
        txtv.setGravity(Gravity.CENTER);
        txtv.setPadding(10, 10, 10, 10);
        return txtv;
    }

    /**
     * Creates a data cell in regular 14 sp dark gray text. TableRow.LayoutParams extends
     * LinearLayout.LayoutParams, so the width-0 weighted sizing behaves the same inside these
     * LinearLayout rows as in the header cells.
     */
    static TextView getElementTextView(Context context, String text, float layoutWeight) {
        Typeface font = getFontStyle(context);
        TextView txtv = new TextView(context);
        txtv.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, layoutWeight));
        txtv.setText(text);
        txtv.setTextSize(14);
        txtv.setTextColor(context.getResources().getColor(R.color.dark_gray));
        txtv.setTypeface(font);
        txtv.setGravity(Gravity.CENTER);
        txtv.setPadding(10, 10, 10, 10);
        return txtv;
    }

    /**
     * Loads Roboto-Regular.ttf from the app's assets on every call, with no caching. Every chart
     * cell calls it, so a table with 4 columns and 10 size rows loads it 44 times; createFromAsset
     * throws if the asset is missing.
     */
    public static Typeface getFontStyle(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        return font;
    }


    public static String formURL(Context context, String url) {
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String UNAME = sharedPref.getString("usernamekey", "");
        String PWD = sharedPref.getString("passwordkey", "");
        String ORGNAME = sharedPref.getString("OrganisationNameKey", "");
        String ORGID = sharedPref.getString("orgnizationIdKey", "");
        String BGUID = sharedPref.getString("BranchGUID", "");
        String ORGGUID = sharedPref.getString("OrgGUID", "");
        String STUGUID = sharedPref.getString("StudentGUID", "");
        String SERVICEURL = context.getString(R.string.service_url_api);
        String WEBURL = context.getString(R.string.payonline_url);
        url = url.replace("@UNAME", UNAME);
        url = url.replace("@PWD", PWD);
        url = url.replace("@SERVICEURL", SERVICEURL);
        url = url.replace("@ORGNAME", ORGNAME);
        url = url.replace("@ORGID", ORGID);
        url = url.replace("@BGUID", BGUID);
        url = url.replace("@ORGGUID", ORGGUID);
        url = url.replace("@STUGUID", STUGUID);
        url = url.replace("@WEBURL", WEBURL);

        return url;
    }

    /**
     * Replaces every character but the last three with 'X', so "9876543210" becomes "XXXXXXX210"
     * and a three-character input comes back unchanged. Fewer than three characters makes
     * substring throw StringIndexOutOfBoundsException, and a null input throws
     * NullPointerException.
     */
    public static String maskPhoneNo(String phoneNo) {
        int len = phoneNo.length();
        String maskedStr = "";
        for (int i = 0; i < len - 3; i++) {
            maskedStr = maskedStr + "X";
        }
        maskedStr = maskedStr + phoneNo.substring(len - 3);

        return maskedStr;
    }


    public static String maskEmail(String email) {

        if (email.contains("@")) {
            String[] splitEmail = email.split("@");
            int len = splitEmail[0].length();
            if (len > 2) {
                String maskedEmail = email.substring(0, 2);
                for (int i = 2; i < len; i++) {
                    maskedEmail = maskedEmail + "X";
                }
                if (splitEmail.length > 1) {
                    maskedEmail = maskedEmail + "@" + splitEmail[1];
                }
                email = maskedEmail;
            }
        }

        return email;
    }


    /**
     * Returns true only for a non-null, non-empty string that is not the word "null" in any letter
     * case, so "NULL" gives false while " " gives true.
     */
    public static boolean isStringHasValue(String strValue) {
        boolean isResult = false;
        if (strValue != null) {
            if (strValue.length() > 0) {
                if (!strValue.equalsIgnoreCase("null"))
                    isResult = true;
            }

        }
        return isResult;
    }


    /**
     * Builds a device identifier from ANDROID_ID with the prefix "02". Only when that is null does
     * it fall back to Build.SERIAL with the prefix "03", and it reads that only on API levels
     * above 8. With neither available it returns null, so callers must handle a null ID.
     */
    public static String getDeviceId(Context context) {
        String serialNumber = "", buildSerial = null;

        serialNumber = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            buildSerial = Build.SERIAL;
        }

        if (serialNumber != null) {
            serialNumber = "02" + serialNumber;
        } else {
            if (buildSerial != null) {
                serialNumber = "03" + buildSerial;
            } else {
                serialNumber = null;
            }
        }

        return serialNumber;

    }


    // Subscribe Firebase Notification Channel
    public static void subscribeFirebaseChannel(final Context context, final Activity activity, final int studentEnrollmentId,
                                                ArrayList<NotificationChannelModel> notificationChannel) {
        // Subscribes the device to each channel's Firebase Cloud Messaging topic. Each
        // subscription completes later on its own. A failure sends an exception mail naming the
        // channel and the device details, and a success records the topic on the server through
        // SaveSubscribedChannels. Both follow-ups run only if hasNetworkConnection is true when
        // the task completes; otherwise the result is dropped.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        boolean ablyActivated = sharedPref.getBoolean("AblyActivated", false);
        String ablyApiKey = sharedPref.getString("AblyApiKey", "");
        String ablyDeviceId = sharedPref.getString("AblyDeviceId", "");

        String DBURL = context.getResources().getString(R.string.db_url);
        final String SCHOOL = sharedPref.getString("OrganisationNameKey", "");
        final String UNAME = sharedPref.getString("usernamekey", "");
        // organisationId has to hold digits, because the success branch passes it through
        // Integer.parseInt; the "0" default parses to 0.
        final String userId = sharedPref.getString("UseridKey", "0");
        final String organisationId = sharedPref.getString("orgnizationIdKey", "0");
        final String deviceToken = sharedPref.getString("RegisterId", "");
        final String deviceName = Build.MODEL;
        // Platform, manufacturer and model joined by commas; the same string is later sent as both
        // the device name and the platform.
        final String deviceType = "Android," + Build.MANUFACTURER + "," + deviceName; //Manufacturer
        final String deviceId = Utility.getDeviceId(context);
        final String packageName = context.getPackageName();

        // Joins the push token, the db_url string, the school and the user name; it goes out only
        // in failure mails.
        final String details = "DeviceToken: " + deviceToken + ", Url: " + DBURL + ", School: " + SCHOOL + ", Credentials: " + UNAME;

        for (final NotificationChannelModel item :
                notificationChannel) {
            final String channelName = item.getChannelName();
            // Each topic request is started without waiting for the previous one, so the loop ends
            // before any callback runs.
            FirebaseMessaging.getInstance().subscribeToTopic(channelName)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful()) {
                                String exceptionMessage = "Subscribe Channel: " + channelName + ", " + details;
                                if (Utility.hasNetworkConnection(context))
                                    Utility.sendExceptionMail(context, "Subscribed", exceptionMessage, context.getString(R.string.app_name));
                            } else {
                                if (Utility.hasNetworkConnection(context))
                                    Utility.SaveSubscribedChannels(context, UNAME, userId, studentEnrollmentId, deviceToken, deviceId, deviceType, deviceToken,
                                            Integer.parseInt(organisationId), packageName, "", deviceType, channelName, "");
                            }
                        }
                    });
        }
    }

    // UnSubscribe Firebase Notification Channel
    public static void unsubscribeFirebaseChannel(final Context context, final Activity activity, final int studentEnrollmentId,
                                                  ArrayList<NotificationChannelModel> notificationChannel) {
        // Mirrors subscribeFirebaseChannel but removes each topic. Failures send an exception mail
        // tagged "UnSubscribed", and successes make the same SaveSubscribedChannels call, with the
        // same arguments, that subscription makes.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        boolean ablyActivated = sharedPref.getBoolean("AblyActivated", false);
        String ablyApiKey = sharedPref.getString("AblyApiKey", "");
        String ablyDeviceId = sharedPref.getString("AblyDeviceId", "");

        String DBURL = context.getResources().getString(R.string.db_url);
        final String SCHOOL = sharedPref.getString("OrganisationNameKey", "");
        final String UNAME = sharedPref.getString("usernamekey", "");
        final String userId = sharedPref.getString("UseridKey", "0");
        final String organisationId = sharedPref.getString("orgnizationIdKey", "0");
        final String deviceToken = sharedPref.getString("RegisterId", "");
        final String deviceName = Build.MODEL;
        final String deviceType = "Android," + Build.MANUFACTURER + "," + deviceName; //Manufacturer
        final String deviceId = Utility.getDeviceId(context);
        final String packageName = context.getPackageName();

        final String details = "DeviceToken: " + deviceToken + ", Url: " + DBURL + ", School: " + SCHOOL + ", Credentials: " + UNAME;

        for (final NotificationChannelModel item :
                notificationChannel) {
            final String channelName = item.getChannelName();
            FirebaseMessaging.getInstance().unsubscribeFromTopic(channelName)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful()) {
                                    String exceptionMessage = "UnSubscribe Channel: " + channelName + ", " + details;
                                    if (Utility.hasNetworkConnection(context))
                                        Utility.sendExceptionMail(context, "UnSubscribed", exceptionMessage, context.getString(R.string.app_name));
                            } else {
                                if (Utility.hasNetworkConnection(context)) {
                                    Utility.SaveSubscribedChannels(context, UNAME, userId, studentEnrollmentId, deviceToken, deviceId, deviceType, deviceToken,
                                            Integer.parseInt(organisationId), packageName, "", deviceType, channelName, "");
                                }
                            }
                        }
                    });
        }
    }

    // Ably DeActivation
    public static void deactivateAbly(Context context) {
        // Turns off Ably push for this device, but only when the stored AblyActivated flag is true
        // and both the stored Ably key and Ably device ID are non-empty; otherwise it does
        // nothing.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        boolean ablyActivated = sharedPref.getBoolean("AblyActivated", false);
        if (ablyActivated) {
            String ablyApiKey = sharedPref.getString("AblyApiKey", "");
            String ablyDeviceId = sharedPref.getString("AblyDeviceId", "");

            String DBURL = context.getResources().getString(R.string.db_url);
            final String SCHOOL = sharedPref.getString("OrganisationNameKey", "");
            final String UNAME = sharedPref.getString("usernamekey", "");

            final String details = "AblyDeviceId: " + ablyDeviceId + ", Url: " + DBURL + ", School: " + SCHOOL + ", Credentials: " + UNAME;

            if (ablyApiKey != null && ablyApiKey.length() > 0 && ablyDeviceId != null && ablyDeviceId.length() > 0) {
                try {

                    final ClientOptions opts = new ClientOptions();
                    opts.key = ablyApiKey;
                    String androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    opts.clientId = androidId;

                    opts.logLevel = Log.INFO;
                    opts.queryTime = true;
                    // With autoConnect off, the client opens no realtime connection and is built
                    // only to reach the push API; its clientId is the raw ANDROID_ID, without the
                    // prefix that getDeviceId adds.
                    opts.autoConnect = false;
                    AblyRealtime ably = new AblyRealtime(opts);
                    ably.setAndroidContext(context);
                    // The stored AblyActivated flag and Ably values are left unchanged here.
                    ably.push.deactivate();

                } catch (AblyException e) {
                    // A failure to build the client or to start deactivation is mailed with the
                    // Ably device details, but only when the network is up, and is printed in
                    // every case.
                    if (Utility.hasNetworkConnection(context))
                        Utility.sendExceptionMail(context, e.getMessage(), details, context.getString(R.string.app_name));
                    e.printStackTrace();
                }
            }
        }
    }

    // Logout Student
    public static void logoutStudent(Context context) {
        // Tells the server the student has logged out, sending the stored user ID, enrolment ID,
        // push token and school API key. Both callbacks are empty, so neither success nor failure
        // is noticed. The IDs go through Integer.parseInt before the call is made, so a stored
        // non-numeric value throws here, in the caller's thread; the "0" defaults parse to 0.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String userId = sharedPref.getString("UseridKey", "0");
        String studentEnrollmentId = sharedPref.getString("studentEnrollmentIdKey", "0");
        String deviceToken = sharedPref.getString("RegisterId", "0");

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiInterface.LogoutStudent(Integer.parseInt(userId), Integer.parseInt(studentEnrollmentId), deviceToken, Utility.getSchoolApiKey(context));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    // Save Exception Mail
    public static void sendExceptionMail(Context context, String errorMessage, String details, String pageName) {

        // Posts an error report to the server. An empty details string is first replaced by the
        // db_url string, the stored user name and the school name, joined as "url: user: school".
        // details must not be null, because its length is read first. The body keys, "Paramas"
        // included, go out as written, and the response is ignored.
        if (details.length() == 0) {
            SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
            String SCHOOL = sharedPref.getString("OrganisationNameKey", "");
            final String UNAME = sharedPref.getString("usernamekey", "");
            details = context.getResources().getString(R.string.db_url) + ": "
                    + UNAME + ": "
                    + SCHOOL;
        }

        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("ErrorMessage", errorMessage);
        jsonParams.put("Paramas", details);
        jsonParams.put("PageName", pageName);
        jsonParams.put("apikey", Utility.getSchoolApiKey(context));


        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiInterface.SendExceptionMail(jsonParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    // Save Subscribed Channels
    public static void SaveSubscribedChannels(Context context, String userName, String userId, int studentEnrollmentId, String deviceToken,
                                              String deviceId, String deviceName, String pushToken, int organisationId, String packageName,
                                              String subjectGUID, String platform, String topicName, String remark) {
        // Records one topic registration on the server with the given device, user and
        // organisation values plus the school API key. Only the HTTP status or the failure message
        // is logged. Exceptions while building the request are printed and swallowed, so callers
        // never see a failure.
        try {

            ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
            Call<String> call = apiInterface.SaveSubscribedChannels(userName, userId, studentEnrollmentId, deviceToken,
                    deviceId, deviceName, pushToken, organisationId,
                    packageName, subjectGUID, platform, topicName,
                    remark, Utility.getSchoolApiKey(context));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Retrofit delivers every HTTP response here, including error codes; onFailure
                    // is reached only when no response arrives.
                    Log.v("onResponse", String.valueOf(response.code()));
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.v("onFailure", t.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Subject Video View Log
    public static void saveVideoViewLog(Context context, String subjectGuid, int chapterId, int topicId, int videoLinkId, int isEnd) {
        // Logs a video view for the current student. The stored user, enrolment, organisation and
        // class IDs are combined with the given subject, chapter, topic and video link IDs and the
        // isEnd value, all as strings. Stored IDs that are missing are sent as "0", and the
        // outcome only reaches the debug log.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String organisationId = sharedPref.getString("orgnizationIdKey", "0");
        String userId = sharedPref.getString("UseridKey", "0");
        String studentEnrollmentId = sharedPref.getString("studentEnrollmentIdKey", "0");
        String classIdGuid = sharedPref.getString("ClassidKey", "0");

        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("UserID", userId);
        jsonParams.put("StudentEnrollmentID", studentEnrollmentId);
        jsonParams.put("OrganisationID", organisationId);
        jsonParams.put("ClassID", classIdGuid);
        jsonParams.put("ChapterID", String.valueOf(chapterId));
        jsonParams.put("TopicID", String.valueOf(topicId));
        jsonParams.put("SubjectGUID", subjectGuid);
        jsonParams.put("VideoLinkID", String.valueOf(videoLinkId));
        jsonParams.put("IsEnd", String.valueOf(isEnd));
        jsonParams.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiInterface.SaveVideoViewLog(jsonParams);
        // enqueue runs the request on Retrofit's background executor and returns at once, so these
        // log methods can be called from the main thread.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("SaveVideoViewLog", "onResponse");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("SaveVideoViewLog", "onFailure");
            }
        });

    }

    // Subject File View Log
    public static void saveFileViewLog(Context context, String subjectGuid, int chapterId, int topicId, int subjectFileId, int isEnd) {
        // Same request as saveVideoViewLog, sent to SaveFileViewLog with the item ID under
        // SubjectFileID.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String organisationId = sharedPref.getString("orgnizationIdKey", "0");
        String userId = sharedPref.getString("UseridKey", "0");
        String studentEnrollmentId = sharedPref.getString("studentEnrollmentIdKey", "0");
        String classIdGuid = sharedPref.getString("ClassidKey", "0");

        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("UserID", userId);
        jsonParams.put("StudentEnrollmentID", studentEnrollmentId);
        jsonParams.put("OrganisationID", organisationId);
        jsonParams.put("ClassID", classIdGuid);
        jsonParams.put("ChapterID", String.valueOf(chapterId));
        jsonParams.put("TopicID", String.valueOf(topicId));
        jsonParams.put("SubjectGUID", subjectGuid);
        jsonParams.put("SubjectFileID", String.valueOf(subjectFileId));
        jsonParams.put("IsEnd", String.valueOf(isEnd));
        jsonParams.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiInterface.SaveFileViewLog(jsonParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("SaveFileViewLog", "onResponse");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("SaveFileViewLog", "onFailure");
            }
        });

    }

    // Subject Link View Log
    public static void saveLinkViewLog(Context context, String subjectGuid, int chapterId, int topicId, int subjectLinkId, int isEnd) {
        // Same request as saveVideoViewLog, sent to SaveLinkViewLog with the item ID under
        // SubjectLinkID.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String organisationId = sharedPref.getString("orgnizationIdKey", "0");
        String userId = sharedPref.getString("UseridKey", "0");
        String studentEnrollmentId = sharedPref.getString("studentEnrollmentIdKey", "0");
        String classIdGuid = sharedPref.getString("ClassidKey", "0");

        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("UserID", userId);
        jsonParams.put("StudentEnrollmentID", studentEnrollmentId);
        jsonParams.put("OrganisationID", organisationId);
        jsonParams.put("ClassID", classIdGuid);
        jsonParams.put("ChapterID", String.valueOf(chapterId));
        jsonParams.put("TopicID", String.valueOf(topicId));
        jsonParams.put("SubjectGUID", subjectGuid);
        jsonParams.put("SubjectLinkID", String.valueOf(subjectLinkId));
        jsonParams.put("IsEnd", String.valueOf(isEnd));
        jsonParams.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiInterface.SaveLinkViewLog(jsonParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("SaveLinkViewLog", "onResponse");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("SaveLinkViewLog", "onFailure");
            }
        });
    }

    // Subject Note View Log
    public static void saveNoteViewLog(Context context, String subjectGuid, int chapterId, int topicId, int noteId, int isEnd) {
        // Same request as saveVideoViewLog, sent to SaveNoteViewLog with the item ID under
        // SubjectTopicsNoteID.
        SharedPreferences sharedPref = context.getSharedPreferences("", Context.MODE_PRIVATE);
        String organisationId = sharedPref.getString("orgnizationIdKey", "0");
        String userId = sharedPref.getString("UseridKey", "0");
        String studentEnrollmentId = sharedPref.getString("studentEnrollmentIdKey", "0");
        String classIdGuid = sharedPref.getString("ClassidKey", "0");

        HashMap<String, String> jsonParams = new HashMap<>();
        jsonParams.put("UserID", userId);
        jsonParams.put("StudentEnrollmentID", studentEnrollmentId);
        jsonParams.put("OrganisationID", organisationId);
        jsonParams.put("ClassID", classIdGuid);
        jsonParams.put("ChapterID", String.valueOf(chapterId));
        jsonParams.put("TopicID", String.valueOf(topicId));
        jsonParams.put("SubjectGUID", subjectGuid);
        jsonParams.put("SubjectTopicsNoteID", String.valueOf(noteId));
        jsonParams.put("IsEnd", String.valueOf(isEnd));
        jsonParams.put("apikey", Utility.getSchoolApiKey(context));

        ApiInterface apiInterface = ApiClient.getClient1(context).create(ApiInterface.class);
        final Call<String> call = apiInterface.SaveNoteViewLog(jsonParams);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("SaveNoteViewLog", "onResponse");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("SaveNoteViewLog", "onFailure");
            }
        });

    }

    /**
     * Closes a download's stream, if one was opened; a failure to close is only logged.
     */
    public static void closeQuietly(Closeable c) {
        // A null argument is a no-op. Only IOException is caught, so an unchecked exception from
        // close still reaches the caller.
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
