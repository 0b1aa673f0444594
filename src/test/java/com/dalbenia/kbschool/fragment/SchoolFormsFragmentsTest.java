/*
 * Robolectric tests for two form fragments, each added to a bare AppCompatActivity and backed by
 * the local server that ServerRule supplies. show seeds the sign-in preferences before it attaches
 * a fragment. Each test then drives spinners, date callbacks and buttons. It checks either the
 * answer dialog and the enquiry row the server stored, or the URL extra of the activity that the
 * daily-log fragment starts.
 */
package com.dalbenia.kbschool.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SchoolFormsFragmentsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * The branch, father and student keys are committed before the fragment is added, so they are
     * already stored when it is created; commitNow attaches it synchronously, so its views can be
     * found on the host straight after.
     */
    private AppCompatActivity show(Fragment fragment) {
        Screens.signIn().putString("branchnameKey", "Main Campus")
                .putString("Father_phone", "9876543210").putString("Father_name", "Ravi Kumar")
                .putString("StudentGUID", "3c9a5e2d-7b41-4f6e-8a2c-000000005001").commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void admissionEnquiryIsSavedWithTheGradeChosenForTheDateOfBirth() throws Exception {
        AdmissionEnquiryFormFragment fragment = new AdmissionEnquiryFormFragment();
        AppCompatActivity host = show(fragment);
        Spinner years = host.findViewById(R.id.sp_academic_year);
        // The academic years arrive from the server asynchronously; the test goes on only once the
        // spinner holds both of them.
        ServerRule.waitFor(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        Spinner grades = host.findViewById(R.id.sp_grade);
        // The year's selection first asks for the grades of today's date of birth.
        ServerRule.waitFor(() -> grades.getAdapter() != null);
        // The first grade adapter is kept so the next wait can tell when a new list has replaced
        // it.
        SpinnerAdapter todays = grades.getAdapter();

        // Delivers a picked date of birth directly; month index 5 is zero-based, so the stored DOB
        // checked below carries month 06 and day 10.
        fragment.onDateSet(null, 2022, 5, 10);
        // Comparing adapters by identity keeps the test from passing on the stale list; the new
        // list for that birth date holds five grades.
        ServerRule.waitFor(() -> grades.getAdapter() != todays && grades.getAdapter().getCount() == 5);
        grades.setSelection(1);
        ((EditText) host.findViewById(R.id.et_first_name)).setText("Ira");
        ((EditText) host.findViewById(R.id.et_last_name)).setText("Kumar");
        // Runs queued main-thread work so the selection and the typed names are in place before
        // submitting.
        ShadowLooper.idleMainLooper();

        // Forgets earlier dialogs, so the one found next is the answer to this submission.
        ShadowDialog.reset();
        host.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null
                && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString(), message.getText().toString().contains("Ira Kumar"));
        // Grade position 1 is stored as ClassID 101.
        assertEquals("101", serverRule.server.table("enquiries").get(0).getAsJsonObject().get("ClassID").getAsString());
        assertEquals("06/10/2022", serverRule.server.table("enquiries").get(0).getAsJsonObject().get("DOB").getAsString());
    }

    @Test
    public void dailyLogOfTheWeekOpensThePageTheServerServesForTheStudent() throws Exception {
        AppCompatActivity host = show(new StudentDailyLogFragment());
        ((Spinner) host.findViewById(R.id.sel_sp)).setSelection(1);
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.show_log_bt).performClick();

        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        String url = intent.getStringExtra("URL");
        assertTrue(url, url.startsWith("http://127.0.0.1:8086/web/Signin/StudentDailyLog_App?SelectWeeek=1"));
        // Fetching the URL checks that the server really serves the student's page; the \A
        // delimiter makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("Daily log of Aarav Kumar") && page.contains("Maths worksheet"));
        }
    }

    @Test
    public void theDateRangeLogOpensBeforeARangeIsPicked() throws Exception {
        AppCompatActivity host = show(new StudentDailyLogFragment());
        ((Spinner) host.findViewById(R.id.sel_sp)).setSelection(3);
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.show_log_bt).performClick();
        String url = Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("URL");
        // Choice 3 already gives a URL with SelectWeeek=3 followed by more parameters, though no
        // range has been picked.
        assertTrue(url, url.contains("StudentDailyLog_App?SelectWeeek=3&"));
    }
}
