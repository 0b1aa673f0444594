/*
 * Tests placing school store orders from the bill summary and following them to payment and to the
 * order list. inCart() adds rows to the server's store_cart for student 5001. itemBill() opens an
 * item bill, and placeOrderButton() waits until the bill can place an order, since its several
 * answers come in any order. Each test then clicks the button, waits for the pay screen's intent,
 * and checks the new order row, the cart, and what the pay screen and order list show. The server
 * already holds two orders, so the new one is row 2 of store_orders and of the list.
 */
package com.dalbenia.kbschool.store;

import static com.dalbenia.kbschool.activity.GatePassTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersActivity;
import com.dalbenia.kbschool.activity.MySchoolStoreOrdersItemsToPayActivity;
import com.dalbenia.kbschool.activity.SchoolStoreBillSummaryActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatWiseItemsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Adds one row to the server's cart for student 5001, with the item id and quantity as
     * strings.
     */
    private void inCart(String itemId, String quantity) {
        JsonObject cartRow = new JsonObject();
        cartRow.addProperty("ItemID", itemId);
        cartRow.addProperty("Quantity", quantity);
        cartRow.addProperty("StudentEnrollmentID", "5001");
        cartRow.addProperty("ClearAll", -1);
        serverRule.server.table("store_cart").add(cartRow);
    }

    @Test
    public void theCartIsOrderedForHomeDeliveryAndLeftToPay() throws Exception {
        StorePrefs.student("5001");
        // two geometry boxes in the cart, as the item screens leave it
        inCart("9102", "2");

        SchoolStoreBillSummaryActivity bill = itemBill();
        TextView placeOrder = placeOrderButton(bill);
        // The cart row comes out as a single line on the bill.
        assertEquals(1, ((ListView) bill.findViewById(R.id.lst_selected_items)).getAdapter().getCount());
        assertEquals("Place Order and Pay", placeOrder.getText().toString());

        placeOrder.performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity below
        // still gets it.
        ServerRule.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toPay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MySchoolStoreOrdersItemsToPayActivity.class.getName(), toPay.getComponent().getClassName());

        // Two orders exist beforehand, so the placed order is the third row.
        JsonObject order = serverRule.server.table("store_orders").get(2).getAsJsonObject();
        assertEquals(order.get("SchoolStoreSaleID").getAsInt(), toPay.getIntExtra("SchoolStoreSaleId", 0));
        assertEquals("5001", order.get("StudentEnrollmentID").getAsString());
        assertEquals("Ordered", order.get("OrderStatus").getAsString());
        assertEquals(true, order.get("itemsjson").getAsString().contains("9102"));
        // Address 1 is the saved address of student 5001, so home delivery goes there, with a
        // charge of 50.0.
        assertEquals("1", order.get("SchoolStoreStudentAddressDetailsID").getAsString());
        assertEquals("50.0", order.get("DeliveryCharges").getAsString());
        // the ordered boxes leave the cart
        assertEquals(0, serverRule.server.table("store_cart").size());

        // the new order lists what was ordered and is paid to the store's fee account
        MySchoolStoreOrdersItemsToPayActivity pay = Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, toPay).setup().get();
        // texts() gathers the text shown under the given view; the wait ends once the ordered
        // item's name is among it.
        ServerRule.waitFor(() -> texts(pay.getWindow().getDecorView()).contains("Geometry Box"));
        pay.findViewById(R.id.txv_pay_now).performClick();
        Intent gateway = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The payment payload is the gateway intent's "jsonarray" extra, and it names fee account
        // 3; the payload is the failure message.
        assertTrue(gateway.getStringExtra("jsonarray"), gateway.getStringExtra("jsonarray").contains("\"FeeAccountID\":3"));
    }

    @Test
    public void aCashOnDeliveryOrderIsFiledUnderItsItemsVendorAndCategoryAndListedWithItsTransaction() throws Exception {
        StorePrefs.student("5001");
        inCart("9201", "1");
        inCart("9203", "1");
        // Unlike itemBill(), this bill is opened without SaleTypeId and AssignedLevel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreBillSummaryActivity.class)
                .putExtra("IsKit", false).putExtra("AcademicYearId", 7).putExtra("ClassId", 5);
        SchoolStoreBillSummaryActivity bill = Robolectric.buildActivity(SchoolStoreBillSummaryActivity.class, intent).setup().get();
        Spinner payment = bill.findViewById(R.id.spn_payment_type);
        // The payment types come from the server; two must be loaded before the second can be
        // chosen.
        ServerRule.waitFor(() -> payment.getAdapter() != null && payment.getAdapter().getCount() == 2);
        // The second type is the one the order list later shows as "Cash On Delivery".
        payment.setSelection(1);
        // Running the looper delivers the spinner's selection to the bill before the order is
        // placed.
        ShadowLooper.idleMainLooper();
        placeOrderButton(bill).performClick();
        ServerRule.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // the uniform vendor's one Sportswear block holds both items
        Intent toPay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MySchoolStoreOrdersItemsToPayActivity pay = Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, toPay).setup().get();
        ServerRule.waitFor(() -> texts(pay.getWindow().getDecorView()).contains("Track Pants"));
        String items = texts(pay.findViewById(R.id.lst_orders));
        // The vendor heading comes first, then its one Sportswear category, with both items under
        // it.
        assertTrue(items, items.startsWith("Demo Uniforms\nSportswear\nSchool T-Shirt\n")
                && items.indexOf("Sportswear") == items.lastIndexOf("Sportswear"));

        MySchoolStoreOrdersActivity list = Robolectric.buildActivity(MySchoolStoreOrdersActivity.class).setup().get();
        ListView orders = list.findViewById(R.id.lst_orders);
        ServerRule.waitFor(() -> orders.getAdapter() != null);
        // Row 2 of the list is the new order, after the two already on the server.
        View placed = orders.getAdapter().getView(2, null, orders);
        assertEquals("TXN7003", ((TextView) placed.findViewById(R.id.txv_transaction_id)).getText().toString());
        assertEquals("Cash On Delivery", ((TextView) placed.findViewById(R.id.txv_payment_mode)).getText().toString());
        assertEquals("Ordered", ((TextView) placed.findViewById(R.id.txv_status)).getText().toString());
    }

    @Test
    public void aKitOrderIsFiledUnderTheKitsVendorWithItsItemsCategoriesAndListedWithTheKitsName() throws Exception {
        StorePrefs.student("5001");
        inCart("9101", "1");
        // the book kit's screen hands its three compulsory books to the bill, as the app does
        Intent kit = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreKitCatWiseItemsActivity.class)
                .putExtra("AssignedLevel", 3).putExtra("SchoolStoreItemGroupId", 301);
        SchoolStoreKitCatWiseItemsActivity items = Robolectric.buildActivity(SchoolStoreKitCatWiseItemsActivity.class, kit).setup().get();
        ServerRule.waitFor(() -> ((ListView) items.findViewById(R.id.lst_cat_wise_items)).getAdapter() != null);
        items.findViewById(R.id.txv_proceed).performClick();
        Intent toBill = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SchoolStoreBillSummaryActivity bill = Robolectric.buildActivity(SchoolStoreBillSummaryActivity.class, toBill).setup().get();
        TextView placeOrder = placeOrderButton(bill);
        placeOrder.performClick();
        ServerRule.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent toPay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MySchoolStoreOrdersItemsToPayActivity pay = Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, toPay).setup().get();
        ListView vendors = pay.findViewById(R.id.lst_orders);
        ServerRule.waitFor(() -> vendors.getAdapter() != null);
        String ordered = texts(vendors);
        // The kit's books are listed under the books vendor, each under its own category.
        assertTrue(ordered, ordered.startsWith("Demo Books\nText Books\nEnglish Reader 5\n")
                && ordered.contains("\nLanguage Books\nHindi Reader 5\n"));
        // the notebook in the cart was not ordered with the kit: it stays
        assertEquals(1, serverRule.server.table("store_cart").size());

        MySchoolStoreOrdersActivity list = Robolectric.buildActivity(MySchoolStoreOrdersActivity.class).setup().get();
        ListView orders = list.findViewById(R.id.lst_orders);
        ServerRule.waitFor(() -> orders.getAdapter() != null);
        // A kit order shows the kit's name in its row.
        TextView kitName = orders.getAdapter().getView(2, null, orders).findViewById(R.id.txv_kit_name);
        assertEquals(View.VISIBLE, kitName.getVisibility());
        assertEquals("Grade 5 Book Kit", kitName.getText().toString());
    }

    @Test
    public void anOrderWithPaiseIsPlacedOnAPhoneThatWritesDecimalsWithAComma() throws Exception {
        StorePrefs.student("5001");
        // Item 9101 is given a price with paise, 59.5, before the bill loads it.
        for (JsonElement item : serverRule.server.table("store_items")) {
            if (item.getAsJsonObject().get("SchoolStoreItemID").getAsInt() == 9101) {
                item.getAsJsonObject().addProperty("Price", 59.5);
            }
        }
        inCart("9101", "1");
        // With the German default locale the number is formatted as "59,5"; the order must still
        // store "59.5".
        Locale.setDefault(Locale.GERMANY);
        try {
            SchoolStoreBillSummaryActivity bill = itemBill();
            TextView placeOrder = placeOrderButton(bill);
            placeOrder.performClick();
            ServerRule.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            Locale.setDefault(Locale.US);
        }
        JsonObject order = serverRule.server.table("store_orders").get(2).getAsJsonObject();
        // The order's total is stored with a decimal point.
        assertEquals("59.5", order.get("Amountttl").getAsString());
    }

    /**
     * The bill's place-order button once an order can be placed: the button is named (the gateways
     * have answered), a delivery place is chosen (the amount shows) and, for home delivery, the
     * address has loaded; these answers arrive in any order.
     */
    private static TextView placeOrderButton(SchoolStoreBillSummaryActivity bill) throws InterruptedException {
        TextView placeOrder = bill.findViewById(R.id.txv_place_order);
        TextView amount = bill.findViewById(R.id.txv_amount);
        View addressCard = bill.findViewById(R.id.cv_address);
        TextView address = bill.findViewById(R.id.txv_address);
        // A hidden address card means the chosen delivery needs no address, so only a shown card
        // waits for its address text.
        ServerRule.waitFor(() -> placeOrder.getText().length() > 0 && amount.getText().length() > 0
                && (addressCard.getVisibility() != View.VISIBLE || address.getText().length() > 0));
        return placeOrder;
    }

    /** The bill summary of an item (not kit) order, as the item screens open it. */
    private static SchoolStoreBillSummaryActivity itemBill() {
        // Item bill for year 7 and class 5, with sale type and level both 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreBillSummaryActivity.class)
                .putExtra("IsKit", false).putExtra("AcademicYearId", 7).putExtra("ClassId", 5)
                .putExtra("SaleTypeId", 0).putExtra("AssignedLevel", 0);
        return Robolectric.buildActivity(SchoolStoreBillSummaryActivity.class, intent).setup().get();
    }
}
