/*
 * Exercises the assignment screens against ServerRule's server: the offline list and its detail,
 * the online list with graded and open rows, submitting an answer with uploaded files, the
 * start-date and deadline gates, the empty-answer check, and a dropped upload. Tests open the hub
 * with a menu name, find the tab pages inside the tabs fragment, and follow each click to the next
 * activity with Screens.next. Saved answers are checked in the server's online_answers table,
 * where the newest row is last. The helpers page, row, status and paths locate pages, list rows,
 * view holders and an adapter's private file list.
 */
package com.dalbenia.kbschool.assignments;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chinalwb.are.AREditText;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.DetailAssignmentActivity;
import com.dalbenia.kbschool.activity.DetailedOnlineAssignmentActivity;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.SubmitOnlineAssignmentActivity;
import com.dalbenia.kbschool.adapter.DetailAdapter;
import com.dalbenia.kbschool.fragment.AssignmentsFragment;
import com.dalbenia.kbschool.fragment.FragmentHost;
import com.dalbenia.kbschool.fragment.OnlineAssignmentsFragment;
import com.dalbenia.kbschool.model.FilePathModelClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp") // tall enough for every row of the lists
public class AssignmentsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Each test starts with a signed-in student.
     */
    @Before
    public void signedIn() {
        Screens.signIn();
    }

    @Test
    public void theOfflineTabListsTheYearsAssignmentsAndOpensOneWithItsAttachments() throws Exception {
        NavigationActivity host = open("assignments");
        // The page may not exist yet, so the test polls until the fragment is there and its list
        // text includes the last expected title.
        ServerRule.waitFor(() -> page(host, AssignmentsFragment.class) != null && texts(page(host, AssignmentsFragment.class)).contains("Fractions worksheet"));
        String shown = texts(page(host, AssignmentsFragment.class));
        // The three titles must appear in this order; the whole screen text is the failure
        // message, so a failure shows what was listed.
        assertTrue(shown, shown.indexOf("Essay: My school") < shown.indexOf("Plant life project") && shown.indexOf("Plant life project") < shown.indexOf("Fractions worksheet"));
        // online ones (a question bank question) and other years stay off the offline list
        assertFalse(shown.contains("Water cycle explained"));
        assertFalse(shown.contains("volcano"));

        // row only searches the laid-out children of the pull-to-refresh list's inner ListView,
        // then clicks that row's view-more link.
        row(((PullToRefreshListView) page(host, AssignmentsFragment.class).findViewById(R.id.listview_assignments)).getRefreshableView(), "Fractions worksheet").findViewById(R.id.txv_view_more).performClick();
        DetailAssignmentActivity detail = Screens.next(DetailAssignmentActivity.class);
        ListView files = detail.findViewById(R.id.listview_assignments_filepath);
        ServerRule.waitFor(() -> files.getAdapter() != null);
        // The assignment has one file attachment and one video attachment, each shown in its own
        // list.
        assertEquals(1, files.getAdapter().getCount());
        assertEquals(1, ((ListView) detail.findViewById(R.id.listview_video_assignments_filepath)).getAdapter().getCount());
        // The two spaces before Obtained are part of the text the screen builds.
        assertEquals("MaxMarks : 20  Obtained Marks : 18", ((TextView) detail.findViewById(R.id.assignment_maxmarks)).getText().toString());
        assertEquals("Good work", ((TextView) detail.findViewById(R.id.txv_remarks)).getText().toString());
    }

    @Test
    public void theOnlineTabShowsAGradedAnswerAndTakesANewOneThatTheServerKeeps() throws Exception {
        NavigationActivity host = open("assignments");
        ServerRule.waitFor(() -> page(host, OnlineAssignmentsFragment.class) != null && texts(page(host, OnlineAssignmentsFragment.class)).contains("Map reading"));
        // By adapter position, row 0 is open, row 1 is submitted and row 2 is past its deadline,
        // as the checks below show.
        RecyclerView list = page(host, OnlineAssignmentsFragment.class).findViewById(R.id.online_assignments_rv);
        assertEquals("Submission Date Expired!", status(list, 2).getText().toString());

        // a submitted one opens its answer with marks and remarks
        assertEquals("View Answer", status(list, 1).getText().toString());
        // Clicking a submitted row's status text opens its graded answer.
        status(list, 1).performClick();
        DetailedOnlineAssignmentActivity answer = Screens.next(DetailedOnlineAssignmentActivity.class);
        ServerRule.waitFor(() -> answer.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertEquals("Obtained Marks : 8 (A)", ((TextView) answer.findViewById(R.id.obtained_marks_tv)).getText().toString());
        assertEquals("Clear and neat", ((TextView) answer.findViewById(R.id.txv_remarks)).getText().toString());

        // an open one takes an answer with an uploaded document and photo
        assertEquals("Submit Now", status(list, 0).getText().toString());
        status(list, 0).performClick();
        SubmitOnlineAssignmentActivity submit = Screens.next(SubmitOnlineAssignmentActivity.class);
        ServerRule.waitFor(() -> submit.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        assertEquals("Character Limit : 500", ((TextView) submit.findViewById(R.id.char_limit_tv)).getText().toString());
        // Two small files are written to the cache directory; their names matter because they
        // reappear in the server addresses checked below.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileWriter w = new FileWriter(notes)) {
            w.write("evaporation, condensation");
        }
        File photo = new File(notes.getParent(), "photo.jpg");
        try (FileWriter w = new FileWriter(photo)) {
            w.write("jpeg");
        }
        // onFileCaptured is called in place of a file picker. Waiting for each new attached row
        // before the next call keeps the order notes then photo.
        submit.onFileCaptured(new ArrayList<>(Collections.singletonList(notes.getPath())));
        ViewGroup attached = submit.findViewById(R.id.ll_attached_files);
        ServerRule.waitFor(() -> attached.getChildCount() == 1);
        submit.onFileCaptured(new ArrayList<>(Collections.singletonList(photo.getPath())));
        ServerRule.waitFor(() -> attached.getChildCount() == 2);
        // findViewById returns the first matching view, which is the notes row, numbered 1.
        assertEquals("1. notes.txt", ((TextView) attached.findViewById(R.id.txv_filename)).getText().toString());
        ((AREditText) submit.findViewById(R.id.edt_description)).setText("The sun heats the sea & water rises.");
        submit.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(submit::isFinishing);
        assertEquals("Answer submitted", ShadowToast.getTextOfLatestToast());

        JsonArray answers = serverRule.server.table("online_answers");
        // The last row of the table is the answer just submitted.
        JsonObject saved = answers.get(answers.size() - 1).getAsJsonObject();
        assertEquals("31", saved.get("AssignmentId").getAsString());
        assertEquals("5001", saved.get("StudentEnrollmentId").getAsString());
        // Both upload addresses are stored in one field, joined by a comma in the order they were
        // attached.
        assertEquals("http://127.0.0.1:8086/files/Assignments/notes.txt,http://127.0.0.1:8086/files/Assignments/photo.jpg", saved.get("FilePath").getAsString());
        String html = saved.get("Answer").getAsString();
        assertTrue(html, html.contains("The sun heats the sea &amp; water rises."));

        // read back: the list now offers the answer instead of the submission
        Fragment online = new OnlineAssignmentsFragment();
        Bundle args = new Bundle();
        args.putInt("academic_year_id", 7);
        online.setArguments(args);
        FragmentHost.host(online);
        RecyclerView reloaded = online.getView().findViewById(R.id.online_assignments_rv);
        // status returns null until the holder at that position is bound, so the test waits for
        // it.
        ServerRule.waitFor(() -> reloaded.getAdapter() != null && status(reloaded, 0) != null);
        assertEquals("View Answer", status(reloaded, 0).getText().toString());

        // its answer lists the document and the photo, each at its own address
        status(reloaded, 0).performClick();
        DetailedOnlineAssignmentActivity mine = Screens.next(DetailedOnlineAssignmentActivity.class);
        ServerRule.waitFor(() -> mine.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        // The photo is listed with the images and videos, and the text file with the other files.
        assertEquals(Collections.singletonList("http://127.0.0.1:8086/files/Assignments/photo.jpg"), paths(mine.findViewById(R.id.ans_list_images_videos)));
        assertEquals(Collections.singletonList("http://127.0.0.1:8086/files/Assignments/notes.txt"), paths(mine.findViewById(R.id.ans_list_files)));
    }

    @Test
    public void attachmentsWaitForTheAssignmentsStartDate() throws Exception {
        // These extras are what the detail screen reads; IsAssignmentDateStarted of 0 makes it
        // hold back the attachments until the date in the start extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAssignmentActivity.class)
                .putExtra("id", "22").putExtra("heading", "Plant life project").putExtra("due", "10-Jan-2027")
                .putExtra("description", "<p>Grow a bean plant.</p>").putExtra("subject", "Science").putExtra("start", "20-Dec-2026")
                .putExtra("status", "Not started").putExtra("maxmarks", "25").putExtra("category", "Project")
                .putExtra("IsAssignmentDateStarted", 0);
        DetailAssignmentActivity detail = Robolectric.buildActivity(DetailAssignmentActivity.class, intent).setup().get();
        TextView notice = detail.findViewById(R.id.txv_attachment_text);
        ServerRule.waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("Attachments will be visible on 20-Dec-2026", notice.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.ll1).getVisibility());
        // With no remarks, the screen shows two dashes.
        assertEquals("--", ((TextView) detail.findViewById(R.id.txv_remarks)).getText().toString());
    }

    @Test
    public void anAnswerIsNeededAndAClosedAssignmentTakesNone() throws Exception {
        // The row count is taken now so the test can show that a rejected submit saves nothing.
        int before = serverRule.server.table("online_answers").size();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubmitOnlineAssignmentActivity.class)
                .putExtra("AssignmentId", 31).putExtra("QuestionBankQuestionId", 701).putExtra("AcademicYearId", 7)
                .putExtra("IsAssignmentDateStarted", 1).putExtra("ChkDeadLineDate", 0).putExtra("Title", "Water cycle explained");
        SubmitOnlineAssignmentActivity submit = Robolectric.buildActivity(SubmitOnlineAssignmentActivity.class, open).setup().get();
        ServerRule.waitFor(() -> submit.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        ((AREditText) submit.findViewById(R.id.edt_description)).setText("   ");
        submit.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Answer", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
        assertEquals(before, serverRule.server.table("online_answers").size());

        // This copies the open intent with another assignment and the deadline flag set; that
        // screen shows the expired status and hides the answer area.
        Intent closed = new Intent(open).putExtra("AssignmentId", 33).putExtra("ChkDeadLineDate", 1);
        SubmitOnlineAssignmentActivity late = Robolectric.buildActivity(SubmitOnlineAssignmentActivity.class, closed).setup().get();
        assertEquals("Submission Date Expired!", ((TextView) late.findViewById(R.id.txv_status)).getText().toString());
        assertEquals(View.GONE, late.findViewById(R.id.ll_submit_answer).getVisibility());
    }

    @Test
    public void aFailedUploadKeepsTheAnswerAndTheFilesUploadedBefore() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubmitOnlineAssignmentActivity.class)
                .putExtra("AssignmentId", 31).putExtra("QuestionBankQuestionId", 701).putExtra("AcademicYearId", 7)
                .putExtra("IsAssignmentDateStarted", 1).putExtra("ChkDeadLineDate", 0).putExtra("Title", "Water cycle explained");
        SubmitOnlineAssignmentActivity submit = Robolectric.buildActivity(SubmitOnlineAssignmentActivity.class, open).setup().get();
        ServerRule.waitFor(() -> submit.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileWriter w = new FileWriter(notes)) {
            w.write("evaporation, condensation");
        }
        submit.onFileCaptured(new ArrayList<>(Collections.singletonList(notes.getPath())));
        ViewGroup attached = submit.findViewById(R.id.ll_attached_files);
        ServerRule.waitFor(() -> attached.getChildCount() == 1);
        ((AREditText) submit.findViewById(R.id.edt_description)).setText("The sun heats the sea.");

        // the next upload's connection is dropped
        ServerRule.withDroppedConnections(() -> {
            int toasts = ShadowToast.shownToastCount();
            submit.onFileCaptured(new ArrayList<>(Collections.singletonList(notes.getPath())));
            ServerRule.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertFalse(submit.isFinishing());
            // and so is the submission's
            int toastsAfterUpload = ShadowToast.shownToastCount();
            submit.findViewById(R.id.btn_submit).performClick();
            ServerRule.waitFor(() -> ShadowToast.shownToastCount() > toastsAfterUpload);
        });
        // After both failures the screen is still open and keeps its one earlier file.
        assertFalse(submit.isFinishing());
        assertEquals(1, attached.getChildCount());

        // With connections back, the same answer is submitted, and the saved FilePath holds only
        // the upload that succeeded.
        submit.findViewById(R.id.btn_submit).performClick();
        ServerRule.waitFor(submit::isFinishing);
        JsonArray answers = serverRule.server.table("online_answers");
        JsonObject saved = answers.get(answers.size() - 1).getAsJsonObject();
        assertEquals("http://127.0.0.1:8086/files/Assignments/notes.txt", saved.get("FilePath").getAsString());
        assertTrue(saved.get("Answer").getAsString(), saved.get("Answer").getAsString().contains("The sun heats the sea."));
    }

    /** The hub showing the screen of that menu name, as the home menu opens it. */
    static NavigationActivity open(String menuName) {
        return Robolectric.buildActivity(NavigationActivity.class, new Intent().putExtra("ToActivity", menuName)).setup().get();
    }

    /** The view of the pager's page of that type, once it is made; the pages belong to the tabs fragment. */
    private static View page(FragmentActivity host, Class<? extends Fragment> type) {
        // Tab pages are child fragments of the hub's fragments, so two levels are searched; the
        // method returns null while the page is not yet made, and callers poll for that.
        for (Fragment tabs : host.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    return f.getView();
                }
            }
        }
        return null;
    }

    /** The list row whose heading is the given text. */
    private static View row(ListView list, String heading) {
        // Only laid-out rows are children of the list, so a heading that is off screen ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView h = list.getChildAt(i).findViewById(R.id.heading_assignments);
            if (h != null && heading.contentEquals(h.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + heading);
    }

    /** The addresses of the files a list of the View Answer screen shows. */
    private static List<String> paths(ListView list) throws Exception {
        // This reads DetailAdapter's private field by reflection and casts it without a check, so
        // renaming the field or changing its type breaks this helper.
        Field files = DetailAdapter.class.getDeclaredField("mFilePathList");
        files.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (FilePathModelClass f : (List<FilePathModelClass>) files.get(list.getAdapter())) {
            out.add(f.getFilePath());
        }
        return out;
    }

    private static TextView status(RecyclerView list, int position) {
        // Returns null while no holder is bound at that position, for example before the adapter
        // has filled the list.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(R.id.submit_view_expire_tv);
    }
}
