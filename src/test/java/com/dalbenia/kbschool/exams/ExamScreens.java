package com.dalbenia.kbschool.exams;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.activity.NavigationActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the exam screens' tests share: the signed-in student 5001 and the ways in. */
class ExamScreens {

    /** The stored values the home screen leaves for student 5001 of school 48. */
    static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("BranchIdKey", "12")
                .putString("studentEnrollmentIdKey", "5001").putString("academicyearIdKey", "7")
                .putString("AcademicYearKey", "2026-2027").putString("ClassidKey", "105")
                .putString("BranchSectionIDKey", "1051").commit();
    }

    /** The fragment that the home menu's item `menuName` opens in NavigationActivity. */
    static Fragment open(String menuName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", menuName).putExtra("MenuTitle", menuName);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        return activity.getSupportFragmentManager().findFragmentByTag(menuName);
    }

    /** The activity that was started last, built and shown. */
    static <T extends android.app.Activity> T next(Class<T> type) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page that the screen's web view was given, as the server sends it. */
    static String page(android.app.Activity screen) throws Exception {
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return url + "\n" + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
