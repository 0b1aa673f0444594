/* Stand-in for the meeting SDK's file image drawable: the image decoded from a file. */
package com.belrozo.videobox.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class FileImageDrawable extends BitmapDrawable {
    public FileImageDrawable(String path) {
        super(null, BitmapFactory.decodeFile(path));
    }
}
