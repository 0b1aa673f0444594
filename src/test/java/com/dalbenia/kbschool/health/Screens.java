package com.dalbenia.kbschool.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.activity.NavigationActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What part I's screen tests share: the signed-in student and the ways in. */
class Screens {

    /** The stored values the home screen leaves for the student of school 48 (and Picasso's start-up). */
    static void signIn(String studentEnrollmentId) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001")
                .putString("orgnizationIdKey", "48").putString("BranchIdKey", "12")
                .putString("studentEnrollmentIdKey", studentEnrollmentId).putString("academicyearIdKey", "7")
                .putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
    }

    /** The navigation screen showing the home menu's item `menuName`. */
    static NavigationActivity open(String menuName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", menuName).putExtra("MenuTitle", menuName);
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    static Fragment shown(NavigationActivity activity, String menuName) {
        return activity.getSupportFragmentManager().findFragmentByTag(menuName);
    }

    /** The activity that was started last. */
    static Intent next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
        return intent;
    }
}
