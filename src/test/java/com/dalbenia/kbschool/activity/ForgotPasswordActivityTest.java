/*
 * Covers the forgotten-password screen, where a username and an email go to the server, which
 * sends the reset mail only when the email matches the account. The request helper fills both
 * fields, taps request and returns the text of the alert that follows. A refused request leaves
 * the screen open; a sent one finishes it. One test leaves before the server answers and checks
 * that no alert is shown once the mail is recorded. Another checks that an empty username is
 * stopped on the screen itself.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    private String request(ForgotPasswordActivity activity, String username, String email) throws Exception {
        ((EditText) activity.findViewById(R.id.emailid_edit)).setText(username);
        ((EditText) activity.findViewById(R.id.edt_email)).setText(email);
        // The returned text is the alert the tap leads to; callers check whether it names the mail
        // address.
        return ServerRule.alertAfterClick(activity.findViewById(R.id.request_new_pw_textview));
    }

    @Test
    public void resetByEmailIsRefusedForAWrongEmailAndSentForTheRightOne() throws Exception {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();

        // A wrong email is refused, and the refusal must not reveal the account's real address.
        String refusal = request(activity, "parent1", "someone@example.com");
        assertFalse(activity.isFinishing());

        // The same screen is reused after the refusal, so this also shows that a retry works.
        String sent = request(activity, "parent1", "parent1@example.com");
        assertTrue(activity.isFinishing());
        assertFalse(refusal, refusal.contains("parent1@example.com"));
        assertTrue(sent, sent.contains("parent1@example.com"));
    }

    @Test
    public void anAnswerAfterTheUserLeftShowsNoDialog() throws Exception {
        ActivityController<ForgotPasswordActivity> controller = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        ForgotPasswordActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.emailid_edit)).setText("parent1");
        ((EditText) activity.findViewById(R.id.edt_email)).setText("parent1@example.com");

        // The user asks for a new password, then goes back before the server answers.
        synchronized (serverRule.server) {
            // The server object's lock is held over the tap, Back and teardown, so all three
            // happen together against any server code that takes the same lock.
            activity.findViewById(R.id.request_new_pw_textview).performClick();
            activity.onBackPressed();
            controller.pause().stop().destroy();
        }
        // The condition marks that the server sent the mail, so the answer did arrive; the helper
        // then checks that no alert came of it.
        ServerRule.assertNoAlertAfter(() -> serverRule.server.table("sent_mails").size() == 1);
    }

    @Test
    public void emptyUsernameIsCaughtBeforeAnyRequest() {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // No field is filled, so validation stops the tap before any request and shows a toast.
        activity.findViewById(R.id.request_new_pw_textview).performClick();
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
    }
}
