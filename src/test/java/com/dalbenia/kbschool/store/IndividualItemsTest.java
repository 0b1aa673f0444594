/*
 * Tests the individual-item screens for subcategory 42, Sportswear, against the test server. The
 * first test adds the first item to the cart from the category grid and goes on to a bill with
 * IsKit false. The second opens the item detail page from the grid, checks the size chart dialog,
 * and checks that plus raises the quantity of one cart row. The third seeds the server's item and
 * cart tables before launch and checks that the grid's size text follows the cart when the screen
 * resumes.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.SchoolStoreBillSummaryActivity;
import com.dalbenia.kbschool.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.kbschool.activity.SchoolStoreIndividualItemDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IndividualItemsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    @Test
    public void anItemOfACategoryGoesIntoTheCartInItsAssignedSizeAndOnToTheBill() throws Exception {
        StorePrefs.student("5001");
        // The subcategory id and name go in as intent extras, and the test server answers for id
        // 42.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 42).putExtra("SchoolStoreSubCategoryName", "Sportswear");
        SchoolStoreIndividualItemCatsActivity activity = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup().get();
        // The grid lookup is guarded against null as well as a missing adapter, so polling does
        // not throw before the list is there.
        ServerRule.waitFor(() -> activity.findViewById(R.id.lst_individual) != null
                && ((GridView) activity.findViewById(R.id.lst_individual)).getAdapter() != null);
        GridView items = activity.findViewById(R.id.lst_individual);
        assertEquals(2, items.getAdapter().getCount());

        View shirt = items.getAdapter().getView(0, null, items);
        assertEquals("School T-Shirt", ((TextView) shirt.findViewById(R.id.txv_item_name)).getText().toString());
        shirt.findViewById(R.id.txv_add_to_cart).performClick();
        TextView cartCount = activity.findViewById(R.id.txv_cartcount);
        // The cart count turning to 1 is taken as the sign that the add has reached the server, so
        // store_cart can be read right after.
        ServerRule.waitFor(() -> cartCount.getText().toString().equals("1"));

        // Row 0 of store_cart is the new line; its enrolment id is the one StorePrefs.student
        // stored.
        JsonObject saved = serverRule.server.table("store_cart").get(0).getAsJsonObject();
        assertEquals("9201", saved.get("ItemID").getAsString());
        assertEquals("5001", saved.get("StudentEnrollmentID").getAsString());

        activity.findViewById(R.id.txv_proceed).performClick();
        // The bill start is read with no wait. A default of true for IsKit makes a missing extra
        // fail the check.
        Intent bill = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolStoreBillSummaryActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(false, bill.getBooleanExtra("IsKit", true));
    }

    @Test
    public void theItemPageShowsTheCategorysSizeChartAndKeepsOneCartRowPerItem() throws Exception {
        StorePrefs.student("5001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 42).putExtra("SchoolStoreSubCategoryName", "Sportswear");
        SchoolStoreIndividualItemCatsActivity list = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup().get();
        ServerRule.waitFor(() -> list.findViewById(R.id.lst_individual) != null
                && ((GridView) list.findViewById(R.id.lst_individual)).getAdapter() != null);
        GridView items = list.findViewById(R.id.lst_individual);
        // Robolectric records the started intent without running it, so the test takes that intent
        // and builds the detail activity from it.
        items.getAdapter().getView(0, null, items).findViewById(R.id.rl_img_item).performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SchoolStoreIndividualItemDetailActivity activity = Robolectric.buildActivity(SchoolStoreIndividualItemDetailActivity.class, detail).setup().get();
        TextView name = activity.findViewById(R.id.txv_item_name);
        // The name text stays empty until the item detail is bound, so its length serves as the
        // wait signal.
        ServerRule.waitFor(() -> name.length() > 0);
        assertEquals("School T-Shirt", name.getText().toString());

        ShadowDialog.reset();
        activity.findViewById(R.id.txv_size_chart).performClick();
        ServerRule.waitFor(() -> ServerRule.shownDialog() != null
                && ServerRule.shownDialog().findViewById(R.id.ll_size_chart) != null);
        LinearLayout chart = ServerRule.shownDialog().findViewById(R.id.ll_size_chart);
        assertEquals(3, chart.getChildCount()); // header and sizes M, L
        // Closes the chart before the page is used again.
        ServerRule.shownDialog().dismiss();

        activity.findViewById(R.id.txv_add_to_cart).performClick();
        TextView cartCount = activity.findViewById(R.id.txv_cartcount);
        ServerRule.waitFor(() -> cartCount.getText().toString().equals("1"));
        // Plus must raise Quantity on the existing line to 2. The size check after it shows that
        // no second row was inserted.
        activity.findViewById(R.id.img_plus).performClick();
        ServerRule.waitFor(() -> serverRule.server.table("store_cart").get(0).getAsJsonObject().get("Quantity").getAsString().equals("2"));
        assertEquals(1, serverRule.server.table("store_cart").size());
    }

    @Test
    public void anItemTakenOutOfTheCartElsewhereShowsItsAssignedSizeAgain() throws Exception {
        StorePrefs.student("5001");
        // the T-shirt is assigned in L, and the cart holds it in M
        JsonArray sizes = serverRule.server.table("store_subcat_items").get(1).getAsJsonObject().getAsJsonArray("Itemsdt")
                .get(0).getAsJsonObject().getAsJsonArray("Colourdt").get(0).getAsJsonObject().getAsJsonArray("Sizedt");
        // Moves the assigned flag from the first size to the second.
        sizes.get(0).getAsJsonObject().addProperty("IsAssigned", 0);
        sizes.get(1).getAsJsonObject().addProperty("IsAssigned", 1);
        // The cart line is added before the activity starts, so the first load already sees item
        // 9201 in the cart.
        JsonObject line = new JsonObject();
        line.addProperty("StudentEnrollmentID", "5001");
        line.addProperty("ItemID", "9201");
        line.addProperty("Quantity", "1");
        serverRule.server.table("store_cart").add(line);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreIndividualItemCatsActivity.class)
                .putExtra("SchoolStoreSubCategoryId", 42).putExtra("SchoolStoreSubCategoryName", "Sportswear");
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<SchoolStoreIndividualItemCatsActivity> controller = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class, intent).setup();
        ServerRule.waitFor(() -> "M".equals(shirtSize(controller.get())));

        // Removing the row straight from the server table acts as a removal made on another
        // screen. The test expects the pause and resume to pick up the change and show the
        // assigned size again.
        serverRule.server.table("store_cart").remove(0);
        controller.pause().resume();
        ServerRule.waitFor(() -> "L".equals(shirtSize(controller.get())));
    }

    /**
     * Returns null while the grid or its adapter is missing, so waitFor keeps polling instead of
     * failing. Otherwise it reads the size text from a freshly inflated view of the first item.
     */
    private static String shirtSize(SchoolStoreIndividualItemCatsActivity activity) {
        GridView items = activity.findViewById(R.id.lst_individual);
        if (items == null || items.getAdapter() == null) {
            return null;
        }
        return ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.txv_size)).getText().toString();
    }
}
