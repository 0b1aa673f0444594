/* Stand-in for the meeting SDK's file utilities: a size in bytes as short text (e.g. "1.2 MB"). */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.text.format.Formatter;

public class ZmFileUtils {
    public static String toFileSizeString(Context context, long size) {
        return Formatter.formatShortFileSize(context, size);
    }

    /** Keeps the name within maxLength characters, cutting its middle and keeping the extension. */
    public static String shrinkFileName(String name, int maxLength) {
        if (name == null || name.length() <= maxLength) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String ext = dot > 0 && name.length() - dot < maxLength / 2 ? name.substring(dot) : "";
        return name.substring(0, maxLength - ext.length() - 3) + "..." + ext;
    }
}
