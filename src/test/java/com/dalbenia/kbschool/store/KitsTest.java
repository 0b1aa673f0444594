/*
 * Tests the two kit paths from the kit screens to the bill summary. A uniform kit (level 4, id
 * 302) goes from its single category to the vendor-wise items screen and on to the bill with one
 * selected item. A book kit (level 3, id 301) lists two category rows and sends three items to the
 * bill. The helpers build the kit intent, take the next recorded activity start, and click proceed
 * to check the bill intent and return its selected items.
 */
package com.dalbenia.kbschool.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.ServerRule;
import com.dalbenia.kbschool.activity.SchoolStoreBillSummaryActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatVendorWiseItemsActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatWiseItemsActivity;
import com.dalbenia.kbschool.activity.SchoolStoreKitCatsActivity;
import com.dalbenia.kbschool.model.SchoolStoreItemsModelClass;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class KitsTest {
    @Rule
    public ServerRule serverRule = new ServerRule();

    /**
     * Builds the extras the kit screens read. For example, kit(screen, 4, 302) gives level 4,
     * group id 302 and the name "Kit 302".
     */
    private static Intent kit(Class<?> screen, int level, int kitId) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("AssignedLevel", level)
                .putExtra("SchoolStoreItemGroupId", kitId).putExtra("SchoolStoreItemGroupName", "Kit " + kitId);
    }

    /**
     * Waits on peek, which leaves the intent queued, and then takes it, so the next call sees the
     * following start.
     */
    private static Intent nextStarted() throws Exception {
        ServerRule.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * IsKit is read with a default of false, so a missing extra fails the check. SelectedItems is
     * the parcelable list that the bill screen receives.
     */
    private static ArrayList<SchoolStoreItemsModelClass> proceedToBill(TextView proceed) throws Exception {
        proceed.performClick();
        Intent bill = nextStarted();
        assertEquals(SchoolStoreBillSummaryActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(true, bill.getBooleanExtra("IsKit", false));
        return bill.getParcelableArrayListExtra("SelectedItems");
    }

    @Test
    public void aUniformKitGoesFromItsCategoryToTheVendorsItemsAndOnToTheBill() throws Exception {
        StorePrefs.student("5001");
        SchoolStoreKitCatsActivity cats = Robolectric.buildActivity(SchoolStoreKitCatsActivity.class, kit(SchoolStoreKitCatsActivity.class, 4, 302)).setup().get();
        GridView grid = cats.findViewById(R.id.lst_kit_cats);
        ServerRule.waitFor(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        // Clicks the card view of the only category.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cv).performClick();

        Intent vendorItems = nextStarted();
        assertEquals(SchoolStoreKitCatVendorWiseItemsActivity.class.getName(), vendorItems.getComponent().getClassName());
        // 61 is the subcategory id the server gives for this kit's category.
        assertEquals(61, vendorItems.getIntExtra("SchoolStoreSubCategoryId", 0));
        SchoolStoreKitCatVendorWiseItemsActivity items = Robolectric.buildActivity(SchoolStoreKitCatVendorWiseItemsActivity.class, vendorItems).setup().get();
        ListView list = items.findViewById(R.id.lst_cat_wise_items);
        // Proceeding waits for the list adapter, so the items are loaded before the selection is
        // sent.
        ServerRule.waitFor(() -> list.getAdapter() != null);

        ArrayList<SchoolStoreItemsModelClass> selected = proceedToBill(items.findViewById(R.id.txv_proceed));
        assertEquals(1, selected.size());
        // The single item reaches the bill in size M with item id 9402, although the test picks no
        // size.
        assertEquals("M", selected.get(0).getSelectedSize());
        assertEquals(9402, selected.get(0).getSelectedItemId());
    }

    @Test
    public void aBookKitListsItsItemsByCategoryAndTakesTheCompulsoryOnesToTheBill() throws Exception {
        StorePrefs.student("5001");
        SchoolStoreKitCatWiseItemsActivity items = Robolectric.buildActivity(SchoolStoreKitCatWiseItemsActivity.class, kit(SchoolStoreKitCatWiseItemsActivity.class, 3, 301)).setup().get();
        ListView list = items.findViewById(R.id.lst_cat_wise_items);
        ServerRule.waitFor(() -> list.getAdapter() != null);
        // The two rows are the categories the book kit's items are grouped under.
        assertEquals(2, list.getAdapter().getCount());

        ArrayList<SchoolStoreItemsModelClass> selected = proceedToBill(items.findViewById(R.id.txv_proceed));
        // Three items reach the bill without the test choosing any.
        assertEquals(3, selected.size());
        assertEquals("English Reader 5", selected.get(0).getItemName());
    }
}
