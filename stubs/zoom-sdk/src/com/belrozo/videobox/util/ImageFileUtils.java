/* Stand-in for the meeting SDK's image file checks: an image is savable when it decodes as JPEG, PNG, GIF or WebP. */
package com.belrozo.videobox.util;

import android.graphics.BitmapFactory;

public class ImageFileUtils {
    public static boolean isSavableImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String type = options.outMimeType;
        return "image/jpeg".equals(type) || "image/png".equals(type) || "image/gif".equals(type)
                || "image/webp".equals(type);
    }
}
