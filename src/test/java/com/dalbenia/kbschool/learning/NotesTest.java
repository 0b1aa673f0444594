/*
 * Robolectric tests of a topic's notes: the notes screen opens the note editor, the editor saves
 * or deletes a note through the rule's server, and the notes screen shows the result. The server
 * rule backs each test, and the tests read its learning_notes table back. Requests are answered
 * off the main thread, so every step that depends on the server polls with ServerRule.waitFor
 * before it asserts. The save helper is shared by both tests: it drives the editor's save item and
 * the answer dialog in a fixed order, and it reads the dialog's message before closing it.
 */
package com.dalbenia.kbschool.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chinalwb.are.AREditText;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.EditLearningNoteActivity;
import com.dalbenia.kbschool.activity.LearningTopicNoteActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Before
    public void signedIn() {
        // Each test starts signed in with class id 105, and commit writes the value at once, so
        // the screens built afterwards can read it.
        Screens.signIn().putString("ClassidKey", "105").commit();
    }

    /** The notes screen of a topic, as the topic's description screen opens it. */
    private static ActivityController<LearningTopicNoteActivity> notes(int topicId) {
        // The extras use the capitalised names the notes screen reads; only the topic id changes
        // between tests.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningTopicNoteActivity.class)
                .putExtra("TopicId", topicId).putExtra("TopicName", "Adding fractions")
                .putExtra("SubjectGUID", "math-105").putExtra("ChapterId", 201);
        // setup() carries the screen through create, start and resume, so its request for the
        // topic's notes is already sent when this returns.
        return Robolectric.buildActivity(LearningTopicNoteActivity.class, intent).setup();
    }

    /** Saves the editor's text with the save item and returns the server's answer, pressing its Ok. */
    private static String save(EditLearningNoteActivity editor, String text) throws InterruptedException {
        ((AREditText) editor.findViewById(R.id.edt_description)).setText(text);
        // The save item sends the request, and the answer comes back as an AlertDialog, so this
        // waits until one is shown instead of reading the dialog straight away.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        ServerRule.waitFor(() -> ServerRule.shownDialog() instanceof AlertDialog);
        AlertDialog answer = (AlertDialog) ServerRule.shownDialog();
        String message = ((TextView) answer.findViewById(android.R.id.message)).getText().toString();
        // The message is read before Ok is pressed, because the dialog closes on Ok; idling the
        // main looper then runs what the click posted, such as the editor finishing.
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return message;
    }

    @Test
    public void aNoteWrittenInTheEditorIsSavedAndShownInTheTopicsNotes() throws Exception {
        ActivityController<LearningTopicNoteActivity> controller = notes(301);
        LearningTopicNoteActivity screen = controller.get();
        // Topic 301 starts with no notes, so the empty label must appear before the create item is
        // used; this also proves the first load has finished.
        ServerRule.waitFor(() -> screen.findViewById(R.id.noDataTv).getVisibility() == View.VISIBLE);

        shadowOf(screen).clickMenuItem(R.id.create_new);
        // Robolectric records started activities instead of launching them, so the test builds the
        // editor itself from the recorded intent.
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Create Note", create.getStringExtra("title"));
        EditLearningNoteActivity editor = Robolectric.buildActivity(EditLearningNoteActivity.class, create).setup().get();
        assertEquals("Note saved successfully", save(editor, "Halves make one whole"));
        assertTrue(editor.isFinishing());

        // The stored row carries the topic id the notes screen was opened with, and the note text,
        // which may be wrapped in markup, hence contains rather than equals.
        JsonObject saved = serverRule.server.table("learning_notes").get(1).getAsJsonObject();
        assertEquals("301", saved.get("TopicID").getAsString());
        assertTrue(saved.get("Note").getAsString().contains("Halves make one whole"));

        // Pausing and resuming the notes screen makes it load its notes again; the wait ends only
        // when the list is visible and holds the one saved note.
        controller.pause().resume();
        ListView list = screen.findViewById(R.id.lst_notes);
        ServerRule.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        WebView note = list.getAdapter().getView(0, null, list).findViewById(R.id.txv_note);
        // The row's WebView was loaded with base64 data, so the test decodes it; the MIME decoder
        // accepts line breaks inside the encoded text.
        String shown = new String(Base64.getMimeDecoder().decode(shadowOf(note).getLastLoadData().data), StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("Halves make one whole"));
    }

    @Test
    public void anEmptiedNoteIsDeleted() throws Exception {
        // The editor's own extras use lower-camel names, unlike the notes screen; noteId 1 points
        // it at a note that already exists on the server.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditLearningNoteActivity.class)
                .putExtra("noteId", 1).putExtra("note", "<p>Remember: bigger denominator, smaller parts.</p>")
                .putExtra("subjectGUID", "math-105").putExtra("chapterId", 201).putExtra("topicId", 302)
                .putExtra("title", "Edit Note");
        EditLearningNoteActivity editor = Robolectric.buildActivity(EditLearningNoteActivity.class, edit).setup().get();
        // Saving empty text deletes the note instead of updating it, which leaves the table with
        // no rows.
        assertEquals("Note deleted successfully", save(editor, ""));
        assertEquals(0, serverRule.server.table("learning_notes").size());
    }
}
