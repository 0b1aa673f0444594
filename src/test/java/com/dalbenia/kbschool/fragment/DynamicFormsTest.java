/*
 * Exercises the signed-in student's dynamic forms screen against the test server, moving from the
 * forms list to the fill page and then to the entries viewer. Every list check goes through
 * forms(), which opens a new forms screen and waits for both form titles, so each call shows the
 * server's state at that moment. The second test does the web view's part by posting the form
 * fields itself. It then checks that the form shows as filled only for the enrollment named in the
 * post. Activities started by taps are read back from the application's started-activity queue and
 * then built from the captured intent.
 */
package com.dalbenia.kbschool.fragment;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DynamicFormWebviewActivity;
import com.dalbenia.kbschool.activity.ViewDynamicFormActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DynamicFormsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signIn();
    }

    @Test
    public void aFilledFormShowsItsEntriesAndAnOpenOneOpensTheFormPage() throws Exception {
        ListView list = forms();
        // Row 0 is expected to be the form already filled, so its text carries the filled-on line,
        // while row 1 is still open to fill.
        assertTrue(texts(list.getChildAt(0)).contains("Form filled on 03 Dec 2026"));

        list.getChildAt(1).findViewById(R.id.txv_fill_form).performClick();
        // Under Robolectric the tap only records the started intent, so it is taken from the
        // application's queue and its target and FormId extra are checked.
        Intent fill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicFormWebviewActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(4, fill.getIntExtra("FormId", 0));

        list.getChildAt(0).findViewById(R.id.txv_view_form).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The viewer is built from the captured intent, so it gets the extras the row set; its
        // entries load asynchronously, hence the wait before the field label is checked.
        ViewDynamicFormActivity entries = Robolectric.buildActivity(ViewDynamicFormActivity.class, view).setup().get();
        View screen = entries.getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(screen).contains("Peanuts"));
        assertTrue(texts(screen).contains("Blood group"));
    }

    @Test
    public void aFormFilledOnItsPageIsListedAsFilledForThatStudentOnly() throws Exception {
        forms().getChildAt(1).findViewById(R.id.txv_fill_form).performClick();
        String page = Screens.page(Screens.next(DynamicFormWebviewActivity.class));
        // The page must hold a text input for each field and a form that posts to DynamicFormSave;
        // the page text is the failure message, so a mismatch prints it.
        assertTrue(page, page.contains("Consent given by<br><input type=\"text\" name=\"Consent given by\">")
                && page.contains("name=\"Emergency phone\"") && page.contains("<form method=\"post\" action=\"DynamicFormSave\">"));

        // what the web view posts on Submit
        String url = page.substring(0, page.indexOf('\n'));
        // The first line of the page text is used as its URL, and its last path segment is
        // replaced: a line such as base/forms/page becomes base/forms/DynamicFormSave.
        HttpURLConnection post = (HttpURLConnection) new URL(url.substring(0, url.lastIndexOf('/') + 1) + "DynamicFormSave").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is form-urlencoded, so spaces in field names and values are written as '+'; the
        // response code is read only after the body is written.
        post.getOutputStream().write("FormID=4&StudentEnrollmentID=5001&AcademicYearID=7&Consent+given+by=Ravi+Kumar&Emergency+phone=98450".getBytes());
        assertEquals(200, post.getResponseCode());

        ListView list = forms();
        // Locale.US keeps the month abbreviation in English, so the expected text matches the list
        // whatever the default locale is.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        assertTrue(texts(list.getChildAt(1)), texts(list.getChildAt(1)).contains("Form filled on " + today + "\nView form"));
        list.getChildAt(1).findViewById(R.id.txv_view_form).performClick();
        View entries = Screens.next(ViewDynamicFormActivity.class).getWindow().getDecorView();
        ServerRule.waitFor(() -> texts(entries).contains("Ravi Kumar") && texts(entries).contains("98450"));

        // A second student then signs in; since the post named enrollment 5001 only, both forms
        // must still read Fill form for 5002.
        Screens.signIn("5002");
        ListView other = forms();
        assertTrue(texts(other), texts(other).contains("Health declaration\n01 Dec 2026\nFill form\nField trip consent\n05 Dec 2026\nFill form"));
    }

    /** The dynamic forms list of the signed-in student, once loaded. */
    private static ListView forms() throws InterruptedException {
        // The list is returned only once both titles are present, because the rows arrive after
        // the screen opens.
        View forms = Screens.open("dynamicforms").getView();
        ServerRule.waitFor(() -> texts(forms).contains("Health declaration") && texts(forms).contains("Field trip consent"));
        return forms.findViewById(R.id.lst_dynamic_forms);
    }
}
