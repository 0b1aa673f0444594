package com.dalbenia.kbschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.activity.NavigationActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** What the screen tests share: the signed-in student and the ways in. */
public final class Screens {

    /** signIn for student 5001. */
    public static SharedPreferences.Editor signIn() {
        return signIn("5001");
    }

    /**
     * The stored values the home screen leaves for the student of school 48 (and Picasso's start-up);
     * returns an editor for the keys a test adds.
     */
    public static SharedPreferences.Editor signIn(String studentEnrollmentId) {
        // Android creates the providers of the manifest at start; Robolectric only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        // and reads the FileProvider's roots afresh, as each test has its own storage folders
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        prefs.edit().putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("BranchIdKey", "12")
                .putString("studentEnrollmentIdKey", studentEnrollmentId).putString("academicyearIdKey", "7").commit();
        return prefs.edit();
    }

    /** signIn() and the year, class and section of student 5001. */
    public static void signInWithClass() {
        signIn().putString("AcademicYearKey", "2026-2027").putString("ClassidKey", "105")
                .putString("BranchSectionIDKey", "1051").commit();
    }

    /** The fragment that the home menu's item `menuName` opens in NavigationActivity. */
    public static Fragment open(String menuName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", menuName).putExtra("MenuTitle", menuName);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        return activity.getSupportFragmentManager().findFragmentByTag(menuName);
    }

    /** The activity that was started next, built and shown; it may start once a network answer arrives. */
    public static <T extends Activity> T next(Class<T> type) {
        try {
            ServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } catch (AssertionError | InterruptedException nothingStarted) {
            // reported below
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown text view under the view whose text is `text`. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page that the screen's web view was given, as the server sends it. */
    public static String page(Activity screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return url + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Screens() {
    }
}
