/*
 * Tests for the IPE and objective exam screens. The IPE tests open a month's exam list, an exam's
 * subject marks and bar chart, and a month's analysis charts by exam and by subject. The objective
 * tests pick a month, open an exam, and read its subject totals and per-question answers. Other
 * tests empty or enlarge the served tables, hold the server's lock to delay answers past leaving
 * or recreating a screen, or run under a French locale. ipeMonths, fragmentView and bars are the
 * shared helpers; they wait for the screen to settle and read charts as plain strings.
 */
package com.dalbenia.kbschool.exams;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.ExamAnalysisActivity;
import com.dalbenia.kbschool.activity.IPEDetailActivity;
import com.dalbenia.kbschool.activity.ObjectiveDetailActivity;
import com.dalbenia.kbschool.fragment.MonthSubjectWiseExamsAnalysisFragment;
import com.dalbenia.kbschool.fragment.MonthWiseExamsAnalysisFragment;
import com.dalbenia.kbschool.fragment.QuestionResultFragment;
import com.dalbenia.kbschool.fragment.SubjectResultFragment;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ObjectiveExamsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        Screens.signInWithClass();
    }

    /** The IPE exams by month; the first month's list of exams. */
    private ListView ipeMonths() throws InterruptedException {
        // Waits until the list is visible with both month rows. Each row holds that month's exams
        // in a nested list.
        ListView months = Screens.open("ipe").getView().findViewById(R.id.exams_list);
        ServerRule.waitFor(() -> months.getVisibility() == View.VISIBLE && months.getChildCount() == 2);
        // The first row is November 2026 with IPE Mock 1 (its type, then its date), followed by
        // December 2026.
        assertTrue(texts(months).contains("November 2026\nIPE Mock 1\nMain\n12 Nov 2026\nDecember 2026\nIPE Mock 2"));
        return months;
    }

    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        // A one-element array lets the lambda store the view it finds. If several fragments match,
        // the last one wins, and the wait ends once a view exists.
        View[] view = new View[1];
        ServerRule.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    private static String bars(BarChart chart) {
        StringBuilder s = new StringBuilder();
        // Only the first data set is read, and its values are joined with spaces in entry order.
        for (BarEntry e : chart.getData().getDataSets().get(0).getEntries()) {
            s.append(e.getVal()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void anIpeExamShowsMarksBySubjectWithAbsenceAsAb() throws Exception {
        // The first exam card in November's nested list opens that exam's detail.
        ListView exams = ((ViewGroup) ipeMonths().getChildAt(0)).findViewById(R.id.lst_exams);
        exams.getChildAt(0).findViewById(R.id.cv).performClick();
        IPEDetailActivity detail = Screens.next(IPEDetailActivity.class);
        TableLayout marks = detail.findViewById(R.id.marks_table);
        ServerRule.waitFor(() -> marks.getChildCount() > 0);
        // Physics scored 52 of 60. Chemistry was absent, so it shows AB/60 and a dash in its last
        // column.
        assertTrue(texts(marks), texts(marks).contains("Physics\n52/60\n58\n4\nChemistry\nAB/60\n57\n-"));
        // 52 of 60 as a percentage is 86.666664 as a float; the absent subject's bar is 0.0.
        assertEquals("86.666664 0.0", bars(detail.findViewById(R.id.barChart)));
    }

    @Test
    public void aMonthsAnalysisChartsMarksByExamAndBySubject() throws Exception {
        ((ViewGroup) ipeMonths().getChildAt(1)).findViewById(R.id.img_chart).performClick();
        ExamAnalysisActivity analysis = Screens.next(ExamAnalysisActivity.class);

        BarChart byExam = fragmentView(analysis, MonthWiseExamsAnalysisFragment.class).findViewById(R.id.chart_month_exam_marks);
        ServerRule.waitFor(() -> byExam.getData() != null);
        assertEquals("85.8 78.5", bars(byExam));
        // The bars and the legend labels follow the same order: IPE Mock 2 at 85.8, then IPE
        // Revision at 78.5.
        assertEquals(Arrays.asList("IPE Mock 2", "IPE Revision"), Arrays.asList(byExam.getLegend().getCustomLabels()));

        View subjects = fragmentView(analysis, MonthSubjectWiseExamsAnalysisFragment.class);
        BarChart bySubject = subjects.findViewById(R.id.chart_month_exam_marks);
        ServerRule.waitFor(() -> bySubject.getVisibility() == View.VISIBLE && bySubject.getData() != null);
        // The subject chart starts on the first subject, Physics, with one bar per exam.
        assertEquals("Physics", ((Spinner) subjects.findViewById(R.id.static_spinner)).getSelectedItem().toString());
        assertEquals("91.7 83.3", bars(bySubject));

        ((Spinner) subjects.findViewById(R.id.static_spinner)).setSelection(1);
        ServerRule.waitFor(() -> bars(bySubject).equals("80.0"));
    }

    @Test
    public void anObjectiveExamOfAMonthShowsSubjectTotalsAndEachAnswer() throws Exception {
        View screen = Screens.open("objective").getView();
        Spinner months = screen.findViewById(R.id.static_months);
        // the months of the year up to this one; November 2026 is the sixth
        ServerRule.waitFor(() -> months.getAdapter() != null && months.getAdapter().getCount() > 5);
        assertEquals("June 2026", months.getAdapter().getItem(0).toString());
        months.setSelection(5);
        ListView exams = screen.findViewById(R.id.exams_list);
        ServerRule.waitFor(() -> exams.getVisibility() == View.VISIBLE && exams.getChildCount() == 2);
        assertEquals("November 2026", months.getSelectedItem().toString());
        // Row 1 is clicked first, and the list must still show that exam. The detail checked below
        // is opened from row 0.
        exams.performItemClick(exams.getChildAt(1), 1, 0);
        assertTrue(texts(exams).contains("Weekly Objective Test 2"));
        exams.performItemClick(exams.getChildAt(0), 0, 0);
        ObjectiveDetailActivity detail = Screens.next(ObjectiveDetailActivity.class);

        TableLayout subjects = fragmentView(detail, SubjectResultFragment.class).findViewById(R.id.marks_table);
        ServerRule.waitFor(() -> subjects.getChildCount() > 0);
        // sorted by subject, then the totals: correct, wrong, unattempted, dropped, marks, ranks
        assertTrue(texts(subjects), texts(subjects).contains("Mathematics\n3\n0\n0\n0\n12\n1\n2\nScience\n2\n1\n0\n0\n7\n4\n15\nTOTAL\n5\n1\n0\n0\n19\n3\n12"));

        View questions = fragmentView(detail, QuestionResultFragment.class);
        TableLayout answers = questions.findViewById(R.id.marks_table);
        ServerRule.waitFor(() -> answers.getChildCount() > 0);
        ((Spinner) questions.findViewById(R.id.static_spinner)).setSelection(1);
        ServerRule.waitFor(() -> texts(answers).contains("1\nC\nC\n2\nA\nB\n3\nD\nD"));
        // The first three texts are the column heads.
        List<String> heads = Arrays.asList(texts(answers).split("\n")).subList(0, 3);
        assertEquals(Arrays.asList("Q.NO", "Q.KEY", "ANS"), heads);
    }

    @Test
    public void anExamWithoutThisStudentsAnswersSaysSo() throws Exception {
        // The detail is started directly with exam 502's extras. There are no answers for this
        // student, so the question page shows its no-data message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectiveDetailActivity.class)
                .putExtra("ExaminationID", 502).putExtra("ExamName", "Weekly Objective Test 2")
                .putExtra("Date", "21 Nov 2026").putExtra("TypeId", 0);
        ObjectiveDetailActivity detail = Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup().get();
        View noData = fragmentView(detail, QuestionResultFragment.class).findViewById(R.id.alert_message_text_assessment);
        ServerRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingAnExamsAnswersBeforeTheyArriveLeavesNoSpinnerBehind() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectiveDetailActivity.class)
                .putExtra("ExaminationID", 501).putExtra("ExamName", "Weekly Objective Test 1")
                .putExtra("Date", "07 Nov 2026").putExtra("TypeId", 0);
        // the server answers only once the user has left the screen
        synchronized (serverRule.server) {
            ActivityController<ObjectiveDetailActivity> detail = Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup();
            fragmentView(detail.get(), QuestionResultFragment.class);
            Field progress = QuestionResultFragment.class.getDeclaredField("mProgressbar");
            progress.setAccessible(true);
            Dialog spinner = null;
            for (Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof QuestionResultFragment) {
                    spinner = (Dialog) progress.get(f);
                }
            }
            assertTrue(spinner.isShowing());
            detail.pause().stop().destroy();
            assertFalse(spinner.isShowing());
        }
    }

    @Test
    public void anObjectiveExamWithoutSubjectResultsSaysSo() throws Exception {
        // Exam 501's OverallexamResult is emptied before the screen opens. The subject page must
        // then show "No Data Available" and hide its main layout.
        for (JsonElement marks : serverRule.server.table("student_marks")) {
            if (marks.getAsJsonObject().get("ExamID").getAsInt() == 501) {
                marks.getAsJsonObject().add("OverallexamResult", new JsonArray());
            }
        }
        View screen = Screens.open("objective").getView();
        Spinner months = screen.findViewById(R.id.static_months);
        ServerRule.waitFor(() -> months.getAdapter() != null && months.getAdapter().getCount() > 5);
        months.setSelection(5);
        ListView exams = screen.findViewById(R.id.exams_list);
        ServerRule.waitFor(() -> exams.getVisibility() == View.VISIBLE && exams.getChildCount() == 2);
        exams.performItemClick(exams.getChildAt(0), 0, 0);
        ObjectiveDetailActivity detail = Screens.next(ObjectiveDetailActivity.class);

        View subjects = fragmentView(detail, SubjectResultFragment.class);
        TextView noData = subjects.findViewById(R.id.alert_message_text_assessment);
        ServerRule.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("No Data Available", noData.getText().toString());
        assertEquals(View.GONE, subjects.findViewById(R.id.ll_main).getVisibility());
    }

    /** The screen turned while an exam's marks load: the marks still show, and the first screen's late answer is let be. */
    @Test
    public void subjectResultsShowAfterTheScreenTurnsWhileLoading() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectiveDetailActivity.class)
                .putExtra("ExaminationID", 501).putExtra("ExamName", "Weekly Objective Test 1").putExtra("TypeId", 0);
        ActivityController<ObjectiveDetailActivity> controller;
        // Both the first activity and its recreated copy send their requests while the lock is
        // held. Once it is released, the recreated fragment must still fill its table.
        synchronized (serverRule.server) {
            controller = Robolectric.buildActivity(ObjectiveDetailActivity.class, intent).setup();
            controller.recreate();
        }
        TableLayout subjects = fragmentView(controller.get(), SubjectResultFragment.class).findViewById(R.id.marks_table);
        ServerRule.waitFor(() -> subjects.getChildCount() > 0);
        // These are the same totals as in the month-list test: 5 correct, 1 wrong, 19 marks.
        assertTrue(texts(subjects), texts(subjects).contains("TOTAL\n5\n1\n0\n0\n19\n3\n12"));
    }

    @Test
    public void aMonthsAnalysisColoursEveryBarPastThePalettesSize() throws Exception {
        // Each analysis table gets 23 copies of its first row. The legend test below expects 25
        // colours after this.
        for (String table : new String[]{"exam_analysis_marks", "exam_analysis_subject_marks"}) {
            for (int i = 0; i < 23; i++) {
                serverRule.server.table(table).add(serverRule.server.table(table).get(0).deepCopy());
            }
        }
        ((ViewGroup) ipeMonths().getChildAt(1)).findViewById(R.id.img_chart).performClick();
        ExamAnalysisActivity analysis = Screens.next(ExamAnalysisActivity.class);
        BarChart byExam = fragmentView(analysis, MonthWiseExamsAnalysisFragment.class).findViewById(R.id.chart_month_exam_marks);
        BarChart bySubject = fragmentView(analysis, MonthSubjectWiseExamsAnalysisFragment.class).findViewById(R.id.chart_month_exam_marks);
        ServerRule.waitFor(() -> byExam.getData() != null && bySubject.getData() != null);
        for (BarChart chart : new BarChart[]{byExam, bySubject}) {
            // Every bar gets a legend colour, and none of them is 0, even where the count runs
            // past the palette.
            assertEquals(25, chart.getLegend().getCustomColors().length);
            for (int colour : chart.getLegend().getCustomColors()) {
                assertTrue(colour != 0);
            }
        }
    }

    @Test
    @Config(qualifiers = "fr")
    public void objectiveMonthsEndAtThisMonthInAnyLanguage() throws Exception {
        // the academic year's first month is made this month, named in English as the server names months
        Date now = new Date();
        JsonObject first = serverRule.server.table("exam_academic_months").get(0).getAsJsonObject();
        first.addProperty("MonthName", new SimpleDateFormat("MMMM", Locale.US).format(now));
        first.addProperty("Year", new SimpleDateFormat("yyyy", Locale.US).format(now));
        Spinner months = Screens.open("objective").getView().findViewById(R.id.static_months);
        ServerRule.waitFor(() -> months.getAdapter() != null);
        assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(now), months.getSelectedItem().toString());
    }
}
