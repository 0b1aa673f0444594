// What the data-binding compiler would generate for the app's three bound layouts (activity_base_line_measurements,
// activity_school_store_notifications, list_item_school_store_notifications); the build runs no such compiler.
package com.dalbenia.kbschool;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalbenia.kbschool.databinding.ActivityBaseLineMeasurementsBindingImpl;
import com.dalbenia.kbschool.databinding.ActivitySchoolStoreNotificationsBindingImpl;
import com.dalbenia.kbschool.databinding.ListItemSchoolStoreNotificationsBindingImpl;

/**
 * Maps the three bound layouts to their binding classes. For each one, the root view's tag must be
 * the layout's "_0" tag, otherwise the binding is refused.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Indexed by BR id: 0 is _all, 1 is notification, 2 is shoeMeasurements and 3 is
     * uniformMeasurements. The order must stay in step with BR.
     */
    private static final String[] BR_NAMES = {"_all", "notification", "shoeMeasurements", "uniformMeasurements"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The binding layout sets this tag on the inflated root, and it names which layout variant
        // was inflated.
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_base_line_measurements) {
            if ("layout/activity_base_line_measurements_0".equals(tag)) {
                return new ActivityBaseLineMeasurementsBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.activity_school_store_notifications) {
            if ("layout/activity_school_store_notifications_0".equals(tag)) {
                return new ActivitySchoolStoreNotificationsBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.list_item_school_store_notifications) {
            if ("layout/list_item_school_store_notifications_0".equals(tag)) {
                return new ListItemSchoolStoreNotificationsBindingImpl(component, view);
            }
        } else {
            // An unknown layout id returns null so the merged mapper can try its other mappers. A
            // known layout with a wrong tag falls through to the exception below.
            return null;
        }
        throw new IllegalArgumentException("The tag for this layout is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Binding multiple root views is not supported, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The reverse of the tag check in getDataBinder. Any unknown tag gives 0.
        if ("layout/activity_base_line_measurements_0".equals(tag)) {
            return R.layout.activity_base_line_measurements;
        } else if ("layout/activity_school_store_notifications_0".equals(tag)) {
            return R.layout.activity_school_store_notifications;
        } else if ("layout/list_item_school_store_notifications_0".equals(tag)) {
            return R.layout.list_item_school_store_notifications;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Example: 2 gives "shoeMeasurements", while -1 or 4 give null.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
