/* Stand-in for the meeting SDK's collection utilities. Called members only. */
package us.zoom.androidlib.utils;

import java.util.Collection;

public class ZmCollectionsUtils {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(java.util.List<?> list) {
        return list == null || list.isEmpty();
    }
}
