/*
 * Drives the app's start screens in order (splash, login, student choice and the home menu) under
 * Robolectric, with ServerRule answering the app's requests. Each step builds an activity from the
 * intent the previous one started, so every screen sees the extras it would get on a device. The
 * app's private preferences carry state from screen to screen, and the tests read them to check
 * what login and student choice stored. The tests differ in what they set up before the splash
 * runs: a granted permission, a saved session, a launch extra, or nothing.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * JUnit applies this rule around each test, so every test gets its own ServerRule.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The started intent may only appear after background work, so this waits using the peek,
     * which leaves the intent queued. It then takes the intent with the get, which removes it, so
     * the next call sees the following screen's intent and not this one again.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        ServerRule.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * These are the preferences the screens write and the tests both seed and read.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Test
    public void theDemoParentLogsInChoosesAStudentAndReachesTheHomeMenu() throws Exception {
        // Picasso gets its context from this provider, and Robolectric only creates providers it
        // is asked for, so it is set up before any screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // With notification permission already granted, the splash moves on without asking; the
        // last test covers the case where it asks.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        // With no stored session, the splash goes to login.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // An empty username is reported in a toast.
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.username_et)).setText("parent1");
        ((EditText) login.findViewById(R.id.password_et)).setText("wrong");
        // A wrong password is reported in an alert, and the logged-in flag must stay unset.
        assertEquals("Invalid username or password", ServerRule.alertAfterClick(login.findViewById(R.id.login_button)));
        assertFalse(prefs().getBoolean("isloggedin", false));

        ((EditText) login.findViewById(R.id.password_et)).setText("demo123");
        // The correct password goes on to the student chooser and stores the flag and the user's
        // GUID checked below.
        login.findViewById(R.id.login_button).performClick();
        intent = next(login);
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(prefs().getBoolean("isloggedin", false));
        assertEquals("7d3e4b1a-5c2f-4e8a-9b6d-000000001001", prefs().getString("user_guid_key", ""));

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        ListView students = profile.findViewById(R.id.ltv_profiles);
        // The demo parent has two students, and rows can only be clicked once both are in the
        // adapter.
        ServerRule.waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        // This clicks the second row (position 1), so the enrollment id, user id and name stored
        // below belong to that student and not the first.
        students.performItemClick(null, 1, 1);
        intent = next(profile);
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5002", prefs().getString("studentEnrollmentIdKey", ""));
        // her own user id, which her diary is asked by
        assertEquals("1003", prefs().getString("UseridKey", ""));
        assertEquals("Diya Kumar", prefs().getString("Name", ""));

        // The home menu is built with the intent the chooser started.
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        ListView modules = home.findViewById(R.id.lst_menus);
        ServerRule.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() >= 3);
        // getView builds row 0 directly from the adapter, so its heading can be read whether or
        // not the list has laid that row out.
        TextView heading = modules.getAdapter().getView(0, null, modules).findViewById(R.id.txv_heading);
        assertEquals("Academics", heading.getText().toString());
    }

    @Test
    public void aStoredSessionLogsInAgainWithoutTheLoginScreen() throws Exception {
        // This seeds a session as a previous login would leave it. The splash then skips login and
        // stores the school API key and the main enrollment id checked below.
        prefs().edit().putBoolean("is_new", true).putBoolean("isloggedin", true)
                .putString("user_guid_key", "7d3e4b1a-5c2f-4e8a-9b6d-000000001001").commit();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("demo-school-api-key", prefs().getString("SchoolApiKey", ""));
        assertEquals("5001", prefs().getString("main_student_enrollment_id", ""));
    }

    @Test
    public void aNotificationsBannerLinkOpensInTheWebViewAfterTheFirstRunDefaults() throws Exception {
        // This launch extra makes the splash open the given address in the web view instead of its
        // usual flow.
        Intent banner = new Intent().putExtra("Link", "http://127.0.0.1:8086/web/privacy");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, banner).setup().get();
        // No wait is needed here, because this intent is already queued once setup returns.
        Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8086/web/privacy", intent.getStringExtra("URL"));
        assertTrue(splash.isFinishing());
        // The first-run defaults are written even on this early exit: both notification flags are
        // on and the primary colour comes from the app's resources.
        assertTrue(prefs().getBoolean("notification", false) && prefs().getBoolean("notification_sound", false));
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.ColorPrimary), prefs().getInt("primary_color", 0));
    }

    @Test
    public void allowingNotificationsInTheSystemDialogOpensTheLoginScreenOnce() throws Exception {
        // No permission is granted in this test, so the splash requests it; the request code is
        // kept so the answer can be sent back with it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int requestCode = Shadows.shadowOf(splash).getLastRequestedPermission().requestCode;
        // the system's permission dialog
        Shadows.shadowOf(splash).getNextStartedActivity();
        // The grant is recorded in the shadow as well, so a check of the permission made after the
        // result agrees with it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // This delivers the user's answer by hand, as the dialog would.
        splash.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The single grant starts exactly one login screen.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
