/*
 * Covers the forgotten-username screen in two steps: the server first checks the parent's mobile
 * and the student's birth date, and only then can the username mail be sent. A wrong date brings
 * an "Invalid details" alert and keeps the screen. The right date shows the send button and fills
 * the parent's email from the server's answer. Sending brings an alert naming that email, finishes
 * the screen and records one mail on the server. Other tests leave before the send's answer,
 * expecting no alert, or leave out the birth date, expecting a toast before any request.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
public class ForgotUsernameActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void checkedMobileAndBirthDateLeadToTheUsernameMail() throws Exception {
        ForgotUsernameActivity activity = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_father_mother_mobile)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.edt_student_dob)).setText("01 Jan 2015");
        // The same mobile with a wrong birth date is refused with an alert, and the screen stays
        // open.
        assertEquals("Invalid details", ServerRule.alertAfterClick(activity.findViewById(R.id.btn_check_details)));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edt_student_dob)).setText("02 Sep 2017");
        // A plain click here, since a correct check raises no alert; success shows as the send
        // button becoming visible.
        activity.findViewById(R.id.btn_check_details).performClick();
        View send = activity.findViewById(R.id.btn_send_username);
        ServerRule.waitFor(() -> send.getVisibility() == View.VISIBLE);
        // The email field is filled from the check's answer, not typed by the test.
        assertEquals("parent1@example.com",
                ((EditText) activity.findViewById(R.id.edt_father_mother_email)).getText().toString());

        String sent = ServerRule.alertAfterClick(activity.findViewById(R.id.btn_send_username));
        assertTrue(sent, sent.contains("parent1@example.com"));
        assertTrue(activity.isFinishing());
        // Exactly one mail is recorded, so the send went out once.
        assertEquals(1, serverRule.server.table("sent_mails").size());
    }

    @Test
    public void anAnswerAfterTheUserLeftShowsNoDialog() throws Exception {
        ActivityController<ForgotUsernameActivity> controller = Robolectric.buildActivity(ForgotUsernameActivity.class).setup();
        ForgotUsernameActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edt_father_mother_mobile)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.edt_student_dob)).setText("02 Sep 2017");
        // The check must succeed first, since the send button stays hidden until it does.
        activity.findViewById(R.id.btn_check_details).performClick();
        View send = activity.findViewById(R.id.btn_send_username);
        ServerRule.waitFor(() -> send.getVisibility() == View.VISIBLE);

        // The user sends, then goes back before the server answers.
        send.performClick();
        // Send, Back and teardown run one after another on the main thread, before the test waits
        // for the server.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        // The mail is recorded, so the answer came; the check is that it raised no alert on the
        // destroyed screen.
        ServerRule.assertNoAlertAfter(() -> serverRule.server.table("sent_mails").size() == 1);
    }

    @Test
    public void missingBirthDateIsCaughtBeforeAnyRequest() {
        ForgotUsernameActivity activity = Robolectric.buildActivity(ForgotUsernameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_father_mother_mobile)).setText("9876543210");
        // Only the mobile is filled; the missing birth date is caught on the screen and shown as a
        // toast.
        activity.findViewById(R.id.btn_check_details).performClick();
        assertEquals("Enter Student DOB", ShadowToast.getTextOfLatestToast());
    }
}
