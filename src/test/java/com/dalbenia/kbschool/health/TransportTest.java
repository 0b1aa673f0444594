/*
 * Robolectric tests of the transport screen, which shows a student's bus, routes and times loaded
 * from the seeded transport table, and of the bus notifications screen that its menu opens.
 * Student 5001 has both a pickup and a drop route, and 5002 has none. The last test rewrites the
 * seeded times to check when the live-tracking control is offered.
 */
package com.dalbenia.kbschool.health;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.TransportNotificationsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void theBusAndRouteAreShownAndTheMenuOpensTheBusNotifications() throws Exception {
        Screens.signIn("5001").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        FragmentActivity activity = Screens.open("transportinfo").requireActivity();
        View root = activity.findViewById(R.id.content_navigation);
        // Labels and values are separated by two spaces, as the screen formats them.
        ServerRule.waitFor(() -> texts(root).contains("Route Name:  Route 21 - Lake View"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("Pickup Time:  07:15 AM") && shown.contains("Bus No:  KA-01-F-2121"));
        assertTrue(shown, shown.contains("Drop Time:  03:40 PM") && shown.contains("Route Name:  Route 22 - Lake View (evening)"));

        shadowOf(activity).clickMenuItem(R.id.action_notifications);
        // The notifications menu item starts TransportNotificationsActivity, whose list is read
        // once it has loaded.
        TransportNotificationsActivity notifications = Screens.next(TransportNotificationsActivity.class);
        View list = notifications.findViewById(R.id.lst_notification);
        ServerRule.waitFor(() -> texts(list).contains("Bus KA-01-F-2121 left the school"));
        assertTrue(texts(list).contains("18 Dec 2026 07:14 AM"));
    }

    @Test
    public void aStudentWithoutTransportIsToldSo() throws Exception {
        Screens.signIn("5002").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        View root = Screens.open("transportinfo").requireActivity().findViewById(R.id.content_navigation);
        // Without a transport row, the screen shows this message and no route details.
        ServerRule.waitFor(() -> texts(root).contains("Transport not availed"));
        assertFalse(texts(root).contains("Route Name"));
    }

    @Test
    public void aBusTimeInAnotherFormatOffersNoLiveTracking() throws Exception {
        // Rows 0 and 1 get times in 24-hour form without AM or PM, which the screen prints as
        // given.
        serverRule.server.table("transport").get(0).getAsJsonObject().addProperty("BusPickupTime", "07:15");
        serverRule.server.table("transport").get(1).getAsJsonObject().addProperty("BusDropTime", "15:40");
        Screens.signIn("5001").putString("ClassidKey", "105").putString("Name", "Aarav Kumar").commit();
        View root = Screens.open("transportinfo").requireActivity().findViewById(R.id.content_navigation);
        ServerRule.waitFor(() -> texts(root).contains("Pickup Time:  07:15"));
        // For such a time, the pickup tracking control is hidden and the unpickup control is shown
        // instead.
        assertEquals(View.GONE, root.findViewById(R.id.pickup_track).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.unpickup_track).getVisibility());
    }
}
