// What the data-binding compiler would generate for the app's three bound layouts (activity_base_line_measurements,
// activity_school_store_notifications, list_item_school_store_notifications); the build runs no such compiler.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalbenia.kbschool.DataBinderMapperImpl());
    }
}
