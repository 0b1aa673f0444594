/*
 * Robolectric tests of the report card screens. They cover the term list for the selected academic
 * year, the report page for a published term, the dialog for an unpublished one, and the
 * evaluation report card chosen by term and evaluation. The evaluation tests read the terms and
 * their evaluations from the server's evaluation_terms table, which one test extends with a term
 * that has no evaluations.
 */
package com.dalbenia.kbschool.exams;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.EvaluationReportCardActivity;
import com.dalbenia.kbschool.activity.ReportCardActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportCardTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signInWithClass();
    }

    @Test
    public void aPublishedTermOpensItsReportCardWithTheMarks() throws Exception {
        View screen = Screens.open("reportcard").getView();
        ListView terms = screen.findViewById(R.id.lst_terms);
        ServerRule.waitFor(() -> terms.getVisibility() == View.VISIBLE);
        // The fixture's current year is 2026-2027, whose AcademicYearID 7 appears in the report
        // address below.
        assertEquals("2026-2027", ((Spinner) screen.findViewById(R.id.year_spinner)).getSelectedItem().toString());
        assertTrue(texts(terms).contains("Term 1\nTerm 2"));

        // Term 1 is published, so it opens ReportCardActivity with enrollment 5001, year 7 and
        // term 1 in the address.
        terms.performItemClick(terms.getChildAt(0), 0, 0);
        String page = Screens.page(Screens.next(ReportCardActivity.class));
        // The page string checked here carries both the requested address and the rendered marks
        // table.
        assertTrue(page, page.startsWith("http://127.0.0.1:8086/web/Signin/ReportCard_App?StudentEnrollmentID=5001&AcademicYearID=7&TermID=1"));
        assertTrue(page, page.contains("Aarav Kumar, Grade 5 A") && page.contains("<td>Mathematics</td><td>92</td><td>A+</td>"));
    }

    @Test
    public void aTermNotYetPublishedOnlySaysSo() throws Exception {
        View screen = Screens.open("reportcard").getView();
        ListView terms = screen.findViewById(R.id.lst_terms);
        ServerRule.waitFor(() -> terms.getVisibility() == View.VISIBLE);
        // Term 2 is not published, so a dialog says so instead of a report opening.
        terms.performItemClick(terms.getChildAt(1), 1, 0);
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        assertEquals("Report card not yet available.",
                ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anEvaluationOfATermOpensItsReportCard() throws Exception {
        Fragment fragment = Screens.open("evaluationreportcard");
        View screen = fragment.getView();
        Spinner evaluations = screen.findViewById(R.id.spn_evaluations);
        // The evaluation spinner fills after the terms load; its two entries belong to Term 1,
        // which is selected first.
        ServerRule.waitFor(() -> evaluations.getAdapter() != null && evaluations.getAdapter().getCount() == 2);
        assertEquals("Term 1", ((Spinner) screen.findViewById(R.id.spn_terms)).getSelectedItem().toString());
        assertEquals("Periodic Test 1", evaluations.getSelectedItem().toString());

        ((Button) screen.findViewById(R.id.btn_get_report)).performClick();
        String page = Screens.page(Screens.next(EvaluationReportCardActivity.class));
        // Periodic Test 1 is sent as EvaluationID 11, together with year 7 and term 1.
        assertTrue(page, page.contains("AcademicYearID=7&TermID=1&EvaluationID=11"));
        assertTrue(page, page.contains("Periodic Test 1: Aarav Kumar") && page.contains("<td>Mathematics</td><td>19/20</td>"));
    }

    @Test
    public void aTermWithoutEvaluationsOpensNoReportOfAnotherTerm() throws Exception {
        // Copies the second term as Term 3 with an empty Evaluations array, so the third term in
        // the spinner has nothing to report.
        JsonObject term3 = serverRule.server.table("evaluation_terms").get(1).getAsJsonObject().deepCopy();
        term3.addProperty("TermId", 3);
        term3.addProperty("TermName", "Term 3");
        term3.add("Evaluations", new JsonArray());
        serverRule.server.table("evaluation_terms").add(term3);
        View screen = Screens.open("evaluationreportcard").getView();
        Spinner evaluations = screen.findViewById(R.id.spn_evaluations);
        // Waits for Term 1's two evaluations, so the screen has fully loaded before the term is
        // changed.
        ServerRule.waitFor(() -> evaluations.getAdapter() != null && evaluations.getAdapter().getCount() == 2);

        ((Spinner) screen.findViewById(R.id.spn_terms)).setSelection(2);
        // Spinner delivers its selection callback through the main looper, so idling runs the Term
        // 3 selection before the click. Otherwise the click would still see Term 1's evaluations.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_get_report).performClick();
        // With no evaluation in Term 3, the button shows a toast rather than Term 1's report. The
        // expected text, including its trailing space, must match exactly.
        assertEquals("Evaluation Report card is not Available! ", ShadowToast.getTextOfLatestToast());
    }
}
