// What the data-binding compiler would generate for the app's three bound layouts (activity_base_line_measurements,
// activity_school_store_notifications, list_item_school_store_notifications); the build runs no such compiler.
package com.dalbenia.kbschool;

public class BR {
    public static final int _all = 0;
    public static final int notification = 1;
    public static final int shoeMeasurements = 2;
    public static final int uniformMeasurements = 3;
}
