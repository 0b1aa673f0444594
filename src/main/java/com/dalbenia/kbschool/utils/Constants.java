package com.dalbenia.kbschool.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalbenia.kbschool.R;

/**
 * Shared UI and validation helpers: alerts, keyboard, the user's theme colours (prefs
 * primary_color and dark_color), input checks, file types and a few bitmap and text helpers.
 */
public class Constants {

    // File extensions, lower case and without the dot
    public static String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};
    public static String[] audioExtensions = {"mp3", "wav", "m4a", "aac", "ogg", "amr", "wma", "flac"};
    public static String[] videoExtensions = {"mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "wmv", "m4v"};

    // Colour resources that list rows cycle through
    public static int[] colors = {R.color.color1, R.color.color2, R.color.color3, R.color.color4,
            R.color.color5, R.color.color6};
    public static int size = colors.length;

    private static final String NUMBERS = "^[0-9]+$";
    private static final String ALPHABETS = "^[a-zA-Z]+$";
    // Letters and digits only, with at least one of each
    private static final String NUMBERS_AND_ALPHABETS = "^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]+$";
    // 10 to 13 digits, optionally after a +
    private static final String PHONE_NUMBER = "^\\+?[0-9]{10,13}$";

    // Alert shown when the server's reply holds nothing usable
    public static void showAlertDialog(Activity activity) {
        showAlertDialog(activity, activity.getString(R.string.app_name), "Unable to get details, please try again later.");
    }

    public static void showAlertDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showAlertDialogContext(Activity activity, String title, String message) {
        showAlertDialog(activity, title, message);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Rounded button background in the user's primary colour
    public static Drawable getButtonBg(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getPrimaryColor(context));
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    // Action bar in the primary colour and status bar in the dark colour
    public static void setAppTheme(Context context, Window window, ActionBar actionBar) {
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        int darkColor = prefs.getInt("dark_color", ContextCompat.getColor(context, R.color.ColorPrimaryDark));
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getPrimaryColor(context)));
        }
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(darkColor);
        }
    }

    private static int getPrimaryColor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        return prefs.getInt("primary_color", ContextCompat.getColor(context, R.color.ColorPrimary));
    }

    // The same hue at 80% brightness
    public static int getDarkColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static String getAppCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhoneNum(String phone) {
        return phone != null && phone.matches(PHONE_NUMBER);
    }

    public static boolean isValidNumber(String text) {
        return text != null && text.matches(NUMBERS);
    }

    public static boolean isValidNumChar(String text) {
        return text != null && text.matches(NUMBERS_AND_ALPHABETS);
    }

    public static boolean isValidAlphabets(String text) {
        return text != null && text.matches(ALPHABETS);
    }

    // 3x3 blur whose weights sum to 32, divided by 64: blurs and dims to half brightness
    public static Bitmap applyGaussianBlur(Bitmap src) {
        double[][] gaussianBlurConfig = new double[][]{
                {2, 4, 2},
                {4, 8, 4},
                {2, 4, 2}
        };
        ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
        convMatrix.applyConfig(gaussianBlurConfig);
        convMatrix.Factor = 64;
        convMatrix.Offset = 0;
        return ConvolutionMatrix.computeConvolution3x3(src, convMatrix);
    }

    /**
     * The file system path of a file or content Uri; a Uri with no scheme is taken as a path.
     * Returns null when a content Uri has no file behind it.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Shows text with its web addresses, emails and phone numbers as tappable links. The link
     * mask stays on the TextView, so text set on it later is linked too.
     */
    public static void addLinkify(TextView textView, String text) {
        textView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        textView.setLinksClickable(true);
        textView.setText(text == null ? "" : text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
