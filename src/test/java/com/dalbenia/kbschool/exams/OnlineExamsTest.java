/*
 * Robolectric tests of the online exam flow against a local test server: the exam list, the
 * syllabus, taking an exam page by page, submitting it and reading the result. Each test signs in
 * with a class and opens the list through exams(). The exam-taking tests then go through
 * startExam(), answer() and submit(), which wait on server tables, pager pages and dialog texts
 * rather than on fixed delays. Stored answers are checked directly in the server's
 * online_exam_answers table, which holds five rows before any test adds to it.
 */
package com.dalbenia.kbschool.exams;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.OnlineExamQuestionsActivity;
import com.dalbenia.kbschool.activity.OnlineExamResultActivity;
import com.dalbenia.kbschool.activity.OnlineExamSyllabusActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OnlineExamsTest {
    /**
     * JUnit builds a new test object for each test, so each test gets a new rule; the tests read
     * and extend its tables through serverRule.server.
     */
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // Every screen tested here needs a signed-in student with a class.
        Screens.signInWithClass();
    }

    /** The online exams list, once the SOAP answer is shown. */
    private RecyclerView exams() throws InterruptedException {
        RecyclerView list = Screens.open("onlineexams").getView().findViewById(R.id.rcv_students);
        // The fixture has three exams (open, finished, not yet started), so a count of three means
        // every row is bound. Checking visibility alone could pass before the adapter is filled.
        ServerRule.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 3);
        return list;
    }

    private static String message(Dialog dialog) {
        // Reads the standard android.R.id.message view that AlertDialog fills with its message
        // text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog dialogSaying(String text) throws InterruptedException {
        // Waits on the message text, not just on some dialog being shown, so a dialog left from an
        // earlier step is passed over until the expected one replaces it.
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(android.R.id.message) != null
                && message(ServerRule.shownDialog()).equals(text));
        return ServerRule.shownDialog();
    }

    /** The questions screen of the open exam (Unit Test 3), started from its Start Exam link. */
    private OnlineExamQuestionsActivity startExam(RecyclerView exams) throws InterruptedException {
        // Row 0 is Unit Test 3, the open exam and the row whose label reads Start Exam.
        exams.getChildAt(0).findViewById(R.id.txv_start_exam).performClick();
        OnlineExamQuestionsActivity questions = Screens.next(OnlineExamQuestionsActivity.class);
        ViewPager pager = questions.findViewById(R.id.pager);
        // Three pages plus the existing view tagged 0_2 mean the questions are loaded and the
        // first page is drawn. Option views are tagged question_option, for example 1_2 for option
        // 2 of the second question.
        ServerRule.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && pager.findViewWithTag("0_2") != null);
        return questions;
    }

    /** Picks option `option` of question `index` (0-based) and moves on to the next page. */
    private static void answer(ViewPager pager, int index, int option) throws InterruptedException {
        // Jumping without animation makes the target page current at once. Leaving the previous
        // page is what stores its answer, as the tests below check.
        pager.setCurrentItem(index, false);
        // The page's option views may only be created after the switch, so the tag is awaited
        // before clicking.
        ServerRule.waitFor(() -> pager.findViewWithTag(index + "_" + option) != null);
        pager.findViewWithTag(index + "_" + option).performClick();
    }

    @Test
    public void theExamListShowsEachExamsStateAndItsSyllabus() throws Exception {
        RecyclerView exams = exams();
        // The label of each row follows its exam's state: Start Exam for the open one, View
        // Results for the finished one, Exam Not Started for the upcoming one.
        assertTrue(texts(exams.getChildAt(0)).contains("Unit Test 3 (Online)\n18 Dec 2026\nSyllabus\nStart Exam"));
        assertTrue(texts(exams.getChildAt(1)).contains("Syllabus\nView Results"));
        assertTrue(texts(exams.getChildAt(2)).contains("Syllabus\nExam Not Started"));
        // The arrow expands the row to show each subject's date, question count and minimum marks.
        exams.getChildAt(0).findViewById(R.id.txv_arrow).performClick();
        ServerRule.waitFor(() -> texts(exams.getChildAt(0)).contains("Mathematics\n18 Dec 2026\nNumber Of Questions: 2\nMin Marks: 0.7"));

        exams.getChildAt(0).findViewById(R.id.txv_syllabus).performClick();
        OnlineExamSyllabusActivity syllabus = Screens.next(OnlineExamSyllabusActivity.class);
        View list = syllabus.findViewById(R.id.lst_syllabus);
        ServerRule.waitFor(() -> list.getVisibility() == View.VISIBLE && texts(list).contains("Science"));
        assertTrue(texts(list), texts(list).contains("Mathematics\nFractions\nLike fractions\nUnlike fractions\nDecimals\nPlace value\nScience\nPlants"));
    }

    @Test
    public void aCardScrolledToFarDownALongListFadesInAtOnce() throws Exception {
        // Adds 40 copies (ids 301 to 340) of the third exam and of its date row. The list grows
        // from 3 to 43 cards, so the last card sits at adapter position 42.
        for (int id = 301; id <= 340; id++) {
            // deepCopy leaves the seeded row unchanged while the copy gets a new id and name.
            JsonObject exam = serverRule.server.table("online_exams").get(2).getAsJsonObject().deepCopy();
            exam.addProperty("OnlineExaminationID", id);
            exam.addProperty("ExamName", "Practice test " + id);
            serverRule.server.table("online_exams").add(exam);
            JsonObject date = serverRule.server.table("online_exam_dates").get(2).getAsJsonObject().deepCopy();
            date.addProperty("OnlineExaminationID", id);
            serverRule.server.table("online_exam_dates").add(date);
        }
        RecyclerView list = Screens.open("onlineexams").getView().findViewById(R.id.rcv_students);
        // Only a few cards are laid out at first, so this waits for more than one child rather
        // than for all 43.
        ServerRule.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 1);
        assertEquals(43, list.getAdapter().getItemCount());

        list.scrollToPosition(42);
        ServerRule.waitFor(() -> list.findViewHolderForAdapterPosition(42) != null);
        View card = list.findViewHolderForAdapterPosition(42).itemView;
        // a second later the last card has faded in
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the main looper has run one more second, the card has either no animation or one
        // that has ended.
        assertTrue(card.getAnimation() == null || card.getAnimation().hasEnded());
    }

    @Test
    public void takingAnExamStoresEachAnswerAndShowsTheResultByQuestion() throws Exception {
        OnlineExamQuestionsActivity questions = startExam(exams());
        ViewPager pager = questions.findViewById(R.id.pager);
        answer(pager, 0, 2);
        answer(pager, 1, 2);
        // After these picks the first two pages have been left and their answers stored. That
        // gives the five seeded rows plus two, the 7 awaited below; the third page's answer goes
        // with the submit.
        answer(pager, 2, 3);
        // leaving a page stores its answer; the last one goes with the submit
        ServerRule.waitFor(() -> serverRule.server.table("online_exam_answers").size() == 7);

        View main = submit(questions);
        JsonArray saved = serverRule.server.table("online_exam_answers");
        StringBuilder answers = new StringBuilder();
        for (JsonElement e : saved) {
            // Keeps only the rows for exam 201 and student 5001, the exam started here, in the
            // order stored.
            if (e.getAsJsonObject().get("OnlineExaminationID").getAsString().equals("201")
                    && e.getAsJsonObject().get("StudentEnrollmentID").getAsString().equals("5001")) {
                answers.append(e.getAsJsonObject().get("answersjson").getAsString()).append(" finished ")
                        .append(e.getAsJsonObject().get("IsFinished").getAsString()).append('\n');
            }
        }
        // The first two rows were stored unfinished when their pages were left. The third was sent
        // with the submit and carries IsFinished 1.
        assertEquals("11~2011~9011~0.0~1.0~2~1~2 finished 0\n11~2012~9012~0.0~1.0~1~1~2 finished 0\n"
                + "12~2013~9013~0.0~1.0~3~1~3 finished 1\n", answers.toString());

        // a classmate scored 1 of 3 (Mathematics 1, Science 0)
        assertTrue(texts(main), texts(main).contains("Your Score: (2/3)\nPercentage: 66.67%\nRank: 1"));
        // The picks were 2, 2 and 3, and only Q2 is wrong, so the score is 2/3 = 66.67%, ranking 1
        // above the classmate's 1/3. Q1 and Q2 are Mathematics (1 of 2, 50%) and Q3 is Science (1
        // of 1, 100%).
        assertTrue(texts(main), texts(main).contains("Mathematics (1/2)\nPercentage: 50%\nRank: 1\nScience (1/1)\nPercentage: 100%\nRank: 1"));
        // The first number of each pair is the option picked here (2, 2, 3).
        assertTrue(texts(main), texts(main).contains("Q1. (2/2)\nQ2. (2/1)\nQ3. (3/3)"));

        // the list now offers the result instead of the exam
        assertTrue(texts(exams().getChildAt(0)).contains("View Results"));
    }

    @Test
    public void theScoreAndRankFollowTheSavedAnswers() throws Exception {
        OnlineExamQuestionsActivity questions = startExam(exams());
        ViewPager pager = questions.findViewById(R.id.pager);
        answer(pager, 0, 1);
        answer(pager, 1, 2);
        answer(pager, 2, 1);
        View main = submit(questions);
        // The picks 1, 2 and 1 are all wrong, giving 0/3 and 0%, which ranks 2 below the
        // classmate's 1/3. In Science both students have 0 and share rank 1.
        assertTrue(texts(main), texts(main).contains("Your Score: (0/3)\nPercentage: 0%\nRank: 2"));
        assertTrue(texts(main), texts(main).contains("Mathematics (0/2)\nPercentage: 0%\nRank: 2\nScience (0/1)\nPercentage: 0%\nRank: 1"));
    }

    @Test
    public void goingBackAndOnStoresEachAnswerOnceAndSubmitsThePageShown() throws Exception {
        OnlineExamQuestionsActivity questions = startExam(exams());
        ViewPager pager = questions.findViewById(R.id.pager);
        answer(pager, 0, 2);
        answer(pager, 1, 1);
        answer(pager, 2, 3);
        // back to the first page (the third's answer is stored), on to the second, submitted there
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        View main = submit(questions);
        // All three picks (2, 1, 3) are right, and Q2 shows option 1, the pick on the page that
        // was submitted.
        assertTrue(texts(main), texts(main).contains("Your Score: (3/3)\nPercentage: 100%"));
        assertTrue(texts(main), texts(main).contains("Q1. (2/2)\nQ2. (1/1)\nQ3. (3/3)"));
    }

    /** Submits the exam (confirming both dialogs) and returns the result screen's content once shown. */
    private static View submit(OnlineExamQuestionsActivity questions) throws InterruptedException {
        // Save raises a confirmation dialog whose positive button submits. A success dialog must
        // then be confirmed before the result screen opens.
        shadowOf(questions).clickMenuItem(R.id.action_save);
        ((AlertDialog) dialogSaying("Please verify all answers before submitting the exam.")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((AlertDialog) dialogSaying("Your exam has been submitted successfully")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // ll_main stays hidden until the result has loaded.
        View main = Screens.next(OnlineExamResultActivity.class).findViewById(R.id.ll_main);
        ServerRule.waitFor(() -> main.getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void anExamThatAsksForEveryAnswerIsNotSubmittedWithOneMissing() throws Exception {
        OnlineExamQuestionsActivity questions = startExam(exams());
        ViewPager pager = questions.findViewById(R.id.pager);
        answer(pager, 0, 2);
        // Going from page 0 straight to page 2 stores page 0's answer and leaves the second
        // question unanswered.
        answer(pager, 2, 3);
        // Clears Robolectric's record of earlier dialogs, so the check below sees the one raised
        // by this submit.
        ShadowDialog.reset();
        shadowOf(questions).clickMenuItem(R.id.action_save);
        dialogSaying("Please attempt all questions to finish the exam.");
        // only the page left (the first) was stored, and not as finished
        ServerRule.waitFor(() -> serverRule.server.table("online_exam_answers").size() == 6);
        assertEquals("11~2011~9011~0.0~1.0~2~1~2", serverRule.server.table("online_exam_answers").get(5).getAsJsonObject().get("answersjson").getAsString());
        assertEquals("0", serverRule.server.table("online_exam_answers").get(5).getAsJsonObject().get("IsFinished").getAsString());
    }

    @Test
    public void aResultShowsOnlyOnceTheExamIsFinished() throws Exception {
        RecyclerView exams = exams();
        // Row 1 is the finished exam, whose row offers View Results.
        exams.getChildAt(1).findViewById(R.id.txv_view_results).performClick();
        OnlineExamResultActivity done = Screens.next(OnlineExamResultActivity.class);
        ServerRule.waitFor(() -> done.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertTrue(texts(done.findViewById(R.id.tl_answers)).contains("Q1. (1/1)\nQ2. (2/4)"));

        // Copies the finished exam's intent, keeping its other extras, and points it at exam 201,
        // the open exam this student has not finished.
        android.content.Intent open = new android.content.Intent(done.getIntent()).putExtra("OnlineExaminationId", 201);
        // Built directly because the open exam's row leads to its questions, not to a result.
        OnlineExamResultActivity notYet = org.robolectric.Robolectric.buildActivity(OnlineExamResultActivity.class, open).setup().get();
        ServerRule.waitFor(() -> notYet.findViewById(R.id.txv_no_data).getVisibility() == View.VISIBLE);
        // The no-data view replaces the result rather than showing beside it.
        assertEquals(View.GONE, notYet.findViewById(R.id.ll_main).getVisibility());
    }
}
