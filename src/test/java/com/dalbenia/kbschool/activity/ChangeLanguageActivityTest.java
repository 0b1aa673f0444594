/*
 * Checks that choosing a language in ChangeLanguageActivity stores its id and closes the screen.
 * It also checks that the server's menu list for that id comes fully in the chosen language, and
 * that the home screen then shows its tiles in that language while a tile still opens its screen.
 * The test seeds only the preferences that the language screen reads before building it.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.fragment.ManageSiblingsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theChosenLanguageIsKeptAndTheMenusComeInIt() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("SchoolApiKey", "demo-school-api-key").putString("orgnizationIdKey", "48")
                .putString("main_student_enrollment_id", "5001").commit();
        ChangeLanguageActivity activity = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        ListView languages = activity.findViewById(R.id.lst_languages);
        // The list fills from a server answer on another thread, so the test waits until both
        // languages are present before clicking.
        ServerRule.waitFor(() -> languages.getAdapter() != null && languages.getAdapter().getCount() == 2);

        // Position 1 is the second language, whose stored id is expected to be 2.
        languages.performItemClick(null, 1, 1);
        int languageId = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getInt("ChangedLanguageId", 0);
        assertEquals(2, languageId);
        assertTrue(activity.isFinishing());
        // The home menus send this id with their menu request.
        try (InputStream in = new URL("http://127.0.0.1:8086/GetMenuList?OrganisationId=48&UserTypeId=3&BranchId=12&LanguageId=" + languageId).openStream()) {
            String menus = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The menu must carry the second-language text and must not carry the English "My
            // Account".
            assertTrue(menus, menus.contains("मेरा खाता") && !menus.contains("My Account"));
            // every home section comes in it
            assertEquals(11, menus.split("\"ModuleID\"").length - 1);
            assertTrue(menus, menus.contains("परीक्षाएँ") && !menus.contains("\"Exams\""));
        }
        // The home tiles come in it too and still open their screens.
        NavigationActivity home = HomeMenuTest.home("5001", "[]");
        // Waiting for a tile text in the chosen language shows that the translated menus have
        // arrived.
        ServerRule.waitFor(() -> Screens.find(home.findViewById(R.id.pager), "शुल्क विवरण") != null);
        HomeMenuTest.tile(home.findViewById(R.id.lst_menus), 2, "भाई-बहन").findViewById(R.id.main_ll).performClick();
        // Robolectric only records the started intent, so it is built here into a new
        // NavigationActivity.
        NavigationActivity siblings = Robolectric.buildActivity(NavigationActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(siblings.getSupportFragmentManager().findFragmentByTag("siblings") instanceof ManageSiblingsFragment);
        assertEquals("भाई-बहन", siblings.getTitle().toString());
    }
}
