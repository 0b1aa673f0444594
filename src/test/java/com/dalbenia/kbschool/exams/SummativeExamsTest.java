/*
 * Robolectric tests of summative exams: a list of three exams, the result of a corrected exam,
 * uploading and submitting answer files, and opening question papers. They also cover leaving the
 * screen mid-request and saving with no file. The setup signs in and opens the list, and row()
 * scrolls a row into view before its buttons are clicked. Files go in through
 * UploadSummativeExamAnswersActivity.onFileCaptured with a file written to the app's cache. The
 * server's summative_views and summative_submissions tables show what was recorded;
 * summative_submissions holds one row before any test submits.
 */
package com.dalbenia.kbschool.exams;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.SummativeExamResultsActivity;
import com.dalbenia.kbschool.activity.UploadSummativeExamAnswersActivity;
import com.dalbenia.kbschool.activity.WebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SummativeExamsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private RecyclerView exams;

    @Before
    public void openTheSummativeExams() throws Exception {
        Screens.signInWithClass();
        exams = Screens.open("summativeexams").getView().findViewById(R.id.rcv_exams);
        // Checks the adapter's count rather than the child count, since RecyclerView may lay out
        // fewer rows than it holds.
        ServerRule.waitFor(() -> exams.getVisibility() == View.VISIBLE && exams.getAdapter().getItemCount() == 3);
    }

    /** The list's row for exam `index`, scrolled into view. */
    private View row(int index) throws InterruptedException {
        // Rows off screen have no view holder, so this scrolls first and waits until the position
        // is bound.
        exams.scrollToPosition(index);
        ServerRule.waitFor(() -> exams.findViewHolderForAdapterPosition(index) != null);
        return exams.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void aCorrectedExamShowsTheMarksAnswerFilesAndTeachersRemarks() throws Exception {
        // Row 1 is the corrected mathematics exam, with 68 of 80 marks.
        View maths = row(1);
        assertTrue(texts(maths).contains("Summative Mathematics\n10 Dec 2026\nTime: 10:00 AM\nDuration: 2 hrs\nMax Marks: 80\nMarks: 68"));
        maths.findViewById(R.id.txv_view_results).performClick();
        SummativeExamResultsActivity results = Screens.next(SummativeExamResultsActivity.class);
        View main = results.findViewById(R.id.ll_main);
        ServerRule.waitFor(() -> main.getVisibility() == View.VISIBLE);
        assertEquals("Obtained Marks : 68", ((TextView) results.findViewById(R.id.obtained_marks_tv)).getText().toString());
        // Exactly one answer file is listed for this exam.
        assertEquals(1, ((android.widget.ListView) results.findViewById(R.id.ans_list_files)).getAdapter().getCount());
        assertTrue(texts(main), texts(main).contains("Good work, check question 4.\nmaths-corrections.pdf"));
    }

    @Test
    public void answerFilesAreUploadedAndSubmittedForAnOpenExam() throws Exception {
        row(0).findViewById(R.id.txv_upload_answers).performClick();
        UploadSummativeExamAnswersActivity upload = Screens.next(UploadSummativeExamAnswersActivity.class);
        JsonObject view = serverRule.server.table("summative_views").get(0).getAsJsonObject();
        // Opening the upload screen of exam 601 has recorded one view, with IsViewQuetionPaper 2.
        assertEquals("601 2", view.get("OnlineSummativeExaminationID").getAsString() + " " + view.get("IsViewQuetionPaper").getAsString());

        // Writes a small file that starts with a PDF header into the app's cache, so there is a
        // real path to pass to onFileCaptured.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answers.pdf");
        Files.write(file.toPath(), "%PDF-1.4 answers".getBytes());
        // onFileCaptured takes a list of paths; once this single file is uploaded and listed,
        // ll_attached_files becomes visible.
        upload.onFileCaptured(new java.util.ArrayList<>(Collections.singletonList(file.getPath())));
        View attached = upload.findViewById(R.id.ll_attached_files);
        ServerRule.waitFor(() -> attached.getVisibility() == View.VISIBLE);
        assertEquals("1. answers.pdf\n", texts(attached));

        // Save submits the uploaded files, and the activity finishes on success.
        shadowOf(upload).clickMenuItem(R.id.action_save);
        ServerRule.waitFor(() -> upload.isFinishing());
        assertEquals("Your answers have been submitted", ShadowToast.getTextOfLatestToast());
        JsonObject submitted = serverRule.server.table("summative_submissions").get(1).getAsJsonObject();
        // Each submitted file is sent as name~url. Index 1 is the row this submit added after the
        // seeded one.
        assertEquals("answers.pdf~http://127.0.0.1:8086/files/Summative/answers.pdf", submitted.get("resultstr").getAsString());
        assertEquals("601", submitted.get("OnlineSummativeExaminationID").getAsString());

        // the exam now offers its result, which lists the file just submitted
        openTheSummativeExams();
        // Calling the setup again signs in and reopens the list, which now shows the exam as
        // submitted: upload hidden, results shown.
        assertEquals(View.GONE, row(0).findViewById(R.id.txv_upload_answers).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.txv_view_results).getVisibility());
        row(0).findViewById(R.id.txv_view_results).performClick();
        SummativeExamResultsActivity results = Screens.next(SummativeExamResultsActivity.class);
        android.widget.ListView files = results.findViewById(R.id.ans_list_files);
        ServerRule.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        assertTrue(texts(files), texts(files).contains("answers.pdf"));
    }

    @Test
    public void aFailedUploadKeepsTheScreenAndTheFilesUploadedBefore() throws Exception {
        row(0).findViewById(R.id.txv_upload_answers).performClick();
        UploadSummativeExamAnswersActivity upload = Screens.next(UploadSummativeExamAnswersActivity.class);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answers.pdf");
        Files.write(file.toPath(), "%PDF-1.4 answers".getBytes());
        upload.onFileCaptured(new java.util.ArrayList<>(Collections.singletonList(file.getPath())));
        View attached = upload.findViewById(R.id.ll_attached_files);
        ServerRule.waitFor(() -> attached.getVisibility() == View.VISIBLE);

        // the next upload's connection is dropped
        ServerRule.withDroppedConnections(() -> {
            // Takes the toast count before the attempt, so the wait below ends once the failure
            // toast appears.
            int toasts = ShadowToast.shownToastCount();
            upload.onFileCaptured(new java.util.ArrayList<>(Collections.singletonList(file.getPath())));
            ServerRule.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        });
        // The failure leaves the activity open, and the list still holds only the first file.
        assertFalse(upload.isFinishing());
        assertEquals("1. answers.pdf\n", texts(attached));

        // Submitting now sends only the file uploaded before the connection was dropped.
        shadowOf(upload).clickMenuItem(R.id.action_save);
        ServerRule.waitFor(() -> upload.isFinishing());
        JsonObject submitted = serverRule.server.table("summative_submissions").get(1).getAsJsonObject();
        assertEquals("answers.pdf~http://127.0.0.1:8086/files/Summative/answers.pdf", submitted.get("resultstr").getAsString());
    }

    @Test
    public void aReleasedQuestionPaperOpensAndAnUnreleasedOneIsRefused() throws Exception {
        row(0).findViewById(R.id.txv_view_question_paper).performClick();
        // The paper opens only after a server reply, so this polls for the started activity rather
        // than checking at once.
        ServerRule.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent paper = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), paper.getComponent().getClassName());
        // The address carries the exam's GUID, se-601 for row 0.
        assertEquals("http://127.0.0.1:8086/web/signin/summativeexam?ExamGUID=se-601", paper.getStringExtra("URL"));

        // Row 2's paper is not released, so a dialog refuses it.
        row(2).findViewById(R.id.txv_view_question_paper).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        assertEquals("The question paper of this exam is not released yet",
                ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString());
        // Only row 0's released paper was recorded; the refusal adds no view row.
        assertEquals(1, serverRule.server.table("summative_views").size());
    }

    /** The user leaves while the view is being recorded: the reply that arrives after opens nothing. */
    @Test
    public void aQuestionPaperRecordedAfterLeavingOpensNothing() throws Exception {
        // Finds the list fragment by the tag it was added under, so the test can remove it below.
        Fragment screen = ((FragmentActivity) exams.getContext()).getSupportFragmentManager().findFragmentByTag("summativeexams");
        // The click and the fragment's removal both run inside one block synchronized on the
        // server object, so the screen is gone before that lock is released. The reply that
        // follows must open nothing.
        synchronized (serverRule.server) {
            row(0).findViewById(R.id.txv_view_question_paper).performClick();
            screen.getParentFragmentManager().beginTransaction().remove(screen).commitNow();
        }
        // The view is still recorded, and no dialog appears.
        ServerRule.waitFor(() -> serverRule.server.table("summative_views").size() == 1 && ServerRule.shownDialog() == null);
        // peekNextStartedActivity returns null when no activity was started, so no paper opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void answersWithoutAFileAreNotSubmitted() throws Exception {
        row(0).findViewById(R.id.txv_upload_answers).performClick();
        UploadSummativeExamAnswersActivity upload = Screens.next(UploadSummativeExamAnswersActivity.class);
        // Saving with no uploaded file raises a dialog instead of submitting.
        shadowOf(upload).clickMenuItem(R.id.action_save);
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null && ServerRule.shownDialog().findViewById(android.R.id.message) != null);
        assertEquals("Please upload answer files", ((TextView) ServerRule.shownDialog().findViewById(android.R.id.message)).getText().toString());
        // The table still holds only its seeded row, so nothing was submitted.
        assertEquals(1, serverRule.server.table("summative_submissions").size());
    }
}
