/* Stand-in for the meeting SDK's Glide helper: looks an image up in Glide's disk cache, fetching nothing. */
package com.belrozo.videobox.util;

import android.content.Context;
import com.bumptech.glide.Glide;
import java.io.File;
import java.util.concurrent.ExecutionException;

public class GlideUtil {
    public static File getCachedFile(Context context, Object model) throws ExecutionException, InterruptedException {
        return Glide.with(context).asFile().load(model).onlyRetrieveFromCache(true).submit().get();
    }
}
