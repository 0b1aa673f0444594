package com.dalbenia.kbschool.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes the file at path and lets the media scanner drop it, so galleries stop listing it.
     * Returns true when the file was deleted.
     */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        boolean deleted = file.exists() && file.delete();
        if (deleted) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
        return deleted;
    }
}
