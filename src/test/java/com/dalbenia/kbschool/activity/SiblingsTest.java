package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SiblingsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void aSiblingIsAddedAndThenRemoved() throws Exception {
        Screens.signIn().putString("main_user_id", "1001").putString("main_student_enrollment_id", "5001").commit();

        SiblingsListActivity add = Robolectric.buildActivity(SiblingsListActivity.class).setup().visible().get();
        RecyclerView candidates = add.findViewById(R.id.siblings_rv);
        ServerRule.waitFor(() -> candidates.getAdapter() != null && candidates.getAdapter().getItemCount() == 1);
        candidates.measure(0, 0);
        candidates.layout(0, 0, 1000, 2000);
        candidates.getChildAt(0).findViewById(R.id.cv).performClick();
        assertTrue(((TextView) ServerRule.shownDialog().findViewById(R.id.alert_text)).getText().toString().contains("KABIR KUMAR"));
        ServerRule.shownDialog().findViewById(R.id.ok_alert_dialog).performClick();
        ServerRule.waitFor(add::isFinishing);
        assertEquals("Kabir Kumar added as a sibling account", ShadowToast.getTextOfLatestToast());

        NavigationActivity manage = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("ToActivity", "siblings").putExtra("MenuTitle", "Siblings")).setup().get();
        ListView students = manage.findViewById(R.id.ltv_profiles);
        ServerRule.waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 3);
        students.getAdapter().getView(2, null, students).findViewById(R.id.img_delete).performClick();
        ServerRule.waitFor(() -> students.getAdapter().getCount() == 2);
        assertEquals("Sibling account removed", ShadowToast.getTextOfLatestToast());

        // another main student is offered the others, not himself
        Screens.signIn().putString("main_student_enrollment_id", "5003").commit();
        RecyclerView others = Robolectric.buildActivity(SiblingsListActivity.class).setup().get().findViewById(R.id.siblings_rv);
        ServerRule.waitFor(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theSiblingsScreenOffersTheChangeOfLanguage() throws Exception {
        Screens.signIn().putString("main_user_id", "1001").putString("main_student_enrollment_id", "5001").commit();
        NavigationActivity manage = Robolectric.buildActivity(NavigationActivity.class,
                new Intent().putExtra("ToActivity", "siblings").putExtra("MenuTitle", "Siblings")).setup().get();
        // the school offers two languages, so the item shows once they have come
        ServerRule.waitFor(() -> {
            Menu menu = Shadows.shadowOf(manage).getOptionsMenu();
            return menu != null && menu.findItem(R.id.change_language) != null && menu.findItem(R.id.change_language).isVisible();
        });
        Shadows.shadowOf(manage).clickMenuItem(R.id.change_language);
        assertEquals(ChangeLanguageActivity.class.getName(), Shadows.shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
    }
}
