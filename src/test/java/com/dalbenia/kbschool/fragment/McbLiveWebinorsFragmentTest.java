/*
 * Tests the parents' webinar list fragment and the program detail screen it opens, using the test
 * server's parents, webinars and webinar_registrations tables. list() stores the sign-in values,
 * hosts the fragment in a plain AppCompatActivity and waits for three programs, so each call gives
 * a newly loaded list for the given parent. register() follows a tap on the first row into the
 * detail activity and returns the text of the dialog raised by its interest button. Tests change
 * server tables directly to set up a second parent or a program with missing fields. filter()
 * drives the list's program type dialog from the options menu.
 */
package com.dalbenia.kbschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.McbLiveWebinorActivity;
import com.google.gson.JsonObject;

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
public class McbLiveWebinorsFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The webinar list as parent `userId` sees it. */
    private static ListView list(String userId) throws InterruptedException {
        // commit() writes synchronously, so the fragment created below already sees these keys.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("UseridKey", userId)
                .putString("orgnizationIdKey", "48").putString("studentEnrollmentIdKey", "5001").commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The theme is set before the fragment is added, so its views inflate with the app theme.
        host.setTheme(R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new McbLiveWebinorsFragment()).commitNow();
        ListView list = host.findViewById(R.id.lst_health_history);
        // The list is ready once its adapter exists and holds three rows; before the answer the
        // adapter can still be null.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    private static TextView status(ListView list, int row) {
        // A fresh row is built through the adapter for the position, so the status reflects the
        // adapter's data rather than a laid-out view.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.txv_status);
    }

    /** Opens the list's first webinar and taps "I am Interested"; the answer's message. */
    private static String register(ListView list) throws InterruptedException {
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The row tap starts the detail activity for a result, so the intent is read from the host
        // activity's for-result queue rather than the application's.
        Intent intent = Shadows.shadowOf((Activity) list.getContext()).getNextStartedActivityForResult().intent;
        assertEquals(301, intent.getIntExtra("ProgramId", 0));
        McbLiveWebinorActivity detail = Robolectric.buildActivity(McbLiveWebinorActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.txv_title);
        ServerRule.waitFor(() -> title.getText().length() > 0);
        assertEquals("Screen time and young children", title.getText().toString());

        // Clearing earlier dialogs makes shownDialog() and getLatestDialog() refer only to the
        // answer to this tap.
        ShadowDialog.reset();
        detail.findViewById(R.id.txv_interested).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void webinarsAreListedAndEachParentRegistersForAnOpenOne() throws Exception {
        ListView list = list("1001");
        // The past program shows as expired; the open one is not marked.
        assertEquals("Expired", status(list, 2).getText().toString());
        assertEquals(View.GONE, status(list, 0).getVisibility());
        // each shows its program type's name
        assertEquals("Parenting", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txv_type)).getText().toString());
        assertEquals("Career Guidance", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txv_type)).getText().toString());

        String message = register(list);
        assertTrue(message, message.contains("registered for Screen time"));
        // A new list for the same parent reloads from the server, so row 0 now reads Registered.
        assertEquals("Registered", status(list("1001"), 0).getText().toString());

        // Another parent's list and registration are their own.
        JsonObject other = serverRule.server.table("parents").get(0).getAsJsonObject().deepCopy();
        other.addProperty("UserID", 1002);
        serverRule.server.table("parents").add(other);
        ListView theirs = list("1002");
        assertEquals(View.GONE, status(theirs, 0).getVisibility());
        message = register(theirs);
        assertTrue(message, message.contains("registered for Screen time"));
        // Each parent's registration adds its own row, giving two, so the first parent's
        // registration does not count for the second.
        assertEquals(2, serverRule.server.table("webinar_registrations").size());
    }

    @Test
    public void aProgramWithoutDesignationOrPictureIsShown() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").commit();
        // getAsJsonObject returns the stored object itself, so removing the fields changes the
        // entry the server holds, with no copy made.
        JsonObject program = serverRule.server.table("webinars").get(0).getAsJsonObject();
        program.remove("Designation");
        program.remove("ProfilePic");
        // The detail screen is opened directly with a program id and a register status of 0,
        // without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McbLiveWebinorActivity.class)
                .putExtra("ProgramId", 301).putExtra("RegisterStatus", 0);
        McbLiveWebinorActivity detail = Robolectric.buildActivity(McbLiveWebinorActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.txv_title);
        ServerRule.waitFor(() -> title.getText().length() > 0);
        assertEquals("Screen time and young children", title.getText().toString());
        assertEquals("Dr. Meera Rao", ((TextView) detail.findViewById(R.id.txv_speaker)).getText().toString());
        // A visible main layout, with the title and speaker set, shows that the screen got past
        // the missing fields.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_main).getVisibility());
    }

    /** The user leaves while the program and the registration are on their way: no spinner stays, no answer shows. */
    @Test
    public void leavingAProgramBeforeItsAnswersIsQuiet() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), McbLiveWebinorActivity.class)
                .putExtra("ProgramId", 301).putExtra("RegisterStatus", 0);
        synchronized (serverRule.server) {
            // The program load from setup and the registration from the tap are both requested
            // while the lock is held.
            ActivityController<McbLiveWebinorActivity> detail = Robolectric.buildActivity(McbLiveWebinorActivity.class, intent).setup();
            detail.get().findViewById(R.id.txv_interested).performClick();
            detail.pause().stop().destroy();
            assertNull(ServerRule.shownDialog());
        }
        // Once the lock is released the server can answer; the wait runs until no request is open,
        // and the second check shows that the late answers raised no dialog.
        ServerRule.waitFor(() -> !ServerRule.asking());
        assertNull(ServerRule.shownDialog());
    }

    /** Taps the Filter menu item and waits for the program types dialog. */
    private static Dialog filter(ListView list) throws InterruptedException {
        ShadowDialog.reset();
        // list.getContext() is the hosting activity, whose menu holds the filter item; the wait
        // needs the dialog that holds the program type group, not just any dialog.
        Shadows.shadowOf((Activity) list.getContext()).clickMenuItem(R.id.action_filter);
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(R.id.rgp_program_type) != null);
        return ServerRule.shownDialog();
    }

    @Test
    public void applyingTheFilterAsReopenedKeepsAllWebinars() throws Exception {
        ListView list = list("1001");
        Dialog dialog = filter(list);
        ((RadioGroup) dialog.findViewById(R.id.rgp_program_type)).getChildAt(1).performClick();
        // The close button shuts the dialog without applying the second program type.
        dialog.findViewById(R.id.img_close).performClick();

        dialog = filter(list);
        // The current adapter is kept so the wait below can tell when applying installs a new one.
        ListAdapter before = list.getAdapter();
        dialog.findViewById(R.id.txv_apply).performClick();
        ServerRule.waitFor(() -> list.getAdapter() != before);
        // Three rows means the type picked and then closed without applying did not narrow the
        // list when the reopened dialog was applied.
        assertEquals(3, list.getAdapter().getCount());
    }
}
