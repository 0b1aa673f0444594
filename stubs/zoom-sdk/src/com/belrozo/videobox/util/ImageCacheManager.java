/* Stand-in for the meeting SDK's image cache: bitmaps decoded from resources, kept by resource id. */
package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

public class ImageCacheManager {
    private static final ImageCacheManager instance = new ImageCacheManager();
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public synchronized Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                bitmaps.put(resId, bitmap);
            }
        }
        return bitmap;
    }
}
