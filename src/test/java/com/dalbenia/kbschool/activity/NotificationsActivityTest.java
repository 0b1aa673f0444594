/*
 * Robolectric tests of NotificationsActivity. An attendance extra must select the Attendance tab,
 * list its single message there, and still list it after the activity is recreated. Leaving before
 * the reply arrives must raise no alert. shownMessage reads the first row of that tab and returns
 * null while the pager, page or list is not ready, so waitFor can poll it across recreation.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void anAttendanceNotificationOpensTheAttendanceTab() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001").commit();
        ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class,
                new Intent().putExtra("attendance", 1)).setup().visible();
        NotificationsActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.pager);
        // The attendance extra must move the pager to page 1 once its adapter is set.
        ServerRule.waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);

        // The page's fragment is taken from the adapter for the current position.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        ListView shown = page.getView().findViewById(R.id.lst_notification);
        assertEquals(1, shown.getAdapter().getCount());
        View row = shown.getAdapter().getView(0, null, shown);
        assertEquals("Aarav Kumar was absent today.", ((TextView) row.findViewById(R.id.txv_message)).getText().toString());

        // the device turns: the tab that the system makes again still lists it
        controller.recreate();
        // recreate() replaces the activity, so each poll takes controller.get() anew and looks up
        // its pager again.
        ServerRule.waitFor(() -> "Aarav Kumar was absent today.".equals(shownMessage(controller.get())));
        controller.destroy();
    }

    @Test
    public void leavingBeforeTheNotificationsArriveIsQuiet() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", "1001").commit();
        // the server answers only once the user has left the screen
        synchronized (serverRule.server) {
            ActivityController<NotificationsActivity> controller = Robolectric.buildActivity(NotificationsActivity.class).setup();
            // Waits until a request is in flight, so the screen is destroyed during it and not
            // before it starts.
            ServerRule.waitFor(ServerRule::asking);
            controller.pause().stop().destroy();
        }
        ServerRule.assertNoAlertAfter(() -> !ServerRule.asking());
    }

    /** The first message of the Attendance tab once it is the shown page, or null. */
    private static String shownMessage(NotificationsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Returns null until the recreated activity has an adapter and has page 1 selected.
        if (pager == null || pager.getAdapter() == null || pager.getCurrentItem() != 1) {
            return null;
        }
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // The page's view may not exist yet right after recreation.
        ListView shown = page.getView() == null ? null : page.getView().findViewById(R.id.lst_notification);
        // An empty, hidden or adapter-less list also counts as not ready yet.
        if (shown == null || shown.getVisibility() != View.VISIBLE || shown.getAdapter() == null || shown.getAdapter().getCount() == 0) {
            return null;
        }
        View row = shown.getAdapter().getView(0, null, shown);
        return ((TextView) row.findViewById(R.id.txv_message)).getText().toString();
    }
}
