/*
 * Checks the account fragment's totals and its two tabbed lists of deposits and transactions,
 * loaded from the test server for a stored student. The fragment sits in a bare FragmentActivity's
 * content frame, and each check waits or idles the main looper, because the data and the pager
 * pages arrive after the transaction commits. The first test also recreates the activity to check
 * that the rebuilt pages list the same data. The second tears the screen down while the request is
 * still open.
 */
package com.dalbenia.kbschool.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.FeeDetailsActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImpressAccountFragmentTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void totalsAndTheDepositsAndTransactionsTabs() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ImpressAccountFragment()).commitNow();
        TextView balance = host.findViewById(R.id.txv_balance);
        // The balance text stays empty until the answer is applied, so non-empty text marks the
        // load as done.
        ServerRule.waitFor(() -> balance.getText().length() > 0);
        assertEquals("Rs.1835", balance.getText().toString());
        assertEquals("Rs.3000", ((TextView) host.findViewById(R.id.txv_deposits)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_details).getVisibility());

        // Idling runs the posted main-thread work, which lets the pager lay out its page so the
        // deposits list can be found.
        ShadowLooper.idleMainLooper();
        ListView deposits = host.findViewById(R.id.lst_deposits);
        assertEquals(2, deposits.getAdapter().getCount());
        ((ViewPager) host.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        ListView transactions = host.findViewById(R.id.lst_transactions);
        // Asking the adapter for position 1 builds that row directly, whether or not it is laid
        // out; position 1 is the second transaction.
        View row = transactions.getAdapter().getView(1, null, transactions);
        assertEquals("IMP-T-2510", ((TextView) row.findViewById(R.id.txv_receipt)).getText().toString());

        // the device turns: the pages the system makes again still list the deposits and transactions
        controller.recreate();
        // After recreate the old views are gone, so the lookup goes through controller.get() and
        // waits until the new transactions list exists with both rows.
        ServerRule.waitFor(() -> controller.get().findViewById(R.id.lst_transactions) != null
                && ((ListView) controller.get().findViewById(R.id.lst_transactions)).getAdapter().getCount() == 2);
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ListView) controller.get().findViewById(R.id.lst_deposits)).getAdapter().getCount());
    }

    @Test
    public void leavingBeforeTheAccountArrivesIsQuiet() throws Exception {
        FeeDetailsActivityTest.storeStudent(7, 105);
        // the server answers only once the user has left the screen
        synchronized (serverRule.server) {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ImpressAccountFragment()).commitNow();
            ServerRule.waitFor(ServerRule::asking);
            // The lifecycle up to destroy runs inside the lock, after ServerRule.asking() has
            // reported the request as open.
            controller.pause().stop().destroy();
        }
        ServerRule.assertNoAlertAfter(() -> !ServerRule.asking());
    }
}
