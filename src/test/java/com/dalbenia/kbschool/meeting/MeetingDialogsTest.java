/*
 * Robolectric tests of two in-meeting dialogs, each shown on a freshly built activity. After each
 * show the main looper is idled so that the fragment transaction commits and the dialog exists
 * before anything is checked. The chat privilege test finds the dialog's list by walking its
 * window with findList and checks the result on the ConfMgr singleton. The security test only
 * checks that the settings screen finishes.
 */
package com.dalbenia.kbschool.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.InMeetingSettingsActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.dialog.meeting.ChatPrivilegeDialog;
import com.belrozo.videobox.dialog.meeting.InMeetingSecurityDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.androidlib.app.ZMActivity;

/** The meeting SDK's in-meeting dialogs: the chat privilege chooser and the host security sheet. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDialogsTest {

    /** The chooser opens on the current privilege; picking "host only" sets privilege 3 and closes it. */
    @Test
    public void chatPrivilegeChoiceChangesTheConference() {
        // A plain ZMActivity is enough to host the dialog fragment.
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // Privilege 1 is passed as the current one; it shows as row 3, the selected "everyone"
        // row.
        ChatPrivilegeDialog.showWithPrivilege(activity.getSupportFragmentManager(), ChatPrivilegeDialog.MODE_MEETING, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list is found by walking the dialog's views, with no id needed.
        ListView list = findList(dialog.getWindow().getDecorView());

        assertEquals(4, list.getAdapter().getCount());
        TextView everyone = (TextView) list.getAdapter().getView(3, null, list);
        assertTrue(everyone.isSelected());
        assertFalse(((TextView) list.getAdapter().getView(1, null, list)).isSelected());

        // Row 1 stands for privilege 3, which the next assertion reads from the conference status.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ConfMgr.getInstance().getConfStatusObj().getAttendeeChatPriviledge());
        assertFalse(dialog.isShowing());
    }

    /** Without a connected conference the security sheet closes the settings screen. */
    @Test
    public void securitySheetClosesWithoutConference() {
        // No conference is connected in the test, so showing the sheet finishes the settings
        // activity.
        InMeetingSettingsActivity activity = Robolectric.buildActivity(InMeetingSettingsActivity.class).setup().get();
        InMeetingSecurityDialog.newInstance().show(activity.getSupportFragmentManager(), "security");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first ListView met, checking the view itself before its
     * children in order; it returns null when the tree has none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
