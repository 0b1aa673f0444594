/*
 * Robolectric tests of the learning screens, run against the local server that ServerRule
 * supplies. They cover the subject cards on the navigation screen, the chapters, a topic's
 * contents and the viewers that each kind of content opens. Adapter rows are built with getView
 * and read through rowTexts and row, since they are not attached to a window. chapter and filesOf
 * each build a fresh activity, so the counts come from the server as it stands. The tests check
 * both what is shown and the view logs the screens write to learning_view_logs and
 * learning_topic_view_logs.
 */
package com.dalbenia.kbschool.learning;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.LearningAudioActivity;
import com.dalbenia.kbschool.activity.LearningLinkActivity;
import com.dalbenia.kbschool.activity.LearningSubjectChaptersActivity;
import com.dalbenia.kbschool.activity.LearningSubjectContentActivity;
import com.dalbenia.kbschool.activity.LearningTopicContentActivity;
import com.dalbenia.kbschool.activity.LearningTopicDataActivity;
import com.dalbenia.kbschool.activity.LearningVideoWebViewActivity;
import com.dalbenia.kbschool.activity.NavigationActivity;
import com.dalbenia.kbschool.activity.PdfViewActivity;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // Every test signs in the default student with the class key set.
        Screens.signIn().putString("ClassidKey", "105").commit();
    }

    /** The texts of a view that is not on screen (an adapter's row), leaving out hidden ones. */
    static String rowTexts(View v) {
        // An invisible or gone view contributes nothing, together with all its children; isShown
        // would not do, because rows inflated by getView have no parent and so always report
        // false.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            // Each TextView adds its text and a newline, so texts from neighbouring views can be
            // matched in sequence.
            s.append(((TextView) v).getText()).append('\n');
        }
        // For a view that is not a ViewGroup the condition fails at once, so the loop recurses
        // only into groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(rowTexts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The row of a list adapter whose texts contain the given text. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated afresh with a null convertView, so the returned view is
            // detached but still runs its listeners on performClick.
            View row = list.getAdapter().getView(i, null, list);
            if (rowTexts(row).contains(text)) {
                return row;
            }
        }
        // When no row matches, the test fails with the missing text in the message.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void learningOpensSubjectsThenChaptersThenATopicsContent() throws Exception {
        Intent learning = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class)
                .putExtra("ToActivity", "learning").putExtra("MenuTitle", "Learning");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, learning).setup().get();
        View screen = home.findViewById(R.id.content_navigation);
        // The wait covers both a subject card and the resource count.
        ServerRule.waitFor(() -> texts(screen).contains("Mathematics") && texts(screen).contains("1 Resources"));
        assertTrue(texts(screen).contains("2 Chapters"));

        // The horizontal scroller's single child holds the subject cards.
        ViewGroup subjects = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.hs_subjects)).getChildAt(0);
        View maths = null;
        // The last card mentioning Mathematics is kept; if none does, maths stays null and the
        // click below throws.
        for (int i = 0; i < subjects.getChildCount(); i++) {
            if (texts(subjects.getChildAt(i)).contains("Mathematics")) {
                maths = subjects.getChildAt(i);
            }
        }
        maths.findViewById(R.id.cv).performClick();
        LearningSubjectChaptersActivity chapters = Screens.next(LearningSubjectChaptersActivity.class);
        ListView chapterList = chapters.findViewById(R.id.lst_chapters);
        ServerRule.waitFor(() -> chapterList.getAdapter() != null && chapterList.getAdapter().getCount() == 2);
        View fractions = row(chapterList, "Fractions");
        // The chapter row reads 1/2 topics from the seeded views.
        assertTrue(rowTexts(fractions).contains("1/2 Topics"));
        fractions.findViewById(R.id.txv_start).performClick();
        Intent topicsIntent = shadowOf(chapters).getNextStartedActivity();
        // Start opens the topics of chapter 201, and the test then builds that screen itself from
        // the intent.
        assertEquals(201, topicsIntent.getIntExtra("ChapterId", 0));

        ActivityController<LearningTopicContentActivity> shown = Robolectric.buildActivity(LearningTopicContentActivity.class, topicsIntent).setup();
        LearningTopicContentActivity topics = shown.get();
        ListView content = topics.findViewById(R.id.lst_content);
        // The topic has five content rows: a note, a document, a link, a video and an audio file.
        ServerRule.waitFor(() -> content.getAdapter() != null && content.getAdapter().getCount() == 5);
        assertTrue(rowTexts(row(content, "Fractions worksheet")).contains("Fractions worksheet(10min)"));
        assertTrue(rowTexts(row(content, "Notes")).contains("Last Viewed : 12 Dec 2026"));

        // The count before the clicks lets the wait and kinds look only at the new log rows.
        int seeded = serverRule.server.table("learning_view_logs").size();
        row(content, "Notes (5min)").findViewById(R.id.cv).performClick();
        LearningTopicDataActivity note = Screens.next(LearningTopicDataActivity.class);
        // A note opens LearningTopicDataActivity with its HTML as the Description extra.
        assertEquals("<p>Add the numerators, keep the denominator.</p>", note.getIntent().getStringExtra("Description"));
        row(content, "Fractions worksheet").findViewById(R.id.cv).performClick();
        Intent document = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8086/files/fractions.pdf", document.getStringExtra("URL"));
        row(content, "Fraction practice").findViewById(R.id.cv).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LearningLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.fractions.example/practice", link.getStringExtra("Path"));
        // each view is logged with the server, and the topic's view
        ServerRule.waitFor(() -> serverRule.server.table("learning_view_logs").size() == seeded + 3
                && serverRule.server.table("learning_topic_view_logs").size() > 1);
        assertEquals("[File, Link, Note]", kinds(serverRule.server.table("learning_view_logs"), seeded));

        // back on the topic, its contents show this student's latest views
        String today = "Last Viewed : " + new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        // Pausing and resuming the topics screen reloads its rows with the views just logged.
        shown.pause().resume();
        ServerRule.waitFor(() -> rowTexts(row(content, "Notes (5min)")).contains(today));
        assertTrue(rowTexts(row(content, "Fractions worksheet")).contains(today));

        // reading the chapter's other topic reads the whole chapter, for this student only
        ((Spinner) topics.findViewById(R.id.nav_spinner)).setSelection(1);
        // Selecting the second topic logs a view of topic 302 for this student.
        ServerRule.waitFor(() -> serverRule.server.table("learning_topic_view_logs").toString().contains("\"TopicID\":\"302\""));
        // With both topics viewed, the chapter row reads 100% and 2/2 topics for this student.
        assertTrue(chapter(chapters.getIntent(), "Fractions").contains("100%\n2/2 Topics"));
        Screens.signIn("5002");
        // After signIn for enrollment 5002, the same chapter reads 0% and 0/2 topics, since views
        // are counted per student.
        assertTrue(chapter(chapters.getIntent(), "Fractions").contains("0%\n0/2 Topics"));
        // nor has another student viewed its note
        ListView other = Robolectric.buildActivity(LearningTopicContentActivity.class, topicsIntent).setup().get().findViewById(R.id.lst_content);
        ServerRule.waitFor(() -> other.getAdapter() != null && other.getAdapter().getCount() == 5);
        assertFalse(rowTexts(row(other, "Notes (5min)")).contains("Last Viewed"));
    }

    /** The texts of a chapter's row on the chapters screen that `intent` opens. */
    private static String chapter(Intent intent, String name) throws InterruptedException {
        // A new chapters activity is built on each call so the list loads again from the server;
        // the wait expects the subject's two chapters.
        ListView list = Robolectric.buildActivity(LearningSubjectChaptersActivity.class, intent).setup().get().findViewById(R.id.lst_chapters);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return rowTexts(row(list, name));
    }

    @Test
    public void aTopicsVideoAndAudioOpenTheirViewers() throws Exception {
        // The topics screen is opened directly with the chapter and subject extras, instead of
        // through the chapters screen.
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), LearningTopicContentActivity.class)
                .putExtra("ChapterId", 201).putExtra("SubjectGUID", "math-105");
        ListView content = Robolectric.buildActivity(LearningTopicContentActivity.class, topic).setup().get().findViewById(R.id.lst_content);
        ServerRule.waitFor(() -> content.getAdapter() != null && content.getAdapter().getCount() == 5);

        row(content, "Fractions on a number line").findViewById(R.id.cv).performClick();
        // The video viewer's page, read through Screens.page, carries the topic title as a
        // heading.
        assertTrue(Screens.page(Screens.next(LearningVideoWebViewActivity.class)).contains("<h3>Fractions on a number line</h3>"));
        row(content, "Fractions song").findViewById(R.id.cv).performClick();
        LearningAudioActivity audio = Screens.next(LearningAudioActivity.class);
        assertEquals("Fractions song", ((TextView) audio.findViewById(R.id.txv_file_name)).getText().toString());
        // The audio screen gets its title and file URL as extras.
        assertEquals("http://127.0.0.1:8086/files/fractions-song.mp3", audio.getIntent().getStringExtra("URL"));
    }

    @Test
    public void theAudiosButtonsDoNothingOnceItIsClosed() throws Exception {
        Intent song = new Intent(RuntimeEnvironment.getApplication(), LearningAudioActivity.class)
                .putExtra("Title", "Fractions song").putExtra("URL", "http://127.0.0.1:8086/files/fractions-song.mp3");
        LearningAudioActivity audio = Robolectric.buildActivity(LearningAudioActivity.class, song).setup().get();
        // Close is tapped, then pause and play, then close again; the activity must still not be
        // finishing at the end.
        audio.findViewById(R.id.img_close).performClick();
        audio.findViewById(R.id.btn_pause).performClick();
        audio.findViewById(R.id.btn_play).performClick();
        audio.findViewById(R.id.img_close).performClick();
        assertFalse(audio.isFinishing());
    }

    private static String kinds(JsonArray logs, int from) {
        List<String> kinds = new ArrayList<>();
        // Only rows from index from onwards are read, and each must carry a Kind.
        for (int i = from; i < logs.size(); i++) {
            kinds.add(logs.get(i).getAsJsonObject().get("Kind").getAsString());
        }
        // Sorting makes the result independent of the order in which the server stored the logs;
        // List.toString gives the bracketed, comma-separated form compared in the test.
        Collections.sort(kinds);
        return kinds.toString();
    }

    @Test
    public void aSchoolLibraryCardListsThatKindOfContentBySubject() throws Exception {
        // No MenuTitle extra is given here.
        Intent learning = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("ToActivity", "learning");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, learning).setup().get();
        View screen = home.findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(screen).contains("1 Resources"));
        screen.findViewById(R.id.cv_files).performClick();
        Intent files = shadowOf(home).getNextStartedActivity();
        // The files card opens the subject content list with Type 3.
        assertEquals(3, files.getIntExtra("Type", 0));

        assertTrue(rowTexts(row(filesOf(files), "Fractions worksheet")).contains("Fractions-Adding fractions\n2 Views"));

        // opening the file logs its start, closing its viewer the end, which counts as a view
        row(filesOf(files), "Fractions worksheet").findViewById(R.id.cv).performClick();
        // The PDF viewer is built from the started intent and then destroyed, which logs the end
        // of the view; the wait for five logged rows lets the count in the list rise from 2 to 3
        // views.
        Robolectric.buildActivity(PdfViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().destroy();
        ServerRule.waitFor(() -> serverRule.server.table("learning_view_logs").size() == 5);
        assertTrue(rowTexts(row(filesOf(files), "Fractions worksheet")).contains("3 Views"));
    }

    @Test
    public void theMcbLibraryTabShowsItsCounts() throws Exception {
        Intent learning = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("ToActivity", "learning");
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class, learning).setup().get();
        View screen = home.findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(screen).contains("1 Resources"));
        // The MCB library tab shows each category name followed by its resource count.
        screen.findViewById(R.id.txv_mcb_library).performClick();
        assertTrue(texts(screen), texts(screen).contains("Free Videos\n4 Resources\nPremium Videos\n12 Resources\nPodcasts & Books\n3 Resources\n"
                + "Study Material\n6 Resources\nNCERT Solutions\n7 Resources\n"));
        assertTrue(texts(screen), texts(screen).contains("NCERT Text Books\n5 Resources\n"));
        assertTrue(texts(screen), texts(screen).contains("Primary Assessments\n13 Resources\nSecondary Assessments\n2 Resources\nFlash Cards\n8 Resources\n"));
    }

    @Test
    public void leavingLearningBeforeItsAnswersIsQuiet() throws Exception {
        // The server object's lock is held while the learning screen is built and torn down, and
        // no dialog may show inside the block.
        synchronized (serverRule.server) {
            ActivityController<NavigationActivity> learning = Robolectric.buildActivity(NavigationActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("ToActivity", "learning")).setup();
            learning.pause().stop().destroy();
            assertNull(ServerRule.shownDialog());
        }
        // After the lock is released, the test waits until ServerRule.asking() is false, and still
        // no dialog may appear.
        ServerRule.waitFor(() -> !ServerRule.asking());
        assertNull(ServerRule.shownDialog());
    }

    /** The subject's content list of the kind `files` asks for, once loaded. */
    private static ListView filesOf(Intent files) throws InterruptedException {
        // Each call builds a new content activity from the intent, so the counts reflect the
        // server at that moment; the list must hold exactly one entry.
        LearningSubjectContentActivity content = Robolectric.buildActivity(LearningSubjectContentActivity.class, files).setup().get();
        ListView list = content.findViewById(R.id.lst_content);
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return list;
    }
}
