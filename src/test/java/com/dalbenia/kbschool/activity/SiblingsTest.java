/*
 * Checks the sibling screens under Robolectric, signing in through Screens and reading results
 * from the server ServerRule exposes. One test adds a candidate sibling, removes a sibling from
 * the navigation screen's list and checks which candidates another main student is offered. The
 * others cover an empty sibling list, leaving the list after tapping a student before the reply
 * arrives, and the language menu item that appears once the school's languages load.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiblingsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aSiblingIsAddedAndThenRemoved() throws Exception {
        // Screens.signIn() returns a preferences editor, so the main user and enrollment ids are
        // added before the single commit.
        Screens.signIn().putString("main_user_id", "1001").putString("main_student_enrollment_id", "5001").commit();

        SiblingsListActivity add = Robolectric.buildActivity(SiblingsListActivity.class).setup().visible().get();
        RecyclerView candidates = add.findViewById(R.id.siblings_rv);
        ServerRule.waitFor(() -> candidates.getAdapter() != null && candidates.getAdapter().getItemCount() == 1);
        // A RecyclerView creates child views only during layout, so it is measured and laid out by
        // hand before its first child is clicked.
        candidates.measure(0, 0);
        candidates.layout(0, 0, 1000, 2000);
        candidates.getChildAt(0).findViewById(R.id.cv).performClick();
        // The confirmation names the student in upper case, while the toast below uses the name as
        // written.
        assertTrue(((TextView) ServerRule.shownDialog().findViewById(R.id.alert_text)).getText().toString().contains("KABIR KUMAR"));
        ServerRule.shownDialog().findViewById(R.id.ok_alert_dialog).performClick();
        ServerRule.waitFor(add::isFinishing);
        assertEquals("Kabir Kumar added as a sibling account", ShadowToast.getTextOfLatestToast());

        NavigationActivity manage = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("ToActivity", "siblings").putExtra("MenuTitle", "Siblings")).setup().get();
        ListView students = manage.findViewById(R.id.ltv_profiles);
        // After the addition the list holds three profiles, and the one at index 2 is deleted.
        ServerRule.waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 3);
        students.getAdapter().getView(2, null, students).findViewById(R.id.img_delete).performClick();
        ServerRule.waitFor(() -> students.getAdapter().getCount() == 2);
        assertEquals("Sibling account removed", ShadowToast.getTextOfLatestToast());

        // another main student is offered the others, not himself
        Screens.signIn().putString("main_student_enrollment_id", "5003").commit();
        RecyclerView others = Robolectric.buildActivity(SiblingsListActivity.class).setup().get().findViewById(R.id.siblings_rv);
        // Student 5003 is offered two other students and not itself.
        ServerRule.waitFor(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aMainStudentWithoutSiblingsSeesAnEmptyList() throws Exception {
        // This signIn overload is given the enrollment id 5003, which has no siblings.
        Screens.signIn("5003").putString("main_user_id", "1001").putString("main_student_enrollment_id", "5003").commit();
        NavigationActivity manage = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("ToActivity", "siblings").putExtra("MenuTitle", "Siblings")).setup().get();
        ListView students = manage.findViewById(R.id.ltv_profiles);
        ServerRule.waitFor(() -> students.getAdapter() != null);
        // The adapter is set even when no profile comes back.
        assertEquals(0, students.getAdapter().getCount());
        // the languages still come after the (empty) list
        ServerRule.waitFor(() -> Shadows.shadowOf(manage).getOptionsMenu().findItem(R.id.change_language).isVisible());
    }

    @Test
    public void leavingAfterTappingASiblingBeforeItsMenusComeIsQuiet() throws Exception {
        // theme 2 also closes the list's screen once the chosen student's screen starts
        Screens.signIn().putString("main_user_id", "1001").putString("main_student_enrollment_id", "5001")
                .putInt("ThemeIdKey", 2).remove("InActiveMenus").commit();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        NavigationActivity manage = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("ToActivity", "siblings").putExtra("MenuTitle", "Siblings")).setup().get();
        ListView students = manage.findViewById(R.id.ltv_profiles);
        ServerRule.waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        // Tapping the second row asks the server for that student's menus.
        students.performItemClick(students.getAdapter().getView(1, null, students), 1, 1);
        // the screen is left before the main looper runs the reply
        FragmentManager screens = manage.getSupportFragmentManager();
        // Removing the fragment at once makes the screen go before the reply is handled.
        screens.beginTransaction().remove(screens.findFragmentByTag("siblings")).commitNow();

        // the chosen student's hidden menus are still kept, and nothing is started from the left screen
        ServerRule.assertNoAlertAfter(() -> prefs.contains("InActiveMenus"));
        // The application's record shows nothing was started after the fragment was removed.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theSiblingsScreenOffersTheChangeOfLanguage() throws Exception {
        Screens.signIn().putString("main_user_id", "1001").putString("main_student_enrollment_id", "5001").commit();
        NavigationActivity manage = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("ToActivity", "siblings").putExtra("MenuTitle", "Siblings")).setup().get();
        // the school offers two languages, so the item shows once they have come
        ServerRule.waitFor(() -> {
            // The options menu may not exist yet on early checks, so null is handled before the
            // item is looked up.
            Menu menu = Shadows.shadowOf(manage).getOptionsMenu();
            return menu != null && menu.findItem(R.id.change_language) != null && menu.findItem(R.id.change_language).isVisible();
        });
        Shadows.shadowOf(manage).clickMenuItem(R.id.change_language);
        // The language item opens ChangeLanguageActivity.
        assertEquals(ChangeLanguageActivity.class.getName(), Shadows.shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }
}
