/*
 * Checks that the dynamic form screen points its web view at the school site's form page for the
 * stored student and year. The test then fetches that page itself to see what the web view would
 * show. The enrollment id and academic year come from shared preferences and the form id from the
 * intent extra.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DynamicFormWebviewActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theFormPageOfTheChildIsLoadedFromTheSchoolSite() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("studentEnrollmentIdKey", "5001").putString("academicyearIdKey", "7").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicFormWebviewActivity.class)
                .putExtra("FormId", 3).putExtra("FormName", "Health declaration").putExtra("Disclaimer", "");
        DynamicFormWebviewActivity activity = Robolectric.buildActivity(DynamicFormWebviewActivity.class, intent).setup().get();

        // Robolectric's web view loads nothing; its shadow only records the URL it was asked to
        // load, built here from form id 3, enrollment 5001 and year 7.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8086/web/signin/DynamicFormReport_Student_App?FormID=3&StudentEnrollmentID=5001&AcademicYearID=7", url);
        // what the web view is given for that address
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The page text is the failure message; the page must carry both the form name from
            // the extra and the student's enrollment id.
            assertTrue(page, page.contains("<h3>Health declaration</h3>") && page.contains("student 5001"));
        }
    }
}
