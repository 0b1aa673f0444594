/*
 * Robolectric tests of the student home menu in NavigationActivity and of the second theme's home.
 * home() stores a signed-in parent with a chosen enrollment and inactive-menu list, builds the
 * activity and waits for its module list. tile() then finds a menu tile by its label inside a
 * module's grid, and the tests click it and read the intent Robolectric records or the dialog it
 * shows. Inactive menus are given in the InActiveMenus preference as a JSON list. Each refusal
 * test expects that entry's AlertMsg as the dialog text and no activity started.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.fragment.ManageSiblingsFragment;
import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The tile of a menu in the home menu's module list. */
    static View tile(ListView modules, int module, String title) {
        // Builds a fresh row from the adapter, with a null convertView, instead of reading a
        // laid-out child, so rows that are not on screen can be reached. Each grid cell is built
        // the same way.
        View row = modules.getAdapter().getView(module, null, modules);
        GridView grid = row.findViewById(R.id.grd_menus);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString().equals(title)) {
                return cell;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    static NavigationActivity home(String enrollmentId, String inactiveMenus) throws InterruptedException {
        // The editor from Screens.signIn gets the user type, main student and inactive menus, and
        // is committed before the activity is created.
        Screens.signIn(enrollmentId).putString("UserTypeIdKey", "3")
                .putString("main_student_enrollment_id", "5001").putString("main_user_id", "1001")
                .putString("InActiveMenus", inactiveMenus).commit();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ListView modules = activity.findViewById(R.id.lst_menus);
        // The tests address modules 0 to 2, so the wait lasts until the adapter holds at least
        // three rows.
        ServerRule.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() >= 3);
        return activity;
    }

    @Test
    public void serviceTilesOpenTheFeeStoreAndGatePassScreens() throws Exception {
        NavigationActivity activity = home("5001", "[]");
        ListView modules = activity.findViewById(R.id.lst_menus);
        String[][] tiles = {{"Fee Details", FeeActivity.class.getName()},
                {"School Store", SchoolStoreHomeActivity.class.getName()},
                {"Gate Pass", GatePassTabbedActivity.class.getName()}};
        for (String[] t : tiles) {
            // Module 1 holds the service tiles, and each click goes to the tile's main_ll view.
            tile(modules, 1, t[0]).findViewById(R.id.main_ll).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop
            // checks only the launch of its own tile.
            assertEquals(t[1], Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTileOpensItsScreenWithItsBadgeShown() throws Exception {
        NavigationActivity activity = home("5001", "[]");
        ListView modules = activity.findViewById(R.id.lst_menus);
        // The Announcements tile in module 0 must show the badge count 2.
        assertEquals("2", ((TextView) tile(modules, 0, "Announcements").findViewById(R.id.badge_notification_tv)).getText().toString());

        tile(modules, 2, "Siblings").findViewById(R.id.main_ll).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // Siblings reopens NavigationActivity with ToActivity "siblings", and the current home
        // finishes.
        assertEquals("siblings", intent.getStringExtra("ToActivity"));
        assertTrue(activity.isFinishing());
        // A new NavigationActivity built from that intent must show the ManageSiblingsFragment
        // tagged "siblings" and take the title "Siblings".
        NavigationActivity siblings = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        assertTrue(siblings.getSupportFragmentManager().findFragmentByTag("siblings") instanceof ManageSiblingsFragment);
        assertEquals("Siblings", siblings.getTitle().toString());
    }

    @Test
    public void anInactiveModuleRefusesWithTheServersMessage() throws Exception {
        // Enrollment 5002 gets one inactive entry. Tapping MCB Live must show that entry's
        // AlertMsg.
        NavigationActivity activity = home("5002", "[{\"MasterMobileAppMenuID\":302,\"AlertMsg\":\"MCB Live is not available for this student.\"}]");
        // reset() makes getLatestDialog below return the refusal and not an earlier dialog.
        ShadowDialog.reset();
        tile(activity.findViewById(R.id.lst_menus), 2, "MCB Live").findViewById(R.id.main_ll).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("MCB Live is not available for this student.", message.getText().toString());
        // A null next intent means the tap launched nothing.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void allModulesRefusesAnInactiveMenuWithTheServersMessage() throws Exception {
        Screens.signIn("5002").putString("UserTypeIdKey", "3")
                .putString("InActiveMenus", "[{\"MasterMobileAppMenuID\":302,\"AlertMsg\":\"MCB Live is not available for this student.\"}]").commit();
        // Screens.open("allmodules") yields a fragment whose module list loads asynchronously, as
        // it does on the home screen.
        ListView modules = Screens.open("allmodules").getView().findViewById(R.id.lst_menus);
        ServerRule.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() >= 3);
        ShadowDialog.reset();
        // In this list the tap goes to the tile's relative_1 view instead of main_ll.
        tile(modules, 2, "MCB Live").findViewById(R.id.relative_1).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("MCB Live is not available for this student.", message.getText().toString());
        // The check uses the application's record of started activities.
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void allModulesSaysSoWhenTheBadgeCountsFail() throws Exception {
        Screens.signIn("5002").putString("UserTypeIdKey", "3").commit();
        // The screen is opened inside ServerRule.withDroppedConnections. The test passes once a
        // dialog with a txv_ok button is shown.
        ServerRule.withDroppedConnections(() -> {
            ShadowDialog.reset();
            Screens.open("allmodules");
            ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.txv_ok) != null);
        });
    }

    @Test
    public void theSecondThemesHomeShowsTodaysCardsAndThreeFavourites() throws Exception {
        // ThemeIdKey 2 selects the second theme, and the class and student name are stored with
        // it.
        Screens.signIn().putInt("ThemeIdKey", 2).putString("UserTypeIdKey", "3").putString("ClassidKey", "105")
                .putString("Name", "Aarav Kumar").putString("main_student_enrollment_id", "5001").putString("main_user_id", "1001").commit();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        GridView favourites = activity.findViewById(R.id.lst_menus1);
        TextView attendance = activity.findViewById(R.id.present);
        // The favourites and the attendance text are awaited together, since either may arrive
        // first.
        ServerRule.waitFor(() -> favourites.getAdapter() != null && attendance.getText().length() > 0);
        assertEquals(3, favourites.getAdapter().getCount());
        assertEquals("Present", attendance.getText().toString());

        // Its up button leads to the theme's hub, whose home button comes back to the home menu.
        Shadows.shadowOf(activity).clickMenuItem(android.R.id.home);
        // The up button must start Theme2HomeActivity, which is then built from that same intent.
        Intent hub = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme2HomeActivity.class.getName(), hub.getComponent().getClassName());
        Theme2HomeActivity theme2 = Robolectric.buildActivity(Theme2HomeActivity.class, hub).setup().get();
        ListView students = theme2.findViewById(R.id.ltv_profiles);
        // The hub must list two student profiles before its home button is tapped.
        ServerRule.waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        theme2.findViewById(R.id.home_nav1).performClick();
        // The hub finishing is awaited first, and then its launch of NavigationActivity is
        // checked.
        ServerRule.waitFor(theme2::isFinishing);
        assertEquals(NavigationActivity.class.getName(), Shadows.shadowOf(theme2).getNextStartedActivity().getComponent().getClassName());
    }

    /** signIn() with the second theme's home. */
    private static SharedPreferences.Editor theme2() {
        // Returns the editor uncommitted, so each test can add keys such as InActiveMenus before
        // calling commit().
        return Screens.signIn().putInt("ThemeIdKey", 2).putString("UserTypeIdKey", "3").putString("ClassidKey", "105")
                .putString("main_student_enrollment_id", "5001").putString("main_user_id", "1001");
    }

    @Test
    public void theSecondThemesPreviewFavouriteRefusesAnInactiveMenu() throws Exception {
        theme2().putString("InActiveMenus", "[{\"MasterMobileAppMenuID\":101,\"AlertMsg\":\"Announcements are closed.\"}]").commit();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        GridView favourites = activity.findViewById(R.id.lst_menus1);
        ServerRule.waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 3);
        ShadowDialog.reset();
        // Favourite 0 is built from the adapter, and its relative_1 is tapped. The inactive
        // entry's message must be shown.
        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.relative_1).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Announcements are closed.", message.getText().toString());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theSecondThemesAnnouncementCardOpensNothingOnceNoneAreLeft() throws Exception {
        theme2().commit();
        ActivityController<NavigationActivity> home = Robolectric.buildActivity(NavigationActivity.class).setup();
        TextView subject = home.get().findViewById(R.id.txv_subject);
        // A real subject, not the empty-list text, must appear first, so that the later empty
        // state comes from the reload.
        ServerRule.waitFor(() -> subject.getText().length() > 0 && !subject.getText().toString().startsWith("There are no"));
        JsonArray announcements = serverRule.server.table("announcements");
        // Empties the announcements table in place by removing index 0 until none are left.
        while (announcements.size() > 0) {
            announcements.remove(0);
        }
        // pause then resume makes the home load its cards again, now from the empty table.
        home.pause().resume();
        ServerRule.waitFor(() -> subject.getText().toString().equals("There are no announcements."));
        // With no announcements left, tapping the card cv1 must start nothing.
        home.get().findViewById(R.id.cv1).performClick();
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
