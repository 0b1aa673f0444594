/*
 * Robolectric tests of the meeting security options layout, filled from a meeting built with
 * passcode 482913. In the first test a listener gives the layout the meeting and counts option
 * changes, and turning the passcode row off is checked in the view, in the change count, and in
 * what writeToMeetingBuilder writes. setupMeeting is called after the layout is attached to the
 * activity; both tests keep that order. The second test sets no listener and checks that a tap
 * focuses the passcode field.
 */
package com.dalbenia.kbschool.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.ZMMeetingSecurityOptionLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/** The schedule screen's security options for a saved meeting: its passcode shown, then turned off and written back. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSecurityOptionLayoutTest {

    @Test
    public void turningThePasscodeOffClearsItFromTheMeeting() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // The meeting is built from a proto with only the password set.
        final ScheduledMeetingItem meeting = ScheduledMeetingItem.fromMeetingInfo(
                MeetingInfoProto.newBuilder().setPassword("482913").build());
        // A one-element array lets the anonymous listener count calls to onOptionChanged.
        final int[] changes = {0};
        ZMMeetingSecurityOptionLayout layout = new ZMMeetingSecurityOptionLayout(activity);
        // Only getMeetingItem and onOptionChanged do anything; the other callbacks return false or
        // null, or do nothing.
        layout.setMeetingOptionSecurityListener(new ZMMeetingSecurityOptionLayout.MeetingSecurityListener() {
            public boolean getChkJBH() { return false; }
            public ScheduledMeetingItem getMeetingItem() { return meeting; }
            public FrameLayout getSecurityFrameLayout() { return null; }
            public Fragment getFragmentContext() { return null; }
            public void onOptionChanged() { changes[0]++; }
            public void onAuthOptionChanged() { }
            public void prepareForPasscode() { }
            public void onE2EChanged(boolean isE2E) { }
        });
        activity.setContentView(layout);
        layout.setupMeeting(meeting, true, false);

        CheckedTextView passcodeCheck = layout.findViewById(R.id.chkMeetingPasscode);
        EditText passcode = layout.findViewById(R.id.editPasscode);
        // A saved passcode shows as a checked option with its text in the field.
        assertTrue(passcodeCheck.isChecked());
        assertEquals("482913", passcode.getText().toString());
        assertEquals(View.VISIBLE, layout.findViewById(R.id.optionEnableWaitingRoom).getVisibility());
        assertEquals(View.GONE, layout.findViewById(R.id.optionE2EEncryption).getVisibility());

        // Clicking the whole option row toggles the check, hides the input, and reports exactly
        // one option change.
        layout.findViewById(R.id.optionMeetingPasscode).performClick();
        assertFalse(passcodeCheck.isChecked());
        assertEquals(View.GONE, layout.findViewById(R.id.linearPasscodeInput).getVisibility());
        assertEquals(1, changes[0]);
        assertTrue(layout.isMeetingChanged(meeting));
        // The builder starts with the old passcode, so an empty password afterwards proves
        // writeToMeetingBuilder overwrote it rather than leaving it unset.
        MeetingInfoProto.Builder written = MeetingInfoProto.newBuilder().setPassword("482913");
        layout.writeToMeetingBuilder(written);
        assertEquals("", written.build().getPassword());
    }

    @Test
    public void tappingThePasscodeFieldFocusesIt() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // No listener is set here; setting up the layout and tapping the field both work without
        // one.
        ZMMeetingSecurityOptionLayout layout = new ZMMeetingSecurityOptionLayout(activity);
        activity.setContentView(layout);
        layout.setupMeeting(ScheduledMeetingItem.fromMeetingInfo(
                MeetingInfoProto.newBuilder().setPassword("482913").build()), true, false);
        EditText passcode = layout.findViewById(R.id.editPasscode);
        // Focus is cleared first, so only the tap can give it back.
        passcode.clearFocus();
        assertFalse(passcode.isFocused());

        long now = SystemClock.uptimeMillis();
        // A down and an up event at the same time and the same point, (1,1), make a tap, each
        // dispatched straight to the field.
        passcode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        passcode.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(passcode.isFocused());
    }
}
