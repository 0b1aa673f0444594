/*
 * Tests DesignMateContentActivity's three drawer lists: subscribed packs, packs on offer and
 * payments. The test stores a student and opens the screen on the subscribed list. listAfter
 * switches lists through the drawer and waits for the new fragment's list. Buying the offered pack
 * records a payment on the server and starts OnlinePaymentActivity, whose loaded page is fetched
 * and checked. The payments list is then reopened to show that the new payment stays unpaid and is
 * not listed.
 */
package com.dalbenia.kbschool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.Screens;
import com.dalbenia.kbschool.ServerRule;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DesignMateContentActivityTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /** The list a drawer item's fragment shows, once its SOAP lookup and pack request have answered. */
    private static ListView listAfter(DesignMateContentActivity activity, int item, int list) throws InterruptedException {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Captured before switching, so the wait below can tell the new list from an old one with
        // the same id.
        View before = activity.findViewById(list);
        // Called directly, as a tap on the drawer item would call it.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(item));
        // The fragment before may hold a list with the same id: wait for the new fragment's list.
        ServerRule.waitFor(() -> activity.findViewById(list) != null && activity.findViewById(list) != before
                && ((ListView) activity.findViewById(list)).getAdapter() != null);
        return activity.findViewById(list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theThreeListsShowAndABoughtPackStaysUnpaid() throws Exception {
        // Stores the student preferences the same way FeeDetailsActivityTest does.
        FeeDetailsActivityTest.storeStudent(7, 105);
        // "To" set to "Subscribed" opens the screen on the subscribed list first.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DesignMateContentActivity.class).putExtra("To", "Subscribed");
        DesignMateContentActivity activity = Robolectric.buildActivity(DesignMateContentActivity.class, start).setup().get();
        ListView subscribed = activity.findViewById(R.id.lst_course_packs);
        ServerRule.waitFor(() -> subscribed.getAdapter() != null);
        assertEquals(1, subscribed.getAdapter().getCount());
        // getView with no view to reuse builds a fresh row, so rows can be inspected without
        // scrolling the list.
        View owned = subscribed.getAdapter().getView(0, null, subscribed);
        assertEquals("Physics, Chemistry, Biology", text(owned, R.id.txv_subjects));
        // A pack already owned offers watching and hides buying.
        assertEquals(View.VISIBLE, owned.findViewById(R.id.txv_watch_now).getVisibility());
        assertEquals(View.GONE, owned.findViewById(R.id.txv_buy).getVisibility());

        ListView packs = listAfter(activity, R.id.nav_course_packs, R.id.lst_course_packs);
        assertEquals(1, packs.getAdapter().getCount());
        View offered = packs.getAdapter().getView(0, null, packs);
        assertEquals("Mathematics", text(offered, R.id.txv_subjects));
        // The row shows whole rupees, while the payment recorded below keeps the amount as 944.0.
        assertEquals("Rs.944", text(offered, R.id.txv_amount));

        // Buying records the payment and opens the payment screen on this machine's gateway page.
        offered.findViewById(R.id.txv_buy).performClick();
        // The payment screen starts only after the server has answered, so the test waits for the
        // started intent.
        ServerRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlinePaymentActivity.class.getName(), pay.getComponent().getClassName());
        JsonArray payments = serverRule.server.table("dm_payments");
        assertEquals(1, payments.size());
        JsonObject payment = payments.get(0).getAsJsonObject();
        assertEquals("42", payment.get("CoursePackId").getAsString());
        assertEquals("944.0", payment.get("Amount").getAsString());
        // "N" marks the recorded payment as not yet paid.
        assertEquals("N", payment.get("PaidStatus").getAsString());
        // Screens.page returns the loaded URL, a newline and then the page body, so startsWith
        // checks the whole URL.
        String page = Screens.page(Robolectric.buildActivity(OnlinePaymentActivity.class, pay).setup().get());
        // postData carries the id of the payment row that was just recorded.
        assertTrue(page, page.startsWith("http://127.0.0.1:8086/web/OnlinePayment_Web.aspx?postData="
                + payment.get("PaymentDetailsID").getAsString() + "\n"));
        assertTrue(page, page.contains("<h3>Maths 3D Lab</h3><p>Payment 1 of Rs.944.0: Not paid.</p>"));

        // Unpaid: the payments list still holds only the pack paid before.
        ListView paid = listAfter(activity, R.id.nav_payments, R.id.lst_payments);
        assertEquals(1, paid.getAdapter().getCount());
        View row = paid.getAdapter().getView(0, null, paid);
        assertEquals("DM-880311", text(row, R.id.txv_transaction_id));
        assertEquals("Rs.1180", text(row, R.id.txv_amount));
    }
}
