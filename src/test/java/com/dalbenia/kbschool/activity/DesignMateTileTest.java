/*
 * Checks the DesignMate tile on the home menu, which reaches its next screen only after two server
 * calls answer in the background. Both tests sign in as user type 3 with an enrollment id, a user
 * id and an empty inactive-menu list. They then open the navigation screen and wait until it lists
 * at least four modules. The tile helper finds a tile by its label across every module's grid, so
 * the tests do not depend on the order in which the server sends modules. One test waits for the
 * content screen to start with "Subscribed"; the other leaves first and checks that nothing
 * starts.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DesignMateTileTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The home menu's tile of that title, in whichever module the server lists it. */
    private static View tile(ListView modules, String title) {
        // Each module row is built fresh with getView and no recycled view, and so is each grid
        // cell, so the labels read are the ones the adapters would show.
        for (int m = 0; m < modules.getAdapter().getCount(); m++) {
            GridView grid = modules.getAdapter().getView(m, null, modules).findViewById(R.id.grd_menus);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View cell = grid.getAdapter().getView(i, null, grid);
                if (((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString().equals(title)) {
                    return cell;
                }
            }
        }
        // Reaching here means no module holds a cell with that label, which fails the test with
        // the title named.
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void theTileOpensTheSubscribedCoursePacks() throws Exception {
        Screens.signIn().putString("UserTypeIdKey", "3")
                .putString("main_student_enrollment_id", "5001").putString("main_user_id", "1001")
                .putString("InActiveMenus", "[]").commit();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ListView modules = activity.findViewById(R.id.lst_menus);
        ServerRule.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() >= 4);

        // The SOAP lookup runs as an AsyncTask, then the REST call; the start comes from their callback.
        tile(modules, "DesignMate").findViewById(R.id.main_ll).performClick();
        // The start comes from a callback after the click, so peek polls without consuming it;
        // getNextStartedActivity then takes it.
        ServerRule.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignMateContentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Subscribed", started.getStringExtra("To"));
    }

    @Test
    public void leavingBeforeTheAnswersOpensNothing() throws Exception {
        Screens.signIn().putString("UserTypeIdKey", "3")
                .putString("main_student_enrollment_id", "5001").putString("main_user_id", "1001")
                .putString("InActiveMenus", "[]").commit();
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = controller.get();
        ListView modules = activity.findViewById(R.id.lst_menus);
        ServerRule.waitFor(() -> modules.getAdapter() != null && modules.getAdapter().getCount() >= 4);

        // The user taps the tile, then leaves before the server answers.
        synchronized (serverRule.server) {
            // The server object's lock is held over the tap and the teardown, so both happen
            // together against any server code that locks the same object, and the screen is gone
            // before such code can answer.
            tile(modules, "DesignMate").findViewById(R.id.main_ll).performClick();
            controller.pause().stop().destroy();
        }
        // 300 rounds of idling the main looper with 10 ms sleeps give the background calls about
        // three seconds to answer, and let any callback they post run on the main thread.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Peek, not get, so a start would be seen without being consumed; null means the destroyed
        // screen's callback started nothing.
        assertNull(Shadows.shadowOf(activity).peekNextStartedActivity());
    }
}
