package com.dalbenia.kbschool.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.activity.NavigationActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What part C's screen tests share: the signed-in student 5001 and the ways in. */
class Screens {

    /** The stored values the home screen leaves for student 5001 of school 48 (and Picasso's start-up). */
    static void signIn() {
        Robolectric.setupContentProvider(PicassoProvider.class);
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
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown text view under the view whose text is `text`. */
    static TextView find(View v, String text) {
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
}
