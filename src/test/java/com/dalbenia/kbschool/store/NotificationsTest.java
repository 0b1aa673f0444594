/*
 * Tests the store notifications list for a student with two notifications (5001) and one with none
 * (5002). The first test binds each row and checks the message, and that the mobile number is
 * hidden when empty and shown when present. The second test checks that the no-data text replaces
 * the list.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.SchoolStoreNotificationsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void listsTheStudentsStoreNotificationsAndHidesAnEmptyMobileNumber() throws Exception {
        StorePrefs.student("5001");
        SchoolStoreNotificationsActivity activity = Robolectric.buildActivity(SchoolStoreNotificationsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lst_notifications);
        ServerRule.waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The rows use data binding. executePendingBindings applies the bound values at once, so
        // the texts and visibilities can be read straight after getView.
        DataBindingUtil.getBinding(first).executePendingBindings();
        assertEquals("Your order SS-7001 has been delivered.", ((TextView) first.findViewById(R.id.txv_message)).getText().toString());
        // The first notification carries no mobile number, so its field is gone.
        assertEquals(View.GONE, first.findViewById(R.id.txv_mobile_no).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        DataBindingUtil.getBinding(second).executePendingBindings();
        assertEquals("9876500000", ((TextView) second.findViewById(R.id.txv_mobile_no)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.txv_mobile_no).getVisibility());
    }

    @Test
    public void aStudentWithoutNotificationsSeesTheNoDataText() throws Exception {
        StorePrefs.student("5002");
        SchoolStoreNotificationsActivity activity = Robolectric.buildActivity(SchoolStoreNotificationsActivity.class).setup().get();
        // The adapter is set even when there are no notifications, so waiting for it also works
        // for this student.
        ServerRule.waitFor(() -> ((ListView) activity.findViewById(R.id.lst_notifications)).getAdapter() != null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.txv_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lst_notifications).getVisibility());
    }
}
